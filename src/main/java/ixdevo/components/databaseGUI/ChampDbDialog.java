package ixdevo.components.databaseGUI;

import ixdevo.components.CHeaderLabel;
import ixdevo.components.ChampDialog;
import ixdevo.components.ChampDialogPanel;
import ixdevo.components.DTabbedPane;
import ixdevo.components.ExitInterface;
import ixdevo.components.Message;
import ixdevo.database.ChampDbManager;
import ixdevo.database.DatabaseConnection;
import ixdevo.texts.Text;
import ixdevo.texts.TextRegister;
import ixdevo.util.CancelException;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/** Klassen ChampDbDialog skapar en panel med en flik per databas
 * och som presenteras av klassen ChampDialog.
 * Så här:
 * <br>
 * ChampDbDialog.open(programnamnet);
 */

public class ChampDbDialog extends ChampDialogPanel
{
	private JPanel Överpanel = new JPanel();
	private TextRegister textRegister = new TextRegister();
	private JLabel ORlabel = new CHeaderLabel("VÄLJ_DATABAS",textRegister);

	private JTabbedPane Databaserna = new DTabbedPane();

  private ChampDbDialog()
  {
  	setLayout(new BorderLayout());
		add(Överpanel,BorderLayout.NORTH);
		Överpanel.add(ORlabel,null);
		add(Databaserna,BorderLayout.CENTER);
  }

  // Flikarna behöver dialogen som ägare, och dialogen skapas
  // först efter panelen, så initieringen fortsätter här:

  private void fortsattInitieringen(ExitInterface agare)
  {
		Vector<ChampDbManager> Databaser = ChampDbManager.getDatabases();
		for (int i=0; i < Databaser.size(); i++)
			Databaserna.add(Databaser.get(i).getDatabaseName(),new DatabasPanel(Databaser.get(i),agare,textRegister));
	}


	private static boolean Angrad = true;
	private static DatabaseConnection Kontot = null;

	public void cancel()
	{
		textRegister.finalize();
		Angrad = true;
	}

	public void ok() throws Exception
	{
		Angrad = false;
		try
		{
			DatabasPanel DP = (DatabasPanel) Databaserna.getSelectedComponent();
			Kontot = DP.openDatabaseConnection();
			textRegister.finalize();
		}
		catch (Exception e2)
		{
			Message.visaError(this,Text.toText("LOGIN_FEL")+": \n" + e2.getMessage(),new Dimension(300,200));
			throw new CancelException();
		}
  }

	/** Denna metod visar dialogen och returnerar en databasförbindelse,
	 * såvida inte dialogen har avbrutits. <br>
	 *  Vid avbrott stoppas koden med "CancelException"-avbrott. */

  public static DatabaseConnection open(String programName) throws Exception
  {
  	ChampDbDialog cdb = new ChampDbDialog();

		ChampDialog cf = new ChampDialog(programName,cdb);

		cdb.fortsattInitieringen(cf);
		// Flikarna får dialogen som ägare

		cf.setLanguageFlag();

  	cf.showDialog();
  	if (Angrad == false)
  		return Kontot;
  	else
  		throw new CancelException();
	}
}
