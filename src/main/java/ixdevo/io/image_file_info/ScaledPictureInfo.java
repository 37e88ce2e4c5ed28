/*
 * Holds a picture's place and display settings in a Show and reads its EXIF metadata with the
 * metadata-extractor library. A picture is found through its absolute path when no base directory
 * is set, otherwise through its relative path components joined under the base directory, so
 * setBaseDir moves a whole Show to another folder. Setters that change scale or upper-left corner
 * also raise the rescaled flag, and only setRescaled lowers it. Every metadata method reads the
 * file again. The static helpers convert and copy vectors between this class and the stored base
 * class, and compare pictures field by field.
 */
package ixdevo.io.image_file_info;

import com.drew.imaging.ImageMetadataReader;
import com.drew.metadata.Directory;
import com.drew.metadata.Metadata;
import com.drew.metadata.Tag;
import com.drew.metadata.exif.ExifIFD0Directory;
import com.drew.metadata.exif.ExifSubIFDDirectory;

import ixdevo.util.ChampFunctions;
import ixdevo.util.StringStringRecord;

import java.awt.Point;
import java.io.File;
import java.util.Iterator;
import java.util.Vector;

/**
 *
 * Handles metadata for pictures in a Show
 */
public class ScaledPictureInfo extends ScaledPictureStoredInfo {
    /**
     * When null, getFile uses the absolute path; when set, it uses the relative components under
     * this directory.
     */
    private File baseDir = null;

    /**
     * Leaves relativeFileName null, so getRelativeFilePath and getInnermostDirectoryName need an
     * instance from another constructor or a stored record that has it.
     */
    public ScaledPictureInfo( File file) throws Exception {
        super( file);
    }

    public ScaledPictureInfo( File file, File baseDir) throws Exception {
        super( file);
        this.baseDir = baseDir;
        
        // Example: base /show and file /show/trip/a.jpg; the base path is 5 characters, so the
        // substring starts at 6 and gives "trip/a.jpg", which is split on the separator into
        // components.
        if (absoluteFileName.startsWith(baseDir.getAbsolutePath())) {
            String relativeFileNameString = absoluteFileName.substring(baseDir.getAbsolutePath().length()+1);
            relativeFileName = ChampFunctions.stringToStrings(relativeFileNameString, File.separator);
        } else {
            // A file outside the base directory is rejected with an exception that has no message.
            throw new Exception();         
        }
    }    
    
    /**
     * Keeps baseDir; the base copy constructor gives a new upperLeft Point but shares the
     * relativeFileName vector and screensize with the source.
     */
    public ScaledPictureInfo( ScaledPictureInfo file) {
        super( file);
        this.baseDir = file.baseDir;
    }

    /**
     * baseDir stays null, so getFile uses the absolute path until setBaseDir is called.
     */
    public ScaledPictureInfo( ScaledPictureStoredInfo file) {
        super( file);
    }

     public ScaledPictureInfo( ScaledPictureStoredInfo file, File baseDir) {
        super( file);
        this.baseDir = baseDir;
     }

    /**
     * The copy keeps baseDir, because it is built with the constructor that carries it over.
     */
    public ScaledPictureStoredInfo getScaledPictureStoredInfo() {
        return new ScaledPictureInfo(this);
    }

     public String getName() {
        return fileName;
    }

    public File getFile() {
        if (baseDir == null) {
            return new File(absoluteFileName);
        }
        
        // Requires at least one component. Example: ["trip","a.jpg"] becomes "trip/a.jpg" on Unix
        // and is resolved against baseDir.
        String relpath = relativeFileName.get(0);
        for (int i = 1; i < relativeFileName.size(); i++) {
            relpath = relpath+File.separator+relativeFileName.get(i);
        }
        return new File(baseDir, relpath);
    }
    
    public String getRelativeFilePath() {
        String relpath = relativeFileName.get(0);
        for (int i = 1; i < relativeFileName.size(); i++) {
            relpath = relpath+File.separator+relativeFileName.get(i);
        }
        return relpath;
    }
    
    public String getInnermostDirectoryName() {
        // The second-to-last component is the folder holding the file: ["trip","a.jpg"] gives
        // index 0 and "trip"; ["a.jpg"] gives -1 and the empty string.
        int innermostDirectoryIndex = relativeFileName.size() -2;
        if (innermostDirectoryIndex>-1) {
            return relativeFileName.get(innermostDirectoryIndex);
        } else {
            return "";
        }
    }
    
    public int getScale() {
        return scale;
    }

    public Point getUpperLeft() {
        return upperLeft;
    }

    public void setValues( int scale, Point upperLeft) {
        this.scale = scale;
        // upperLeft keeps the caller's Point instance, so later changes to that Point show up
        // here.
        this.upperLeft = upperLeft;
        rescaled = true;
    }

    public void setScale( int scale) {
        this.scale = scale;
        rescaled = true;
    }

    /** Tiden som en bild växlas in och ut. */
    public int getTransitionTime() {
        return transitiontime;
    }

    /** Sätter tiden som en bild växlas in och ut. */
    public void setTransitionTime( int seconds) {
        transitiontime = seconds;
    }

    /** A flag to indicate that the picture should be aligned to next picture to align the picture with pictures in a previous section
     */
    public boolean getKeepWithNext() {
        return keep_with_next;
    }
    
    /** 
     * A flag to indicate that the picture should be aligned to the next picture to align the picture with pictures in a previous section
     */
    public void setKeepWithNext( boolean value) {
        keep_with_next = value;
    }

    /** 
      * Ändra rescaled-flaggan I undantagsfall! Koden antar att skalan stämmer överens med flaggan.
      */
    public void setRescaled( boolean value) {
        rescaled = value;
    }

    /** Current picture display duration in a Show.  */
    public int getShowtime() {
        return showtime;
    }

    /** 
     * Sets the picture display duration in a Show.  
     */
    public void setShowtime( int seconds) {
        showtime = seconds;
    }

    public void setUpperLeft( Point upperLeft) {
        this.upperLeft = upperLeft;
        rescaled = true;
    }

    public boolean isRescaled() {
        return rescaled;
    }

    public void setBaseDir(File directory) {
        baseDir = directory;
    }
    
    public Vector<StringStringRecord> getMetaData() throws Exception {
        File imageFile=getFile();

        // Throws if the file cannot be read or its format is not recognized.
        Metadata metadata = ImageMetadataReader.readMetadata(imageFile);


        Iterator<Directory> directories = metadata.getDirectories().iterator();
        Vector<StringStringRecord> infot = new Vector<StringStringRecord>();

        while (directories.hasNext()) {
            Directory directory = directories.next();


            Iterator<Tag> tags = directory.getTags().iterator();
            while (tags.hasNext()) {
                Tag tag = tags.next();
                // One record per tag, in the library's directory and tag order; a description may
                // be null.
                infot.add(new StringStringRecord(tag.getTagName(), tag.getDescription()));
            }
        }
        return infot;
    }

    /** 
      * Ger bildens första katalog av typen, eller en tom om bilden saknar den.
      */
    private static Directory getDirectory(Metadata metadata, Class<? extends Directory> typ) throws Exception {
        Directory katalogen = metadata.getFirstDirectoryOfType(typ);
        if (katalogen == null) {
            // Uses the type's no-argument constructor through reflection, so the lookups below
            // return null instead of failing on a missing directory.
            katalogen = typ.getDeclaredConstructor().newInstance();
        }
        return katalogen;
    }

    /** 
      * Ger en visningstext med datum, titel och ämne ur EXIF-datan.
      * Saknas titel och ämne används filnamnet utan suffix.
      */
    public String getPictureInfo() throws Exception {
        File imageFile = getFile();
        Metadata metadata = ImageMetadataReader.readMetadata(imageFile);
        Directory exifDirectory = getDirectory(metadata, ExifIFD0Directory.class);

        // Prefers the original capture time and falls back to the IFD0 date-time when it is
        // absent.
        String dateTime = getDirectory(metadata, ExifSubIFDDirectory.class).getString(ExifSubIFDDirectory.TAG_DATETIME_ORIGINAL);
        if (dateTime == null) {
            dateTime = exifDirectory.getString(ExifIFD0Directory.TAG_DATETIME);
        }

        String drawstring = "";

        // XPTitle (UTF-16LE)
        String title = null;
        try {
            if (exifDirectory.containsTag(ExifIFD0Directory.TAG_WIN_TITLE)) {
                // The Windows XP tags hold UTF-16LE bytes; trim also strips trailing NUL
                // characters, since it removes every character up to U+0020.
                title = new String(exifDirectory.getByteArray(ExifIFD0Directory.TAG_WIN_TITLE), "UTF-16LE").trim();
            }
        } catch (Exception e) {
            // tag unreadable, title is left out
        }

        // XPSubject (UTF-16LE)
        String subject = null;
        try {
            if (exifDirectory.containsTag(ExifIFD0Directory.TAG_WIN_SUBJECT)) {
                subject = new String(exifDirectory.getByteArray(ExifIFD0Directory.TAG_WIN_SUBJECT), "UTF-16LE").trim();
            }
        } catch (Exception e) {
            // tag unreadable, subject is left out
        }

        // Example: title "Beach" and subject "Sunset" give "Beach: Sunset"; only a subject gives
        // "Sunset"; neither falls back to the file name with eliminateSuffix applied.
        String s = title;
        if (subject != null) {
            if (s == null) {
                s = subject;
            } else {
                s = s + ": " + subject;
            }
        }

        if (s == null) {
            drawstring = ChampFunctions.eliminateSuffix(imageFile.getName());
        } else {
            drawstring = s;
        }
        if (dateTime != null) {
            // With a date value D the result reads "D  -  Beach: Sunset".
            drawstring = dateTime + "  -  " + drawstring;
        }
        return drawstring;
    }

    /** 
      * Ger bildens kommentar (EXIF-taggen XPComment, 40092) eller null.
      */
    public String getComment() throws Exception {
        File imageFile = getFile();
        Metadata metadata = ImageMetadataReader.readMetadata(imageFile);
        Directory exifDirectory = getDirectory(metadata, ExifIFD0Directory.class);

        String comment = null;
        try {
            if (exifDirectory.containsTag(ExifIFD0Directory.TAG_WIN_COMMENT)) {
                comment = new String(exifDirectory.getByteArray(ExifIFD0Directory.TAG_WIN_COMMENT), "UTF-16LE").trim();
            }
        } catch (Exception e) {
            // tag unreadable, no comment
        }
        return comment;
    }

    /** 
      * Ger bildens fotograf (EXIF-taggen XPAuthor, 40093) eller null.
      */
    public String getPhotographer() throws Exception {
        File imageFile = getFile();
        Metadata metadata = ImageMetadataReader.readMetadata(imageFile);
        Directory exifDirectory = getDirectory(metadata, ExifIFD0Directory.class);

        String photographer = null;
        try {
            if (exifDirectory.containsTag(ExifIFD0Directory.TAG_WIN_AUTHOR)) {
                photographer = new String(exifDirectory.getByteArray(ExifIFD0Directory.TAG_WIN_AUTHOR), "UTF-16LE").trim();
            }
        } catch (Exception e) {
            // tag unreadable, no photographer
        }
        return photographer;
    }


    @Override
    public String toString() {
        // fileVectorToString relies on this to print each picture.
        return fileName;
    }


    /**
     * Prints to standard output, for inspecting the Show settings.
     */
    public void printShowValues() {
        String showValues = fileName;
        showValues+="\n   scale = "+scale;
        showValues+="\n   upperLeft = "+upperLeft;
        showValues+="\n   rescaled = "+rescaled;
        showValues+="\n   showtime = "+showtime;
        showValues+="\n   keep_with_next = "+keep_with_next;
        showValues+="\n   transitiontime = "+transitiontime;
        System.out.println(showValues);
    }



    public static ScaledPictureInfo getScaledPictureInfo( ScaledPictureStoredInfo file) {
        return new ScaledPictureInfo( file);
    }

    public static Vector<ScaledPictureInfo> transformToScaledPictureInfo( Vector<ScaledPictureStoredInfo> pictures) {
        Vector<ScaledPictureInfo> result = new Vector<ScaledPictureInfo>();
        for (ScaledPictureStoredInfo info : pictures) {
            // The results have baseDir null, so their files are found through the absolute path.
            result.add( new ScaledPictureInfo( info));
        }
        return result;
    }

    public static Vector<ScaledPictureInfo> transformToScaledPictureInfo( Vector<ScaledPictureStoredInfo> pictures, File newBasedir) {
        Vector<ScaledPictureInfo> result = new Vector<ScaledPictureInfo>();
        for (ScaledPictureStoredInfo info : pictures) {
            ScaledPictureInfo spi = new ScaledPictureInfo( info);
            // Every converted picture gets the same base directory, so relative paths resolve
            // under it.
            spi.setBaseDir(newBasedir);
            result.add( spi);
        }
        return result;
    }


    public static Vector<ScaledPictureStoredInfo> transformToScaledPictureStoredInfo( Vector<ScaledPictureInfo> pictures) {
        Vector<ScaledPictureStoredInfo> result = new Vector<ScaledPictureStoredInfo>();
        for (Iterator i = pictures.iterator(); i.hasNext();) {
            // The results are plain ScaledPictureStoredInfo objects, which have no baseDir field.
            ScaledPictureStoredInfo info = (ScaledPictureInfo) i.next();
            result.add( new ScaledPictureStoredInfo(info));
        }
        return result;
    }

    public static void setBaseDirs( Vector<ScaledPictureInfo> pictures, File baseDir) {
        for (ScaledPictureInfo info : pictures) {
            info.setBaseDir(baseDir);
        }
    }

    public static Vector<ScaledPictureInfo> getVectorCopy( Vector<ScaledPictureInfo> pictures) {
        Vector<ScaledPictureInfo> result = new Vector<ScaledPictureInfo>();
        for (ScaledPictureInfo info : pictures) {
            // New element objects, but each shares its relativeFileName vector and screensize with
            // the original.
            result.add( new ScaledPictureInfo( info));
        }
        return result;
    }


    /** 
      * Konverterar en fillista till en sträng. 
      */
    public static String fileVectorToString(  Vector<ScaledPictureInfo> pictures) {
        // Null and empty give different texts. Example: pictures named a.jpg and b.jpg give
        // "{a.jpg : b.jpg}".
        if (pictures==null) {
            return "{NULL}";
        }
        if (pictures.size() == 0) {
            return "{}";
        }
        String result = "{" + pictures.get(0);
        for (int i = 1; i < pictures.size(); i++) {
            result += " : " + pictures.get(i);
        }
        return result + "}";
    }

    /** 
      * Jämför två filvektorer. 
      */
    public static boolean equal( Vector<ScaledPictureInfo> pictures1, Vector<ScaledPictureInfo> pictures2) {
        // Order matters: the same pictures in another order are not equal.
        if (pictures1.size() != pictures2.size()) {
            return false;
        }
        for (int i = 0; i < pictures1.size(); i++) {
            if (! equal( pictures1.get(i), pictures2.get(i))) {
                return false;
            }
        }
        return true;
    }

    /** 
      * Jämför två bilder. Alla variabler i filinformationen måste vara lika.
      */
    public static boolean equal( ScaledPictureInfo picture1, ScaledPictureInfo picture2) {
        // upperLeft must be non-null in both pictures; rescaled, absoluteFileName and baseDir are
        // not compared.
        if (picture1.scale != picture2.scale) {
            return false;
        }
        if (picture1.upperLeft.x != picture2.upperLeft.x) {
            return false;
        }
        if (picture1.upperLeft.y != picture2.upperLeft.y) {
            return false;
        }
        // These checks compare references, so two pictures match only when they share the same
        // instances, as the copy constructors produce; two pictures built separately from the same
        // file do not.
        if (picture1.relativeFileName != picture2.relativeFileName) {
            return false; // referenserna borde vara samma
        }
        if (picture1.fileName != picture2.fileName) {
            return false; // referenserna borde vara samma
        }
        if (picture1.showtime != picture2.showtime) {
            return false;
        }
        if (picture1.keep_with_next != picture2.keep_with_next) {
            return false;
        }
        if (picture1.transitiontime != picture2.transitiontime) {
            return false;
        }
        // screensize is also compared by reference; two null values count as equal.
        if (picture1.screensize != picture2.screensize) {
            return false;
        }
        return true;
    }

    /** 
      * Skapar en kopia på en filvektor
      */
    public static Vector<ScaledPictureInfo> copy( Vector<ScaledPictureInfo> pictures) {
        Vector<ScaledPictureInfo> svar = new Vector<ScaledPictureInfo>();
        for (int i = 0; i < pictures.size(); i++) {
            // Same result as getVectorCopy: new elements that share relativeFileName and
            // screensize with the originals.
            svar.add( new ScaledPictureInfo( pictures.get(i)));
        }
        return svar;
    }
}
