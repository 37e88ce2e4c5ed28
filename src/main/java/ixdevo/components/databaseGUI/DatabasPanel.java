/*
 * Shows the login form for one database and opens a connection through its ChampDbManager with the
 * values typed in. The constructor fills host, port, database name and login from the manager and
 * lays them out with a heading as five label/field rows. Enter moves focus from host to database
 * name, from database name to login and from login to password, and Enter in the password field
 * asks the owner to exit. openDatabaseConnection reads all fields only when it is called, so it
 * sees the user's latest edits.
 */
package ixdevo.components.databaseGUI;

import ixdevo.components.CLabel;
import ixdevo.components.DLabel;
import ixdevo.components.DTextField;
import ixdevo.components.ExitInterface;
import ixdevo.components.MenuData;
import ixdevo.database.ChampDbManager;
import ixdevo.database.DatabaseConnection;
import ixdevo.texts.TextRegister;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * The class DatabasPanel shows the login fields (host, port, database name,
 * login and password) for one database and opens a connection through its
 * ChampDbManager.
 */

public class DatabasPanel extends JPanel
{
  private JPanel Överpanel       = new JPanel();
  private JPanel Centralpanel    = new JPanel();

	/**
	 * Five rows by two columns matches the five label/field pairs added in order below.
	 */
	private GridLayout gridLayout1     = new GridLayout(5,2);

  private JTextField Hosttext        = new DTextField();
  private JTextField Porttext        = new DTextField();
  private JTextField Databasnamntext       = new DTextField();
  private JTextField LoginText       = new DTextField();
  private JPasswordField PaswdText     = new JPasswordField();

  /**
   * Set only by the three-argument constructor; while it is null, Enter in the password field does
   * nothing.
   */
  private ExitInterface ägare       = null;

  ChampDbManager Manager;

	public DatabasPanel(ChampDbManager Manager, ExitInterface ägare,TextRegister Textpanelen)
  {
  	// Builds the whole form first, then records the owner.
  	this(Manager,Textpanelen);

    this.ägare       = ägare;

  }

  public DatabasPanel(ChampDbManager Manager,TextRegister Textpanelen)
  {

    this.Manager = Manager;

    JPanel Rubrik = new JPanel();
    // The heading combines the text key "LOGGA_PÅ" with the database name after a space, in the
    // heading font.
    JLabel ORlabel1 = new CLabel("LOGGA_PÅ",
    									" "+Manager.getDatabaseName(),
    											MenuData.TextFonts.Rubrik,Textpanelen);
  	Rubrik.add(ORlabel1);

    Centralpanel.setLayout(gridLayout1);

    Hosttext.setText(Manager.getHost());
    Hosttext.setEditable(true);

    // Enter in the host field skips the port field and goes straight to the database name, and the
    // port field has no Enter handling of its own.
    Hosttext.addKeyListener(new KeyAdapter()
    {public void keyTyped(KeyEvent e)
    {
    	if   (e.getKeyChar() =='\n') // Enter
      	gaTillDatabasnamn();
    };
	});

    JLabel Hostlabel = new DLabel("DATABAS_HOST",":");

    // The port is turned into text by appending it to an empty string.
    Porttext.setText((Manager.getPort()) + "");
    Porttext.setEditable(true);
    JLabel Portlabel = new DLabel("DATABAS_PORT",":");

    Databasnamntext.setText(Manager.getSid());
    JLabel Databasnamnlabel = new DLabel("DATABAS_NAMN",":");
    Databasnamntext.setEditable(true);

    Databasnamntext.addKeyListener(new KeyAdapter()
    {public void keyTyped(KeyEvent e)
    {
    	if   (e.getKeyChar() =='\n') // Enter
      	gaTillLogin();
    };
	});


    LoginText.setText(Manager.getLogin());
    LoginText.setEditable(true);

    LoginText.addKeyListener(new KeyAdapter()
    {public void keyTyped(KeyEvent e)
    {
    	if   (e.getKeyChar() =='\n') // Enter
      	gaTillPaswd();
    };
	});


    JLabel LoginLabel = new DLabel("LOGIN",":");

    PaswdText.setEditable(true);
    // Enter in the password field ends the form through Avsluta.
    PaswdText.addKeyListener(new KeyAdapter()
    {public void keyTyped(KeyEvent e)
    {
    	if   (e.getKeyChar() =='\n') // Enter
      	Avsluta();
    };
	});

    JLabel PasswdLabel = new DLabel("PASSWD",":");


    this.setLayout(new BorderLayout());
    add(Överpanel, BorderLayout.NORTH);
    Överpanel.add(Rubrik, null);
    add(Centralpanel, BorderLayout.CENTER);

    Centralpanel.add(Hostlabel, null);
    Centralpanel.add(Hosttext, null);
    Centralpanel.add(Portlabel, null);
    Centralpanel.add(Porttext, null);
    Centralpanel.add(Databasnamnlabel, null);
    Centralpanel.add(Databasnamntext, null);
    Centralpanel.add(LoginLabel, null);
    Centralpanel.add(LoginText, null);
    Centralpanel.add(PasswdLabel, null);
    Centralpanel.add(PaswdText, null);

    // Focus goes to the login field when it is empty, otherwise to the password field. The
    // listener repeats the request each time the panel is shown, so the focus is set once the
    // panel is on screen.
    if (LoginText.getText().length() < 1)
    {
    	LoginText.requestFocus();
    	addComponentListener(new ComponentAdapter()
      {
        public void componentShown(ComponentEvent e)
        {
          LoginText.requestFocus();
        }
      }
    );

    }
    else
    {
    	PaswdText.requestFocus();
    	addComponentListener(new ComponentAdapter()
      {
        public void componentShown(ComponentEvent e)
        {
          PaswdText.requestFocus();
        }
      }
    );
}
  }

  private String getPasswd()
  {
    // The password is copied from the returned char array one character at a time, so an empty
    // field gives "".
    char[] Hemlig = PaswdText.getPassword();
    String passwd = "";
    for (int i = 0; i < Hemlig.length; i++)
    	passwd += Hemlig[i];
    return passwd;
  }

  /**
   * Values are passed exactly as typed, the port as text, and any exception from the manager
   * propagates to the caller.
   */
  protected DatabaseConnection openDatabaseConnection() throws Exception
	{
		return Manager.openDatabaseConnection(
		Hosttext.getText(),
		Porttext.getText(),
		Databasnamntext.getText(),
		LoginText.getText(),
		getPasswd());
	}


// Ingen roll längre
 protected void setRoleCreator(DatabaseConnection dbk) throws Exception
	{
	}



  /**
   * These helpers carry out the Enter-key chain by moving focus to the next field.
   */
  private void gaTillPaswd()
  { PaswdText.requestFocus(); }
  private void gaTillLogin()
  { LoginText.requestFocus(); }
  private void gaTillDatabasnamn()
  { Databasnamntext.requestFocus(); }
  /**
   * Closes the form through the owner only when one was registered.
   */
  private void Avsluta()
  { if (ägare != null) ägare.exit(); }
}
