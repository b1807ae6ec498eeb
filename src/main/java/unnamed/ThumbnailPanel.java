package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 * A panel showing a photo label with an in-use icon and a caption below it.
 */
public abstract class ThumbnailPanel extends JPanel implements Observer {
    /**
     * Constructs a new photo thumbnail for the given item.
     *
     * @param item The mediaItem for this thumbnail
     */
    public ThumbnailPanel(MediaItem item) {
        // The field initializers, including panelSize, run after super() and before this body.
        // That is when the abstract getThumbSize is first called.
        super();

        try {
            // createLabel is abstract and runs before the subclass constructor body, so it must
            // not rely on subclass instance fields.
            photoLabel = createLabel(item);
            // Any exception below leaves the panel partly built and is only printed.
            item.addObserver(this);
            this.captionLabel = new MarginLabel(item.getName());

            // Layout needs both photoLabel and captionLabel to be set first.
            layoutComponents();
            refreshIcon();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set the item at the photo label and keep track of events.
     * <p>
     * Note that item can be a page or an image element.
     *
     * @param item The media item to set
     */
    public final void setItem(MediaItem item) {
        try {
            // The old item stops notifying this panel before the new one is attached. If there is
            // no current item, this throws, and the label keeps its old item.
            getItem().removeObserver(this);

            photoLabel.setItem(item);
            item.addObserver(this);
            refreshIcon();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * (Un)marks the selected state of this thumbnail.
     *
     * @param selected boolean value.
     */
    public final void setSelected(boolean selected) {
        this.selected = selected;
        // The selected border is 2 px; the unselected one is a raised bevel.
        setBorder((selected) ? ThumbnailPanel.selectedBorder : ThumbnailPanel.unselectedBorder);
    }

    /**
     * Getter for the PhotoLabel displaying this item
     * @return PhotoLabel
     */
    public final PhotoLabel getPhotoLabel() {
        return photoLabel;
    }

    /**
     * Creates a photo label for the current media item
     * @param item Media item to display in the label
     * @return PhotoLabel displaying the given item.
     */
    protected abstract PhotoLabel createLabel(MediaItem item);

    /**
     * Gets the thumbnail size to use in the label
     * @return size in pixels
     */
    protected abstract int getThumbSize();

    /**
     * Layouts graphic components.
     *
     * @throws Exception The exception.
     */
    private final void layoutComponents() throws Exception {
        setBorder(ThumbnailPanel.raisedBorder);

        // The layout is null, so all positions below are absolute.
        this.setLayout(null);

        // This centres the label in the padded thumbnail square. For example, padding 4+4, thumb
        // 20 and label width 20 give xc = (8+20-20)/2 = 4.
        int xc = (ThumbnailPanel.padding.left + ThumbnailPanel.padding.right + getThumbSize() - photoLabel.getWidth()) / 2;
        int yc = (ThumbnailPanel.padding.top + ThumbnailPanel.padding.bottom + getThumbSize() - photoLabel.getHeight()) / 2;

        this.photoLabel.setLocation(xc, yc);
        add(photoLabel, null);

        int xi = ThumbnailPanel.padding.left;
        // The caption row starts below the thumbnail, with top padding above and below. For
        // example, 4+20+4 = 28.
        int yi = ThumbnailPanel.padding.top + getThumbSize() + ThumbnailPanel.padding.top;
        int fullWidth = getThumbSize();
        int captionHeight = captionLabel.getPreferredSize().height;

        // The icon column is as wide as inUseIcon. If that image failed to load, this throws and
        // the constructor catches it.
        iconLabel.setBounds(xi, yi, ThumbnailPanel.inUseIcon.getIconWidth(), captionHeight);
        add(iconLabel, null);
        captionLabel.setBounds(xi + ThumbnailPanel.inUseIcon.getIconWidth() + 2, yi, fullWidth, captionHeight);
        add(captionLabel, null);

        // This grows panelSize in place, so it must run only once per panel.
        panelSize.height += captionHeight + ThumbnailPanel.padding.top;
        setSize(panelSize);
        setMinimumSize(panelSize);
        setMaximumSize(panelSize);
        setPreferredSize(panelSize);
        setSelected(false);
    }

    /**
     * Shows the in-use icon while the item's getRefCount() is positive
     */
    public final void refreshIcon() {
        MediaItem item = photoLabel.getItem();

        if (item != null) {
            // A positive getRefCount() shows inUseIcon. Zero or negative shows freeIcon, which
            // holds null here, so no icon is shown.
            if (item.getRefCount() > 0) {
                iconLabel.setIcon(ThumbnailPanel.inUseIcon);
            } else {
                iconLabel.setIcon(ThumbnailPanel.freeIcon);
            }
        }
    }

    /**
     * Returns the maximum size of this label. This allocates exactly as
     * much space as we need.
     *
     * @return The maximum available size.
     */
    public final Dimension getMaximumSize() {
        // The live panelSize object is returned, so callers that change it resize this panel.
        return panelSize;
    }

    /**
     * Returns the minimum size of this label. This allocates exactly as
     * much space as we need.
     *
     * @return The minimum available size.
     */
    public final Dimension getMinimumSize() {
        return panelSize;
    }

    /**
     * Returns the preferred size of this label. This allocates exactly as
     * much space as we need.
     *
     * @return The preferred available size.
     */
    public final Dimension getPreferredSize() {
        return panelSize;
    }

    /**
     * Getter for the current media items.
     * @return The current item
     */
    public final MediaItem getItem() {
        return photoLabel.getItem();
    }

    /**
     * Gets the padding around this panel.
     *
     * @return The insets.
     */
    public final Insets getInsets() {
        // All panels share one static Insets instance.
        return ThumbnailPanel.padding;
    }

    /**
     * Returns the horizontal padding of a thumbnail panel.
     *
     * @return The number of pixels of left and right padding.
     */
    public static final int getHorizontalPadding() {
        return ThumbnailPanel.padding.left + ThumbnailPanel.padding.right;
    }

    /**
     * Detaches this label from its observable object.
     */
    final public void detach() {
        // This needs a current item; a null item throws here.
        getItem().removeObserver(this);
        photoLabel.clearIcon();
    }

    /**
     * Refreshes the icon and releases the photo once the item
     * is no longer in use.
     */
    public final void update(Observable observable, Object o) {
        refreshIcon();

        MediaItem item = getPhotoLabel().getItem();

        // The photo is released only when getRefCount() is exactly 0.
        if ((item != null) && (item.getRefCount() == 0)) {
            Photo photo = null;

            // For a page, its photo is released, not the page itself.
            if (item instanceof PageContainer) {
                photo = ((PageContainer) item).getPhoto();
            } else if (item instanceof Photo) {
                photo = (Photo) item;
            }

            if (photo != null) {
                ThumbnailLayout.getInstance().releaseItem(photo);
            }
        }
    }

    private boolean selected = false;
    protected MarginLabel captionLabel;
    protected JLabel iconLabel = new JLabel();
    private PhotoLabel photoLabel;
    private static Icon inUseIcon = null;
    private static Icon freeIcon = null;

    static {
        // Any failure leaves inUseIcon null.
        try {
            inUseIcon = new ImageIcon(Class.forName("unnamed.ThumbnailPanel").getResource(
                        "/images/inUse.gif"));
        } catch (Exception ex) {
            ;
        }
    }

    private static Border raisedBorder = BorderFactory.createRaisedBevelBorder();
    private static Insets padding = new Insets(4, 4, 4, 4);
    /**
     * getThumbSize is called during field initialization, before the subclass constructor runs, so
     * implementations must not depend on subclass instance fields.
     */
    private Dimension panelSize = new Dimension(this.getThumbSize() + ThumbnailPanel.padding.left + ThumbnailPanel.padding.right,
            this.getThumbSize() + ThumbnailPanel.padding.top + ThumbnailPanel.padding.bottom);
    private static Border selectedBorder = BorderFactory.createLineBorder(Color.blue, 2);
    private static Border unselectedBorder = BorderFactory.createRaisedBevelBorder();
}
