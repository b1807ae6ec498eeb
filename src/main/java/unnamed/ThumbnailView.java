package unnamed;

import java.awt.Dimension;

/**
 * A thumbnail panel showing the layout of a page style.
 */
public class ThumbnailView extends ThumbnailPanel {
    private static final int thumbSize = MeasuredThumbnailPanel.thumbSize;

    /** One properties dialog is shared by every style and created on first use. */
    private static PageStyleDialog styleDialog = null;

    public ThumbnailView(Page page) {
        super(page);
    }

    protected final int getThumbSize() {
        return thumbSize;
    }

    protected final PhotoLabel createLabel(MediaItem item) {
        return new StyleLabel(item, new Dimension(thumbSize, thumbSize));
    }

    /**
     * Paints the page's layout and opens the style properties on activation.
     */
    static class StyleLabel extends PhotoLabel {
        StyleLabel(MediaItem item, Dimension size) {
            super(item, size);
            activate();
        }

        public final void activate() {
            setIcon(new ThumbnailIcon((Page) getItem(), getSize()));
        }

        public final void accept(ActionTarget target) {
            IdleWatcher.stop();
            if (styleDialog == null) {
                styleDialog = new PageStyleDialog(AppState.getMainFrame());
            }
            styleDialog.showData((Page) getItem());
            styleDialog.setVisible(true);
            IdleWatcher.stop();
        }
    }
}
