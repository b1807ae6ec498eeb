package unnamed;

import java.io.File;
import java.net.MalformedURLException;

import javax.swing.JOptionPane;

/**
 * status values set here: 1 loading, 2 loaded, 3 failed, 4 cancelled.
 */
public class AlbumLoadTask extends BackgroundTask implements ProgressReporter {
	private int pageCount = 0;
	private boolean loading = true;
	private int position = 0;
	private int maxPosition = 20;
	private File albumFile;
	public AlbumLoadTask(PageCollection book, String bookTitle, File bookFile) {
		super(book, bookTitle, 0);
		albumFile = bookFile;
	}
	/**
	 * Returns the page count last passed to setProgress, not a fraction.
	 */
	public final double getProgress() {
		return pageCount;
	}
	public final String getMessage() {
		return Messages.getMessage("MESSAGE_PLEASE_WAIT");
	}
	public final boolean isLoading() {
		return loading;
	}
	/**
	 * Busy is set on entry and always cleared in finally.
	 */
	public final void load() {
		AppState.getMainFrame().setBusy(true);
		try {
			status = 1;
			loading = true;
			AppState.getMainFrame().setBusy(true);
			PlaArchive archive = new PlaArchive(this.albumFile.toURL());
			archive.extractTo(Services.getPaths().getExtractDir(), this);
			ProjectElement data = archive.loadData();
			AppState.getMainFrame().openProject(data, this);
			BookFileAction.setBookFile(albumFile);

			loading = false;
			status = 2;

			owner.finishLoad(this);
		} catch (MalformedURLException ex) {
			JOptionPane.showMessageDialog(
					AppState.getMainFrame(), ex.getMessage());
			status = 3;
			owner.loadFailed(this);
			ex.printStackTrace();
		} catch (AlbumFormatException ex) {
			String msg = Messages.getMessage("ERROR_OPEN_ALBUM") + "\n" + albumFile.getAbsolutePath();
			JOptionPane.showMessageDialog(
					AppState.getMainFrame(), msg);
			message = msg;
			status = 3;
			owner.loadFailed(this);
			ex.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			AppState.getMainFrame().setBusy(false);
		}
	}
	public final void cancel() {
		loading = false;
		status = 4;
		AppState.getMainFrame().setBusy(false);
	}
	private final void notifyListener() {
		PageCollection album = (PageCollection) owner;
		if (album != null) {
			album.finishLoad(this);
		}
	}
	public final int getPosition() {
		return position;
	}
	public final int getMaxPosition() {
		return maxPosition;
	}
	public final void setPosition(int pos) {
		position = pos;
	}
	public final void setMaxPosition(int max) {
		maxPosition = max;
	}
	/**
	 * Every progress update calls the owner's finishLoad. The owner must be a PageCollection.
	 */
	public final void setProgress(int nrPages) {
		pageCount = nrPages;
		notifyListener();
	}
}
