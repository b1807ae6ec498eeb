package unnamed;

import java.awt.Dimension;

/**
 * Extension of <code>ItemListPanel</code> that shows <code>Background</code> items.
 */
public class PageItemFactory extends ItemListPanel {

	public PageItemFactory() throws ClassNotFoundException {
		super(Class.forName("unnamed.Background"));
	}

	/**
	 * Creates a thumbnail view for backgrounds, null for other items.
	 */
	protected final ThumbnailPanel createItemView(MediaItem item) {
		ThumbnailPanel view = null;
		if (item instanceof Background) {
			view = new BackgroundView((Background) item);
		}
		return view;
	}

	/**
	 * A background's thumbnail; its label opens the background properties.
	 */
	static class BackgroundView extends ThumbnailPanel {
		private static final int thumbSize = MeasuredThumbnailPanel.thumbSize;

		BackgroundView(Background background) {
			super(background);
		}

		protected final int getThumbSize() {
			return thumbSize;
		}

		protected final PhotoLabel createLabel(MediaItem item) {
			return new CoverPageComponent(item, new Dimension(thumbSize, thumbSize));
		}
	}
}
