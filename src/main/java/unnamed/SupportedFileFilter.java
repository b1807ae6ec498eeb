package unnamed;

import java.io.File;
import java.io.FileFilter;

public class SupportedFileFilter implements FileFilter {

	/**
	 * Directories are never accepted. A file needs an extension known to MimeTypes and must also
	 * be registered as supported in Settings.
	 */
	public final boolean accept(File file) {
		if (file.isDirectory()) {
			return false;
		}

		// Unsupported file type
		if (MimeTypes.getExtension(file) == null) {
			return false;
		}

		// Check if supported format is registered
		return Settings.getInstance().isSupported(file);
	}
}
