package ixdevo.components;

import ixdevo.texts.CText;
import ixdevo.texts.CregText;
import ixdevo.texts.Text;

import java.awt.Component;
import java.util.Vector;

import javax.swing.JTabbedPane;

/**
 * JTabbedPane med egen hantering av TextFonts. Flikarnas titlar ges
 * som textnycklar och översätts.
 */

public class CTabbedPane extends JTabbedPane implements CText
{
    private MenuData.TextFonts texttyp = MenuData.TextFonts.Standard;
    private Vector innehållet = new Vector();
    
    public CTabbedPane()
    {
        Text.register(this);
        this.setFont(MenuData.getFont(texttyp));
    }
    
    public CTabbedPane(MenuData.TextFonts texttyp)
    {
        Text.register(this);
        this.texttyp = texttyp;
        setFont(MenuData.getFont(texttyp));
    }
    
    public CTabbedPane(CregText textägare)
    {
        this.setFont(MenuData.getFont(texttyp));
        if (textägare != null)
            textägare.register(this);
    }

    public CTabbedPane(MenuData.TextFonts texttyp, CregText textägare)
    {
        this.texttyp = texttyp;
        this.setFont(MenuData.getFont(texttyp));
        if (textägare != null)
            textägare.register(this);
    }

    /**
     * TitleKey är Nyckeln till titeltexten och inte själva texten.
     */
    public void addComponent(String titleKey , Component c)
    {
        innehållet.add(titleKey);
        this.setFont(MenuData.getFont(texttyp));
        super.add(Text.toText(titleKey), c);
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
     * needed.
     */
    public void setCText()
    {
        for (int i = 0; i < innehållet.size(); i++)
            this.setTitleAt(i, Text.toText((String)innehållet.get(i)));
    }
}
