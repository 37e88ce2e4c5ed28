/*
 * Checks the value panels' getters, null handling and validation. A StringValuePanel created with
 * its first flag set refuses an empty read with EmptyValueException and disables NULL, while an
 * IntegerValuePanel without it can be made null, and non-numeric text raises an error dialog when
 * the mouse leaves the field. BooleanValuePanel and VectorValuePanel are checked through their
 * combo box; the vector panel's NY and ÄNDRA buttons are served by an inline ValDialogInterface
 * returning fixed rows built by rad.
 */
package ixdevo.components.tableData;

import static ixdevo.Gui.*;
import static org.junit.Assert.*;

import ixdevo.database.DatabaseConnection;
import ixdevo.texts.Text;
import ixdevo.util.EmptyValueException;
import ixdevo.util.ShowListVector;

import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

public class ValuePanelTest
{
    @BeforeClass
    public static void init() throws Exception
    {
        Text.initiateTextParameters(Text.Languages.svenska);
    }

    // D11
    @Test
    public void panelsGiveValuesNullAndChecks() throws Exception
    {
        // Differs from the integer panel below in its first flag, which here makes reading an
        // empty value fail and disables NULL.
        StringValuePanel måste = new StringValuePanel("NAMN", true, true, false, "test");
        try { måste.getString(); fail(); }
        catch (EmptyValueException e) { assertTrue(e.getMessage().contains(Text.toText("MåsteHaVärde"))); }
        måste.setValue("Eva");
        assertEquals("Eva", måste.getString());
        assertFalse(button(måste, Text.toText("NULL")).isEnabled());

        IntegerValuePanel tal = new IntegerValuePanel("NR", false, true, false, "test");
        tal.setValue(5);
        assertEquals(5, tal.getInt());
        // After NULL, isNull is true and getInt must throw EmptyValueException.
        button(tal, Text.toText("NULL")).doClick();
        assertTrue(tal.isNull());
        try { tal.getInt(); fail(); } catch (EmptyValueException e) { }
        // Toggling null off makes the text editable; "fem" is not a number, and a MOUSE_EXITED
        // event triggers the check that shows MUST_BE_INTEGER. The event is posted later so the
        // modal dialog does not block this thread.
        tal.toggleNullField();
        tal.texten.setText("fem");
        String[] visat = {""};
        Thread t = answer(Text.toText("STÄNG"), d -> visat[0] = find(d, JTextPane.class).get(0).getText());
        SwingUtilities.invokeLater(() -> tal.texten.dispatchEvent(new MouseEvent(tal.texten, MouseEvent.MOUSE_EXITED, 0, 0, 1, 1, 0, false)));
        t.join();
        assertTrue(visat[0].contains(Text.toText("MUST_BE_INTEGER")));

        BooleanValuePanel val = new BooleanValuePanel("OK", true, true, false, null, "test");
        // Item 1 of the boolean combo box must read "true".
        assertEquals("true", val.Comboval.getItemAt(1).toString());
        val.setTrue();
        assertTrue(val.getVärde());
        val.setFalse();
        assertFalse(val.getVärde());

        // Stub dialog: ny returns the row 7/sju and ändra returns the given id with the text
        // ändrad.
        VectorValuePanel vektor = new VectorValuePanel("NY", null, new ValDialogInterface() {
            public Vector ny(DatabaseConnection db, String ägare) { return rad("7", "sju"); }
            public Vector ändra(int id, DatabaseConnection db, String ägare) { return rad(id + "", "ändrad"); }
        }, true, true, false, null, "test");
        // The panel is empty until NY is pressed; then getString gives the row's id "7", and ÄNDRA
        // replaces the shown text.
        try { vektor.getString(); fail(); } catch (EmptyValueException e) { }
        button(vektor, Text.toText("NY")).doClick();
        assertEquals("7", vektor.getString());
        button(vektor, Text.toText("ÄNDRA")).doClick();
        assertEquals("ändrad", vektor.Comboval.getSelectedItem().toString());
    }

    /**
     * Builds a two-element ShowListVector with id first and text second; getString returns the
     * first element.
     */
    static Vector rad(String id, String text)
    {
        Vector<String> r = new ShowListVector<String>();
        r.add(id);
        r.add(text);
        return r;
    }
}
