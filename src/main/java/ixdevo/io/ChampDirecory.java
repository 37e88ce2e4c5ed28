/*
 * Opens a directories-only file chooser when constructed and keeps the chosen directory.
 * Cancelling or closing the chooser throws CancelException instead.
 */
package ixdevo.io;

import ixdevo.texts.Text;
import ixdevo.util.CancelException;

import java.io.File;

import javax.swing.JFileChooser;

/**
 * Låter användaren välja ett directory i en fildialog med titeln Titel.
 */
public class ChampDirecory {
    private File MittDirectory;

    public ChampDirecory (String Titel) throws Exception {
        JFileChooser chooser = new JFileChooser ();
        chooser.setDialogTitle(Titel);
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        chooser.setApproveButtonText(Text.toText("OK"));

        int userAction = chooser.showOpenDialog(null);

        // Any result other than approve, including ERROR_OPTION, counts as cancel.
        if (userAction==JFileChooser.APPROVE_OPTION) {
            MittDirectory = chooser.getSelectedFile();
        } else {
            throw new CancelException();
        }
    } // Constructor

    public String getDirectoryName() throws Exception {
        // The canonical path resolves relative parts; for example, /a/./b becomes /a/b.
        return MittDirectory.getCanonicalPath();
    }
}
