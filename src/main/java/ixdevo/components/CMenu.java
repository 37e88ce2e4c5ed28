package ixdevo.components;

import ixdevo.texts.CText;
import ixdevo.texts.Text;

/**
 * Menyer.
 */
public class CMenu extends javax.swing.JMenu implements CText
{
    private String Key;
    private MenuData.TextFonts texttyp = MenuData.TextFonts.Standard;
    
    /**   
     * Translateable Menu
     */
    public CMenu(String menyKey)
    {
        super();
        Key = menyKey;
        this.setFont(MenuData.getFont(texttyp));
        this.setText(Text.toText(Key));
        Text.register(this);
    }
    
    /**   
     * Translateable Menu with TextFonts.
     */
    public CMenu(String menyKey, MenuData.TextFonts texttyp)
    {
        super();
        Key = menyKey;
        this.setText(Text.toText(Key));
        this.texttyp = texttyp;
        this.setFont(MenuData.getFont(texttyp));
        Text.register(this);
    }

    // INTERFACE CText
    
    /**
     * Sätter Font enligt texttyp.
     */
    public void setCFont()
    {
        if (texttyp != null)
            this.setFont(MenuData.getFont(texttyp));
    }
    
    /**
     * Should parse the element for translation and replace any text if
     * needed. Sätter endast Original
     */
    public void setCText()
    {
        this.setText(Text.toText(Key));
    }
}
