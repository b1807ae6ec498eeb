package unnamed;

import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

/**
 * Base of the album file actions: holds the album file chooser and the file the current album
 * was last opened from or saved to.
 */
public abstract class BookFileAction extends AbstractAction {

	private static File bookFile = null;

	protected JFileChooser chooser = null;

	public BookFileAction(String name) {
		super(name);
	}

	/**
	 * Creates the chooser on first use, showing albums only and starting in the albums folder.
	 */
	protected final void prepareChooser(String title) {
		if (chooser == null) {
			chooser = new JFileChooser(Services.getPaths().getMyBooksDir());
			chooser.setFileFilter(new AlbumFileFilter());
		}
		chooser.setDialogTitle(title);
		chooser.setSelectedFile(bookFile);
	}

	/**
	 * The album file of the current album, or null if it was never saved.
	 */
	public static final File getSelectedFile() {
		return bookFile;
	}

	public static final void setBookFile(File file) {
		bookFile = file;
	}

	public static final String getBookExtension() {
		return ".pla";
	}
}
