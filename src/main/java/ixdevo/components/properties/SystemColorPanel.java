/*
 * Edits one SystemColor constant. The background of an opaque label acts as the working value, and
 * a button opens a color chooser to replace it. The label and button are placed inside a Panelen
 * with the constant. The setTo methods only change the swatch, apply() writes the swatch color
 * back to the constant, and isChanged() compares the two.
 */
package ixdevo.components.properties;

import ixdevo.components.DButton;
import ixdevo.texts.TextRegister;
import ixdevo.util.systemConstants.SystemColor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

	public class SystemColorPanel extends SystemConstantPanel
		{
		private SystemColor Konstanten;
		private JButton		valknapp = new DButton("ÄNDRA");
		JLabel color = new JLabel();
		Color defaultValue;


		public SystemColorPanel(SystemColor Konstanten, TextRegister Textregistreraren)
			{ this.Konstanten = Konstanten;
			defaultValue = Konstanten.getValue();

			JPanel valfältet = new JPanel();

			// Swatch width leaves room for the button plus 20 pixels; for example, a 300-wide
			// valueDimension and an 80-wide button give 200. Height is 5 less than
			// valueDimension's.
			Dimension minDimension = new Dimension(valueDimension.width - valknapp.getPreferredSize().width - 20,valueDimension.height - 5);

			color.setPreferredSize(minDimension);
			// A JLabel paints its background only when opaque, and that background is where the
			// working color lives.
			color.setOpaque(true);
			color.setBorder(BorderFactory.createEtchedBorder());
			color.setBackground(defaultValue);

			valfältet.add(color);

			valknapp.addActionListener
				(new ActionListener()
					 { public void actionPerformed(ActionEvent e)
							 { VäljFärg();
							 }
					 }
				);
			valfältet.add(valknapp);

			this.add(new Panelen(Konstanten,valfältet,Textregistreraren));
			}


		protected void setToDefault()
			{ color.setBackground(Konstanten.getDefaultValue());
			}



		/**
		 * Uses the parameter value if one is given, else the default.
		 */
		protected void setToParameter()
			{ Color nyaVärdet;
			if (Konstanten.isParameterValueGiven())
				{ nyaVärdet = Konstanten.getParameterValue();
				}
			else
				{ nyaVärdet = Konstanten.getDefaultValue();
				}
			color.setBackground(nyaVärdet);
			}


		protected void setToPreference()
			{ Color nyaVärdet;
			// The first value given wins, in the order preference, parameter, default.
			if (Konstanten.isPreferValueGiven())
				{ nyaVärdet = Konstanten.getPreferValue();
				}
			else if (Konstanten.isParameterValueGiven())
				{ nyaVärdet = Konstanten.getParameterValue();
				}
			else
				{ nyaVärdet = Konstanten.getDefaultValue();
				}
			color.setBackground(nyaVärdet);
			}


		protected void setToCurrent()
			{ color.setBackground(Konstanten.getValue());
			}


		public void apply() throws Exception
			{ Konstanten.setValue(color.getBackground());
			}

		/**
		 * Compares against the constant's current value, so picking a color and then picking the
		 * original back counts as unchanged.
		 */
		public boolean isChanged()
			{ return !Konstanten.getValue().equals(color.getBackground());
			}


		/**
		 * The chooser opens preset to the swatch color. The constant itself changes only later
		 * through apply().
		 */
		private void VäljFärg()
			{ try
				{ Color vald = javax.swing.JColorChooser.showDialog(this,"HEJ",color.getBackground());
				// null when the chooser was cancelled
				if (vald != null)
					{ color.setBackground(vald);
					}
				}
			catch(Exception e)
				{ }
			}
		}
