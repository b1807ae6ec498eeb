/*
 * Drives the main window's photo list: import through the chooser and the load task, rotating from
 * the popup menu, the properties dialog on a double click, removing, refreshing, and the check for
 * missing photos. The window is started once per JVM or reused from another test class, with the
 * periodic check turned off. Each test writes small JPEGs to its own temporary directory and lists
 * them on the event thread through list(). clear() removes whatever that directory added. waitFor
 * polls until a lambda returns something other than null.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.obtalio.album.gui.AlbumMakerApp;

/** The photo list of the main window: import, rotate, properties, remove, refresh. */
class PhotoListTest {
    static AlbumEditorFrame frame;
    @TempDir File dir;

    @BeforeAll
    static void window() throws Exception {
        // The program starts once per JVM (the URL handler factory); reuse a running window.
        if (AppState.getMainFrame() == null) {
            int port;
            try (ServerSocket probe = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
                port = probe.getLocalPort();
            }
            InstanceManager.getInstance().startServer(port);
            AlbumMakerApp.main(new String[0]);
        }
        frame = AppState.getMainFrame();
        // Returning null while busy keeps waitFor polling; true ends the wait.
        waitFor(() -> frame.isBusy() ? null : true);
        // The periodic check would pop its own dialogs once the temporary photos are gone.
        frame.photoSelector.setAutoRefresh(false);
    }

    @AfterEach
    void clear() {
        // Only photos from this test's temporary directory are removed, leaving items that other
        // classes listed.
        for (Component c : frame.photoSelector.itemPanel.getComponents()) {
            MediaItem item = ((ThumbnailPanel) c).getItem();
            if (item instanceof Photo && ((Photo) item).getHighResUrl().getPath().contains(dir.getName()))
                frame.photoSelector.removeItem(item);
        }
    }

    File jpeg(String name, int w, int h) throws Exception {
        File f = new File(dir, name);
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "jpg", f);
        return f;
    }

    /**
     * Lists a photo the way ImportPhotosAction does, on the event thread: output printed by another
     * thread meanwhile would count as a failed thumbnail.
     */
    static void list(Photo p) throws Exception {
        PhotoSelector selector = AppState.getMainFrame().photoSelector;
        SwingUtilities.invokeAndWait(() -> {
            selector.getModel().addItem(p);
            selector.addItem(p);
        });
    }

    Photo add(String name, int w, int h) throws Exception {
        // A black JPEG of the given size, listed under the name given.
        Photo p = new Photo(jpeg(name, w, h).toURI().toURL(), name);
        list(p);
        return p;
    }

    static <T> T waitFor(Callable<T> c) throws Exception {
        // 200 tries 50 ms apart, about 10 seconds. On timeout the error names the windows showing,
        // which helps when a dialog got in the way.
        for (int i = 0; i < 200; i++) {
            T t = c.call();
            if (t != null) return t;
            Thread.sleep(50);
        }
        StringBuilder open = new StringBuilder("timed out; showing:");
        for (Window w : Window.getWindows())
            if (w.isShowing()) open.append(' ').append(w.getClass().getSimpleName());
        throw new AssertionError(open.toString());
    }

    static MouseEvent popup(Component c) {
        // A press at (5, 5) with one click and the popup-trigger flag set.
        return new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, true);
    }

    boolean listed(String name) {
        for (Component c : frame.photoSelector.itemPanel.getComponents())
            if (((ThumbnailPanel) c).getItem().getName().equals(name)) return true;
        return false;
    }

    @Test
    void importKeepsImagesOnly() throws Exception {
        File a = jpeg("a.jpg", 60, 30), b = jpeg("b.jpg", 40, 40), t = new File(dir, "notes.txt");
        Files.writeString(t.toPath(), "not an image");
        ImportPhotosAction action = frame.importPhotosAction;
        // invokeLater, because the action shows the chooser and the test must poll for it
        // meanwhile.
        SwingUtilities.invokeLater(() -> action.actionPerformed(null));
        OkEnabledFileChooser chooser = waitFor(() -> {
            OkEnabledFileChooser c = ImportPhotosAction.getChooser(action);
            return c != null && c.isShowing() ? c : null;
        });
        // The chooser's filter rejects the text file, although it is then selected by hand.
        assertFalse(chooser.getFileFilter().accept(t));
        SwingUtilities.invokeAndWait(() -> {
            chooser.setSelectedFiles(new File[] {a, b, t});
            chooser.approveSelection();
        });
        waitFor(() -> listed("a") && listed("b") ? true : null);
        // Gives a late item time to appear before checking that the text file was not listed.
        Thread.sleep(300);
        assertFalse(listed("notes"));
    }

    /** Loads the files as an import does; cancel stands for the user's Cancel while it loads. */
    int loadState(boolean cancel, File... files) throws Exception {
        ImportPhotosAction action = new ImportPhotosAction(frame.photoSelector);
        OkEnabledFileChooser chooser = new OkEnabledFileChooser();
        chooser.setMultiSelectionEnabled(true);
        chooser.setSelectedFiles(files);
        // The chooser is injected into the action's private field so the task reads the files
        // chosen here.
        Field field = ImportPhotosAction.class.getDeclaredField("chooser");
        field.setAccessible(true);
        field.set(action, chooser);
        FileLoadTask task = new FileLoadTask(action, new PageCollection() {
            // With cancel set, the task is finished as soon as it reports state 1, as the user's
            // Cancel would.
            public void taskUpdated(BackgroundTask t) { if (cancel && t.getState() == 1) t.finish(); }
            public void taskStarted(ListItem i) {}
            public void taskStopped(ListItem i) {}
        });
        // work() runs on the event thread and has finished when invokeAndWait returns.
        SwingUtilities.invokeAndWait(task::work);
        return task.getState();
    }

    @Test
    void importEndsFinishedOrCancelled() throws Exception {
        File empty = new File(dir, "empty");
        assertTrue(empty.mkdir());
        // An empty folder holds nothing to load; loading it and cancelling a load end in different
        // states.
        assertEquals(2, loadState(false, empty));
        assertEquals(4, loadState(true, jpeg("c.jpg", 20, 20)));
    }

    @Test
    void rotateTurnsStoredRotationAndThumbnail() throws Exception {
        Photo p = add("wide.jpg", 60, 30);
        RotatingItemPanel label = (RotatingItemPanel) frame.photoSelector.findItem(p).getPhotoLabel();
        // 60 x 30 gives a thumbnail wider than high.
        assertTrue(label.getIcon().getIconWidth() > label.getIcon().getIconHeight());
        // The user rotates a thumbnail that is shown: its icon has been painted.
        waitFor(() -> ((PhotoIcon) label.getIcon()).getImage());
        // The popup event makes this label the menu's target, so the rotate action applies to it.
        frame.photoSelector.updateMenuState(popup(label));
        PhotoSelector.rotateRight.actionPerformed(null);
        // Turning right stores 270, the same quarter turn as -90.
        assertEquals(270, p.getRotationAngle());
        waitFor(() -> {
            Icon icon = label.getIcon();
            // The redrawn thumbnail is higher than wide.
            return icon != null && icon.getIconHeight() > icon.getIconWidth() ? icon : null;
        });
    }

    @Test
    void doubleClickShowsPixelSize() throws Exception {
        Photo p = add("size.jpg", 64, 48);
        PhotoLabel label = frame.photoSelector.findItem(p).getPhotoLabel();
        // A click count of 2 makes it a double click; invokeLater lets the test thread poll for
        // the dialog.
        SwingUtilities.invokeLater(() -> label.handleMouseClick(
            new MouseEvent(label, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false)));
        PropertiesDialog dialog = waitFor(() -> {
            for (Window w : Window.getWindows())
                if (w instanceof PropertiesDialog && w.isShowing()) return (PropertiesDialog) w;
            return null;
        });
        String text = waitFor(() -> {
            String s = dialog.panel.dimensionValue.getText();
            // The size text may still be filling in, so the wait lasts until it shows the width
            // 64.
            return s.contains("64") ? s : null;
        });
        assertTrue(text.contains("48"), text);
        SwingUtilities.invokeAndWait(() -> dialog.setVisible(false));
    }

    @Test
    void removeFromPopup() throws Exception {
        Photo p = add("gone.jpg", 20, 20);
        PhotoLabel label = frame.photoSelector.findItem(p).getPhotoLabel();
        frame.photoSelector.updateMenuState(popup(label));
        // The popup on a photo enables the shared remove action.
        assertTrue(ItemListPanel.removeAction.isEnabled());
        ItemListPanel.removeAction.actionPerformed(null);
        assertNull(frame.photoSelector.findItem(p));
        assertFalse(frame.photoSelector.getModel().containsItem(p));
    }

    @Test
    void pageStyleCanBeRemovedFromPopup() throws Exception {
        ComponentMouseHandler styles = frame.pageStylesTabPanel;
        // The first item of the page-style list.
        PhotoLabel label = ((ThumbnailPanel) styles.itemPanel.getComponent(0)).getPhotoLabel();
        styles.updateMenuState(popup(label));
        assertTrue(ItemListPanel.removeAction.isEnabled());
    }

    @Test
    void listPanelHandedAnotherListPanelReturns() throws Exception {
        // Handing one list panel to another must return without throwing.
        assertDoesNotThrow(() -> new ComponentMouseHandler().accept(frame.photoSelector));
    }

    @Test
    void refreshPlacesViewsAfterAnItemWithoutView() throws Exception {
        ComponentMouseHandler styles = new ComponentMouseHandler();
        // A photo in the page-style list gets no view, so the pages after it go by one place less.
        Photo p = new Photo(jpeg("odd.jpg", 20, 20).toURI().toURL(), "odd");
        // A photo inserted first in a list that makes no view for it.
        styles.getModel().insertItem(p, 0);
        SwingUtilities.invokeAndWait(styles::refresh);
        // The refresh drops the photo without a view from the model and still lays out views for
        // the items after it.
        assertFalse(styles.getModel().containsItem(p));
        assertTrue(styles.itemPanel.getComponentCount() > 0);
    }

    @Test
    void removeKeepsAListeningListListening() throws Exception {
        PhotoSelector selector = frame.photoSelector;
        PhotoLabel label = selector.findItem(add("first.jpg", 20, 20)).getPhotoLabel();
        try {
            // The list listens to its model here, and is set back in finally so other tests see
            // the usual state.
            selector.setListening(true);
            SwingUtilities.invokeAndWait(() -> selector.clearTarget(label));
            Photo next = new Photo(jpeg("next.jpg", 20, 20).toURI().toURL(), "next");
            SwingUtilities.invokeAndWait(() -> selector.getModel().addItem(next));
            // Adding to the model after clearTarget still lists the new photo.
            assertTrue(listed("next"));
        } finally {
            selector.setListening(false);
        }
    }

    @Test
    void refreshCleansUpMissingPhoto() throws Exception {
        Photo p = add("missing.jpg", 20, 20);
        // The file is deleted, so the check finds the photo missing.
        assertTrue(new File(dir, "missing.jpg").delete());
        // checkPhotos runs on its own thread because it waits for the user's answer to its
        // message.
        Thread check = new Thread(frame.photoSelector::checkPhotos);
        check.start();
        JOptionPane pane = waitFor(() -> {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing()
                        && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane)
                    return (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
            return null;
        });
        assertEquals(Messages.getMessage("PHOTOS_NOT_FOUND"), pane.getMessage());
        // Answered once the check waits for it, as a user would: a dialog hidden before its modal
        // wait begins never returns.
        waitFor(() -> check.getState() == Thread.State.WAITING ? true : null);
        // Setting the pane's value answers the message as the OK button would.
        SwingUtilities.invokeAndWait(() -> pane.setValue(JOptionPane.OK_OPTION));
        check.join(10000);
        // After the answer the missing photo is gone from the list.
        assertNull(frame.photoSelector.findItem(p));
    }
}
