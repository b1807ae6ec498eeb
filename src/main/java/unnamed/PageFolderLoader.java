/*
 * Decodes each "aml" file in a folder through the shared codec and adds those that yield a Page to
 * this list; a missing or non-directory path adds nothing.
 */
package unnamed;

import java.io.File;

public class PageFolderLoader extends ItemList
{
  public final void loadFolder(String path)
  {
    File folder = new File(path);
    if (folder.exists() != true)
      return;
    if (folder.isDirectory() != true)
      return;

    File[] amlFiles = MimeTypes.listFiles(folder, "aml");
    if (amlFiles != null)
    {
      AlbumStore loader = Services.getCodec();
      XmlPersistable loaded = null;

      for (int i = 0; i < amlFiles.length; i ++)
      {
        try
        {
          loaded = loader.load(amlFiles[i].getAbsolutePath());
          if (loaded instanceof Page)
            addItem((Page)loaded);
        }
        catch (XmlLoadException e)
        {
          // A failed file prints a stack trace, and the loop goes on to the next file.
          e.printStackTrace();
        }
      }
    }
  }

}
