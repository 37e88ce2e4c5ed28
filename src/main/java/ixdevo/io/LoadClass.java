/*
 * Lets the user pick a compiled class file under a configured root directory, or takes a class
 * name directly, and loads that class with the system class loader. The dialog constructor reads
 * the root from the ClassDir entry of the ChampFile.Fildata group, which InitiateConstants
 * creates. It turns the chosen file's path below that root into a dotted class name before
 * loading. The loaded class goes into one static field, which the static getters read right after
 * constructing an instance, so it is shared by all instances.
 */
package ixdevo.io;

import ixdevo.texts.Text;
import ixdevo.util.CancelException;
import ixdevo.util.systemConstants.SystemFile;

import java.io.File;

import javax.swing.JFileChooser;

public class LoadClass {
    // Filevariabel - RootDir
    private static String ClassDir = "ClassDir";
    private static String ClassDirförklaring = "give root directory for manually loaded classes";

    /**
     * Set only by a successful load; if loading fails an exception is thrown, so the getters never
     * return a stale value from that call.
     */
    private static Class Klassen = null;

    /**
     * Stored without the period; the trimming step subtracts one more character to drop the period
     * too.
     */
    private String Suffix = "class";
    private File MinFil;
    private File CurrentDirectory = null;

    private JFileChooser chooser;
    private ExampleFileFilter filter;

    /** 
      * Laddar in klassen som väljs i en fildialog med titeln Titel.
      * Man har bara tillgång till Class-klassen.
      */
    public LoadClass (String Titel) throws Exception {
        chooser = new JFileChooser ();
        CurrentDirectory = new File( SystemFile.getSystemFile(ChampFile.Fildata, ClassDir).getValue());

        chooser.setCurrentDirectory(CurrentDirectory);
        chooser.setDialogTitle(Titel);
        chooser.setApproveButtonText(Text.toText("LADDA_IN"));

        filter = new ExampleFileFilter();
        filter.addExtension( Suffix);
        chooser.addChoosableFileFilter(filter);

        // A null parent shows the dialog without an owner window; the call blocks until the user
        // closes it.
        int userAction = chooser.showOpenDialog(null);

        if (userAction==JFileChooser.APPROVE_OPTION) {
            MinFil = chooser.getSelectedFile();

            String helafilnamnet = MinFil.getCanonicalPath();
            String basdirectorynamnet = CurrentDirectory.getCanonicalPath(); 

            // Example: root /r and chosen /r/a/b/C.class give "a/b/C.class" after skipping the
            // root and its separator (+1), then "a/b/C" once the suffix and period are cut, then
            // "a.b.C" once separators become dots.
            if (helafilnamnet.startsWith(basdirectorynamnet)) {
                String filnamnet = helafilnamnet.substring( basdirectorynamnet.length()+1);
                if (!filnamnet.endsWith(Suffix)) {
                    throw new Exception( Text.toText("EJ_CLASS_FIL"));
                }
                filnamnet = filnamnet.substring( 0, filnamnet.lastIndexOf(Suffix) - 1);
                // eliminate suffix and finishing period

                filnamnet = filnamnet.replace( File.separatorChar, '.');

                load(filnamnet);
            } else {
                throw new Exception( Text.toText("LIGGER_FEL"));
            }
        } else {
            // Closing or cancelling the dialog raises CancelException, so callers can tell it
            // apart from a failed load.
            throw new CancelException();
        }
    } // Constructor


    /** 
      * Laddar in klassen utifrån dess klassnamn.
      */
    public LoadClass (String classpath, boolean direct) throws Exception {
        // Expects a fully qualified name such as "a.b.C"; no dialog is shown.
        load(classpath);
    } // Constructor


    private void load( String filnamnet) throws Exception {
        try {
            // The system class loader searches the application class path, so the root directory
            // only decides the name, not where the class is found.
            Klassen = ClassLoader.getSystemClassLoader().loadClass(filnamnet); 

        } catch (Exception e) {
            // Any loading failure becomes one Exception whose message is the localized text
            // followed by the cause's message.
            throw new Exception (Text.toText ("EJ_LADDA_IN")+"\n"+e.getMessage());
        }
    }

	/**
	 * Initiates needed constants.
	 */
	public static void InitiateConstants() {

		ixdevo.util.systemConstants.GroupInfo grupp = ixdevo.util.systemConstants.SystemConstant
				.getSystemConstantGroup(ChampFile.Fildata);
		// The group must exist before the file entry is added to it.
		if (grupp == null) {
			ixdevo.util.systemConstants.SystemConstant.createConstantGroup(ChampFile.Fildata, ChampFile.Fildata);
		}

		ixdevo.util.systemConstants.SystemFile.createFileFlag(ChampFile.Fildata, ClassDir, ClassDir, ".", ClassDir,
				ClassDirförklaring);
	}

    /**
     * Any exception from the constructor, including CancelException, reaches the caller.
     */
    public static Class getClass( String Titel) throws Exception {
        new LoadClass(Titel);
        return Klassen;
    }

    public static Class getThisKlass( String classpath) throws Exception {
        new LoadClass( classpath, true);
        return Klassen;
    }
}
