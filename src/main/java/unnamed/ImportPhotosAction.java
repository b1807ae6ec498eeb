package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JFileChooser;

/**
 * Action to import photos from image files.
 */
public class ImportPhotosAction extends AbstractAction {
    private PhotoSelector owner;
    private OkEnabledFileChooser chooser;
    private ImageFileFilter fileFilter = new ImageFileFilter();
    private Object[] selectedFiles;

    /**
     * Creates a new action for the given owner panel.
     *
     * @param owner Action owner.
     */
    public ImportPhotosAction(PhotoSelector owner) {
        super(Messages.get("ACTION_IMPORT_PHOTOS"));
        this.owner = owner;
    }

    /**
     * Creates a new FileChooser for the import of image files. This will
     * use <code>Messages</code> to localize all texts and dialog titles.
     */
    private final void createChooser() {
        // The chooser is built on first use and then reused, so the filter, view and last
        // directory persist between imports.
        chooser = new OkEnabledFileChooser("C:\\");

        // The label becomes the cancel text only when this component is a JButton; otherwise it is
        // left as is.
        Component c = chooser.getFileTypeComponent();

        if (c instanceof JButton) {
            ((JButton) c).setText(Messages.get("ACTION_CANCEL"));
        }

        chooser.setFileFilter(fileFilter);
        chooser.setFileView(new FileTypeView());
        chooser.setAccessory(new FilePreview(chooser));
        // Directories can be picked as well as files.
        chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
        chooser.setDialogTitle(Messages.get("TITLE_FILE_DIALOG_IMPORT"));
        // Multi-selection lets one import load several files.
        chooser.setMultiSelectionEnabled(true);
    }

    /**
     * Called when the user selects an import action. This will
     * open a dialog to select images and load them in the background.
     *
     * @param e The action event.
     */
    public final void actionPerformed(ActionEvent e) {
        // A freshly created chooser skips cancelSelection; only a reused one gets it before being
        // shown.
        if (chooser == null) {
            createChooser();
        } else {
            chooser.cancelSelection();
        }

        int res = chooser.showDialog(owner, Messages.get("ACTION_FILE_DIALOG_IMPORT"));

        if (res == JFileChooser.APPROVE_OPTION) {
            // Approval with no selection loads nothing.
            if (chooser.getSelectedFilesOrNull() != null) {
                try {
                    // Any failure while starting the load is only printed, and nothing is
                    // imported.
                    OrderBookSession session = new OrderBookSession(AppState.getMainFrame());
                    FileLoadTask loader = new FileLoadTask(this, session);

                    // Minimum priority keeps the loading from competing with the UI.
                    loader.setPriority(Thread.MIN_PRIORITY);
                    loader.setListener(owner);
                    loader.start();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Creates a new photo from the given file and adds it to the current photo
     * list and to the owner.
     *
     * @param path The fully qualified path of the image.
     * @param fileName File name to be loaded.
     */
    private final void addPhotoFromPath(String path, String fileName) {
        try {
            Photo photo = new Photo(new URL("file:///" + path), fileName);

            // The photo goes into the list before the owner shows it.
            owner.getModel().addItem(photo);
            owner.addItem(photo);
        } catch (MalformedURLException me) {
            System.out.println("failed to set URL: " + me.getMessage());
        }
    }

    /**
     * Adds a new photo.
     *
     * @param action Action to use.
     * @param path Path to add.
     * @param file File name.
     */
    public static final void invokeAddPhoto(ImportPhotosAction action, String path, String file) {
        // This exposes the private addPhotoFromPath to other classes.
        action.addPhotoFromPath(path, file);
    }

    /**
     * Setter for files selected.
     *
     * @param action The action this will be set at.
     * @param files Object array of files.
     *
     * @return Same value.
     */
    public static final Object[] setSelectedFiles(ImportPhotosAction action, Object[] files) {
        // The argument is returned so the assignment can be used as an expression.
        action.selectedFiles = files;

        return files;
    }

    /**
     * Gets the selected files
     *
     * @param action which action object
     *
     * @return the selected files.
     */
    public static final Object[] getSelectedFiles(ImportPhotosAction action) {
        return action.selectedFiles;
    }

    /**
     * Getter for a Chooser attribute.
     *
     * @param action The action to return the attribute from.
     *
     * @return The current Chooser.
     */
    public static final OkEnabledFileChooser getChooser(ImportPhotosAction action) {
        return action.chooser;
    }
}
