package unnamed;

/**
 * Refreshes the album list of the new-album dialog and clears its pending flag.
 */
public class RefreshThread extends Thread {
    public final NewAlbumFrame owner;

    public RefreshThread(NewAlbumFrame owner) {
        this.owner = owner;
    }

    public final void run() {
        owner.albumPanel.refresh();
        owner.pendingShow = false;
    }
}
