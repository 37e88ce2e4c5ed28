package ixdevo.components;

import java.net.URL;

import javax.swing.ImageIcon;

/**
 * CIcon extendar ImageIcon och används med Dialoger, knappar mm.
 * Klassen tar emot en IconType och letar upp motsvarande bildfil
 * under ixdevo/images.
 */
public class CIcon extends ImageIcon
{
    // Används bara för att komma åt klassladdaren.
    private static class Dummy {}

    /**
     * <p>
     * Creates a CIcon for the chosen IconType.
     *</p>
     *
     * @param iType a {@link ixdevo.components.IconType }
     *         ERROR Error.gif
     *         WARNING Warn_b.gif
     *         QUESTION Question.gif
     *         INFO info1.gif
     *         HELP Help24.gif
     *         NEW, OPEN, SAVE, PRINT, COPY, PASTE, CUT ...24.gif
     *         SAVE_AS save_as.png
     *         SAVE_PROJECT project_save.gif
     *         FULL_SCREEN window-fullscreen-24x24.png
     *         FIT_TO_SIZE zoom/fit_to_size.png
     *         TOOL_CURSOR tool_cursor.png 
     *         TOOL_PENCIL tool_pencil.png
     *         TOOL_PENCIL_POINTER tool_pencilPointer.gif
     *         TOOL_ERASER tool_eraser.png
     *         TOOL_ERASER_POINTER tool_eraserPointer.gif
     *         ZOOM zoom.png
     *         UNDO undo.png
     *         REDO redo.png
     *         PLUS plus_icon.png
     *         MINUS minus_icon.png
     *         AUDIO_PLAY audio_start.png  
     *         AUDIO_STOP audio_stop.png 
     *         AUDIO_PAUSE audio_pause.png
     *         AUDIO_RECORD audio_record.png
     *         HAND css_hand.gif
     *         AUDIO_PLAY2, AUDIO_STOP2, AUDIO_PAUSE2, AUDIO_REWIND2,
     *             AUDIO_FASTFORWARD2 playerButtons/...
     *         DATA_STORE database-24x24.png
     */
    public CIcon(IconType iType)
    {
        super(getIconFilename(iType));
    }

    private static URL getIconFilename(IconType iType)
    {
        String mainImgs = "ixdevo/images/";
        String filename = "";

        switch (iType)
        {
        case ERROR:
            filename = "Error.gif";
            break;
        case WARNING:
            filename = "Warn_b.gif";
            break;
        case INFO:
            filename = "info1.gif";
            break;
        case QUESTION:
            filename = "Question.gif";
            break;
        case HELP:
            filename = "Help24.gif";
            break;
        case NEW:
            filename = "New24.gif";
            break;
        case OPEN:
            filename = "Open24.gif";
            break;
        case SAVE:
            filename = "Save24.gif";
            break;
        case SAVE_AS:
            filename = "save_as.png";
            break;
        case SAVE_PROJECT:
        	filename = "project_save.gif";
        	break;
        case PRINT:
            filename = "Print24.gif";
            break;
        case COPY:
            filename = "Copy24.gif";
            break;
        case PASTE:
            filename = "Paste24.gif";
            break;
        case CUT:
            filename = "Cut24.gif";
            break;
        case TOOL_CURSOR:
            filename = "tool_cursor.png";
            break;
        case TOOL_PENCIL:
            filename = "tool_pencil.png";
            break;
        case TOOL_PENCIL_POINTER:
            filename = "tool_pencilPointer.gif";
            break;
        case TOOL_ERASER:
            filename = "tool_eraser.png";
            break;
        case TOOL_ERASER_POINTER:
            filename = "tool_eraserPointer.gif";
            break;
        case ZOOM:
            filename = "zoom.png";
            break;
        case UNDO:
            filename = "undo.png";
            break;
        case REDO:
            filename = "redo.png";
            break;
        case PLUS:
            filename = "plus_icon.png";
            break;
        case MINUS:
            filename = "minus_icon.png";
            break;
        case AUDIO_PLAY:
            filename = "audio_start.png";
            break;
        case AUDIO_STOP:
            filename = "audio_stop.png";
            break;
        case AUDIO_PAUSE:
            filename = "audio_pause.png";
            break;
        case AUDIO_RECORD:
            filename = "audio_record.png";
            break;
        case FULL_SCREEN:
            filename = "window-fullscreen-24x24.png";
            break;
        case HAND:
            filename = "css_hand.gif";
            break;
        case AUDIO_PLAY2:
            filename = "playerButtons/media_play.png";
            break;
        case AUDIO_STOP2:
            filename = "playerButtons/media_stop.png";
            break;
        case AUDIO_PAUSE2:
            filename = "playerButtons/media_pause.png";
            break;
            
        case AUDIO_REWIND2:
            filename = "playerButtons/media_rewind.png";
            break;
        case AUDIO_FASTFORWARD2:
            filename = "playerButtons/media_fast_forward.png";
            break;
        case DATA_STORE:
        	filename = "database-24x24.png";
        	break;
        case FIT_TO_SIZE:
            filename = "zoom/fit_to_size.png";
            break;
        }
        return new Dummy().getClass().getClassLoader().getResource(mainImgs + filename);
    }
}
