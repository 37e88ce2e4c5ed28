/*
 * Edits a directory-valued system constant with a text field and a Browse button. The field starts
 * at the current value, the reset methods refill it, and the button fills it from a directory
 * chooser. apply writes the field back only when it is non-empty.
 */
package ixdevo.components.properties;

import ixdevo.components.CTextField;
import ixdevo.components.DButton;
import ixdevo.texts.Text;
import ixdevo.texts.TextRegister;
import ixdevo.util.CancelException;
import ixdevo.util.systemConstants.SystemFile;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

 public class SystemFilePanel extends SystemConstantPanel
	 {
	 private SystemFile Konstanten;
	 private JButton		valknapp = new DButton("Browse");
	 /**
	  * Package-private and assigned in the constructor, then shared by every reset method, apply,
	  * isChanged and the chooser callback.
	  */
	 JTextField directorynamnet = null;


	 public SystemFilePanel(SystemFile Konstanten, TextRegister Textregistreraren)
		 { this.Konstanten = Konstanten;
		 String defaultvärde = Konstanten.getValue();
		 Konstanten.getDefaultValues();

		 JPanel valfältet = new JPanel();

		 directorynamnet = new CTextField(Textregistreraren);

		 // The field width is the value width minus the button's preferred width minus 10. For
		 // example, a button 80 wide gives 200 − 80 − 10 = 110, so field and button together stay
		 // within the row's value width.
		 Dimension minDimension = new Dimension(valueDimension.width - valknapp.getPreferredSize().width - 10,valueDimension.height);
		 directorynamnet.setPreferredSize(minDimension);

		 directorynamnet.setText(defaultvärde);

		 valfältet.add(directorynamnet);

		 valknapp.addActionListener
			 (new ActionListener()
				{ public void actionPerformed(ActionEvent e)
						{ chooseDirectory();
						}
				}
			 );

		 valfältet.add(valknapp);

		 this.add(new Panelen(Konstanten,valfältet,Textregistreraren));
		 }


	 protected void setToDefault()
		 { directorynamnet.setText(Konstanten.getDefaultValue());
		 }



	 protected void setToParameter()
		 { String nyaVärdet;
		 if (Konstanten.isParameterValueGiven())
			 { nyaVärdet = Konstanten.getParameterValue();
			 }
		 else
			 { nyaVärdet = Konstanten.getDefaultValue();
			 }
		 directorynamnet.setText(nyaVärdet);
		 }


	 /**
	  * Picks the first value that is present, in the order preference, parameter, default.
	  */
	 protected void setToPreference()
		 { String nyaVärdet;
		 if (Konstanten.isPreferValueGiven())
			 { nyaVärdet = Konstanten.getPreferValue();
			 }
		 else if (Konstanten.isParameterValueGiven())
			 { nyaVärdet = Konstanten.getParameterValue();
			 }
		 else
			 { nyaVärdet = Konstanten.getDefaultValue();
			 }
		 directorynamnet.setText(nyaVärdet);
		 }


	 protected void setToCurrent()
		 { directorynamnet.setText(Konstanten.getValue());
		 }


	 /**
	  * An empty field leaves the constant's value unchanged, so clearing the text never stores an
	  * empty directory.
	  */
	 public void apply() throws Exception
		 { String val = directorynamnet.getText();
		 if (val.length() > 0)
			{ Konstanten.setValue(directorynamnet.getText());
			}
		 }

	 /**
	  * Compares text by content, so any edit, including clearing the field, counts as a change.
	  */
	 public boolean isChanged()
		 { return (!Konstanten.getValue().equals(directorynamnet.getText()));
		 }

 /**
  * The chosen directory only fills the field and is stored later by apply. Cancelling leaves the
  * field as it was, and any other failure shows an error dialog.
  */
 private void chooseDirectory()
	 { try
		 { directorynamnet.setText(new ixdevo.io.ChampDirecory(Text.toText("TILL_DIRECTORY")).getDirectoryName());
		 }
	 catch(CancelException cancel)
		 { // Det är precis så det ska vara dvs om man har ångrat sig
		 }
	 catch(Exception e)
		 { ixdevo.components.Message.visaError(this,e.getMessage());
		 }
	 }


	 }
