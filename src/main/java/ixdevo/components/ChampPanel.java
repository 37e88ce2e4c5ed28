/*
 * Panel for a ChampFrame, which calls its exit() before closing and stays open if it throws.
 */
package ixdevo.components;

import javax.swing.JPanel;

public abstract class ChampPanel extends JPanel
{
	public ChampPanel()
	{
		super();
	}
	
    public abstract void exit()
    throws Exception;
	
}
