package unnamed;

import java.io.File;
import java.util.Vector;

/**
 * One file of a .pla archive: its path, its entry name and the image elements that show it. For
 * upload a smaller copy may be saved to a temp file that is written in its place.
 */
class ArchiveFile
{
  private String path;
  private String entryName;
  private Vector elements = new Vector(1);
  private File tempFile = null;

  ArchiveFile(String path, String entryName)
  {
    this.path = path;
    this.entryName = entryName;
  }

  public final void add(ImageElement element)
  {
    elements.addElement(element);
  }

  public final String getAbsolutePath()
  {
    return path;
  }

  public final String getEntryName()
  {
    return entryName;
  }

  /**
   * Re-saves the photo into the temp file at the size its image element needs. The temp file is
   * kept only when that worked.
   */
  public final void setFile(File tmp)
  {
    if (elements.isEmpty())
      return;
    ImageElement element = (ImageElement) elements.elementAt(0);
    if (ThumbnailLayout.getInstance().tryResave(element, element.getPhoto().getLowResUrl(), tmp.getAbsolutePath()))
      tempFile = tmp;
  }

  public final boolean hasTempFile()
  {
    return tempFile != null;
  }

  public final File getTempFile()
  {
    return tempFile;
  }

  public final void cleanup()
  {
    if (tempFile != null)
      tempFile.delete();
    tempFile = null;
  }
}
