/*
 * Exercises the property dialog built from system-constant groups, and the look-and-feel and font
 * constants. The S4 test registers one constant of each kind in group S4, opens the dialog in the
 * background and works on its S4 tab: browse-cancel, set-default, then OK with a confirmation
 * first cancelled and then accepted, and finally apply-all from another tab. värdet reads the
 * stored boolean so the test can tell when a change was written. The S5 test changes LOOK_AND_FEEL
 * and STANDARD_STORLEK on an open frame and restores both in finally. Button keys are translated
 * with Text.toText, so the Swedish texts are initiated first.
 */
package ixdevo.components.properties;

import static ixdevo.Gui.*;
import static org.junit.Assert.*;

import ixdevo.components.CButton;
import ixdevo.components.CComboBox;
import ixdevo.components.CTabbedPane;
import ixdevo.components.ChampFrame;
import ixdevo.components.MenuData;
import ixdevo.texts.Text;
import ixdevo.util.systemConstants.SystemBoolean;
import ixdevo.util.systemConstants.SystemConstant;
import ixdevo.util.systemConstants.SystemInteger;
import ixdevo.util.systemConstants.SystemString;

import java.awt.Color;
import java.awt.Window;

import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.BeforeClass;
import org.junit.Test;

public class PropertyDialogTest
{
    /**
     * Values for the enum constant E in group S4.
     */
    enum Färg { Röd, Grön }

    @BeforeClass
    public static void init() throws Exception
    {
        Text.initiateTextParameters(Text.Languages.svenska);
        MenuData.initiateConstants();
    }

    /**
     * The click runs later on the EDT, so a button that opens a modal confirmation does not block
     * the test thread, which then waits for that window.
     */
    static void press(java.awt.Container w, String key)
    {
        String text = Text.toText(key);
        SwingUtilities.invokeLater(() -> button(w, text).doClick());
    }

    /**
     * Reads the stored value of constant B in group S4; the cast holds because B is created as a
     * SystemBoolean.
     */
    static boolean värdet() { return ((SystemBoolean) SystemConstant.getSystemConstant("S4", "B")).getValue(); }

    // S4
    @Test
    public void propertyDialogEditsAndAsksPerGroup() throws Exception
    {
        SystemConstant.createConstantGroup("S4", "S4");
        SystemConstant.createSystemBoolean("S4", "B", "B", false);
        SystemConstant.createSystemInteger("S4", "I", "I", 3);
        SystemConstant.createSystemEnum("S4", "E", "E", Färg.Röd, Färg.values());
        SystemConstant.createSystemString("S4", "S", "S", "a", new String[] {"a", "b"}, null);
        SystemConstant.createSystemColor("S4", "C", "C", Color.red);
        SystemConstant.createSystemFile("S4", "F", "F", "/tmp");

        java.util.concurrent.CompletableFuture<Object> visad = later(() -> { PropertyDialog.show(null); return null; });
        Window w = waitFor(Text.toText("VERKSTÄLL_ALLA"));
        CTabbedPane flikar = find(w, CTabbedPane.class).get(0);
        assertTrue(flikar.indexOfTab(Text.toText(Text.Allmänt)) >= 0);
        edt(() -> flikar.setSelectedIndex(flikar.indexOfTab("S4")));
        JPanel s4 = (JPanel) flikar.getSelectedComponent();
        JCheckBox ruta = find(s4, JCheckBox.class).get(0);
        // The six S4 constants must give two combo boxes and a ÄNDRA button on the tab.
        assertEquals(2, find(s4, CComboBox.class).size());
        assertNotNull(button(s4, Text.toText("ÄNDRA")));

        // Browse and then cancel must leave the second text field, the file constant, at /tmp.
        press(s4, "Browse");
        JFileChooser valet = chooser();
        edt(() -> valet.cancelSelection());
        assertEquals("/tmp", find(s4, JTextField.class).get(1).getText());

        edt(() -> ruta.setSelected(true));
        // SÄTT_DEFAULT must put the check box back to its default, false, before it is ticked
        // again.
        edt(() -> button(s4, Text.toText("SÄTT_DEFAULT")).doClick());
        assertFalse(ruta.isSelected());
        edt(() -> ruta.setSelected(true));

        // OK asks for confirmation; answering AVBRYT must keep the dialog showing and leave the
        // stored value false. The 300 ms pause lets the cancel take effect first.
        press(w, "OK");
        Window fråga = waitFor(Text.toText("JA"));
        edt(() -> button(fråga, Text.toText("AVBRYT")).doClick());
        sleep(300);
        assertTrue(w.isShowing());
        assertFalse(värdet());

        // The second OK is confirmed with JA: the dialog closes, the background show returns and B
        // is stored as true.
        press(w, "OK");
        Window fråga2 = waitFor(Text.toText("JA"));
        edt(() -> button(fråga2, Text.toText("JA")).doClick());
        get(visad);
        assertFalse(w.isShowing());
        assertTrue(värdet());

        // Reopened, the box is cleared on the S4 tab and VERKSTÄLL_ALLA is pressed from the
        // Allmänt tab, so the stored false shows apply-all also writes tabs that are not selected.
        java.util.concurrent.CompletableFuture<Object> igen = later(() -> { PropertyDialog.show(null); return null; });
        Window w2 = waitFor(Text.toText("VERKSTÄLL_ALLA"));
        CTabbedPane flikar2 = find(w2, CTabbedPane.class).get(0);
        edt(() -> flikar2.setSelectedIndex(flikar2.indexOfTab("S4")));
        JCheckBox ruta2 = find((JPanel) flikar2.getSelectedComponent(), JCheckBox.class).get(0);
        edt(() -> ruta2.setSelected(false));
        edt(() -> flikar2.setSelectedIndex(flikar2.indexOfTab(Text.toText(Text.Allmänt))));
        edt(() -> button(w2, Text.toText("VERKSTÄLL_ALLA")).doClick());
        assertFalse(värdet());
        // AVBRYT closes the second dialog, and get waits for that show to return.
        press(w2, "AVBRYT");
        get(igen);
    }

    // S5
    @Test
    public void lookAndFeelAndFontsReachEveryFrame() throws Exception
    {
        // A button inside a ChampFrame shows whether a look-and-feel or font change reaches
        // components that already exist.
        CButton knapp = new CButton("OK");
        JPanel inre = new JPanel();
        inre.add(knapp);
        ChampFrame cf = call(() -> new ChampFrame("S5", inre));
        run(() -> cf.showFrame());
        try
        {
            // Setting the constant on the EDT must switch UIManager to Nimbus and give the
            // existing button a Synth-based UI.
            edt(() -> SystemString.getSystemString(Text.Allmänt, "LOOK_AND_FEEL").setValue("Nimbus"));
            assertEquals("Nimbus", UIManager.getLookAndFeel().getName());
            assertTrue(knapp.getUI().getClass().getName().contains("Synth"));

            // A standard size of 24 must reach the button's font and leave the frame at its
            // preferred size.
            edt(() -> SystemInteger.getSystemInteger(Text.Allmänt, "STANDARD_STORLEK").setValue(24));
            assertEquals(24, knapp.getFont().getSize());
            assertEquals(cf.getPreferredSize(), cf.getSize());

            // After UIManager is changed directly, setChosenLookAndFeel must reapply the stored
            // choice.
            UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
            MenuData.setChosenLookAndFeel();
            assertEquals("Nimbus", UIManager.getLookAndFeel().getName());
        }
        finally
        {
            // Restores Metal and size 12 so tests that follow in the same JVM do not inherit
            // Nimbus and 24.
            edt(() -> {
                SystemString.getSystemString(Text.Allmänt, "LOOK_AND_FEEL").setValue("Metal");
                SystemInteger.getSystemInteger(Text.Allmänt, "STANDARD_STORLEK").setValue(12);
            });
            cf.dispose();
        }
    }
}
