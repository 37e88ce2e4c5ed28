/*
 * Edits an enum system constant through a combo box filled with the constant's allowed values. The
 * box starts at the current value and writes its selection back on apply.
 */
package ixdevo.components.properties;

import ixdevo.components.CComboBox;
import ixdevo.texts.TextRegister;
import ixdevo.util.systemConstants.SystemEnum;

import javax.swing.JComboBox;

	public class SystemEnumPanel extends SystemConstantPanel
		{
		private SystemEnum Konstanten;
		private JComboBox	valet;

		public SystemEnumPanel(SystemEnum Konstanten, TextRegister Textregistreraren)
			{ this.Konstanten = Konstanten;
			Enum defaultvärde = Konstanten.getValue();

			// The items come from getDefaultValues, so every value later passed to setSelectedItem
			// should be one of them for the selection to show.
			valet = new CComboBox(Konstanten.getDefaultValues(),Textregistreraren);
			valet.setSelectedItem(defaultvärde);

			this.add(new Panelen(Konstanten,valet,Textregistreraren));
			}


		protected void setToDefault()
			{ valet.setSelectedItem(Konstanten.getDefaultValue());
			}



		/**
		 * Uses the parameter value when one was given, and the default otherwise.
		 */
		protected void setToParameter()
			{ Enum nyaVärdet;
			if (Konstanten.isParameterValueGiven())
				{ nyaVärdet = Konstanten.getParameterValue();
				}
			else
				{ nyaVärdet = Konstanten.getDefaultValue();
				}
			valet.setSelectedItem(nyaVärdet);
			}


		/**
		 * Picks the first value that is present, in the order preference, parameter, default.
		 */
		protected void setToPreference()
			{ Enum nyaVärdet;
			if (Konstanten.isPreferValueGiven())
				{ nyaVärdet = Konstanten.getPreferValue();
				}
			else if (Konstanten.isParameterValueGiven())
				{ nyaVärdet = Konstanten.getParameterValue();
				}
			else
				{ nyaVärdet = Konstanten.getDefaultValue();
				}
			valet.setSelectedItem(nyaVärdet);
			}


		protected void setToCurrent()
			{ valet.setSelectedItem(Konstanten.getValue());
			}


		/**
		 * The selection is cast back to Enum, which holds because the box was filled from the
		 * constant's enum values.
		 */
		public void apply()
			{ Konstanten.setValue((Enum)valet.getSelectedItem());
			}

		/**
		 * Compares by identity, which matches enum constants exactly.
		 */
		public boolean isChanged()
			{ return (Konstanten.getValue() != valet.getSelectedItem());
			}

		}
