package ixdevo.components;

import javax.swing.JLabel;

/**
 * CHamps logotyp längst ned till vänster i dialoger och frames.
 */
public class ChampLabel extends JLabel
{
    public ChampLabel()
    {
        super(" CHamp " + Version.getVersion() + " ");
        setFont(MenuData.getFont(MenuData.TextFonts.Standard));
    }
}
