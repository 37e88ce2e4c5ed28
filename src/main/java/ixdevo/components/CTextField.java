package ixdevo.components;

import ixdevo.texts.CText;
import ixdevo.texts.CregText;

import javax.swing.JTextField;

/**
 * JTextField with a reference to its default TextFonts.
 */

public class CTextField extends JTextField implements CText
{
    private MenuData.TextFonts texttyp = MenuData.TextFonts.Fält;
    
    public CTextField()
    {
        super();
        this.setFont(MenuData.getFont(texttyp));
        ixdevo.texts.Text.register(this);
    }
    
    public CTextField(CregText textägare)
    {
        super();
        this.setFont(MenuData.getFont(texttyp));
        if (textägare != null)
            textägare.register(this);
    }

    public CTextField(MenuData.TextFonts texttyp)
    {
        super();
        this.texttyp = texttyp;
        this.setFont(MenuData.getFont(texttyp));
        ixdevo.texts.Text.register(this);
    }
    
    public CTextField(MenuData.TextFonts texttyp, CregText textägare)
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
    public void setCText()
    {  // Ledsen, ingen text här.
    }
}
