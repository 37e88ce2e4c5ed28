/*
 * Shows one group of system constants as a settings page and writes edited values back to those
 * constants. The constructor reads the group's constant ids, builds one editor row per constant by
 * its type and keeps those rows in minaPaneler. The four reset buttons on the right only refill
 * the editors, and nothing reaches the constants until apply runs. apply writes the changed rows
 * and then notifies every observer registered through RegisteraObserverare.
 */
package ixdevo.components.properties;

import ixdevo.components.CButton;
import ixdevo.components.CLabel;
import ixdevo.components.MenuData;
import ixdevo.components.Message;
import ixdevo.texts.TextRegister;
import ixdevo.util.systemConstants.GroupInfo;
import ixdevo.util.systemConstants.SystemBoolean;
import ixdevo.util.systemConstants.SystemColor;
import ixdevo.util.systemConstants.SystemConstant;
import ixdevo.util.systemConstants.SystemEnum;
import ixdevo.util.systemConstants.SystemFile;
import ixdevo.util.systemConstants.SystemInteger;
import ixdevo.util.systemConstants.SystemString;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class PropertyPanel extends JPanel
	{ private Dimension ButtonDimension = new Dimension(160,20);

	private GroupInfo gruppen;

	/**
	 * Holds only the rows that were actually built, in the order the group's iterator gave the
	 * constant ids, and every bulk operation below walks this list.
	 */
	private Vector<SystemConstantPanel> minaPaneler = new Vector<SystemConstantPanel>();

	/**
	 * Observable.setChanged is protected, so this subclass exposes it together with
	 * notifyObservers in one call.
	 */
	private class Observerare extends Observable
		{ private void ändrad()
			{ this.setChanged();
			this.notifyObservers();
			}
		}

	private Observerare observeraren = new Observerare();



	public PropertyPanel(GroupInfo gruppen, TextRegister Textregistreraren)
		{ this.gruppen = gruppen;
		this.setLayout(new BorderLayout());

		JPanel Överpanel = new JPanel();
		JPanel Rubrik = new JPanel();
			JLabel RubrikLabel = new CLabel(gruppen.getHeaderIndex(),MenuData.TextFonts.Rubrik,Textregistreraren);
			Rubrik.add(RubrikLabel);
		Överpanel.add(Rubrik);
		this.add(Överpanel,BorderLayout.NORTH);


		JPanel Vänsteromfattningspanel = new JPanel();
		JPanel Vänsterpanel = new JPanel();
			Vänsteromfattningspanel.add(Vänsterpanel);
		this.add(Vänsteromfattningspanel,BorderLayout.CENTER);
		Vänsterpanel.setLayout(new BoxLayout(Vänsterpanel, BoxLayout.Y_AXIS));

		// Each id is resolved together with the group id, so the same id in another group can
		// yield a different constant.
		Iterator<String> konstant_idena = gruppen.getConstants();
		while(konstant_idena.hasNext())
			{ SystemConstant sk = SystemConstant.getSystemConstant(gruppen.getGroup_id(),konstant_idena.next());
			SystemConstantPanel panelen = null;
			// The first matching type wins, and each editor is handed the typed constant it will
			// read and write.
			if (sk instanceof SystemEnum)
				{ panelen = new SystemEnumPanel((SystemEnum)sk, Textregistreraren);
				}
			else if (sk instanceof SystemString)
				{ panelen = new SystemStringPanel((SystemString)sk, Textregistreraren);
				}
			else if (sk instanceof SystemBoolean)
				{ panelen = new SystemBooleanPanel((SystemBoolean)sk, Textregistreraren);
				}
			else if (sk instanceof SystemInteger)
				{ panelen = new SystemIntegerPanel((SystemInteger)sk, Textregistreraren);
				}
			else if (sk instanceof SystemFile)
				{ panelen = new SystemFilePanel((SystemFile)sk, Textregistreraren);
				}
			else if (sk instanceof SystemColor)
				{ panelen = new SystemColorPanel((SystemColor)sk, Textregistreraren);
				}
			else
				{ System.out.println("Internt fel: Systemkonstant som det saknas panel för: " + sk.getConstantExplanationIndex());
				}
			// For a type with no matching editor, panelen stays null, so that constant gets no row
			// and is left out of minaPaneler, and therefore out of every apply and reset.
			if (panelen != null)
				{ Vänsterpanel.add(panelen);
				minaPaneler.add(panelen);
				}
			}

		// Glue after the last row takes up any spare height in the vertical box.
		Vänsterpanel.add(Box.createVerticalGlue());

		this.add(new RightPanel(Textregistreraren),BorderLayout.EAST);
		}



	protected String getGruppName()
		{ return gruppen.getHeaderIndex();
		}


	/**
	 * Returns true as soon as one row reports a change, and false when the list is empty.
	 */
	protected boolean ändrad()
		{ for (int i=0;i<minaPaneler.size();i++)
			{ if ((minaPaneler.get(i)).isChanged())
				{ return true;
				}
			}
		return false;
		}


	/**
	 * Entry point for the apply button, where any exception thrown while applying becomes an error
	 * dialog of 300 by 200 instead of propagating.
	 */
	protected void applyLocally()
		{ try
			{ this.apply();
			}
		catch(Exception e)
			{ Message.visaError(this,e.getMessage(),new Dimension(300,200));
			}
		}



	/**
	 * Writes only the rows whose editor differs from the constant's current value. If one row
	 * throws, the loop stops there: earlier rows stay written, later rows are skipped and
	 * observers are not notified.
	 */
	protected void apply() throws Exception
		{ for (int i=0;i<minaPaneler.size();i++)
			{ SystemConstantPanel skp = minaPaneler.get(i);
			if (skp.isChanged())
				{ skp.apply();
				}
			}
		// setChanged is called unconditionally, so observers are notified even when no row had
		// changed.
		observeraren.ändrad();
		}



	protected void RegisteraObserverare(Observer o)
		{ observeraren.addObserver(o);
		}




	/**
	 * This reset and the three below it only update editor widgets, and the constants themselves
	 * change only on a later apply.
	 */
	protected void setToDefault()
		{ for (int i=0;i<minaPaneler.size();i++)
			{ (minaPaneler.get(i)).setToDefault();
			}
		}




	protected void setToParameter()
		{ for (int i=0;i<minaPaneler.size();i++)
			{ (minaPaneler.get(i)).setToParameter();
			}
		}




	protected void setToPreference()
		{ for (int i=0;i<minaPaneler.size();i++)
			{ (minaPaneler.get(i)).setToPreference();
			}
		}


	protected void setToCurrent()
		{ for (int i=0;i<minaPaneler.size();i++)
			{ (minaPaneler.get(i)).setToCurrent();
			}
		}


	/**
	 * Places the four reset buttons in the NORTH area and the apply button alone in the SOUTH
	 * area.
	 */
	private class RightPanel extends JPanel
		{ private RightPanel(TextRegister Textregistreraren)
			{ this.setLayout(new BorderLayout());
			JPanel Övre = new JPanel();
				// Four rows, one column, a 1 px horizontal gap and an 8 px vertical gap; with 160
				// by 20 buttons the grid prefers 160 by 4·20+3·8 = 104.
				Övre.setLayout(new GridLayout(4,1,1,8));

			JPanel Nedre = new JPanel();
			this.add(Övre,BorderLayout.NORTH);
			this.add(Nedre,BorderLayout.SOUTH);

			JButton DefaultKnapp = new CButton("SÄTT_DEFAULT",MenuData.TextFonts.Standard,Textregistreraren);
				DefaultKnapp.setPreferredSize(ButtonDimension);
				DefaultKnapp.addActionListener
					(new ActionListener()
					 { public void actionPerformed(ActionEvent e)
						{ setToDefault();
						}
					 }
					);

			JButton ParameterKnapp = new CButton("SÄTT_PARAMETER",MenuData.TextFonts.Standard,Textregistreraren);
				ParameterKnapp.setPreferredSize(ButtonDimension);
				ParameterKnapp.addActionListener
					(new ActionListener()
					 { public void actionPerformed(ActionEvent e)
						{ setToParameter();
						}
					 }
					);

			JButton PreferensKnapp = new CButton("SÄTT_TO_PREFERENS",MenuData.TextFonts.Standard,Textregistreraren);
				PreferensKnapp.setPreferredSize(ButtonDimension);
				PreferensKnapp.addActionListener
					(new ActionListener()
					 { public void actionPerformed(ActionEvent e)
						{ setToPreference();
						}
					 }
					);

			JButton AktuellKnapp = new CButton("SÄTT_TO_AKTUELLT",MenuData.TextFonts.Standard,Textregistreraren);
				AktuellKnapp.setPreferredSize(ButtonDimension);
				AktuellKnapp.addActionListener
					(new ActionListener()
					 { public void actionPerformed(ActionEvent e)
						{ setToCurrent();
						}
					 }
					);
				Övre.add(DefaultKnapp);
				Övre.add(ParameterKnapp);
				Övre.add(PreferensKnapp);
				Övre.add(AktuellKnapp);


			// Runs applyLocally, so a failure shows a dialog rather than escaping the event
			// handler.
			JButton Verkställsknapp = new CButton("VERKSTÄLL_PREFS",MenuData.TextFonts.Standard,Textregistreraren);
				Verkställsknapp.setPreferredSize(ButtonDimension);
				Verkställsknapp.addActionListener
					(new ActionListener()
					 { public void actionPerformed(ActionEvent e)
						{ applyLocally();
						}
					 }
					);

				Nedre.add(Verkställsknapp);
			}
		}



	}
