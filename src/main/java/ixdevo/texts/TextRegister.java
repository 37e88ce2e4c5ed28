package ixdevo.texts;

import java.util.Vector;

/**
 * Samlar en dialogs C-komponenter så att de följer språk- och fontbyten
 * medan dialogen är öppen. finalize() släpper dem när dialogen stängs.
 */
public class TextRegister implements CregText, CText
{
    private Vector<CText> elementen = new Vector<CText>();

    public TextRegister()
    {
        Text.register(this);
    }

    public void register(CText element)
    {
        elementen.add(element);
    }

    public void setCFont()
    {
        for (CText element : elementen)
            element.setCFont();
    }

    public void setCText()
    {
        for (CText element : elementen)
            element.setCText();
    }

    /**
     * Släpper alla element och avregistrerar sig.
     */
    @Override
    public void finalize()
    {
        Text.unregister(this);
        elementen.clear();
    }
}
