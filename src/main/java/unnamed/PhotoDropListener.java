package unnamed;

import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;

/**
 * Listener to handle dropping photos.
 * <p>
 * Accepted drops are loaded on a low-priority background thread.
 */
public class PhotoDropListener implements DropTargetListener {
    private PopupSource target;
    private DropRunner feedbackThread;

    /**
     * Creates a drop target listener for the given popup target.
     * @param target the target receiving the drops.
     */
    public PhotoDropListener(PopupSource target) {
        super();
        this.target = target;
    }

    /**
     * Accepts the drag for copy or move.
     * @param evt the drag event
     */
    @Override
    public final void dragEnter(DropTargetDragEvent evt) {
        evt.acceptDrag(DnDConstants.ACTION_MOVE | DnDConstants.ACTION_COPY);
    }

    /**
     * This method is ignored.
     *
     * @param evt the drag over event
     */
    @Override
    public final void dragOver(DropTargetDragEvent evt) {
    }

    /**
     * This method is ignored.
     *
     * @param evt the Drag action changes.
     */
    @Override
    public final void dropActionChanged(DropTargetDragEvent evt) {
    }

    /**
     * This method is ignored.
     *
     * @param evt the exit Drag and drop
     */
    @Override
    public final void dragExit(DropTargetEvent evt) {
    }

    /**
     * Accepts dropping of a media item and loads it
     *
     * @param evt The source's drop event.
     */
    @Override
    public final synchronized void drop(DropTargetDropEvent evt) {
        // The method is synchronized, so drops are handled one at a time.
        try {
            // A target that refuses drops skips to rejection.
            if (!target.refusesDrop()) {
                DataSource source = target.getDataSource();

                DataFlavor[] flavors = source.getFlavors();
                Object data = null;

                // The first flavor in the source's order that this drop supports wins; later
                // flavors are never read.
                for (int i = 0; (i < flavors.length) && (data == null); ++i) {
                    if (evt.isDataFlavorSupported(flavors[i])) {
                        data = evt.getTransferable().getTransferData(flavors[i]);
                    }
                }

                if (data != null) {
                    // MediaItem is tested before ImageTransferable, so data that is both takes the
                    // MediaItem path.
                    if (data instanceof MediaItem) {
                        // The drop is accepted before loading. The load runs on a minimum-priority
                        // thread so this method returns at once.
                        evt.acceptDrop(DnDConstants.ACTION_MOVE | DnDConstants.ACTION_COPY);
                        // Each drop replaces feedbackThread, so it holds only the latest runner.
                        feedbackThread = new DropRunner(evt, true);
                        feedbackThread.start();

                        Thread t = new DirectResourceLoaderThread(this, source, (MediaItem) data);

                        t.setPriority(Thread.MIN_PRIORITY);
                        t.start();

                        return;
                    }

                    // An ImageTransferable is accepted only when the source is a PageContainer.
                    if ((data instanceof ImageTransferable) && (source instanceof PageContainer)) {
                        evt.acceptDrop(DnDConstants.ACTION_MOVE | DnDConstants.ACTION_COPY);
                        feedbackThread = new DropRunner(evt, true);
                        feedbackThread.start();

                        Thread t = new ResourceLoaderThread(this, (PageContainer) source, (ImageTransferable) data);

                        t.setPriority(Thread.MIN_PRIORITY);
                        t.start();

                        return;
                    }
                }
            }
        } catch (Exception ex) {
            System.err.println("Error in drop: " + ex.getMessage());
        }

        // This is reached for a busy target, no supported flavor, an unexpected data type, or an
        // exception.
        evt.rejectDrop();
        feedbackThread = new DropRunner(evt, false);
        feedbackThread.start();
        // Only the rejection path reactivates ProgressTracker.
        ProgressTracker.setDragEnabled(true);

        return;
    }

    /**
     * The target.
     *
     * @param listener The listener.
     *
     * @return The target we are bound to.
     */
    public static final PopupSource getTarget(PhotoDropListener listener) {
        return listener.target;
    }
}
