/*
 * Drives the message-board client end to end against a stub board. One board is started for the
 * whole class, and its reference is written to a temporary file that each client window opens
 * through a "file:" reference. Tests act from the JUnit thread by clicking buttons found by their
 * text, and each click is queued on the EDT so a modal dialog it opens does not block the test. A
 * helper thread from answer, started before the click, fills that dialog and presses its button.
 * Windows the tests open are gathered in started and disposed with the board after the last test.
 */
package WelvaDex;

import static ixdevo.Gui.*;
import static org.junit.Assert.*;

import ixdevo.components.CLanguageFlag;
import ixdevo.components.ChampFrame;
import ixdevo.components.ChampLabel;
import ixdevo.components.Indicator;
import ixdevo.texts.Text;

import java.awt.Color;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.omg.CORBA.ORB;

import boardstub.BoardServer;

public class ClientTest
{
    /**
     * Temporary file holding the board's reference; clients read it through "file:" plus its path.
     */
    static File ior;
    static ORB board;
    /**
     * Windows already handed out by start, so each call returns a window not seen before; all of
     * them are disposed in stop.
     */
    static List<Window> started = new ArrayList<Window>();

    @BeforeClass
    public static void startBoard() throws Exception
    {
        ior = File.createTempFile("board", ".ior");
        // Users are given as "name:password" pairs, and the tests log on only with these pairs or
        // with a wrong password.
        board = BoardServer.start(ior.getPath(), new String[] {"kalle:hemligt", "lisa:lösen"});
    }

    @AfterClass
    public static void stop()
    {
        for (Window w : started) w.dispose();
        // With false the ORB shutdown does not wait for requests still running.
        board.shutdown(false);
    }

    /** Starts the client as its users do and returns its window. */
    static ChampFrame start(String reference) throws Exception
    {
        // The scan runs right after main returns, so the new window must already be showing by
        // then, otherwise the test fails with "no window".
        StartClient.main(new String[] {reference});
        for (Window w : Window.getWindows())
            if (w instanceof ChampFrame && w.isShowing() && !started.contains(w))
            {
                started.add(w);
                return (ChampFrame) w;
            }
        throw new AssertionError("no window");
    }

    static void click(Window w, String text)
    {
        AbstractButton b = button(w, text);
        // Queued rather than run directly, so a modal dialog opened by the click blocks the EDT
        // and not the test thread; any answer thread for that dialog must be started before this
        // call.
        SwingUtilities.invokeLater(() -> b.doClick());
    }

    @SuppressWarnings("unchecked")
    static JList<Object> titles(Window w) { return find(w, JList.class).get(0); }

    static List<String> titleList(Window w)
    {
        List<String> l = new ArrayList<String>();
        // Reads the model from the test thread, which is how until polls it; an element that is
        // not a String would throw ClassCastException.
        for (int i = 0; i < titles(w).getModel().getSize(); i++) l.add((String) titles(w).getModel().getElementAt(i));
        return l;
    }

    /**
     * The lamp counts as on only when its background equals Color.green exactly.
     */
    static boolean lampOn(Window w) { return find(w, Indicator.class).get(0).getBackground().equals(Color.green); }

    /** Answers the next error box and returns its header and text. */
    static String[] errorBox()
    {
        String[] shown = new String[2];
        // The header is read from the first JLabel inside the first Message component, and the
        // text from the dialog's JTextPane.
        Thread t = answer("Close", d -> {
            shown[0] = find(find(d, ixdevo.components.Message.class).get(0), javax.swing.JLabel.class).get(0).getText();
            shown[1] = find(d, JTextPane.class).get(0).getText();
        });
        // join returns once the texts are read and Close is queued; if no box shows within 10 s,
        // the helper thread dies with its AssertionError and both entries stay null.
        try { t.join(); } catch (InterruptedException e) { }
        return shown;
    }

    static ChampFrame loggedOn(String user, String password) throws Exception
    {
        // Each wait is needed because Log on stays disabled until Init has connected, and the lamp
        // turns on only after a successful log-on.
        ChampFrame cf = start("file:" + ior.getPath());
        click(cf, "Init");
        until(() -> button(cf, "Log on").isEnabled());
        logOn(cf, user, password);
        until(() -> lampOn(cf));
        return cf;
    }

    static void logOn(Window cf, String user, String password)
    {
        // JPasswordField extends JTextField, so the user field is taken as the first text field
        // that is not a password field.
        answer("OK", d -> {
            find(d, JTextField.class).stream().filter(f -> !(f instanceof JPasswordField)).findFirst().get().setText(user);
            find(d, JPasswordField.class).get(0).setText(password);
        });
        click(cf, "Log on");
    }

    static void write(Window cf, String title, String text)
    {
        answer("OK", d -> {
            // The first text field receives the title and the first text area receives the body.
            find(d, JTextField.class).get(0).setText(title);
            find(d, JTextArea.class).get(0).setText(text);
        });
        // The answer thread is started before the click because the click opens the modal message
        // dialog.
        click(cf, "New message");
    }

    /** Waits for a showing JOptionPane. */
    static JOptionPane optionPane()
    {
        until(() -> optionPanes().size() > 0);
        // If several panes are showing, the last one in the order of Window.getWindows is
        // returned.
        return optionPanes().get(optionPanes().size() - 1);
    }

    static List<JOptionPane> optionPanes()
    {
        List<JOptionPane> l = new ArrayList<JOptionPane>();
        for (Window w : Window.getWindows())
            if (w.isShowing()) l.addAll(find(w, JOptionPane.class));
        return l;
    }

    // W1
    @Test
    public void startShowsTheWindowLoggedOff() throws Exception
    {
        ChampFrame cf = start("file:" + ior.getPath());
        // A freshly started window is logged off: lamp off, Init enabled, Log on disabled.
        assertEquals("CORBA MESSAGE BOARD", cf.getTitle());
        assertFalse(lampOn(cf));
        assertTrue(button(cf, "Init").isEnabled());
        assertFalse(button(cf, "Log on").isEnabled());
        assertTrue(button(cf, "Close").isShowing());
        assertFalse(find(cf, ChampLabel.class).isEmpty());
        assertFalse(find(cf, CLanguageFlag.class).isEmpty());
        assertTrue(titles(cf).isShowing());
    }

    // W2
    @Test
    public void initConnectsOrShowsAnError() throws Exception
    {
        ChampFrame cf = start("file:" + ior.getPath());
        click(cf, "Init");
        until(() -> button(cf, "Log on").isEnabled());
        assertFalse(button(cf, "Init").isEnabled());

        // The reference names a file that does not exist in the temp directory, so Init must fail
        // and leave both buttons as they were.
        ChampFrame none = start("file:" + new File(ior.getParent(), "no-board.ior").getPath());
        click(none, "Init");
        assertEquals("Init", errorBox()[0]);
        assertTrue(button(none, "Init").isEnabled());
        assertFalse(button(none, "Log on").isEnabled());
    }

    // W3
    @Test
    public void logOnChecksThePassword() throws Exception
    {
        ChampFrame cf = start("file:" + ior.getPath());
        click(cf, "Init");
        until(() -> button(cf, "Log on").isEnabled());
        // A wrong password gives an error box headed "Log on" and leaves the lamp off.
        logOn(cf, "kalle", "fel");
        assertEquals("Log on", errorBox()[0]);
        assertFalse(lampOn(cf));
        logOn(cf, "kalle", "hemligt");
        until(() -> lampOn(cf));
        assertTrue(button(cf, "Fetch").isShowing());
        assertTrue(button(cf, "New message").isShowing());
        assertTrue(button(cf, "Remove").isShowing());
    }

    // W4, W5, W6
    @Test
    public void writeFetchAndRead() throws Exception
    {
        ChampFrame cf = loggedOn("kalle", "hemligt");
        // Taken before sending, so the board's create time can be checked to be no earlier.
        long before = System.currentTimeMillis();
        write(cf, "Rubrik W6", "Texten");
        until(() -> titleList(cf).contains("Rubrik W6"));
        // Emptying the list on the EDT means the title can only come back through Fetch.
        edt(() -> titles(cf).setListData(new Object[0]));
        click(cf, "Fetch");
        until(() -> titleList(cf).contains("Rubrik W6"));
        int i = titleList(cf).indexOf("Rubrik W6");
        edt(() -> {
            titles(cf).setSelectedIndex(i);
            // A typed Enter on the selected title opens that message in the text area; the read
            // below runs after invokeAndWait returns.
            titles(cf).dispatchEvent(new java.awt.event.KeyEvent(titles(cf), java.awt.event.KeyEvent.KEY_TYPED, 0, 0, java.awt.event.KeyEvent.VK_UNDEFINED, '\n'));
        });
        String shown = find(cf, JTextArea.class).get(0).getText();
        // Expected layout: user name, two spaces, a bracketed part, then ":  " and the title, a
        // line starting with underscores, and the body last.
        assertTrue(shown, shown.startsWith("kalle  ["));
        assertTrue(shown, shown.contains("]:  Rubrik W6\n____"));
        assertTrue(shown, shown.endsWith("\nTexten"));
        assertTrue(before <= board(cf).getCreateTime());
    }

    static WelvaDex.client.BoardClient board(ChampFrame cf) throws Exception
    {
        // The client is read from the panel's minKlient field by reflection; setAccessible lets
        // the test read it whatever its access modifier.
        java.lang.reflect.Field f = WelvaDex.OperatorPanel.Huvudmenyn.class.getDeclaredField("minKlient");
        f.setAccessible(true);
        return (WelvaDex.client.BoardClient) f.get(find(cf, WelvaDex.OperatorPanel.Huvudmenyn.class).get(0));
    }

    // W6: empty fields are refused, cancel with text typed asks
    @Test
    public void newMessageChecksAndAsksOnCancel() throws Exception
    {
        ChampFrame cf = loggedOn("lisa", "lösen");
        // Only the body is filled and the title is left empty, so OK must be refused with the
        // TOM_TITEL message while the dialog stays open.
        answer("OK", d -> find(d, JTextArea.class).get(0).setText("utan titel"));
        click(cf, "New message");
        Window w = waitFor("Cancel");
        JOptionPane error = optionPane();
        assertEquals(Text.toText("TOM_TITEL"), error.getMessage());
        edt(() -> button(error, "OK").doClick());
        assertTrue(w.isShowing());
        // Once a title has been typed, Cancel asks the EJ_SÄNT question; answering Yes still posts
        // the message, as the wait for "Avbruten" shows.
        edt(() -> find(w, JTextField.class).get(0).setText("Avbruten"));
        click(w, "Cancel");
        JOptionPane question = optionPane();
        assertEquals(Text.toText("EJ_SÄNT"), question.getMessage());
        edt(() -> button(question, "Yes").doClick());
        until(() -> titleList(cf).contains("Avbruten"));

        File ior2 = File.createTempFile("board2", ".ior");
        // A second board, so it can be shut down without disturbing the shared one.
        ORB board2 = BoardServer.start(ior2.getPath(), new String[] {"lisa:lösen"});
        ChampFrame borta = start("file:" + ior2.getPath());
        click(borta, "Init");
        until(() -> button(borta, "Log on").isEnabled());
        logOn(borta, "lisa", "lösen");
        until(() -> lampOn(borta));
        // The board is shut down after log-on, so the next send must fail with an error box headed
        // SÄNDA, and the dialog stays open with the typed title.
        board2.shutdown(true);
        write(borta, "Ej sänt", "text");
        assertEquals(Text.toText("SÄNDA"), errorBox()[0]);
        Window kvar = waitFor("Cancel");
        assertEquals("Ej sänt", find(kvar, JTextField.class).get(0).getText());
        // The dialog left open is disposed on the EDT so it does not linger into later tests.
        edt(() -> kvar.dispose());
    }

    // W7
    @Test
    public void removeTakesEverySelectedMessage() throws Exception
    {
        ChampFrame cf = loggedOn("kalle", "hemligt");
        click(cf, "Remove");
        // With nothing selected, Remove shows INTE_VALT_MEDDELANDE as the box text; trim drops
        // whitespace around it.
        assertEquals(Text.toText("INTE_VALT_MEDDELANDE"), errorBox()[1].trim());
        write(cf, "Bort 1", "a");
        until(() -> titleList(cf).contains("Bort 1"));
        write(cf, "Kvar", "b");
        until(() -> titleList(cf).contains("Kvar"));
        write(cf, "Bort 2", "c");
        until(() -> titleList(cf).contains("Bort 2"));
        // Two titles that are not next to each other are selected, so Remove has to take every
        // selected index and not just a range.
        edt(() -> titles(cf).setSelectedIndices(new int[] {titleList(cf).indexOf("Bort 1"), titleList(cf).indexOf("Bort 2")}));
        click(cf, "Remove");
        until(() -> !titleList(cf).contains("Bort 1") && !titleList(cf).contains("Bort 2"));
        assertTrue(titleList(cf).contains("Kvar"));
    }

    // W8
    @Test
    public void everyClientFollowsTheBoard() throws Exception
    {
        ChampFrame a = loggedOn("kalle", "hemligt");
        ChampFrame b = loggedOn("lisa", "lösen");
        write(a, "Till alla", "x");
        // The message written in one window reaches the other window's list without Fetch being
        // pressed.
        until(() -> titleList(b).contains("Till alla"));
    }

    // W9
    @Test
    public void flagSwitchesTheLanguage() throws Exception
    {
        ChampFrame cf = start("file:" + ior.getPath());
        edt(() -> find(cf, CLanguageFlag.class).get(0).doClick());
        try
        {
            // After the flag is clicked, the buttons carry Swedish labels.
            assertNotNull(button(cf, "Stäng"));
            assertNotNull(button(cf, "Logga på"));
            click(cf, "Init");
            until(() -> button(cf, "Logga på").isEnabled());
            // The Swedish log-on dialog is cancelled with Avbryt; join waits until that click has
            // been queued.
            Thread t = answer("Avbryt");
            click(cf, "Logga på");
            t.join();
        }
        finally
        {
            // English is restored even when an assertion fails, since the other tests find buttons
            // by their English labels.
            Text.changeLanguage(Text.Languages.english);
        }
        // Clicks a dialog with a Close button if one shows within 10 s; a timeout only ends the
        // helper thread and does not fail the test.
        errorBox();
    }

    // W10
    @Test
    public void closeEndsTheProgram() throws Exception
    {
        // CloseClient runs in its own JVM with the same java.home and class path, so ending the
        // program does not end the test JVM; inheritIO passes its output through.
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
                                       CloseClient.class.getName(), "file:" + ior.getPath()).inheritIO().start();
        // waitFor returns false if the process is still running after 60 s.
        assertTrue(p.waitFor(60, java.util.concurrent.TimeUnit.SECONDS));
        assertEquals(0, p.exitValue());
    }
}
