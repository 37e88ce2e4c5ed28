/*
 * Asks the user for one line of text inside a ChampDialog and hands the trimmed answer back to the
 * caller. The constructor stacks a heading label above a row that holds a question icon, spacing
 * and a padded text field. Pressing Enter in the field makes the owner dialog, registered through
 * registerOwnerDialog, exit. ok and cancel write the outcome into static fields, and the static
 * getString shows the dialog, then reads those fields to return the text or throw CancelException.
 */
package ixdevo.components;

import ixdevo.util.CancelException;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 *
 * <p>Description: Klassen StringReturnPanel visas i en ChampDialog och
 * låter användaren fylla i en sträng.
 * När dialogen stängs med OK fångas svaret upp och returneras.</p>
 */


public class StringReturnPanel extends ChampDialogPanel
{


	/**
	 * Preferred size of the question icon, also used as the minimum size of the tomrum spacer.
	 */
	private Dimension figurstorlek     = new Dimension(50,90);
	private Dimension Mellanstorlek    = new Dimension(10,10);
	private Dimension ÖverUnderYta     = new Dimension(5,10);
	private Dimension StringFieldstorlek   = new Dimension(150,20);
	private Dimension OmgivningsFieldstorlek   = new Dimension(150,30);
	/**
	 * Ok and svarsSträng are static, so every instance shares them and they keep the outcome of
	 * the most recent dialog until getString reads them.
	 */
	private static boolean Ok;
	private JTextField svarstext = null;
	private static String svarsSträng = null;

	// Konstruktionen sköter inte detta:
	// dialogen visas utanför

	public StringReturnPanel(String Rubrik)
	{
		ClassLoader cl = this.getClass().getClassLoader();
		// The icon is looked up on the classpath through this class's own loader, so the image
		// must be packaged under that path.
		JLabel figur = new JLabel(new ImageIcon(cl.getResource("ixdevo/images/Question.gif")));

		setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));



		// Överpanel
		// =========

		JLabel övre = new JLabel("   ");
		// Without a heading the label keeps its three blanks and only gets the small ÖverUnderYta
		// size, so it still leaves a gap above the row.
		if (Rubrik != null)
		{
			övre.setText(Rubrik);
			add(övre);
		}
		else
			övre.setPreferredSize(ÖverUnderYta);

		övre.setBackground(Color.WHITE);
		övre.setForeground(Color.black);
		// A fixed 10-pixel strut sits above the heading, while the glue below takes up any extra
		// height.
		add(Box.createVerticalStrut(10));
		add(övre);
		add(Box.createVerticalGlue());

		// Mellanpanel
		// ===========

		// Innehåll: figur X vanlig mellantom X tomrum

		JPanel Inre = new JPanel();
		// The row runs left to right and is non-opaque, so the white panel background shows
		// through it.
		Inre.setLayout(new BoxLayout(Inre,BoxLayout.X_AXIS));
		Inre.setOpaque(false);

		figur.setPreferredSize(figurstorlek);
		Inre.add(figur);

		JLabel mellantom = new JLabel("   ");
		mellantom.setPreferredSize(Mellanstorlek);
		Inre.add(mellantom);

		JLabel tomrum = new JLabel("   ");
		tomrum.setBackground(Color.WHITE);
		tomrum.setMinimumSize(figurstorlek);
		Inre.add(tomrum);

		// Presentera det inre centralt

		add (Inre);
		add(Box.createVerticalGlue());


		// Lägg till Sträng-inmatningsfältet
		// =================================

		svarstext = new DTextField();
		svarstext.setPreferredSize(StringFieldstorlek);
		svarstext.setBorder(BorderFactory.createEtchedBorder());

		// Enter arrives as the character '\n' in keyTyped.
		svarstext.addKeyListener(new KeyAdapter()
			{public void keyTyped(KeyEvent e)
			{
				if   (e.getKeyChar() =='\n') // Enter
	      	triggaOK();
	    };
		});


		// The field sits in a column between two 150x30 padding labels with glue around it, so it
		// stays vertically centred beside the icon.
		JPanel svarsomgivning = new JPanel();
		svarsomgivning.setLayout(new BoxLayout(svarsomgivning,BoxLayout.Y_AXIS));
		svarsomgivning.setOpaque(false);

		JLabel extraÖver = new JLabel("   ");
		extraÖver.setPreferredSize(OmgivningsFieldstorlek);
		extraÖver.setOpaque(false);
		svarsomgivning.add(extraÖver);
		svarsomgivning.add(Box.createVerticalGlue());
		svarsomgivning.add(svarstext);
		svarsomgivning.add(Box.createVerticalGlue());

		JLabel extraUnder = new JLabel("   ");
		extraUnder.setPreferredSize(OmgivningsFieldstorlek);
		extraUnder.setOpaque(false);
		svarsomgivning.add(extraUnder);


		Inre.add(svarsomgivning);
		Inre.add(tomrum);

		// Underpanel
		// ==========

		JLabel nedre = new JLabel("   ");
		nedre.setPreferredSize(ÖverUnderYta);
		nedre.setBackground(Color.WHITE);


		setBackground(Color.WHITE);
	}


	ChampDialog husse = null;

	/**
	 * Must be called before the user can press Enter, because triggaOK calls exit on husse without
	 * checking it.
	 */
	public void registerOwnerDialog(ChampDialog husse)
  {
    this.husse = husse;
  }


	private void triggaOK()	{ husse.exit(); }

	public void ok()
	{
		Ok=true;

		if (svarstext != null)
		{
			// Trimming drops surrounding blanks, so a typed "  abc " is returned as "abc".
			svarsSträng = svarstext.getText();
			svarsSträng = svarsSträng.trim();
		}
	}

	public void cancel()
	{
		// Only the flag is cleared; svarsSträng keeps its old value, but getString never returns
		// it while Ok is false.
		Ok=false;
	}

			/** Denna metod visar dialogen och returnerar
				* en strängvärd input, såvida inte dialogen har avbrutits. <br>
				* Vid avbrott stoppas koden med "CancelException"-avbrott. */

	public static String getString(Component Parent, String Meddelandet) throws CancelException
			{
				// The dialog is limited to between 230x120 and 400x300, and Ok is only read after
				// showDialog returns.
				ChampDialog cd = new ChampDialog(Parent,
									new StringReturnPanel(Meddelandet));
				cd.setMinimumSize(230,120);
				cd.setMaximumSize(400,300);
				cd.showDialog();

				if (Ok)
					return svarsSträng;
				else
					throw new CancelException();
			}


}
