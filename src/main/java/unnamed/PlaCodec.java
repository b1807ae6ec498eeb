package unnamed;

import org.apache.crimson.parser.Resolver;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import org.xml.sax.ErrorHandler;

/**
 * Reads and writes the album documents (.aml): album, page and background templates and the
 * data.aml inside a .pla file.
 */
public class PlaCodec extends AlbumStore {

  // Public id of the DOCTYPE; the entity resolver answers it with the DTD shipped as a resource.
  static final String PUBLIC_ID = "-//PrintLife//AML ALBUM 1.0.00//EN";
  static final String DTD_RESOURCE = "unnamed/aml.dtd";

  private ClassNameTable table = null;

  public PlaCodec() {
    this(new ClassNameTable());
  }

  private PlaCodec(ClassNameTable table) {
    super(table);
    this.table = table;
  }

  /**
   * Loads a whole album document (ALBUM_DATA) from a file.
   */
  public final ProjectElement loadFromFile(String filename) throws XmlLoadException {
    return asProject(load(filename));
  }

  public final ProjectElement loadFromStream(InputStream s) throws XmlLoadException {
    return asProject(load(s));
  }

  /**
   * Writes the album wrapped in an album document to the named file.
   */
  public final void write(Album album, String filename, AlbumIdentifier albumId,
    boolean withCreationInfo) throws XmlLoadException {

    try {
      OutputStream s = new BufferedOutputStream(new FileOutputStream(filename));
      write(album, s, albumId, withCreationInfo);
      s.close();
    } catch (IOException e) {
      throw new XmlLoadException(e.getMessage());
    }
  }

  /**
   * The document holds the album id, the application id, the creation date and version (only
   * when withCreationInfo is true, so the album hash does not change with the clock), the photo
   * repository and the album itself. The repository holds the photos of the photo boxes, then
   * the other photos of the photo list, numbered by their internal image id; a photo box names
   * its photo by that id in its Image attribute.
   */
  public final void write(Album album, OutputStream s, AlbumIdentifier albumId,
    boolean withCreationInfo) throws XmlLoadException {

    ProjectElement project = new ProjectElement();
    project.setMetadata(albumId);
    project.setAppIdentity(Services.getPaths().getAppIdentity());
    if (withCreationInfo)
      project.setCreationInfo(new AppInfo(new DateValue(),
        Services.getPaths().getApplicationName(), Services.getPaths().getVersion()));
    StyleList photos = new StyleList();
    Vector boxes = getPhotoBoxes(album);
    for (int i = 0; i < boxes.size(); i++)
      photos.addItem(((ImageElement) boxes.elementAt(i)).getPhoto());
    ElementIterator it = ResourceBanks.getCommonBank().iterator();
    MediaItem item;
    while ((item = it.next()) != null)
      if (item instanceof Photo)
        photos.addItem((Photo) item);
    for (int i = 0; i < photos.getItemCount(); i++)
      photos.getItem(i).setInternalImageId(String.valueOf(i + 1));
    for (int i = 0; i < boxes.size(); i++) {
      ImageElement box = (ImageElement) boxes.elementAt(i);
      if (box.getPhoto() != null)
        box.setImageFileName(photos.findItem(box.getPhoto()).getInternalImageId());
    }
    project.setPhotos(photos);
    project.setAlbum(album);
    write(project, s);
  }

  /**
   * Gives each photo box of the loaded album the repository photo its Image attribute names.
   */
  private final ProjectElement asProject(XmlPersistable o) throws XmlLoadException {
    if (!(o instanceof ProjectElement))
      throw new XmlLoadException("Not an album document");
    ProjectElement project = (ProjectElement) o;
    Vector boxes = getPhotoBoxes(project.getAlbum());
    for (int i = 0; i < boxes.size(); i++) {
      ImageElement box = (ImageElement) boxes.elementAt(i);
      if (box.getImageFileName() != null) {
        Photo photo = project.getPhotos().findItemById(box.getImageFileName());
        if (photo != null)
          box.setPhoto(photo, box.getRotation());
      }
    }
    return project;
  }

  // The photo boxes of the cover and the inside pages
  private final Vector getPhotoBoxes(Album album) {
    Vector boxes = new Vector();
    if (album == null)
      return boxes;
    Vector pages = new Vector();
    if (album.getCover() != null)
      pages.addElement(album.getCover());
    if (album.getPages() != null) {
      PageIterator it = album.getPages().pageIterator();
      Page page;
      while ((page = it.next()) != null)
        pages.addElement(page);
    }
    for (int i = 0; i < pages.size(); i++) {
      ElementEnumerator it = ((Page) pages.elementAt(i)).getElementIterator();
      PageElement element;
      while ((element = it.next()) != null)
        if (element instanceof ImageElement)
          boxes.addElement(element);
    }
    return boxes;
  }

  protected ErrorHandler getErrorHandler() {
    return new XmlErrorHandler();
  }

  protected Resolver getEntityResolver() {
    Resolver resolver = new Resolver();
    resolver.registerCatalogEntry(PUBLIC_ID, DTD_RESOURCE, PlaCodec.class.getClassLoader());
    return resolver;
  }

  /**
   * One DTD declares the job, album and ticket elements, so every known kind gets its public id.
   */
  protected String getRootName(XmlPersistable xpo) throws XmlLoadException {
    if (table.classify(xpo) == 0)
      throw new XmlLoadException("Trying to save unknown element: " + xpo.getClass().getName());
    return PUBLIC_ID;
  }

  protected String getPiTarget() {
    return "aml";
  }

  protected String getPiData() {
    return "version=\"1.0.00\"";
  }
}
