package unnamed;

import java.awt.event.MouseEvent;
import java.io.File;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

/**
 * Photo library in specific setting.
 **/ 
public class PhotoSelector extends ItemListPanel
{ 
  
  /**
   * The list is built for items of class Photo. Every new instance also starts its own refresh
   * thread.
   */
  public PhotoSelector() throws ClassNotFoundException
  { super(Class.forName("unnamed.Photo"));
    // Start the refresh timer.
    startRefreshTimer();
  }



  
    /** 
    * Creates photo object with just paths. 
    */
   protected final ThumbnailPanel createItemView(MediaItem item)
   { 
     // Returns null for items that are not Photo and for photos whose icon could not be loaded. The
     // dialog is shown only while ErrorReportStream holds no error, so a failure that was already
     // reported is not shown again.
     if (item instanceof Photo)
     {ThumbnailPanel guiItem;
      
     guiItem = new MeasuredThumbnailPanel((Photo)item);
       // It is possible to have an error condition 
       // on the photo format, quit here to limit
       // scope of error message.
       if(!ErrorReportStream.hasError() &&
          (guiItem.getPhotoLabel().getIcon()==null))
       { JOptionPane.showMessageDialog(AppState.getMainFrame(), 
                                       Messages.getMessage("ERROR_READING_PHOTO")+" "+item.getName(), 
                                       Messages.getCaption("WINDOW_TITLE_ERROR"), 
                                       JOptionPane.ERROR_MESSAGE 
                                       ); 
          guiItem=null;
       }
     return(guiItem);
     }
     // Other than expected checked type of item passed.
     return(null);
   }   
 
  
  /** 
   * Returns the popup menu, creating it on first use.
   */
    protected final JPopupMenu getPopupMenu() 
    {
        // Check if the popup menu component is
        // initialized upon first entry.
        if (photoPopupMenu == null)
        {  
            // photoPopupMenu is static, so one menu is built once and shared by every instance.
            photoPopupMenu = new JPopupMenu();
            // Populate the context poupup menu.
            populatePopupMenu(photoPopupMenu);
        }
        return (photoPopupMenu);
    }
    
    /** 
     * Generic popupmenu feeder. 
     */
    protected final void populatePopupMenu(JPopupMenu menu)
      {   
        // Add custom action set.
        menu.add(rotateRight);
        // The rotate entries come first, and the superclass adds the clipboard entries after them.
        menu.add(rotateLeft);
        // Call super to add the Clip Boards.
        super.populatePopupMenu(menu);
      }
      
      
     /** 
      * Updates state of poupup menu items.
      */
     protected final void updateMenuState(MouseEvent e)
     { 
       // The rotate actions are static and shared. Their targets are reset to the clicked group on
       // every update, and they are enabled only when the click is on an ItemGroup.
       if (e.getComponent() instanceof ItemGroup)
       {ItemGroup parent=(ItemGroup)e.getComponent();
       
           rotateRight.setTargets(parent, parent);
           rotateRight.setEnabled(true);
           rotateLeft.setTargets(parent, parent);
           rotateLeft.setEnabled(true);
       }
       else
       {
           rotateRight.setEnabled(false);
           rotateLeft.setEnabled(false);
       }
       // Call super to finish menu update.
       super.updateMenuState(e);
     }
     
     
    /** 
     * Overrides operation to calculate the fingerprints.
     */
    public final ThumbnailPanel addItemAt(MediaItem item,int position)
    { ThumbnailPanel holder;
      
      // The fingerprint is updated only when the superclass actually created a panel for the item.
      if ((holder=super.addItemAt(item, position))!=null)
      {
        if(item instanceof Photo)
            // update the transient unique attributes of the source file. 
            ((Photo)item).updateFingerprint();
      }
    return(holder);
    } 
    
    
    /**
     *  Refresh library content periodically.
     */
    public final void startRefreshTimer()
    {  
       // The setting is in seconds. For example, 30 becomes 30000 ms.
       refreshInterval=Settings.getInstance().getRefreshInterval() * 1000; // milliseconds 
       // Start the refresh task at low priority.
       Thread timer =new RefreshTask(this);
              // Minimum priority keeps the refresh work from competing with the UI thread.
              timer.setPriority(Thread.MIN_PRIORITY);
              timer.start();
    }
    
    /**
     * Enable refresh activity.
     */
    public final void setAutoRefresh(boolean autoRefresh)
    { 
         // The flag is static, so it switches refresh for every instance.
         PhotoSelector.autoRefresh=autoRefresh;  
    }

    
    
    /**
     * Reloads the photo; removes it if it can no longer be read.
     */
    public final boolean refreshPhoto(Photo photoItem)
    {ThumbnailPanel thumbNail=findItem(photoItem);
     
      // Returns false when the photo has no thumbnail. It also returns false when the reload
      // fails, after reporting the failure and removing the item. The fingerprint is updated only
      // after a successful reload.
      if(thumbNail == null)
          return(false);
      // Run the reload task.
      thumbNail.getPhotoLabel().activate();
      if(thumbNail.getPhotoLabel().getIcon()==null)
      {   
          JOptionPane.showMessageDialog(AppState.getMainFrame(), 
                                 Messages.getMessage("ERROR_READING_PHOTO")+" "+photoItem.getName(), 
                                 Messages.getCaption("WINDOW_TITLE_ERROR"), 
                                 JOptionPane.ERROR_MESSAGE 
                                 ); 
          // Remove the photo from the model.
          removeItem(photoItem);
          return(false);
      }
    photoItem.updateFingerprint();
    return(true);
    }
    
   /**
    * Checks the library photos for missing and changed files.
    */
    public final void checkPhotos()
    {
        // Status 1: missing, 2: on a folder that cannot be found, 3: changed.
        int     photoStatus=-1;
        // statusBreak and specifiedFolder let photos on a root already found unreachable be marked
        // status 2 without touching the file system again.
        boolean statusBreak=false;
        String  specifiedFolder=null;
        
       try
        {   photoList=getModel(); 
            // Filter the library portion of model.
            photos=photoList.filter(filter);
            for(int i=0;i<photos.size();i++)
            {   
                if(photos.elementAt(i) instanceof Photo)
                { currentPhoto=(Photo)photos.elementAt(i);
                  statusBreak=false;
                  // The root is the first path token plus the separator. For example,
                  // "D:\pics\a.jpg" gives "D:\".
                  if (specifiedFolder!=null)
                  {
                      File photoDir=new File(currentPhoto.getHighResUrl().getFile());
                      String    phDir=photoDir.getPath();
                      // With returnDelims set to true, the separator itself is a token. A path
                      // that starts with the separator therefore yields the separator as the first
                      // token.
                      String    newToken=new StringTokenizer(phDir, File.separator, true).nextToken();
                      if (((newToken+File.separator).equals(specifiedFolder)))
                      {  photoStatus=2;
                         statusBreak=true;
                      }
                  }
                  
                  if(statusBreak==false)
                      photoStatus=currentPhoto.getFileStatus();
                  
                  if(photoStatus==1)
                  { 
                       // Store the file for later deletion.
                       if(missingPhotos==null)
                           missingPhotos=new Vector();
                       missingPhotos.addElement(currentPhoto);
                 }
                 else if (photoStatus==2)
                 {
                       // Store the file for later deletion.
                       if(missingPhotos==null)
                           missingPhotos=new Vector();
                       missingPhotos.addElement(currentPhoto);
                       // Only the first photo that reports status 2 sets the remembered root.
                       if(specifiedFolder==null)
                       {
                          // Remember the root folder of this photo.
                          File photoDir=new File(currentPhoto.getHighResUrl().getFile());
                          String    phDir=photoDir.getPath();
                          String    newToken=new StringTokenizer(phDir, File.separator, true).nextToken();
                          specifiedFolder=newToken+File.separator;
                        
                       }
                 }
                 else if(photoStatus==3)
                 { 
                      // Store the file for later display 
                      if(changedPhotos==null)
                         changedPhotos=new Vector();
                      changedPhotos.addElement(currentPhoto);
                 }
               }
            } // for
            // If there is missing photos to be deleted.
            if((missingPhotos!=null) && (missingPhotos.size()>0))
            {   JOptionPane.showMessageDialog(AppState.getMainFrame(), 
                                              Messages.getMessage("PHOTOS_NOT_FOUND"), 
                                              Messages.getCaption("WINDOW_TITLE_ERROR"), 
                                              JOptionPane.ERROR_MESSAGE 
                                              ); 
                deletePhotos(missingPhotos);
            }
            // If there is changed photos to be displayed.
            if((changedPhotos!=null) && (changedPhotos.size()>0))
            {    
                // With custom options the dialog returns the option index. NO_OPTION (1) is the
                // second entry, CLEAN_BUTTON, which deletes. Any other answer, including closing
                // the dialog, passes the photos to discardPhotos.
                if(JOptionPane.showOptionDialog(AppState.getMainFrame(),
                                                Messages.getMessage("PHOTOS_CHANGED"),
                                                Messages.getCaption("WINDOW_TITLE_ERROR"),
                                                JOptionPane.YES_NO_OPTION, 
                                                JOptionPane.ERROR_MESSAGE, 
                                                null, 
                                                dialogOptions, 
                                                null)==JOptionPane.NO_OPTION)
                   deletePhotos(changedPhotos);
                else
                   discardPhotos(changedPhotos);
            }
        }
        catch(Exception err)
        {     
            // Any exception ends the check. The photos gathered so far remain in missingPhotos and
            // changedPhotos.
            err.printStackTrace();
            
        } 
    }
     
     
     
    /** 
     * Deletes the photos and elements they are reference.  
     */
    private final void deletePhotos(Vector photosToDelete)
    { int count=photosToDelete.size();
        // Delete the elements referencing them first.
        for(int i=0;i<count;i++)
        {  
            // Each photo is passed to AlbumValidator.deleteImage with true. The vector is emptied
            // afterwards, so the next check starts with no leftovers.
            if(photosToDelete.elementAt(i) instanceof Photo)
                currentPhoto=(Photo)photosToDelete.elementAt(i);
            // Delete the element. 
            AlbumValidator.deleteImage(currentPhoto,true);
        }
        // Empty the vector - delete is eventually done by the GC.
        photosToDelete.removeAllElements();
    }
    
    
     
    /** 
     * Passes the changed photos to the validator without deleting them. 
     */
    private final void discardPhotos(Vector photosToDelete)
    { int count=photosToDelete.size();
        for(int i=0;i<count;i++)
        {  
            // Every element must be an Photo, or the cast throws. The photos go to deleteImage with
            // false.
            currentPhoto=(Photo)photosToDelete.elementAt(i);
            AlbumValidator.deleteImage(currentPhoto,false);
        }
        // Empty the vector - delete is eventually done by the GC.
        photosToDelete.removeAllElements();
    }
    
    
    
    /////////////////////////////////////////////////////////////////////////
    //                      State data
    /////////////////////////////////////////////////////////////////////////
    
    // Popup menu of item.
    protected static JPopupMenu  photoPopupMenu;     
    private Photo currentPhoto;
    private long refreshInterval;
    private ItemList photoList;
    private   Vector photos;
    
    /**
     * These lists are kept across calls to checkPhotos. They are emptied only by deletePhotos and
     * discardPhotos.
     */
    private  Vector missingPhotos;
    private  Vector changedPhotos;
    
    // Internal action targets.
    protected      static RotateAction rotateRight =new RotateAction(Messages.getCaption("ACTION_ROTATE"),0);
    protected      static RotateAction rotateLeft =new RotateAction(Messages.getCaption("ACTION_ROTATE"),-1);
    
    // Refresh the library in a time interval task system.
    private static boolean autoRefresh=true;
    
    /**
     * The order matters: index 0 is reload and index 1 is clean, which checkPhotos compares
     * against NO_OPTION.
     */
    private static Object[] dialogOptions =
    {
 	Messages.getCaption("CAPTION_RELOAD"),
 	Messages.getCaption("CLEAN_BUTTON") 
     };
       
   /**
    * Returns the interval in milliseconds, set by startRefreshTimer when the instance is
    * constructed.
    */
   public static final long getRefreshInterval(PhotoSelector source)
   {
       return source.refreshInterval;
   }
   
  public static final boolean isAutoRefresh(){return autoRefresh;}
   

} // class
