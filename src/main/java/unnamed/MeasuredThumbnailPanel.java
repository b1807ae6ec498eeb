package unnamed;

import com.obtalio.model.MeasuredValue;

import java.awt.Dimension;

/**
 * A thumbnail panel with a fixed measured size.
 */
public class MeasuredThumbnailPanel extends ThumbnailPanel {
    /**
     * thumbSize is static because ThumbnailPanel's constructor calls getThumbSize before this class's instance
     * fields are initialized.
     */
    private static final MeasuredValue measuredSize = new MeasuredValue(20.0);
    public static final int thumbSize = measuredSize.getPixels();

    /**
     * Constructs a new thumbnail panel
     * @param photo the photo to show.
     */
    public MeasuredThumbnailPanel(Photo photo) {
        super(photo);
    }

    protected final int getThumbSize() {
        return MeasuredThumbnailPanel.thumbSize;
    }

    protected final PhotoLabel createLabel(MediaItem item) {
        RotatingItemPanel label = new RotatingItemPanel(item, new Dimension(thumbSize, thumbSize));

        // Any error recorded by then is shown before the label is returned.
        if (ErrorReportStream.hasError()) {
            ErrorReportStream.showErrorDialog();
        }

        return label;
    }
}
