/*
 * Filters a Swing file chooser. Folders always show, and a file shows only when it has an
 * extension and Settings reports it as supported.
 */
package unnamed;

import java.io.File;

import javax.swing.filechooser.FileFilter;

//========================================================
// Class:  ImageFileFilter
//
/**
* ImageFileFilter accepts directories and all supported image file types
* in a JFileChooser.
**/
public class ImageFileFilter extends FileFilter {

    //=========================================================
    // Methods (Overrides)
    //=========================================================

    public final boolean accept(File f) {
        String extension;

        if (f.isDirectory()) {
            return true;
        }

        extension = MimeTypes.getExtension(f);
        if (extension == null) {
            return false;
        }

        return Settings.getInstance().isSupportedFile(f);
    }

    /**
     * Read once when the class loads, so later Settings changes do not alter the text.
     */
    private static final String description = Settings.getInstance().getImageFilterDescription();

    public final String getDescription() {
        return description;
    }
}
