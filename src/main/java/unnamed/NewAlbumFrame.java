/*
 * Dialog for picking an album from a NewAlbumPanel, sized to half the screen width and 70% of its
 * height. Refreshes run on a low-priority RefreshThread. Showing the dialog starts one when
 * pendingShow is set. updateView refreshes at once if the dialog is visible; while it is hidden,
 * it sets pendingShow so that the next show refreshes instead. Input counts as valid once the
 * panel has a selected item.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Toolkit;


public class NewAlbumFrame extends OkCancelDialog {

    public NewAlbumFrame(AlbumEditorFrame owner) throws ClassNotFoundException {
        super(owner, Messages.getMessage("WINDOW_TITLE_NEW_ALBUM"));

        this.albumPanel = new NewAlbumPanel();
        this.pendingShow = true;
        this.mainFrame = owner;

        try {
            initComponents();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final Album getSelectedAlbum() {
        try {
            // Any failure along this chain, such as having no selected item, returns null instead
            // of throwing.
            return (Album) albumPanel.getSelectedItem().getItem().asItem();
        } catch (Exception e) {
            return null;
        }
    }

    public final void setSelectedAlbum(Album album) {
        // A null album falls back to the first entry of the panel's model.
        if (album == null) {
            // Falls back to the first entry of the panel's model when no album is given.
            selectedAlbum = (Album) albumPanel.getModel().getAt(0);
        } else {
            selectedAlbum = album;
        }
        albumPanel.selectItemFor(selectedAlbum);
    }

    private final void initComponents() throws Exception {

        setContent(albumPanel);
        setLocateOnShow(false);

        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();

        // On a 1920x1080 screen this gives a 960x756 dialog.
        dim.width = (int) (dim.width * 0.5);
        dim.height = (int) (dim.height * 0.7);
        this.setSize(dim);
        this.setResizable(true);

        this.setBackground(ColorPalette.DEFAULT_LAVENDER);
        this.albumPanel.setBackground(ColorPalette.DEFAULT_LAVENDER);
    }

    public final void setVisible(boolean show) {
        if (show && pendingShow) {
            updater = new RefreshThread(this);
            updater.setPriority(Thread.MIN_PRIORITY);
            updater.start();
        }
        super.setVisible(show);
    }

    public final void updateView() {
        if (isVisible()) {
            updater = new RefreshThread(this);
            updater.setPriority(Thread.MIN_PRIORITY);
            updater.start();
        } else {
            // Deferred, because setVisible(true) checks this flag and starts the refresh when the
            // dialog is shown.
            pendingShow = true;
        }
    }

    public final void loadFolder(String folder) {
        albumPanel.loadFolder(folder);
    }

    public final void filterItems(String filterExp) {
        albumPanel.filterItems(filterExp);
    }

    public final boolean isInputValid() {
        return albumPanel.getSelectedItem() != null;
    }

    /**
     * Accepting adds no action of its own; the choice is read later through getSelectedAlbum.
     */
    public final void accept() {
    }

    public AlbumEditorFrame mainFrame;
    public NewAlbumPanel albumPanel;
    public boolean pendingShow;
    public Album selectedAlbum;
    public RefreshThread updater;
}
