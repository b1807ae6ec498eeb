/*
 * Exports resources listed in a saved state file into per-provider folders. load reads the file
 * through the codec and passes the parent resource of each ServerStateElement to exportAlbum.
 * exportAlbum picks a target folder by resource type and skips resources already saved there. It
 * then copies remote background images into the provider's background folder and writes the
 * resource as an .aml file. The single shared instance keeps the current provider id, target
 * folder and image in fields that the helpers read from one another, so calls must not overlap.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.URL;

import javax.swing.JOptionPane;

/**
 * Responsible for exporting the content of an album.
 */
public class AlbumExporter {

  private AppPaths paths = Services.getPaths();
  private File sourceFile;
  private File targetFile;
  private File baseDir;
   
  /**
   * Provider id of the resource most recently passed to exportAlbum; load compares it with the
   * application root after the loop.
   */
  private String currentName;
  private Object lastItem;
  private Photo photo;
  private URL resourceUrl;
  private File localFile;

  public static AlbumExporter instance = null;

  private AlbumExporter() {
  }

  /**
   * Creates the exporter on the first call and returns that same object afterwards, so its fields
   * carry over from one load to the next.
   */
  public final static AlbumExporter getInstance() {
  	if ( instance == null )
  		instance = new AlbumExporter();
  	return instance;
  }

  public final void load( File file ) {
  	
    sourceFile = file;

    // Any exception from loading or exporting is only printed. An exception from one element also
    // ends the loop, so later elements are not exported.
    try {
      XmlPersistable root = Services.getCodec().load( sourceFile.toString() );

      if(root instanceof ElementList){
        ElementList rootItem = (ElementList)(root);

        for( int i = 0; i < rootItem.getElementCount(); i++ ){
          lastItem = rootItem.getElement(i);
          
          if(lastItem instanceof ServerStateElement) {
		    exportAlbum(((ServerStateElement)lastItem).getParentInfo());
          }
        }
      }
      
      // The tabs are refreshed and the state marked saved only when the last exported provider id
      // matches the application root. If nothing was exported in this call, the value left by an
      // earlier call is compared.
      if ( Messages.isSameFile(currentName, Services.getPaths().getAppRoot()) ) {
      	AppState.getMainFrame().refreshTabs();
      	AppState.markSaved();
      }
    } catch ( XmlLoadException xmle ) {
    	xmle.printStackTrace();
    } catch ( IOException ioe ) {
    	ioe.printStackTrace();
    } catch ( Exception e ) {
    	e.printStackTrace();
    }
  }
  

  /**
   * Processes Album object.
   */
  private final void exportAlbum( BaseResource resource ) throws Exception {
  	// A null or empty provider id stops the export with an exception, since that id names every
  	// folder used below.
  	currentName = resource.getFingerprint().getProviderId();
    if ( currentName == null || currentName.equals("") )
      throw new Exception("Error reading resources");
    // Background images for every resource type are copied into this provider's background folder.
    baseDir = new File( paths.getBackgroundDir(currentName) );

    if(resource instanceof Album){
      Album album =(Album)resource;
      targetFile = new File( paths.getAlbumDir(currentName) );
      // If an .aml file in the target folder already loads to an equal resource, nothing is copied
      // or written.
      if ( isAlreadyExported(targetFile, resource) )
        return;
      ensureDirectory( baseDir );
      // Images are copied before the album file is written, because exportImage repoints each
      // photo to its local copy and that is the URL that gets saved.
      Background cover =  album.getCover().getBackground();
      if( cover != null )
        exportImage( cover );
      PageIterator pages = album.getPages().pageIterator();
      while(pages.hasNext()){
        Background pageBackground =  pages.next().getBackground();
        if( pageBackground != null )
          exportImage( pageBackground );
      }
      ensureDirectory( targetFile );
      writeAlbumFile( targetFile, resource );
    }else if(resource instanceof Background){
      Background background =(Background)resource;
      // For a lone background the target is the background folder itself, so the image and its
      // .aml file land side by side.
      targetFile = new File( paths.getBackgroundDir(currentName) );
      if ( isAlreadyExported(targetFile, resource) )
        return;
      ensureDirectory( baseDir );
      exportImage( background );
      writeAlbumFile( targetFile, resource );
    }else if ( resource instanceof Page ) {
      Page page = (Page)resource;
      // Pages get no images copied; only their .aml file is written.
      targetFile = new File( paths.getPageDir(currentName) );
      if ( isAlreadyExported(targetFile, resource) )
        return;
      ensureDirectory( targetFile );
      writeAlbumFile( targetFile, resource );
    }
    else{
      // Any other resource type is rejected.
      throw new Exception("Error reading resources");
    }

  }
  
  /**
   * Copies the background image into the local resource folder, if missing,
   * and points the background at the local copy.
   */
  private final void exportImage(Background resource) throws Exception {
    this.photo = resource.getPhoto();
    if ( this.photo != null ){
      resourceUrl = this.photo.getLowResUrl();
      // The local name is the last segment of the URL's path, so a URL ending in /img/a.jpg is
      // stored as a.jpg in the background folder.
      localFile = new File(baseDir + paths.getFileSeparator()+(new File(resourceUrl.getFile())).getName() );
      // An existing file with that name is reused without downloading, so two images with the same
      // file name share one copy.
      if ( !localFile.exists() || !localFile.isFile() )
        download( resourceUrl, localFile );
      // The photo now points at the local file, and setting it back on the background at index 0
      // puts that change into the resource that is about to be saved.
      this.photo.setLowResUrl( localFile.toURL() ); 
      resource.setImage( this.photo, 0 );
    }
       
  }
  
  private final void download( URL url, File file) throws Exception {
    byte buf[] = new byte[64 * 1024];
    int len = 0;

    // createNewFile fails when the file already exists, so download never overwrites a file;
    // callers check for existence first.
    if ( !file.createNewFile() ) {
      throw new Exception("Error creating resource file"+file.toString());
    }

    FilterInputStream in = null;
    PrintStream out = null;
    boolean done = false;
    try {
      in = new BufferedInputStream(url.openStream());
      
      out = new PrintStream( new FileOutputStream(file) );
      
      while ( ( len = in.read(buf)) != -1 ) {
        out.write(buf,0,len);
        // PrintStream does not throw on write errors, so checkError is polled after each chunk of
        // up to 64 KB to notice a failed write, show an error dialog and abort.
        if (out.checkError()) {
          JOptionPane.showMessageDialog(AppState.getMainFrame(),
                                        Messages.getMessage("ERROR_COMMUNICATION"),
                                        Messages.getTitle("WINDOW_TITLE_ERROR"),
                                        JOptionPane.ERROR_MESSAGE);
          throw new IOException("error communication");
        }
      }
      done = true;
    } finally {
      if ( out != null )
        out.close();
      // A file not wholly downloaded is removed, so a later run downloads it again.
      if ( !done )
        file.delete();
      if ( in != null )
        in.close();
    }
    
  }
  
  /**
   * Ensures the the directory exist.
   */
  private final void ensureDirectory( File folder ) throws Exception {
    // Creates at most the folder and its parent, using mkdir. If the grandparent is missing as
    // well, mkdir fails and an exception is thrown.
    File parentFolder = folder.getParentFile();
    if ( !parentFolder.exists() && !parentFolder.isDirectory() ) {
      if(!parentFolder.mkdir()) throw new Exception("The system cannot create New Directory" + parentFolder.toString());
    }
    if ( !folder.exists() && !folder.isDirectory() ) {
      if(!folder.mkdir()) throw new Exception("The system cannot create New Directory" + folder.toString());
    }
  }
  
  
  /**
   * Writes Album file for a resource.
   */
  private final void writeAlbumFile( File folder, BaseResource resource ) 
  																	throws Exception {
    String fileToSave = folder.getAbsolutePath()+paths.getFileSeparator()
                        +resource.getName()+".aml";
    File albumFile = new File(fileToSave);
    // A name that resolves outside the folder, such as one containing ../, is refused before any
    // file is created.
    if ( !isWithin( folder, albumFile ) )
      throw new Exception("Invalid resource name " + resource.getName());
    albumFile.createNewFile();
    Services.getCodec().saveToFile( resource,  fileToSave);
  }

  /**
   * Checks whether a file lies inside the given folder.
   */
  private static boolean isWithin( File folder, File file ) throws IOException {
    String base = folder.getCanonicalPath();
    // The separator is appended so that a sibling folder with a longer name does not pass. With
    // folder /x/ab, the file /x/abc/f.aml does not start with /x/ab/, but /x/ab/f.aml does.
    if ( !base.endsWith(File.separator) )
      base = base + File.separator;
    return file.getCanonicalPath().startsWith(base);
  }
  
  /**
   * Checks whether a resource had already been exported.
   */
  private final boolean isAlreadyExported( File folder, XmlPersistable resource ) 
  																	throws Exception {
    if ( folder.exists() && folder.isDirectory() ) {
    	// Every .aml file in the folder is loaded and compared with equals. A missing folder
    	// counts as not exported.
    	File[] list = MimeTypes.listFiles( folder, "aml" );
      if ( list != null ) {
        AlbumStore codec = Services.getCodec();
        
        for ( int i = 0; i < list.length; i++ ) {
          XmlPersistable lastLoadedItem = codec.load( list[i].getAbsolutePath() );  
          if ( resource.equals(lastLoadedItem) )
        	return true;
        }
      }  
    }
    return false;
  }

}
