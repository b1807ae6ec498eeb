/*
 * Handles "send to print" by running checks in order. First it checks text lengths, then how full
 * the image slots are, then it applies the images. Next it shows the upload options dialog, and on
 * OK it selects the OrderBookService provider, creates a session and upload task, and opens the
 * service page. Any No answer, an error state or a failed apply ends the action silently, and
 * exceptions thrown after the text check are printed.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

public class OrderPrintAction
    extends AbstractAction
{
    public OptionsDialog2 optionsDialog;
    public AlbumEditorFrame mainFrame;
    public AlbumUploadTask2 uploadTask;

    public OrderPrintAction(AlbumEditorFrame mainFrame)
    {
        super(Messages.getLabel("ACTION_SEND_TO_PRINT"));
        this.mainFrame = mainFrame;
    }

    public final void actionPerformed(ActionEvent e)
    {
        // check text elements
        int rc = 0;
        Album album = AppState.getCurrentAlbum();
		if (!AlbumValidator.allTextElementsValid(album))
		{
            rc = JOptionPane.showConfirmDialog(mainFrame, 
                                               Messages.getMessage("WARNING_SOME_TEXT_TOO_LONG"),
                                               Messages.getLabel("WINDOW_TITLE_CONFIRMATION"),
                                               JOptionPane.YES_NO_OPTION);
        }
        
        if (rc == JOptionPane.YES_OPTION) 
        {
            // check for empty images slots
            album = AppState.getCurrentAlbum();
            int state = AlbumValidator.getImageFillState(album);

            // State 0 shows an error and stops, and state 2 asks the user to confirm. Any other
            // state continues with rc still YES.
            if (state == 0) 
            {
                JOptionPane.showMessageDialog(AppState.getMainFrame(),
                                              Messages.getMessage("ERROR_NO_PHOTOS"),
                                              Messages.getLabel("WINDOW_TITLE_ERROR"),
                                              JOptionPane.ERROR_MESSAGE);
                rc = JOptionPane.NO_OPTION;
            }
            else if (state == 2)
            {
                rc = JOptionPane.showConfirmDialog(mainFrame, 
                                                   Messages.getMessage("CONFIRM_EMPTY_SLOTS"),
                                                   Messages.getLabel("WINDOW_TITLE_CONFIRMATION"),
                                                   JOptionPane.YES_NO_OPTION);
            }

            try
            {
                if (rc == JOptionPane.YES_OPTION)
                {
                    // If the apply returns false, nothing more happens and no message is shown.
                    boolean ok = AlbumValidator.applyAllImages(AppState.getCurrentAlbum(), 1);
                    if (ok)
                    {
                        // show upload options
                        if (null == optionsDialog) {
                            optionsDialog = new OptionsDialog2(mainFrame);
                        }
                        optionsDialog.setValue(null);
                        optionsDialog.setVisible(true);
                        // The result is read as soon as setVisible returns.
                        int result = optionsDialog.getResult();

                        if (result == JOptionPane.OK_OPTION) 
                        {

                            BrowserController.getInstance().setCurrentProvider("OrderBookService");
                            OrderBookSession session = new OrderBookSession(AppState.getMainFrame());
                            // Each confirmed order replaces the earlier upload task held in
                            // uploadTask.
                            uploadTask = new AlbumUploadTask2(session);
                            StringBuilder sb = new StringBuilder();
                            sb.append(Services.getPaths().getConfiguredServiceUrl());
                            // The configured service URL gets the query string
                            // "?service=OrderBookService" appended and is loaded in the browser.
                            sb.append("?service=OrderBookService");
                            BrowserController.getInstance().loadUrl(sb.toString());
                        }
                    }
                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
    }
}
