/*
 * Builds a window with a content panel in the center and a raised bottom bar holding the CHamp
 * logo, an optional middle panel and a STÄNG button. The button, the title bar's close box and any
 * caller all close the window through exit(). The two constructors set the type: with a ChampPanel
 * the frame calls the panel's exit() before closing, with a plain panel it just closes.
 * setLanguageFlag and setPreserveMinSize must be called before showFrame, which packs, clamps the
 * size to 300–1300 pixels, centers and shows the window.
 */
package ixdevo.components;

import ixdevo.texts.TextRegister;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

public class ChampFrame extends JFrame implements ExitInterface
{

	JPanel InrePanelen;
	JPanel LängstNedIMitten=null;
	JPanel LängstNed=new JPanel();
	JPanel LängstNedTillHöger=new JPanel();
	DButton SKnapp;
	
	ChampLabel logo=new ChampLabel();
	
	/**
	 * Kolla means the inner panel is a ChampPanel whose exit() runs on close; Stäng means the
	 * frame only closes.
	 */
	private int typ;
	private static final int Kolla=2;
	public ChampFrame(String Title,ChampPanel InrePanelen,JPanel LängstNedIMitten)
	{
		super();
		this.InrePanelen=InrePanelen;
		setTitle(Title);
		typ=Kolla;
		this.LängstNedIMitten=LängstNedIMitten;
		initiate();
	}
	
	private static final int Stäng=3;
	public ChampFrame(String Title,JPanel InrePanelen)
	{
		super();
		this.InrePanelen=InrePanelen;
		setTitle(Title);
		typ=Stäng;
		initiate();
	}
	
	private void initiate()
	{
		// The button registers with this frame's TextRegister, so its text follows language
		// changes until exit() releases the register.
		SKnapp=new CButton(
        		"STÄNG",MenuData.TextFonts.Standard,
        		Textregistreraren);
		
		getContentPane().setLayout(new BorderLayout(0, 0));
		LängstNed.setLayout(new BorderLayout(0, 0));
		LängstNed.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
		getContentPane().add(LängstNed, BorderLayout.SOUTH);
		getContentPane().add(InrePanelen, BorderLayout.CENTER);
		SKnapp.setBackground(Color.black);
		SKnapp.setForeground(Color.white);
		SKnapp.addActionListener
		(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{exit();}
			}
		);
		LängstNedTillHöger.add(SKnapp);
		LängstNed.add(LängstNedTillHöger, BorderLayout.EAST);
		LängstNed.add(logo, BorderLayout.WEST);
		if (LängstNedIMitten!=null)
			LängstNed.add(LängstNedIMitten, BorderLayout.CENTER);
		MenuData.registerFrame(this);
	}
	
	private boolean språkFlagga=false;
	public void setLanguageFlag()
	{
		språkFlagga=true;
	}
	
	public void showFrame()
	{			
		// Moves the logo into a horizontal box with a language flag between rigid gaps, and puts
		// that box in the bottom bar's WEST slot in place of the logo.
		if (språkFlagga)
		{
			LängstNed.remove(logo);
			JPanel sv=new JPanel();
			sv.setLayout(new BoxLayout(sv,BoxLayout.X_AXIS));
			sv.add(logo);
			sv.add(Box.createRigidArea(new Dimension(5,0)));
			sv.add(new CLanguageFlag());
			sv.add(Box.createRigidArea(new Dimension(5,0)));
			LängstNed.add(sv,BorderLayout.WEST);
		}
		// pack gives the preferred size, which is then clamped; for example, a packed size of
		// 200x1500 becomes 300x1300.
		pack();
		int önskad_x = getWidth();
		int önskad_y = getHeight();

		if (önskad_x < min_x) önskad_x=min_x;
		if (önskad_y < min_y) önskad_y=min_y;
		
		if (önskad_x > max_x) önskad_x=max_x;
		if (önskad_y > max_y) önskad_y=max_y;
		
		setSize(önskad_x,önskad_y);

		// With preserve-min-size on, the clamped size just set becomes the floor, so the window
		// cannot later be shrunk below its first shown size.
		if (minSizeSet)
		{
			min_x= getWidth();
			min_y= getHeight();
		}
		
		super.setLocationRelativeTo(null);
		setVisible(true);
	}
	
	private TextRegister Textregistreraren=new TextRegister();

	int min_x=300;
	int min_y=300;
	
	int max_x=1300;
	int max_y=1300;
	
	private boolean minSizeSet=false;
	
	/**
	 * Adds a resize listener that pushes the window back up to min_x and min_y; it must be called
	 * before showFrame for the shown size to become the floor.
	 */
	public void setPreserveMinSize()
	{
		minSizeSet=true;
		addComponentListener
		(
			new ComponentAdapter()
			{
				@Override
				public void componentResized(ComponentEvent ce)
				{
					KollaMinimalStorlek();
				}
			}
		);
	}
	
	/**
	 * Only enlarges a width or height below the floor; there is no upper clamp here, so the user
	 * can resize past max_x and max_y.
	 */
	private void KollaMinimalStorlek()
	{
		if (minSizeSet)
		{
			int önskad_x = getWidth();
			int önskad_y = getHeight();

			if (önskad_x < min_x) önskad_x=min_x;
			if (önskad_y < min_y) önskad_y=min_y;
			
			setSize(önskad_x,önskad_y);
		}
	}
	
	/**
	 * If the panel's exit() throws, the catch skips the rest, so the text register is kept and the
	 * frame stays open without a message.
	 */
	public void exit()
	{
		try
		{
			if (typ==Kolla)
				((ChampPanel)InrePanelen).exit();
			Textregistreraren.finalize();
			dispose();
		}
		catch (Exception e) {}
	}

	/**
	 * Sends the close box through exit() instead of the default handling, so closing from the
	 * title bar runs the same steps as STÄNG.
	 */
	@Override
	protected void processWindowEvent(WindowEvent e)
	{
		if (e.getID() == WindowEvent.WINDOW_CLOSING)
		{
			exit();
		}
		else super.processWindowEvent(e);
	}
}
