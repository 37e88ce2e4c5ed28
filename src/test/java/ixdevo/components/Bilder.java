/*
 * Builds small picture files for tests. picture fills a 320x240 image with one colour, draws a
 * white square, and writes it in the format named by the file's extension. exifJpeg takes such a
 * JPEG and splices a hand-built EXIF APP1 segment in directly after the first two bytes, with all
 * multi-byte values little-endian.
 */
package ixdevo.components;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/** Test helper: makes small pictures at run time; a JPEG can carry EXIF dates, title, subject and comment. */
public class Bilder
{
    public static File picture(File dir, String name, Color color) throws Exception
    {
        BufferedImage im = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = im.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 320, 240);
        g.setColor(Color.white);
        g.fillRect(40, 40, 60, 60);
        g.dispose();
        File f = new File(dir, name);
        // Without a dot, lastIndexOf gives -1 and the whole name becomes the format.
        String format = name.substring(name.lastIndexOf('.') + 1);
        // ImageIO.write returns false when no writer exists for the format, which is then thrown
        // as the exception message.
        if (!ImageIO.write(im, format.equals("jpg") ? "jpeg" : format, f)) throw new Exception(format);
        return f;
    }

    /** A JPEG with an APP1 EXIF segment: IFD0 DateTime, XPTitle, XPComment, XPSubject; SubIFD DateTimeOriginal. */
    public static File exifJpeg(File dir, String name, String date, String title, String subject, String comment) throws Exception
    {
        // The plain picture is written to the same file first, and its bytes are read back before
        // being overwritten below.
        byte[] jpeg = Files.readAllBytes(picture(dir, name, Color.blue).toPath());
        byte[] d = (date + "\0").getBytes(StandardCharsets.US_ASCII);
        byte[][] xp = {(title + "\0").getBytes(StandardCharsets.UTF_16LE), (comment + "\0").getBytes(StandardCharsets.UTF_16LE),
                       (subject + "\0").getBytes(StandardCharsets.UTF_16LE)};
        ByteBuffer t = ByteBuffer.allocate(1000).order(ByteOrder.LITTLE_ENDIAN);
        t.put(new byte[] {'I', 'I', 42, 0}).putInt(8);
        // Data area offset, 92: 8 header bytes, a 2-byte count, five 12-byte entries and a 4-byte
        // next pointer for IFD0, then the same for the one-entry SubIFD.
        int data = 8 + 2 + 5 * 12 + 4 + 2 + 12 + 4;
        t.putShort((short) 5);
        entry(t, 306, 2, d.length, data);
        // Points at offset 74 (8 + 2 + 60 + 4), where the SubIFD starts right after IFD0.
        entry(t, 34665, 4, 1, 8 + 2 + 5 * 12 + 4);
        // The date is stored twice, once per IFD, so the three UTF-16LE strings start 2 * d.length
        // bytes after the data area.
        int offset = data + 2 * d.length;
        int[] tags = {40091, 40092, 40095};
        for (int i = 0; i < 3; i++) { entry(t, tags[i], 1, xp[i].length, offset); offset += xp[i].length; }
        // A zero next-IFD pointer ends each directory.
        t.putInt(0);
        t.putShort((short) 1);
        // The SubIFD's date refers to the second copy, which starts d.length bytes into the data
        // area.
        entry(t, 36867, 2, d.length, data + d.length);
        t.putInt(0);
        t.put(d).put(d).put(xp[0]).put(xp[1]).put(xp[2]);
        ByteArrayOutputStream app1 = new ByteArrayOutputStream();
        byte[] tiff = java.util.Arrays.copyOf(t.array(), t.position());
        // The length field counts its own two bytes and the six bytes of "Exif" plus two zeros, in
        // addition to the TIFF block.
        int length = 2 + 6 + tiff.length;
        app1.write(new byte[] {(byte) 0xFF, (byte) 0xE1, (byte) (length >> 8), (byte) length, 'E', 'x', 'i', 'f', 0, 0});
        app1.write(tiff);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The first two bytes of the file come first, then the new segment, then the rest of the
        // original bytes.
        out.write(jpeg, 0, 2);
        out.write(app1.toByteArray());
        out.write(jpeg, 2, jpeg.length - 2);
        File f = new File(dir, name);
        Files.write(f.toPath(), out.toByteArray());
        return f;
    }

    private static void entry(ByteBuffer t, int tag, int type, int count, int value)
    {
        t.putShort((short) tag).putShort((short) type).putInt(count).putInt(value);
    }
}
