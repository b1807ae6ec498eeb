package unnamed;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * Saves the current album to its file, or to a file the user chooses (save as).
 */
public class SaveAlbumAction extends BookFileAction {

	public static String saveName = Messages.getLabel("ACTION_SAVE"); //$NON-NLS-1$

	public static String saveAsName = Messages.getLabel("ACTION_SAVE_AS"); //$NON-NLS-1$

	public AlbumEditorFrame window;

	public SaveAlbumAction(AlbumEditorFrame mainFrame) {
		super(saveName);
		window = mainFrame;
	}

	/**
	 * Save as, and save of an album that has no file yet, ask for the file first.
	 */
	public final void actionPerformed(ActionEvent e) {
		File file = BookFileAction.getSelectedFile();

		if (file == null || saveAsName.equals(e.getActionCommand())) {
			chooseAndSave();
		} else {
			saveToFile(file);
		}
	}

	/**
	 * Lets the user choose the album file and saves to it.
	 *
	 * @return 0 when saved, 1 when the user cancelled
	 */
	public final int chooseAndSave() {
		prepareChooser(Messages.getLabel("TITLE_SAVE_ALBUM_DIALOG")); //$NON-NLS-1$

		int returnVal = chooser.showDialog(window, Messages.getLabel("TITLE_FILE_DIALOG_SAVE")); //$NON-NLS-1$

		if (returnVal != JFileChooser.APPROVE_OPTION || chooser.getSelectedFile() == null) {
			return 1;
		}

		File file = chooser.getSelectedFile();
		// A missing extension is appended.
		if (!file.getName().toLowerCase().endsWith(BookFileAction.getBookExtension())) {
			file = new File(file.getPath() + BookFileAction.getBookExtension());
		}

		saveToFile(file);
		return 0;
	}

	/**
	 * Writes the current album to the given file; it becomes the album's file and the album
	 * counts as saved. Missing or changed photos are offered for reload or clean-up first.
	 */
	public final void saveToFile(File file) {
		if (!AlbumValidator.applyAllImages(AppState.getCurrentAlbum(), 0)) {
			return;
		}

		window.setBusy(true);
		try {
			PlaArchive archive = new PlaArchive(file.toURL(), AppState.getCurrentAlbum());
			archive.save(false, null, null);
			BookFileAction.setBookFile(file);
			AppState.markSaved();
		} catch (Exception ex) {
			ex.printStackTrace();
			JOptionPane.showMessageDialog(window, Messages.getMessage("ERROR_SAVE_ALBUM") //$NON-NLS-1$
					+ "\n" + file.getAbsolutePath());
		} finally {
			window.setBusy(false);
		}
	}
}
