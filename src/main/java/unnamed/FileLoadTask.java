/*
 * Imports photos as a background task. It copies the files picked in the owning action's chooser,
 * counts them, then passes each image file, and each image directly inside a picked folder, to the
 * action to be added. Progress and the current folder name are kept in fields that the collection
 * can read after each taskUpdated call. The state field is 1 while loading, 2 when done, 3 after
 * an exception and 4 after finish().
 */
package unnamed;

import java.io.File;

/**
 * Loads the selected image files in the background and reports progress.
 */
public class FileLoadTask extends BackgroundTask {
    //=========================================================
    // Properties
    //=========================================================
    private boolean running;
    /**
     * Whole-number percentage recomputed by advanceProgress; getProgress hands it out as a double.
     */
    private int percent;
    private int totalFiles;
    private int filesDone;
    private String currentFolder;
    private PhotoSelector listener;
    /**
     * The action whose chooser supplies the files and which adds each photo; super.owner, cast to
     * PageCollection below, is the collection told about progress.
     */
    final public ImportPhotosAction owner;
    
    //=========================================================
    // Methods (Constructors)
    //=========================================================
    public FileLoadTask(ImportPhotosAction owner, PageCollection collection) {
        super (collection, Messages.getText("NOW_LOADING"), 0);
        this.owner = owner;
        running = false;
        percent = 0;
        totalFiles = 0;
        filesDone = 0;
        currentFolder = "";
    }
    
    //=========================================================
    // Methods (Traditional)
    //=========================================================
    public final void setListener(PhotoSelector listener) {
        this.listener = listener;
    }
    
    public final double getProgress() {
        return percent;
    }
    
    public final String getStatus() {
        return currentFolder + "...";
    }
    
    public final boolean isRunning() {
        return running;
    }
    
    /**
     * Just the negation of running, so it also reports true before work() has started.
     */
    public final boolean isDone() {
        return !running;
    }
    
    public final void work()
    {
        (AppState.getMainFrame()).setBusy(true);
        try
        {
            state = 1;
            running = true;
            // The selection is stored in the action first, so countFiles and the loop below read
            // the same array.
            ImportPhotosAction.setSelectedFiles(owner, ImportPhotosAction.getChooser(owner).getSelectedFiles());
            countFiles();
            
            if(ImportPhotosAction.getSelectedFiles(owner) != null) {
                // running is checked on each step, so finish() stops the loop between files.
                for(int i=0; running && i < ImportPhotosAction.getSelectedFiles(owner).length; i++) {
                    if(ImportPhotosAction.getSelectedFiles(owner)[i] instanceof File) {
                        File path = (File)ImportPhotosAction.getSelectedFiles(owner)[i];
                        currentFolder = path.getParentFile().getName();
                        if(path.isFile()) {
                            if(SplashScreen.isImageFileType(path.getPath()))
                                ImportPhotosAction.invokeAddPhoto(owner, path.getPath(), MimeTypes.stripExtension(path.getName()));
                            // Every plain file advances progress, even one that is not an image,
                            // matching countFiles, which counts all of them.
                            advanceProgress();
                        }
                        else if(path.isDirectory()) {
                            currentFolder = path.getName();
                            // Only direct entries accepted by SupportedFileFilter are read, the
                            // same filter countFiles uses, so the count and the loop agree.
                            File []files = path.listFiles(new SupportedFileFilter());
                            if(files != null && files.length != 0){
                                for(int j=0; running && j < files.length; j++) {
                                    if(SplashScreen.isImageFileType(files[j].getPath()))
                                        ImportPhotosAction.invokeAddPhoto(owner, files[j].getPath(), MimeTypes.stripExtension(files[j].getName()));
                                    advanceProgress();
                                }
                            }
                        }
                    }
                }
                if(running)
                    finishLoad(); //A cancelled load keeps its status 4; any other load, even of no files, ends here.
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
            // The exception message becomes the task description, state 3 marks the failure and
            // the collection is told the task stopped; busy is still cleared below.
            description = e.getMessage();
            state = 3;
            super.owner.taskStopped(this);
        }
        (AppState.getMainFrame()).setBusy(false);
    }
    
    private final void finishLoad() {
        running = false;
        state = 2;
        ((PageCollection) super.owner).taskUpdated(this);
    }
    
    /**
     * The loops in work() see running as false and stop before the next entry, and the check after
     * them then skips finishLoad, so state stays 4.
     */
    public final void finish() {
        running = false;
        state = 4;
        (AppState.getMainFrame()).setBusy(false);
    }
    
    private final void advanceProgress() {
        if(filesDone <= totalFiles) {
            filesDone++;
        }
        // Integer division truncates: after 3 of 8 entries the result is 300 / 8 = 37.
        percent = (filesDone * 100) / totalFiles;
        PageCollection collection = (PageCollection)super.owner;
        if(collection != null)
            collection.taskUpdated(this);
    }
    
    /**
     * Counts one per plain file plus one per filtered entry of each chosen folder, so the
     * percentage reaches 100 after the last entry if nothing on disk changed in between.
     */
    private final void countFiles() {
        totalFiles = 0;
        filesDone = 0;
        if(ImportPhotosAction.getSelectedFiles(owner) != null) {
            for(int i=0; i < ImportPhotosAction.getSelectedFiles(owner).length; i++) {
                if(ImportPhotosAction.getSelectedFiles(owner)[i] instanceof File) {
                    File path = (File)ImportPhotosAction.getSelectedFiles(owner)[i];
                    if(path.isFile()) {
                        totalFiles++;
                    }
                    else if(path.isDirectory()){
                        File []files = path.listFiles(new SupportedFileFilter());
                        if(files != null) {
                            for(int j=0; j < files.length; j++) {
                                totalFiles++;
                            }
                        }
                    }
                }
            }
        }
    }
}
