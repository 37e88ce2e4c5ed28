package ixdevo.components;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.MemoryImageSource;
import java.io.File;

import javax.imageio.ImageIO;

/**
 * Läser BMP-bilder, som Toolkit och ImageIcon inte kan avkoda,
 * och ger en Toolkit-bild av bildpunkterna.
 */
public class BmpLoader
{
    public static Image createImage(File filen) throws Exception
    {
        BufferedImage bilden = ImageIO.read(filen);
        if (bilden == null)
            throw new Exception(filen.getName());
        int w = bilden.getWidth();
        int h = bilden.getHeight();
        return Toolkit.getDefaultToolkit().createImage(
                new MemoryImageSource(w, h, bilden.getRGB(0, 0, w, h, null, 0, w), 0, w));
    }
}
