package ixdevo.io;

import ixdevo.util.ChampFunctions;
import ixdevo.util.NotExistException;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Ett testfilter som kollar om en fil uppfyller givna kriterier.
 * Det anvands for att veta om valda fil verkligen ar av ratt standard.
 */
public class TestFilename implements FilenameFilter {
	String Suffix;

	public TestFilename(String Suffix) {
		this.Suffix = Suffix;
	}

	@Override
	public boolean accept( File dir, String name) {
		if (name.endsWith("." + Suffix)) {
			return true;
		} else {
			return false;
		}
	} // accept

    /** 
      * Give the filename a suffix if it doesn't have it. (the result file doesn't have to exist) 
      */
    public static String giveFilePossibleSuffix(String filename, String suffix) {
        if (suffix == null) {
            return filename;
        }

        if (filename.endsWith("."+suffix)) {
            return filename;
        }
        return filename+"."+suffix;
    }

    /** 
      * Give the filename the first suffix in the list of possible suffices if it doesn't have any of them. 
      * (the result file doesn't have to exist) 
      */
    public static String giveFilePossibleSuffix(String filename, String[] suffices) {
        if (suffices == null) {
            return filename;
        }         
        if (suffices.length < 1) {
            return filename;
        }
        
        for (int i=0; i<suffices.length; i++) {
            if (filename.endsWith("."+suffices[i])) {
                return filename;
            }
        }
        return filename+"."+suffices[0];
    }
    
    /**
     * Given a list of possible suffices and a filename.
     * Checks if the filename has one of the possible suffices or 
     * is a directory.
     */
    public static boolean isTypeOrDirectory(String fileName, String [] suffices) {
        
        try {        
            String suffix = ChampFunctions.extractSuffix(fileName);
            
            for (String s : suffices) {
                if (suffix.equalsIgnoreCase(s)) {
                    return true;
                }
            }
        } catch (NotExistException ne) {
            return true;
        }
        
        return false;
    }
    
} // TestFilename
