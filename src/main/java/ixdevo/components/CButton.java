package ixdevo.components;

import ixdevo.texts.CText;
import ixdevo.texts.CregText;
import ixdevo.texts.Text;

/**
 * Knapp som registreras till Text eller till en textägare och
 * översätter den nyckel som senast sattes.
 */
public class CButton extends DButton implements CText
{
    public CButton(String Key)
    {
        super(Key);
        Text.register(this);
    }
    
    public CButton(String Key, MenuData.TextFonts texttyp, CregText textägare)
    {
        super(Key);
        this.texttyp = texttyp;
        setFont(MenuData.getFont(texttyp));
        if (textägare != null)
            textägare.register(this);
    }
    
    public void setCFont()
    {
        if(texttyp!=null)setFont(MenuData.getFont(texttyp));
    }
    
    public void setCText()
    {
        if(Key!=null)setText(Text.toText(Key));
    }
}
