/*
 * Builds a tabbed settings dialog. It has one PropertyPanel for each system-constant group that
 * has a header index and is not empty, plus a button strip for applying and saving. Each panel
 * notifies this dialog as its observer, and update() then re-checks whether the Save button should
 * be enabled, based on SystemConstant.anyChanged(). On OK, the user is asked about each changed
 * panel in turn, and a failed apply shows the error and ends with a CancelException. The static
 * show method builds the dialog and hands the content and button strip to ChampDialog.
 */
package ixdevo.components.properties;

import ixdevo.components.CButton;
import ixdevo.components.CLabel;
import ixdevo.components.CTabbedPane;
import ixdevo.components.ChampDialog;
import ixdevo.components.ChampDialogPanel;
import ixdevo.components.ChampYesNoCancelQuestion;
import ixdevo.components.MenuData;
import ixdevo.components.Message;
import ixdevo.texts.Text;
import ixdevo.texts.TextRegister;
import ixdevo.util.CancelException;
import ixdevo.util.systemConstants.GroupInfo;
import ixdevo.util.systemConstants.SystemConstant;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class PropertyDialog extends ChampDialogPanel implements Observer
	{

	public static Dimension 	Dialogdimension = new Dimension(600,400);
	private CTabbedPane			Grupperna = new CTabbedPane();

	private Vector<PropertyPanel> minaPaneler = new Vector<PropertyPanel>();

	private Lampor		Lamporna;

	private	TextRegister	Textregistreraren = new TextRegister();


	public PropertyDialog()
		{ this.setLayout(new BorderLayout());

		// Replaces the field's first pane with one tied to the shared text register. The label,
		// every panel and the buttons also receive that register.
		Grupperna = new CTabbedPane(Textregistreraren);

		JLabel ORlabel = new CLabel("VÄLJ_EGENSKAPER",MenuData.TextFonts.Rubrik,Textregistreraren);
		JPanel Överpanel = new JPanel();
		Överpanel.setPreferredSize(new Dimension(100,50));
			this.add(Överpanel,BorderLayout.NORTH);
		Överpanel.add(ORlabel,null);

		this.add(Grupperna,BorderLayout.CENTER);
		Iterator<String> grupp_idena = SystemConstant.getSystemConstants();
		while(grupp_idena.hasNext())
			{ GroupInfo gruppen = SystemConstant.getSystemConstantGroup(grupp_idena.next());
			// Groups without a header index, or with no constants, get no tab and no entry in
			// minaPaneler.
			if (gruppen.getHeaderIndex() != null && gruppen.notEmpty())
				{ PropertyPanel ep = new PropertyPanel(SystemConstant.getSystemConstantGroup(gruppen.getGroup_id()),Textregistreraren);
				Grupperna.addComponent(gruppen.getGroup_id(),ep);
				minaPaneler.add(ep);
				// Makes this dialog the panel's observer, so update() runs whenever the panel
				// notifies.
				ep.RegisteraObserverare(this);
				}
			}
		// Kept in a field because show() passes the button strip to ChampDialog separately from
		// the dialog content.
		Lamporna = new Lampor(Textregistreraren);
		}


	private static boolean Ångrad = true;

	public void cancel()
		{ Ångrad = true;
		Textregistreraren.finalize();
		}

	public void ok() throws Exception
		{ Ångrad = false;
		for (int i=0;i<minaPaneler.size();i++)
			{ PropertyPanel ep = minaPaneler.get(i);
			// A panel is applied only if it reports a change and the user confirms the question
			// naming its group. Unchanged panels are skipped without asking.
			if (ep.ändrad() && ChampYesNoCancelQuestion.yesNoCancel(this,Text.toText("VERKSTÄLL_ÄNDRINGAR_PÅ") + " '" + Text.toText(ep.getGruppName()) + "'?"))
				{ try
					{ ep.apply();
					}
				catch(Exception e)
					{ Message.visaError(this,e.getMessage(),new Dimension(300,200));
					// Throwing here stops the loop, so later panels stay unapplied and the
					// register's finalize call below is not reached.
					throw new CancelException();
					}
				}
			}
		Textregistreraren.finalize();
		}



	/**
	 * Applies every panel without asking or checking for changes. The first panel that fails shows
	 * its error, and the remaining panels are not applied.
	 */
	public void apply()
		{ try
			{ for (int i=0;i<minaPaneler.size();i++)
				{ minaPaneler.get(i).apply();
				}
			}
		catch(Exception e)
			{ Message.visaError(this,e.getMessage(),new Dimension(300,200));
			}
		}



	private void Spara()
		{ try
			{ SystemConstant.saveConstants();
			// Re-checks the Save button after saving, so it turns off once SystemConstant reports
			// nothing changed.
			Lamporna.TestaÄndrad();
			}
		catch(Exception e)
			{ Message.visaError(this,e.getMessage(),new Dimension(300,200));
			}
		}

	public void update(Observable o, Object arg)
		{ Lamporna.TestaÄndrad();
		}


		private class Lampor extends JPanel
			{JButton SaveKnapp = null;

			private Lampor(TextRegister Textregistreraren)
				{ JButton Verkställsknapp = new CButton("VERKSTÄLL_ALLA", MenuData.TextFonts.Standard,Textregistreraren);
				Verkställsknapp.addActionListener
					(new ActionListener()
					 { public void actionPerformed(ActionEvent e)
						{ apply();
						}
					 }
					);
				this.add(Verkställsknapp);

				// The Save button exists only when a home directory is given. Otherwise SaveKnapp
				// stays null and TestaÄndrad does nothing.
				if (SystemConstant.homeDirectoryGiven())
					{ SaveKnapp = new CButton("SPARA",MenuData.TextFonts.Standard,Textregistreraren);
					SaveKnapp.addActionListener
						(new ActionListener()
						 { public void actionPerformed(ActionEvent e)
							{ Spara();
							}
						 }
						);
					this.add(SaveKnapp);
					// Starts disabled and is only switched on by TestaÄndrad when some constant
					// has changed.
					SaveKnapp.setEnabled(false);
					}
				}

			private void TestaÄndrad()
				{ if (SaveKnapp != null)
					{ SaveKnapp.setEnabled(SystemConstant.anyChanged());
					}
				}
			}



	public static void show(Component ägare)
		{ PropertyDialog ep = new PropertyDialog();
		ChampDialog cd = new ChampDialog(ägare,ep,ep.Lamporna);
		cd.setMinimumSize(Dialogdimension);
		cd.showDialog();
		}



	}
