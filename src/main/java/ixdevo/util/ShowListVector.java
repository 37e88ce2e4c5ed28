package ixdevo.util;

import java.util.Vector;

/**
 * En rad där element 0 är nyckeln och resten är det som visas,
 * t ex i en combobox.
 */
public class ShowListVector<E> extends Vector<E>
{
    @Override
    public synchronized String toString()
    {
        String svaret = "";
        for (int i = 1; i < size(); i++)
        {
            if (i > 1) svaret += " ";
            svaret += get(i);
        }
        return svaret;
    }
}
