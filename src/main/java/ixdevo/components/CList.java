/*
 * A JList that tracks only its font type, as its items are not translated. Each constructor fills
 * the list from a Vector if one is given, sets the font from MenuData for the type, which is
 * Standard unless one is passed, and registers with Text or with the given CregText owner. A null
 * owner means no registration. setCFont reapplies the font from the stored type, and setCText does
 * nothing.
 */
package ixdevo.components;

import ixdevo.texts.CText;
import ixdevo.texts.CregText;

import java.util.Vector;

import javax.swing.JList;

/**
 * JList med egen hantering av TextFonts.
 */

public class CList extends JList implements CText
{
    /**
     * Kept so setCFont can apply the same type again later.
     */
    private MenuData.TextFonts texttyp = MenuData.TextFonts.Standard;

    public CList()
    {
        setFont(MenuData.getFont(texttyp));
        ixdevo.texts.Text.register(this);
    }

    public CList(CregText textägare)
    {
        setFont(MenuData.getFont(texttyp));
        // With a null owner the list is not registered with Text either.
        if (textägare != null)
            textägare.register(this);
    }
    
    public CList(MenuData.TextFonts texttyp)
    {
        this.texttyp = texttyp;
        setFont(MenuData.getFont(texttyp));
        ixdevo.texts.Text.register(this);
    }
    
    public CList(MenuData.TextFonts texttyp, CregText textägare)
    {
        this.texttyp = texttyp;
        setFont(MenuData.getFont(texttyp));
        if (textägare != null)
            textägare.register(this);
    }
    
    /**
     * The Vector is handed to JList as the item data.
     */
    public CList(Vector listData)
    {
        super(listData);
        setFont(MenuData.getFont(texttyp));
        ixdevo.texts.Text.register(this);
    }
    
    public CList(Vector listData, CregText textägare)
    {
        super(listData);
        setFont(MenuData.getFont(texttyp));
        if (textägare != null)
            textägare.register(this);
    }
    
    public CList(Vector listData, MenuData.TextFonts texttyp)
    {
        super(listData);
        this.texttyp = texttyp;
        setFont(MenuData.getFont(texttyp));
        ixdevo.texts.Text.register(this);
    }
    
    public CList(Vector listData, MenuData.TextFonts texttyp, CregText textägare)
    {
        super(listData);
        this.texttyp = texttyp;
        setFont(MenuData.getFont(texttyp));
        if (textägare != null)
            textägare.register(this);
    }
    
    /**
     * Sätter Font enligt texttyp.
     */
    public void setCFont()
    {
        // Reads the stored type, so a font looked up again under the same type replaces the
        // current one.
        setFont(MenuData.getFont(texttyp));
    }
    
    /**
     * Ingen text att översätta.
     */
    public void setCText()
    {
    }
}
