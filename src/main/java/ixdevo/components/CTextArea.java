package ixdevo.components;

import ixdevo.texts.CText;
import ixdevo.texts.CregText;

import javax.swing.JTextArea;

/**
 * JTextArea with a reference to its default TextFonts.
 */

public class CTextArea extends JTextArea implements CText
{
    private MenuData.TextFonts texttyp = MenuData.TextFonts.Fält;
    
    public CTextArea()
    {
        super();
        this.setFont(MenuData.getFont(texttyp));
        ixdevo.texts.Text.register(this);
    }
    
    public CTextArea(CregText textägare)
    {
        super();
        this.setFont(MenuData.getFont(texttyp));
        if (textägare != null)
            textägare.register(this);
    }
    
    public CTextArea(MenuData.TextFonts texttyp)
    {
        super();
        this.texttyp = texttyp;
        this.setFont(MenuData.getFont(texttyp));
        ixdevo.texts.Text.register(this);
    }

    public CTextArea(MenuData.TextFonts texttyp, CregText textägare)
    {
        super();
        this.texttyp = texttyp;
        this.setFont(MenuData.getFont(texttyp));
        if (textägare != null)
            textägare.register(this);
    }
    
    // INTERFACE CText
    
    /**
     * Sätter Font enligt texttyp.
     */
    public void setCFont()
    {
        this.setFont(MenuData.getFont(texttyp));
    }
    
    /**
     * Should parse the element for translation and replace any text if
     * needed.
     */
    public void setCText() // Ledsen, ingen text här.
    {
    }
}
