/*
 * Stand-in for Snow.Snowbnd, the commercial raster imaging library the program was built against,
 * which can't be had here. A small replacement on ImageIO and Java2D that does the real work
 * behind the members the program calls and nothing more: decode a file or an Image, rotate by
 * quarter turns (hundredths of a degree, clockwise positive, lossless), resize, draw to fit with
 * the aspect kept, save as JPEG (file type 13) and sniff a file's type (13 = JPEG). Failures return
 * a negative code and print one line to System.err, which the program's error report picks up.
 */
package Snow;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.io.File;
import java.util.Iterator;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.ImageOutputStream;
import javax.swing.ImageIcon;

public class Snowbnd {

    /** The device-independent bitmap: dib_ptr is the pixel bytes of the current raster. */
    public static class Dib {
        public byte[] dib_ptr = new byte[0];
    }

    public Dib dis_dib = new Dib();

    private BufferedImage bitmap;
    private int compQuality = 25;

    public Snowbnd() {
    }

    /** Decodes the first image of a file: 24 bits per pixel for colour, 8 for grey. */
    public int IMG_decompress_bitmap(String path, int page) {
        BufferedImage img = null;
        try {
            img = ImageIO.read(new File(path));
        } catch (Exception e) {
        }
        if (img == null)
            return fail("cannot decode " + path);
        boolean grey = img.getColorModel().getColorSpace().getType() == ColorSpace.TYPE_GRAY
            && !img.getColorModel().hasAlpha();
        return take(img, grey ? 8 : 24);
    }

    /** Draws an Image into a new bitmap of the given depth (8 grey, else 24 colour). */
    public int IMG_decompress_bitmap(Image img, int bpp) {
        if (img != null && img.getWidth(null) < 0)
            new ImageIcon(img); // waits until a toolkit image is loaded
        if (img == null || img.getWidth(null) <= 0 || img.getHeight(null) <= 0)
            return fail("cannot decode image " + img);
        return take(img, bpp);
    }

    /** Rotates by a multiple of 9000 hundredths of a degree, clockwise positive. */
    public int IMG_rotate_bitmap(int angle) {
        if (bitmap == null)
            return -1;
        if (angle % 9000 != 0)
            return fail("rotation angle not a multiple of 90 degrees: " + angle);
        int turns = ((angle / 9000) % 4 + 4) % 4;
        if (turns == 0)
            return 0;
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int n = getBitsPerPixel() / 8;
        boolean swap = turns != 2;
        BufferedImage out = new BufferedImage(swap ? h : w, swap ? w : h, bitmap.getType());
        byte[] src = dis_dib.dib_ptr;
        byte[] dst = ((DataBufferByte) out.getRaster().getDataBuffer()).getData();
        int ow = out.getWidth();
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int dx, dy;
                if (turns == 1) { dx = h - 1 - y; dy = x; }
                else if (turns == 2) { dx = w - 1 - x; dy = h - 1 - y; }
                else { dx = y; dy = w - 1 - x; }
                for (int k = 0, s = (y * w + x) * n, d = (dy * ow + dx) * n; k < n; k++)
                    dst[d + k] = src[s + k];
            }
        }
        set(out);
        return 0;
    }

    /** Resamples to w x h; large reductions go by halves so that every source pixel counts. */
    public int IMG_resize_bitmap(int w, int h) {
        if (bitmap == null)
            return -1;
        if (w <= 0 || h <= 0)
            return fail("invalid bitmap size " + w + " x " + h);
        BufferedImage img = bitmap;
        do {
            int sw = Math.max(w, img.getWidth() / 2), sh = Math.max(h, img.getHeight() / 2);
            if (img.getWidth() < w || img.getHeight() < h) { sw = w; sh = h; }
            BufferedImage out = new BufferedImage(sw, sh, bitmap.getType());
            Graphics2D g = out.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            g.drawImage(img, 0, 0, sw, sh, null);
            g.dispose();
            img = out;
        } while (img.getWidth() != w || img.getHeight() != h);
        set(img);
        return 0;
    }

    /** Draws the bitmap into w x h at x,y, scaled to fit with its aspect kept, centred. */
    public int IMG_display_bitmap_aspect(Graphics g, Component c, int x, int y, int w, int h, int mode) {
        if (bitmap == null || g == null)
            return -1;
        double z = Math.min((double) w / bitmap.getWidth(), (double) h / bitmap.getHeight());
        int dw = (int) Math.round(bitmap.getWidth() * z), dh = (int) Math.round(bitmap.getHeight() * z);
        if (g instanceof Graphics2D)
            ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(bitmap, x + (w - dw) / 2, y + (h - dh) / 2, dw, dh, c);
        return 0;
    }

    /** Sets the JPEG compression: 0 is the best quality, 100 the smallest file. */
    public int IMGLOW_set_comp_quality(int value) {
        compQuality = value;
        return 0;
    }

    /** Saves the bitmap; type 13 is JPEG, the only type written. */
    public int IMG_save_bitmap(String file, int type) {
        if (bitmap == null || type != 13)
            return fail("cannot save bitmap as type " + type + " to " + file);
        ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();
        try (ImageOutputStream out = ImageIO.createImageOutputStream(new File(file))) {
            ImageWriteParam param = writer.getDefaultWriteParam();
            param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
            param.setCompressionQuality(Math.max(0f, Math.min(1f, (100 - compQuality) / 100f)));
            writer.setOutput(out);
            writer.write(null, new IIOImage(bitmap, null, null), param);
        } catch (Exception e) {
            return fail("cannot save " + file + ": " + e.getMessage());
        } finally {
            writer.dispose();
        }
        return 0;
    }

    /** Returns the file's type from its header: 13 for JPEG, 0 for another readable image. */
    public int IMGLOW_get_filetype(String path) {
        try (ImageInputStream in = ImageIO.createImageInputStream(new File(path))) {
            Iterator<ImageReader> readers = in == null ? null : ImageIO.getImageReaders(in);
            if (readers != null && readers.hasNext())
                return readers.next().getFormatName().equalsIgnoreCase("jpeg") ? 13 : 0;
        } catch (Exception e) {
        }
        return -1; // a query's "not an image" answer, not a failure: nothing goes to the error report
    }

    public int getWidth() {
        return bitmap == null ? 0 : bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap == null ? 0 : bitmap.getHeight();
    }

    public int getBitsPerPixel() {
        return bitmap == null ? 0 : bitmap.getType() == BufferedImage.TYPE_BYTE_GRAY ? 8 : 24;
    }

    /** Releases the bitmap; may be called any number of times. */
    public void finalize() {
        bitmap = null;
        dis_dib.dib_ptr = new byte[0];
    }

    private int take(Image img, int bpp) {
        BufferedImage out = new BufferedImage(img.getWidth(null), img.getHeight(null),
            bpp == 8 ? BufferedImage.TYPE_BYTE_GRAY : BufferedImage.TYPE_3BYTE_BGR);
        Graphics2D g = out.createGraphics();
        g.drawImage(img, 0, 0, null);
        g.dispose();
        set(out);
        return 0;
    }

    private void set(BufferedImage img) {
        bitmap = img;
        dis_dib.dib_ptr = ((DataBufferByte) img.getRaster().getDataBuffer()).getData();
    }

    private static int fail(String message) {
        System.err.println("Snowbnd: " + message);
        return -1;
    }
}
