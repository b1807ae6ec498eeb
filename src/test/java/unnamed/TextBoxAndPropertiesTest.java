/*
 * Tests for text boxes, their editor dialog, text drawing and the photo box and page properties
 * dialogs, driving Swing as a user would. Editors that block in a modal dialog are opened with
 * invokeLater through opened, which polls the open windows until the dialog shows. The test then
 * works the dialog on the event thread through onEdt and waits with closed until it hides. Text
 * edits are checked after a save and load through the program's codec, so only what the codec
 * writes counts.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JToggleButton;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.colorchooser.DefaultColorSelectionModel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Text boxes, their editor, and the photo box and page properties dialogs. */
class TextBoxAndPropertiesTest {
    @TempDir File dir;

    /**
     * Gives every text test the same start: a 120 by 20 box at (10, 10) with plain 12-point
     * SansSerif in black. An edit that changes font, style or colour is therefore visible against
     * these values.
     */
    static TextElement text(String s) throws Exception {
        TextElement el = new TextElement();
        el.setBounds(new MeasuredRegion(10, 10, 120, 20, 1));
        el.setText(s);
        el.setFont(new Font("SansSerif", Font.PLAIN, 12));
        el.setColor(Color.black);
        return el;
    }

    /**
     * invokeAndWait holds the test thread until r has run, so later lines see its changes;
     * anything r throws comes back wrapped in an InvocationTargetException.
     */
    static void onEdt(Runnable r) throws Exception { SwingUtilities.invokeAndWait(r); }

    /** Runs open on the event thread (it blocks in a modal dialog) and returns the dialog shown. */
    static <T extends Window> T opened(Runnable open, Class<T> type) throws Exception {
        // Not invokeAndWait: open does not return while its modal dialog is up, so waiting for it
        // would hang the test thread.
        SwingUtilities.invokeLater(open);
        // Up to 200 polls of 50 ms, about 10 seconds; the first showing window of the type is
        // returned.
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows())
                if (type.isInstance(w) && w.isShowing()) return type.cast(w);
            Thread.sleep(50);
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /**
     * Same 10-second limit as opened; fails if the window is still showing after it.
     */
    static void closed(Window w) throws Exception {
        for (int i = 0; i < 200 && w.isShowing(); i++) Thread.sleep(50);
        assertFalse(w.isShowing());
    }

    /** Saves the text in a page through the program's codec and reads it back. */
    static TextElement reopened(TextElement el) throws Exception {
        // A page holding only el, so the first element read back is the edited text.
        Page page = new Page("p", 2, new MeasuredSize(150, 100, 1), "");
        page.setComponent(el);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Services.getCodec().save(page, out);
        Page back = (Page) Services.getCodec().load(new ByteArrayInputStream(out.toByteArray()));
        return (TextElement) back.getElementIterator().next();
    }

    @Test
    void editedTextKeepsFontStyleColourAndAlignmentAfterSaving() throws Exception {
        TextElement el = text("Old");
        PageTextBox box = PageTextBox.obtain(el);
        // The box opening its own editor, as accept does when the box is chosen.
        TextInputDialog dialog = opened(() -> box.accept(box), TextInputDialog.class);
        // Holds the size shown in the editor: a lambda can't assign a local, and the saved size
        // must match it.
        int[] size = new int[1];
        onEdt(() -> {
            TextEntryPanel editor = TextInputDialog.getEditor(dialog);
            editor.textField.setText("Summer 2024");
            // The test takes the first combo as font family, the second as size and the third as
            // style.
            List<JComboBox> combos = PageViewsTest.all(editor, JComboBox.class);
            JComboBox fonts = combos.get(0);
            // Every match is selected in turn, so the last Serif entry wins; with none the font
            // stays SansSerif and the family check fails.
            for (int i = 0; i < fonts.getItemCount(); i++)
                if (((Font) fonts.getItemAt(i)).getFamily().equals("Serif")) fonts.setSelectedIndex(i);
            combos.get(2).setSelectedItem(Font.BOLD);
            size[0] = (Integer) combos.get(1).getSelectedItem();
            ColorSwatch swatch = PageViewsTest.all(editor, ColorSwatch.class).get(0);
            // Row 1, column 0 of the swatch is pure red.
            swatch.dispatchEvent(new MouseEvent(swatch, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 20, 1, false));
            PageViewsTest.all(editor, JToggleButton.class).get(2).doClick();
            // Confirmed inside the same event-thread call, so all edits are in the fields before
            // the dialog reads them.
            dialog.confirm();
        });
        closed(dialog);

        // A template text box carries its own FgColor, so its colour is written back.
        el.setUseDefaultColor(true);
        // Without this flag the colour check below would fail.
        TextElement back = reopened(el);
        assertEquals("Summer 2024", back.getText());
        assertEquals("Serif", back.getFont().getFamily());
        assertEquals(Font.BOLD, back.getFont().getStyle());
        assertEquals(size[0], back.getFont().getSize());
        assertEquals(Color.red, back.getColor());
        assertEquals(8, back.getAlignment().getValue());
    }

    @Test
    void popupClearTextEmptiesTheBox() throws Exception {
        TextElement el = text("Hello");
        PageTextBox box = PageTextBox.obtain(el);
        JFrame frame = new JFrame();
        try {
            onEdt(() -> {
                // No layout manager, so the box keeps the bounds refresh gives it instead of being
                // resized by the frame.
                frame.getContentPane().setLayout(null);
                frame.getContentPane().add(box);
                box.refresh();
                frame.setSize(600, 300);
                frame.setVisible(true);
                // The last argument marks the press as a popup trigger; (5, 5) lies inside the
                // box.
                box.dispatchEvent(new MouseEvent(box, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, true));
                // The popup opened by the press is the first entry of the menu selection path; its
                // first item is taken as the one that clears the text.
                JPopupMenu menu = (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
                ((JMenuItem) menu.getComponent(0)).doClick();
            });
            assertEquals("", el.getText());
            assertFalse(box.isClearable());
        } finally {
            onEdt(frame::dispose);
        }
    }

    @Test
    void boxTextIsDrawnInTheFontGiven() {
        BufferedImage image = new BufferedImage(300, 80, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setFont(new Font("SansSerif", Font.PLAIN, 8));
        // The graphics font is 8 points and the font argument 40, so text reaching past x 60 can
        // only come from the argument.
        TextRenderer.drawRotatedText(g, new Dimension(300, 80), new Font("SansSerif", Font.PLAIN, 40),
                "Hello", 0, new CompassPosition(16), true, 1D);
        int right = 0;
        for (int x = 0; x < 300; x++)
            for (int y = 0; y < 80; y++)
                if (image.getRGB(x, y) != 0xff000000) right = x;
        // "Hello" at 40 points is about 100 pixels wide, at 8 points about 20.
        assertTrue(right > 60, "text ends at x " + right);
    }

    @Test
    void colourPreviewTakesAChangeBeforeItsCanvasIsShown() {
        DefaultColorSelectionModel model = new DefaultColorSelectionModel();
        // The canvas is never added to a window, so the listener gets a change while its canvas is
        // not displayable; the call must not throw.
        model.addChangeListener(new ColorPreviewListener(model, new Canvas()));
        model.setSelectedColor(Color.red);
        assertEquals(Color.red, model.getSelectedColor());
    }

    @Test
    void shownTextIsShrunkToFitItsBox() throws Exception {
        // Fits the box at 12 pt, but not at the screen size the font is scaled to.
        String s = "Summer holiday 2024 by the sea, Summer holiday 2024 by the sea";
        PageTextBox box = PageTextBox.obtain(text(s));
        JFrame frame = new JFrame();
        try {
            onEdt(() -> {
                frame.getContentPane().setLayout(null);
                frame.getContentPane().add(box);
                frame.setSize(600, 300);
                frame.setVisible(true);
                // Run after setVisible so the box is shown when it fits its text; the width check
                // uses the font refresh left on the box.
                box.refresh();
                assertTrue(box.getFontMetrics(box.getFont()).stringWidth(s) <= box.getWidth());
            });
        } finally {
            onEdt(frame::dispose);
        }
    }

    @Test
    void mediumTextIsPlain() {
        assertFalse(Fonts.mediumText.isBold());
    }

    @Test
    void textTooLongForItsBoxIsRefused() throws Exception {
        TextElement el = text("Short");
        PageTextBox box = PageTextBox.obtain(el);
        TextInputDialog dialog = opened(() -> box.accept(box), TextInputDialog.class);
        // Posted rather than waited for: confirm shows a modal warning for the long text and would
        // block the test thread.
        SwingUtilities.invokeLater(() -> {
            TextInputDialog.getEditor(dialog).textField.setText("x".repeat(400));
            dialog.confirm();
        });
        JDialog warning = null;
        for (int i = 0; i < 200 && warning == null; i++) {
            // The warning is told apart from the editor by holding a JOptionPane.
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing() && !PageViewsTest.all((JDialog) w, JOptionPane.class).isEmpty())
                    warning = (JDialog) w;
            Thread.sleep(50);
        }
        assertNotNull(warning, "no warning shown");
        JDialog shown = warning;
        onEdt(shown::dispose);
        // After the warning is gone the editor must still be open, and the element must keep its
        // old text.
        onEdt(() -> assertTrue(dialog.isShowing()));
        onEdt(() -> dialog.setVisible(false));
        closed(dialog);
        assertEquals("Short", el.getText());
    }

    @Test
    void photoBoxPropertiesShowOriginalAndPrintedSize() throws Exception {
        File f = new File(dir, "p.jpg");
        // 400 by 200 pixels in a 100 by 100 box: the printed size kept at 2:1 is expected as 100
        // mm by 50 mm.
        ImageIO.write(new BufferedImage(400, 200, BufferedImage.TYPE_INT_RGB), "jpeg", f);
        ImageElement box = new ImageElement();
        box.setBounds(new MeasuredRegion(0, 0, 100, 100, 1));
        box.setPhoto(new Photo(f.toURI().toURL(), f.getName()), 0);
        ImagePropertiesDialog dialog = new ImagePropertiesDialog(null);
        dialog.showData(box);
        PhotoInfoPanel2 info = dialog.contentPanel;
        // The printed size is waited for up to about 10 seconds, since the panel fills it after
        // showData returns.
        for (int i = 0; i < 200 && info.printedSizeValue.getText().trim().isEmpty(); i++) Thread.sleep(50);
        assertEquals("Photo box properties", dialog.getTitle());
        assertTrue(info.originalSizeValue.getText().matches("400\\D+200 pixels"), info.originalSizeValue.getText());
        assertTrue(info.printedSizeValue.getText().matches("100\\D.*mm x 50\\D.*mm"), info.printedSizeValue.getText());
        dialog.dispose();
    }

    @Test
    void pagePropertiesShowTheStyleAndBackgroundOfThePage() throws Exception {
        MeasuredSize size = new MeasuredSize(200, 100, 1);
        Album album = new Album();
        album.applyInfo("Trip", size, "");
        PagesElement pages = new PagesElement();
        album.setComponent(pages);
        pages.addPage(new Page("Left", 2, size, ""));
        Page page = new Page("Beach", 2, size, "");
        pages.addPage(page);
        PagePropertiesFrame frame = new PagePropertiesFrame(null);
        int index = 0;
        while (album.getItems().elementAt(index) != page) index++;
        frame.showPage(album, page, index);
        assertEquals("Page properties Page 2", frame.getTitle());
        assertEquals("Beach", ((PageStylePanel) frame.styleTab).styleNameValue.getText());
        assertTrue(((PageStylePanel) frame.styleTab).sizeValue.getText().matches("200\\D.*mm x 100\\D.*mm"));
        assertEquals(page.getBackground().getName(), frame.backgroundTab.backgroundNameValue.getText());
        frame.dispose();
    }
}
