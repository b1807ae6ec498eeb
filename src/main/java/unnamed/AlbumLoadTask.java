/*
 * Loads an album archive as a background task. work extracts the archive into the extract
 * directory, loads its data and opens it in the main frame. The task is also its own progress
 * reporter, so setValue and setIncrement calls reach the owning page collection's taskUpdated.
 * work sets state to 1 on entry, 2 on success and 3 on failure, and finish sets it to 4.
 */
package unnamed;

import java.io.File;
import java.net.MalformedURLException;

import javax.swing.JOptionPane;

public class AlbumLoadTask extends BackgroundTask implements ProgressReporter {
	private int progress = 0;
	private boolean loading = true;
	private int position = 0;
	private int maxPosition = 20;
	private int minPosition = 0;
	private File albumFile;
	public AlbumLoadTask(PageCollection book, String bookTitle, File bookFile) {
		super(book, bookTitle, 0);
		albumFile = bookFile;
	}
	/**
	 * Returns the value last passed to setIncrement, not a fraction.
	 */
	public final double getProgress() {
		return progress;
	}
	public final String getStatus() {
		return Messages.getMessage("MESSAGE_PLEASE_WAIT");
	}
	public final boolean isLoading() {
		return loading;
	}
	public final boolean isDone() {
		return !loading;
	}
	/**
	 * Busy is set on entry; busy and loading are always cleared in finally.
	 */
	public final void work() {
		AppState.getMainFrame().setBusy(true);
		try {
			state = 1;
			loading = true;
			AppState.getMainFrame().setBusy(true);
			// Passing this as the reporter lets the extraction drive setValue and setIncrement,
			// and each of those calls notifies the owner.
			PlaArchive archive = new PlaArchive(this.albumFile.toURL());
			archive.extractTo(Services.getPaths().getExtractDir(), this);
			ProjectElement data = archive.loadData();
			AppState.getMainFrame().openItem(data, this);
			// The album file is recorded only after the data has opened without throwing.
			BookFileAction.setBookFile(albumFile);

			loading = false;
			state = 2;

			((PageCollection) owner).taskUpdated(this);
		} catch (MalformedURLException ex) {
			// A malformed file URL shows the exception text instead of the localized open-album
			// message and leaves the description unchanged.
			JOptionPane.showMessageDialog(
					AppState.getMainFrame(), ex.getMessage());
			state = 3;
			owner.taskStopped(this);
			ex.printStackTrace();
		} catch (Exception ex) {
			String msg = Messages.getMessage("ERROR_OPEN_ALBUM") + "\n" + albumFile.getAbsolutePath();
			JOptionPane.showMessageDialog(
					AppState.getMainFrame(), msg);
			// The message is stored as the task description before the owner is told that the task
			// stopped.
			description = msg;
			state = 3;
			owner.taskStopped(this);
			ex.printStackTrace();
		} finally {
			loading = false;
			AppState.getMainFrame().setBusy(false);
		}
	}
	public final void finish() {
		loading = false;
		state = 4;
		AppState.getMainFrame().setBusy(false);
	}
	/**
	 * Unlike the success path in work, this checks that the owner is not null before calling it.
	 */
	private final void notifyListener() {
		PageCollection album = (PageCollection) owner;
		if (album != null) {
			album.taskUpdated(this);
		}
	}
	public final int getValue() {
		return position;
	}
	public final int getMaximum() {
		return maxPosition;
	}
	public final int getMinimum() {
		return minPosition;
	}
	public final void setValue(int pos) {
		position = pos;
		setIncrement(pos);
	}
	public final void setMaximum(int max) {
		maxPosition = max;
	}
	public final void setMinimum(int min) {
		minPosition = min;
	}
	/**
	 * Every progress update calls the owner's taskUpdated. The owner must be a PageCollection.
	 */
	public final void setIncrement(int value) {
		progress = value;
		notifyListener();
	}
}
