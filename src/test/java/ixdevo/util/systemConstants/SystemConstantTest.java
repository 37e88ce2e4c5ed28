/*
 * JUnit tests for SystemConstant's static registry: typed constants in groups, telling an owner
 * about changes, reading command-line flags, and saving values to a preferences file that is read
 * back. Constants live in shared static state keyed by group and id, so the tests use their own
 * group names. The third test runs a full cycle: set values, saveConstants, reset them, then
 * readParameters with the same home directory, which must restore the saved values.
 */
package ixdevo.util.systemConstants;

import static org.junit.Assert.*;

import ixdevo.util.CancelException;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.Test;

public class SystemConstantTest
{
    /**
     * Gives the SystemEnum constant its value and its list of allowed values.
     */
    enum Färg { Röd, Grön }

    // S1
    @Test
    public void constantsGiveTypedValuesAndTellTheirOwner() throws Exception
    {
        Vector<String> ändrade = new Vector<String>();
        // The owner records the id of each constant it is told about, so the order in ändrade
        // shows which calls notified it.
        ConstantUpdate ägare = k -> ändrade.add(k.getConstantId());
        SystemConstant.createConstantGroup("S1", "S1");
        SystemConstant.createSystemInteger("S1", "I", "I", 3, ägare);
        SystemConstant.createSystemString("S1", "S", "S", "a", ägare);
        SystemConstant.createSystemEnum("S1", "E", "E", Färg.Röd, Färg.values(), ägare);
        SystemConstant.createSystemFile("S1", "F", "F", "/tmp", ägare);
        SystemConstant.createSystemBoolean("S1", "B", "B", false, ägare);
        SystemConstant.createSystemColor("S1", "C", "C", Color.red, ägare);
        // The group SAKNAS was never created, so nothing is registered and the lookup below
        // returns null.
        SystemConstant.createSystemInteger("SAKNAS", "X", "X", 1);

        assertEquals(3, SystemInteger.getSystemInteger("S1", "I").getValue());
        assertEquals("a", SystemString.getSystemString("S1", "S").getValue());
        assertEquals(Färg.Röd, SystemEnum.getSystemEnum("S1", "E").getValue());
        assertEquals("/tmp", SystemFile.getSystemFile("S1", "F").getValue());
        assertFalse(((SystemBoolean) SystemConstant.getSystemConstant("S1", "B")).getValue());
        assertEquals(Color.red, SystemColor.getSystemColor("S1", "C").getValue());
        assertNull(SystemConstant.getSystemConstant("SAKNAS", "X"));

        // Only I, B and C are set, in that order, so the owner list must be exactly those three;
        // creating constants tells the owner nothing.
        SystemInteger.getSystemInteger("S1", "I").setValue(4);
        ((SystemBoolean) SystemConstant.getSystemConstant("S1", "B")).setValue(true);
        SystemColor.getSystemColor("S1", "C").setValue(Color.blue);
        assertEquals(Color.blue, SystemColor.getSystemColor("S1", "C").getValue());
        assertEquals("[I, B, C]", ändrade.toString());
        // A string that is not a number is refused by the integer constant.
        try { SystemInteger.getSystemInteger("S1", "I").setValue("fyra"); fail(); } catch (Exception e) { }
    }

    // S2
    @Test
    public void flagsSetParameterValuesAndKeepTheRest() throws Exception
    {
        // The program name and the description of non-flag arguments come first; the flags are
        // declared after it.
        SystemConstant.initConstants("Prog", "files...");
        SystemConstant.createIntegerParameter(5, "n", "a number");
        SystemConstant.createBooledanParameter(false, "v", "verbose");
        SystemConstant.createColorParameter(Color.black, "c", "colour");
        // -n takes the next argument, -v takes none and sets true, -c reads #ff0000 as Color.red,
        // and fil.txt, having no dash, is kept as a non-flag argument.
        SystemConstant.readParameters(new String[] {"-n", "7", "-v", "-c", "#ff0000", "fil.txt"});
        assertEquals(7, ((SystemInteger) SystemConstant.getParameteConstant("n")).getValue());
        assertTrue(((SystemBoolean) SystemConstant.getParameteConstant("v")).getValue());
        assertEquals(Color.red, ((SystemColor) SystemConstant.getParameteConstant("c")).getValue());
        assertArrayEquals(new String[] {"fil.txt"}, SystemConstant.getNonflagParameter());
        // An unknown flag and a flag missing its value both end in CancelException.
        try { SystemConstant.readParameters(new String[] {"-okänd"}); fail(); } catch (CancelException e) { }
        try { SystemConstant.readParameters(new String[] {"-n"}); fail(); } catch (CancelException e) { }
    }

    // S3
    @Test
    public void savedValuesAreReadBackAtTheNextStart() throws Exception
    {
        File hem = Files.createTempDirectory("hem").toFile();
        // Ties the constants to a preferences file named after the program, checked below as
        // .ChampData/S3ProgPrefs.txt under the home directory.
        SystemConstant.initConstantsWithPreferensFile("S3Prog");
        SystemConstant.createConstantGroup("S3", "S3");
        SystemConstant.createSystemInteger("S3", "I", "I", 1);
        SystemConstant.createSystemColor("S3", "C", "C", Color.red);
        SystemConstant.createSystemBoolean("S3", "B", "B", false);
        // -Homedir decides where the preferences file lives; the same args are read again later to
        // load what was saved.
        String[] args = {"-Homedir", hem.getPath()};
        SystemConstant.readParameters(args);
        assertTrue(SystemConstant.homeDirectoryGiven());
        SystemInteger.getSystemInteger("S3", "I").setValue(42);
        SystemColor.getSystemColor("S3", "C").setValue(new Color(1, 2, 3));
        ((SystemBoolean) SystemConstant.getSystemConstant("S3", "B")).setValue(true);
        SystemConstant.saveConstants();
        File prefs = new File(hem, ".ChampData/S3ProgPrefs.txt");
        assertTrue(prefs.exists());
        // Appends a line for a group that doesn't exist and a line with no fields; reading back
        // must get past both and still load the real values.
        Files.write(prefs.toPath(), "BORTTAGEN;X;1\nkort\n".getBytes(), java.nio.file.StandardOpenOption.APPEND);

        // Resetting to the defaults means the asserts below can only pass if the values come from
        // the file.
        SystemInteger.getSystemInteger("S3", "I").setValue(1);
        SystemColor.getSystemColor("S3", "C").setValue(Color.red);
        ((SystemBoolean) SystemConstant.getSystemConstant("S3", "B")).setValue(false);
        SystemConstant.readParameters(args);
        assertEquals(42, SystemInteger.getSystemInteger("S3", "I").getValue());
        assertEquals(new Color(1, 2, 3), SystemColor.getSystemColor("S3", "C").getValue());
        assertTrue(((SystemBoolean) SystemConstant.getSystemConstant("S3", "B")).getValue());
    }
}
