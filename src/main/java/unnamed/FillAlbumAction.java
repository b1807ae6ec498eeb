/*
 * Action that starts a new album in the main frame. It can be enabled only while there are idle
 * images and the action is not marked active.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class FillAlbumAction
    extends AbstractAction
    implements ActiveState
{
    public FillAlbumAction()
    {
        super(Messages.getLabel("ACTION_FILL_ALBUM"));
    }

    public final void actionPerformed(ActionEvent e)
    {
        AlbumEditorFrame mainFrame = AppState.getMainFrame();
        mainFrame.newAlbum();
    }

    public final void setEnabled(boolean val)
    {
        // The idle-image count is checked only when setEnabled runs, so the state is not updated
        // by itself when images change.
        super.setEnabled(val && (AlbumValidator.countIdleImages() > 0));
    }

    public final boolean isActive()
    {
        return deployed;
    }

    public final void setActive(boolean deployed)
    {
        this.deployed = deployed;
        setEnabled(!this.deployed);
    }

    private boolean deployed = false;
}
