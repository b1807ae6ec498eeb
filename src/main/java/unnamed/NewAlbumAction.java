package unnamed;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

/**
 * Creates a new album from a template chosen in the new-album dialog, offering to save unsaved
 * changes first.
 */
public class NewAlbumAction extends AbstractAction {

	public AlbumEditorFrame window;

	public NewAlbumAction(AlbumEditorFrame mainFrame) {
		super(Messages.getLabel("ACTION_NEW_ALBUM")); //$NON-NLS-1$
		window = mainFrame;
	}

	public final void actionPerformed(ActionEvent e) {
		createAlbum();
	}

	public final void createAlbum() {
		if (AppState.getCurrentAlbum() != null && AppState.isAlbumChanged()) {
			int result = JOptionPane.showConfirmDialog(window, Messages
					.getMessage("QUESTION_SAVE_ALBUM"), Messages //$NON-NLS-1$
					.getLabel("WINDOW_TITLE_CONFIRMATION"), //$NON-NLS-1$
					JOptionPane.YES_NO_CANCEL_OPTION);

			if (result == JOptionPane.YES_OPTION) {
				File saveFile = BookFileAction.getSelectedFile();

				if (saveFile != null) {
					window.saveAlbumAction.saveToFile(saveFile);
				} else if (window.saveAlbumAction.chooseAndSave() == 1) {
					return;
				}
				// A save that failed leaves the album changed, and no new album is made.
				if (AppState.isAlbumChanged()) return;
			} else if (result != JOptionPane.NO_OPTION) {
				return;
			}
		}

		NewAlbumFrame setup = window.getPageSetup();

		setup.setSelectedAlbum(AppState.getCurrentAlbum());
		setup.setVisible(true);

		if (setup.getResult() == JOptionPane.OK_OPTION) {
			// getSelectedAlbum returns a copy of the chosen template.
			Album album = setup.getSelectedAlbum();

			if (album != null) {
				BookFileAction.setBookFile(null);
				window.openAlbum(album);
			}
		}
	}
}
