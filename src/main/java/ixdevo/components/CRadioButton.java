package ixdevo.components;

import ixdevo.texts.CText;
import ixdevo.texts.CregText;

/**
 * RadioButton with a possibility to defer translation in the element 
 * itself to another object 'DefText'. Without a 'DefText' the key of
 * the Element is used for the translation.
 * Registers itself to 'Text' or to a given text owner.
 */
public class CRadioButton extends ixdevo.components.DRadioButton 
    implements CText
{
    private String Key;
    private DefText deferred_text;
    private MenuData.TextFonts texttyp = MenuData.TextFonts.Standard;
    private boolean deferred = false;
    
    /**   
     * From Element: Current Key is used as the Name.
     */
    public CRadioButton(String text)
    {
        super(text);
        Key = text;
        this.setFont(MenuData.getFont(texttyp));
        ixdevo.texts.Text.register(this);
    }
    
    /**   
     * Deferred Text Object
     */
    public CRadioButton(DefText defText)
    {
        super("");
        deferred_text = defText;
        this.setFont(MenuData.getFont(texttyp));
        this.setText(deferred_text.getCText());
        deferred = true;
        ixdevo.texts.Text.register(this);
    }
    
    /**   
     * TextFonts
     */
    public CRadioButton(String text, MenuData.TextFonts texttyp)
    {
        super(text, texttyp);
        Key = text;
        this.texttyp = texttyp;
        this.setFont(MenuData.getFont(texttyp));
        ixdevo.texts.Text.register(this);
    }
    
    /**   
     * Deferred Text Object, TextFonts
     */
    public CRadioButton(DefText defText, MenuData.TextFonts texttyp)
    {
        super("", texttyp);
        deferred_text = defText;
        this.setFont(MenuData.getFont(texttyp));
        this.setText(deferred_text.getCText());
        deferred = true;
        ixdevo.texts.Text.register(this);
        this.texttyp = texttyp;
    }

    /**
     * Constructor with Text Owner.
     */
    public CRadioButton(String text, CregText textägare)
    {
        super(text);
        Key = text;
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
     * needed. Sätter endast Original.
     */
    public void setCText()
    {
        if (deferred)
            this.setText(deferred_text.getCText());
        else
            this.setText(ixdevo.texts.Text.toText(Key));
    }
}
