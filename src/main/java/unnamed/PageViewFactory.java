/*
 * A thumbnail panel whose cells are square StylePagePanel previews. The side length comes from a
 * 26-unit measured value, converted to pixels once at class load.
 */
package unnamed;

import com.obtalio.model.MeasuredValue;

import java.awt.Dimension;

public class PageViewFactory extends ThumbnailPanel {
	private static final MeasuredValue sizeValue = new MeasuredValue(26D);
	private static final int sizePixels = sizeValue.getPixels();
	public PageViewFactory(Album model) {
		super(model);
	}
	protected final int getThumbSize() {
		return sizePixels;
	}
	protected final PhotoLabel createLabel(MediaItem item) {
		return new StylePagePanel(item, new Dimension(sizePixels, sizePixels));
	}
}
