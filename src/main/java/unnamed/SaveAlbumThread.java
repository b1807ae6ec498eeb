package unnamed;

import com.obtalio.album.gui.AlbumMakerApp;

import java.io.File;

import javax.swing.JOptionPane;

/**
 * Thread that waits for the main frame, then opens the file named in the launch arguments,
 * offering to save unsaved changes first.
 */
public class SaveAlbumThread
    extends Thread
{
    public final void run()
    {
        // wait for window to show up before doing anything
        while (AppState.getMainFrame().isBusy())
        {
            try
            {
				Thread.sleep(10);
            }
            catch (InterruptedException ex)
            {
            }
        }

        // Null args means there is nothing to open.
        if (args == null) {
            return;
        }
        LaunchArgs.parse(args);

        Object argObject = LaunchArgs.getFileArgument();
        if (argObject != null && argObject instanceof File)
        {
            File argFile = (File) argObject;
            saveAlbum(argFile);
        }
    }

    public final void saveAlbum(File argFile)
    {
        boolean doSave = AppState.isAlbumChanged();
        // It only matters when a prompt was shown.
        int rc = JOptionPane.CANCEL_OPTION;
        if (doSave) {
            rc = JOptionPane.showConfirmDialog(AppState.getMainFrame(),
                                               Messages.getMessage("QUESTION_SAVE_ALBUM"),
                                               Messages.getLabel("WINDOW_TITLE_CONFIRMATION"),
                                               JOptionPane.YES_NO_CANCEL_OPTION);
            if (rc == JOptionPane.YES_OPTION) 
            {
                File saveFile = BookFileAction.getSelectedFile();
                if (saveFile != null) {
                    AppState.getMainFrame().saveAlbumAction.saveToFile(saveFile);
                }
                else if (saveFile == null) {
                    AppState.getMainFrame().saveAlbumAction.chooseAndSave();
                }
                // A save that was cancelled or failed leaves the album changed, so nothing is opened.
                if (AppState.isAlbumChanged()) rc = JOptionPane.CANCEL_OPTION;
            }
        }

        // Opens when nothing was unsaved or the user answered Yes or No. Cancel, closing the
        // prompt, or cancelling or failing the save stops here.
        if (!doSave || rc == JOptionPane.YES_OPTION || rc == JOptionPane.NO_OPTION)
        {
            // open the book...
            Object[] parms = new Object[] {argFile.getName()};
            OrderBookSession session = new OrderBookSession(AppState.getMainFrame(), false);
            AlbumMakerApp.setLoadTask(app, new AlbumLoadTask(session,
                                                           AlbumMakerApp.getOpeningMessage().format(parms),
                                                           argFile));
            AlbumMakerApp.getLoadTask(app).setPriority(Thread.MIN_PRIORITY);
            AlbumMakerApp.getLoadTask(app).start();
        }
    }

    public SaveAlbumThread(AlbumMakerApp app, String[] args)
    {
        this.app = app;
        this.args = args;
    }

    public final AlbumMakerApp app;
    public String[] args;
}
