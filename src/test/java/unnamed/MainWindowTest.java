/*
 * Drives the real main window, started once per JVM through AlbumMakerApp.main and shared through
 * AppState with other test classes. The numbered tests build on one another in order: start, new
 * album from a template, save and reopen, a command-line album, a second start forwarding its
 * arguments through InstanceManager, options, failed opens, rotation kept on reopen, and cancelled
 * saves. The unnumbered tests check single widgets or AppState. waitFor polls a condition on the
 * test thread while the event thread does the work. button and answer find and click dialog
 * buttons by their text.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import com.obtalio.album.gui.AlbumMakerApp;
import com.obtalio.model.MeasuredValue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Vector;
import java.util.function.BooleanSupplier;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.Timeout;

/**
 * The main window started as AlbumMakerApp starts it, and its file jobs, the command
 * line album, the second start and the options. The tests share the one window and run in order.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
@Timeout(120)
class MainWindowTest {
    /**
     * The loopback port the running instance listens on; a second start in these tests uses it to
     * reach the running program.
     */
    static int port;
    static AlbumEditorFrame frame;
    static File albumFile;

    @BeforeAll
    static void start() throws Exception {
        // The program starts once per JVM; a window another test started is reused. The instance
        // port is taken on a free port first; AlbumMakerApp's own startServer(5357) then keeps it.
        if (AppState.getMainFrame() == null) {
            // Port 0 lets the system pick a free port; the probe is closed so startServer can bind
            // it.
            try (ServerSocket probe = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
                port = probe.getLocalPort();
            }
            InstanceManager.getInstance().startServer(port);
            AlbumMakerApp.main(new String[0]);
        }
        // Read back from the instance, so it is right when an earlier test class started the
        // program.
        port = InstanceManager.getInstance().port;
        frame = AppState.getMainFrame();
        // Album loading runs in the background, so tests begin only once the frame is idle.
        waitFor(() -> !frame.isBusy());
        // Whatever an earlier test left unsaved is not asked about.
        AppState.markSaved();
        // The album file gets the program's own book extension, so open and save treat it as an
        // album.
        albumFile = new File(Files.createTempDirectory("albums").toFile(), "trip" + BookFileAction.getBookExtension());
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 60 seconds, checked every 50 ms; on expiry the assertion fails with "timed out".
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            assertTrue(System.currentTimeMillis() < end, "timed out");
            Thread.sleep(50);
        }
    }

    /**
     * Depth-first through nested containers, returning the first button whose text equals the
     * given text, or null if there is none.
     */
    static AbstractButton button(Container c, String text) {
        for (Component child : c.getComponents()) {
            if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText()))
                return (AbstractButton) child;
            if (child instanceof Container) {
                AbstractButton b = button((Container) child, text);
                if (b != null)
                    return b;
            }
        }
        return null;
    }

    @Test
    @Order(1)
    void startShowsTheWindowWithAnAlbumOpen() {
        assertTrue(frame.isShowing());
        assertTrue(frame.isEnabled());
        assertNotNull(AppState.getCurrentAlbum());
        // Two main tabs and three page tabs, as the frame builds them at start.
        assertEquals(2, frame.mainTabs.getTabCount());
        assertEquals(3, frame.pageTabs.getTabCount());
    }

    @Test
    void toolbarButtonAddedWithoutAnActionCanBeRemoved() {
        ButtonPanel bar = new ButtonPanel();
        bar.addAction(frame.newAlbumAction, null);
        javax.swing.JButton plain = new javax.swing.JButton("Plain");
        bar.add(plain);
        bar.remove(plain);
        // Only the button added for the action remains once the plain button is removed.
        assertEquals(1, bar.getComponentCount());
    }

    @Test
    void removingTheLastTabOfAColoredPaneWorks() {
        ColorTabbedPane tabs = new ColorTabbedPane();
        tabs.addTab("Only", new javax.swing.JPanel());
        tabs.removeTabAt(0);
        assertEquals(0, tabs.getTabCount());
    }

    @Test
    void progressAnimationAdvancesOneStepPerTick() {
        javax.swing.JProgressBar bar = new javax.swing.JProgressBar(0, 100);
        // Each ProgressBarUpdater run moves the bar one step of 10, so two runs take it from 0 to
        // 20.
        ProgressThread animation = new ProgressThread(bar, 10);
        new ProgressBarUpdater(animation).run();
        new ProgressBarUpdater(animation).run();
        assertEquals(20, bar.getValue());
    }

    @Test
    @Order(2)
    void newAlbumOpensACopyOfTheChosenTemplate() throws Exception {
        Album before = AppState.getCurrentAlbum();
        NewAlbumFrame setup = frame.getPageSetup();
        // invokeLater leaves the test thread free to wait for the setup window that createAlbum
        // shows.
        SwingUtilities.invokeLater(() -> frame.newAlbumAction.createAlbum());
        // pendingShow is cleared once the window has finished showing; picking before then could
        // be lost.
        waitFor(() -> setup.isShowing() && !setup.pendingShow);
        Album template = (Album) setup.albumPanel.getModel().getAt(0);
        // The template is selected and confirmed on the event thread, as a user's click would be.
        SwingUtilities.invokeAndWait(() -> {
            setup.albumPanel.selectItemFor(template);
            setup.confirm();
        });
        waitFor(() -> AppState.getCurrentAlbum() != before && !frame.isBusy());
        assertEquals(template, AppState.getCurrentAlbum());
        // Equal to the template but not the same object: the album opened is a copy.
        assertNotSame(template, AppState.getCurrentAlbum());
        // A new album has no file yet.
        assertNull(BookFileAction.getSelectedFile());
    }

    @Test
    @Order(3)
    void saveThenOpenGivesTheSameAlbum() throws Exception {
        Album saved = AppState.getCurrentAlbum();
        SwingUtilities.invokeAndWait(() -> frame.saveAlbumAction.saveToFile(albumFile));
        try (JarFile jar = new JarFile(albumFile)) {
            // The saved album is a jar holding a data.aml entry.
            assertNotNull(jar.getEntry("data.aml"));
        }
        assertEquals(albumFile, BookFileAction.getSelectedFile());
        assertFalse(AppState.isAlbumChanged());

        // Clearing the selected file lets the wait below see it set again by the open.
        BookFileAction.setBookFile(null);
        frame.openAlbumAction.openAlbum(albumFile);
        waitFor(() -> AppState.getCurrentAlbum() != saved && albumFile.equals(BookFileAction.getSelectedFile()));
        // The reopened album is compared by item count and display name.
        assertEquals(saved.getItems().size(), AppState.getCurrentAlbum().getItems().size());
        assertEquals(AlbumValidator.getDisplayName(saved), AlbumValidator.getDisplayName(AppState.getCurrentAlbum()));
    }

    @Test
    @Order(4)
    void albumOnTheCommandLineIsLoadedByTheTask() throws Exception {
        waitFor(() -> !frame.isBusy());
        // The unknown option is passed over; the file argument becomes the target as an absolute
        // File.
        LaunchArgs.setArgs(new String[] {"-unknown", albumFile.getPath()});
        File target = (File) LaunchArgs.getTarget();
        assertEquals(albumFile.getAbsoluteFile(), target);

        Album before = AppState.getCurrentAlbum();
        AlbumLoadTask task = new AlbumLoadTask(new OrderBookSession(frame, false), "open", target);
        // Low priority keeps the task from crowding the event thread that the frame updates on.
        task.setPriority(Thread.MIN_PRIORITY);
        task.start();
        waitFor(task::isDone);
        assertEquals(2, task.getState());
        assertNotSame(before, AppState.getCurrentAlbum());
        // The frame's progress steps end at the top of the task's range.
        assertEquals(100, task.getValue());
    }

    @Test
    @Order(5)
    void secondStartHandsItsArgumentToTheRunningProgram() throws Exception {
        waitFor(() -> !frame.isBusy());
        Album before = AppState.getCurrentAlbum();
        BookFileAction.setBookFile(null);

        // What a second process does: its port is taken, so it forwards its arguments.
        InstanceManager second = new InstanceManager();
        // The port is already held by the running instance, so this manager does not become
        // primary and can only forward.
        second.startServer(port);
        assertTrue(InstanceManager.getInstance().isPrimary());
        assertFalse(second.isPrimary());
        second.forwardArgs(new String[] {albumFile.getPath()});

        // The forwarded path reaches the running program as an absolute file, which it opens.
        waitFor(() -> albumFile.getAbsoluteFile().equals(BookFileAction.getSelectedFile()));
        assertNotSame(before, AppState.getCurrentAlbum());
    }

    @Test
    @Order(6)
    void optionsApplyTheChosenUnit() throws Exception {
        waitFor(() -> !frame.isBusy());
        try {
            // Replacing the comma makes the text check hold whatever decimal separator the locale
            // uses.
            assertEquals("25.4 mm", new MeasuredValue(25.4).toString().replace(',', '.'));
            chooseUnit("INCH_UNIT");
            assertEquals(2, Settings.getInstance().getMeasurementUnit());
            assertEquals("1.0 in", new MeasuredValue(25.4).toString().replace(',', '.'));
        } finally {
            // Millimetres are restored even when a check fails, so later tests see the usual unit.
            chooseUnit("MM_UNIT");
        }
        assertEquals("25.4 mm", new MeasuredValue(25.4).toString().replace(',', '.'));
    }

    /** Tools > Options, choose the unit, OK. */
    static void chooseUnit(String key) throws Exception {
        // invokeLater, because the click opens the options dialog and the test must keep polling
        // for it.
        SwingUtilities.invokeLater(() -> frame.optionsItem.doClick());
        // A one-element array lets the polling lambda hand the found window back.
        Window[] shown = new Window[1];
        waitFor(() -> {
            for (Window w : Window.getWindows())
                if (w instanceof OptionsDialog && w.isShowing())
                    shown[0] = w;
            return shown[0] != null;
        });
        SwingUtilities.invokeAndWait(() -> {
            // Buttons are found by their translated label, so the test works in any language.
            button((Container) shown[0], Messages.getLabel(key)).doClick();
            button((Container) shown[0], Messages.getString("ACTION_OK")).doClick();
        });
        waitFor(() -> !shown[0].isShowing());
    }

    @Test
    @Order(7)
    void aFailedOpenDoesNotBlockTheNextStart() throws Exception {
        waitFor(() -> !frame.isBusy());
        // A file with an album extension but plain text inside, so the open fails.
        File bad = new File(albumFile.getParentFile(), "bad.pla");
        Files.writeString(bad.toPath(), "not an album");
        Vector<String> dialogs = new Vector<>();
        // The closer thread is given the vector that the wait below checks for a first entry.
        Thread closer = new Thread(() -> SendToPrintTest.closeMessages(dialogs));
        closer.start();
        InstanceManager second = new InstanceManager();
        second.startServer(port);
        try {
            second.forwardArgs(new String[] {bad.getPath()});
            // A dialog has been recorded and the frame is idle again. The next forward must then
            // still open the good album, which it could not if the failed open had left a start
            // pending.
            waitFor(() -> !dialogs.isEmpty() && !frame.isBusy());
            BookFileAction.setBookFile(null);
            second.forwardArgs(new String[] {albumFile.getPath()});
            waitFor(() -> albumFile.getAbsoluteFile().equals(BookFileAction.getSelectedFile()));
        } finally {
            // Stops the closer thread whether or not the test passed.
            closer.interrupt();
        }
    }

    @Test
    @Order(8)
    void reopeningAnOpenAlbumKeepsItsPhotosRotation() throws Exception {
        waitFor(() -> !frame.isBusy());
        File jpeg = new File(albumFile.getParentFile(), "sea.jpg");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        Photo photo = new Photo(jpeg.toURI().toURL(), "sea.jpg");
        // A non-zero rotation, so its survival after the reopen can be checked.
        photo.setRotation(90);
        PhotoListTest.list(photo);
        // Placing the photo in the album's first box makes it part of the saved album.
        SendToPrintTest.boxes(AppState.getCurrentAlbum()).get(0).importItem(photo);
        File file = new File(albumFile.getParentFile(), "my r1.pla"); // a name with a space
        SwingUtilities.invokeAndWait(() -> frame.saveAlbumAction.saveToFile(file));

        // File > Open on the album that is open: its photo replaces the listed one.
        BookFileAction.setBookFile(null);
        frame.openAlbumAction.openAlbum(file);
        waitFor(() -> file.equals(BookFileAction.getSelectedFile()) && !frame.isBusy());
        Vector<?> listed = ResourceBanks.getCommonBank().toVector();
        // indexOf finds the listed photo equal to this one; its rotation must still be 90.
        assertEquals(90, ((Photo) listed.get(listed.indexOf(photo))).getRotationAngle());

        // File > New album then releases the photos, which must enable Fill album again.
        SwingUtilities.invokeAndWait(() -> frame.openAlbum(frame.getPageSetup().getSelectedAlbum()));
        assertTrue(frame.fillAlbumAction.isEnabled());
    }

    @Test
    @Order(9)
    void anOpenThatFailsPartWayEndsAsFailed() throws Exception {
        waitFor(() -> !frame.isBusy());
        // The saved album with a rotation that is not a whole number
        File odd = new File(albumFile.getParentFile(), "odd.pla");
        try (JarFile saved = new JarFile(albumFile);
             JarOutputStream jar = new JarOutputStream(new FileOutputStream(odd))) {
            // The saved album's data is read as UTF-8 text so one attribute can be rewritten.
            String data = new String(saved.getInputStream(saved.getEntry("data.aml")).readAllBytes(), "UTF-8");
            jar.putNextEntry(new JarEntry("data.aml"));
            // Only the first Rotation="0" becomes "90.0"; the rest of the album stays valid, so
            // the load fails partway through.
            jar.write(data.replaceFirst("Rotation=\"0\"", "Rotation=\"90.0\"").getBytes("UTF-8"));
        }
        Vector<String> dialogs = new Vector<>();
        Thread closer = new Thread(() -> SendToPrintTest.closeMessages(dialogs));
        closer.start();
        try {
            AlbumLoadTask task = new AlbumLoadTask(new OrderBookSession(frame, false), "open", odd);
            task.start();
            waitFor(() -> task.isDone() && !frame.isBusy());
            assertEquals(3, task.getState());
            // The failure was shown to the user in a dialog.
            assertFalse(dialogs.isEmpty());
        } finally {
            closer.interrupt();
        }
    }

    @Test
    @Order(10)
    void cancellingTheSaveOfAChangedAlbumOpensNothing() throws Exception {
        waitFor(() -> !frame.isBusy());
        ((TextElement) AlbumFileTest.element(AppState.getCurrentAlbum().getPages().getPage(0),
            TextElement.class, 0)).setText("changed");
        BookFileAction.setBookFile(null);
        AlbumMakerApp app = (AlbumMakerApp) InstanceManager.getInstance().listener;
        // Kept so that assertSame can show no new load task was started by either attempt.
        AlbumLoadTask last = AlbumMakerApp.getLoadTask(app);
        // The album on a second start's command line, then File > Open: Yes, then Cancel the save
        Thread t = new Thread(() -> {
            new SaveAlbumThread(app, null).saveAlbum(albumFile);
            frame.openAlbumAction.actionPerformed(null);
        });
        t.start();
        // Two rounds: the first answers the save prompt of the second start's album, the second
        // that of File > Open. Each is answered Yes, then the save chooser is cancelled.
        for (int i = 0; i < 2; i++) {
            answer(UIManager.getString("OptionPane.yesButtonText"));
            answer(UIManager.getString("FileChooser.cancelButtonText"));
        }
        t.join(10000);
        // The thread ends only if File > Open gave up after the cancelled save instead of showing
        // its chooser.
        assertFalse(t.isAlive(), "the Open chooser is not shown");
        assertSame(last, AlbumMakerApp.getLoadTask(app));
        // Nothing was saved, so the album still counts as changed.
        assertTrue(AppState.isAlbumChanged());

        // Yes, and the save fails: nothing is opened either
        BookFileAction.setBookFile(new File(albumFile.getParentFile(), "gone/a.pla"));
        Thread u = new Thread(() -> new SaveAlbumThread(app, null).saveAlbum(albumFile));
        u.start();
        answer(UIManager.getString("OptionPane.yesButtonText"));
        // OK closes the message that reports the failed save.
        answer(UIManager.getString("OptionPane.okButtonText"));
        u.join(10000);
        assertSame(last, AlbumMakerApp.getLoadTask(app));
        // Clears the change so later tests open without a save prompt.
        AppState.markSaved();
    }

    @Test
    void withNoAlbumThereIsNothingToSave() throws Exception {
        // As at a start with no template, before any album was set
        java.lang.reflect.Field album = AppState.class.getDeclaredField("currentAlbum");
        java.lang.reflect.Field hash = AppState.class.getDeclaredField("albumSnapshot");
        album.setAccessible(true);
        hash.setAccessible(true);
        Object shown = album.get(null), saved = hash.get(null);
        album.set(null, null);
        hash.set(null, null);
        try {
            // With no album and no snapshot, isAlbumChanged reports no change.
            assertFalse(AppState.isAlbumChanged());
        } finally {
            album.set(null, shown);
            hash.set(null, saved);
        }
    }

    /** Clicks the button of that text in the dialog that shows it, once seen twice. */
    static void answer(String text) throws Exception {
        AbstractButton[] found = new AbstractButton[1];
        // seen counts the polls that found the button; clicking waits for the second, at least 50
        // ms after the first, so a dialog caught while still opening is not clicked.
        int[] seen = {0};
        waitFor(() -> {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing() && (found[0] = button((Container) w, text)) != null)
                    return ++seen[0] > 1;
            return false;
        });
        // The click runs on the event thread and has finished when invokeAndWait returns.
        SwingUtilities.invokeAndWait(found[0]::doClick);
    }
}
