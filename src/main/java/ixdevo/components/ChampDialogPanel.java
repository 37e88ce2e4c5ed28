/*
 * Base for ChampDialog panels: subclasses supply ok and cancel; owner registration does nothing by
 * default.
 */
package ixdevo.components;

import javax.swing.JPanel;

public abstract class ChampDialogPanel extends JPanel
{
	public ChampDialogPanel()
	{
		super();
	}
	
    public abstract void ok()
    throws Exception;
	
    public abstract void cancel()
    throws Exception;
    
	public void registerOwnerDialog(ChampDialog cd)
	{}
	
}
