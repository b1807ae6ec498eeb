/*
 * Decodes each "aml" file in a folder through the shared codec and adds those that yield a
 * Background to this list; a missing or non-directory path adds nothing.
 */
package unnamed;

import java.io.File;

public class BackgroundFolderLoader extends ItemList
{

  public final void loadFolder(String path)
  {
    File folder = new File(path);
    if(folder.exists() != true) return;
    if(folder.isDirectory() != true) return;

    File amlFiles[] = MimeTypes.listFiles(folder, "aml");
    if(amlFiles != null){
      AlbumStore loader = Services.getCodec();
      XmlPersistable backg = null;
      for (int i = 0; i < amlFiles.length; i ++)
      {
        try{
          backg = loader.load(amlFiles[i].getAbsolutePath());
          if(backg instanceof Background)
            addItem((Background)backg);
        }
        catch(XmlLoadException e){
          // A file that fails to load is skipped without any trace.
          continue;
        }
      }
    }
  }
}
