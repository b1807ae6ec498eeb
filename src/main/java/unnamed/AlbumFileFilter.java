package unnamed;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Accepts only files with the album file extension (if the file is not a folder.)
 */
public class AlbumFileFilter extends FileFilter{

	
	
	/**
	 * Inspects a file and returns true if and only if it is a directory other than the temporary
	 * album directory or the file ends with the album extension.
	 */
	public final boolean accept(File file) {

		// do not show the temporary album dir
		if ((file.isDirectory() && (!file.toString().toLowerCase().equals(Services.getPaths().getTempDir().toLowerCase())) )) {
			// Directories are accepted except the temp dir; the path comparison ignores case.
			return true;
		}

		String extension = BookFileAction.getBookExtension();	

		
		// Only the file name is lowercased, not the extension, so only a lowercase extension can
		// match.
		if (file.getName().toLowerCase().endsWith(extension)) {
			return true;
		}

		return false;
	}

	/**
	 * returns the localized description.
	 */
	public final String getDescription() {

		return Messages.getLabel("ALBUM_FILE_TYPE_DESCR");
	}

}
