/*
 * Keeps the application's fonts, look and feel, custom cursors and a few small display helpers as
 * static state. At startup, initiateConstants (or initiateConstantsWithTables, which calls it
 * first) registers the font and look-and-feel settings as system constants, each with the shared
 * Textuppdaterare as its listener. When a setting changes, the listener rebuilds the matching Font
 * or installs the chosen look and feel, then refreshes and repacks every frame added through
 * registerFrame. setChosenLookAndFeel and the listener both read lookAndFeels, so
 * initiateConstants must run before either of them.
 */
package ixdevo.components;

import ixdevo.texts.Text;
import ixdevo.util.StringStringRecord;
import ixdevo.util.systemConstants.ConstantUpdate;
import ixdevo.util.systemConstants.SystemConstant;
import ixdevo.util.systemConstants.SystemEnum;
import ixdevo.util.systemConstants.SystemInteger;
import ixdevo.util.systemConstants.SystemString;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Toolkit;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/** Holds references to menues, prefernses, e t c  in CHamp
 */
public class MenuData {

    protected static String pictureConstants = "PICTURE_CONSTANTS";

    /**
     * Group id for the two table fonts; the standard, header and field font constants live in the
     * Text.Allmänt group instead.
     */
    private static String Tabellutseende = "TABELLPREFS";
    /**
     * Each font kind has three constant ids (family, weight, size); a change to any one of them
     * rebuilds that font from all three.
     */
    private static String StandardFont = "STANDARDFONT";
    private static String StandardTyp = "STANDARD_TYP";
    private static String StandardStorlek = "STANDARD_STORLEK";
    private static String RubrikFont = "RUBRIKFONT";
    private static String RubrikTyp = "RUBRIK_TYP";
    private static String RubrikStorlek = "RUBRIK_STORLEK";

    private static String FältFont = "FÄLTFONT";
    private static String FältTyp = "FÄLT_TYP";
    private static String FältStorlek = "FÄLT_STORLEK";

    private static String TabellFont = "TABELLFONT";
    private static String TabellTyp = "TABELL_TYP";
    private static String TabellStorlek = "TABELL_STORLEK";

    private static String TabellHeaderFont = "TABELLHEADERFONT";
    private static String TabellHeaderTyp = "TABELLHEADER_TYP";
    private static String TabellHeaderStorlek = "TABELLHEADER_STORLEK";

    /**
     * Fallback fonts used until a constant change replaces them; each matches the default that
     * initiateConstants or initiateConstantsWithTables registers for it.
     */
    private static Font StandardTypsnitt = new Font("Dialog", Font.BOLD, 12);
    private static Font RubrikTypsnitt = new Font("Dialog", Font.BOLD, 16);
    private static Font FältTypsnitt = new Font("Dialog", Font.PLAIN, 12);
    private static Font TabellTypsnitt = new Font("Dialog", Font.PLAIN, 12);
    private static Font TabellHeaderTypsnitt = new Font("Dialog", Font.PLAIN, 12);

    /** returns the Font object thats used normaly through all CHamp
	 */

    public static Font getNormalFont() {
	return StandardTypsnitt;
    }

    /** returns the Font object thats used for Headers
     */

    public static Font getHeaderFont() {
 	return RubrikTypsnitt;
    }

    /** returns the Font object thats used in Jtexfields etc in CHamp
     */

    public static Font getFieldFont() {
 	return FältTypsnitt;
    }


    /** returns the Font object thats used in Tables etc in CHamp
     */

    public static Font getTableFont() {
 	return TabellTypsnitt;
    }

    /** returns the Font object thats used in Table headers in CHamp
     */

    public static Font getTableHeaderFont() {
 	return TabellHeaderTypsnitt;
    }

    /** types of font used in CHamp*/
    public enum TextFonts {
	Standard,
	Rubrik,
	Fält,
	Tabell,
	TabellHeader
   };

    /** returns the choosen Font
     * @param stilen Font described in TextFonts
     */

    public static Font getFont(TextFonts stilen) {
	// A null argument matches none of the comparisons and falls back to the standard font.
	if (stilen == TextFonts.Standard) return StandardTypsnitt;
	else if (stilen == TextFonts.Rubrik) return RubrikTypsnitt;
	else if (stilen == TextFonts.Fält) return FältTypsnitt;
	else if (stilen == TextFonts.Tabell) return TabellTypsnitt;
	else if (stilen == TextFonts.TabellHeader) return TabellHeaderTypsnitt;
	else return StandardTypsnitt;
    }

    /** Names of the fonts we will use and set in Preferences
     */

    public enum FontNames {
	/**
	 * The constant's name() is passed as the family name to new Font, so each name must be a
	 * family name Java can resolve.
	 */
	Dialog,
	DialogInput,
	Monospaced,
	Serif,
	SansSerif,
	Helvetica,
	Arial,
	Courier
   };

    /** Width of fonts
     */

    public enum FontWeights {
	/**
	 * Mapped to AWT style flags by getFontWeight.
	 */
	Plain,
	Bold,
	Italic,
	BoldItalic
    };

    /** Fontsizes used in combos
     */

    public static int[] FontSizes = {8,10,12,14,16,18,20,22,24,36,48};

   /**
    * Stays null until initiateConstants fills it, and the look-and-feel loops would throw
    * NullPointerException before that.
    */
   private static UIManager.LookAndFeelInfo [] lookAndFeels;
   /**
    * Frames to refresh after a font or look-and-feel change; this class only adds to it and never
    * removes.
    */
   private static Vector<ChampFrame> anslutnaFrames = new Vector<ChampFrame>();

   /**
    * One shared listener for every constant registered here, dispatching on the changed constant's
    * id.
    */
   private static class Textuppdaterare implements ConstantUpdate {
      public void newValue(SystemConstant ändrad) {
	 // The chosen name is compared case-insensitively with the installed names and the first match
	 // is installed; with no match the current look and feel stays, but the frames are still
	 // refreshed.
	 if (ändrad.getConstantId().equals("LOOK_AND_FEEL")) {
	    try {
	       for (int i=0; i<lookAndFeels.length; i++) {
		  if (lookAndFeels[i].getName().equalsIgnoreCase(((SystemString)ändrad).getValue())) {
		     UIManager.setLookAndFeel(lookAndFeels[i].getClassName());
		     break;
		  }
	       }

	       // updateComponentTreeUI makes existing components take on the new UI delegates, and
	       // pack resizes each frame to its new preferred size.
	       for (int i=0; i<anslutnaFrames.size(); i++) {
		  JFrame f = anslutnaFrames.get(i);
		  SwingUtilities.updateComponentTreeUI(f);
		  f.pack();
	       }

	    }
	    catch (Exception ex) {
	       // Any failure, such as a look-and-feel class that cannot be loaded, is reported here;
	       // frames after the failing step are not refreshed.
	       Message.showError(null, "L_A_F_RUBRIK", ex);
	    }
	 }
	 else if (ändrad.getConstantId().equals(StandardFont) ||
		  ändrad.getConstantId().equals(StandardTyp) ||
		  ändrad.getConstantId().equals(StandardStorlek)) {
	    // All three constants are re-read, not just the changed one, so a size change to 14 while
	    // family Dialog and weight Bold are set gives a bold Dialog font of size 14.
	    StandardTypsnitt = new Font(SystemEnum.getSystemEnum(Text.Allmänt, StandardFont).getValue().name(),
					getFontWeight((FontWeights)SystemEnum.getSystemEnum(Text.Allmänt, StandardTyp).getValue()),
					SystemInteger.getSystemInteger(Text.Allmänt, StandardStorlek).getValue());
	    // Text.updateFonts is called before the repack, so frames are packed with the new font.
	    Text.updateFonts();
	    packaOmFrames();
	 }
	 else if (ändrad.getConstantId().equals(RubrikFont) ||
		  ändrad.getConstantId().equals(RubrikTyp) ||
		  ändrad.getConstantId().equals(RubrikStorlek)) {
	    RubrikTypsnitt = new Font(SystemEnum.getSystemEnum(Text.Allmänt, RubrikFont).getValue().name(),
					getFontWeight((FontWeights)SystemEnum.getSystemEnum(Text.Allmänt, RubrikTyp).getValue()),
					SystemInteger.getSystemInteger(Text.Allmänt, RubrikStorlek).getValue());
	    Text.updateFonts();
	    packaOmFrames();
	 }
	 else if (ändrad.getConstantId().equals(FältFont) ||
		  ändrad.getConstantId().equals(FältTyp) ||
		  ändrad.getConstantId().equals(FältStorlek)) {
	    FältTypsnitt = new Font(SystemEnum.getSystemEnum(Text.Allmänt, FältFont).getValue().name(),
					getFontWeight((FontWeights)SystemEnum.getSystemEnum(Text.Allmänt, FältTyp).getValue()),
					SystemInteger.getSystemInteger(Text.Allmänt, FältStorlek).getValue());
	    Text.updateFonts();
	    packaOmFrames();
	 }
	 else if (ändrad.getConstantId().equals(TabellFont) ||
		  ändrad.getConstantId().equals(TabellTyp) ||
		  ändrad.getConstantId().equals(TabellStorlek)) {
	    // The table fonts are read from the Tabellutseende group, which exists only after
	    // initiateConstantsWithTables.
	    TabellTypsnitt = new Font(SystemEnum.getSystemEnum(Tabellutseende, TabellFont).getValue().name(),
				      getFontWeight((FontWeights)SystemEnum.getSystemEnum(Tabellutseende, TabellTyp).getValue()),
				      SystemInteger.getSystemInteger(Tabellutseende, TabellStorlek).getValue());
	    Text.updateFonts();
	    packaOmFrames();
	 }
	 else if (ändrad.getConstantId().equals(TabellHeaderFont) ||
		  ändrad.getConstantId().equals(TabellHeaderTyp) ||
		  ändrad.getConstantId().equals(TabellHeaderStorlek)) {
	    TabellHeaderTypsnitt = new Font(SystemEnum.getSystemEnum(Tabellutseende, TabellHeaderFont).getValue().name(),
					    getFontWeight((FontWeights)SystemEnum.getSystemEnum(Tabellutseende, TabellHeaderTyp).getValue()),
					    SystemInteger.getSystemInteger(Tabellutseende, TabellHeaderStorlek).getValue());
	    Text.updateFonts();
	    packaOmFrames();
	 }

      }
   }

   /**
    * Passed to every create call below, so one object receives all changes.
    */
   private static Textuppdaterare textuppdaterare =  new Textuppdaterare();

   /** Use this to override the standard Fonts used always in CHamp. (Not reketommanded)
    */

    public static void setNormalFont(Font f) { StandardTypsnitt = f; }

   /** Use this to override the standard Fonts used for headers in CHamp. (Not reketommanded)
    */

    public static void setHeaderFont(Font f) { RubrikTypsnitt = f; }

    /** Be sure to call this in the  beginning of the program to get all possible Look And Feels instantiated
     */

    public static void initiateConstants() {
       // The order of the installed list decides the default: its first name becomes the initial
       // LOOK_AND_FEEL value.
       lookAndFeels = UIManager.getInstalledLookAndFeels();
       // If no look and feel is installed, the array is empty and lookAndFeelsNamnen[0] throws
       // ArrayIndexOutOfBoundsException.
       String [] lookAndFeelsNamnen = new String[lookAndFeels.length];
       for (int i=0; i<lookAndFeels.length; i++) lookAndFeelsNamnen[i] = lookAndFeels[i].getName();
       // The installed names are the allowed values, and the listener later matches the chosen one
       // back to a class name.
       SystemConstant.createSystemString(Text.Allmänt, "LOOK_AND_FEEL", "LOOK_AND_FEEL", lookAndFeelsNamnen[0], lookAndFeelsNamnen,  textuppdaterare);

       SystemConstant.createSystemEnum(Text.Allmänt, StandardFont, StandardFont, FontNames.Dialog, FontNames.values(), textuppdaterare);
       SystemConstant.createSystemEnum(Text.Allmänt, StandardTyp, StandardTyp, FontWeights.Bold, FontWeights.values(), textuppdaterare);
       // Size values are limited to FontSizes, starting at 12.
       SystemConstant.createSystemInteger(Text.Allmänt, StandardStorlek, StandardStorlek, 12, FontSizes, textuppdaterare);

       SystemConstant.createSystemEnum(Text.Allmänt, RubrikFont, RubrikFont, FontNames.Dialog, FontNames.values(), textuppdaterare);
       SystemConstant.createSystemEnum(Text.Allmänt, RubrikTyp, RubrikTyp, FontWeights.Bold, FontWeights.values(), textuppdaterare);
       SystemConstant.createSystemInteger(Text.Allmänt, RubrikStorlek, RubrikStorlek, 16, FontSizes, textuppdaterare);

       SystemConstant.createSystemEnum(Text.Allmänt, FältFont, FältFont, FontNames.Dialog, FontNames.values(), textuppdaterare);
       SystemConstant.createSystemEnum(Text.Allmänt, FältTyp, FältTyp, FontWeights.Plain, FontWeights.values(), textuppdaterare);
       SystemConstant.createSystemInteger(Text.Allmänt, FältStorlek, FältStorlek, 12, FontSizes, textuppdaterare);

    }

    /** Call in beginning of program (after initiateConstants
     */

    public static void setChosenLookAndFeel() throws Exception {
       // Uses the same matching as the listener, but exceptions go to the caller and no frames are
       // refreshed, so it fits startup before any frame is shown.
       String lookandfeelName = SystemString.getSystemString(Text.Allmänt, "LOOK_AND_FEEL").getValue();
       for (int i=0; i<lookAndFeels.length; i++) {
	  if (lookAndFeels[i].getName().equalsIgnoreCase(lookandfeelName)) {
	     UIManager.setLookAndFeel(lookAndFeels[i].getClassName());
	     break;
	  }
       }
    }

   /** Call if the system will use tables of any type and this must be the
    * first table-call in the program. See also initateConstants
    */

    public static void initiateConstantsWithTables() {
       // Registers the general constants first, so a program using tables calls only this method.
       initiateConstants();

       // The group is created before the constants that are placed in it.
       SystemConstant.createConstantGroup(Tabellutseende, Tabellutseende);

       SystemConstant.createSystemEnum(Tabellutseende, TabellFont, TabellFont, FontNames.Dialog, FontNames.values(), textuppdaterare);
       SystemConstant.createSystemEnum(Tabellutseende, TabellTyp, TabellTyp, FontWeights.Plain, FontWeights.values(), textuppdaterare);
       SystemConstant.createSystemInteger(Tabellutseende, TabellStorlek, TabellStorlek, 12, FontSizes, textuppdaterare);

       SystemConstant.createSystemEnum(Tabellutseende, TabellHeaderFont, TabellHeaderFont, FontNames.Dialog, FontNames.values(), textuppdaterare);
       SystemConstant.createSystemEnum(Tabellutseende, TabellHeaderTyp, TabellHeaderTyp, FontWeights.Plain, FontWeights.values(), textuppdaterare);
       SystemConstant.createSystemInteger(Tabellutseende, TabellHeaderStorlek, TabellHeaderStorlek, 12, FontSizes, textuppdaterare);
    }

    /** Fins out the weight of a font
     * @param stilen Fontens typ
     * @return Java understandable type of font
     */

   protected static int getFontWeight(FontWeights stilen) {
      // A null argument makes the switch throw NullPointerException; BoldItalic gives Font.BOLD +
      // Font.ITALIC, which is 1 + 2 = 3, the same as combining the two flags.
      switch (stilen) {
	 case Plain: return Font.PLAIN;
	 case Bold: return Font.BOLD;
	 case Italic: return Font.ITALIC;
	 case BoldItalic: return Font.BOLD + Font.ITALIC;
	 default: return Font.PLAIN;
      }
   }

   /** returns the current dimension needed to display a string in a given font
    * @param text String we want to display (use a rexample)
    * @param font Font of the future text
    */
   public static Dimension getTextDimension(String text, Font font) {
      // The size is that of a JLabel showing the text in the given font, as the current look and
      // feel computes it.
      JLabel l = new JLabel(text);
      l.setFont(font);
      return l.getPreferredSize();
   }


    /** Swaps the coordinates of p1 and p2
     */
    public static void swap(Point p1, Point p2) {
	// Both points are changed in place through one temporary, first x and then y; for example,
	// (1,2) and (3,4) become (3,4) and (1,2).
	int i = p1.x;
	p1.x = p2.x;
	p2.x = i;

	i = p1.y;
	p1.y = p2.y;
	p2.y = i;
    }
    /** Returns true if p1 lies to the left of p2
     */
    public static boolean atLeftOf(Point p1, Point p2) {
      // Only x is compared and the test is strict, so equal x values give false whatever the y
      // values are.
      if (p1.x < p2.x) return true;
      else return false;
    }
    /** Shows the Java runtime properties currently in use
     */

    public static void showVersion(String programName) {
	Vector<StringStringRecord> infot = new Vector<StringStringRecord>();
	// System.getProperty returns null for a property that a runtime lacks, so a row can hold a
	// null value.
	infot.add(new StringStringRecord("java.vm.name", System.getProperty("java.vm.name")));
	infot.add(new StringStringRecord("java.vm.version", System.getProperty("java.vm.version")));
	infot.add(new StringStringRecord("java.runtime.name", System.getProperty("java.runtime.name")));
	infot.add(new StringStringRecord("java.runtime.version", System.getProperty("java.runtime.version")));
	infot.add(new StringStringRecord("file.encoding", System.getProperty("file.encoding")));
	infot.add(new StringStringRecord("file.encoding.pkg", System.getProperty("file.encoding.pkg")));
	infot.add(new StringStringRecord("java.class.version", System.getProperty("java.class.version")));
	infot.add(new StringStringRecord("java.version", System.getProperty("java.version")));
	infot.add(new StringStringRecord("java.home", System.getProperty("java.home")));
	infot.add(new StringStringRecord("user.dir", System.getProperty("user.dir")));
	// The rows are shown in a table titled with the given program name and the translated
	// JAVA_RUNNING_VERSION text.
	ChampCountingTable.show(programName, Text.toText("JAVA_RUNNING_VERSION"), infot);
    }

   protected static void registerFrame(ChampFrame f) {
      // The frame is added without a duplicate check, so a frame registered twice is refreshed and
      // packed twice.
      anslutnaFrames.add(f);
   }

   private static void packaOmFrames() {
      // The same refresh as the look-and-feel branch, used after each font change so that
      // components resize to the new fonts.
      for (int i=0; i<anslutnaFrames.size(); i++) {
	 ChampFrame f = anslutnaFrames.get(i);
	 SwingUtilities.updateComponentTreeUI(f);
	 f.pack();
      }
   }

   private static Cursor pencilCursor = null;
   private static Cursor eraserCursor = null;
   private static Cursor handCursor = null;

   /** Initializes the CHamp cursors.
    */

   public static void initCursors() {
      Toolkit toolkit = Toolkit.getDefaultToolkit();
      // One hot spot, 9 pixels right and 21 down in the icon image, is shared by all three
      // cursors.
      Point hotSpot = new Point(9,21);

      // Each cursor is built from an icon image; the name string is what the Toolkit uses for
      // accessibility.
      pencilCursor = toolkit.createCustomCursor(new CIcon(IconType.TOOL_PENCIL_POINTER).getImage(), hotSpot, "pencil");
      eraserCursor = toolkit.createCustomCursor(new CIcon(IconType.TOOL_ERASER_POINTER).getImage(), hotSpot, "eraser");
      handCursor = toolkit.createCustomCursor(new CIcon(IconType.HAND).getImage(), hotSpot, "hand");
   }

   /**
    * Like the pencil and eraser getters, this returns null until initCursors has run.
    */
   public static Cursor getHandCursor() {
      return handCursor;
   }

   public static Cursor getPencilCursor() {
      return pencilCursor;
   }

   public static Cursor getEraserCursor() {
      return eraserCursor;
   }

   public static Cursor getDefaultCursor() {
       // A new default cursor object is built on each call, rather than a cached one.
       return new Cursor(Cursor.DEFAULT_CURSOR);
   }

   /** Returns the resolution of the screen
    */
   public static Dimension getScreensize() {
      // The size of the whole primary screen in pixels, as the default toolkit reports it.
      Toolkit toolkit = Toolkit.getDefaultToolkit();
      return toolkit.getScreenSize();
   }
}
