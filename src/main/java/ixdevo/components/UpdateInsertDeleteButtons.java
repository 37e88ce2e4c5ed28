/*
 * Shows a bevelled panel with three buttons, Delete, UPDATE and INSERT, that forward a click to
 * remove, update or insert on the UpdateInsertDeleteInterface held in Chefen. Chefen comes from
 * the constructor or later from registerBoss.
 */
package ixdevo.components;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

/** Dessa tre delete-update-insert-knappar anropar motsvarande metod
	* hos sin chef (ett UpdateInsertDeleteInterface).
	*/

public class UpdateInsertDeleteButtons extends JPanel 
{
		/**
		 * The listeners read this field at click time, so a boss registered after construction is
		 * still used.
		 */
		UpdateInsertDeleteInterface Chefen = null;
		
	public UpdateInsertDeleteButtons()
	{
      createPanel();
	}
	public UpdateInsertDeleteButtons(UpdateInsertDeleteInterface Chefen)
	{
		this.Chefen = Chefen;
		createPanel();
	}
	
	protected void registerBoss(UpdateInsertDeleteInterface Chefen)
	{ this.Chefen = Chefen; }
	
	
  private void createPanel()
  {
		JButton  RemoveKnapp;
		add(RemoveKnapp = new DButton("Delete"));
    setBorder(BorderFactory.createRaisedBevelBorder());
    RemoveKnapp.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
			{
				// A click before any boss is registered only prints an error to System.err and
				// calls nothing.
				if (Chefen == null)
					System.err.println("Internt fel i UppdInsDelKnappar: Chefen inte initierad");
				else
        	Chefen.remove();
			}
    });

    JButton  UppdateKnapp;
    add(UppdateKnapp = new DButton("UPDATE"));
    setBorder(BorderFactory.createRaisedBevelBorder());
    UppdateKnapp.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
			{
				if (Chefen == null)
					System.err.println("Internt fel i UppdInsDelKnappar: Chefen inte initierad");
				else
        	Chefen.update();
			}
    });

    JButton  InsertKnapp;
    add(InsertKnapp = new DButton("INSERT"));
    InsertKnapp.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
			{
				if (Chefen == null)
					System.err.println("Internt fel i UppdInsDelKnappar: Chefen inte initierad");
				else
        	Chefen.insert();
			}
    });
  }

}
