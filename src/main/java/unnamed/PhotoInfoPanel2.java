/*
 * Shows details of a selected image element above a photo preview. setValue takes any object: an
 * ImageElement with a photo fills the name from its high-res URL, computes the file size and
 * reveals the detail rows. Anything else clears the preview and shows the empty-box caption. The
 * border and the message formats are static and shared by every instance, as is an instance
 * counter that callers maintain. accept() resets the preview.
 */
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

public class PhotoInfoPanel2
    extends JPanel
    implements DialogHandler
{
    public PhotoInfoPanel2(Dimension size)
    {
		try
        {
            // The size is applied before the components are laid out.
            setSize(size);
			jbInit();
		}
        catch (Exception e)
        {
			e.printStackTrace();
		}
	}

	public final void setValue(Object val) 
    {
        Photo photo = null;
        // Any non-ImageElement, including null, takes the empty path. In that case currentItem
        // keeps its previous element.
        if (val instanceof ImageElement) 
        {
            currentItem = (ImageElement)val;
            // An ImageElement without a photo also takes the empty path.
            photo = currentItem.getPhoto();
        }

        // The original size, printed size and file size rows are hidden when there is no photo,
        // while the name row always stays visible.
        originalSizeValue.setVisible(photo != null);
        originalSizeLabel.setVisible(photo != null);
        printedSizeValue.setVisible(photo != null);
        printedSizeLabel.setVisible(photo != null);
        fileSizeLabel.setVisible(photo != null);
        fileSizeValue.setVisible(photo != null);

        if (photo != null) 
        {
            // A new UploadStatusThread is started, at minimum priority, on every call that has a
            // photo.
            UploadStatusThread t = new UploadStatusThread(this);
            t.setPriority(Thread.MIN_PRIORITY);
            t.start();
            nameValue.setText(photo.getHighResUrl().toString());
            
            // These two stay as single-space placeholders, because setValue never fills them.
            originalSizeValue.setText(" ");
            printedSizeValue.setText(" ");
            try
            {
                // The file comes from the URL's path part. File.length returns 0 for a missing
                // file, so a missing file shows a size of 0 rather than reaching the catch.
                File aFile = new File(photo.getHighResUrl().getFile());
                long size = aFile.length();
                // For example, 1500 bytes gives 1.46484 KB. With at most one fraction digit this
                // prints "1.5", and the byte count prints with grouping, for example "1,500" in an
                // English locale.
                float fSize = ((float)size) / 1024;
                DecimalFormat df = new DecimalFormat();
                df.setMaximumFractionDigits(1);
                String ssize = df.format(fSize);
                df.setGroupingSize(3);
                String separatedSize = df.format(size);
                // The KB value fills {0} and the grouped byte count fills {1} of the
                // FORMATTED_CAPTION_FILE_SIZE pattern.
                Object[] parms = {ssize, separatedSize};
                fileSizeValue.setText(fileSizeFormat.format(parms));
            }
            catch (Exception ex) 
            {
                // Any failure while sizing leaves the file size text empty.
                fileSizeValue.setText("");
            }
        }
        else 
        {
			this.photoPreview.clearImage();
			this.nameValue.setText(Messages.getLabel("EMPTY_PHOTO_BOX"));
        }
	}

    /**
     * There is no input to check, so the panel always reports valid.
     */
    public final boolean isInputValid()
    {
        return true;
    }

	public final void accept()
    {
		// The image is cleared before the scroll pane is added.
		photoPreview.clearImage();
        photoPreview.addScrollPane();
	}

    private final void jbInit() throws Exception 
    {
        // The info grid puts captions in column 3 and values in column 4, rows 0 to 3. The values
        // carry weightx 1, so they take any extra width.
        infoPanel.setBorder(border);
        infoPanel.setLayout(layout);

        // -- Photo Name
        infoPanel.add(nameLabel, new GridBagConstraints(3, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 0), 0, 0));
        infoPanel.add(nameValue, new GridBagConstraints(4, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 8, 0, 4), 0, 0));

        // -- Original Size
        infoPanel.add(originalSizeLabel, new GridBagConstraints(3, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 0), 0, 0));
        infoPanel.add(originalSizeValue, new GridBagConstraints(4, 1, 1, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 8, 0, 4), 0, 0));

        // -- Printed Size
        infoPanel.add(printedSizeLabel, new GridBagConstraints(3, 2, 1, 1, 0.0D, 0.0D, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 0), 0, 0));
        infoPanel.add(printedSizeValue, new GridBagConstraints(4, 2, 1, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 8, 0, 4), 0, 0));
        
        // -- File Size
        infoPanel.add(fileSizeLabel, new GridBagConstraints(3, 3, 1, 1, 0.0D, 0.0D, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 0), 0, 0));
        infoPanel.add(fileSizeValue, new GridBagConstraints(4, 3, 1, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 8, 0, 4), 0, 0));
        
        this.setLayout(layout);
        // The outer grid holds the info box in row 0 with no vertical weight. The preview in row 1
        // has weightx and weighty 1, so it takes all the remaining space.
        this.add(infoPanel, new GridBagConstraints(0, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 0, 4), 0, 0));
        this.add(photoPreview, new GridBagConstraints(0, 1, 1, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(4, 4, 4, 4), 0, 0));
        infoPanel.setBorder(border);
    }

    public static final MessageFormat getDimensionFormatShort() 
    {
        return dimensionFormatShort;
    }

    public static final MessageFormat getDimensionFormatLong() 
    {
        return dimensionFormatLong;
    }

    public static final int getInstanceCount() 
    {
        return instanceCount;
    }

    /**
     * This is a plain static int without locking, and the shown constructor does not change it.
     * Both methods return the value after the change.
     */
    public static final int incrementInstanceCount() 
    {
        return ++instanceCount;
    }

    public static final int decrementInstanceCount()
    {
        return --instanceCount;
    }

    private static int instanceCount = 0;
    public GridBagLayout layout = new GridBagLayout();
    public JPanel infoPanel = new JPanel();
    public JLabel nameLabel = new JLabel(Messages.getLabel("CAPTION_PHOTO_NAME"));
    public JLabel nameValue = new JLabel();
    public JLabel originalSizeLabel = new JLabel(Messages.getLabel("CAPTION_PHOTO_ORIGINAL_SIZE"));
    public JLabel originalSizeValue = new JLabel();
    public JLabel printedSizeLabel = new JLabel(Messages.getLabel("CAPTION_PHOTO_PRINTED_SIZE"));
    public JLabel printedSizeValue = new JLabel();
    public JLabel fileSizeLabel = new JLabel(Messages.getLabel("CAPTION_FILE_SIZE"));
    public JLabel fileSizeValue = new JLabel();
	public PhotoPreviewPane photoPreview = new PhotoPreviewPane();
    public Dimension size = new Dimension();
    public ImageElement currentItem;
    /**
     * These are created once when the class loads, from Messages patterns, and shared by every
     * instance.
     */
    private static TitledBorder border = BorderFactory.createTitledBorder(Messages.getLabel("TITLE_PHOTO_BOX_INFO"));
    private static MessageFormat fileSizeFormat = new MessageFormat(Messages.getPattern("FORMATTED_CAPTION_FILE_SIZE"));
    private static MessageFormat dimensionFormatLong = new MessageFormat(Messages.getPattern("DIMENSION_FORMAT_LONG"));
    private static MessageFormat dimensionFormatShort = new MessageFormat(Messages.getPattern("DIMENSION_FORMAT_SHORT"));
}
