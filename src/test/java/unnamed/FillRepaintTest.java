/*
 * Checks, with real Swing windows, what Fill album leaves on screen, with each test capped at 60
 * seconds. One test counts resizes of a photo list's item panel after layout. One fills the
 * current album while one photo box holds a missing file, then looks for the error dialog. One
 * renders the same photo into two labels and checks that both still paint its pixels.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/** What Fill album leaves on screen: the photo list settles, and page views keep their images. */
@Timeout(60)
class FillRepaintTest {
    @TempDir File dir;

    @Test
    void photoListLaysOutOnceInItsScrollPane() throws Exception {
        // Counts componentResized events on the item panel, which holds three fixed 80x90 labels
        // in place of real item views.
        AtomicInteger resizes = new AtomicInteger();
        JFrame[] frame = new JFrame[1];
        SwingUtilities.invokeAndWait(() -> {
            ItemListPanel list = new ItemListPanel(Photo.class) {
                protected ThumbnailPanel createItemView(MediaItem item) { return null; }
            };
            for (int i = 0; i < 3; i++) {
                JLabel thumb = new JLabel("photo " + i);
                thumb.setPreferredSize(new Dimension(80, 90));
                list.itemPanel.add(thumb);
            }
            list.itemPanel.addComponentListener(new ComponentAdapter() {
                public void componentResized(ComponentEvent e) { resizes.incrementAndGet(); }
            });
            frame[0] = new JFrame();
            frame[0].getContentPane().add(list);
            frame[0].setSize(400, 600);
            frame[0].setVisible(true);
            list.layoutItems();
        });
        // Waits for layout to finish, takes the count, then waits again; an unchanged count means
        // the layout has settled, and fewer than five means it did not loop before settling.
        Thread.sleep(1000);
        int settled = resizes.get();
        Thread.sleep(500);
        SwingUtilities.invokeAndWait(() -> frame[0].dispose());
        // The item panel's size is the viewport's to set: once laid out, nothing resizes it again.
        assertEquals(settled, resizes.get());
        assertTrue(settled < 5, "resized " + settled + " times");
    }

    @Test
    void fillShowsAnErrorPrintedWhileASpreadIsLaidOut() throws Exception {
        MainWindowTest.start();
        AlbumEditorFrame frame = AppState.getMainFrame();
        SwingUtilities.invokeAndWait(() -> frame.openAlbum(AlbumFileTest.template()));
        // A page with room left holds a photo whose file is gone, so laying it out prints an error.
        Photo gone = new Photo(new File(dir, "gone.jpg").toURI().toURL(), "gone.jpg");
        Vector<Photo> items = new Vector<>();
        // The missing photo goes into the first box of the first page with more than one box, so
        // that page still has room; every other box adds one generated photo to the fill list.
        for (Object page : AppState.getCurrentAlbum().getItems())
            for (ImageElement box : SendToPrintTest.boxes((Page) page))
                if (gone != null && SendToPrintTest.boxes((Page) page).size() > 1) {
                    box.setPhoto(gone, 0);
                    gone = null;
                } else {
                    items.add(SendToPrintTest.photo(dir, items.size()));
                }
        // Fill runs as a task; the test polls isDone, then looks among the showing windows for a
        // dialog with the error title.
        FillBookTask task = new FillBookTask(frame.spreadPanel, new OrderBookSession(frame), items);
        task.start();
        MainWindowTest.waitFor(task::isDone);
        JDialog shown = null;
        for (Window w : Window.getWindows())
            if (w instanceof JDialog && w.isShowing() && Messages.getLabel("WINDOW_TITLE_ERROR").equals(((JDialog) w).getTitle()))
                shown = (JDialog) w;
        assertNotNull(shown, "the error is shown");
        SwingUtilities.invokeAndWait(shown::dispose);
        // Clears the album's unsaved state after the edits.
        AppState.markSaved();
    }

    @Test
    void pageViewsSharingABackgroundKeepItWhenOneIsRenderedAgain() throws Exception {
        // A solid red 60x60 JPEG, so the centre of each painted icon must stay clearly red.
        BufferedImage img = new BufferedImage(60, 60, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = img.getGraphics();
        g.setColor(Color.red);
        g.fillRect(0, 0, 60, 60);
        File f = new File(dir, "red.jpg");
        ImageIO.write(img, "jpg", f);
        Photo photo = new Photo(f.toURI().toURL(), f.getName());

        JFrame frame = new JFrame();
        JLabel left = new JLabel(), right = new JLabel();
        // With a null layout the labels keep the 100x100 sizes set below, and addNotify makes the
        // frame displayable without showing it.
        frame.getContentPane().setLayout(null);
        frame.getContentPane().add(left);
        frame.getContentPane().add(right);
        frame.addNotify();
        left.setSize(100, 100);
        right.setSize(100, 100);
        try {
            // Both views get the pool's bitmap; the left one is rendered again before any paint,
            // as Fill album's setPagePair and layoutComponents do.
            ThumbnailLayout.getInstance().renderThumb(left, photo, 0, 0);
            ThumbnailLayout.getInstance().renderThumb(right, photo, 0, 0);
            ThumbnailLayout.getInstance().renderThumb(left, photo, 0, 0);
            for (JLabel view : new JLabel[] {left, right}) {
                // Each icon is painted into a new image and its centre is checked; red above 200
                // and green below 60 leave room for JPEG colour shifts.
                BufferedImage out = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
                view.getIcon().paintIcon(view, out.getGraphics(), 0, 0);
                Color c = new Color(out.getRGB(50, 50));
                assertTrue(c.getRed() > 200 && c.getGreen() < 60, "painted " + c);
            }
        } finally {
            frame.dispose();
        }
    }
}
