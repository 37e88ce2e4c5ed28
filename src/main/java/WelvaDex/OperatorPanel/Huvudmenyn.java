/*
 * Shows the message board as a vertical split pane, with a read-only text area for one message on
 * top and a list of message titles below. Clicking the list, or typing Enter or Escape in it,
 * loads the selected message through the BoardClient and writes it into the text area.
 * board_changed reloads the titles from the client. Remove passes each selected title's index to
 * the client for deletion.
 */
package WelvaDex.OperatorPanel;

import WelvaDex.client.BoardClient;

import ixdevo.components.ChampPanel;
import ixdevo.components.Message;
import ixdevo.texts.Text;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Date;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;

/**
 * The top panel for the client.
 */
public class Huvudmenyn extends  ChampPanel
{
  /**
   * These static sizes are read only when an instance builds texternaStorlek, so changing them
   * later affects only panels created afterwards; here they give the split pane a preferred size
   * of 600 by 250.
   */
  public static int textHöjd = 250;
  public static int bredd = 600;
  Dimension texternaStorlek = new Dimension(bredd,textHöjd);

  JSplitPane        Texterna        = new JSplitPane();

  JTextArea         meddelandeTexten= new JTextArea();
  JScrollPane       textScrollPane;

  JList             titlarsTexter   = new JList();
  JScrollPane       titlarScrollPane;

  BoardClient       minKlient;

  boolean meddelandeFörsta=true;

  public Huvudmenyn(BoardClient minKlient)
  {
    this.minKlient = minKlient;

    setLayout(new BorderLayout());
    Texterna.setOrientation(JSplitPane.VERTICAL_SPLIT);
    Texterna.setPreferredSize(texternaStorlek);
    textScrollPane = new JScrollPane(meddelandeTexten);
    meddelandeTexten.setEditable(false);
    Texterna.setTopComponent(textScrollPane);
    // Multiple selection lets Remove act on several titles at once, while getMessage uses only the
    // lowest selected index.
    titlarsTexter.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    titlarScrollPane = new JScrollPane(titlarsTexter);

    titlarsTexter.addKeyListener(new KeyAdapter()
                                   {
                                     public void keyTyped(KeyEvent e)
                                     {
                                       // Typing Enter or Escape in the list shows the selected
                                       // message, just as a mouse click does.
                                       if((e.getKeyChar() == e.VK_ESCAPE) ||
                                               (e.getKeyChar() == e.VK_ENTER))
                                         getMessage();
                                     }
                                   });
    titlarsTexter.addMouseListener(new MouseAdapter()
                                     {
                                       public void mouseClicked(MouseEvent e)
                                       {
                                         getMessage();
                                       }
                                     });

    Texterna.setBottomComponent(titlarScrollPane);

    add(Texterna, BorderLayout.CENTER);



    // A proportional divider location has no effect until the split pane is on screen, so init,
    // called after the frame is shown, sets it again to split the space in half.
    Texterna.setDividerLocation(0.75);
  }

  public void init()
  {
    Texterna.setDividerLocation(0.5);
  }

  public void exit() throws Exception
  {
    System.exit(0);
  }


  public void LäsMeddelandetextText()
  {
  }

  public void LästitlarsText()
  {
    // The client's message info is refreshed before it is read, so the list shows the board's
    // current titles.
    minKlient.updateMessage_info();
    titlarsTexter.setListData(minKlient.getMessageInfo());
  }

  public void getMessage()
  {
    try
      {
        // With nothing selected, getSelectedIndex returns -1, and that value goes to the client
        // unchanged; any exception is shown in an error dialog rather than thrown.
        minKlient.setMessage(titlarsTexter.getSelectedIndex());
        // The create time is read as milliseconds since the epoch, and the heading reads
        // "originator  [date]:  title", followed by a rule line and then the body.
        meddelandeTexten.setText(minKlient.getOriginator()+"  ["+new Date(minKlient.getCreateTime()).toString()+"]:  "+minKlient.getTitle()+
                                 "\n________________________________________\n" + minKlient.getText());
      }
    catch(Exception e)
      {
        Message.showError("HÄMTA_MEDDELANDE",this,e);
      }
  }


  public void Remove() throws Exception
  {

    // An empty selection throws with a translated text; otherwise each selected index, in
    // ascending order, is passed to removeMessage.
    int[] selected  = titlarsTexter.getSelectedIndices();
    if (selected.length == 0)
      throw new Exception(Text.toText("INTE_VALT_MEDDELANDE"));
    for (int i : selected)
      {
      minKlient.removeMessage(i);
      }
  }



  public void SparaMeddelandeText()
  {
  }


  public void board_changed()
  {
    LästitlarsText();
  }





}
