/*
 * Builds albums in memory from pages, photo boxes and a cover, and checks how PageSpreadPanel
 * shows them two pages at a time. The checks cover navigation between spreads, a divider's
 * painting, Fill album in the running main window, and drops of a photo and a background onto a
 * page view. shown() puts a spread into a real frame on the event thread. all() collects nested
 * components of a type so tests can reach the navigation bars, page views and photo boxes. Photos
 * are small JPEG files written to a temporary directory.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/** The inside pages spread, its navigation, fill album, and drops onto a page. */
@Timeout(120)
class PageViewsTest {
    @TempDir File dir;
    /**
     * Built through size(), because the MeasuredSize constructor is declared to throw a checked
     * exception that a field initialiser cannot handle.
     */
    static final MeasuredSize SIZE = size();

    static MeasuredSize size() {
        // The checked exception is wrapped so a failure still stops the class from loading.
        try { return new MeasuredSize(150, 100, 1); } catch (Exception e) { throw new RuntimeException(e); }
    }

    /** An album of the given number of inside pages, each with the given number of photo boxes. */
    static Album album(int pages, int boxes) throws Exception {
        Album album = new Album();
        album.applyInfo("Trip", SIZE, "");
        PagesElement list = new PagesElement();
        // The pages element is set on the album before pages are added to it.
        album.setComponent(list);
        for (int i = 0; i < pages; i++) {
            Page page = new Page("Page", 2, SIZE, "");
            for (int b = 0; b < boxes; b++) {
                ImageElement box = new ImageElement();
                // Boxes are 60 wide and 70 apart: b = 0 spans x = 10..70 and b = 1 spans x =
                // 80..140, inside the 150-wide page.
                box.setBounds(new MeasuredRegion(10 + 70 * b, 10, 60, 40, 1));
                page.setComponent(box);
            }
            list.addPage(page);
        }
        // Every album built here has a cover with a blank background.
        CoverItem cover = new CoverItem();
        cover.applyInfo("Cover", SIZE, "");
        cover.setBackground(Background.getBlankBackground(SIZE));
        album.setComponent(cover);
        return album;
    }

    Photo photo(int n) throws Exception {
        BufferedImage img = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        img.setRGB(0, 0, new Color(n * 25, 100, 200).getRGB());
        File f = new File(dir, "photo" + n + ".jpg");
        ImageIO.write(img, "jpg", f);
        return new Photo(f.toURI().toURL(), f.getName());
    }

    /**
     * Searches the whole tree depth-first; a match that is itself a container is searched too.
     */
    static <T> List<T> all(Container c, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) found.add(type.cast(child));
            if (child instanceof Container) found.addAll(all((Container) child, type));
        }
        return found;
    }

    static PageSpreadPanel shown(Album album) throws Exception {
        PageSpreadPanel[] spread = new PageSpreadPanel[1];
        SwingUtilities.invokeAndWait(() -> {
            // The frame is shown and validated before the album is set, so layoutComponents works
            // with real sizes.
            spread[0] = new PageSpreadPanel(null);
            JFrame f = new JFrame();
            f.setContentPane(spread[0]);
            f.setSize(800, 500);
            f.setVisible(true);
            f.validate();
            spread[0].setAlbum(album);
            spread[0].layoutComponents();
        });
        return spread[0];
    }

    static String labels(PageSpreadPanel spread) {
        List<PageNavigationPanel> bars = all(spread, PageNavigationPanel.class);
        // The left and right bars' page labels, joined by "|"; an empty side shows as nothing.
        return bars.get(0).pageLabel.getText() + "|" + bars.get(1).pageLabel.getText();
    }

    @Test
    void navigationPagesThroughTheSpreads() throws Exception {
        PageSpreadPanel spread = shown(album(6, 1));
        List<PageNavigationPanel> bars = all(spread, PageNavigationPanel.class);
        PageNavigationPanel left = bars.get(0), right = bars.get(1);
        // The blank inside cover faces page 1; the first/previous buttons lead nowhere.
        assertEquals("|Page 1", labels(spread));
        assertFalse(left.previousButton.isEnabled());
        // On the right bar these buttons move forward. With 6 pages the spreads are |1, 2|3, 4|5
        // and 6|; previous goes one spread on and first goes to the last spread.
        SwingUtilities.invokeAndWait(() -> right.previousButton.doClick());
        assertEquals("Page 2|Page 3", labels(spread));
        SwingUtilities.invokeAndWait(() -> right.firstButton.doClick());
        assertEquals("Page 6|", labels(spread));
        assertFalse(right.previousButton.isEnabled());
        // On the left bar previous goes back one spread and first goes back to the first spread.
        SwingUtilities.invokeAndWait(() -> left.previousButton.doClick());
        assertEquals("Page 4|Page 5", labels(spread));
        SwingUtilities.invokeAndWait(() -> left.firstButton.doClick());
        assertEquals("|Page 1", labels(spread));
        // Each page view holds the photo box of its page, placed within the page.
        PagePanel page1 = PageSpreadPanel.getRightPage(spread);
        assertEquals(1, all(page1, PhotoBox.class).size());
        // The page's bounds, from (0, 0), must contain the photo box's bounds.
        assertTrue(new java.awt.Rectangle(page1.getSize()).contains(all(page1, PhotoBox.class).get(0).getBounds()));
    }

    @Test
    void coverDividerLinesRunTheFullHeight() throws Exception {
        Album album = album(1, 0);
        DividerPanel divider = new DividerPanel(new PagePreviewPanel(null), album, album.getCover());
        // 40 wide and 200 tall; the line is sampled near the bottom, at y = 190.
        divider.setBounds(0, 0, 40, 200);
        BufferedImage img = new BufferedImage(40, 200, BufferedImage.TYPE_INT_RGB);
        divider.paint(img.getGraphics());
        // A zero gap puts both lines at x = 19.
        assertEquals(Color.gray.getRGB(), img.getRGB(19, 190));
    }

    @Test
    void fillAlbumPutsOnePhotoIntoEachEmptyBox() throws Exception {
        // The program starts once per JVM; reuse a running window.
        if (AppState.getMainFrame() == null) {
            int port;
            try (java.net.ServerSocket probe = new java.net.ServerSocket(0, 50, java.net.InetAddress.getLoopbackAddress())) {
                port = probe.getLocalPort();
            }
            InstanceManager.getInstance().startServer(port);
            com.obtalio.album.gui.AlbumMakerApp.main(new String[0]);
        }
        AlbumEditorFrame frame = AppState.getMainFrame();
        Album album = album(4, 2);
        SwingUtilities.invokeAndWait(() -> frame.openAlbum(album));
        for (int i = 0; i < 5; i++) ResourceBanks.getCommonBank().addItem(photo(i));
        // The idle photos are collected before the fill, in the order the fill uses them.
        Vector idle = AlbumValidator.collectIdleImages();
        SwingUtilities.invokeAndWait(() -> new FillAlbumAction().actionPerformed(null));
        // 8 boxes: the idle photos go into the first empty boxes in page order, one each.
        List<Object> expected = idle.subList(0, Math.min(8, idle.size()));
        List<Photo> placed = new ArrayList<>();
        long end = System.currentTimeMillis() + 60000;
        // Fill album places photos in the background, so the boxes are read again every 100 ms
        // until enough are filled or a minute has passed.
        while (placed.size() < expected.size() && System.currentTimeMillis() < end) {
            Thread.sleep(100);
            placed.clear();
            for (Object p : album.getItems()) {
                ElementEnumerator e = ((Page) p).getElementIterator();
                while (e.hasMore()) {
                    Photo f = ((ImageElement) e.next()).getPhoto();
                    if (f != null) placed.add(f);
                }
            }
        }
        assertEquals(expected, placed);
        // The second page holds boxes 3 and 4; it is complete once at least four photos have been
        // placed.
        assertTrue(AlbumValidator.isPageComplete((Page) album.getItems().elementAt(1)));
        // The spread shows the photos it was filled with; each box is refreshed after its photo.
        for (PhotoBox box : all(PageSpreadPanel.getRightPage(frame.spreadPanel), PhotoBox.class))
            if (((ImageElement) box.getDataSource()).getPhoto() != null) {
                // Each box's icon arrives after its photo, so each box gets its own wait within
                // the same deadline.
                while (box.getIcon() == null && System.currentTimeMillis() < end)
                    Thread.sleep(50);
                assertNotNull(box.getIcon());
            }
    }

    /** A drop event whose data is the given transferable, as a drag from the lists carries it. */
    static DropTargetDropEvent drop(Component target, Transferable t) {
        // The event reports a copy drop at (1, 1) and hands over the given object as its data,
        // without a real drag.
        return new DropTargetDropEvent(target.getDropTarget().getDropTargetContext(), new Point(1, 1),
                DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY_OR_MOVE) {
            public Transferable getTransferable() { return t; }
            public boolean isDataFlavorSupported(java.awt.datatransfer.DataFlavor f) { return t.isDataFlavorSupported(f); }
            // No drag source is waiting for the result, so completing the drop does nothing.
            public void dropComplete(boolean ok) { }
        };
    }

    @Test
    void droppedPhotoAndBackgroundAreKept() throws Exception {
        Album album = album(2, 1);
        PageSpreadPanel spread = shown(album);
        PagePanel view = PageSpreadPanel.getRightPage(spread);
        Page page = (Page) album.getItems().elementAt(1);
        ImageElement box = (ImageElement) page.getElementIterator().next();

        Photo photo = photo(7);
        ResourceBanks.getCommonBank().addItem(photo);
        PhotoBox photoBox = all(view, PhotoBox.class).get(0);
        // The photo must be in the common bank, as photos dragged from the lists are.
        photoBox.getDropTarget().drop(drop(photoBox, photo));

        Background background = new Background("Sky", SIZE, "");
        background.setImage(photo(8), 0);
        // The background is given a store in the "Common" provider and added to the page bank, as
        // a listed background would be.
        background.setStore(new ProviderId("Common", "Sky"));
        ResourceBanks.getPageBank().addItem(background);
        view.getDropTarget().drop(drop(view, background));

        long end = System.currentTimeMillis() + 20000;
        // The drops can finish later on other threads, so the three results are polled for up to
        // 20 seconds.
        while ((box.getPhoto() == null || page.getBackground() != background
                || view.getPageContainer() != background) && System.currentTimeMillis() < end)
            Thread.sleep(50);
        assertSame(photo, box.getPhoto());
        assertSame(background, page.getBackground());
        assertSame(background, view.getPageContainer());
        // A blank page at the end of the album takes no drop.
        assertFalse(PageSpreadPanel.getLeftPage(spread).getDropTarget().isActive());
    }
}
