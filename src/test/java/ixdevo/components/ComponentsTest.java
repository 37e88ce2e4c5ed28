/*
 * Checks the ixdevo Swing components one at a time with Swedish texts set once for the class. Code
 * that opens a modal dialog runs on the EDT through run or call, which wait up to 30 s and rethrow
 * its exception. A helper thread from answer, started beforehand, fills the dialog and presses the
 * named button, so each test picks the result it expects, such as a value, false, or a
 * CancelException. Tests without dialogs call the components directly and check their text, values
 * and callbacks.
 */
package ixdevo.components;

import static ixdevo.Gui.*;
import static org.junit.Assert.*;

import ixdevo.texts.Text;
import ixdevo.util.CancelException;
import ixdevo.util.ObserverMessage;
import ixdevo.util.StringStringRecord;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.MediaTracker;
import java.util.Observable;
import java.util.Vector;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JSlider;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

public class ComponentsTest
{
    @BeforeClass
    public static void init() throws Exception
    {
        // The button labels the tests look for (Stäng, Avbryt, Ja, Nej) come from this language.
        Text.initiateTextParameters(Text.Languages.svenska);
    }

    static class Inre extends ChampPanel
    {
        /**
         * Counts exit calls, so the test can check that closing the frame calls its panel exactly
         * once.
         */
        int exits = 0;
        Inre() { setPreferredSize(new Dimension(500, 400)); }
        public void exit() { exits++; }
    }

    // K3
    @Test
    public void frameIsPackedCentredAndClosesThroughItsPanel() throws Exception
    {
        Inre inre = new Inre();
        int[] x = {-1};
        // The subclass records the x passed to setLocation, which is how the centring is checked.
        ChampFrame cf = new ChampFrame("Titel", inre, new JPanel())
        {
            @Override
            public void setLocation(int x0, int y0) { x[0] = x0; super.setLocation(x0, y0); }
        };
        cf.setLanguageFlag();
        cf.setPreserveMinSize();
        edt(() -> cf.showFrame());
        assertTrue(cf.isShowing());
        assertNotNull(button(cf, "Stäng"));
        assertFalse(find(cf, CLanguageFlag.class).isEmpty());
        Dimension packed = cf.getSize();
        assertTrue(packed + "", packed.width >= 500 && packed.height >= 400);
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        // Allows 2 pixels of rounding; for example, a 1920-wide screen and a 600-wide frame give
        // 660.
        assertEquals((screen.width - packed.width) / 2, x[0], 2);
        edt(() -> cf.setSize(100, 100));
        sleep(300);
        // The sleep and an empty EDT task let pending resize handling finish; with
        // setPreserveMinSize the width must come back to at least the packed width.
        edt(() -> {});
        assertTrue(cf.getWidth() >= packed.width);
        edt(() -> button(cf, "Stäng").doClick());
        assertEquals(1, inre.exits);
        // Closing must also dispose the frame, which makes it no longer displayable.
        assertFalse(cf.isDisplayable());
    }

    static class Panelen extends ChampDialogPanel
    {
        int oks = 0, cancels = 0;
        /**
         * The first ok throws and the second succeeds, so the dialog must survive one failed OK.
         */
        public void ok() throws Exception { if (++oks == 1) throw new Exception("inte än"); }
        public void cancel() { cancels++; }
    }

    // K4
    @Test
    public void dialogStaysOpenWhenOkThrows() throws Exception
    {
        Panelen p = new Panelen();
        ChampDialog cd = new ChampDialog("Titel", p);
        cd.setMinimumSize(350, 250);
        // The action clicks OK once and answer clicks it again, so oks reaches 2: the first click
        // throws and keeps the dialog open, and the second closes it.
        answer("OK", w -> button(w, "OK").doClick());
        run(() -> cd.showDialog());
        assertEquals(2, p.oks);
        assertTrue(cd.getWidth() >= 350);
        Panelen q = new Panelen();
        answer("Avbryt");
        run(() -> new ChampDialog("Titel", q).showDialog());
        assertEquals(1, q.cancels);
        answer("Stäng");
        // A dialog around a plain JPanel is still closed through Stäng.
        run(() -> new ChampDialog("Titel", new JPanel()).showDialog());
    }

    // K5
    @Test
    public void messagesAreModalAndQueryThrowsUnlessAccepted() throws Exception
    {
        String[] visad = {""};
        answer("Stäng", w -> visad[0] = find(w, javax.swing.JTextPane.class).get(0).getText());
        // The shown text must hold the translation of AVBRYT, a colon, and the exception message.
        run(() -> Message.showError("OK", null, "AVBRYT", new Exception("boom")));
        assertTrue(visad[0].contains("Avbryt: boom"));
        answer("OK");
        run(() -> Message.query(null, "Fråga?"));
        answer("Avbryt");
        // get rethrows the cause as it is, so Avbryt surfaces as a CancelException from run.
        try { run(() -> Message.query(null, "Fråga?")); fail(); } catch (CancelException e) { }
    }

    // K6
    @Test
    public void loginReturnsUserAndPassword() throws Exception
    {
        answer("OK", w -> {
            find(w, JTextField.class).stream().filter(f -> !(f instanceof JPasswordField)).findFirst().get().setText("kalle");
            find(w, JPasswordField.class).get(0).setText("hemligt");
        });
        // The record carries the user name in string1 and the password in string2.
        StringStringRecord r = call(() -> Login.get("ANSLAGSTAVLA"));
        assertEquals("kalle", r.string1);
        assertEquals("hemligt", r.string2);
        answer("Avbryt");
        try { call(() -> Login.get("ANSLAGSTAVLA")); fail(); } catch (CancelException e) { }
    }

    // K7
    @Test
    public void yesNoCancel() throws Exception
    {
        answer("Ja");
        // Ja gives true, Nej gives false, and Avbryt throws CancelException.
        assertTrue(call(() -> ChampYesNoCancelQuestion.yesNoCancel(null, "Fråga?")));
        answer("Nej");
        assertFalse(call(() -> ChampYesNoCancelQuestion.yesNoCancel(null, "Fråga?")));
        answer("Avbryt");
        try { call(() -> ChampYesNoCancelQuestion.yesNoCancel(null, "Fråga?")); fail(); } catch (CancelException e) { }
    }

    // K8
    @Test
    public void stringInput() throws Exception
    {
        answer("OK", w -> find(w, DTextField.class).get(0).setText("  svar "));
        // Spaces around the typed text are trimmed from the returned string.
        assertEquals("svar", call(() -> StringReturnPanel.getString(null, "Skriv")));
        answer("Avbryt");
        try { call(() -> StringReturnPanel.getString(null, "Skriv")); fail(); } catch (CancelException e) { }
    }

    // K9
    @Test
    public void versionTableShowsTheRuntime() throws Exception
    {
        // The menu item opens a ChampFrame whose HTML must include the running java.home.
        run(() -> new ShowJavaVersionMenuItem("Prog").doClick());
        Window w = waitFor(ChampFrame.class, "Stäng");
        assertTrue(w instanceof ChampFrame);
        String html = find(w, JEditorPane.class).get(0).getText();
        assertTrue(html.contains(System.getProperty("java.home")));
        edt(() -> button(w, "Stäng").doClick());
        Vector<String[]> rader = new Vector<String[]>();
        rader.add(new String[] {"a1", "b1"});
        String[] visad = {""};
        answer("Stäng", d -> visad[0] = find(d, JEditorPane.class).get(0).getText());
        run(() -> ChampCountingTable.show(null, "Rubrik", new String[] {"A", "B"}, rader));
        assertTrue(visad[0].contains("b1"));
    }

    // K10
    @Test
    public void sliderReturnsTheChosenValue() throws Exception
    {
        Vector<Integer> live = new Vector<Integer>();
        answer("OK", w -> find(w, JSlider.class).get(0).setValue(7));
        // The listener also receives values as the slider moves, so the chosen 7 shows up there
        // too.
        assertEquals(7, (int) call(() -> SliderEditor.getValue(null, 0, 10, 3, v -> live.add(v))));
        assertTrue(live.contains(7));
        answer("Avbryt");
        try { call(() -> SliderEditor.getValue(null, 0, 10, 3)); fail(); } catch (CancelException e) { }
        Vector<Integer> fått = new Vector<Integer>();
        // The button's text shows its current value, 4, and after the slider picks 9 both the text
        // and the callback follow.
        SliderChooseButton b = new SliderChooseButton(0, 10, 4, v -> fått.add(v));
        assertEquals("4", b.getText());
        answer("OK", w -> find(w, JSlider.class).get(0).setValue(9));
        run(() -> b.doClick());
        assertEquals("9", b.getText());
        assertEquals(Integer.valueOf(9), fått.get(0));
    }

    // K11
    @Test
    public void messagePaneBuildsHtml()
    {
        int[] ritad = {0};
        MessagePane mp = new MessagePane(() -> ritad[0]++);
        mp.setHTML(true);
        mp.initiate();
        mp.addBoldText("Fet");
        mp.startTable(2);
        mp.addDatacell("c1");
        mp.addDatacell("c2");
        mp.endTable();
        mp.showText();
        String t = mp.getText();
        assertTrue(t.contains("<b>Fet</b>"));
        assertTrue(t.contains("<table") && t.contains("c2"));
        // The runnable passed in runs once for the single showText call.
        assertEquals(1, ritad[0]);

        mp.setHTML(false);
        mp.initiate();
        mp.setHeader("Rubrik");
        mp.showText();
        // Without HTML, the header comes out upper-cased and followed by a newline.
        assertEquals("RUBRIK\n", mp.getText());
    }

    static class Källa extends Observable
    {
        /**
         * Observable only notifies after setChanged, so without it observers would receive
         * nothing.
         */
        void skicka(Object o) { setChanged(); notifyObservers(o); }
    }

    // K12
    @Test
    public void progressDialogFollowsItsObservable() throws Exception
    {
        Källa k = new Källa();
        ProgressDialog pd = ProgressDialog.createProgressBarDialog(null, "Rubriken", k);
        k.skicka(new ObserverMessage(ObserverMessage.Typer.HEADER, "JA"));
        k.skicka(new ObserverMessage(ObserverMessage.Typer.DATARAD, "rad"));
        k.skicka(new ObserverMessage(ObserverMessage.Typer.PROGRESS_START, 10));
        k.skicka(new ObserverMessage(ObserverMessage.Typer.PROGRESS, 4));
        // The header sent as "JA" is shown as "Ja".
        assertEquals("Ja", pd.rubrik.getText());
        assertEquals("rad", pd.Informationen.getText());
        assertEquals(4, pd.progressbar.getValue());
        assertEquals(10, pd.progressbar.getMaximum());
        // A bare Long, not wrapped in an ObserverMessage, sets the progress value directly.
        k.skicka(Long.valueOf(6));
        assertEquals(6, pd.progressbar.getValue());
        // FÄRDIG clears both texts before the dialog is disposed.
        k.skicka(new ObserverMessage(ObserverMessage.Typer.FÄRDIG, ""));
        assertEquals("", pd.rubrik.getText());
        assertEquals("", pd.Informationen.getText());
        pd.dispose();
    }

    // K13
    @Test
    public void everyIconAndCursorLoads()
    {
        for (IconType t : IconType.values())
            assertEquals(t.name(), MediaTracker.COMPLETE, new CIcon(t).getImageLoadStatus());
        MenuData.initCursors();
        assertNotNull(MenuData.getPencilCursor());
        assertNotNull(MenuData.getEraserCursor());
        assertNotNull(MenuData.getHandCursor());
    }

    // K14
    @Test
    public void buttonsBarCallsItsOwner()
    {
        StringBuilder s = new StringBuilder();
        UpdateInsertDeleteButtons b = new UpdateInsertDeleteButtons(new UpdateInsertDeleteInterface() {
            public void update() { s.append("u"); }
            public void insert() { s.append("i"); }
            public void remove() { s.append("r"); }
        });
        // The three clicks in a row check that each button calls its own method, giving "uir".
        button(b, Text.toText("UPDATE")).doClick();
        button(b, Text.toText("INSERT")).doClick();
        button(b, Text.toText("Delete")).doClick();
        assertEquals("uir", s.toString());
    }
}
