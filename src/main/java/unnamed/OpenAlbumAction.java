package unnamed;

import java.awt.event.ActionEvent;
import java.io.File;
import java.text.MessageFormat;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class OpenAlbumAction extends BookFileAction {

	public AlbumEditorFrame window;
	
	public File fileToOpen;

	private static MessageFormat openingMessageFormat = new MessageFormat(Messages
			.getPattern("MESSAGE_OPENING_ALBUM")); //$NON-NLS-1$
	
	
	public OpenAlbumAction(AlbumEditorFrame mainFrame) {
		super(Messages.getLabel("ACTION_OPEN")); //$NON-NLS-1$
		window = mainFrame;
		
	}

	/**
	 * Offers to save unsaved changes, lets the user choose an album file and loads it.
	 * 
	 * @param e
	 */
	public final void actionPerformed(ActionEvent e) {
	
		// The value is only read when there are unsaved changes, which overwrite it.
		int result = JOptionPane.CANCEL_OPTION;
		
		boolean unsaved = AppState.isAlbumChanged();
		
		if (unsaved){
			result = JOptionPane.showConfirmDialog(AppState.getMainFrame(), Messages
					.getMessage("QUESTION_SAVE_ALBUM"), Messages //$NON-NLS-1$
					.getLabel("WINDOW_TITLE_CONFIRMATION"), //$NON-NLS-1$
					JOptionPane.YES_NO_CANCEL_OPTION);
					
			// Yes saves to the chosen file, or to a file the user chooses if none was chosen, then
			// opens. No opens without saving. Cancel, closing the dialog, or cancelling or failing the
			// save aborts.
			if (result == JOptionPane.YES_OPTION){
				
				File saveFile = BookFileAction.getSelectedFile();
				
		
				if (saveFile != null){
					AppState.getMainFrame().saveAlbumAction.saveToFile(saveFile);
				} else if (saveFile == null) {
					AppState.getMainFrame().saveAlbumAction.chooseAndSave();
				}
				// A save that was cancelled or failed leaves the album changed, so nothing is opened.
				if (AppState.isAlbumChanged()) result = JOptionPane.CANCEL_OPTION;
			}
			

		} 

		// Proceeds when nothing is unsaved or the user answered Yes or No.
		if ((! unsaved) || result == JOptionPane.YES_OPTION || result == JOptionPane.NO_OPTION){
						
			prepareChooser(Messages.getLabel("TITLE_OPEN_ALBUM_DIALOG"));			 //$NON-NLS-1$
				
			int returnVal = chooser.showDialog(window, Messages.getLabel("TITLE_FILE_DIALOG_OPEN")); //$NON-NLS-1$
				
			if (returnVal == JFileChooser.APPROVE_OPTION) {
	
				fileToOpen = chooser.getSelectedFile();
					
				if (fileToOpen != null) {
					String filename = fileToOpen.toString();
					// add book extension to selected file name
					if (!filename.toLowerCase().endsWith(
							BookFileAction.getBookExtension())) {
						// A missing extension is appended, e.g. "trip" becomes "trip" followed by
						// the book extension.
						filename = filename + BookFileAction.getBookExtension();
		
						fileToOpen = new File(filename);
					}
									
					openAlbum(fileToOpen);
				}
			}
		}
	}
	
	public final void openAlbum(File bookFile) {
	
		// The file name fills the opening-message pattern.
		Object[] messageArguments = {bookFile.getName()};
		
		OrderBookSession dialog = new OrderBookSession(AppState.getMainFrame(), false);
			
		BackgroundTask loadBook = new AlbumLoadTask(dialog, openingMessageFormat
				.format(messageArguments), bookFile);
		
		loadBook.setPriority(Thread.MIN_PRIORITY);
		loadBook.start();
	}

}
