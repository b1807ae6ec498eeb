package unnamed;

import java.io.File;

import javax.swing.Icon;
import javax.swing.filechooser.FileView;

/**
 * FileView that provides the MIME type as the file type description.
 */
public class FileTypeView extends FileView {
    /**
     * Leaves the name to the default view.
     *
     * @param value The file to get the name.
     *
     * @return Always null.
     */
    public final String getName(File value) {
        // A null return from a FileView method makes the chooser use its default for that item.
        return null;
    }

    /**
     * Leaves the description to the default view.
     *
     * @param value The file to get the description.
     *
     * @return Always null.
     */
    public final String getDescription(File value) {
        return null;
    }

    /**
     * Leaves traversability to the default view.
     *
     * @param value The queried file.
     *
     * @return Always null.
     */
    public final Boolean isTraversable(File value) {
        return null;
    }

    /**
     * Returns the MIME type of this file.
     *
     * @param value The queried file.
     *
     * @return The MIME type description.
     */
    public final String getTypeDescription(File value) {
        // Only the type column is customised, showing the MIME type from MimeTypes.
        return MimeTypes.getMimeTypeOf(value);
    }

    /**
     * Leaves the icon to the default view.
     *
     * @param value Not used.
     *
     * @return Always null.
     */
    public final Icon getIcon(File value) {
        return null;
    }
}
