package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.jar.JarFile;
import java.util.jar.JarInputStream;
import java.util.zip.Adler32;
import java.util.zip.CheckedInputStream;
import java.util.zip.CheckedOutputStream;
import java.util.zip.ZipEntry;

/**
 * This class represents a PLA archive.  It contains any necessary
 * methods to load or save itself to an external medium.
 */
public class PlaArchive
{
  // This is the name of the pla
  private URL archiveUrl = null;
  // These are the details of the pla
  private Album album = null;
  /**
   * Collects the files to write into the archive. It is never replaced, so it keeps its entries
   * across calls.
   */
  private FileIndex fileIndex = new FileIndex();
  // This is the base url to use for resource names
  private URL baseUrl = null;

  /**
   * Chunk size, in bytes, used when copying each extracted entry.
   */
  static int bufferSize = 8192;

  
  public PlaArchive(URL fileName) throws AlbumFormatException
  {
    setArchiveUrl(fileName);
    try
    {
		// Photo names are resolved inside the archive, e.g. file:/a/b.pla gives
		// jar:file:/a/b.pla!/.
		baseUrl = new URL("jar:" + getArchiveUrl() + "!/");
	}
	catch (MalformedURLException e)
	{
      throw new AlbumFormatException(e.getMessage());
    }
  }

  // This is the constructor for the case where we already have the
  // album data loaded
  public PlaArchive(URL fileName, Album album)
  {
    setArchiveUrl(fileName);
    // Saving rewrites photo and background URLs inside this.album, which is this clone.
    this.album = (Album) album.clone();
  }

  public final URL getArchiveUrl() {
    return archiveUrl;
  }

  public final void setArchiveUrl(URL url) {
    this.archiveUrl = url;
  }
  
  /**
   * This method will return an instance of the album class loaded from
   * the file's internal data file.
   */
  public final ProjectElement loadData() throws AlbumFormatException
  {
    // If we're opening a local file then get the regular file name
    File baseDir = new File(baseUrl.getFile());
    // baseUrl names a directory only after extractTo has run. The jar: form from the constructor
    // gives null here, so the archive itself is read as a jar below.
    File fileList[] = baseDir.listFiles();
    if (fileList!=null)
    {
        int i=0;
        while (i<fileList.length && !fileList[i].getName().equalsIgnoreCase("data.aml"))
        {
            i++;
        }
        // The second test also covers an empty listing. The data.aml name is matched
        // case-insensitively.
        if (i>=fileList.length || !fileList[i].getName().equalsIgnoreCase("data.aml"))
        {
            throw new AlbumFormatException("Error: PLA file must include data.aml file");
        }
        ProjectElement project=null;
        try
        {
            project = Services.getCodec().loadFromFile(fileList[i].getAbsolutePath());
        }
        catch (XmlLoadException e)
        {
            throw new AlbumFormatException(e.getMessage());
        }
        // Photo URLs are rebased onto baseUrl before the album is returned.
        this.rewriteUrls(project.getAlbum());
        return project;
    }

    try
    {
      // archiveUrl must be a file URL whose path is a zip/jar file.
      JarFile jf = new JarFile(archiveUrl.getFile());
      ZipEntry dataEntry = jf.getEntry("data.aml");
      if (dataEntry == null)
      {
        throw new XmlLoadException("A data.aml entry hasn't been found in the jar file.");
      }
      InputStream dataEntryStream = jf.getInputStream(dataEntry);
      // The entry stream must be fully read before jf.close(), since closing a JarFile closes its
      // entry streams.
      ProjectElement project = Services.getCodec().loadFromStream(dataEntryStream);
      this.rewriteUrls(project.getAlbum());
      jf.close();
      return project;
    }
    catch (IOException e)
    {
		throw new AlbumFormatException(e.getMessage());
    }
    catch (XmlLoadException e)
    {
      throw new AlbumFormatException(e.getMessage());
    }
  }
  
  /**
   * This method saves the album to a PLA file of the name set through
   * setArchiveUrl().
   */
  public final void save(boolean collectAll, AlbumIdentifier albumId, ProgressReporter monitor) throws AlbumFormatException
  {
    FileOutputStream out;
    try
    {
      // Opening the output first makes an unwritable destination fail before any temp files are
      // created.
      out = new FileOutputStream(getArchiveUrl().getFile());
    }
    catch (IOException e)
    {
      throw new AlbumFormatException(e.getMessage());
    }
    writeArchive(out, collectAll, albumId, monitor);
  }

  /**
   * This method extracts the PLA file into the given directory.
   */
  public final void extractTo(String destDir, ProgressReporter monitor) throws AlbumFormatException
  {
	  try
	  {
	    // Update the progress 
	    int currentProgress=0;

	    if (monitor!=null)
	    {
	      // Progress continues from the monitor's current value.
	      currentProgress = monitor.getValue();
	      monitor.setValue(currentProgress);
	    }

	    // Create the destination dir (if necessary) 
	    File destDirObj = new File(destDir);
	    // Parent folders are created too. It throws if the folder still does not exist afterwards.
	    ensureDirectory(destDirObj);

	    // Set our base url
	    if (destDir.endsWith("/")==false)
	      destDir = new String(destDir + "/");

	    // Note that this will cause all our relative file names to be
	    // relative to the destination directory.
	    baseUrl = destDirObj.toURL();
	    
	    // Before we go any further lets make sure we actually have a pla file here.
	    InputStream in = new FileInputStream(getArchiveUrl().getFile());
	  	byte[] zipSig = new byte[2];
	  	// Zip files start with the bytes "PK". Anything else, including a file shorter than two
	  	// bytes, is rejected.
	  	in.read(zipSig, 0, 2);
	  	String zipSigStr = new String(zipSig);
	  	if (!zipSigStr.startsWith("PK"))
	    	throw new AlbumFormatException("Illegal PLA file format!");
	  	in.close();
	    
	    JarInputStream jarStream;
	    // Count the entries to size the progress steps
	    int entryCount = 0;
	    if (monitor!=null)
	    {
	      // This counting pass reads the whole archive once more, and only when a monitor is
	      // attached.
	      InputStream istream = new FileInputStream(getArchiveUrl().getFile());
	      jarStream = new JarInputStream(new BufferedInputStream(
	    									new CheckedInputStream(istream, new Adler32())));
	      while (jarStream.getNextJarEntry() != null) entryCount++;
	      istream.close();
	      jarStream.close();
	    }
	
	
	    int progressIncrement = 1;
	    if (monitor != null && entryCount > 0)
	    {
	      	// e.g. total 100 with 8 entries gives 12. With 300 entries the integer result is 0,
	      	// which is raised to 1.
	      	progressIncrement = monitor.getMaximum()/entryCount;
	      	if (progressIncrement == 0) progressIncrement = 1;
	    }


	    // Open the archive stream and loop through elements to write the
	    // files.
	
	    InputStream archiveInputStream = new FileInputStream(getArchiveUrl().getFile());
	    jarStream = new JarInputStream(new BufferedInputStream(new CheckedInputStream(archiveInputStream, new Adler32())));

	    ZipEntry jarEntry;
	    while((jarEntry = jarStream.getNextJarEntry()) != null)
	    {
			// Progress stops two increments short of the total, leaving room for the steps after
			// the loop.
			if (monitor!=null && currentProgress<(monitor.getMaximum() - (progressIncrement*2)))
			{
				currentProgress += progressIncrement;
				monitor.setValue(currentProgress);
			}
			
			// Directory entries produce no file.
			if (!jarEntry.isDirectory())
			{
				// Canonical paths are compared with a trailing separator, so a destination of /out
				// does not admit /outside/x.
				File entryFile = new File(destDir, jarEntry.getName());
				// Refuse entries that would land outside the destination directory
				if (!entryFile.getCanonicalPath().startsWith(destDirObj.getCanonicalPath() + File.separator))
					throw new AlbumFormatException("Illegal PLA entry: " + jarEntry.getName());
				BufferedOutputStream odata = new BufferedOutputStream(new FileOutputStream(entryFile));
				byte data[] = new byte[bufferSize];
				int readBytes = 0;
				// Copies until read returns -1, which is the end of the current entry.
				while(readBytes != -1)
				{
				readBytes = jarStream.read(data, 0, bufferSize);
				if (readBytes != -1)
					odata.write(data, 0, readBytes);
				}
				odata.close();
			}
		}
	
	    if (monitor!=null)
	      	monitor.setValue(monitor.getMaximum() - progressIncrement);

	    // Close the stream
	    archiveInputStream.close();
	    
	    jarStream.close();
	    
	    if (monitor!=null)
	      	monitor.setValue(monitor.getMaximum());
	  }
	  catch (MalformedURLException e)
	  {
	    throw new AlbumFormatException(e.getMessage());
	  }
	  catch (FileNotFoundException e)
	  {
	    throw new AlbumFormatException(e.getMessage());
	  }
	  catch (IOException e)
	  {
	    throw new AlbumFormatException(e.getMessage());
	  }
  }

  /**
   * Passes whenever the path exists after mkdirs, whether it was created now or already existed.
   */
  private final void ensureDirectory(File inFile) throws AlbumFormatException
  {
    if (inFile.exists()==false)
      inFile.mkdirs();
    if (inFile.exists()==false)
      throw(new AlbumFormatException("Cannot create folder: " + inFile.getAbsolutePath()));
  }

  // Recursively collect all resources from a PLA component
  private final void copyResourcesLocal(XmlPersistable element, StyleList copiedPhotos, boolean collectAll) throws AlbumFormatException
  {
    // Recursively scan the album structure and its pages for resources.
    if (element instanceof Page)
    {
      // Only pages are scanned for photos. Other elements are searched through their components,
      // and a page's components are not descended into.
      Page page = (Page) element;
      
      // Start with the background on each page
      Background background = page.getBackground();
      if (background!=null)
      {
        // The clone receives the rewritten URLs and replaces the page's background. The original
        // background is retained.
        Background backgroundCopy = (Background) background.clone();
        Photo frameCopy;

        // Background fill photo
        Photo bgPhoto = backgroundCopy.getPhoto();

        try
        {
          if(bgPhoto != null)
          {
            frameCopy = (Photo) bgPhoto.clone();
            String urlText = frameCopy.getHighResUrl().toExternalForm();
            // Only the last path segment is kept, e.g. file:/x/y/leaf.jpg becomes
            // file:/bgDir/leaf.jpg.
            frameCopy.setHighResUrl(new URL("file:/bgDir/" + urlText.substring(urlText.lastIndexOf('/')+1)));
            urlText = frameCopy.getLowResUrl().toExternalForm();
            frameCopy.setLowResUrl(new URL("file:/bgDir/" + urlText.substring(urlText.lastIndexOf('/')+1)));
            backgroundCopy.setImage(frameCopy, 45);
            page.setBackground(backgroundCopy);
            background.retain();
          }
        }
        catch (MalformedURLException e)
        {
          throw(new AlbumFormatException(e.getMessage()));
        }
      }
      
      // Check each page element
      ElementEnumerator iter = page.getElementIterator();
      PageElement pageElement;
      while ((pageElement = iter.next())!=null)
      {
        // Is it a photo element
        if (pageElement instanceof ImageElement)
        {
          ImageElement photoElement = (ImageElement) pageElement;

		  // First index the base photo of the image element
          Photo photo = photoElement.getPhoto();
          if(photo != null)
          {
            String providerId = photo.getFingerprint().getProviderId();
            // Only local photos are copied when collecting all, and every photo otherwise
            if(providerId.equalsIgnoreCase("Obtalio") || providerId.equalsIgnoreCase("localHost") || collectAll == false) 
            {
              // copiedPhotos holds one rewritten clone per photo. A photo used on several elements
              // is cloned and indexed once, and every element then shares that clone.
              Photo copied = copiedPhotos.findItem(photo);
              if (copied == null)
              {
                copied = (Photo) photo.clone();
                copiedPhotos.addItem(copied);
                // Get the photo file name
                File photoFile = new File(copied.getLowResUrl().getFile());
				String albumPath = fileIndex.indexFile(photoFile.getPath());
                try
                {
                  // The high-res URL moves into the archive only for local providers. Others keep
                  // their original high-res URL.
                  if(providerId.equalsIgnoreCase("Obtalio") || providerId.equalsIgnoreCase("localHost"))
                    copied.setHighResUrl(new URL("file:/localJar/" + albumPath));
                  copied.setLowResUrl(new URL("file:/localJar/" + albumPath));
                }
                catch (Exception e)
                {
                  throw new AlbumFormatException(e.getMessage());
                }
              }
              photoElement.setPhoto(copied, 45);
            }
          }
        }
      }
    }
    // Collect resourcess on and descendants
    else if (element.getComponents()!=null)
    {
      XmlPersistable components[] = element.getComponents();
      int componentCount = components.length;
      int componentIndex;
      for (componentIndex = 0; componentIndex<componentCount; componentIndex++)
      {
        // The same copiedPhotos list is passed down, so sharing spans all pages.
        copyResourcesLocal(components[componentIndex], copiedPhotos, collectAll);
      }
    }
  }

  // Recursively rewrite urls in on an element and its descendants
  private final void rewriteUrls(XmlPersistable element) throws AlbumFormatException
  {
    if (element instanceof ImageElement)
    {
      Photo photo = ((ImageElement) element).getPhoto();
      if(photo != null)
      {
        // Only the file name is kept, e.g. /localJar/p1.jpg gives p1.jpg, which then becomes
        // baseUrl plus p1.jpg.
        String photoName = photo.getLowResUrl().getFile();
        photoName = photoName.substring(photoName.lastIndexOf('/')+1);
        String absolutePath = baseUrl.toExternalForm() + photoName;
        try
        {
          photo.setLowResUrl(new URL(absolutePath));
          String providerId = photo.getFingerprint().getProviderId();
          if(providerId.equalsIgnoreCase("Obtalio") || providerId.equalsIgnoreCase("localHost"))
            photo.setHighResUrl(new URL(absolutePath));
        }
        catch (Exception e)
        {
          throw new AlbumFormatException(e.getMessage());
        }
      }
    }
    // This is a separate "if", so an ImageElement still falls through to the component branch
    // below.
    if (element instanceof Background)
    {
      // Just replace the directory path for the background image
      Background background = (Background) element;
      Photo bgPhoto = background.getPhoto();
      try
      {
        if (bgPhoto != null)
        {
          // Background URLs become bare file names, parsed through Photo.parseUrl.
          String urlText = bgPhoto.getHighResUrl().toExternalForm();
          bgPhoto.setHighResUrl(Photo.parseUrl(urlText.substring(urlText.lastIndexOf('/')+1)));
          urlText = bgPhoto.getLowResUrl().toExternalForm();
          bgPhoto.setLowResUrl(Photo.parseUrl(urlText.substring(urlText.lastIndexOf('/')+1)));
        }
      }
      catch (MalformedURLException e)
      {
        throw(new AlbumFormatException(e.getMessage()));
      }
    }
    else if (element.getComponents()!=null)
    {
      XmlPersistable components[] = element.getComponents();
      int componentCount = components.length;
      int componentIndex;
      for (componentIndex = 0; componentIndex<componentCount; componentIndex++)
      {
        rewriteUrls(components[componentIndex]);
      }
    }
  }
    
  // This is the method that actually compiles and writes the .pla file
  private final void writeArchive(OutputStream out, boolean collectAll, AlbumIdentifier albumId, ProgressReporter monitor) throws AlbumFormatException
  {
    // Update the progress 
    int currentProgress=0;

    // Progress starts from the monitor's current value.
    if (monitor!=null)
    {
      currentProgress = monitor.getValue();
      monitor.setValue(currentProgress);
    }

    // Start with the cover ...
    CoverItem cover = album.getCover();
    // The cover is indexed first. Both it and the pages are indexed before any URL is rewritten.
    if (cover != null)
    	indexPageItems(cover, collectAll);

    // Now the pages
    PageIterator iter = album.getPages().pageIterator();
    Page page;
    while ((page = iter.next())!=null)
    {
      // Check each page element
      indexPageItems(page, collectAll);
    }
    
    // Size the progress steps from the number of indexed files
    int progressIncrement = 1;
    if (monitor != null && fileIndex.count() > 0)
    {
      // Each file is stepped twice, once while naming temp files and once while writing. e.g.
      // total 100 with 10 files gives 5.
      progressIncrement = monitor.getMaximum()/(2*fileIndex.count());
      if (progressIncrement == 0) progressIncrement = 1;
    }

    // Temp files are named only when collecting all, as 1.temp.jpg, 2.temp.jpg, and so on, next to
    // the archive.
    if (collectAll)
    {
      VectorIterator fileIter = fileIndex.getEntries();
      ArchiveFile archiveFile;
      File archiveDir = new File(getArchiveUrl().getFile()).getParentFile(); 
      ensureDirectory(archiveDir);

      int entryCount=0;
      while((archiveFile = fileIter.next())!=null)
      {
		// Give each entry a numbered temp file next to the archive
		entryCount++;
		File entryFile = new File(archiveDir, new String(entryCount + "." + "temp.jpg"));
		archiveFile.setFile(entryFile);

		// Update the progress
		if (monitor!=null && currentProgress<(monitor.getMaximum() - (progressIncrement*2)))
		{
       	  	currentProgress += progressIncrement;
    	  	monitor.setValue(currentProgress);
		}
      }
    }

    // Now we have to run through our page elements again and change
    // their urls to point to the local pla file

    StyleList copiedPhotos = new StyleList();
    // This must follow indexing, which reads the original low-res URLs that are rewritten here.
    copyResourcesLocal(album, copiedPhotos, collectAll);

    // Write the album data and all indexed files into the jar
    try
    {
      // Write album to a temp file
      File archiveDir = new File(getArchiveUrl().getFile()).getParentFile(); 
      ensureDirectory(archiveDir);
      // data.aml is written after the rewrite, so it refers to the in-archive names. It is created
      // next to the archive and deleted once the jar is closed.
      File entryFile = new File(archiveDir, "data.aml");
      Services.getCodec().write(album, entryFile.getAbsolutePath(), albumId, true);
      // Added after the progress step was sized, so the write loop runs one more time than the
      // file count.
      fileIndex.add(entryFile.getAbsolutePath());
      
      // Now copy contents of data file into output stream
      JarFileWriter jar = new JarFileWriter(new BufferedOutputStream(new CheckedOutputStream(out, new Adler32())));

      // Copy the data file and the contents of the referenced files out
      // into the stream -- we're writing a jar.
      VectorIterator fileIter = fileIndex.getEntries();
      ArchiveFile archiveFile;
      // The archive is closed even when a copy fails.
      try {
      while((archiveFile = fileIter.next())!=null)
      {
		if (monitor!=null && currentProgress<(monitor.getMaximum() - (progressIncrement*2)))
		{
			currentProgress += progressIncrement;
			monitor.setValue(currentProgress);
		}
		String fileToCopy = null;
		// A temp file, when present, is copied in place of the original and then cleaned up.
		if (archiveFile.hasTempFile())
			fileToCopy = archiveFile.getTempFile().getAbsolutePath();
		else
			fileToCopy = archiveFile.getAbsolutePath();
			
      	jar.writeFile(fileToCopy, archiveFile.getEntryName());
		
      	if (archiveFile.hasTempFile())
			archiveFile.cleanup();
      }
      } finally {
      jar.close();
      }
      if (monitor!=null)
      	monitor.setValue(monitor.getMaximum() - progressIncrement);
      entryFile.delete();
      if (monitor!=null)
      	monitor.setValue(monitor.getMaximum());
    }
    catch (XmlLoadException e)
    {
      throw new AlbumFormatException(e.getMessage());
    }
    catch (IOException e)
    {
      throw new AlbumFormatException(e.getMessage());
    }
  }

  /**
   * Photos with no low-res URL are skipped. Text elements add nothing.
   */
  private final void indexPageItems(Page page, boolean collectAll)
  {
    ElementEnumerator iter = page.getElementIterator();
    PageElement pageElement;
    while ((pageElement = iter.next())!=null)
    {
      // Is it a photo element
      if (pageElement instanceof ImageElement)
      {
        ImageElement photoElement = (ImageElement) pageElement;
        Photo photo = photoElement.getPhoto();
        if(photo != null)
        {
          // Get the photo url
          URL photoUrl = photo.getLowResUrl();
          if (photoUrl != null)
          {
            String providerId = photo.getFingerprint().getProviderId();
            // Photos from other providers are indexed only when not collecting all.
            if(providerId.equalsIgnoreCase("Obtalio") || providerId.equalsIgnoreCase("localHost") || collectAll == false)
              fileIndex.entryFor(photoUrl.getFile()).add(photoElement);
          }
        }
      }
      else if (pageElement instanceof TextElement)
      {
        // Text elements carry no files to index
        TextElement textElement = (TextElement) pageElement;
        if (textElement.getText()!=null && textElement.getText().length() != 0)
        {
        }
      }
    }
  }
}
