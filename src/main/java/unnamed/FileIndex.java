package unnamed;

import java.io.File;
import java.util.Vector;

/**
 * The files that go into a .pla archive, each under a flat entry name that is unique within the
 * archive.
 */
class FileIndex
{
  private Vector entries = new Vector();

  /**
   * Returns the entry name of the file, indexing it first if needed.
   */
  public final String indexFile(String path)
  {
    return entryFor(path).getEntryName();
  }

  /**
   * Finds the entry of the file or adds one. A file name already taken by another file gets a
   * number in front, e.g. a second "img.jpg" becomes "2_img.jpg".
   */
  public final ArchiveFile entryFor(String path)
  {
    // Callers pass URL paths ("///tmp/a.jpg") or file paths ("/tmp/a.jpg") for the same file.
    path = new File(path).getPath();
    for (int i = 0; i < entries.size(); i++)
    {
      ArchiveFile entry = (ArchiveFile) entries.elementAt(i);
      if (entry.getAbsolutePath().equals(path))
        return entry;
    }
    String name = new File(path).getName();
    String entryName = name;
    for (int n = 2; findByName(entryName) != null; n++)
      entryName = n + "_" + name;
    ArchiveFile entry = new ArchiveFile(path, entryName);
    entries.addElement(entry);
    return entry;
  }

  /**
   * Adds the file under its own name, so it sits at the root of the archive.
   */
  public final void add(String path)
  {
    entries.addElement(new ArchiveFile(path, new File(path).getName()));
  }

  public final int count()
  {
    return entries.size();
  }

  public final VectorIterator getEntries()
  {
    return new VectorIterator(entries);
  }

  private final ArchiveFile findByName(String entryName)
  {
    for (int i = 0; i < entries.size(); i++)
    {
      ArchiveFile entry = (ArchiveFile) entries.elementAt(i);
      if (entry.getEntryName().equalsIgnoreCase(entryName))
        return entry;
    }
    return null;
  }
}
