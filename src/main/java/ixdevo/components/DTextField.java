/*
 * Text field in the Fält font by default or in a given TextFonts; it is not registered, so later
 * font changes do not reach it.
 */
package ixdevo.components;

import javax.swing.JTextField;

/**
 * JTextField med fältfont, registreras inte.
 */
public class DTextField extends JTextField
{
    public DTextField()
    {
        this(MenuData.TextFonts.Fält);
    }

    public DTextField(MenuData.TextFonts texttyp)
    {
        super();
        this.setFont(MenuData.getFont(texttyp));
    }
}
