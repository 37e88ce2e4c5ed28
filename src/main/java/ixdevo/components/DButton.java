package ixdevo.components;

import ixdevo.texts.Text;

import javax.swing.JButton;

/**
 * Knapp som översätts en gång och inte registreras.
 */
public class DButton extends JButton
{
    protected String Key=null;
    protected MenuData.TextFonts texttyp = MenuData.TextFonts.Standard;

    public DButton(String Key)
    {
        super();
        setIndexedText(Key);
        setFont(MenuData.getFont(texttyp));
    }

    /**
     * Sätter texten för nyckeln och kommer ihåg nyckeln.
     */
    public void setIndexedText(String Key)
    {
        this.Key=Key;
        setText(Text.toText(Key));
    }
}
