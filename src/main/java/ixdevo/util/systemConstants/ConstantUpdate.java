package ixdevo.util.systemConstants;

/**
 * The master of a constant is told of each new value.
 */
public interface ConstantUpdate {
	public void newValue(SystemConstant ändrad) throws Exception;
}
