package ixdevo.components;

import ixdevo.texts.CText;
import ixdevo.texts.Text;

import java.awt.event.ActionListener;

import javax.swing.KeyStroke;

/**
 * Items i menyer.
 */
public class CMenuItem extends javax.swing.JMenuItem implements CText, CActionObject
{
    private String Key = null;
    private String ExtraText = null;
    private Object actionCommand = null;
    private MenuData.TextFonts texttyp = MenuData.TextFonts.Standard;
    
    /**   
     * Translateable MenuItem
     */
    public CMenuItem(String menyItemKey)
    {
        super();
        Key = menyItemKey;
        this.setText(Text.toText(Key));
        this.setFont(MenuData.getFont(texttyp));
        Text.register(this);
    }
    
    /**   
     * Translateable MenuItem
     */
    public CMenuItem(String menyItemKey, Object actionObject)
    {
        super();
        Key = menyItemKey;
        actionCommand = actionObject;
        this.setText(Text.toText(Key));
        this.setFont(MenuData.getFont(texttyp));
        Text.register(this);
    }
    
    /**   
     * Translateable MenuItem, registers ActionListener.
     */
    public CMenuItem(String menyItemKey, Object actionCommand, ActionListener actionListener)
    {
        super();
        Key = menyItemKey;
        this.actionCommand = actionCommand;
        this.setText(Text.toText(Key));
        this.setFont(MenuData.getFont(texttyp));
        Text.register(this);
        addActionListener(actionListener);
    }
    
    /**   
     * Translateable MenuItem, registers ActionListener and accelerator.
     */
    public CMenuItem(String menyItemKey, Object actionCommand, ActionListener actionListener, KeyStroke k)
    {
        super();
        Key = menyItemKey;
        this.actionCommand = actionCommand;
        this.setText(Text.toText(Key));
        this.setFont(MenuData.getFont(texttyp));
        Text.register(this);
        addActionListener(actionListener);
        setAccelerator(k);
    }
    
    /**   
     * MenuItem med extratext som läggs efter den översatta texten.
     */
    public CMenuItem(String menyItemKey, String extra, Object actionCommand, ActionListener actionListener)
    {
        super();
        Key = menyItemKey;
        ExtraText = extra;
        this.actionCommand = actionCommand;
        setCText();
        this.setFont(MenuData.getFont(texttyp));
        Text.register(this);
        addActionListener(actionListener);
    }
    
    /**   
     * CMenuItem with TextFonts.
     */
    public CMenuItem(String menyItemKey, MenuData.TextFonts texttyp)
    {
        super();
        Key = menyItemKey;
        this.setText(Text.toText(Key));
        this.texttyp = texttyp;
        this.setFont(MenuData.getFont(texttyp));
        Text.register(this);
    }
    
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
     * needed. Sätter Original + Extra om (Key != null)
     */
    public void setCText()
    {
        if (Key != null)
            if (ExtraText == null)  
                this.setText(Text.toText(Key));
            else
                if (ExtraText != null)
                    this.setText(Text.toText(Key) + ExtraText);
                else
                    ;
        else
            if (ExtraText != null)
                this.setText(ExtraText);
    }
    
    // INTERFACE CActionObject
    
    /**   
     * Sets the Action Object of the Implementing class (name of 
     * the action performed).
     */
    public void setCActionObject(Object actionObject)
    {
        actionCommand = actionObject;
    }
    /**
     * Returns the Action Object of the Implementing class (name of 
     * the action performed).
     */
    public Object getCActionObject()
    {
        return actionCommand;
    }
}
