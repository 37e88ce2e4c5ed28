package ixdevo.components;

import ixdevo.texts.CText;

/**
 * CLanguageFlag visar språkets flagga och registrerar sig som CText.
 */

public class CLanguageFlag extends LanguageFlag implements CText
{
    public CLanguageFlag()
    {
        super();
        ixdevo.texts.Text.register(this);
    }

    // INTERFACE CText

    /** 
     * Görs ingenting, måste finnas pga interfacet
     */
    public void setCFont()
    {
    }
    
    /**
     * Byta flagga efter aktuellt språk.
     */
    public void setCText()
    {
        setFlag();
    }
}
