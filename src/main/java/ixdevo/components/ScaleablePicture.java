/*
 * Shows one image file in a panel the size of the screen, inside a JLabel that is placed by hand.
 * The zoom level skala is a percentage of the source size: increase, decrease and the setters
 * change it, and changeIcon builds a scaled copy for the label's icon. After zooming and dragging,
 * translatePictureLocation clamps or centres the label and stores its position in upperLeft. Mouse
 * handlers drive these calls and forward clicks and non-left presses to an optional listener. When
 * remember_scale_data is true, the zoom, drag and restore calls also write scale and position to
 * the ScaledPictureInfo, which setSavedSize reads back.
 */
package ixdevo.components;

import ixdevo.io.image_file_info.ScaledPictureInfo;
import ixdevo.util.CancelException;
import ixdevo.util.ChampFunctions;
import ixdevo.util.systemConstants.SystemColor;
import ixdevo.util.systemConstants.SystemConstant;
import ixdevo.util.systemConstants.SystemEnum;
import ixdevo.util.systemConstants.SystemInteger;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.image.ImageObserver;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class ScaleablePicture extends JPanel implements MouseWheelListener {

	/**
	 * Callbacks for the owner: scaleablePictureClicked gets every click of any button, and
	 * scaleablePictureRightPressed gets every press of a button other than the left one.
	 */
	public interface ScaleablePictureListener {

		public void scaleablePictureClicked(MouseEvent e);

		public void scaleablePictureRightPressed(MouseEvent e);

	}

	/**
	 * Only turns on console tracing in changeIcon.
	 */
	public static boolean DEBUG = false;

	/**
	 * Keys into the MenuData.pictureConstants group; initiateConstants registers each one with a
	 * default, and init reads the background colour and the three info-font settings.
	 */
	private static String backgroundColor = "BACK_GROUND_COLOR";
	private static String zoomStepDefault = "PICTURE_ZOOM_STEP_DEFAULT";
	private static String PicInfoFont = "PICTURE_INFO_FONT";
	private static String PicInfoFontWeight = "PICTURE_INFO_FONT_WEIGHT";
	private static String PicInfoFontSize = "PICTURE_INFO_FONT_SIZE";
	private static String PicInfoColor = "PICTURE_INFO_COLOR";

	/**
	 * Starting zoom step, in percentage points, copied into each new instance's step.
	 */
	public static int stepDefault = 10;

	/**
	 * Offsets for overlay text: top-left text starts at these values plus one font size, and
	 * bottom-right text keeps them as margins from the right and bottom edges.
	 */
	public static int info_x = 30;
	public static int info_y = 30;

	private Font infoFont;

	private ImageIcon icon;
	private ScaledPictureInfo file;

	/**
	 * When true, scale and position changes (all except those from transform) are also written to
	 * file so that setSavedSize can restore them.
	 */
	private boolean remember_scale_data;

	/**
	 * image holds the full-size source; resizedImage is the scaled copy currently shown by icon.
	 */
	private Image image;
	private Image resizedImage;

	/**
	 * Zoom in percent of the source size, where 100 is natural size; old_skala keeps the value
	 * before the latest change so decrease can roll back.
	 */
	private int skala = 100;
	private int old_skala = skala;

	/**
	 * Label position in panel coordinates; translatePictureLocation moves this Point object in
	 * place.
	 */
	private Point upperLeft = new Point(0, 0);
	private Point old_upperLeft = null;

	private int step = stepDefault;

	private Dimension screensize;

	/**
	 * Midpoint of screensize, where setToScreenSize centres the picture.
	 */
	private Point screenCenter;

	private JLabel myLabel;

	/**
	 * Whether overlay text is painted right now; if so, the next show call repaints to remove it
	 * instead of drawing. Rescaling clears both flags.
	 */
	private boolean showing_info_data = false;
	private boolean showing_down_right_string = false;

	/**
	 * Stays null with the first constructor, so every callback checks it first.
	 */
	private ScaleablePictureListener myListener = null;

	/**
	 * Loads the image first; on failure initImage has already shown an error, and the
	 * CancelException stops construction before any component is built.
	 */
	public ScaleablePicture(ScaledPictureInfo file, Dimension screensize, boolean remember_scale_data)
			throws CancelException {
		this.screensize = screensize;
		this.remember_scale_data = remember_scale_data;
		initImage(file);
		init();
	}

	public ScaleablePicture(ScaledPictureInfo file, Dimension screensize, boolean remember_scale_data,
			ScaleablePictureListener myListener) throws CancelException {
		this.screensize = screensize;
		this.remember_scale_data = remember_scale_data;
		this.myListener = myListener;
		initImage(file);
		init();
	}

	/**
	 * Names that hasSuffix matches as bmp go through BmpLoader; other files are read by ImageIcon
	 * from the file URL. Any exception becomes an error dialog naming the file, followed by a
	 * CancelException.
	 */
	private void initImage(ScaledPictureInfo file) throws CancelException {
		this.file = file;
		try {
			if (ChampFunctions.hasSuffix(file.getName(), "bmp")) {
				image = BmpLoader.createImage(file.getFile());
			} else {
				image = new ImageIcon(file.getFile().toURI().toURL()).getImage();
			}
		} catch (Exception e) {
			Message.showError(null, "INTE_SKAPA_BILD_AV", " '" + file.getName() + "'", e);
			throw new CancelException();
		}
	}

	/**
	 * The panel has no layout manager, so the label keeps whatever location setLocation gives it.
	 * Wrapping the image in an ImageIcon waits for it to load through a MediaTracker, so its width
	 * and height are known when changeIcon scales it.
	 */
	private synchronized void init() {

		screenCenter = new Point(screensize.width / 2, screensize.height / 2);
		setLayout(null);
		setOpaque(true);
		setSize(screensize);
		setBackground(SystemColor.getSystemColor(MenuData.pictureConstants, backgroundColor).getValue());

		icon = new ImageIcon(image);
		image = icon.getImage();
		myLabel = new JLabel(icon);
		myLabel.setOpaque(true);
		myLabel.setBackground(Color.red);
		myLabel.setBackground(SystemColor.getSystemColor(MenuData.pictureConstants, backgroundColor).getValue());
		myLabel.setOpaque(true);

		addMouseListener(new MouseL());
		addMouseMotionListener(new MouseML());
		addMouseWheelListener(this);
		add(myLabel);

		// Prepares the cursor objects used by the press and release handlers.
		MenuData.initCursors();

		// The font name comes from the enum constant's name, the weight is mapped by
		// MenuData.getFontWeight, and the size is the integer constant.
		infoFont = new Font(SystemEnum.getSystemEnum(MenuData.pictureConstants, PicInfoFont).getValue().name(),
				MenuData.getFontWeight(((MenuData.FontWeights) SystemEnum.getSystemEnum(MenuData.pictureConstants,
						PicInfoFontWeight).getValue())),
				SystemInteger.getSystemInteger(MenuData.pictureConstants, PicInfoFontSize).getValue());

	}

	ImageObserver io = null;

	/**
	 * Scales the source to skala percent with integer division, e.g. 640 pixels at 33 gives 21120
	 * / 100 = 211, then sizes the label to the new icon. With forced true it returns right after
	 * that, skipping the load check and fallback; callers that set the position themselves use
	 * that path.
	 */
	private void changeIcon(boolean forced) {

		io = icon.getImageObserver();
		resizedImage = image.getScaledInstance((image.getWidth(this) * skala / 100),
				(image.getHeight(this) * skala / 100), Image.SCALE_FAST);

		icon.setImage(resizedImage);
		myLabel.setSize(myLabel.getPreferredSize());
		showing_info_data = false;
		showing_down_right_string = false;
		if (forced)
			return;
		// ImageIcon.setImage loads the scaled copy through the icon's MediaTracker, so a status
		// other than COMPLETE means that size could not be produced. In that case skala drops by
		// one step and a smaller copy is shown without checking again.
		if (icon.getImageLoadStatus() == MediaTracker.COMPLETE) {
			myLabel.revalidate();
		} else {
			if (DEBUG) System.out.println("fel vid visning");
			skala -= step;
			resizedImage = image.getScaledInstance((image.getWidth(this) * skala / 100),
					(image.getHeight(this) * skala / 100), Image.SCALE_FAST);

			icon.setImage(resizedImage);
			myLabel.revalidate();
		}
		// Requests a collection now that the icon no longer refers to the previous scaled copy.
		Runtime.getRuntime().gc();
		if (DEBUG) System.out.println("changeIcon_end: scale = " + skala);
	}

	/**
	 * Reports true before an icon exists; otherwise reports whether the icon's last load
	 * completed.
	 */
	public boolean imageReady() {
		if (icon == null) {
			return true;
		}
		return icon.getImageLoadStatus() == MediaTracker.COMPLETE;
	}

	/**
	 * A small step adds one percentage point, otherwise step is added; there is no upper bound.
	 * Half the size change is then applied as an offset so the picture grows around its centre: a
	 * label going from 400 to 440 wide shifts x by (400 - 440) / 2 = -20 before clamping.
	 */
	public synchronized void increase(boolean small) throws Exception {

		Dimension oldSize = myLabel.getSize();
		if (small)
			skala += 1;
		else
			skala += step;

		changeIcon(false);

		Dimension newSize = myLabel.getSize();
		translatePictureLocation((oldSize.width - newSize.width) / 2, (oldSize.height - newSize.height) / 2);
		if (remember_scale_data)
			file.setValues(skala, upperLeft);

		showing_info_data = false;
		showing_down_right_string = false;
	}

	/**
	 * old_skala is saved first so the one-pixel guard below can restore it. For example, a
	 * 150-pixel-wide image at 5 percent with step 10 would reach -5, so skala stays 5. The
	 * centre-keeping offset works as in increase.
	 */
	public synchronized void decrease(boolean small) throws Exception {

		Dimension oldSize = myLabel.getSize();
		old_skala = skala;

		if (small)
			skala -= 1;
		else
			skala -= step;
		// bilden kan inte bli mindre än en bildpunkt
		if (image.getWidth(this) * skala / 100 < 1 || image.getHeight(this) * skala / 100 < 1)
			skala = old_skala;

		changeIcon(false);

		Dimension newSize = myLabel.getSize();
		translatePictureLocation((oldSize.width - newSize.width) / 2, (oldSize.height - newSize.height) / 2);

		if (remember_scale_data)
			file.setValues(skala, upperLeft);
		repaint();
		showing_info_data = false;
		showing_down_right_string = false;
	}

	/**
	 * Copies the point, so later in-place translation of upperLeft never moves the caller's Point;
	 * the label is placed exactly there without clamping.
	 */
	private void locatePicture(Point upperLeft) {
		Point p = new Point(upperLeft);
		myLabel.setLocation(p);
		this.upperLeft = p;
		if (remember_scale_data)
			file.setUpperLeft(p);
		repaint();
	}

	/**
	 * Puts the label's centre on the given point, e.g. centre (640, 400) and a label of 800 by 500
	 * give an upper left of (240, 150); there is no clamping.
	 */
	private void centerLocatePicture(Point center) {
		Point p = new Point(center.x - myLabel.getWidth() / 2, center.y - myLabel.getHeight() / 2);
		myLabel.setLocation(p);
		this.upperLeft = p;
		if (remember_scale_data)
			file.setUpperLeft(p);
		repaint();
	}

	public void setStep(int step) {
		this.step = step;
	}

	public int getStep() {
		return step;
	}

	public int getScale() {
		return skala;
	}

	/**
	 * Uses the forced path of changeIcon, so there is no fallback on a failed load and the label
	 * keeps its location.
	 */
	public synchronized void setScale(int scale) throws Exception {
		old_skala = skala;
		skala = scale;
		changeIcon(true);
		if (remember_scale_data)
			file.setValues(skala, upperLeft);
	}

	/**
	 * Stores upperLeft without copying it and without moving the label; the point takes effect at
	 * the next translatePictureLocation, which starts from it.
	 */
	public void setValues(int scale, Point upperLeft) throws Exception {
		old_skala = skala;
		skala = scale;
		this.upperLeft = upperLeft;
		changeIcon(true);
		if (remember_scale_data)
			file.setValues(skala, upperLeft);
	}

	/**
	 * Like setValues, but places the label at upperLeft at once and writes nothing back to file.
	 */
	public void transform(int scale, Point upperLeft) throws Exception {
		old_skala = skala;
		skala = scale;
		this.upperLeft = upperLeft;
		changeIcon(true);
		myLabel.setLocation(upperLeft);
		this.upperLeft = upperLeft;
	}

	/**
	 * The ratios come from the icon's current width and height, and the smaller one wins. For
	 * example, a 1280 by 800 screen and a 1600 by 1200 icon give 80 and 66, so skala becomes 66,
	 * and the picture is then centred on screenCenter.
	 */
	public void setToScreenSize() throws Exception {
		int x_scale = (100 * screensize.width) / icon.getIconWidth();
		int y_scale = (100 * screensize.height) / icon.getIconHeight();
		old_skala = skala;
		if (x_scale < y_scale) {
			skala = x_scale;
		} else {
			skala = y_scale;
		}

		changeIcon(false);

		centerLocatePicture(screenCenter);
		if (remember_scale_data)
			file.setValues(skala, upperLeft);
	}

	/**
	 * Returns to natural size without moving the label.
	 */
	public synchronized void setNormalSize() throws Exception {
		old_skala = skala;
		skala = 100;
		changeIcon(false);
		if (remember_scale_data)
			file.setValues(skala, upperLeft);
	}

	/**
	 * A file marked as rescaled gets back its stored scale and position; otherwise the picture is
	 * fitted to the screen.
	 */
	public void setSavedSize() throws Exception {
		if (file.isRescaled()) {
			old_skala = skala;
			skala = file.getScale();
			upperLeft = file.getUpperLeft();
			changeIcon(true);
			locatePicture(upperLeft);
		} else {
			setToScreenSize();
		}
	}

	/**
	 * Adds the delta to the stored upperLeft object itself, so any holder of that Point sees it
	 * move. On each axis, a label larger than the screen is kept between screen minus label and 0
	 * so no gap shows at the edge: with a 1000-wide screen and a 1500-wide label, x may run from
	 * -500 to 0, and a drag to +30 ends at 0. A smaller label is centred and the delta is ignored.
	 */
	private void translatePictureLocation(int x, int y) {
		Point p = upperLeft;
		p.translate(x, y);

		if (myLabel.getWidth() > screensize.width) {
			if (p.x > 0)
				p.x = 0;

			int min_x = screensize.width - myLabel.getWidth();

			if (p.x < min_x)
				p.x = min_x;
		} else {
			p.x = (screensize.width - myLabel.getWidth()) / 2;
		}

		if (myLabel.getHeight() > screensize.height) {
			if (p.y > 0)
				p.y = 0;

			int min_y = screensize.height - myLabel.getHeight();

			if (p.y < min_y)
				p.y = min_y;
		} else {
			p.y = (screensize.height - myLabel.getHeight()) / 2;
		}

		myLabel.setLocation(p);
		this.upperLeft = p;
		if (remember_scale_data)
			file.setUpperLeft(p);
		repaint();
	}

	/**
	 * Both drag calls delegate to translatePictureLocation: mouseDragged sends each move through
	 * dragImage, and mouseReleased sends the final delta through stopDragImage.
	 */
	public synchronized void stopDragImage(int x, int y) {
		translatePictureLocation(x, y);
	}

	public synchronized void dragImage(int x, int y) {
		translatePictureLocation(x, y);
	}

	/**
	 * The full view opens a table of the file's metadata. Otherwise text is drawn straight on the
	 * panel's Graphics, outside painting, so the next repaint erases it, and a second call
	 * repaints to remove it. With font size 20 the info line sits at (50, 50) and the comment line
	 * one font size lower, at y 70. Errors from either path are shown as a message.
	 */
	public void showMetaData(boolean full) {
		try {
			if (full) {
				ChampCountingTable.show(
						null,
						"",
						file.getMetaData());
			} else {
				if (showing_info_data) {
					showing_info_data = false;
					repaint();
				} else {
					String drawstring = file.getPictureInfo();
					Graphics g = getGraphics();
					Color old_color = g.getColor();
					Font old_font = g.getFont();
					g.setFont(infoFont);
					g.setColor(SystemColor.getSystemColor(MenuData.pictureConstants, PicInfoColor).getValue());
					g.drawString(drawstring, info_x + infoFont.getSize(), info_y + infoFont.getSize());
					String comment = file.getComment();
					if (comment != null)
						g.drawString("comment: " + comment, info_x + infoFont.getSize(), info_y + 2
								* infoFont.getSize());
					g.setColor(old_color);
					g.setFont(old_font);
					g.dispose();
					showing_info_data = true;
				}
			}
		} catch (Exception ex) {
			Message.showError(this,
					"",
					ex);
		}
	}

	/**
	 * Shares showing_info_data with showMetaData, so either method removes text drawn by the
	 * other.
	 */
	public void showTextString(String text) {
		if (showing_info_data) {
			showing_info_data = false;
			repaint();
		} else {
			Graphics g = getGraphics();
			Color old_color = g.getColor();
			Font old_font = g.getFont();
			g.setFont(infoFont);
			g.setColor(SystemColor.getSystemColor(MenuData.pictureConstants, PicInfoColor).getValue());
			g.drawString(text, info_x + infoFont.getSize(), info_y + infoFont.getSize());
			g.setColor(old_color);
			g.setFont(old_font);
			g.dispose();
			showing_info_data = true;
		}
	}

	/**
	 * Right-aligns the text: on a 1280 by 800 screen with font size 20 and a text 200 pixels wide,
	 * x = 1280 - 30 - 200 = 1050 and the baseline y = 800 - 30 - 20 = 750.
	 */
	public void showDownRightText(String text) {
		if (showing_down_right_string) {
			showing_down_right_string = false;
			repaint();
		} else {
			Graphics g = getGraphics();
			Color old_color = g.getColor();
			Font old_font = g.getFont();
			g.setFont(infoFont);
			g.setColor(SystemColor.getSystemColor(MenuData.pictureConstants, PicInfoColor).getValue());
			int storlek = SwingUtilities.computeStringWidth(g.getFontMetrics(), text);
			g.drawString(text, screensize.width - info_x - storlek, screensize.height - info_y - infoFont.getSize());
			g.setColor(old_color);
			g.setFont(old_font);
			g.dispose();
			showing_down_right_string = true;
		}
	}

	// MouseWheelListener --------------------------------

	public void mouseWheelMoved(MouseWheelEvent e) {
		// Holding Control selects one-point steps. A positive rotation zooms in, and zero or
		// negative zooms out; any exception becomes an error message.
		boolean small = e.isControlDown();
		try {
			if (e.getWheelRotation() > 0) {
				increase(small);
			} else {
				decrease(small);
			}
		} catch (Exception ex) {
			Message.showError(this, "", ex);
		}
	}

	// MouseListener -------------------------------------

	class MouseL extends MouseAdapter {

		/**
		 * Clicks also reset dragged and are forwarded for every button.
		 */
		public void mouseClicked(MouseEvent e) {
			dragged = false;
			if (myListener != null)
				myListener.scaleablePictureClicked(e);
		}

		/**
		 * A left press records the start point for dragging; other buttons go to the listener as
		 * scaleablePictureRightPressed.
		 */
		public void mousePressed(MouseEvent e) {
			dragged = false;
			if (SwingUtilities.isLeftMouseButton(e)) {
				presskordinat = new Point(e.getX(), e.getY());
				setCursor(MenuData.getHandCursor());
			} else {
				if (myListener != null)
					myListener.scaleablePictureRightPressed(e);
			}
		}

		/**
		 * The remaining delta from the last drag point is applied only after a real drag.
		 */
		public void mouseReleased(MouseEvent e) {
			setCursor(MenuData.getDefaultCursor());
			if (dragged) {
				Point ny = new Point(e.getX(), e.getY());
				stopDragImage(ny.x - presskordinat.x, ny.y - presskordinat.y);
				validate();
			}
		}

	}

	// dragger -------------------------------------------

	class MouseML extends MouseMotionAdapter {

		/**
		 * Moves by the delta since the previous event, then makes the current point the new
		 * reference. For example, a press at (100, 100) and a drag to (110, 95) move the picture
		 * by (10, -5).
		 */
		public void mouseDragged(MouseEvent e) {
			if (SwingUtilities.isLeftMouseButton(e)) {
				dragged = true;
				Point ny = new Point(e.getX(), e.getY());
				dragImage(ny.x - presskordinat.x, ny.y - presskordinat.y);
				presskordinat = ny;
				validate();
			}
		}

	}

	// drag state -----------------------------------------
	private boolean dragged = false;
	/**
	 * dragged is set only by left-button drags and cleared on press and click; presskordinat is
	 * the last pointer position of the current drag.
	 */
	private Point presskordinat;
	private Cursor old_cursor = MenuData.getDefaultCursor();

	/**
	 * * Systemkonstanter
	 **/

	public static void initiateConstants() {
		// Registers the group and its defaults: black background, zoom step 5, Dialog font, Bold
		// weight, size 20 chosen from MenuData.FontSizes, and red info colour.
		SystemConstant.createConstantGroup(MenuData.pictureConstants, MenuData.pictureConstants);
		SystemConstant.createSystemColor(MenuData.pictureConstants, backgroundColor, backgroundColor, Color.BLACK);
		SystemConstant.createSystemInteger(MenuData.pictureConstants, zoomStepDefault, zoomStepDefault, 5);
		SystemConstant.createSystemEnum(MenuData.pictureConstants, PicInfoFont, PicInfoFont,
				MenuData.FontNames.Dialog, MenuData.FontNames.values());
		SystemConstant.createSystemEnum(MenuData.pictureConstants, PicInfoFontWeight, PicInfoFontWeight,
				MenuData.FontWeights.Bold, MenuData.FontWeights.values());
		SystemConstant.createSystemInteger(MenuData.pictureConstants, PicInfoFontSize, PicInfoFontSize, 20,
				MenuData.FontSizes);
		SystemConstant.createSystemColor(MenuData.pictureConstants, PicInfoColor, PicInfoColor, Color.red);
	}
}
