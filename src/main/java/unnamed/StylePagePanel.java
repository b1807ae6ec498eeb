/*
 * A small preview of an album style: the cover on top spanning two columns, and the album's third
 * and fourth items side by side below it. setupLabel sets the static MeasuredValue scale so that
 * the cover stacked over one page fits the component, then builds the three previews. activate
 * refreshes them once all three exist. Mouse listeners added to the panel are also added to each
 * preview.
 */
package unnamed;

import com.obtalio.model.MeasuredValue;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseListener;

public class StylePagePanel extends PhotoLabel {
	public PhotoPreviewPanel firstPage;
	public PhotoPreviewPanel secondPage;
	public PhotoPreviewPanel thirdPage;
	public GridBagLayout layout = new GridBagLayout();
	public Dimension preferredSize = new Dimension();
	public StylePagePanel(MediaItem item, Dimension size) {
		super(item, size);
		try {
			preferredSize = size;
			setupLabel();
			activate();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	private final void setupLabel() throws Exception {
		final Album album = (Album) getItem();
		// Reads the preferredSize field assigned just before in the constructor, so this must run
		// after that assignment.
		final int compWidth = getPreferredSize().width;
		final int compHeight = getPreferredSize().height;
		final Dimension pageSize = album.getSize().getPixelSize();
		final Dimension coverSize = album.getCover().getSize().getPixelSize();
		final int scaleWidth = coverSize.width;
		// The needed height is one inside page plus the cover plus a 2-pixel gap; the width uses
		// only the cover's width.
		final int scaleHeight = pageSize.height + 2 + coverSize.height;
		final double widthRatio = (double) scaleWidth / (double) compWidth;
		final double heightRatio = (double) scaleHeight / (double) compHeight;

		// The larger ratio wins so both dimensions fit, e.g. 520/260 = 2.0 wide and 600/260 ≈ 2.3
		// high gives a scale of 2.3, set before the previews are created.
		MeasuredValue.setScale(widthRatio > heightRatio ? widthRatio : heightRatio);
		// Needs at least four items; with fewer, elementAt throws, the constructor prints the
		// error, and the previews from this line on stay null.
		secondPage = new PhotoPreviewPanel((Page) album.getItems().elementAt(2), album, album.getSize().toString());
		thirdPage = new PhotoPreviewPanel((Page) album.getItems().elementAt(3), album, album.getSize().toString());
		firstPage = new PhotoPreviewPanel(album.getCover(), album, album.getCover().getSize().toString());
		firstPage.setToolTipText(Messages.getTooltip("TOOLTIP_ALBUM_STYLE_COVER_PAGE"));
		secondPage.setToolTipText(Messages.getTooltip("TOOLTIP_ALBUM_STYLE_INSIDE_PAGE"));
		thirdPage.setToolTipText(Messages.getTooltip("TOOLTIP_ALBUM_STYLE_INSIDE_PAGE"));

		setLayout(layout);
		add(firstPage,
				new GridBagConstraints(0, 0, 2, 1, 0, 0, GridBagConstraints.CENTER,
						GridBagConstraints.NONE, new Insets(0, 0, 1, 0), 0, 0));
		add(secondPage,
				new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.CENTER,
						GridBagConstraints.NONE, new Insets(0, 0, 0, 1), 0, 0));
		add(thirdPage,
				new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.CENTER,
						GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	}
	public final Dimension getPreferredSize() {
		return preferredSize;
	}
	protected final void createDragHandler() {
		// do nothing
	}
	public final void activate() {
		if (firstPage != null && secondPage != null && thirdPage != null) {
			secondPage.activate();
			thirdPage.activate();
			firstPage.activate();
		}
	}
	public final void accept(ActionTarget target) {
		// do nothing
	}
	public final synchronized void addMouseListener(MouseListener l) {
		super.addMouseListener(l);
		try {
			firstPage.addMouseListener(l);
			secondPage.addMouseListener(l);
			thirdPage.addMouseListener(l);
		} catch (Exception ex) {
			// ignored; the page previews may not be created yet
		}
	}
}
