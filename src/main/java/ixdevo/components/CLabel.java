/*
 * A label whose shown text is a stored key passed through Text.toText, with an optional suffix
 * appended as is, and whose font comes from MenuData by text type. Each constructor passes its
 * arguments to DLabel, records key, extra and text type, then registers the label with Text or
 * with the given CregText owner. A null owner means the label is not registered anywhere. setCText
 * and setCFont rebuild text and font from these fields, so the fields must stay current.
 */
package ixdevo.components;

import ixdevo.texts.CText;
import ixdevo.texts.CregText;

/**
 * Label which is registered to CText
 */
public class CLabel extends DLabel implements CText
{
    /**
     * Kept as given so each setCText starts again from the key and not from text already shown.
     */
    private String key;
    /**
     * Null means no suffix is appended.
     */
    private String extra = null;
    /**
     * Used by constructors that take no text type.
     */
    private MenuData.TextFonts texttyp = MenuData.TextFonts.Standard;
    
    public CLabel(String text)
    {
        super(text);
        key = text;
        ixdevo.texts.Text.register(this);
    }
    
    public CLabel(String text, String extra)
    {
        super(text, extra);
        key = text;
        this.extra = extra;
        ixdevo.texts.Text.register(this);
    }
    
    public CLabel(String text, CregText textägare)
    {
        super(text);
        key = text;
        if (textägare != null)
            textägare.register(this);
    }

    public CLabel(String text, MenuData.TextFonts texttyp)
    {
        super(text, texttyp);
        key = text;
        this.texttyp = texttyp;
        ixdevo.texts.Text.register(this);
    }
    
    public CLabel(String text, MenuData.TextFonts texttyp, CregText textägare)
    {
        super(text, texttyp);
        key = text;
        this.texttyp = texttyp;
        if (textägare != null)
            textägare.register(this);
    }
    
    public CLabel(String text, String extra, MenuData.TextFonts texttyp, CregText textägare)
    {
        super(text, extra, texttyp);
        key = text;
        this.extra = extra;
        this.texttyp = texttyp;
        if (textägare != null)
            textägare.register(this);
    }

    public CLabel(String text, String extra, MenuData.TextFonts texttyp)
    {
        super(text, extra, texttyp);
        key = text;
        this.extra = extra;
        this.texttyp = texttyp;
        ixdevo.texts.Text.register(this);
    }
    
    public CLabel(String text, String extra, CregText textägare)
    {
        super(text, extra);
        key = text;
        this.extra = extra;
        if (textägare != null)
            textägare.register(this);
    }

    public void setExtraText(String nyttExtra)
    {
        // Calls setCText so the new suffix shows at once; null drops the suffix.
        this.extra = nyttExtra;
        setCText();
    }
    
    // Interface CText
    
    /**
     * Sätter Font enligt texttyp.
     */
    public void setCFont()
    {
        this.setFont(MenuData.getFont(texttyp));
    }
    
    /**
     * Should parse the element for translation and replace any text if
     * needed. Sätter Original + Extra
     */
    public void setCText()
    {
        // The suffix is appended after the lookup and is not looked up itself, e.g. key "Name"
        // with extra ":" shows Text.toText("Name") followed by ":".
        if ((extra != null))
            setText(ixdevo.texts.Text.toText(key) + extra);
        else
            setText(ixdevo.texts.Text.toText(key));
    }
}
