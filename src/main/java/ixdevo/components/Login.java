/*
 * Builds a login panel with a user-name field and a password field, which the static get method
 * hosts in a ChampDialog. Enter in the name field moves focus to the password field, and Enter in
 * the password field asks the owner dialog to exit. ok stores the name and password pair in a
 * static field and cancel clears it. get reads that field after showDialog returns and throws
 * CancelException when it is null.
 */
package ixdevo.components;

import ixdevo.util.CancelException;
import ixdevo.util.StringStringRecord;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**Dialog for Login and passwd etc
 */

public class Login extends ChampDialogPanel {

  private JTextField LoginText = new JTextField();
  private JLabel LoginLabel = new DLabel("LOGIN");
  private JLabel PasswdLabel = new DLabel("PASSWD" , ":");
  private JPasswordField PaswdText = new JPasswordField();
  /**
   * Static so that get, which creates its Login internally, can read the result after the dialog
   * closes; it is shared by all Login instances.
   */
  private static StringStringRecord returvärde = null;
  private ChampDialog Husse = null;

  public Login() {
    LoginLabel.setPreferredSize(new Dimension(100,18));
    LoginText.setEditable(true);
    LoginText.addKeyListener(new KeyAdapter(){
      public void keyTyped(KeyEvent e){
        if (e.getKeyChar() == '\n') gåTillPaswd();
      }
    });

		JPanel loginpanel = new JPanel();
		loginpanel.add(LoginLabel);
    LoginText.setPreferredSize(new Dimension(100,18));
    loginpanel.add(LoginText);

    PasswdLabel.setPreferredSize(new Dimension(100,18));
    PaswdText.setEditable(true);
    PaswdText.setPreferredSize(new Dimension(100,18));
    PaswdText.addKeyListener(new KeyAdapter(){
      public void keyTyped(KeyEvent e){
        if (e.getKeyChar() == '\n') Avsluta();
      }
    });

    setLayout(new BorderLayout());

    JPanel Centralpanel = new JPanel();
    Centralpanel.setLayout(new BorderLayout());
    Centralpanel.add(loginpanel, BorderLayout.NORTH);

    JPanel passwdpanel = new JPanel();
    passwdpanel.add(PasswdLabel, null);
    passwdpanel.add(PaswdText, null);
    Centralpanel.add(passwdpanel, BorderLayout.SOUTH);

    LoginText.requestFocus();
    this.addComponentListener(new ComponentAdapter() {
      public void componentShown(ComponentEvent e) {
        LoginText.requestFocus();
      }
    });

    add(Centralpanel);
  }

  private void gåTillPaswd() {
    PaswdText.requestFocus();
  }
  private void gåTillLogin() {
    LoginText.requestFocus();
  }

  public void registerOwnerDialog(ChampDialog Husse) {
    this.Husse = Husse;
  }

  /**
   * Husse must be set through registerOwnerDialog before Enter is pressed in the password field.
   */
  private void Avsluta() {
    Husse.exit();
  }

  public void ok() {
    returvärde = new StringStringRecord(LoginText.getText(), getPasswd());
  }

  public void cancel() {
    returvärde = null;
  }

  /**
   * Appends the characters from getPassword one at a time into a String; an empty field gives an
   * empty string.
   */
  private String getPasswd() {
    char [] Hemlig = PaswdText.getPassword();
    String passwd = "";
    for (int i=0; i<Hemlig.length; i++) {
      passwd += Hemlig[i];
    }
    return passwd;
  }

  public static StringStringRecord get(String ParentName) throws Exception{
    ChampDialog cd = new ChampDialog(ParentName, new Login());
    cd.setMinimumSize(230,120);
    cd.setMaximumSize(400,300);
    cd.showDialog();
    // A null value here means ok did not store a result, so the call is reported as cancelled.
    if (returvärde == null) throw new CancelException();
    return returvärde;
  }
}
