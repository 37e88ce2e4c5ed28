package ixdevo.components;

import ixdevo.texts.CText;
import ixdevo.texts.CregText;

import javax.swing.JComboBox;

/**
 * JComboBox med egen hantering av TextFonts. Valen är värden, inte nycklar.
 */
public class CComboBox extends JComboBox implements CText
{
    private MenuData.TextFonts texttyp = MenuData.TextFonts.Standard;

    public CComboBox(Object[] valen, CregText textägare)
    {
        super(valen);
        setFont(MenuData.getFont(texttyp));
        if (textägare != null)
            textägare.register(this);
    }

    /**
     * Sätter Font enligt texttyp.
     */
    public void setCFont()
    {
        setFont(MenuData.getFont(texttyp));
    }

    /**
     * Ingen text att översätta.
     */
    public void setCText()
    {
    }
}
