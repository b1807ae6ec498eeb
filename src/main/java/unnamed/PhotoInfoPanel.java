package unnamed;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.text.DecimalFormat;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * Shows a photo's location, pixel size and file size above a preview.
 */
public class PhotoInfoPanel extends JPanel implements DialogHandler {
    /** Instance counter. */
    private static int instanceCount = 0;

    /** The image preview. */
    public PhotoPreviewPane thumbnailPane = new PhotoPreviewPane();

    /** Panel holding the info labels. */
    public JPanel infoPanel = new JPanel();

    /** The location label. */
    public JLabel locationLabel = new JLabel();

    /** The actual URL of the image file. */
    public JLabel locationValue = new JLabel();

    /** Picture size text. */
    public JLabel sizeLabel = new JLabel();

    /** Two-column layout of label and value rows. */
    public GridBagLayout infoLayout = new GridBagLayout();

    /** The image dimension. */
    public JLabel dimensionValue = new JLabel();

    /** File size caption. */
    public JLabel captionSizeLabel = new JLabel();

    /** The file size. */
    public JLabel captionSizeValue = new JLabel();

    /** The titled border of the info panel. */
    private static TitledBorder titleBorder = BorderFactory.createTitledBorder(Messages.get("PHOTO_INFO_TITLE"));

    /** Localized file size format. */
    private static MessageFormat fileSizeFormat = new MessageFormat(Messages.getPattern("FORMATTED_CAPTION_FILE_SIZE"));

    /** Localized dimension format. */
    private static MessageFormat dimensionFormat = new MessageFormat(Messages.getPattern("DIMENSION_FORMAT_SHORT"));

    /** Whether a photo is being shown. */
    private boolean loading;

    /**
     * Creates a new panel with the given size.
     *
     * @param dimension The size in pixels.
     */
    public PhotoInfoPanel(Dimension dimension) {
        super();

        try {
            setSize(dimension);
            buildLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * We are always valid.
     *
     * @return boolean value, always {@code true}.
     */
    public final boolean isInputValid() {
        return true;
    }

    /**
     * Accepts the changes, if any.
     */
    public final void accept() {
        // isLoading reports false from here on, before the preview is emptied.
        loading = false;

        thumbnailPane.clearImage();
        thumbnailPane.repaint();
    }

    /**
     * Shows the given photo in this panel.
     *
     * @param photo The photo to load the image from.
     * @param rotation The rotation passed on to the dimension update thread.
     */
    private final void showPhoto(Photo photo, int rotation) {
        // This is set before the thread starts, so isLoading is already true when it runs.
        loading = true;

        Thread t = new DimensionUpdateThread(this, photo, rotation);

        // Minimum priority keeps the dimension lookup from competing with the UI.
        t.setPriority(Thread.MIN_PRIORITY);
        locationValue.setText(photo.getHighResUrl().toString());
        // A single space keeps the row at text height; an empty label would collapse it. It is
        // set before the thread starts, so it can't overwrite the thread's dimensions.
        dimensionValue.setText(" ");
        t.start();

        try {
            Object[] vals = new Object[2];
            // File.length returns bytes. A missing file gives 0.
            long lengthBytes = new File(photo.getHighResUrl().getFile()).length();
            // For example, 2560 bytes gives 2.5.
            float lengthKb = (float) lengthBytes / 1024;
            DecimalFormat df = new DecimalFormat();

            // The kilobyte value is limited to one decimal, for example "2.5".
            df.setMaximumFractionDigits(1);
            vals[0] = df.format(lengthKb);
            df.setGroupingSize(3);
            // The byte count is grouped in threes, for example "2,560", with a locale-dependent
            // separator.
            vals[1] = df.format(lengthBytes);
            // The pattern gets kilobytes as argument 0 and bytes as argument 1.
            captionSizeValue.setText(fileSizeFormat.format(vals));
        } catch (Exception e) {
            // Any failure blanks the size instead of leaving the previous photo's value.
            captionSizeValue.setText("");
        }
    }

    /**
     * Sets the value of this panel.
     *
     * @param value A page or photo instance.
     */
    public final void setValue(Object value) {
        // A page shows its photo with getRotation(); a photo uses getRotationAngle(). Other values
        // leave the panel unchanged.
        if (value instanceof PageContainer) {
            PageContainer container = (PageContainer) value;

            showPhoto(container.getPhoto(), container.getRotation());
        } else if (value instanceof Photo) {
            Photo photo = (Photo) value;

            showPhoto(photo, photo.getRotationAngle());
        }
    }

    /**
     * Basic layout construction.
     *
     * @throws Exception if something is missing.
     */
    private final void buildLayout()
        throws Exception {
        locationLabel.setText(Messages.get("PHOTO_LOCATION"));
        sizeLabel.setText(Messages.get("PHOTO_SIZE"));
        captionSizeLabel.setText(Messages.get("CAPTION_FILE_SIZE"));
        infoPanel.setLayout(infoLayout);
        // Column 0 holds right-aligned captions with weight 0; column 1 holds values with weight
        // 1, which take all extra width.
        infoPanel.add(locationLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 0), 0, 0));
        infoPanel.add(locationValue, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 8, 0, 4), 0, 0));
        infoPanel.add(sizeLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 0), 0, 0));
        infoPanel.add(dimensionValue, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 8, 0, 4), 0, 0));
        infoPanel.add(captionSizeLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 4), 0, 0));
        infoPanel.add(captionSizeValue, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 8, 0, 4), 0, 0));

        // This panel reuses infoPanel's GridBagLayout instance. GridBagLayout stores constraints
        // per component, so the two do not clash.
        this.setLayout(infoLayout);
        add(infoPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(4, 4, 0, 4), 0, 0));
        // The preview takes all extra height; the info block keeps its preferred height.
        add(thumbnailPane, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, new Insets(4, 4, 4, 4), 0, 0));
        infoPanel.setBorder(titleBorder);
    }

    /**
     * isLoading Getter.
     * @param panel information panel instance
     * @return {@code true} if this is loading.
     */
    public static final boolean isLoading(PhotoInfoPanel panel) {
        return panel.loading;
    }

    /**
     * Dimension format getter.
     *
     * @return {@code java.text.MessageFormat}.
     */
    public static final MessageFormat getDimensionFormat() {
        return dimensionFormat;
    }

    /**
     * Instance counter attribute.
     *
     * @return The current count.
     */
    public static final int getInstanceCount() {
        // The constructor does not change this counter; only the unsynchronized increment and
        // decrement do.
        return instanceCount;
    }

    /**
     * Increments the counter.
     *
     * @return Count after incrementing.
     */
    public static final int incrementInstances() {
        return ++instanceCount;
    }

    /**
     * Decrements the counter.
     *
     * @return Count after decrementing.
     */
    public static final int decrementInstances() {
        return --instanceCount;
    }
}
