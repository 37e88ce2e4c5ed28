package ixdevo.components;

import ixdevo.texts.Text;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Popupmeny vars rubrik och menyval ges som textnycklar och översätts en gång.
 */
public class DPopupMenu extends JPopupMenu
{
    public DPopupMenu(String key)
    {
        super(Text.toText(key));
    }

    @Override
    public JMenuItem add(String key)
    {
        return super.add(Text.toText(key));
    }
}
