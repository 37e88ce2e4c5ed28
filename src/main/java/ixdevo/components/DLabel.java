/*
 * Label whose key is translated once at construction by Text.toText, with optional untranslated
 * extra text appended and a chosen font. The icon constructor shows a CIcon and sets no text or
 * font.
 */
package ixdevo.components;

import ixdevo.texts.Text;

import javax.swing.JLabel;

/**
 * Label som översätts en gång och inte registreras.
 */
public class DLabel extends JLabel
{
    public DLabel(String text)
    {
        this(text, null, MenuData.TextFonts.Standard);
    }
    
    public DLabel(String text, String extra)
    {
        this(text, extra, MenuData.TextFonts.Standard);
    }
    
    public DLabel(String text, MenuData.TextFonts texttyp)
    {
        this(text, null, texttyp);
    }
    
    public DLabel(String text, String extra, MenuData.TextFonts texttyp)
    {
        super();
        // extra is appended after translation; for example, an unknown key ABC with extra ": "
        // shows "ABC: ".
        if (extra != null)
            setText(Text.toText(text) + extra);
        else
            setText(Text.toText(text));
        setFont(MenuData.getFont(texttyp));
    }

    public DLabel(IconType ikontyp)
    {
        super(new CIcon(ikontyp));
    }
}
