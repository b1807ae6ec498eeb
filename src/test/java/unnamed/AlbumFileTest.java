/*
 * Exercises the album model against the shipped templates. The tests load templates through the
 * folder loaders, save an edited template to a .pla archive and reopen it, and check smaller rules
 * on cloning, size checks, XML round trips, compass positions and background reference counts.
 * Helpers write single-colour JPEGs into the temporary folder, find the n-th element of one kind
 * on a page, and take the first album from the common album folder. Each call to template() loads
 * that folder through a new FolderImporter.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;

/**
 * The album file: templates from the run folder, save to a .pla and open it again.
 */
class AlbumFileTest {
    /**
     * JUnit creates this folder before each test and removes it afterwards.
     */
    @TempDir File dir;

    /**
     * Writes a 64x48 image filled with one colour as a JPEG in dir and returns the file.
     */
    File jpeg(String name, Color color) throws Exception {
        BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 64, 48);
        g.dispose();
        File f = new File(dir, name);
        ImageIO.write(img, "jpg", f);
        return f;
    }

    /** The n-th photo box or text box of a page. */
    static PageElement element(Page page, Class<?> kind, int n) {
        // Walks the elements in iterator order, and n counts down only on matches, so n=0 gives
        // the first photo or text box and n=1 the second; null when there are fewer.
        ElementEnumerator it = page.getElementIterator();
        PageElement e;
        while ((e = it.next()) != null)
            if (kind.isInstance(e) && n-- == 0)
                return e;
        return null;
    }

    /**
     * getAt(0) needs at least one album in the common album folder of the run.
     */
    static Album template() {
        FolderImporter albums = new FolderImporter();
        albums.loadFolder(Services.getPaths().getCommonAlbumDir());
        return (Album) albums.getAt(0).asItem();
    }

    @Test
    void albumSavedToPlaOpensWithTheSamePagesPhotosAndTexts() throws Exception {
        Album album = template();
        Photo sea = new Photo(jpeg("sea.jpg", Color.blue).toURI().toURL(), "sea.jpg");
        Photo forest = new Photo(jpeg("forest.jpg", Color.green).toURI().toURL(), "forest.jpg");
        // The sea photo goes into the first photo box of page 0 rotated by 90, and text with angle
        // brackets goes into its first text box. The forest photo goes into the second photo box
        // of page 1, which leaves that page's first box empty.
        Page first = album.getPages().getPage(0);
        ((ImageElement) element(first, ImageElement.class, 0)).setPhoto(sea, 90);
        ((TextElement) element(first, TextElement.class, 0)).setText("Summer <by> the sea");
        ((ImageElement) element(album.getPages().getPage(1), ImageElement.class, 1)).setPhoto(forest, 0);

        // A one-element array lets the anonymous reporter keep the last value set, which is read
        // after saving and after extracting.
        final int[] progress = {0};
        ProgressReporter monitor = new ProgressReporter() {
            public int getValue() { return progress[0]; }
            public int getMaximum() { return 100; }
            public int getMinimum() { return 0; }
            public void setMinimum(int minimum) { }
            public void setIncrement(int inc) { }
            public void setValue(int value) { progress[0] = value; }
            public void setMaximum(int maximum) { }
        };
        File pla = new File(dir, "holiday.pla");
        // The checks below require save to reach the reporter's maximum of 100 and to leave no
        // data.aml beside the archive.
        new PlaArchive(pla.toURI().toURL(), album).save(false, new AlbumIdentifier("Com", "holiday"), monitor);
        assertEquals(100, progress[0]);
        assertFalse(new File(dir, "data.aml").exists(), "the data file is packed, not left behind");

        // Reset so that the reopen is measured on its own.
        progress[0] = 0;
        PlaArchive archive = new PlaArchive(pla.toURI().toURL());
        // Extracting comes before loadData, and photo URLs then point into the extract folder, as
        // checked for sea.jpg below.
        archive.extractTo(Services.getPaths().getExtractDir(), monitor);
        ProjectElement project = archive.loadData();
        Album opened = project.getAlbum();
        assertEquals(100, progress[0]);
        // The identifier given to save comes back as the in-provider id.
        assertEquals("holiday", project.getMetadata().getInProviderId());

        assertEquals(album.getName(), opened.getName());
        assertEquals(album.getPages().getPageCount(), opened.getPages().getPageCount());
        Page page = opened.getPages().getPage(0);
        assertEquals("Page 1", page.getName());
        ImageElement box = (ImageElement) element(page, ImageElement.class, 0);
        // Photo equality, rotation and text, angle brackets included, must all survive the round
        // trip.
        assertEquals(sea, box.getPhoto());
        assertEquals(90, box.getRotation());
        File extracted = new File(box.getPhoto().getLowResUrl().toURI());
        assertEquals(new File(Services.getPaths().getExtractDir(), "sea.jpg"), extracted);
        assertNotNull(ImageIO.read(extracted));
        assertEquals("Summer <by> the sea", ((TextElement) element(page, TextElement.class, 0)).getText());
        assertEquals(forest, ((ImageElement) element(opened.getPages().getPage(1), ImageElement.class, 1)).getPhoto());
        // The box that was left empty stays empty after reopening.
        assertNull(((ImageElement) element(opened.getPages().getPage(1), ImageElement.class, 0)).getPhoto());
        // background images are not packed; they are found again in the templates
        URL cover = opened.getCover().getBackground().getPhoto().getLowResUrl();
        assertEquals(new File(Services.getPaths().getCommonBackgroundDir(), "cover.jpg"), new File(cover.toURI()));
    }

    @Test
    void shippedTemplatesLoadThroughTheFolderLoaders() {
        AppPaths paths = Services.getPaths();
        Album album = template();
        assertNotNull(album.getCover().getBackground().getPhoto());
        // The shipped album has at least three pages, and its first page holds a text box.
        assertTrue(album.getPages().getPageCount() >= 3);
        assertNotNull(element(album.getPages().getPage(0), TextElement.class, 0));
        assertEquals("Common", album.getFingerprint().getProviderId());

        PageFolderLoader styles = new PageFolderLoader();
        styles.loadFolder(paths.getCommonPageDir());
        // The common page and background folders each hold exactly two entries.
        assertEquals(2, styles.size());
        assertNotNull(element((Page) styles.getAt(0), ImageElement.class, 0));

        BackgroundFolderLoader backgrounds = new BackgroundFolderLoader();
        backgrounds.loadFolder(paths.getCommonBackgroundDir());
        assertEquals(2, backgrounds.size());
        Background bg = (Background) backgrounds.getAt(0);
        assertTrue(new File(bg.getPhoto().getLowResUrl().getFile()).isFile());
        assertEquals(album.getSize(), bg.getSize());
    }

    @Test
    void albumOrPageWithNoInfoYetClones() {
        // Album and Page built with no arguments must clone before any info is set.
        assertNotNull(new Album().clone());
        assertNotNull(new Page().copyPage());
    }

    @Test
    void albumOrPageWithNoInfoYetRefusesAPageOfAnotherSize() throws Exception {
        // A 150x100 page in unit 1 has another size than an empty album or page, so neither
        // accepts it.
        Page other = new Page("Page", 2, new MeasuredSize(150, 100, 1), "");
        assertFalse(new Album().canImport(other));
        assertFalse(new Page().canImport(other));
    }

    @Test
    void iconsFollowTheSeparateCoverSetting() {
        Album album = template();
        // getIcons is called once before the setting flips, so the later call shows whether the
        // icon list follows the change; its size must equal the item count.
        album.getIcons();
        album.setSeparateCover(!album.isSeparateCover());
        int icons = album.getIcons().size();
        assertEquals(album.getItems().size(), icons);
    }

    @Test
    void leftOrRightKeepsVerticalJustification() {
        // setHorizontal replaces only the horizontal half of the text form, and the vertical half
        // stays VerticalJustification.
        CompassPosition position = new CompassPosition(7);
        position.setHorizontal("left");
        assertEquals("West-VerticalJustification", position.toString());
        position.setHorizontal("right");
        assertEquals("East-VerticalJustification", position.toString());
    }

    @Test
    void dateAndPhotoElementsWriteWhatReadsBack() throws Exception {
        // Only the time zone is set, and it must survive writeXml then readXml on a bare element.
        DateValue date = new DateValue();
        date.setTimeZoneName("Europe/Paris");
        Element dateElement = newElement("DATE");
        date.writeXml(dateElement);
        DateValue read = new DateValue();
        read.readXml(dateElement);
        assertEquals(date.getTimeZoneName(), read.getTimeZoneName());

        // A URL that is not set is left out, not written
        Photo photo = new Photo(jpeg("sea.jpg", Color.blue).toURI().toURL(), "sea.jpg");
        photo.setHighResUrl(null);
        Element image = newElement("IMAGE");
        photo.writeXml(image);
        assertFalse(image.hasAttribute("HighResURL"));
        assertTrue(image.hasAttribute("LowResURL"));
    }

    /**
     * Creates a detached element in a new empty document, which is all writeXml and readXml need
     * here.
     */
    static Element newElement(String tag) throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument().createElement(tag);
    }

    @Test
    void copiedPageTakesItsOwnHoldOnTheBackground() {
        Page page = template().getPages().getPage(0);
        Background background = page.getBackground();
        int uses = background.getRefCount();
        // copyPage shares the same Background object and raises its reference count by exactly
        // one.
        assertSame(background, page.copyPage().getBackground());
        assertEquals(uses + 1, background.getRefCount());
    }

    @Test
    void missingRequiredAttributeIsRefused() throws Exception {
        // The PAGE has a Height but no Width, so loading must throw XmlLoadException.
        String page = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
            + "<!DOCTYPE PAGE PUBLIC \"-//PrintLife//AML ALBUM 1.0.00//EN\" \"\">"
            + "<PAGE Name=\"No width\" Height=\"200.0\"><RESOURCE_ID ProviderID=\"Common\" InProviderID=\"x\"/></PAGE>";
        assertThrows(XmlLoadException.class,
            () -> Services.getCodec().load(new ByteArrayInputStream(page.getBytes("UTF-8"))));
    }

    @Test
    void plaWithoutDataAmlIsRefused() throws Exception {
        // The jar holds only sea.jpg and no data.aml.
        File pla = new File(dir, "empty.pla");
        JarOutputStream jar = new JarOutputStream(new FileOutputStream(pla));
        jar.putNextEntry(new JarEntry("sea.jpg"));
        jar.write(java.nio.file.Files.readAllBytes(jpeg("sea.jpg", Color.blue).toPath()));
        jar.close();

        // loadData refuses the archive both without extraction and after extractTo, here called
        // with no progress reporter.
        assertThrows(AlbumFormatException.class, () -> new PlaArchive(pla.toURI().toURL()).loadData());
        PlaArchive archive = new PlaArchive(pla.toURI().toURL());
        archive.extractTo(new File(dir, "out").getPath(), null);
        assertThrows(AlbumFormatException.class, archive::loadData);
    }
}
