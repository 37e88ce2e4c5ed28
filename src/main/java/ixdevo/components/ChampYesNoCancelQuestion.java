/*
 * Abstract panel with yes, no and cancel actions for a ChampDialog, plus a static helper that asks
 * a question and turns the answer into true, false or a CancelException.
 */
package ixdevo.components;

import ixdevo.util.CancelException;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;

/**
 * Panel för en ChampDialog med knapparna JA, NEJ och AVBRYT.
 */
public abstract class ChampYesNoCancelQuestion extends JPanel
{
	public ChampYesNoCancelQuestion()
	{
		super();
	}

    public abstract void yes()
    throws Exception;

    public abstract void no()
    throws Exception;

    public abstract void cancel()
    throws Exception;

    private static class Frågan extends ChampYesNoCancelQuestion
    {
    	/**
    	 * Starts at -1, so a dialog closed without any button counts as cancel.
    	 */
    	int svaret = -1;

    	Frågan(String frågan)
    	{
    		setLayout(new BorderLayout(10,10));
    		add(new DLabel(IconType.QUESTION), BorderLayout.WEST);
    		add(new DLabel(frågan), BorderLayout.CENTER);
    	}

    	public void yes() { svaret = 1; }

    	public void no() { svaret = 0; }

    	public void cancel() { svaret = -1; }
    }

    /**
     * Ställer frågan. JA ger true, NEJ false, AVBRYT kastar CancelException.
     */
    public static boolean yesNoCancel(Component parent, String frågan) throws CancelException
    {
    	Frågan panelen = new Frågan(frågan);
    	ChampDialog cd = new ChampDialog(parent, panelen);
    	cd.setMinimumSize(250,120);
    	cd.showDialog();
    	// A negative value means cancel or no answer; 1 gives true and 0 gives false.
    	if (panelen.svaret < 0) throw new CancelException();
    	return panelen.svaret == 1;
    }
}
