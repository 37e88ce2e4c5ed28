/*
 * Builds a modal Swing dialog that places a caller-supplied inner panel in the centre and a
 * bevelled bottom strip below it, with a logo on the left, an optional middle panel, and buttons
 * on the right. The constructor is chosen at compile time by the static type of the inner panel,
 * and it fixes the dialog kind in typ: OK/Cancel, Yes/No/Cancel, or a single close button. Every
 * constructor ends in initiate(), which builds the layout. Callers may then adjust placement, size
 * limits or the language flag before calling showDialog(), which blocks because the dialog is
 * modal. Button presses go through exit(), cancel() and no(), which cast the inner panel according
 * to typ, call its hook, then dispose the dialog.
 */
package ixdevo.components;

import ixdevo.texts.TextRegister;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;

public class ChampDialog extends JDialog implements ExitInterface
{

	JPanel InrePanelen;
	JPanel LängstNedIMitten=null;
	JPanel LängstNed=new JPanel();
	JPanel LängstNedTillHöger=new JPanel();
	DButton SKnapp;
	DButton AvbrytKnapp;
	DButton NejKnapp;
	
	ChampLabel logo=new ChampLabel();
	
	/**
	 * Dialog kind, one of OkAvbryt, JaNej, Kolla or Stäng; it decides which buttons initiate()
	 * adds, their texts, and which inner-panel hook exit() and cancel() call.
	 */
	private int typ;
	private static final int OkAvbryt=0;
	public ChampDialog(String Title,ChampDialogPanel InrePanelen,JPanel LängstNedIMitten)
	{
		super();
		setModal(true);
		this.InrePanelen=InrePanelen;
		setTitle(Title);
		typ=OkAvbryt;
		setModal(true);
		this.LängstNedIMitten=LängstNedIMitten;
		initiate();
	}
	
	public ChampDialog(String Title,ChampDialogPanel InrePanelen)
	{
		super();
		setModal(true);
		this.InrePanelen=InrePanelen;
		setTitle(Title);
		typ=OkAvbryt;
		initiate();
	}
	
	private static final int JaNej=1;
	public ChampDialog(String Title,ChampYesNoCancelQuestion InrePanelen)
	{
		super();
		setModal(true);
		this.InrePanelen=InrePanelen;
		setTitle(Title);
		typ=JaNej;
		setModal(true);
		initiate();
	}
	
	private static final int Kolla=2;
	public ChampDialog(String Title,ChampPanel InrePanelen)
	{
		super();
		setModal(true);
		this.InrePanelen=InrePanelen;
		setTitle(Title);
		typ=Kolla;
		initiate();
	}
	
	public ChampDialog(String Title,ChampPanel InrePanelen,JPanel LängstNedIMitten)
	{
		super();
		setModal(true);
		this.InrePanelen=InrePanelen;
		setTitle(Title);
		typ=Kolla;
		this.LängstNedIMitten=LängstNedIMitten;
		initiate();
	}
	
	public ChampDialog(String Title,ChampPanel InrePanelen,JPanel LängstNedIMitten,JMenuBar menyn)
	{
		super();
		setModal(true);
		this.InrePanelen=InrePanelen;
		setTitle(Title);
		typ=Kolla;
		setModal(true);
		this.LängstNedIMitten=LängstNedIMitten;
		setJMenuBar(menyn);
		initiate();
	}
		
	private static final int Stäng=3;
	/**
	 * Overloads are resolved on the static type, so a ChampPanel subclass passed through a
	 * JPanel-typed variable lands here and gets Stäng, with no exit() callback.
	 */
	public ChampDialog(String Title,JPanel InrePanelen)
	{
		super();
		setModal(true);
		this.InrePanelen=InrePanelen;
		setTitle(Title);
		typ=Stäng;
		initiate();
	}
		
	public ChampDialog(String Title,JPanel InrePanelen,JPanel LängstNedIMitten)
	{
		super();
		setModal(true);
		this.InrePanelen=InrePanelen;
		setTitle(Title);
		typ=Stäng;
		setModal(true);
		this.LängstNedIMitten=LängstNedIMitten;
		initiate();
	}
	
	public ChampDialog(String Title,JPanel InrePanelen,JPanel LängstNedIMitten,JMenuBar menyn)
	{
		super();
		setModal(true);
		this.InrePanelen=InrePanelen;
		setTitle(Title);
		typ=Stäng;
		setModal(true);
		this.LängstNedIMitten=LängstNedIMitten;
		setJMenuBar(menyn);
		initiate();
	}
	
	public ChampDialog(Component Parent,ChampDialogPanel InrePanelen)
	{
		super();
		typ=OkAvbryt;
		setModal(true);
		this.InrePanelen=InrePanelen;
		setAccordingToParent(Parent);
		initiate();
	}
		
	public ChampDialog(Component Parent,ChampDialogPanel InrePanelen,JPanel LängstNedIMitten)
	{
		super();
		typ=OkAvbryt;
		setModal(true);
		this.InrePanelen=InrePanelen;
		setAccordingToParent(Parent);
		setModal(true);
		this.LängstNedIMitten=LängstNedIMitten;
		initiate();
	}
		
	public ChampDialog(Component Parent,ChampYesNoCancelQuestion InrePanelen)
	{
		super();
		typ=JaNej;
		setModal(true);
		this.InrePanelen=InrePanelen;
		setAccordingToParent(Parent);
		setModal(true);
		initiate();
	}
		
	public ChampDialog(Component Parent,ChampPanel InrePanelen)
	{
		super();
		typ=Kolla;
		setModal(true);
		this.InrePanelen=InrePanelen;
		setAccordingToParent(Parent);
		initiate();
	}
		
	public ChampDialog(Component Parent,ChampPanel InrePanelen,JPanel LängstNedIMitten)
	{
		super();
		typ=Kolla;
		setModal(true);
		this.InrePanelen=InrePanelen;
		setAccordingToParent(Parent);
		setModal(true);
		this.LängstNedIMitten=LängstNedIMitten;
		initiate();
	}
		
	public ChampDialog(Component Parent,ChampPanel InrePanelen,JPanel LängstNedIMitten,JMenuBar menyn)
	{
		super();
		typ=Kolla;
		setModal(true);
		this.InrePanelen=InrePanelen;
		setAccordingToParent(Parent);
		setModal(true);
		this.LängstNedIMitten=LängstNedIMitten;
		setJMenuBar(menyn);
		initiate();
	}
		
	/**
	 * KLAR is set first, but setAccordingToParent() switches placement to GIVEN whenever Parent is
	 * non-null.
	 */
	public ChampDialog(Frame Parent,JPanel InrePanelen)
	{
		super(Parent);
		typ=Stäng;
		setModal(true);
		this.InrePanelen=InrePanelen;
		placering=KLAR;
		setAccordingToParent(Parent);
		initiate();
	}
		
	public ChampDialog(Dialog Parent,JPanel InrePanelen)
	{
		super(Parent);
		typ=Stäng;
		setModal(true);
		this.InrePanelen=InrePanelen;
		// KLAR makes showDialog() leave the location as the JDialog defaults set it.
		placering=KLAR;
		initiate();
	}
		
	public ChampDialog(Component Parent,JPanel InrePanelen)
	{
		super();
		typ=Stäng;
		setModal(true);
		this.InrePanelen=InrePanelen;
		setAccordingToParent(Parent);
		initiate();
	}
		
	public ChampDialog(Component Parent,JPanel InrePanelen,JPanel LängstNedIMitten)
	{
		super();
		typ=Stäng;
		setModal(true);
		this.InrePanelen=InrePanelen;
		setAccordingToParent(Parent);
		setModal(true);
		this.LängstNedIMitten=LängstNedIMitten;
		initiate();
	}
		
	public ChampDialog(Component Parent,JPanel InrePanelen,JPanel LängstNedIMitten,JMenuBar menyn)
	{
		super();
		typ=Stäng;
		setModal(true);
		this.InrePanelen=InrePanelen;
		setAccordingToParent(Parent);
		setModal(true);
		this.LängstNedIMitten=LängstNedIMitten;
		setJMenuBar(menyn);
		initiate();
	}
		
	/**
	 * getWindowAncestor starts from the component's parent, so a top-level window passed as itself
	 * yields null; placement then becomes GIVEN with a null component, which centres on screen,
	 * and no title is copied. Failures while copying the title are ignored.
	 */
	private void setAccordingToParent(Component Parent)
	{
		if (Parent != null)
		{
			Window W = SwingUtilities.getWindowAncestor(Parent);			
			setPlacement(W);
			try
			{
				if (W instanceof Frame)
					setTitle(((Frame)W).getTitle());
				else if (W instanceof Dialog)
					setTitle(((Dialog)W).getTitle());
			}
			catch (Exception e) { }
		}
	}
	
	/**
	 * All three buttons are always created, but only those belonging to typ are added. The right
	 * strip uses JPanel's default flow order, so Yes/No/Cancel shows Cancel, No, then the main
	 * button, left to right.
	 */
	private void initiate()
	{
		SKnapp=new CButton(
        		"EMPTY",MenuData.TextFonts.Standard,
        		Textregistreraren);
		AvbrytKnapp=new CButton(
        		"EMPTY",MenuData.TextFonts.Standard,
        		Textregistreraren);
		NejKnapp=new CButton(
        		"EMPTY",MenuData.TextFonts.Standard,
        		Textregistreraren);
		
		getContentPane().setLayout(new BorderLayout(0, 0));
		LängstNed.setLayout(new BorderLayout(0, 0));
		LängstNed.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
		getContentPane().add(LängstNed, BorderLayout.SOUTH);
		getContentPane().add(InrePanelen, BorderLayout.CENTER);
		if ((typ==JaNej) || (typ==OkAvbryt))
		{		
			AvbrytKnapp.addActionListener
			(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{cancel();}
				}
			);
			LängstNedTillHöger.add(AvbrytKnapp);
		}
		if (typ==JaNej)
		{
			NejKnapp.addActionListener
			(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{no();}
				}
			);
			LängstNedTillHöger.add(NejKnapp);
		}
		// The main button is the only one styled, white on black, and it is always added whatever
		// typ is.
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
		// Assigns the button texts only after all buttons exist, because setText() touches
		// whichever buttons typ uses.
		setText();
	}
	
	private boolean språkFlagga=false;
	/**
	 * Must be called before showDialog(), which reads the flag when it rebuilds the bottom-left
	 * area.
	 */
	public void setLanguageFlag()
	{
		språkFlagga=true;
	}
	
	public void showDialog()
	{			
		// Moves the logo into a horizontal box with the language flag, with 5-pixel gaps, and puts
		// that box in the west slot.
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
		pack();
		int önskad_x = getWidth();
		int önskad_y = getHeight();

		// Minimum is applied before maximum, so if the minimum exceeds the maximum the maximum
		// wins. Example: pack gives 250x1500, which becomes 300x1500 and then 300x1300.
		if (önskad_x < min_x) önskad_x=min_x;
		if (önskad_y < min_y) önskad_y=min_y;
		
		if (önskad_x > max_x) önskad_x=max_x;
		if (önskad_y > max_y) önskad_y=max_y;
		
		setSize(önskad_x,önskad_y);

		// With preserve-min-size on, the size actually shown becomes the new minimum, so later
		// resizes cannot go below the opening size.
		if (minSizeSet)
		{
			min_x= getWidth();
			min_y= getHeight();
		}
		
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = getSize();

		switch (placering)
		{
		case ÖVRE_VÄNSTRA: 
			super.setLocation(0,0);
			break;
		case ÖVRE_HÖGRA:
			super.setLocation(screenSize.width-frameSize.width,0);
			break;
		case NEDRE_VÄNSTRA:
			super.setLocation(0, screenSize.height-frameSize.height-20);
			break;
		// Example: on a 1920x1080 screen a 400x300 dialog goes to (1520, 760), with the bottom
		// corners raised by 20 pixels.
		case NEDRE_HÖGRA:
			super.setLocation(
				(screenSize.width-frameSize.width),
				(screenSize.height-frameSize.height-20)
				);
			break;
		case GIVEN:
			super.setLocationRelativeTo(placeringskomponent);
			break;
		case KLAR:
			break;
		case MITTEN:
		// Any placement value without its own case, including unknown ints given to
		// setPlacement(int), centres the dialog on screen.
		default: 
			super.setLocationRelativeTo(null);
		}
		
		// Registration must happen before setVisible, because on a modal dialog that call does not
		// return until the dialog is closed.
		if (InrePanelen instanceof ChampDialogPanel)
			((ChampDialogPanel)InrePanelen).registerOwnerDialog(this);
		
		setVisible(true);
	}
	
	private int placering=MITTEN;
	private Component placeringskomponent = null;
	public static final int MITTEN = 0;
	public static final int ÖVRE_VÄNSTRA = 1;
	public static final int ÖVRE_HÖGRA = 2;
	public static final int NEDRE_VÄNSTRA = 3;
	public static final int NEDRE_HÖGRA = 4;
	public static final int GIVEN = 5;
	public static final int KLAR = 6;
	
	public void setPlacement(int placering)
	{
		this.placering=placering;
	}
	
	/**
	 * A null component is allowed; setLocationRelativeTo(null) then centres the dialog on screen.
	 */
	public void setPlacement(Component placeringskomponent)
	{
		this.placeringskomponent = placeringskomponent;
		placering=GIVEN;
	}

	/**
	 * Only replaces the field; the strip already added to the content pane by initiate() stays
	 * where it is.
	 */
	public void setBottomPanel(JPanel LängstNed)
	{
		this.LängstNed=LängstNed;
	}
		
	public void setInnerPanel(ChampPanel InrePanelen)
	{
		this.InrePanelen=InrePanelen;
	}
	
	public void repaintNow()
	{
		update(super.getGraphics());
	}
			
	/**
	 * Passes keys to setIndexedText rather than literal text; the changeText methods below set
	 * literal text instead.
	 */
	public void setText()
	{
		switch (typ)
	    {
		case OkAvbryt:
	    	SKnapp.setIndexedText("OK");
	    	AvbrytKnapp.setIndexedText("AVBRYT");
			break;
		case JaNej:
			SKnapp.setIndexedText("JA");
	    	AvbrytKnapp.setIndexedText("AVBRYT");
	    	NejKnapp.setIndexedText("NEJ");
			break;
		case Kolla:
		case Stäng:
			SKnapp.setIndexedText("STÄNG");
			break;
	    }
	}

	public void changeTextCloseButton(String texten)
	{
		SKnapp.setText(texten);
	}
	
	public void changeTextNoButton(String texten)
	{
		NejKnapp.setText(texten);
	}	

	public void changeTextCancelButton(String texten)
	{
		AvbrytKnapp.setText(texten);
	}	

	private TextRegister Textregistreraren=new TextRegister();

	/**
	 * Default lower bounds; showDialog() and the resize listener use them instead of Swing's own
	 * minimum size.
	 */
	int min_x=300;
	int min_y=300;
	
	public void setMinimumSize(int x,int y)
	{
		min_x=x;min_y=y;
	}
	
	/**
	 * Stores the limit only in min_x and min_y and does not pass it to the superclass, so Swing's
	 * own minimum size is left unchanged.
	 */
	@Override
	public void setMinimumSize(Dimension d)
	{
		min_x=d.width;min_y=d.height;
	}
	
	int max_x=1300;
	int max_y=1300;
	
	public void setMaximumSize(int x,int y)
	{
		max_x=x;max_y=y;
	}
	
	@Override
	public void setMaximumSize(Dimension d)
	{
		max_x=d.width;max_y=d.height;
	}
	
	private boolean minSizeSet=false;
	
	/**
	 * Call before showDialog() so the opening size is captured as the minimum. Each call adds one
	 * more resize listener.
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
	 * Pushes the window back up to the minimum after each resize. The setSize call fires one more
	 * resize event, which then makes no further change.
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
	 * Reached from the main button and from window closing. If the inner panel's hook throws, the
	 * catch skips dispose(), so the dialog stays open. For Kolla, control falls through into the
	 * empty Stäng case.
	 */
	public void exit()
	{
		try
		{
			switch (typ)
		    {
			case OkAvbryt:
				((ChampDialogPanel)InrePanelen).ok();
				break;
			case JaNej:
				((ChampYesNoCancelQuestion)InrePanelen).yes();
				break;
			case Kolla:
				((ChampPanel)InrePanelen).exit();
			case Stäng:
		    }
			Textregistreraren.finalize();
			dispose();
		}
		catch (Exception e) {}
	}

	/**
	 * Only the OK/Cancel and Yes/No/Cancel kinds respond, and those are the only kinds that have a
	 * cancel button. As in exit(), an exception from the hook keeps the dialog open.
	 */
	public void cancel()
	{
		switch (typ)
	    {
		case OkAvbryt:
			try
			{
				((ChampDialogPanel)InrePanelen).cancel();
				Textregistreraren.finalize();
				dispose();
			}
			catch (Exception e) {}
			break;
		case JaNej:
			try
			{
				((ChampYesNoCancelQuestion)InrePanelen).cancel();
				Textregistreraren.finalize();
				dispose();
			}
			catch (Exception e) {}
			break;
		case Kolla:
		case Stäng:
	    }
	}
	
	/**
	 * Reachable only through the No button, which initiate() adds only for JaNej, so the cast
	 * always matches when the call comes from the button.
	 */
	public void no()
	{
		try
		{
			((ChampYesNoCancelQuestion)InrePanelen).no();
			dispose();
		}
		catch (Exception e) {}
	}
	
	/**
	 * Routes the title-bar close to exit(), so closing the window runs the same ok/yes/exit hook
	 * as the main button. Other window events are not handed on to the superclass here.
	 */
	@Override
	protected void processWindowEvent(WindowEvent e)
	{
		if (e.getID() == WindowEvent.WINDOW_CLOSING)
		{
			exit();
		}
	}
	
   	/**
   	 * Walks up the parent chain and returns the first component that is a ChampFrame or
   	 * ChampDialog, or the argument itself if it is one. It returns null when the chain runs out
   	 * without finding one.
   	 */
   	public static Component getWindowForComponent(Component parentComponent)
   	{
       	if (parentComponent == null) 
       	{
           	return null;
   		}
       	else if(parentComponent instanceof ChampFrame)
       	{
           	return parentComponent;
   		}
       	else if(parentComponent instanceof ChampDialog)
       	{
           	return parentComponent;
   		}
       	else
       	{
           	return getWindowForComponent(parentComponent.getParent());
   		}
   	}
   	
}
