/*
 * A JToggleButton whose label and tooltip come from Text lookups by key and whose font comes from
 * MenuData by text type. Each constructor stores its keys, applies the looked-up strings and
 * registers the button with Text; setCText and setCFont later reapply them from the stored keys.
 * Icon-based constructors store only a tooltip key, so setCText leaves their label alone. An
 * arbitrary action object can be attached and read back through the CActionObject methods.
 */
package ixdevo.components;

import ixdevo.texts.CText;
import ixdevo.texts.Text;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JToggleButton;

public class CToggleButton extends JToggleButton implements CText,CActionObject
{
    /**
     * Label key; it stays null for icon buttons, which makes setCText skip the label.
     */
    private String Key=null;
    /**
     * Opaque value given by callers and returned by getCActionObject; the button itself never
     * reads it.
     */
    private Object CBActionCommand =null;
    /**
     * Defaults to Standard, so setCFont still applies a font on icon buttons, whose constructors
     * never call setFont.
     */
    private MenuData.TextFonts texttyp = MenuData.TextFonts.Standard;
    private String toolTipKey;
    
    public CToggleButton(String Key)
    {
        super();
        this.Key=Key;
        setText(Text.toText(Key));
        setFont(MenuData.getFont(texttyp));
        Text.register(this);
    }
    
    public CToggleButton(String Key, Object CBActionCommand)
    {
        super();
        this.Key=Key;
        this.CBActionCommand=CBActionCommand;
        setText(Text.toText(Key));
        setFont(MenuData.getFont(texttyp));
        Text.register(this);
    }
    
    public CToggleButton(String Key, Object CBActionCommand,ActionListener controller)
    {
        super();
        this.Key=Key;
        this.CBActionCommand=CBActionCommand;
        setText(Text.toText(Key));
        setFont(MenuData.getFont(texttyp));
        Text.register(this);
        addActionListener(controller);
    }
    
    public CToggleButton(String Key,MenuData.TextFonts texttyp)
    {
        super();
        this.Key=Key;
        setText(Text.toText(Key));
        // Assigned before getFont below so the requested type, not the Standard default, decides
        // the font.
        this.texttyp = texttyp;
        setFont(MenuData.getFont(texttyp));
        Text.register(this);
    }
    
    public CToggleButton(ImageIcon imageIcon, String toolTipKey)
    {
        super(imageIcon);
        Text.register(this);
        this.toolTipKey = toolTipKey;
        setToolTipText(Text.toText(toolTipKey));
    }

    public CToggleButton(ImageIcon imageIcon, Object CBActionCommand,
            ActionListener controller, String toolTipKey)
    {
        super(imageIcon);
        this.CBActionCommand=CBActionCommand;
        Text.register(this);
        this.toolTipKey = toolTipKey;
        setToolTipText(Text.toText(toolTipKey));
        addActionListener(controller);
    }

    public CToggleButton(IconType ikontyp, String toolTipKey)
    {
        super(new CIcon(ikontyp));
        Text.register(this);
        this.toolTipKey = toolTipKey;
        setToolTipText(Text.toText(toolTipKey));
    }

    public CToggleButton(IconType ikontyp, Object CBActionCommand,
            ActionListener controller, String toolTipKey)
    {
        super(new CIcon(ikontyp));
        this.CBActionCommand=CBActionCommand;
        Text.register(this);
        this.toolTipKey = toolTipKey;
        setToolTipText(Text.toText(toolTipKey));
        addActionListener(controller);
    }
    
    public void setToolTipKey(String toolTipKey)
    {
        this.toolTipKey = toolTipKey; 
        setToolTipText(Text.toText(toolTipKey));
    }
    
    public void setCFont()
    {
        if(texttyp!=null)setFont(MenuData.getFont(texttyp));
    }
    
    /**
     * Re-reads both strings through Text from the stored keys; each one is skipped while its key
     * is null.
     */
    public void setCText()
    {
        if(Key!=null)setText(Text.toText(Key));
        if(toolTipKey!=null)setToolTipText(Text.toText(toolTipKey));
    }
    
    public void setCActionObject(Object cbao)
    {
        CBActionCommand=cbao;
    }
    
    public Object getCActionObject()
    {
        return CBActionCommand;
    }

}
