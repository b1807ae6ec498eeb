/*
 * Tests of the shared ThumbnailLayout instance against real image files written to a temporary
 * directory. They check the size and turn of list thumbnails painted into a JLabel, the resaving
 * of a large JPEG at a frame's size, that a PNG is shown but neither imported nor resaved, and
 * that an unreadable file reaches ErrorReportStream. photo() writes an image whose left half is
 * red and right half blue, so paintedAt() can tell which way a thumbnail is turned by sampling one
 * pixel's strongest channel.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Random;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JLabel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;


class ImagePoolTest {
    @TempDir File dir;
    ThumbnailLayout pool = ThumbnailLayout.getInstance();

    /** A noisy photo: left half red, right half blue. */
    File photo(String name, String format, int w, int h) throws Exception {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        // Seeded with 1, so every run writes the same noise and the colour checks are repeatable.
        Random r = new Random(1);
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) {
                // nextInt(56) gives 0..55, so the strong channel a lies in 200..255 and the weak
                // one b in 0..39. That clears the tests' threshold of 150 even after JPEG loss.
                int a = 200 + r.nextInt(56), b = r.nextInt(40);
                // Columns x < w / 2 are red; with w = 400 that is x = 0..199.
                img.setRGB(x, y, x < w / 2 ? new Color(a, b, b).getRGB() : new Color(b, b, a).getRGB());
            }
        File f = new File(dir, name);
        ImageIO.write(img, format, f);
        return f;
    }

    Photo item(File f) throws Exception {
        return new Photo(f.toURI().toURL(), f.getName());
    }

    /** Paints the label's icon as the photo list does and returns the colour at (x, y). */
    Color paintedAt(JLabel label, int x, int y) {
        // The image takes the label's current size, so renderIcon must already have sized the
        // label.
        BufferedImage out = new BufferedImage(label.getWidth(), label.getHeight(), BufferedImage.TYPE_INT_RGB);
        label.getIcon().paintIcon(label, out.getGraphics(), 0, 0);
        return new Color(out.getRGB(x, y));
    }

    @Test
    void photoListThumbnailTurnsAQuarterClockwise() throws Exception {
        Photo photo = item(photo("a.jpg", "jpeg", 400, 200));
        JFrame frame = new JFrame();
        JLabel label = new JLabel();
        frame.getContentPane().add(label);
        frame.pack();
        try {
            // A 400 x 200 photo fitted into 100 x 100 keeps its 2:1 shape: 100 x 50.
            pool.renderIcon(label, new Dimension(100, 100), photo, 0);
            assertEquals(new Dimension(100, 50), label.getSize());

            // rotate right stores -90 (RotatingItemPanel.rotateMinus90): the left side comes to the top
            pool.renderIcon(label, new Dimension(100, 100), photo, -90);
            // After a -90 turn the 400 x 200 photo is upright, 200 x 400, and fits the box as 50 x
            // 100. Red at (25, 10) shows the left half now lies at the top.
            assertEquals(new Dimension(50, 100), label.getSize());
            assertTrue(paintedAt(label, 25, 10).getRed() > 150);
            assertTrue(paintedAt(label, 25, 90).getBlue() > 150);

            // a second turn right on the shown icon (the rotate action): the top goes to the right
            pool.rotateIconClockwise(label);
            assertEquals(new Dimension(100, 50), label.getSize());
            assertTrue(paintedAt(label, 90, 25).getRed() > 150);
            assertTrue(paintedAt(label, 10, 25).getBlue() > 150);
        } finally {
            frame.dispose();
        }
    }

    @Test
    void orderResavesASmallerJpegAtTheFrameSize() throws Exception {
        File original = photo("big.jpg", "jpeg", 1200, 900);
        ImageElement box = new ImageElement();
        box.setBounds(new MeasuredRegion(0, 0, 50, 40, 1)); // mm: 590 x 472 pixels at 300 dpi
        File copy = new File(dir, "1.temp.jpg");

        assertTrue(pool.tryResave(box, original.toURI().toURL(), copy.getPath()));
        BufferedImage saved = ImageIO.read(copy);
        // The width fills the 590-pixel frame and the height keeps the 4:3 shape: 900 * 590 / 1200
        // = 442.5, kept as 442. This is below the frame's 472.
        assertEquals(590, saved.getWidth());
        assertEquals(442, saved.getHeight());
        assertTrue(copy.length() < original.length());
        // The same check fails for the PNG in the next test, which is why that file is not
        // resaved.
        assertTrue(SplashScreen.isImageFileType(original.getPath()));
    }

    @Test
    void pngIsShownButNeitherImportedNorResaved() throws Exception {
        File png = photo("b.png", "png", 1200, 900);
        JLabel label = new JLabel();
        pool.renderIcon(label, new Dimension(120, 120), item(png), 0);
        // 1200 x 900 fitted into 120 x 120 gives 120 x 90.
        assertEquals(new Dimension(120, 90), label.getSize());
        assertNotNull(label.getIcon());

        assertFalse(SplashScreen.isImageFileType(png.getPath()));
        ImageElement box = new ImageElement();
        box.setBounds(new MeasuredRegion(0, 0, 50, 40, 1));
        File copy = new File(dir, "2.temp.jpg");
        // tryResave returns false for a PNG and writes no copy, as the next line checks.
        assertFalse(pool.tryResave(box, png.toURI().toURL(), copy.getPath()));
        assertFalse(copy.exists());
    }

    @Test
    void unreadablePhotoReachesTheErrorReport() throws Exception {
        File bad = new File(dir, "bad.jpg");
        // Four bytes that no image reader can decode.
        Files.write(bad.toPath(), new byte[] {1, 2, 3, 4});
        JLabel label = new JLabel("old");
        PrintStream err = System.err;
        // Errors printed to System.err now go through ErrorReportStream, which records them. The
        // old stream is put back in finally so later tests print normally.
        System.setErr(new ErrorReportStream(null));
        try {
            // Clears any error flag an earlier test left, so hasError() reflects only this render.
            ErrorReportStream.resetError();
            pool.renderIcon(label, new Dimension(100, 100), item(bad), 0);
            assertTrue(ErrorReportStream.hasError());
            // The failed render leaves the label without an icon.
            assertNull(label.getIcon());
        } finally {
            System.setErr(err);
            ErrorReportStream.resetError();
        }
    }
}
