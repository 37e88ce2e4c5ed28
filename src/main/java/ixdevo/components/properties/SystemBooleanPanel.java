/*
 * Edits a boolean system constant with a check box that starts at the constant's current value,
 * and writes the box state back on apply.
 */
package ixdevo.components.properties;

import ixdevo.texts.TextRegister;
import ixdevo.util.systemConstants.SystemBoolean;

import javax.swing.JCheckBox;

	public class SystemBooleanPanel extends SystemConstantPanel
		{
		private SystemBoolean Konstanten;
		private JCheckBox	valet = new JCheckBox();

		public SystemBooleanPanel(SystemBoolean Konstanten, TextRegister Textregistreraren)
			{ this.Konstanten = Konstanten;
			boolean defaultvärde = Konstanten.getValue();

			valet.setSelected(defaultvärde);

			this.add(new Panelen(Konstanten,valet,Textregistreraren));
			}


		protected void setToDefault()
			{ valet.setSelected(Konstanten.getDefaultValue());
			}



		/**
		 * Falls back to the default when no parameter value was given, so the box always receives
		 * a value.
		 */
		protected void setToParameter()
			{ boolean nyaVärdet;
			if (Konstanten.isParameterValueGiven())
				{ nyaVärdet = Konstanten.getParameterValue();
				}
			else
				{ nyaVärdet = Konstanten.getDefaultValue();
				}
			valet.setSelected(nyaVärdet);
			}


		/**
		 * Picks the first value that is present, in the order preference, parameter, default.
		 */
		protected void setToPreference()
			{ boolean nyaVärdet;
			if (Konstanten.isPreferValueGiven())
				{ nyaVärdet = Konstanten.getPreferValue();
				}
			else if (Konstanten.isParameterValueGiven())
				{ nyaVärdet = Konstanten.getParameterValue();
				}
			else
				{ nyaVärdet = Konstanten.getDefaultValue();
				}
			valet.setSelected(nyaVärdet);
			}


		protected void setToCurrent()
			{ valet.setSelected(Konstanten.getValue());
			}


		public void apply()
			{ Konstanten.setValue(valet.isSelected());
			}

		/**
		 * Compares the current value with the box state, so after apply, or after setToCurrent,
		 * this returns false.
		 */
		public boolean isChanged()
			{ return (Konstanten.getValue() != valet.isSelected());
			}

		}
