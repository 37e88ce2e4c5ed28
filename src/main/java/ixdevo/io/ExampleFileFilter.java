/*
 * File chooser filter that accepts directories and files whose lowercased name ends with a dot and
 * one of the added suffixes, and describes itself by the suffix patterns.
 */
package ixdevo.io;

import java.io.File;
import java.util.Vector;

import javax.swing.filechooser.FileFilter;

/**
 * Filter för en JFileChooser: visar directoryn och filer med de givna suffixen.
 */
public class ExampleFileFilter extends FileFilter {
    private Vector<String> suffixen = new Vector<String>();

    public ExampleFileFilter() {
    }

    public void addExtension(String suffix) {
        // Suffixes are stored in lowercase and compared with the lowercased name, so TXT matches
        // notes.Txt.
        suffixen.add(suffix.toLowerCase());
    }

    public boolean accept(File f) {
        // Directories always pass, so the user can browse through them.
        if (f.isDirectory()) return true;
        String namnet = f.getName().toLowerCase();
        for (String suffix : suffixen)
            if (namnet.endsWith("." + suffix)) return true;
        return false;
    }

    public String getDescription() {
        // Suffixes txt and csv give "*.txt *.csv"; with no suffixes the description is empty.
        String beskrivningen = "";
        for (String suffix : suffixen)
            beskrivningen += "*." + suffix + " ";
        return beskrivningen.trim();
    }
}
