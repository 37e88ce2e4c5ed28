package ixdevo.components;

/**
 * Ägaren till en PictureFullScreenShow tillfrågas innan visningen stängs.
 * En CancelException hindrar stängningen.
 */
public interface CloseFullScreen
{
    /**
     * Throw a CancelException here to keep the full-screen show open.
     */
    public void fullScreenCloses() throws Exception;
}
