/*
 * Drives the full-screen picture show through its menu accelerators, synthetic mouse events and
 * popup menu. It checks navigation, zoom memory, overlays, the timed show and sequence editing
 * against four generated pictures in a temporary directory. init builds the shared files vector
 * once, and every show test opens its own window through show() and ends with close(). key()
 * clicks the first-menu item whose accelerator matches instead of posting key events, so every key
 * a test uses must be bound there. The Ägare owner counts close requests and can refuse one; the
 * last two tests cover class loading and file-name suffix helpers.
 */
package ixdevo.components;

import static ixdevo.Gui.*;
import static org.junit.Assert.*;

import ixdevo.io.ExampleFileFilter;
import ixdevo.io.LoadClass;
import ixdevo.io.TestFilename;
import ixdevo.io.image_file_info.ScaledPictureInfo;
import ixdevo.texts.Text;
import ixdevo.util.CancelException;
import ixdevo.util.systemConstants.SystemFile;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

public class PictureShowTest
{
    /**
     * dir is the root passed to every show. files holds exif.jpg, plain.jpg, bild.png and bild.bmp
     * in that order, and the indices 0 to 3 asserted in the tests depend on this order.
     */
    static File dir;
    static Vector<File> files = new Vector<File>();

    @BeforeClass
    public static void init() throws Exception
    {
        Text.initiateTextParameters(Text.Languages.svenska);
        PictureFullScreenShow.initiateConstants();
        dir = Files.createTempDirectory("bilder").toFile();
        File resa = new File(dir, "resa");
        resa.mkdir();
        // The date, title, subject and comment written here are the exact strings the overlay test
        // expects back from ScaledPictureInfo.
        files.add(Bilder.exifJpeg(resa, "exif.jpg", "1999:12:31 23:59:58", "Min titel", "Ämne", "En kommentar"));
        files.add(Bilder.picture(resa, "plain.jpg", Color.red));
        files.add(Bilder.picture(resa, "bild.png", Color.green));
        files.add(Bilder.picture(resa, "bild.bmp", Color.orange));
    }

    /**
     * Owner stub: counts each fullScreenCloses call, and when veto is set it throws
     * CancelException once and clears veto, so only the first request is refused and the next one
     * lets the window close.
     */
    static class Ägare implements CloseFullScreen
    {
        int frågor = 0;
        boolean veto = false;
        public void fullScreenCloses() throws Exception
        {
            frågor++;
            if (veto) { veto = false; throw new CancelException(); }
        }
    }

    static PictureFullScreenShow show(Ägare ägare) throws Exception
    {
        PictureFullScreenShow s = call(() -> new PictureFullScreenShow(files, dir, ägare, true));
        // isEmpty is checked before bild(s) so that get(0) is not reached while the picture
        // component has not been added yet.
        until(() -> s.isShowing() && !find(s, ScaleablePicture.class).isEmpty() && bild(s).imageReady());
        return s;
    }

    static ScaleablePicture bild(PictureFullScreenShow s) { return find(s, ScaleablePicture.class).get(0); }

    static void key(PictureFullScreenShow s, int code, int modifiers) throws Exception
    {
        // Matching compares code and modifiers, so a Ctrl combination only finds the item whose
        // accelerator carries exactly those modifiers.
        KeyStroke k = KeyStroke.getKeyStroke(code, modifiers);
        for (MenuElement m : s.getJMenuBar().getMenu(0).getPopupMenu().getSubElements())
            if (k.equals(((JMenuItem) m).getAccelerator()))
            {
                // The empty second task, queued after the click, gives work the click posts to the
                // event queue a chance to run before the caller asserts.
                edt(() -> ((JMenuItem) m).doClick());
                edt(() -> {});
                return;
            }
        // Reached only when no item in the first menu carries the accelerator.
        fail("no key " + k);
    }

    static void mouse(PictureFullScreenShow s, int id, int button, int modifiers) throws Exception
    {
        // The event is sent straight to the current picture component at (100,100) with click
        // count 1, so no real mouse or window focus is involved.
        edt(() -> { ScaleablePicture b = bild(s); b.dispatchEvent(new MouseEvent(b, id, 0, modifiers, 100, 100, 1, false, button)); });
    }

    static void close(PictureFullScreenShow s) throws Exception
    {
        key(s, KeyEvent.VK_ESCAPE, 0);
        // Escape goes through the owner, so a caller must not leave a veto pending: a refused
        // close keeps the window displayable and this wait cannot succeed.
        until(() -> !s.isDisplayable());
    }

    static BufferedImage screen(Rectangle r) throws Exception
    {
        // Flushes the event queue and waits 300 ms so the repaint has reached the screen before
        // Robot reads real screen pixels; this needs a visible display.
        edt(() -> {});
        sleep(300);
        return new Robot().createScreenCapture(r);
    }

    /**
     * Compares every pixel over a's size; both images come from the same rectangle here, so sizes
     * match.
     */
    static boolean same(BufferedImage a, BufferedImage b)
    {
        for (int x = 0; x < a.getWidth(); x++)
            for (int y = 0; y < a.getHeight(); y++)
                if (a.getRGB(x, y) != b.getRGB(x, y)) return false;
        return true;
    }

    // P1
    @Test
    public void showsFullScreenAndClosesWhenTheOwnerAgrees() throws Exception
    {
        Ägare ägare = new Ägare();
        // Veto is set before opening so that the first Escape below is refused and the window must
        // still be showing.
        ägare.veto = true;
        PictureFullScreenShow s = show(ägare);
        // Full screen is checked as window size equal to the screen size.
        assertEquals(Toolkit.getDefaultToolkit().getScreenSize(), s.getSize());
        key(s, KeyEvent.VK_ESCAPE, 0);
        assertTrue(s.isShowing());
        close(s);
        // Two requests: the refused Escape plus the one inside close().
        assertEquals(2, ägare.frågor);
    }

    // P2
    @Test
    public void movesWithKeysAndClicks() throws Exception
    {
        PictureFullScreenShow s = show(new Ägare());
        // Trace from index 0: Right gives 1, Left twice gives 0 then 3 (wrapping to the last of
        // four), S gives 0, Ctrl+Right gives the last (3), Ctrl+Left the first (0), a left click 1
        // and a right click 0 again.
        key(s, KeyEvent.VK_RIGHT, 0);
        assertEquals(1, s.getCurrentPictureIndex());
        key(s, KeyEvent.VK_LEFT, 0);
        key(s, KeyEvent.VK_LEFT, 0);
        assertEquals(3, s.getCurrentPictureIndex());
        key(s, KeyEvent.VK_S, 0);
        assertEquals(0, s.getCurrentPictureIndex());
        key(s, KeyEvent.VK_RIGHT, KeyEvent.CTRL_MASK);
        assertEquals(3, s.getCurrentPictureIndex());
        key(s, KeyEvent.VK_LEFT, KeyEvent.CTRL_MASK);
        assertEquals(0, s.getCurrentPictureIndex());
        mouse(s, MouseEvent.MOUSE_CLICKED, MouseEvent.BUTTON1, MouseEvent.BUTTON1_DOWN_MASK);
        assertEquals(1, s.getCurrentPictureIndex());
        mouse(s, MouseEvent.MOUSE_CLICKED, MouseEvent.BUTTON3, 0);
        assertEquals(0, s.getCurrentPictureIndex());
        close(s);
    }

    // P3
    @Test
    public void automaticShowAndStopModes() throws Exception
    {
        PictureFullScreenShow s = show(new Ägare());
        // M must bring the interval below 5000 ms and two presses of N above it; after B the value
        // is kept as standard and put back before closing.
        key(s, KeyEvent.VK_M, 0);
        assertTrue(s.getTimeInterval() < 5000);
        key(s, KeyEvent.VK_N, 0);
        key(s, KeyEvent.VK_N, 0);
        assertTrue(s.getTimeInterval() > 5000);
        key(s, KeyEvent.VK_B, 0);
        long standard = s.getTimeInterval();
        // A 200 ms interval lets the automatic show reach index 2 quickly.
        s.setTimeInterval(200);
        Vector<String> utanför = new Vector<String>();
        // A temporary RepaintManager records the name of every non-EDT thread that marks a
        // component dirty while the automatic show runs, so the empty list asserted below means
        // the timed picture changes repaint only from the EDT.
        javax.swing.RepaintManager.setCurrentManager(new javax.swing.RepaintManager() {
            public void addDirtyRegion(javax.swing.JComponent c, int x, int y, int w, int h)
            {
                if (!SwingUtilities.isEventDispatchThread()) utanför.add(Thread.currentThread().getName());
                super.addDirtyRegion(c, x, y, w, h);
            }
        });
        // Enter starts the automatic show and the second Enter stops it.
        key(s, KeyEvent.VK_ENTER, 0);
        until(() -> s.getCurrentPictureIndex() == 2);
        key(s, KeyEvent.VK_ENTER, 0);
        // Passing null drops the recording manager so Swing falls back to a default one.
        javax.swing.RepaintManager.setCurrentManager(null);
        assertEquals("[]", utanför.toString());
        int stannad = s.getCurrentPictureIndex();
        // 600 ms is three 200 ms intervals, long enough for a still running show to move.
        sleep(600);
        assertEquals(stannad, s.getCurrentPictureIndex());
        s.setTimeInterval(standard);
        close(s);

        // Builds five entries: exif.jpg, a second exif.jpg inserted at index 1, then plain, png
        // and bmp, each shown for 1 second.
        Vector<ScaledPictureInfo> infos = new Vector<ScaledPictureInfo>();
        for (File f : files) infos.add(new ScaledPictureInfo(f, dir));
        infos.add(1, new ScaledPictureInfo(files.get(0), dir));
        for (ScaledPictureInfo i : infos) i.setShowtime(1);
        // Entry 0 keeps with the next entry and has transition time 1; entry 1 is given values 150
        // and origin (0,0) and marked rescaled.
        infos.get(0).setKeepWithNext(true);
        infos.get(0).setTransitionTime(1);
        infos.get(1).setValues(150, new java.awt.Point(0, 0));
        infos.get(1).setRescaled(true);
        // In stopped mode the show stays on the last entry: after index 4 is reached it must still
        // be at 4 and showing 1.5 s later.
        PictureFullScreenShow stannar = call(() -> new PictureFullScreenShow(infos, dir, PictureFullScreenShow.StopMode.stopped, new Ägare()));
        until(() -> stannar.getCurrentPictureIndex() == 1);
        until(() -> stannar.getCurrentPictureIndex() == 4);
        sleep(1500);
        assertEquals(4, stannar.getCurrentPictureIndex());
        assertTrue(stannar.isShowing());
        close(stannar);

        Ägare ägare = new Ägare();
        // In returned mode the show asks its owner to close after the last entry, and the window
        // goes away once the request is accepted.
        PictureFullScreenShow återvänder = call(() -> new PictureFullScreenShow(ScaledPictureInfo.getVectorCopy(infos), dir,
                                                                     PictureFullScreenShow.StopMode.returned, ägare));
        until(() -> återvänder.getCurrentPictureIndex() == 4);
        // Checked the moment index 4 appears: the owner is not asked yet, only after that entry's
        // showtime.
        assertEquals(0, ägare.frågor);
        until(() -> ägare.frågor == 1);
        until(() -> !återvänder.isShowing());
    }

    // P4, P8
    @Test
    public void zoomIsRememberedPerPictureAlsoForBmp() throws Exception
    {
        PictureFullScreenShow s = show(new Ägare());
        // Index 0 is a JPEG and index 3 the BMP, so zoom memory is checked for both formats.
        for (int i : new int[] {0, 3})
        {
            while (s.getCurrentPictureIndex() != i) key(s, KeyEvent.VK_RIGHT, 0);
            until(() -> bild(s).imageReady());
            int skala = bild(s).getScale();
            // Down adds stepDefault and Ctrl+Down adds 1; for example a start scale of 100 with a
            // step of 10 ends at 111.
            key(s, KeyEvent.VK_DOWN, 0);
            key(s, KeyEvent.VK_DOWN, KeyEvent.CTRL_MASK);
            assertEquals(skala + ScaleablePicture.stepDefault + 1, bild(s).getScale());
            until(() -> bild(s).imageReady());
            // Leaving and returning must keep the new scale both in the component and in sequence
            // entry i.
            key(s, KeyEvent.VK_RIGHT, 0);
            key(s, KeyEvent.VK_LEFT, 0);
            assertEquals(skala + ScaleablePicture.stepDefault + 1, bild(s).getScale());
            assertEquals(skala + ScaleablePicture.stepDefault + 1, s.getPictureSequence().get(i).getScale());
        }
        // One hundred Up presses must not drive the scale to zero or below.
        for (int n = 0; n < 100; n++) key(s, KeyEvent.VK_UP, 0);
        assertTrue(bild(s).getScale() > 0);
        close(s);
    }

    // P5
    @Test
    public void overlaysShowExifOrTheFileName() throws Exception
    {
        // EXIF data is joined as date, two spaces, dash, two spaces, title, colon, subject;
        // pictures without it fall back to the file name without its suffix.
        assertEquals("1999:12:31 23:59:58  -  Min titel: Ämne", new ScaledPictureInfo(files.get(0), dir).getPictureInfo());
        assertEquals("En kommentar", new ScaledPictureInfo(files.get(0), dir).getComment());
        assertEquals("plain", new ScaledPictureInfo(files.get(1), dir).getPictureInfo());
        assertEquals("bild", new ScaledPictureInfo(files.get(2), dir).getPictureInfo());

        PictureFullScreenShow s = show(new Ägare());
        java.awt.Dimension d = s.getSize();
        // Info overlays are looked for in a 600x120 area at the top left; P is checked in a
        // 300x100 area at the bottom right.
        Rectangle övre = new Rectangle(0, 0, 600, 120), nedre = new Rectangle(d.width - 300, d.height - 100, 300, 100);
        int[][] tangenter = {{KeyEvent.VK_I, 0}, {KeyEvent.VK_F, 0}, {KeyEvent.VK_F, KeyEvent.CTRL_MASK}, {KeyEvent.VK_P, 0}};
        for (int[] k : tangenter)
        {
            // Moving away and back before each capture makes every key start from a freshly
            // displayed picture.
            key(s, KeyEvent.VK_RIGHT, 0);
            key(s, KeyEvent.VK_LEFT, 0);
            Rectangle r = k[0] == KeyEvent.VK_P ? nedre : övre;
            BufferedImage utan = screen(r);
            key(s, k[0], k[1]);
            // The key's text is the failure message, naming the key whose overlay left the pixels
            // unchanged.
            assertFalse(KeyEvent.getKeyText(k[0]), same(utan, screen(r)));
        }
        key(s, KeyEvent.VK_I, KeyEvent.CTRL_MASK);
        Window tabell = waitFor(ChampFrame.class, Text.toText("STÄNG"));
        String html = find(tabell, JEditorPane.class).get(0).getText();
        assertTrue(html.contains("Min titel") && html.contains("1999:12:31 23:59:58"));
        edt(() -> tabell.dispose());
        close(s);
    }

    /**
     * Searches every open window for a DPopupMenu item whose text equals the translated key, and
     * returns null when none is open yet.
     */
    static JMenuItem popupItem(String key) throws Exception
    {
        for (Window w : Window.getWindows())
            for (DPopupMenu p : find(w, DPopupMenu.class))
                for (MenuElement m : p.getSubElements())
                    if (((JMenuItem) m).getText().equals(Text.toText(key))) return (JMenuItem) m;
        return null;
    }

    static void popup(PictureFullScreenShow s, String key) throws Exception
    {
        // Ctrl with the right button opens the popup; a plain right click instead moves back one
        // picture.
        mouse(s, MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON3, MouseEvent.CTRL_DOWN_MASK);
        // An exception while the popup is still being built counts as not found yet.
        until(() -> { try { return popupItem(key) != null; } catch (Exception e) { return false; } });
        JMenuItem item = popupItem(key);
        // invokeLater does not wait for the click, so the caller is not held if the item opens a
        // modal dialog; callers wait on their own condition afterwards.
        SwingUtilities.invokeLater(() -> item.doClick());
    }

    // P6
    @Test
    public void sequenceEditingWithUndoAndRedo() throws Exception
    {
        PictureFullScreenShow s = show(new Ägare());
        // A one-element array lets the answering lambda store the dialog text.
        String[] fel = {""};
        // The answer thread is started before Ctrl+Z because undo with no history shows a message
        // dialog that must be closed with STÄNG; join waits for that.
        Thread svar = answer(Text.toText("STÄNG"), d -> fel[0] = find(d, JTextPane.class).get(0).getText());
        key(s, KeyEvent.VK_Z, KeyEvent.CTRL_MASK);
        svar.join();
        assertEquals("Det finns ingen ändring att ångra", fel[0]);
        // X removes the current picture (4 to 3) and Ctrl+Z restores it; the second round checks
        // the restored exif.jpg is back at index 0, and Ctrl+Shift+Z redoes the removal.
        key(s, KeyEvent.VK_X, 0);
        assertEquals(3, s.getPictureSequence().size());
        key(s, KeyEvent.VK_Z, KeyEvent.CTRL_MASK);
        assertEquals(4, s.getPictureSequence().size());
        key(s, KeyEvent.VK_X, 0);
        key(s, KeyEvent.VK_Z, KeyEvent.CTRL_MASK);
        assertEquals(4, s.getPictureSequence().size());
        assertEquals("exif.jpg", s.getPictureSequence().get(0).getName());
        key(s, KeyEvent.VK_Z, KeyEvent.CTRL_MASK + KeyEvent.SHIFT_DOWN_MASK);
        assertEquals(3, s.getPictureSequence().size());
        key(s, KeyEvent.VK_Z, KeyEvent.CTRL_MASK);

        // Ctrl+C and Ctrl+V insert a copy after the current picture, giving 5 entries with
        // exif.jpg at index 1; Ctrl+X then cuts one, back to 4.
        key(s, KeyEvent.VK_C, KeyEvent.CTRL_MASK);
        key(s, KeyEvent.VK_V, KeyEvent.CTRL_MASK);
        assertEquals(5, s.getPictureSequence().size());
        assertEquals("exif.jpg", s.getPictureSequence().get(1).getName());
        key(s, KeyEvent.VK_X, KeyEvent.CTRL_MASK);
        assertEquals(4, s.getPictureSequence().size());

        // The popup delete item takes the sequence to 3 and the paste item brings it back to 4;
        // both run later, hence the waits.
        popup(s, "PICTURE_SHOW_DELETE");
        until(() -> s.getPictureSequence().size() == 3);
        popup(s, "PICTURE_SHOW_PASTE_B");
        until(() -> s.getPictureSequence().size() == 4);
        // Ctrl+Q leaves a single picture.
        key(s, KeyEvent.VK_Q, KeyEvent.CTRL_MASK);
        assertEquals(1, s.getPictureSequence().size());
        close(s);
    }

    // P7
    @Test
    public void timesAreSetInTheDialog() throws Exception
    {
        PictureFullScreenShow s = show(new Ägare());
        // The answer thread puts 3 into the first text field of the dialog that the popup item
        // opens, then presses OK.
        answer(Text.toText("OK"), d -> find(d, JTextField.class).get(0).setText("3"));
        popup(s, "CHANGE_TIME_O_TRANS");
        until(() -> s.getPictureSequence().get(0).getShowtime() == 3);
        // Undo followed by redo must end with showtime 3 again.
        key(s, KeyEvent.VK_Z, KeyEvent.CTRL_MASK);
        key(s, KeyEvent.VK_Z, KeyEvent.CTRL_MASK + KeyEvent.SHIFT_DOWN_MASK);
        assertEquals(3, s.getPictureSequence().get(0).getShowtime());
        close(s);
    }

    // P9
    @Test
    public void loadsAClassChosenOrNamed() throws Exception
    {
        // ClassDir is pointed at the location the compiled CancelException was loaded from, so
        // names resolve against the main classes.
        LoadClass.InitiateConstants();
        File klasser = new File(CancelException.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        SystemFile.getSystemFile(ixdevo.io.ChampFile.Fildata, "ClassDir").setValue(klasser.getPath());
        assertEquals(CancelException.class, LoadClass.getThisKlass("ixdevo.util.CancelException"));
        // A missing class must end in an exception other than CancelException; reaching either
        // fail means the wrong outcome.
        try { LoadClass.getThisKlass("ixdevo.Saknas"); fail(); } catch (CancelException e) { fail(); } catch (Exception e) { }

        // getClass runs in the background because it blocks on the file chooser that the test then
        // drives; filter 1 must be an ExampleFileFilter that rejects the JPEG.
        java.util.concurrent.CompletableFuture<Class> vald = later(() -> LoadClass.getClass("Välj"));
        JFileChooser chooser = chooser();
        assertTrue(chooser.getChoosableFileFilters()[1] instanceof ExampleFileFilter);
        assertFalse(chooser.getChoosableFileFilters()[1].accept(files.get(0)));
        // The chosen file follows the package path under ClassDir, and the future must yield
        // CancelException.class.
        edt(() -> { chooser.setSelectedFile(new File(klasser, "ixdevo/util/CancelException.class")); chooser.approveSelection(); });
        assertEquals(CancelException.class, get(vald));

        java.util.concurrent.CompletableFuture<Class> avbruten = later(() -> LoadClass.getClass("Välj"));
        JFileChooser avbryts = chooser();
        // Cancelling the chooser makes the background call end with CancelException, rethrown by
        // get.
        edt(() -> avbryts.cancelSelection());
        try { get(avbruten); fail(); } catch (CancelException e) { }
    }

    // P10
    @Test
    public void fileNameSuffixes()
    {
        // Suffix rules: a missing suffix is added, an allowed one is kept, the first of a list is
        // used when none is present, and isTypeOrDirectory accepts a name with no suffix and
        // matches the suffix without regard to case.
        assertTrue(new TestFilename("jpg").accept(dir, "a.jpg"));
        assertFalse(new TestFilename("jpg").accept(dir, "a.png"));
        assertEquals("a.jpg", TestFilename.giveFilePossibleSuffix("a", "jpg"));
        assertEquals("a.jpg", TestFilename.giveFilePossibleSuffix("a.jpg", "jpg"));
        assertEquals("a.png", TestFilename.giveFilePossibleSuffix("a.png", new String[] {"jpg", "png"}));
        assertEquals("a.jpg", TestFilename.giveFilePossibleSuffix("a", new String[] {"jpg", "png"}));
        assertTrue(TestFilename.isTypeOrDirectory("mapp", new String[] {"jpg"}));
        assertTrue(TestFilename.isTypeOrDirectory("a.JPG", new String[] {"jpg"}));
        assertFalse(TestFilename.isTypeOrDirectory("a.gif", new String[] {"jpg"}));
    }
}
