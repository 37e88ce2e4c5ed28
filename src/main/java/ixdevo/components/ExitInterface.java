/*
 * Implemented by windows such as ChampFrame that close through a common exit() method.
 */
package ixdevo.components;

public interface ExitInterface
{
	public void exit();
}
