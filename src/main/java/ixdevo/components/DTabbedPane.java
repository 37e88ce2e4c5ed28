package ixdevo.components;

import javax.swing.JTabbedPane;

/**
 * JTabbedPane med standardfont, flikarnas titlar översätts inte.
 */
public class DTabbedPane extends JTabbedPane
{
    public DTabbedPane()
    {
        setFont(MenuData.getFont(MenuData.TextFonts.Standard));
    }
}
