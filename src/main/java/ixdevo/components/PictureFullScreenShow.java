/*
 * Shows a list of pictures one at a time in an undecorated, screen-sized frame. A hidden menu bar
 * and mouse callbacks step through the pictures, zoom the current one, and start or stop an
 * automatic show. They also edit the sequence through a static clipboard that every instance
 * shares. Each edit goes through the inner Synchronized object and ends with saveVectorState,
 * which pushes a History snapshot that undo and redo move between. While the show runs, run()
 * sleeps on its own thread and hands every picture change back to the Swing thread with
 * invokeAndWait. Constructors set pictures, master, stopMode and startIndex before calling
 * initiate(), because initiate reads them to build, display and possibly start the show.
 */
package ixdevo.components;

import ixdevo.io.image_file_info.ScaledPictureInfo;
import ixdevo.util.CancelException;
import ixdevo.util.systemConstants.SystemConstant;
import ixdevo.util.systemConstants.SystemInteger;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * Integrerad sekvensvisning med effekter och bildbyten.
 */
public class PictureFullScreenShow
		extends JFrame
		implements Runnable, ScaleablePicture.ScaleablePictureListener
{
	/**
	 * When true, deleteCurrent, addCurrent, saveVectorState, undo and redo print the sequence, the
	 * clipboard and the history pointer to the console.
	 */
	public static boolean DEBUG = false;
	/**
	 * Key of a system boolean that initiateConstants registers with default true.
	 */
	private static String rememberScale = "PICTURE_REMEMBER_SCALE";

	/**
	 * Default show time in milliseconds. Each instance copies it into timeInterval when it is
	 * created, and setToDefaultTimeInterval copies it again, so changing this static affects later
	 * copies only.
	 */
	public static int showTmeInterval = 5000;
	/**
	 * Amount that speedUp and speedDown change timeInterval by.
	 */
	public static int showTmeIntervalStep = 1000; // in 1/1000 seconds

	/**
	 * Passed to every ScaleablePicture that insertCurrentPicture creates.
	 */
	private boolean save_scale = true;

	private boolean changed = false;
	/**
	 * Self reference set by initiate. The inner class Synchronized hands it to ScaleablePicture as
	 * the listener, where a plain this would mean the Synchronized object.
	 */
	private PictureFullScreenShow denna;

	/**
	 * auto while the show thread is meant to keep advancing; stopped otherwise. enter() and a
	 * double click toggle between the two.
	 */
	private enum Mode
	{
		auto, stopped
	}

	/**
	 * continued = showen startas inte automatiskt, stopped = showen startas i
	 * fullscreen och stoppas vid slutet och returned = som stopped utom att
	 * fönstret stängs
	 */
	public enum StopMode
	{
		/**
		 * In initiate, stopped and returned start the show at once; continued waits for Enter or a
		 * double click.
		 */
		continued, stopped, returned;
	}

	/**
	 * Snapshot of the sequence, the current index and the shared clipboard, taken through
	 * ScaledPictureInfo.getVectorCopy when it is constructed.
	 */
	private class History
	{
		private Vector<ScaledPictureInfo> saved_pictures = null;
		private Vector<ScaledPictureInfo> saved_chosenPictures = null;
		private int saved_currentPictureNumber = -1;

		private History()
		{
			saved_pictures = ScaledPictureInfo.getVectorCopy(pictures);
			saved_currentPictureNumber = currentPictureNumber;
			saved_chosenPictures = ScaledPictureInfo.getVectorCopy(clipboardSequence);
		}

		/**
		 * Assigns fresh getVectorCopy results instead of the saved vectors, so one snapshot can be
		 * restored again after later edits. It also resets the static clipboard, so undo and redo
		 * change what every instance would paste.
		 */
		private void restore()
		{
			pictures = ScaledPictureInfo.getVectorCopy(saved_pictures);
			currentPictureNumber = saved_currentPictureNumber;
			clipboardSequence = ScaledPictureInfo.getVectorCopy(saved_chosenPictures);
		}
	}

	private Mode mode = Mode.stopped;
	private StopMode stopMode = StopMode.continued;
	/**
	 * Constructors that take a Vector<ScaledPictureInfo> store the caller's vector itself.
	 * Removals in deleteCurrent and appends in addPictures therefore show up in that vector until
	 * insertAt, changeToChosen or restore assigns a different one.
	 */
	private Vector<ScaledPictureInfo> pictures = new Vector<ScaledPictureInfo>();
	/**
	 * Static clipboard used by copy, cut, add and paste in every instance. changeToChosen turns it
	 * into the shown sequence and replaces it with an empty vector.
	 */
	private static Vector<ScaledPictureInfo> clipboardSequence = new Vector<ScaledPictureInfo>();
	/**
	 * May be null. ESC calls fullScreenCloses on it before disposing the frame.
	 */
	private CloseFullScreen master = null;
	/**
	 * Component currently in the content pane; null until a picture is inserted, which keeps run()
	 * from starting on an empty list.
	 */
	private ScaleablePicture currentPicture = null;
	private ScaledPictureInfo currentPictureInfo = null;
	/**
	 * Index of the first picture shown; initiate uses it only when the list is not empty.
	 */
	private int startIndex = 0;
	/**
	 * Stays -1 while no picture has been inserted. The show* methods test for this before touching
	 * currentPicture.
	 */
	private int currentPictureNumber = -1;
	/**
	 * Fallback sleep in milliseconds for pictures whose showtime is negative.
	 */
	private long timeInterval = showTmeInterval;
	private boolean scaled = false;

	/**
	 * startShow creates a new thread for each start. run and performZoom read its interrupted flag
	 * to end early.
	 */
	private Thread thread;
	private Dimension screenSize;

	private Synchronized sync = new Synchronized();

	/**
	 * historyPointer indexes the snapshot that matches the current state. Entries after it are the
	 * redo chain, which saveVectorState discards.
	 */
	private LinkedList<History> historyList = new LinkedList<History>();
	private int historyPointer = -1;

	public PictureFullScreenShow(Vector<ScaledPictureInfo> in_pictures, boolean scaled)
			throws Exception
	{
		this.scaled = scaled;
		pictures = in_pictures;
		initiate();
	}

	/**
	 * Wraps each file in a ScaledPictureInfo relative to baseDir, so this instance owns its own
	 * vector.
	 */
	public PictureFullScreenShow(Vector<File> in_pictures, File baseDir)
			throws Exception
	{
		pictures = new Vector<ScaledPictureInfo>();
		for (File f : in_pictures)
		{
			pictures.add(new ScaledPictureInfo(f, baseDir));
		}
		initiate();
	}

	public PictureFullScreenShow(Vector<File> in_pictures, File baseDir, CloseFullScreen master, boolean newSequence)
			throws Exception
	{
		pictures = new Vector<ScaledPictureInfo>();
		for (File f : in_pictures)
		{
			pictures.add(new ScaledPictureInfo(f, baseDir));
		}
		this.master = master;
		initiate();
	}

	public PictureFullScreenShow(Vector<ScaledPictureInfo> pictures)
			throws Exception
	{
		this.pictures = pictures;
		initiate();
	}

	public PictureFullScreenShow(Vector<ScaledPictureInfo> pictures, CloseFullScreen master)
			throws Exception
	{
		this.pictures = pictures;
		this.master = master;
		initiate();
	}

	/**
	 * setBaseDirs runs on the supplied entries before initiate, so the first insertCurrentPicture
	 * already has them set.
	 */
	public PictureFullScreenShow(Vector<ScaledPictureInfo> pictures, File baseDir, CloseFullScreen master)
			throws Exception
	{
		this.pictures = pictures;
		this.master = master;
		ScaledPictureInfo.setBaseDirs(pictures, baseDir);
		initiate();
	}

	public PictureFullScreenShow(Vector<ScaledPictureInfo> pictures, File baseDir, StopMode stopMode,
			CloseFullScreen master)
			throws Exception
	{
		this.pictures = pictures;
		this.stopMode = stopMode;
		this.master = master;
		ScaledPictureInfo.setBaseDirs(pictures, baseDir);
		initiate();
	}

	/**
	 * startIndex is not range checked; if pictures.get fails, insertCurrentPicture catches the
	 * exception and reports it through showError.
	 */
	public PictureFullScreenShow(Vector<ScaledPictureInfo> pictures, File baseDir, int startIndex,
			CloseFullScreen master)
			throws Exception
	{
		this.pictures = pictures;
		this.startIndex = startIndex;
		this.master = master;
		ScaledPictureInfo.setBaseDirs(pictures, baseDir);
		initiate();
	}

	/**
	 * Builds the hidden key bindings, shows the first picture, saves the baseline history
	 * snapshot, sizes and shows the frame, and possibly starts the show. It must run after the
	 * constructor fields are set.
	 */
	private void initiate()
			throws Exception
	{
		denna = this;
		// Every shortcut is an accelerator on an empty-labelled item of this menu bar. The bar is
		// later shrunk to zero size, so the keys work while nothing is visible.
		JMenuBar jmb = new JMenuBar();
		setJMenuBar(jmb);
		JMenu jm = new JMenu("");
		jmb.add(jm);
		JMenuItem jmt = new JMenuItem("");
		jm.add(jmt);
		jmt.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0));
		jmt.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Escape stops the show and closes the frame.
				ESC();
			}
		});

		JMenuItem jmt2 = new JMenuItem("");
		jm.add(jmt2);
		jmt2.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0));
		jmt2.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				sync.step(-1);
			}
		});

		JMenuItem jmt211 = new JMenuItem("");
		jm.add(jmt211);
		jmt211.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, KeyEvent.CTRL_MASK));
		jmt211.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Ctrl+Left moves back by the BIG_STEP_CONST system integer (default 10). step
				// clamps a jump like this at the start instead of wrapping: from index 3, -10
				// gives -7, which becomes 0.
				sync.step(-SystemInteger.getSystemInteger(MenuData.pictureConstants, BigStepConst).getValue());
			}
		});

		JMenuItem jmt3 = new JMenuItem("");
		jm.add(jmt3);
		jmt3.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0));
		jmt3.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				sync.step(1);
			}
		});

		JMenuItem jmt31 = new JMenuItem("");
		jm.add(jmt31);
		jmt31.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, KeyEvent.CTRL_MASK));
		jmt31.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Ctrl+Right jumps forward by the big step and clamps at the end. With 25 pictures
				// at index 20, 20+10=30 becomes 24.
				sync.step(SystemInteger.getSystemInteger(MenuData.pictureConstants, BigStepConst).getValue());
			}
		});

		JMenuItem jmt4 = new JMenuItem("");
		jm.add(jmt4);
		jmt4.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0));
		jmt4.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Down arrow calls increase and Up arrow calls decrease; holding Ctrl passes
				// small=true.
				increase(false);
			}
		});
		JMenuItem jmt4b = new JMenuItem("");
		jm.add(jmt4b);
		jmt4b.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, KeyEvent.CTRL_MASK));
		jmt4b.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				increase(true);
			}
		});

		JMenuItem jmt5 = new JMenuItem("");
		jm.add(jmt5);
		jmt5.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0));
		jmt5.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				decrease(false);
			}
		});

		JMenuItem jmt5b = new JMenuItem("");
		jm.add(jmt5b);
		jmt5b.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_UP, KeyEvent.CTRL_MASK));
		jmt5b.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				decrease(true);
			}
		});

		JMenuItem jmt6 = new JMenuItem("");
		jm.add(jmt6);
		jmt6.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
		jmt6.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Enter toggles between auto and stopped.
				enter();
			}
		});

		JMenuItem jmt7 = new JMenuItem("");
		jm.add(jmt7);
		jmt7.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_M, 0));
		jmt7.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				speedUp();
			}
		});

		JMenuItem jmt8 = new JMenuItem("");
		jm.add(jmt8);
		jmt8.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, 0));
		jmt8.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				speedDown();
			}
		});

		JMenuItem jmt9 = new JMenuItem("");
		jm.add(jmt9);
		jmt9.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_B, 0));
		jmt9.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				setToDefaultTimeInterval();
			}
		});

		JMenuItem jmt10 = new JMenuItem("");
		jm.add(jmt10);
		jmt10.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, 0));
		jmt10.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// C appends a copy of the current picture to the clipboard. Ctrl+Shift+C below
				// does the same.
				addCurrent();
			}
		});

		JMenuItem jmt11 = new JMenuItem("");
		jm.add(jmt11);
		jmt11.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, 0));
		jmt11.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				deleteCurrent();
			}
		});

		JMenuItem jmt12 = new JMenuItem("");
		jm.add(jmt12);
		jmt12.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q, KeyEvent.CTRL_MASK));
		jmt12.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Ctrl+Q replaces the shown sequence with the clipboard contents.
				changeToChosen();
			}
		});

		JMenuItem jmt13 = new JMenuItem("");
		jm.add(jmt13);
		jmt13.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_I, 0));
		jmt13.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				showMeta(false);
			}
		});

		JMenuItem jmt14 = new JMenuItem("");
		jm.add(jmt14);
		jmt14.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_I, KeyEvent.CTRL_MASK));
		jmt14.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				showMeta(true);
			}
		});

		JMenuItem jmt15 = new JMenuItem("");
		jm.add(jmt15);
		jmt15.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Z, KeyEvent.CTRL_MASK));
		jmt15.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				sync.undo();
			}
		});

		JMenuItem jmt16 = new JMenuItem("");
		jm.add(jmt16);
		jmt16.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Z, KeyEvent.CTRL_MASK + KeyEvent.SHIFT_DOWN_MASK));
		jmt16.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Ctrl+Shift+Z redoes and Ctrl+Z undoes, both through the history list.
				sync.redo();
			}
		});

		JMenuItem jmt17 = new JMenuItem("");
		jm.add(jmt17);
		jmt17.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, KeyEvent.CTRL_MASK));
		jmt17.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				cutCurrent();
			}
		});

		JMenuItem jmt17a = new JMenuItem("");
		jm.add(jmt17a);
		jmt17a.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, KeyEvent.CTRL_MASK + KeyEvent.SHIFT_DOWN_MASK));
		jmt17a.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				cutAddCurrent();
			}
		});

		JMenuItem jmt18 = new JMenuItem("");
		jm.add(jmt18);
		jmt18.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, KeyEvent.CTRL_MASK));
		jmt18.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				pasteAfter();
			}
		});

		JMenuItem jmt19 = new JMenuItem("");
		jm.add(jmt19);
		jmt19.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, KeyEvent.CTRL_MASK + KeyEvent.SHIFT_DOWN_MASK));
		jmt19.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				pasteBefore();
			}
		});

		JMenuItem jmt20 = new JMenuItem("");
		jm.add(jmt20);
		jmt20.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.CTRL_MASK));
		jmt20.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				copyCurrent();
			}
		});

		JMenuItem jmt20a = new JMenuItem("");
		jm.add(jmt20a);
		jmt20a.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.CTRL_MASK + KeyEvent.SHIFT_DOWN_MASK));
		jmt20a.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				addCurrent();
			}
		});

		JMenuItem jmt21 = new JMenuItem("");
		jm.add(jmt21);
		jmt21.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, 0));
		jmt21.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// S jumps back to index 0 without a history snapshot.
				changeToFirst();
			}
		});

		JMenuItem jmt22 = new JMenuItem("");
		jm.add(jmt22);
		jmt22.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F, KeyEvent.CTRL_MASK));
		jmt22.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				showFullFilename();
			}
		});

		JMenuItem jmt23 = new JMenuItem("");
		jm.add(jmt23);
		jmt23.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F, 0));
		jmt23.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				showInnerDirectoryName();
			}
		});

		JMenuItem jmt24 = new JMenuItem("");
		jm.add(jmt24);
		jmt24.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, 0));
		jmt24.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				showPictureNumber();
			}
		});

		// Used both as the frame size and as the bounds given to each ScaleablePicture.
		screenSize = Toolkit.getDefaultToolkit().getScreenSize();

		// Sätter första bilden
		if (pictures.size() < 1)
		{
			// With an empty list only a blank panel is shown. currentPicture stays null and
			// currentPictureNumber stays -1.
			getContentPane().add(new JPanel());
		}
		else
		{
			currentPictureNumber = startIndex;
			sync.insertCurrentPicture();
		}
		// Baseline snapshot: undo cannot go past it, because undo requires historyPointer > 0.
		sync.saveVectorState();
		historyPointer = 0;

		// Ingen synlig menybar, ingen fönsterram
		setUndecorated(true);
		jmb.setPreferredSize(new Dimension(0, 0));

		pack();
		// Replaces the packed size with the full screen size.
		setSize(screenSize);
		setVisible(true);

		// Startar showen i fullscreen
		if (stopMode == StopMode.stopped || stopMode == StopMode.returned)
		{
			startShow();
		}
	}

	/**
	 * Stops the show and interrupts its thread before notifying master. If master throws
	 * CancelException, dispose is skipped and the frame stays open with the show stopped.
	 */
	private void ESC()
	{
		// Stoppar showen om den skulle gå
		mode = Mode.stopped;
		if (thread != null)
		{
			thread.interrupt();
		}
		try
		{
			if (master != null)
			{
				master.fullScreenCloses();
			}
			dispose();
		}
		catch (CancelException ce)
		{
		}
		catch (Exception e)
		{
			Message.showError(this, null, e);
		}
	}

	/**
	 * Show loop. It waits until the picture is ready, sleeps for that picture's time, optionally
	 * animates toward the next entry, applies the stop mode, then steps one forward on the Swing
	 * thread. It ends when interrupted or when mode leaves auto.
	 */
	public void run()
	{
		if (currentPicture == null)
			return;
		mode = Mode.auto;

		try
		{
			// Det är denna loop som tar hand om showningen av bilderna
			while (!thread.isInterrupted() && mode == Mode.auto)
			{
				if (currentPicture.imageReady())
				{
					// Sover lagrad tid eller standard tid
					if (currentPictureInfo.getShowtime() < 0)
					{
						thread.sleep(getTimeInterval());
					}
					else
					{
						thread.sleep(currentPictureInfo.getShowtime() * 1000);
					}
					// Transformerar till nästa bild om det finns rutin för det
					if (currentPictureInfo.getKeepWithNext())
					{
						performZoom();
					}
					// Vid slutet av sekvensen
					if (currentPictureNumber == pictures.size() - 2)
					{
						// Stoppar showen eller stänger fullscreen, beroende på stopMode
						if (stopMode == StopMode.stopped)
						{
							stopShow();
						}
					}
					else if (stopMode == StopMode.returned && currentPictureNumber == pictures.size() - 1)
					{
						// Stänger fullscreen sedan sista bilden visats
						SwingUtilities.invokeLater(() -> ESC());
						break;
					}
					// Byter till nästa bild, i Swings tråd liksom tangenterna
					SwingUtilities.invokeAndWait(() -> sync.step(1));
				}
				else
				{
					System.out.println("Var inte redo!");
					// Polls every 100 ms until ScaleablePicture reports its image ready.
					thread.sleep(100);
				}
			}
		}
		catch (InterruptedException e)
		{
			mode = Mode.stopped;
		}
		catch (Exception e)
		{
			mode = Mode.stopped;
			// Other failures, including transform errors rethrown by performZoom, stop the show
			// and are reported on the Swing thread.
			SwingUtilities.invokeLater(() -> Message.showError(this, e));
		}
	}

	/**
	 * Utför transformationen. Utgår ifrån bildernas x,y-position och skaltal
	 * samt bildens övergångstid. Tiden per steg får man från SystemInteger.
	 */
	private void performZoom()
			throws Exception
	{
		// Linear animation from the current entry's scale and upper-left point to those of the
		// next entry. transitionTime is in seconds and step, from TRANSFORMATION_STEP_TIME
		// (default 40), is in milliseconds.
		ScaledPictureInfo nextPictureInfo = pictures.get(currentPictureNumber + 1);
		int scale_diff = nextPictureInfo.getScale() - currentPictureInfo.getScale();
		int x_diff = nextPictureInfo.getUpperLeft().x - currentPictureInfo.getUpperLeft().x;
		int y_diff = nextPictureInfo.getUpperLeft().y - currentPictureInfo.getUpperLeft().y;
		int transitionTime = currentPictureInfo.getTransitionTime();
		int step = SystemInteger.getSystemInteger(MenuData.pictureConstants, TransformationStepTimeKey).getValue();
		float f_step = step;
		// Example: transition 2 s with step 40 gives 2000/40 = 50 steps. Going from scale 100 to
		// 150 and x 0 to 100 then adds 1.0 to the scale and 2.0 to x each step. With a transition
		// time of 0 the step count is 0 and the loop body never runs.
		float f_steps = (transitionTime * 1000) / f_step;
		float x_step = x_diff / f_steps;
		float y_step = y_diff / f_steps;
		float scalestep = scale_diff / f_steps;

		float current_scale = currentPictureInfo.getScale();
		float current_upperLeft_x = currentPictureInfo.getUpperLeft().x;
		float current_upperLeft_y = currentPictureInfo.getUpperLeft().y;

		for (int s = 0; s < f_steps; s++)
		{
			current_scale += scalestep;
			current_upperLeft_x += x_step;
			current_upperLeft_y += y_step;

			// The float totals are kept separately and only truncated here, so rounding does not
			// build up across steps.
			int sc = (int) current_scale;
			int x = (int) current_upperLeft_x;
			int y = (int) current_upperLeft_y;

			// The lambda cannot throw a checked exception, so transform's failure is captured in
			// this one-element array and rethrown on the show thread.
			Exception[] fel = {null};
			SwingUtilities.invokeAndWait(() -> {
				try { currentPicture.transform(sc, new Point(x, y)); } catch (Exception e) { fel[0] = e; }
			});
			if (fel[0] != null) throw fel[0];
			thread.sleep(step);
			// Checked after each step, so stopShow or ESC aborts the animation partway through.
			if (thread.isInterrupted() || mode == Mode.stopped)
				return;
		}

	}

	public void changeToFirst()
	{
		try
		{
			sync.changeToFirst();
		}
		catch (Exception e)
		{
			Message.showError((Component) null, null, "I changeToFirst()", e);
		}
	}

	/**
	 * startShowSynch sets mode to auto before the thread starts, so run's loop condition holds on
	 * its first check.
	 */
	public void startShow()
	{
		thread = new Thread(this);
		sync.startShowSynch(thread);
	}

	public void stopShow()
	{
		sync.stopShow();
	}

	public void setTimeInterval(long timeInterval)
	{
		this.timeInterval = timeInterval;
	}

	public long getTimeInterval()
	{
		return (timeInterval);
	}

	public void setToDefaultTimeInterval()
	{
		this.timeInterval = showTmeInterval;
	}

	/**
	 * Returns a new vector holding the same ScaledPictureInfo objects, so adding or removing
	 * entries in it does not change the show.
	 */
	public Vector<ScaledPictureInfo> getPictureSequence()
	{
		Vector<ScaledPictureInfo> returnVector = new Vector<ScaledPictureInfo>();
		for (ScaledPictureInfo f : pictures)
		{
			returnVector.add(f);
		}
		return (returnVector);
	}

	public int getCurrentPictureIndex()
	{
		return (currentPictureNumber);
	}

	/**
	 * Any exception is ignored, including the NullPointerException when no picture is shown.
	 */
	public void increase(boolean small)
	{
		try
		{
			currentPicture.increase(small);
		}
		catch (Exception e)
		{
		}
	}

	public void decrease(boolean small)
	{
		try
		{
			currentPicture.decrease(small);
		}
		catch (Exception e)
		{
		}
	}

	public void enter()
	{
		switch (mode)
		{
			case auto:
				stopShow();
				break;
			case stopped:
				startShow();
				break;
			default:
				break;
		}
	}

	/**
	 * Each step subtracts the full showTmeIntervalStep while that still leaves more than two
	 * steps, and half a step after that, with a floor of 5 ms. From 5000 ms with step 1000: 4000,
	 * 3000, 2000, then 1500, 1000, 500, 0, which is raised to 5.
	 */
	public void speedUp()
	{
		if (timeInterval - (showTmeIntervalStep * 2) > 0)
		{
			timeInterval -= showTmeIntervalStep;
		}
		else
		{
			timeInterval -= showTmeIntervalStep / 2;
		}
		if (timeInterval < 5)
			timeInterval = 5;
	}

	/**
	 * No upper limit.
	 */
	public void speedDown()
	{
		timeInterval += showTmeIntervalStep;
	}

	public void deleteCurrent()
	{
		sync.deleteCurrent();
	}

	public void changeToChosen()
	{
		try
		{
			// A missing clipboard is reported inside sync.changeToChosen; other exceptions are
			// ignored here.
			sync.changeToChosen();
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Appends without saving a history snapshot, so a later undo restores a vector saved before
	 * this append.
	 */
	public void addPictures(Vector<ScaledPictureInfo> in_pictures)
	{
		for (ScaledPictureInfo spi : in_pictures)
		{
			pictures.add(spi);
		}
	}

	boolean pressed = false;
	private static final String TransformationStepTimeKey = "TRANSFORMATION_STEP_TIME";
	private static final String BigStepConst = "BIG_STEP_CONST";

	/**
	 * Left single click steps forward and left double click toggles the show. AWT delivers a click
	 * with count 1 before the one with count 2, so a double click first steps forward once. Other
	 * buttons step back unless Ctrl is held, since Ctrl with the right button opens the edit menu
	 * instead.
	 */
	public void scaleablePictureClicked(MouseEvent e)
	{
		pressed = false;
		if (SwingUtilities.isLeftMouseButton(e))
		{
			if (e.getClickCount() == 2)
			{
				switch (mode)
				{
					case auto:
						stopShow();
						break;
					case stopped:
						startShow();
						break;
					default:
						break;
				}
			}
			else
			{
				sync.step(1);
			}
		}
		else if (!e.isControlDown())
		{
			sync.step(-1);
		}
	}

	/**
	 * Ctrl with the right button opens a popup with the clipboard edits, jump to first, and the
	 * show and transition time dialog. The popup is anchored on the current picture at the mouse
	 * position.
	 */
	public void scaleablePictureRightPressed(MouseEvent e)
	{
		if (e.isControlDown())
		{
			DPopupMenu p = new DPopupMenu("PICTURE_SHOW_CHANGE");

			JMenuItem copy_picture = p.add("PICTURE_SHOW_COPY");
			copy_picture.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					copyCurrent();
				}
			});

			JMenuItem cut_picture = p.add("PICTURE_SHOW_CUT");
			cut_picture.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					cutCurrent();
				}
			});

			JMenuItem paste_A_picture = p.add("PICTURE_SHOW_PASTE_A");
			paste_A_picture.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					pasteAfter();
				}
			});

			JMenuItem paste_B_picture = p.add("PICTURE_SHOW_PASTE_B");
			paste_B_picture.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					pasteBefore();
				}
			});

			JMenuItem delete_picture = p.add("PICTURE_SHOW_DELETE");
			delete_picture.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					deleteCurrent();
				}
			});

			JMenuItem add_to_sequence = p.add("ADD_TO_SEQUENCE");
			add_to_sequence.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					addCurrent();
				}
			});

			JMenuItem change_to_sequence = p.add("CHANGE_TO_SEQUENCE");
			change_to_sequence.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					changeToChosen();
				}
			});

			JMenuItem change_to_first = p.add("CHANGE_TO_FIRST");
			change_to_first.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					changeToFirst();
				}
			});

			JMenuItem change_time = p.add("CHANGE_TIME_O_TRANS");
			change_time.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					changeShowtime();
				}
			});

			p.show(currentPicture, e.getX(), e.getY());
		}
	}

	public void copyCurrent()
	{
		sync.copyCurrent();
	}

	public void addCurrent()
	{
		sync.addCurrent();
	}

	public void cutCurrent()
	{
		sync.cutCurrent();
	}

	public void cutAddCurrent()
	{
		sync.cutAddCurrent();
	}

	public void pasteAfter()
	{
		sync.pasteAfter();
	}

	public void pasteBefore()
	{
		sync.pasteBefore();
	}

	public void showMeta(boolean full)
	{
		try
		{
			// Guarded by the index, because currentPicture is null while the list is empty.
			if (currentPictureNumber > -1)
			{
				currentPicture.showMetaData(full);
			}
		}
		catch (Exception e)
		{
			System.out.println("Exception: " + e.getMessage());
		}
	}

	public void showFullFilename()
	{
		if (currentPictureNumber > -1)
		{
			currentPicture.showTextString(pictures.get(currentPictureNumber).getFile().getAbsolutePath());
		}
	}

	public void showInnerDirectoryName()
	{
		if (currentPictureNumber > -1)
		{
			currentPicture.showTextString(pictures.get(currentPictureNumber).getInnermostDirectoryName());
		}
	}

	public void showPictureNumber()
	{
		if (currentPictureNumber > -1)
		{
			// Shows a 1-based position and the total: index 2 of 12 pictures reads "3 (12)".
			currentPicture.showDownRightText((currentPictureNumber + 1) + " (" + pictures.size() + ")");
		}
	}

	/**
	 * A CancelException is ignored; any other exception is shown as an error.
	 */
	private void changeShowtime()
	{
		try
		{
			showTimeDialog();
		}
		catch (CancelException ca)
		{
		}
		catch (Exception e)
		{
			Message.showError(null, e);
		}
	}

	private void showError(String key)
	{
		Message.showError(this, key);
	}

	private void showError(String key, String text)
	{
		Message.showError(this, key, text);
	}

	/**
	 * Klass som sköter synkroniseringen mellan klicken och tråden som kör showen
	 */
	private class Synchronized
	{
		/**
		 * Looks up the entry at currentPictureNumber, wraps it in a new ScaleablePicture sized to
		 * the screen, and swaps it into the content pane. validate and repaint are needed because
		 * components change on a frame that is already visible. Callers set currentPictureNumber
		 * first.
		 */
		private void insertCurrentPicture()
		{
			try
			{
				currentPictureInfo = pictures.get(currentPictureNumber);
				currentPicture = new ScaleablePicture(currentPictureInfo, screenSize, save_scale, denna);
				currentPicture.setSavedSize();
				getContentPane().removeAll();
				getContentPane().add(currentPicture);
				validate();
				repaint();
			}
			catch (Exception e)
			{
				showError(null, e.getMessage());
			}
		}

		/**
		 * Moves by no and handles overshoot by step size. A single step of ±1 wraps around: with
		 * 10 pictures, +1 from index 9 goes to 0 and -1 from 0 goes to 9. Larger jumps clamp to
		 * the first or last index.
		 */
		private synchronized void step(int no)
		{
			int newCurrent = currentPictureNumber + no;
			if (newCurrent > pictures.size() - 1)
			{
				if (no == 1)
				{
					newCurrent = 0;
				}
				else
				{
					newCurrent = pictures.size() - 1;
				}
			}
			else if (newCurrent < 0)
			{
				if (no == -1)
				{
					newCurrent = pictures.size() - 1;
				}
				else
				{
					newCurrent = 0;
				}
			}
			currentPictureNumber = newCurrent;
			insertCurrentPicture();
		}

		private void changeToFirst()
				throws Exception
		{
			currentPictureNumber = 0;
			insertCurrentPicture();
		}

		public synchronized void startShowSynch(Thread thread)
		{
			// Startar visningen
			mode = Mode.auto;
			thread.start();
		}

		/**
		 * The interrupt wakes a sleeping show thread, and mode = stopped ends both run's loop and
		 * performZoom.
		 */
		public synchronized void stopShow()
		{
			if (thread != null)
			{
				thread.interrupt();
			}
			mode = Mode.stopped;
		}

		/**
		 * Stops the show and makes the clipboard vector the shown sequence starting at index 0. It
		 * then gives the clipboard a new empty vector so the two no longer share a vector, and
		 * saves a snapshot.
		 */
		public synchronized void changeToChosen()
				throws Exception
		{
			if (clipboardSequence.size() < 1)
			{
				showError("NO_CHOSEN_PICTURE");
				return;
			}
			stopShow();
			pictures = clipboardSequence;
			clipboardSequence = new Vector<ScaledPictureInfo>();
			currentPictureNumber = 0;
			saveVectorState();
			insertCurrentPicture();
		}

		/**
		 * Rutin som tar bort den aktuella bilden och ställer in en ny om det finns
		 * fler, annars skriver den ut ett meddelande.
		 */
		public synchronized void deleteCurrent()
		{
			// At least one picture is kept, so the sequence is never emptied.
			if (pictures.size() < 2)
			{
				showError("ONLY_THIS_PICTURE_LEFT");
				return;
			}
			pictures.remove(currentPictureNumber);
			// The index stays put so the following picture moves into its place, except when the
			// last entry was removed. For example, removing index 4 of 5 leaves 4 entries and
			// moves the index to 3.
			if (currentPictureNumber >= pictures.size())
			{
				currentPictureNumber--;
			}
			// The snapshot is saved before the new picture is displayed, so it holds the adjusted
			// index.
			saveVectorState();
			try
			{
				insertCurrentPicture();
			}
			catch (Exception e)
			{
				System.out.println("Internal error: deleteChosen() ");
			}
			if (DEBUG)
			{
				System.out.println(
						"deleteCurrent(): pictures = " + ScaledPictureInfo.fileVectorToString(pictures) + ", currentPictureNumber = " + currentPictureNumber);
			}
		}

		public synchronized void copyCurrent()
		{
			if (currentPicture != null)
			{
				// Replaces the whole clipboard with one new ScaledPictureInfo built from the
				// current entry.
				copyToClipBoardSequence(new ScaledPictureInfo(pictures.get(currentPictureNumber)));
				saveVectorState();
			}
		}

		public synchronized void addCurrent()
		{
			if (currentPicture != null)
			{
				addToClipBoardSequence(new ScaledPictureInfo(pictures.get(currentPictureNumber)));
				saveVectorState();
				if (DEBUG)
				{
					System.out.println("addCurrent(): chosenPictures = " + ScaledPictureInfo.fileVectorToString(clipboardSequence));
				}
			}
		}

		/**
		 * When only one picture remains, the clipboard is still replaced, but deleteCurrent
		 * refuses the removal and saves no snapshot.
		 */
		public synchronized void cutCurrent()
		{
			if (currentPicture != null)
			{
				copyToClipBoardSequence(new ScaledPictureInfo(pictures.get(currentPictureNumber)));
				deleteCurrent();
			}
		}

		public synchronized void cutAddCurrent()
		{
			if (currentPicture != null)
			{
				addToClipBoardSequence(new ScaledPictureInfo(pictures.get(currentPictureNumber)));
				deleteCurrent();
			}
		}

		public void pasteAfter()
		{
			insertAt(currentPictureNumber + 1);
		}

		public synchronized void pasteBefore()
		{
			insertAt(currentPictureNumber);
		}

		/**
		 * Builds a new vector: entries before no, then a new ScaledPictureInfo for each clipboard
		 * entry, then the rest. The clipboard is kept, so the same paste can be repeated. Example:
		 * [A,B,C] at index 1 with clipboard [X,Y]: pasteAfter uses no=2 and gives [A,B,X,Y,C],
		 * while pasteBefore uses no=1 and gives [A,X,Y,B,C]. Either way the first pasted picture,
		 * X, becomes current.
		 */
		private synchronized void insertAt(int no)
		{
			if (clipboardSequence.size() < 1)
			{
				Message.showError(null, "INGEN_SPARD");
				return;
			}
			// Skapar en ny vektor
			Vector<ScaledPictureInfo> new_pictures = new Vector<ScaledPictureInfo>();
			// Lägger in gamla bilder tills man kommer till insättningsstället
			int picture_no = 0;
			while (picture_no < no && picture_no < pictures.size())
			{
				new_pictures.add(pictures.get(picture_no));
				picture_no++;
			}
			// Lägger in de bilder som ska insättas
			for (int i = 0; i < clipboardSequence.size(); i++)
			{
				new_pictures.add(new ScaledPictureInfo(clipboardSequence.get(i)));
			}
			// Lägger in resten av bilderna
			while (picture_no < pictures.size())
			{
				new_pictures.add(pictures.get(picture_no));
				picture_no++;
			}
			// Sätter nya bildvektorn
			pictures = new_pictures;
			currentPictureNumber = no;
			saveVectorState();
			// Visar nya bilden
			try
			{
				insertCurrentPicture();
			}
			catch (Exception e)
			{
				System.out.println("Internal error: deleteChosen() ");
			}
		}

		/**
		 * Lagrar hela state, tar bort eventuella efterföljande states
		 */
		private synchronized void saveVectorState()
		{
			// After undo, the snapshots beyond the pointer are dropped before the new one is
			// appended. Example: with 5 entries and the pointer at 2, entries 4 and 3 are removed,
			// the new one becomes entry 3, and the pointer moves to 3.
			while (historyList.size() - 1 > historyPointer)
			{
				System.out.println("Tar bort de sista");
				historyList.removeLast();
			}
			historyList.add(new History());
			historyPointer++;
			if (DEBUG)
			{
				printStatus("saveVectorState()");
			}
		}

		/**
		 * Rutin som återgår ett steg, om sådan finns
		 */
		private synchronized void undo()
		{
			// Index 0 is the baseline from initiate, so undo stops there with a NO_CHANGE message.
			if (historyPointer > 0)
			{
				historyPointer--;
				historyList.get(historyPointer).restore();
				try
				{
					insertCurrentPicture();
				}
				catch (Exception e)
				{
					System.out.println("Internal error: undo() ");
				}
			}
			else
			{
				Message.showError(null, "NO_CHANGE");
			}
			if (DEBUG)
			{
				printStatus("undo()");
			}
		}

		/**
		 * Rutin som går ett steg framåt igen efter undo(), om sådant finns
		 */
		private synchronized void redo()
		{
			System.out.println("redo(), historyPointer = " + historyPointer + ", historyList.size() = " + historyList.size());
			// Redo is only possible while snapshots beyond the pointer remain, meaning no edit has
			// been saved since the last undo.
			if (historyPointer < historyList.size() - 1)
			{
				historyPointer++;
				historyList.get(historyPointer).restore();
				try
				{
					insertCurrentPicture();
				}
				catch (Exception e)
				{
					System.out.println("Internal error: redo() ");
				}
			}
			else
			{
				Message.showError(null, "NO_FORWARD");
			}
			if (DEBUG)
			{
				printStatus("redo()");
			}
		}
	}

	public static void copyToClipBoardSequence(ScaledPictureInfo newPic)
	{
		// Assigns a new vector, so a vector obtained earlier from getClipboardSequence no longer
		// reflects the clipboard.
		clipboardSequence = new Vector<ScaledPictureInfo>();
		clipboardSequence.add(newPic);
	}

	public static void addToClipBoardSequence(ScaledPictureInfo newPic)
	{
		if (clipboardSequence == null)
		{
			clipboardSequence = new Vector<ScaledPictureInfo>();
		}
		clipboardSequence.add(newPic);
	}

	/**
	 * Returns the live static vector, not a copy.
	 */
	public static Vector<ScaledPictureInfo> getClipboardSequence()
	{
		return (clipboardSequence);
	}

	/**
	 * Registers ScaleablePicture's constants and this class's defaults. These defaults are what
	 * the Ctrl-arrow handlers and performZoom look up: 40 ms per zoom step and 10 pictures per big
	 * step.
	 */
	public static void initiateConstants()
	{
		ScaleablePicture.initiateConstants();
		SystemConstant.createSystemBoolean(MenuData.pictureConstants, rememberScale, rememberScale, true);
		SystemConstant.createSystemInteger(MenuData.pictureConstants, TransformationStepTimeKey, TransformationStepTimeKey, 40);
		SystemConstant.createSystemInteger(MenuData.pictureConstants, BigStepConst, BigStepConst, 10);
	}

	private void printStatus(String header)
	{
		System.out.println(header + ": historyPointer blev " + historyPointer + ", currentPictureNumber = " + currentPictureNumber);
		System.out.println(header + ": pictures = " + ScaledPictureInfo.fileVectorToString(pictures));
		System.out.println(header + ": chosenPictures = " + ScaledPictureInfo.fileVectorToString(clipboardSequence));
	}

	/**
	 * Dialog body for editing the current picture's show time. It also edits a transition time
	 * when the next entry has the same relative file path, compared case-insensitively. It reads
	 * currentPictureInfo when constructed, so showTimeDialog builds a new one each time.
	 */
	private class TransformPanel
			extends ChampDialogPanel
	{
		JLabel timeLabel = new CLabel("GIVE_SHOWTIME_S");
		JTextField timeField = new CTextField();
		JLabel transTimeLabel = new CLabel("GIVE_TRANSTIME_S");
		JTextField transField = new CTextField();
		boolean trans = false;
		boolean missing = false;

		TransformPanel()
		{
			JPanel center = new JPanel();
			JPanel inner = new JPanel(new GridLayout(2, 2));
			setLayout(new BorderLayout());
			// Ser om nästa bild är samma fil, då kan en övergångstid anges
			if (currentPictureNumber < (pictures.size() - 1) && pictures.get(currentPictureNumber + 1).
					getRelativeFilePath().equalsIgnoreCase(currentPictureInfo.getRelativeFilePath()))
			{
				trans = true;
			}
			int currentTime = currentPictureInfo.getShowtime();
			timeLabel.setAlignmentX(JLabel.LEFT_ALIGNMENT);
			// A stored 0 is shown as an empty field.
			timeField.setText((currentTime == 0) ? "" : currentTime + "");
			timeField.setPreferredSize(new Dimension(100, 20));
			if (trans)
			{
				int currentTransTime = currentPictureInfo.getTransitionTime();
				transTimeLabel.setAlignmentX(JLabel.LEFT_ALIGNMENT);
				transField.setText((currentTransTime == 0) ? "" : currentTransTime + "");
				inner.add(timeLabel);
				inner.add(timeField);
				inner.add(transTimeLabel);
				inner.add(transField);
			}
			else
			{
				inner.add(timeLabel);
				inner.add(timeField);
				// When the next entry is a different file, a keep-with-next flag is marked with
				// two red cells. The flag is cleared here, while the panel is built, whatever
				// button is pressed later.
				if (currentPictureInfo.getKeepWithNext())
				{
					JPanel jp1 = new JPanel();
					jp1.setOpaque(true);
					jp1.setBackground(Color.red);
					JPanel jp2 = new JPanel();
					jp2.setOpaque(true);
					jp2.setBackground(Color.red);
					inner.add(jp1);
					inner.add(jp2);
					currentPictureInfo.setKeepWithNext(false);
				}
				else
				{
					inner.add(new JPanel());
					inner.add(new JPanel());
				}
			}
			center.add(inner);
			add(center, BorderLayout.CENTER);
		}

		@Override
		public void ok()
		{
			// A blank field leaves the stored value unchanged. Non-numeric text makes
			// Integer.parseInt throw NumberFormatException before any snapshot is saved.
			String tidstext = timeField.getText();
			if (tidstext.trim().length() > 0)
			{
				currentPictureInfo.setShowtime(Integer.parseInt(tidstext));
			}

			if (trans)
			{
				String transstext = transField.getText();
				if (transstext.trim().length() > 0)
				{
					currentPictureInfo.setTransitionTime(Integer.parseInt(transstext));
				}
				// Marks the entry so run() calls performZoom after its show time, animating toward
				// the next entry.
				currentPictureInfo.setKeepWithNext(true);
			}
			// The edits are made on the ScaledPictureInfo objects in place and then recorded as a
			// new history snapshot.
			sync.saveVectorState();
		}

		@Override
		public void cancel()
		{
			System.out.println("Cancel");
		}
	}

	private void showTimeDialog()
			throws Exception
	{
		ChampDialog tp = new ChampDialog((Component) this, new TransformPanel());
		tp.showDialog();
	}

}
