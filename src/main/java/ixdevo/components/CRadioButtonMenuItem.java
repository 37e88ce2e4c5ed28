package ixdevo.components;

import ixdevo.texts.CText;
import ixdevo.texts.Text;

import java.awt.event.ActionListener;

import javax.swing.KeyStroke;

/**
 * Radioknappar i menyer.
 */
public class CRadioButtonMenuItem 
    extends javax.swing.JRadioButtonMenuItem 
    implements CText, CActionObject
{
    private String Key;
    private Object actionCommand = null;
    private MenuData.TextFonts texttyp = MenuData.TextFonts.Standard;
    
    /**   
     * Translateable MenuItem
     */
    public CRadioButtonMenuItem(String menyItemKey)
    {
        super();
        Key = menyItemKey;
        this.setText(Text.toText(Key));
        this.setFont(MenuData.getFont(texttyp));
        Text.register(this);
    }
    
    /**   
     * Translateable MenuItem with action
     */
    public CRadioButtonMenuItem(String menyItemKey, Object actionObject)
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
    public CRadioButtonMenuItem(String menyItemKey, Object actionCommand, ActionListener actionListener)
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
    public CRadioButtonMenuItem(String menyItemKey, Object actionCommand, ActionListener actionListener, KeyStroke k)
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
     * CRadioButtonMenuItem with TextFonts.
     */
    public CRadioButtonMenuItem(String menyItemKey, MenuData.TextFonts texttyp)
    {
        super();
        Key = menyItemKey;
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
     * needed. Sätter endast Original.
     */
    public void setCText()
    {
        this.setText(ixdevo.texts.Text.toText(Key));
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
