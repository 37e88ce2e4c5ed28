package ixdevo.texts;

/**
 * Ett element vars text och font följer språk- och fontbyten.
 */
public interface CText
{
    /**
     * Sätter Font enligt elementets texttyp.
     */
    public void setCFont();

    /**
     * Översätter elementets text till aktuellt språk.
     */
    public void setCText();
}
