/*
 * JUnit tests for the Text layer: loading texts, falling back to the key, the general constant
 * group and retranslating Swing components. init runs once per class. It sets Swedish, creates
 * MenuData's constants and loads WelvaDex/Texter, and every test relies on that. The language is
 * shared static state, so the tests that switch it set Swedish first.
 */
package ixdevo.texts;

import static org.junit.Assert.*;

import ixdevo.components.*;
import ixdevo.util.systemConstants.SystemConstant;
import ixdevo.util.systemConstants.SystemString;

import java.awt.Font;

import javax.swing.table.DefaultTableModel;

import org.junit.BeforeClass;
import org.junit.Test;

public class TextTest
{
    @BeforeClass
    public static void init() throws Exception
    {
        // Text parameters first, then the constants, then the text file; the checks below assume
        // all three are in place.
        Text.initiateTextParameters(Text.Languages.svenska);
        MenuData.initiateConstants();
        Text.addTexts("WelvaDex/Texter");
    }

    // K1
    @Test
    public void loadsTextsAsUtf8AndFallsBackToTheKey() throws Exception
    {
        assertEquals("Avbryt", Text.toText("AVBRYT"));
        // HÄMTA's non-ASCII letters only match if the file was read as UTF-8.
        assertEquals("Hämta", Text.toText("HÄMTA"));
        // An unknown key comes back unchanged, and null gives the empty string.
        assertEquals("NO_SUCH_KEY", Text.toText("NO_SUCH_KEY"));
        assertEquals("", Text.toText(null));
        // A path with no text file must throw, not load nothing silently.
        try { Text.addTexts("no/such/Texter"); fail(); } catch (Exception e) { }
    }

    // K1: the general group exists, so MenuData's constants are kept
    @Test
    public void initiateCreatesTheGeneralGroup()
    {
        assertTrue(SystemConstant.getSystemConstantGroup(Text.Allmänt).notEmpty());
        assertNotNull(SystemString.getSystemString(Text.Allmänt, "LOOK_AND_FEEL"));
    }

    // K2
    @Test
    public void changeLanguageRetranslatesRegisteredComponents() throws Exception
    {
        // Every component is made while Swedish is active; after the switch each must be
        // retranslated from its key rather than from its current text.
        Text.changeLanguage(Text.Languages.svenska);
        CLabel label = new CLabel("AVBRYT");
        // setIndexedText replaces the EMPTY key, so the expected English is the one for STÄNG.
        CButton button = new CButton("EMPTY");
        button.setIndexedText("STÄNG");
        CMenu menu = new CMenu("SPARA");
        CMenuItem item = new CMenuItem("JA");
        CRadioButton radio = new CRadioButton("NEJ");
        CRadioButtonMenuItem radioItem = new CRadioButtonMenuItem("NEJ");
        CToggleButton toggle = new CToggleButton("OK");
        CTabbedPane tabs = new CTabbedPane();
        tabs.addComponent("SPARA", new javax.swing.JPanel());
        // Column keys are given separately from the model; column 0 is keyed LOGIN and should read
        // User in English.
        CTable table = new CTable(new DefaultTableModel(0, 1), new String[] {"LOGIN"});
        // Components given this register are tracked through it; both labels start under it.
        TextRegister register = new TextRegister();
        CLabel registered = new CLabel("JA", register);
        CLabel released = new CLabel("JA", register);

        Text.changeLanguage(Text.Languages.english);
        assertEquals("Cancel", label.getText());
        assertEquals("Close", button.getText());
        assertEquals("Save", menu.getText());
        assertEquals("Yes", item.getText());
        assertEquals("No", radio.getText());
        assertEquals("No", radioItem.getText());
        assertEquals("OK", toggle.getText());
        assertEquals("Save", tabs.getTitleAt(0));
        assertEquals("User", table.getColumnName(0));
        assertEquals("Yes", registered.getText());

        // Once the register is finalized, released is no longer retranslated and keeps the English
        // Yes, while label, made without a register, goes back to Avbryt.
        register.finalize();
        Text.changeLanguage(Text.Languages.svenska);
        assertEquals("Avbryt", label.getText());
        assertEquals("Yes", released.getText());

        // updateFonts pushes MenuData's normal font to the tracked components; the old font is
        // restored because MenuData is shared with the other tests.
        Font old = MenuData.getNormalFont();
        MenuData.setNormalFont(new Font("Serif", Font.ITALIC, 20));
        Text.updateFonts();
        assertEquals(20, label.getFont().getSize());
        MenuData.setNormalFont(old);
        Text.updateFonts();
    }

    // K2: the flag toggles the language and shows the other one
    @Test
    public void languageFlagToggles()
    {
        Text.changeLanguage(Text.Languages.svenska);
        CLabel label = new CLabel("STÄNG");
        CLanguageFlag flag = new CLanguageFlag();
        // Each click switches to the other language, and the label follows every switch.
        flag.doClick();
        assertEquals(Text.Languages.english, Text.getLanguage());
        assertEquals("Close", label.getText());
        flag.doClick();
        assertEquals(Text.Languages.svenska, Text.getLanguage());
        assertEquals("Stäng", label.getText());
    }
}
