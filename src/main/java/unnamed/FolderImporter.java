package unnamed;

import java.io.File;

/**
  * Imports the set of .aml album files and adds them to the list.
 **/
public class FolderImporter extends ItemList
{ 
    /** Imports the albums at the given location from the file system. */ 
    public final void loadFolder(String currentDirectory)
    {   File inFile      = new File(currentDirectory);
        File[] inFileArray;
        XmlPersistable parsed;

        
          // Does nothing unless the path exists and is a directory.
          if(inFile.exists()  && inFile.isDirectory())
          {
             // Lists the "aml" files in the directory. A null result means nothing is imported.
             inFileArray=MimeTypes.listFiles(inFile, "aml");
              if(inFileArray!=null)
              {Album      album;
               
                AlbumStore store = Services.getCodec();
                for(int i=0;i<inFileArray.length;i++)
                { 
                     // A file that fails to load is reported and skipped, and the loop moves on to
                     // the next file. A loaded object that is not an Album is neither added nor
                     // discarded.
                     try{
                           parsed=store.load(inFileArray[i].getAbsolutePath());
                           // Cast into the album.
                           if(parsed instanceof Album)
                           {
                           // Each accepted album is inserted at position 0, so the list ends up in
                           // reverse of the file order. Any exception while checking the cover or
                           // first page frame, such as an album with no pages, discards that
                           // album.
                           album=(Album)parsed;
                           // Import only the albums whose cover and first page
                           // have a background frame.
                           try{ if(   album.getCover().getBackground().getPhoto()!=null 
                                    &&album.getPages().getPage(0).getBackground().getPhoto()!=null)
                                  insertItem(album,0);
                                else
                                    // Discard the album.
                                    removeItem(album);
                               }
                               catch(Exception ex)
                               { // Discard the album which does not load properly.
                                 removeItem(album);
                               }
                           }
                       }     
                     catch(XmlLoadException ex)
                           { ex.printStackTrace();
                           }
                }// end of for
              }// If there is collection to import.
           }
    }// loadFolder
} // FolderImporter
