package ixdevo.components;

import ixdevo.texts.Text;
import ixdevo.util.CancelException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.text.html.HTMLEditorKit;

/** <p>Här finns följande typer av meddelanden.</p>
 * Fel-, informations- och varningsmeddelanden med ok-knapp.
 * Frågor med JaNej-knappar - query kastar CancelException om användaren
 * inte klickar ja.
 *  */
 public class Message extends ChampDialogPanel {

    /** Storleken på symbolen till vänster i panelen.*/
    private Dimension figurstorlek = new Dimension(50,100);
    
    /** Mellanstorleken mellan symbolen och texten.*/
    private Dimension Mellanstorlek = new Dimension(10,10);
    
    /** Storleken på tomrummet ovanför och nedanför texten.*/
    private Dimension ÖverUnderYta = new Dimension(5,10);


    /** Innefattar den boolean som talar om hurdan knapp som klickas */
    private static boolean Ok;

    
    /** Innefattar den text som visas som rubrik. */
    private String Rubrik=null;

    /** Textfältet som visar meddelandet. */
    private JTextPane ep;
    
    /** Vilken typ av panel ska visas? */
    protected enum MessageType {
        /**
         * ERR also turns the text red, QUESTION is the type query uses, and ADD_TEXT falls to the
         * default branch with no symbol.
         */
        ERR, INFO, WARNING, QUESTION, ADD_TEXT;
    }
    
    /**
     * Skapar ett meddelande med rubrik.
     * @param Rubrik - den text som visas som rubrik.
     * @param Meddelandet - den text som ska visas i panelen.
     * @param type - vilken typ av meddelande som ska visas.
     */
    public Message(String Rubrik, String Meddelandet, MessageType type) {
        // Rubrik has to be stored before initiera runs, because initiera decides from it whether
        // the top label is a header or a blank spacer.
        this.Rubrik=Rubrik;
        initiera(Meddelandet,type);
    }//konstruktor
    
    /**
     * Skapar ett meddelande av varierande slag.
     * @param Meddelandet - den text som ska visas i panelen.
     * @param type - vilken typ av meddelande som ska visas.
     */
    public Message(String Meddelandet, MessageType type) {
        // Rubrik stays null here, so the top gets an empty 5x10 spacer instead of a header.
        initiera(Meddelandet,type);
    }//konstruktor
    
    /** Initierar panelen.
     * @param Meddelandet - den text som ska visas i panelen.
     * @param type - vilken typ av meddelande som ska visas.
     */
    private void initiera(String Meddelandet, MessageType type) {
        // Iordningställer den symbol som ska indikera meddelandetypen.
        // ADD_TEXT ger ingen symbol.
        JLabel figur;
        switch (type) {
            case ERR: {
                figur = new DLabel(IconType.ERROR);
                break;
            }
            case INFO: {
                figur = new DLabel(IconType.INFO);
                break;
            }
            case WARNING: {
                figur = new DLabel(IconType.WARNING);
                break;
            }
            case QUESTION: {
                figur = new DLabel(IconType.QUESTION);
                break;
            }
            // Only ADD_TEXT reaches this branch. The empty label keeps the layout the same as for
            // the other types.
            default : figur=new JLabel();
        }
        
        setLayout(new BorderLayout());
        JLabel övre =new JLabel("   "); // Rubrik, eller tomrum i överkanten om rubrik saknas
        if (Rubrik!=null) {
            övre.setText(Rubrik);
            övre.setHorizontalTextPosition(SwingConstants.CENTER);
            övre.setHorizontalAlignment(SwingConstants.CENTER);
            övre.setFont(MenuData.getHeaderFont());
        }
        else {
            // Only without a header is the top label forced to 5x10; a header label takes the
            // height of its font.
            övre.setPreferredSize(ÖverUnderYta );
        }
        övre.setBackground(Color.WHITE);
        övre.setForeground(Color.black);
        add(övre,"North");
        // This is applied to the empty label too, so ADD_TEXT messages still reserve the same
        // 50x100 area as messages with a symbol.
        figur.setPreferredSize(figurstorlek);
        figur.setBackground(Color.WHITE);
        JPanel figuromfattning=new JPanel(new BorderLayout()); // Symbolen placeras överst i en egen panel.
        // In a BorderLayout the West region is stretched to the height of Center. Putting the
        // symbol in North of its own panel keeps it at its preferred 50x100 at the top.
        figuromfattning.add(figur,"North");
        figuromfattning.setBackground(Color.WHITE);
        JLabel mellantom=new JLabel(" ");
        mellantom.setPreferredSize(Mellanstorlek);
        mellantom.setBackground(Color.WHITE);
        // This label makes the 10-pixel gap between symbol and text.
        figuromfattning.add(mellantom,"East");
        figuromfattning.setOpaque(true);
        add(figuromfattning,"West");
        ep = new JTextPane();
        // A null message, for instance from an exception whose getMessage() returns null, is shown
        // as the word "null" instead of failing at length().
        if (Meddelandet==null) Meddelandet="null";
        // Text som börjar med <html> visas som HTML.
        if ((Meddelandet.length() > 7)  && Meddelandet.startsWith("<html>")) {
          // The HTML kit is installed before setText, since the kit decides how the text is
          // parsed. Setting a kit also replaces the document, so doing it afterwards would discard
          // the text.
          ep.setEditorKit(new HTMLEditorKit());
          Meddelandet="<!DOCTYPE html PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">\n" + Meddelandet;
        }
    
        ep.setText(Meddelandet);
        ep.setEditable(false);
        ep.setFont(MenuData.getNormalFont());
        // Felmeddelanden visas i rött:
        if (type==MessageType.ERR) ep.setForeground(Color.RED);
      
        // The scroll pane lets text taller than the Center region scroll. Its border is removed so
        // no frame shows around the text.
        JScrollPane jp =new JScrollPane(ep);
        jp.setBorder(null);
        add(jp,"Center");
        
        JLabel tomrum=new JLabel("   ");
        tomrum.setBackground(Color.WHITE);
        tomrum.setMinimumSize(figurstorlek);
        add(tomrum,"East");
        JLabel nedre=new JLabel("   ");
        nedre.setPreferredSize(ÖverUnderYta);
        nedre.setBackground(Color.WHITE);
        add(nedre,"South");

        setBackground(Color.WHITE);
    } // initiera
    
    /** Lägger till en textrad efter den befintliga texten*/
    public void addTextrow(String textRow) {
        // Each call replaces the whole text with the current text, a newline and the row. With the
        // HTML kit, getText returns the generated markup, not the string first passed in.
        ep.setText(ep.getText()+"\n"+textRow);
    }//addTextrow
    
    /** Överlagrig ok-metod - användaren har akceptrat
     */
    @Override
    public void ok() {
        // Sets the flag that query reads after showDialog returns. cancel() clears it, and any
        // value other than true makes query throw CancelException.
        Ok=true;
    }
    /** Överlagrig cancel-metod - användaren har inte akceptrat
     */
    @Override
    public void cancel() {
        Ok=false;
    }
    
    
    /**
     * Error dialogs with a Component parent are held between 230x170 and 400x400. Info and warning
     * dialogs use 230x120 to 400x300.
     */
    public static void showError(Component Parent, String textKey) {
        ChampDialog cd= new ChampDialog(Parent,(JPanel)new Message(Text.toText(textKey),MessageType.ERR));
        cd.setMinimumSize(230,170); // För att få en hyfsad fönsterstorlek.
        cd.setMaximumSize(400,400); // För att begränsa fönsterstorleken
        cd.showDialog();
    }//showError
    
    public static void showError(Component Parent, String textKey,String extraText) {
        // The translated key text and extraText are joined with nothing between them, so any space
        // or separator must be part of extraText.
        ChampDialog cd= new ChampDialog(Parent,(JPanel)new Message(Text.toText(textKey)+extraText,MessageType.ERR));
        cd.setMinimumSize(230,170); // För att få en hyfsad fönsterstorlek.
        cd.setMaximumSize(400,400); // För att begränsa fönsterstorleken
        cd.showDialog();
    }//showError
    
    public static void showError(Component Parent, Exception e) {
        ChampDialog cd= new ChampDialog(Parent,(JPanel)new Message(e.getMessage(),MessageType.ERR));
        cd.setMinimumSize(230,170); // För att få en hyfsad fönsterstorlek.
        cd.setMaximumSize(400,400); // För att begränsa fönsterstorleken
        cd.showDialog();
    }//showError
    
    public static void showError(Component Parent, String textKey,Exception e) {
        // Joined as key text + ": " + exception message; a null exception message shows as "null".
        ChampDialog cd= new ChampDialog(Parent,(JPanel)new Message(Text.toText(textKey)+": "+e.getMessage(),MessageType.ERR));
        cd.setMinimumSize(230,170); // För att få en hyfsad fönsterstorlek.
        cd.setMaximumSize(400,400); // För att begränsa fönsterstorleken
        cd.showDialog();
    }//showError
    
    public static void showError(Component Parent, String textKey,String extraText,Exception e) {
        // Here extraText follows the key text directly, and the exception message goes on its own
        // line after ":".
        ChampDialog cd= new ChampDialog(Parent,(JPanel)new Message(Text.toText(textKey)+extraText+":\n"+e.getMessage(),MessageType.ERR));
        cd.setMinimumSize(230,170); // För att få en hyfsad fönsterstorlek.
        cd.setMaximumSize(400,400); // För att begränsa fönsterstorleken
        cd.showDialog();
    }//showError
    
    /**
     * With the header key first and Parent second, these overloads stay distinct from
     * showError(Component, String, String) and the others that take Parent first.
     */
    public static void showError(String headerKey, Component Parent, String textKey) {
        ChampDialog cd= new ChampDialog(Parent,(JPanel)new Message(Text.toText(headerKey),Text.toText(textKey),MessageType.ERR));
        cd.setMinimumSize(230,170); // För att få en hyfsad fönsterstorlek.
        cd.setMaximumSize(400,400); // För att begränsa fönsterstorleken
        cd.showDialog();
    }//showError
    
    public static void showError(String headerKey, Component Parent, String textKey,String extraText) {
        ChampDialog cd= new ChampDialog(Parent,(JPanel)new Message(Text.toText(headerKey),Text.toText(textKey)+extraText,MessageType.ERR));
        cd.setMinimumSize(230,170); // För att få en hyfsad fönsterstorlek.
        cd.setMaximumSize(400,400); // För att begränsa fönsterstorleken
        cd.showDialog();
    }//showError
    
    public static void showError(String headerKey, Component Parent, Exception e) {
        ChampDialog cd= new ChampDialog(Parent,(JPanel)new Message(Text.toText(headerKey),e.getMessage(),MessageType.ERR));
        cd.setMinimumSize(230,170); // För att få en hyfsad fönsterstorlek.
        cd.setMaximumSize(400,400); // För att begränsa fönsterstorleken
        cd.showDialog();
    }//showError
    
    public static void showError(String headerKey, Component Parent, String textKey, Exception e) {
        ChampDialog cd= new ChampDialog(Parent,(JPanel)new Message(Text.toText(headerKey),Text.toText(textKey) +": "+e.getMessage(),MessageType.ERR));
        cd.setMinimumSize(230,170); // För att få en hyfsad fönsterstorlek.
        cd.setMaximumSize(400,400); // För att begränsa fönsterstorleken
        cd.showDialog();
    }//showError


    
    /**
     * Visa felmeddelande
     * @param Meddelandet den text som ska visas
     * @param ParentName  den fönster/dialog som rutan ska centreras runt
     */
    public static void visaError(String Meddelandet,String ParentName) {
        // Unlike the Component-based error variants, this one uses the smaller 230x120 to 400x300
        // limits.
        ChampDialog cd= new ChampDialog(ParentName,(JPanel)new Message(Meddelandet,MessageType.ERR));
        cd.setMinimumSize(230,120); // För att få en hyfsad fönsterstorlek.
        cd.setMaximumSize(400,300); // För att begränsa fönsterstorleken
        cd.showDialog();
    }//visaError
    /**
     * Visa varningsmeddelande
     * @param Meddelandet den text som ska visas
     * @param ParentName  den fönster/dialog som rutan ska centreras runt
     */
    public static void visaVarning(String Meddelandet,String ParentName) {
        ChampDialog cd= new ChampDialog(ParentName,(JPanel)new Message(Meddelandet,MessageType.WARNING));
        cd.setMinimumSize(230,120); // För att få en hyfsad fönsterstorlek.
        cd.setMaximumSize(400,300); // För att begränsa fönsterstorleken
        cd.showDialog();
    }//visaVarning
    /**
     * Visa informationsmeddelande
     * @param Meddelandet den text som ska visas
     * @param ParentName  den fönster/dialog som rutan ska centreras runt
     */
    public static void visa(String Meddelandet,String ParentName) {
        ChampDialog cd= new ChampDialog(ParentName,(JPanel)new Message(Meddelandet,MessageType.INFO));
        cd.setMinimumSize(230,120); // För att få en hyfsad fönsterstorlek.
        cd.setMaximumSize(400,300); // För att begränsa fönsterstorleken
        cd.showDialog();
    }//vis

    public static void show(Component Parent, String textKey) {
        ChampDialog cd= new ChampDialog(Parent,(JPanel)new Message(Text.toText(textKey),MessageType.INFO));
        cd.setMinimumSize(230,120); // För att få en hyfsad fönsterstorlek.
        cd.setMaximumSize(400,300); // För att begränsa fönsterstorleken
        cd.showDialog();
    }//show
    public static void show(Component Parent, String textKey,String extraText) {
        ChampDialog cd= new ChampDialog(Parent,(JPanel)new Message(Text.toText(textKey)+extraText,MessageType.INFO));
        cd.setMinimumSize(230,120); // För att få en hyfsad fönsterstorlek.
        cd.setMaximumSize(400,300); // För att begränsa fönsterstorleken
        cd.showDialog();
    }//show
    
    
    /**
     * Visa felmeddelande
     * @param Meddelandet det meddelande som ska visas
     */
    public static void visaError(String Meddelandet) {
        // The cast picks the Component constructor. A bare null would match both the Component and
        // the String constructor and would not compile.
        ChampDialog cd= new ChampDialog((Component)null,(JPanel)new Message(Meddelandet,MessageType.ERR));
        cd.setMinimumSize(230,170); // För att få en hyfsad fönsterstorlek.
        cd.setMaximumSize(400,400); // För att begränsa fönsterstorleken
        cd.showDialog();
    }//visaError
    
    /**
     * Visa felmeddelande
     * @param Parent det fönster (dialog, frame) som dialogen hör till
     * @param Meddelandet det meddelande som ska visas
     */
    public static void visaError(Component Parent, String Meddelandet) {
        ChampDialog cd= new ChampDialog(Parent,(JPanel)new Message(Meddelandet,MessageType.ERR));
        cd.setMinimumSize(230,170); // För att få en hyfsad fönsterstorlek.
        cd.setMaximumSize(400,400); // För att begränsa fönsterstorleken
        cd.showDialog();
    }
    
    /** Visa felmeddelande
     * @param Parent det fönster (dialog, frame) som dialogen hör till
     * @param Meddelandet det meddelande som ska visas
     * @param Storlek den storlek dialogfönstret ska ha */
    public static void visaError(Component Parent, String Meddelandet, Dimension Storlek) {
        ChampDialog cd= new ChampDialog(Parent,(JPanel)new Message(Meddelandet,MessageType.ERR));
        // Minimum and maximum are both Storlek, so the dialog is held at that one size.
        cd.setMinimumSize(Storlek);
        cd.setMaximumSize(Storlek);
        cd.showDialog();
    }
    
    /** Visa felmeddelande
     * @param Parent det fönster (dialog, frame) som dialogen hör till
     * @param Rubrik den text som visas som rubrik
     * @param Meddelandet det meddelande som ska visas
     */
    public static void visaError(Component Parent, String Rubrik, String Meddelandet) {
        // Rubrik is shown as given; only the headerKey variants of showError pass the header
        // through Text.toText.
        ChampDialog cd= new ChampDialog(Parent,(JPanel)new Message(Rubrik, Meddelandet,MessageType.ERR));
        cd.setMinimumSize(230,170); // För att få en hyfsad fönsterstorlek.
        cd.setMaximumSize(400,400); // För att begränsa fönsterstorleken
        cd.showDialog();
    }
    
    /** Visa felmeddelande
     * @param Parent det fönster (dialog, frame) som dialogen hör till
     * @param Rubrik den text som visas som rubrik
     * @param Meddelandet det meddelande som ska visas
     * @param Storlek den storlek dialogfönstret ska ha
     */
    public static void visaError(Component Parent, String Rubrik, String Meddelandet, Dimension Storlek) {
        ChampDialog cd= new ChampDialog(Parent,(JPanel)new Message(Rubrik, Meddelandet,MessageType.ERR));
        cd.setMinimumSize(Storlek);
        cd.setMaximumSize(Storlek);
        cd.showDialog();
    }
    
    /**
     * Visa varningsmeddelande
     * @param Meddelandet det meddelande som ska visas
     */
    public static void visaVarning(String Meddelandet) {
        ChampDialog cd= new ChampDialog((Component)null,(JPanel)new Message(Meddelandet,MessageType.WARNING));
        cd.setMinimumSize(230,120); // För att få en hyfsad fönsterstorlek.
        cd.setMaximumSize(400,300); // För att begränsa fönsterstorleken
        cd.showDialog();
    }

    public static void showWarning(String textKey) {
        ChampDialog cd= new ChampDialog((Component)null,(JPanel)new Message(Text.toText(textKey),MessageType.WARNING));
        cd.setMinimumSize(230,120); // För att få en hyfsad fönsterstorlek.
        cd.setMaximumSize(400,300); // För att begränsa fönsterstorleken
        cd.showDialog();
    }

    public static void showWarning(String textKey, String extraText) {
        ChampDialog cd= new ChampDialog((Component)null,(JPanel)new Message(Text.toText(textKey)+extraText,MessageType.WARNING));
        cd.setMinimumSize(230,120); // För att få en hyfsad fönsterstorlek.
        cd.setMaximumSize(400,300); // För att begränsa fönsterstorleken
        cd.showDialog();
    }

    public static void showWarning(Component Parent, String textKey) {
        ChampDialog cd= new ChampDialog(Parent,(JPanel)new Message(Text.toText(textKey),MessageType.WARNING));
        cd.setMinimumSize(230,120); // För att få en hyfsad fönsterstorlek.
        cd.setMaximumSize(400,300); // För att begränsa fönsterstorleken
        cd.showDialog();
    }

    public static void showWarning(Component Parent, String textKey, String extraText) {
        ChampDialog cd= new ChampDialog(Parent,(JPanel)new Message(Text.toText(textKey)+extraText,MessageType.WARNING));
        cd.setMinimumSize(230,120); // För att få en hyfsad fönsterstorlek.
        cd.setMaximumSize(400,300); // För att begränsa fönsterstorleken
        cd.showDialog();
    }
    
    /**
     * Visa varningsmeddelande
     * @param Parent det fönster (dialog, frame) som dialogen hör till
     * @param Meddelandet det meddelande som ska visas
     */
    public static void visaVarning(Component Parent, String Meddelandet) {
        ChampDialog cd= new ChampDialog(Parent,(JPanel)new Message(Meddelandet,MessageType.WARNING));
        cd.setMinimumSize(230,120); // För att få en hyfsad fönsterstorlek.
        cd.setMaximumSize(400,300); // För att begränsa fönsterstorleken
        cd.showDialog();
    }
    
    /**
     * Visa varningsmeddelande
     * @param Meddelandet det meddelande som ska visas
     * @param Parent det fönster (dialog, frame) som dialogen hör till
     * @param MinimumSize den minsta storlek dialogfönstret ska ha
     * @param MaximumSize den högsta storlek dialogfönstret ska ha
     */
    public static void visaVarning(Component Parent, String Meddelandet, Dimension MinimumSize, Dimension MaximumSize) {
        ChampDialog cd= new ChampDialog(Parent,(JPanel)new Message(Meddelandet,MessageType.WARNING));
        cd.setMinimumSize(MinimumSize); 
        cd.setMaximumSize(MaximumSize); 
        cd.showDialog();
    }

    /**
     * Visa varningsmeddelande
     * @param Meddelandet det meddelande som ska visas
     * @param Parent det fönster (dialog, frame) som dialogen hör till
     * @param Storlek den storlek dialogfönstret ska ha
     */
    public static void visaVarning(Component Parent, String Meddelandet, Dimension Storlek) {
        ChampDialog cd= new ChampDialog(Parent,(JPanel)new Message(Meddelandet,MessageType.WARNING));
        cd.setMinimumSize(Storlek);
        cd.setMaximumSize(Storlek);
        cd.showDialog();
    }
    public static void visa(String Meddelandet) {
        ChampDialog cd= new ChampDialog((Component)null,(JPanel)new Message(Meddelandet,MessageType.INFO));
        cd.setMinimumSize(230,120); // För att få en hyfsad fönsterstorlek.
        cd.setMaximumSize(400,300); // För att begränsa fönsterstorleken
        cd.showDialog();
    }//vis
    public static void visa(Component Parent, String Meddelandet) {
        ChampDialog cd= new ChampDialog(Parent,(JPanel)new Message(Meddelandet,MessageType.INFO));
        cd.setMinimumSize(230,120); // För att få en hyfsad fönsterstorlek.
        cd.setMaximumSize(400,300); // För att begränsa fönsterstorleken
        cd.showDialog();
    }//vis-2
    public static void visa(Component Parent, String Meddelandet, Dimension Storlek) {
        ChampDialog cd= new ChampDialog(Parent,(JPanel)new Message(Meddelandet,MessageType.INFO));
        cd.setMinimumSize(Storlek);
        cd.setMaximumSize(Storlek);
        cd.showDialog();
    }//vis

    /**
     * <p>Enkel visning med Ja och Nej-knappar. Om ja-knappen inte trycks, kastas en CancelException.</p>
     *
     * @param Parent det fönster (dialog, frame) som dialogen hör till
     * @param Meddelandet det meddelande som ska visas
     * 
     */
    public static void query (Component Parent, String Meddelandet) throws CancelException {
        // No size limits are set, so the dialog keeps whatever size ChampDialog gives it.
        ChampDialog dialog=new ChampDialog(Parent, new Message(Meddelandet, MessageType.QUESTION));
        dialog.showDialog();
        // Ok is static and shared by every Message, so this reads whichever ok() or cancel() ran
        // last on any instance. If neither runs while this dialog is shown, the answer from an
        // earlier dialog decides.
        if (Ok) {
            return;
        } else {
            throw new CancelException();
        }
    }//query

    /** Visa enkel visning med Ja och Nej-knappar
    * @param Parent det fönster (dialog, frame) som dialogen hör till
    * @param Meddelandet det meddelande som ska visas
    * @param Storlek den storlek dialogfönstret ska ha
    * @throws CancelException om användaren inte trycker ja
    */
   public static void query (Component Parent, String Meddelandet, Dimension Storlek) throws CancelException {
        ChampDialog dialog=new ChampDialog(Parent, new Message(Meddelandet, MessageType.QUESTION));
        dialog.setMinimumSize(Storlek);
        dialog.setMaximumSize(Storlek);
        dialog.showDialog();
        if (Ok) {
            return;
        } else {
            throw new CancelException();
        }
    }


    /**
    * <p>Enkel visning med Ja och Nej-knappar</p>
    * @param Parent det fönster (dialog, frame) som dialogen hör till
    * @param Meddelandet det meddelande som ska visas
    * @param MinimumSize den minsta storlek dialogfönstret ska ha
    * @param MaximumSize den högsta storlek dialogfönstret ska ha
    * @throws CancelException om användaren inte trycker ja
    */
   public static void query (Component Parent, String Meddelandet, Dimension MinimumSize, Dimension MaximumSize) throws CancelException {
        ChampDialog dialog=new ChampDialog(Parent, new Message(Meddelandet, MessageType.QUESTION));
        dialog.setMinimumSize(MinimumSize);
        dialog.setMaximumSize(MaximumSize);
        dialog.showDialog();
        if (Ok) {
            return;
        } else {
            throw new CancelException();
        }
    }

    /**<p>Visar ett meddelande utan symbol och returnerar panelen, så att
     * fler rader kan läggas till med addTextrow.</p>
     * @param Parent det fönster (dialog, frame) som dialogen hör till
     * @param textKey nyckeln till den text som ska visas
    */
    public static Message addTextshow(Component Parent, String textKey) {
        // ADD_TEXT shows no symbol. The panel is returned after showDialog returns, so the caller
        // can keep appending with addTextrow.
        Message message = new Message(Text.toText(textKey),MessageType.ADD_TEXT);
        ChampDialog cd= new ChampDialog(Parent, (JPanel) message);
        cd.setMinimumSize(230,120); // För att få en hyfsad fönsterstorlek.
        cd.setMaximumSize(400,300); // För att begränsa fönsterstorleken
        cd.showDialog();
        return message;
    }
    
} // klass
