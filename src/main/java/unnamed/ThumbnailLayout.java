package unnamed;

import java.awt.Dimension;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * Renders and releases thumbnail icons of labels.
 */
public abstract class ThumbnailLayout {
    /**
     * A single ThumbnailLayout is shared by all callers, created lazily.
     */
    private static ThumbnailLayout instance = null;
    private static boolean initialized = false;

    /**
     * Gets the instance
     * @return the shared instance, created on first use
     */
    public static final ThumbnailLayout getInstance() {
        // The check and the creation are not synchronized, so first use should come from one
        // thread.
        if (instance == null) {
            // The shared implementation is always ImagePool.
            instance = new ImagePool();
        }

        return instance;
    }

    /**
     * Renders an icon for a photo into a label.
     * @param label The label the icon is associated with
     * @param scaledDimension size to scale to
     * @param frame photo to render
     * @param rot rotation
     */
    public abstract void renderIcon(JLabel label, Dimension scaledDimension, Photo frame, int rot);

    /**
     * Renders a thumbnail of a photo into a label.
     * @param pl The label to render into
     * @param frame the photo
     * @param rot rotation
     * @param scaleMode 0 fits the image to the label; any other mode keeps the label's size
     */
    public abstract void renderThumb(JLabel pl, Photo frame, int rot, int scaleMode);

    /**
     * Overload of <em>renderThumb</em> with a scaled size.
     * @param pl the label to render into
     * @param frame the photo
     * @param rot rotation
     * @param scaleMode 0 fits the image to the label; any other mode keeps the label's size
     * @param scaledVal the scaled size
     */
    public abstract void renderThumbSized(JLabel pl, Photo frame, int rot, int scaleMode, Dimension scaledVal);

    /**
     * Clears a label.
     * @param label the label
     */
    public abstract void clearLabel(JLabel label);

    /**
     * Updates and sets the icon of a label.
     * @param pl the label
     * @param scaledVal the scaled size
     * @param frame the photo
     * @param rotation the rotation
     */
    public abstract void updateIcon(JLabel pl, Dimension scaledVal, Photo frame, int rotation);

    /**
     * Resets all references.
     */
    public abstract void reset();

    /**
     * Releases what is held for the given photo.
     *
     * @param frame the photo
     */
    public abstract void releaseItem(Photo frame);

    /**
     * Rotates the icon of a label by 90 degrees clockwise.
     * @param label the label
     */
    public abstract void rotateIconClockwise(JLabel label);

    /**
     * Rotates the icon of a label by 90 degrees counter-clockwise.
     * @param label the label
     */
    public abstract void rotateIconCounterClockwise(JLabel label);

    /**
     * Checks if a photo fits into a given size.
     * @param frame the photo
     * @param measuredSize the size where the image should fit
     * @param rot rotation
     * @return true if the image fits the size
     */
    public abstract boolean canFit(Photo frame, MeasuredSize measuredSize, int rot);

    /**
     * Tries to save the image of an ImageElement again, smaller, to a new file
     * @param element the ImageElement whose frame size and rotation are used
     * @param url the source
     * @param newFile the file name to save to
     * @return true if a smaller file was saved
     */
    public abstract boolean tryResave(ImageElement element, URL url, String newFile);

    /**
     * Scales the given size and returns the new size
     * @param originalSize original size before scaling
     * @param maxSize max size to render
     * @param rot rotation
     * @return the scaled size
     */
    public abstract Dimension scaleSize(Dimension originalSize, Dimension maxSize, int rot);

    /**
     * Scales a size to fit into a given measured size
     * @param originalSize original size before scaling
     * @param measuredSize the measured size to fit into
     * @param rot rotation
     * @return measure result
     */
    public abstract MeasuredSize scaleItem(Dimension originalSize, MeasuredSize measuredSize, int rot);

    /**
     * Gets the size of the icon of a label
     * @param label the label
     * @return size of the icon; empty if there is none
     */
    public final Dimension getIconSize(JLabel label) {
        // The size stays 0x0 when there is no icon or a call throws.
        Dimension d = new Dimension();

        try {
            Icon icon = label.getIcon();

            if (icon != null) {
                // For PhotoIcon, width and height come from getOriginalWidth() and
                // getOriginalHeight(), not from pixel size.
                if (icon instanceof PhotoIcon) {
                    PhotoIcon photoIcon = (PhotoIcon) icon;

                    d.width = photoIcon.getOriginalWidth();
                    d.height = photoIcon.getOriginalHeight();
                } else {
                    d.width = icon.getIconWidth();
                    d.height = icon.getIconHeight();
                }
            }
        } catch (Exception ex) {
            ;
        }

        return d;
    }
}
