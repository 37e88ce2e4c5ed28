/*
 * A JTable whose body and header fonts come from MenuData types and whose column names can be
 * given as keys passed through Text.toText. Constructors that take HeaderKeys keep the model in
 * dtm and set the headers at once through setCText. Other constructors leave dtm and HeaderKeys
 * null, so setCText returns without touching the model. Registration goes to Text, or to the given
 * CregText owner, and a null owner means none.
 */
package ixdevo.components;

import ixdevo.texts.CText;
import ixdevo.texts.CregText;
import ixdevo.texts.Text;

import javax.swing.table.DefaultTableModel;

/**
 * Table which remains informed of language and textfonts. Can be
 * initiated with Columnkeys.
 */
public class CTable extends javax.swing.JTable implements CText
{
    private MenuData.TextFonts texttyp = MenuData.TextFonts.Tabell;
    /**
     * No constructor changes this, so the header type stays TabellHeader.
     */
    private MenuData.TextFonts Headertexttyp = MenuData.TextFonts.TabellHeader;
    /**
     * Set only together with HeaderKeys, so setCText can use it once HeaderKeys is not null.
     */
    private DefaultTableModel dtm;
    private String[] HeaderKeys = null;
    
    public CTable(DefaultTableModel dtm)
    {
        super(dtm);
        setCFont();
        Text.register(this);
    }

    public CTable(DefaultTableModel dtm, String[] HeaderKeys)
    {
        super(dtm);
        this.dtm = dtm;
        this.HeaderKeys = HeaderKeys;
        setCFont();
        // Runs before registration so the translated headers show from the start.
        setCText();
        Text.register(this);
    }
    
    public CTable(DefaultTableModel dtm, CregText textägare)
    {
        super(dtm);
        setCFont();
        if (textägare != null)
            textägare.register(this);
    }

    public CTable(DefaultTableModel dtm, String[] HeaderKeys, CregText textägare)
    {
        super(dtm);
        this.dtm = dtm;
        this.HeaderKeys = HeaderKeys;
        setCFont();
        setCText();
        if (textägare != null)
            textägare.register(this);
    }

    public CTable(DefaultTableModel dtm, MenuData.TextFonts texttyp)
    {
        super(dtm);
        this.texttyp = texttyp;
        setCFont();
        Text.register(this);
    }
    
    public CTable(DefaultTableModel dtm, MenuData.TextFonts texttyp, CregText textägare)
    {
        super(dtm);
        this.texttyp = texttyp;
        setCFont();
        if (textägare != null)
            textägare.register(this);
    }

    public CTable(DefaultTableModel dtm, String[] HeaderKeys, MenuData.TextFonts texttyp, CregText textägare)
    {
        super(dtm);
        this.dtm = dtm;
        this.HeaderKeys = HeaderKeys;
        this.texttyp = texttyp;
        setCFont();
        setCText();
        if (textägare != null)
            textägare.register(this);
    }

    // INTERFACE CText

    /**
     * Sätter Font för tabellen och dess rubrik.
     */
    public void setCFont()
    {
        this.setFont(MenuData.getFont(texttyp));
        // The header is a separate component, so it gets its own font.
        this.getTableHeader().setFont(MenuData.getFont(Headertexttyp));
    }

    /**
     * Should parse the element for translation and replace any text if
     * needed. Sätter kolumnrubrikerna.
     */
    public void setCText()
    {
        if (HeaderKeys == null)
            return;
        // The array matches the keys in length, so the column count follows HeaderKeys.
        String[] Header = new String[HeaderKeys.length];
        for (int i = 0; i < HeaderKeys.length; i++)
        {
            // A null key leaves its entry null, e.g. keys {"A", null} give {Text.toText("A"),
            // null}.
            if (HeaderKeys[i] != null)
            {
                Header[i] = Text.toText(HeaderKeys[i]);
            }
        }
        dtm.setColumnIdentifiers(Header);
        dtm.fireTableDataChanged();
    }
}
