/*
 * Lets the user write a message as a title field plus a scrollable body and sends it through the
 * BoardClient. ok checks that neither part is empty, sends both with putMessage, then makes both
 * fields read-only; every failure shows a dialog and throws, so the caller learns the message was
 * not sent. cancel asks for confirmation only when the body has text, and one answer sends the
 * message through ok. Pressing Enter in the title field moves the cursor to the body.
 */
package WelvaDex.OperatorPanel;

import WelvaDex.client.BoardClient;

import ixdevo.components.ChampDialogPanel;
import ixdevo.components.DLabel;
import ixdevo.components.Message;
import ixdevo.texts.Text;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 *  Panel for entering titel and message.
 */
public class Skapameddelande extends ChampDialogPanel
{
  /**
   * This preferred viewport size of the body's scroll pane, 300 by 200, sets how much room the
   * dialog gives the message text.
   */
  Dimension ViewportStorlek = new Dimension(300,200);


  JPanel      titelpanel = new JPanel();
  JLabel      titellabel = new DLabel("MEDDELANDETITEL");
  JPanel      inre = new JPanel();
  JTextField  TitelTexten = new JTextField();

  JPanel              meddelandepanel = new JPanel();
  JLabel              meddelandelabel = new DLabel("MEDDELANDET");
  JTextArea           Meddelandet = new JTextArea();

  JPanel              nedre = new JPanel();

  private BoardClient minKlient;

  private boolean     skickat =false;

  public Skapameddelande(BoardClient minKlient )
  {
    this.minKlient = minKlient;

    setLayout(new BorderLayout());
    inre.setLayout(new BorderLayout());
    titelpanel.setLayout(new BorderLayout());
    titelpanel.add(titellabel,BorderLayout.NORTH);
    // Enter in the single-line title field moves focus to the body, so the title can be typed and
    // confirmed without the mouse.
    TitelTexten.addKeyListener(new KeyAdapter()
                                 {
                                   public void keyTyped(KeyEvent e)
                                   {
                                     if(e.getKeyChar()==e.VK_ENTER)
                                       {
                                         moveToMessage();
                                       }
                                   }
                                 });
    titelpanel.add(TitelTexten,BorderLayout.SOUTH);
    inre.add(titelpanel,BorderLayout.NORTH);

    meddelandepanel.setLayout(new BorderLayout());
    meddelandepanel.add(meddelandelabel,BorderLayout.NORTH);
    JScrollPane jp = new JScrollPane(Meddelandet);
    meddelandepanel.add(jp,BorderLayout.CENTER);
    jp.getViewport().setPreferredSize(ViewportStorlek);
    inre.add(meddelandepanel,BorderLayout.CENTER);

    add(inre,BorderLayout.CENTER);

    TitelTexten.requestFocus();
  }


  public void ok() throws Exception
  {
    String title = TitelTexten.getText();
    String Huvudtexten = Meddelandet.getText();

    // The title is checked first, so when both parts are empty only the title error is shown; the
    // thrown Exception has no message because the dialog has already told the user.
    if(title.length()== 0)
      {
        JOptionPane.showMessageDialog(this,Text.toText("TOM_TITEL"),
                                      Text.toText("SÄNDA"),JOptionPane.ERROR_MESSAGE);
        throw new Exception();
      }

    if(Huvudtexten.length()==0)
      {
        JOptionPane.showMessageDialog(this,Text.toText("TOM_MEDDELANDE"),
                                      Text.toText("SÄNDA"),JOptionPane.ERROR_MESSAGE);
        throw new Exception();
      }
    // If putMessage fails, its error is shown and the same exception is rethrown, leaving both
    // fields editable for another try; on success skickat is set and both fields become read-only
    // so the sent text cannot change.
    try
      {
        minKlient.putMessage(title,Huvudtexten);
        skickat=true;
        TitelTexten.setEditable(false);
        Meddelandet.setEditable(false);
      }
    catch(Exception e)
      {
        Message.showError("SÄNDA",this,e);
        throw e;
      }
  }

  public void cancel() throws Exception
  {
    String m= Meddelandet.getText();
    // With an empty body, cancel returns at once without asking, even if a title was typed.
    if(m.length()>0)
      {
        int val = JOptionPane.showOptionDialog(null,Text.toText("EJ_SÄNT"),
                                               Text.toText("NYTT_MEDDELANDE"),JOptionPane.DEFAULT_OPTION,
                                               JOptionPane.WARNING_MESSAGE,null,Text.AvbrytNejJaArray(),Text.getAvbrytNejJaArrayJa());
        // Option 0 throws to stop the cancel, option 2 sends through ok and lets its exceptions
        // through, and option 1 or closing the dialog (-1) returns normally.
        switch(val)
          {
          case 0:
            throw new Exception();

          case 2:
            ok();
            break;

          }
      }
  }

  public void moveToMessage()
  {
    Meddelandet.requestFocus();
  }

}
