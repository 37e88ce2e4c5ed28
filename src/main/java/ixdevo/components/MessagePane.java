/*
 * Builds a message piece by piece, as HTML or plain text, and renders it into the read-only editor
 * pane. A caller runs initiate, then adds text, headers and line breaks, or builds a table with
 * startTable, addTableRow or addDatacell and endTable, and finally calls showText. While a table
 * is open its cells are kept in Tabellrader and re-rendered into Extradel after every change;
 * endTable moves that markup into Meddelandet. The html flag chooses between tags and plain
 * newlines and tabs in each step.
 */
package ixdevo.components;

import ixdevo.util.Repainting;

import java.util.Vector;

import javax.swing.JEditorPane;
import javax.swing.text.html.HTMLEditorKit;

/** Generalisation of the message, information and query panel. */
public class MessagePane extends JEditorPane {
    
    /** Avslutande tagg för meddelandet i HTML-läge.*/
    private String meddelandeslut="";
    
    /** Den text som hittills byggts upp. */
    private String Meddelandet;
    /**
     * Markup of the table still open; showText appends it after Meddelandet, and endTable empties
     * it once it has been moved in.
     */
    private String Extradel="";
    /**
     * Null means no table is open, and then addText writes straight to Meddelandet; otherwise each
     * row holds antalTabellkolumner cells.
     */
    private Vector<Vector<String>> Tabellrader=null;
    private Vector<String> AktuellRad=null;
    private int antalTabellkolumner;
    /**
     * Index of the last cell filled in AktuellRad; addTableRow sets it to -1 so the next increment
     * lands on column 0.
     */
    private int aktuellTabellkolumn;

    /** The style will be set to HTML unless this boolean is set to false. */
    private boolean html=true;

    private boolean border=false;
    
    /**
     * Set by addText and addDatacell; setHeader restores its earlier value so a header alone does
     * not count as text.
     */
    private boolean textExists=false;
    
    /**
     * Optional callback; showText calls its now method after setting the text.
     */
    private Repainting RitaOm = null;
    
    /** Skapar ett Meddelandefält som ritas om efter varje visning */
    public MessagePane(Repainting RitaOm) {
        this.RitaOm=RitaOm;
        setEditable(false);
    }
    
    /** Skapar ett Meddelandefält */
    public MessagePane() {
        setEditable(false);
    }
    
    /** Initierar panelen inför nytt besked */
    public void initiate() {
        if (html) {
          // Must run before the first add, because Meddelandet is null until it is set here.
          Meddelandet="<!DOCTYPE html PUBLIC><html>";
        } else {
            Meddelandet="";
        }

        Extradel="";
        Tabellrader=null;
        AktuellRad=null;
        textExists=false;
    }

    /** Contextual: set to false if you must not use HTML formatting. */
    public void setHTML(boolean html) {
        this.html=html;
        if (html) {
            meddelandeslut="</html>";
            setEditorKit(new HTMLEditorKit());
        } else {
            meddelandeslut="";
            setEditorKit(null);
        }
    }

    /** table border. Default: not. */
    public void setBorder(boolean border) {
        this.border=border;
    }

    public boolean getTextExists() {
        return textExists;
    }

    /** Visa upp texten */
    public void showText() {
        String s=Meddelandet+Extradel;
        // The closing tag is added only for display, so Meddelandet can keep growing, and an open
        // table shows even before endTable.
        if (html) {
            s+="</html>";
            setEditorKit(new HTMLEditorKit());
        }
  super.setText(s);
        if (RitaOm!=null) {
            RitaOm.now();
        }
    }
    
    
    /** Addera text till panelen*/  
    public void addText(String s) {
        textExists =true;
        if (Tabellrader!=null) {
            if (AktuellRad!=null) {
                // Right after addTableRow the column is -1, so the text joins column 0; it is
                // appended to the cell, whose initial content is a single space.
                if (aktuellTabellkolumn<0) aktuellTabellkolumn=0;
                s=AktuellRad.get(aktuellTabellkolumn)+s;
                AktuellRad.setElementAt(s,aktuellTabellkolumn);
            } else {
                // No current row yet: one is created and the text goes into its column 0.
                try {
                    addTableRow();
                    aktuellTabellkolumn++;
                    AktuellRad.setElementAt(s,aktuellTabellkolumn);
                }
                catch (Exception e) {
                    System.out.println("INTERNAL ERROR: (addText till existerande tabell) "+e.getMessage());
                }
                
            }
            // The whole table is rebuilt from its rows after every change.
            Extradel = composeTabell();
        } else {
            Meddelandet+=s;
        }
    }
    
    
    /** Addera ny cell till datatabell */
    public void addDatacell(String s) {
        textExists =true;
        if (Tabellrader!=null) {
            if (AktuellRad==null) {
                addTableRow();
            }
            aktuellTabellkolumn++;
            
            // With 2 columns, the cells a and b fill columns 0 and 1; for c the index becomes 2,
            // which is not below 2, so a new row starts and c lands in its column 0.
            if (aktuellTabellkolumn<antalTabellkolumner) {
                AktuellRad.setElementAt(s,aktuellTabellkolumn);
            }
            else {
                try {
                    addTableRow();
                    aktuellTabellkolumn++;
                    AktuellRad.setElementAt(s,aktuellTabellkolumn);
                }
                catch (Exception e) {
                    System.out.println("INTERNAL ERROR: (addText till existerande tabell) "+e.getMessage());
                }
                
            }
            Extradel = composeTabell();
        } else {
            // Without an open table the cell text is not kept anywhere.
            System.out.println("ERROR - HTMLmeddelande: ingen tabell aktiverad");
        }
    }

    /** Addera fet text till panelen; utan HTML skrivs texten med versaler. */
    public void addBoldText(String s) {
        if (html) {
            addText("<b>"+s+"</b>");
        } else {
            addText(s.toUpperCase());
        }
    }

    /** Startar en tabell med angivet antal kolumner */
    public void startTable(int antalTabellkolumner) {
        if (Tabellrader!=null) {
            // An already open table is replaced and its rows are lost.
            System.out.println("ERROR - HTMLmeddelande: tabell aktiv");
        }
        this.antalTabellkolumner = antalTabellkolumner;
        Tabellrader = new Vector<Vector<String>>();
        AktuellRad=null;
    }//startTable
    
    /** Avslutar tabellen och lägger den till meddelandet. */
    public void endTable() {
        if (Tabellrader==null) {
          System.out.println("ERROR - HTMLmeddelande: tabell aktiv");
          return;
        }
        Extradel=composeTabell();
        Meddelandet+=Extradel;
        Tabellrader = null;
        AktuellRad  = null;
        Extradel="";
    }

    /** Addera en ny rad till tabellen */
    public void addTableRow() {
        AktuellRad = new Vector<String>();
        aktuellTabellkolumn = -1;
        Tabellrader.add(AktuellRad);
        // Every column is filled with a space so that setElementAt and get work for any index
        // below the column count.
        for (int col=0; col<antalTabellkolumner;col++) {
            AktuellRad.add(" ");
        }
    }

    /** Sammanställ tabellen ur raderna */
    private String composeTabell() {
        String s="";
        if (html) {
            if (Tabellrader!=null) {
                s="<table border=\"";
                if (border) {
                    s+="1";
                } else {
                    s+="0";
                }
                s+="\" width=\"100%\"><tbody>";
            }
        } else {
            if (Tabellrader!=null) {
                s+="\n";
            }
        }
        // This loop reuses AktuellRad; it ends on the last row, which is the row added most
        // recently, so the current row is unchanged.
        for (int rad=0;rad<Tabellrader.size();rad++) {
            if (html) {
                s+="<tr>";
            }
            AktuellRad = Tabellrader.get(rad);
            for(int col=0;col<AktuellRad.size();col++) {
                if (html) {
                    if (col==0) {
                        // Only the first column gets a fixed share of the width, which suits label
                        // and value pairs.
                        s+="<td  valign=\"top\" width=\"30%\">";
                    } else {
                        s+="<td  valign=\"top\">";
                    }
                }
                s += AktuellRad.get(col);
                if (html) {
                    s+="</td>";
                } else {
                    s+="\t";
                }
            }
            if (html) {
                s+="</tr>";
            } else {
                s+="\n";
            }
        }
        if (html) {
            s+="</table>";
        } else {
            s+="\n";
        }
        return s;
    }//composeTabell

    /** Lägger till en radbrytning. */
    public void insertNewLine() {
        if (html) {
            addText("<br>");
        } else {
            addText ("\n");
        }
    }

    /** Sätter en centrerad rubrik utan att påverka textExists */
    public void setHeader(String rubrik) {
    // The header is added through addText, which sets textExists, so the earlier value is saved
    // here and put back afterwards.
    boolean andra=textExists;
        if (Tabellrader==null) {
            if (html) {
                addText ("<b><center>"+rubrik+"</center></b><br>");
            } else {
                addText (rubrik.toUpperCase()+"\n");
            }
        } else {
            System.out.println("ERROR: Försök till rubrik inne i tabell");
        }
        textExists = andra;
    }

}
