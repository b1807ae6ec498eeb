/*
 * Serializes the current album to a temporary file for a parent AlbumUploadTask2, and acts as that
 * save's progress reporter. upload() builds the path, records the file on the parent, then reads
 * the file back as a URL for PlaArchive. Value, minimum and maximum are kept locally, while
 * setIncrement forwards to the parent and notifies it.
 */
package unnamed;

import java.io.File;
import java.net.URL;

public class AlbumUploadTask
    implements ProgressReporter
{
	public AlbumUploadTask(AlbumUploadTask2 parent)
	{
		uploadTask = parent;
		progress = 0;
		// Starts at 0 of 20 until setValue or setMaximum change it.
		maximum = 20;
	}

    /**
     * The path is the temp directory plus separator, "temp" and the book extension, so each upload
     * writes to the same file name.
     */
    public final void upload() throws Exception
    {
        // write album
        StringBuilder sb = new StringBuilder();
        sb.append(Services.getPaths().getTempDir());
        sb.append(File.separator + "temp");
        sb.append(BookFileAction.getBookExtension());
        
        // The file must be stored on the parent first, because the next line reads it back from
        // there.
        AlbumUploadTask2.setFile(uploadTask, new File(sb.toString()));
        URL url = AlbumUploadTask2.getFile(uploadTask).toURL();
        PlaArchive archive = new PlaArchive(url, AppState.getCurrentAlbum());
        // The album and progress bounds passed to save come from the parent task, not from
        // AppState.
        archive.save(true,
               AlbumUploadTask2.getAlbum(uploadTask),
               AlbumUploadTask2.getProgressBounds(uploadTask));
    }

	public final int getValue() { return this.progress; }

	public final int getMaximum() { return this.maximum; }

	public final int getMinimum() { return this.minimum; }

	public final void setMinimum(int min) { this.minimum = min; }

	public final void setValue(int stage) {this.progress = stage; }

	public final void setMaximum(int max) {this.maximum = max; }

	/**
	 * The increment is forwarded as the parent's percent complete, followed by a notification, and
	 * is not added to progress.
	 */
	public final void setIncrement(int increment)
	{
        AlbumUploadTask2.setPercentComplete(uploadTask, increment);
        AlbumUploadTask2.notifyProgress(uploadTask);
	}

   private int progress;
   private int maximum;
   private int minimum;
   public final AlbumUploadTask2 uploadTask;
}
