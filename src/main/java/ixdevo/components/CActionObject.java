package ixdevo.components;

/**
 * Element som bär ett eget objekt till sin ActionListener.
 */
public interface CActionObject
{
    public void setCActionObject(Object cbao);

    public Object getCActionObject();
}
