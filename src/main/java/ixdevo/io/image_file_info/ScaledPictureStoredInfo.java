package ixdevo.io.image_file_info;

import java.awt.Dimension;
import java.awt.Point;
import java.io.File;
import java.io.Serializable;
import java.util.Vector;

/**
 *
 * Handles metadata for pictures in a Show
 */
public class ScaledPictureStoredInfo implements Serializable {
        /** the scale in percent. */
	protected int scale = 100;
        /** the upper left point of the part that should be shown. */
	protected Point upperLeft = new Point(0,0);
        /** Anger om den skalade bilden nu är aktuell eller ej. */
	protected boolean rescaled;
        /** absolute file name */
	protected String absoluteFileName;        
        /** relative file name */
        protected Vector<String> relativeFileName = null;
        /** Bildens filnamn utan någon path. Används för presentation. */
        protected String fileName;
        /** Visningstiden i en Show. */
	protected int showtime = -1;
        /** Flagga att bilden ska visas i anslutning till nästa bild.
         */
	protected boolean keep_with_next = false;
        /** Tiden som en bild växlas in och ut. */
	protected int transitiontime = -1;
        /** Skärmstorleken.
          */
        protected Dimension screensize = null;

    public ScaledPictureStoredInfo( File file) throws Exception {
        absoluteFileName = file.getAbsolutePath();        
        fileName = file.getName();
        rescaled = false;
    }
        
    public ScaledPictureStoredInfo( ScaledPictureStoredInfo file) {
        scale = file.scale;
        upperLeft = new Point( file.upperLeft);
        rescaled = file.rescaled;
        absoluteFileName = file.absoluteFileName;
        relativeFileName = file.relativeFileName;
        fileName = file.fileName;
        showtime = file.showtime;
        keep_with_next = file.keep_with_next;
        transitiontime = file.transitiontime;
        screensize = file.screensize;
    }

    public ScaledPictureStoredInfo( ScaledPictureStoredInfo file, boolean rescaleFullscreen) {
        this(file);
        rescale();
    }

    protected void rescale() {
    }
}
