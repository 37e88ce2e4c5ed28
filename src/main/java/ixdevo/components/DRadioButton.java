/*
 * Radio button whose label is its key translated once by Text.toText, in the standard font unless
 * another TextFonts is given; later language changes do not reach it.
 */
package ixdevo.components;

import ixdevo.texts.Text;

import javax.swing.JRadioButton;

/**
 * RadioButton som översätts en gång och inte registreras.
 */
public class DRadioButton extends JRadioButton
{
    public DRadioButton(String text)
    {
        this(text, MenuData.TextFonts.Standard);
    }

    public DRadioButton(String text, MenuData.TextFonts texttyp)
    {
        super(Text.toText(text));
        setFont(MenuData.getFont(texttyp));
    }
}
