package ixdevo.components;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

/**
 * Lampa: grön när den är på, röd när den är av.
 */
public class Indicator extends JLabel
{
    public Indicator()
    {
        setOpaque(true);
        setPreferredSize(new Dimension(14,14));
        setBorder(BorderFactory.createLoweredBevelBorder());
        setOff();
    }

    public void setOn()
    {
        setBackground(Color.green);
    }

    public void setOff()
    {
        setBackground(Color.red);
    }
}
