/*
 * Base for the per-type editor rows used by PropertyPanel. Each subclass keeps its own widget,
 * implements the reset and apply methods, and wraps that widget in Panelen, which places a
 * translated name label before it.
 */
package ixdevo.components.properties;

import ixdevo.components.CLabel;
import ixdevo.components.MenuData;
import ixdevo.texts.TextRegister;
import ixdevo.util.systemConstants.SystemConstant;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public abstract class SystemConstantPanel extends JPanel
	{ protected Dimension labelDimension = new Dimension(200,25);
	protected Dimension valueDimension = new Dimension(200,25);


	/**
	 * PropertyPanel calls this only when isChanged is true, and any exception thrown here reaches
	 * its error dialog.
	 */
	public abstract void apply() throws Exception;


	public abstract boolean isChanged();


	protected abstract void setToDefault();


	protected abstract void setToParameter();


	protected abstract void setToPreference();


	protected abstract void setToCurrent();






	/**
	 * Both the label and the value widget get 200 by 25, so rows line up when the value widgets
	 * are stacked.
	 */
	protected class Panelen extends JPanel
		{ protected Panelen(SystemConstant Konstanten, JComponent värdet, TextRegister Textregistreraren)
			{ JLabel Namn = new CLabel(Konstanten.getConstantExplanationIndex(),MenuData.TextFonts.Standard,Textregistreraren);
				Namn.setPreferredSize(labelDimension);
				// Puts the label text to the left of any icon the label carries.
				Namn.setHorizontalTextPosition(SwingConstants.LEFT);
				this.add(Namn);
			värdet.setPreferredSize(valueDimension);
			this.add(värdet);
			}
		}

	}
