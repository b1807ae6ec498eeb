package unnamed;

import com.obtalio.model.MeasuredValue;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * Panel that previews a given page style.
 * 
 * 
 */
public class PageStylePanel extends JPanel implements DialogHandler
{
    public PageStylePanel(Dimension frameSize) 
    {
        try 
        {
            // The size is set before the layout is built. Construction errors are only printed.
            setSize(frameSize);
            buildLayout();
        }
        catch (Exception e) 
        {
            e.printStackTrace();
        }
    }
    
   /**
     * Set 'fill' scaling factor of the preview so that the
     * available preview area is filled.
     * 
     */
    private final void fitPreview(Dimension viewSize)
    {
        try {
            // The larger ratio wins. A 600x400 view over a 300x300 preview gives 2.0 and 1.33, so
            // the scale becomes 2.0. Double division by a zero size yields infinity, not an
            // exception.
            double hScale = (double) viewSize.width / (double) preview.getWidth();
            double vScale = (double) viewSize.height / (double) preview.getHeight();

            MeasuredValue.setScale(hScale > vScale ? hScale : vScale);
        }
        catch (Exception e) 
        {
        }
    }
    
   /**
     * Assign a page to the 'preview' container.

     * @param value {@code Page} object (page style) to be previewed
     */
    public final void setValue(Object value)
    {
        // Anything other than a Page, including null, is ignored and leaves the current display
        // unchanged.
        if ((value != null) && (value instanceof Page)) 
        {
            page = (Page)value;
            styleNameValue.setText(page.getName());

            // display the page size

            MeasuredSize size = page.getSize();
            // The view size is read at the old scale, before fitPreview changes the global scale.
            Dimension viewSize = page.getSize().getPixelSize();
            // The global scale is changed only while the preview is built and is restored at the
            // end.
            double oldScale = MeasuredValue.getScale();

            fitPreview(viewSize);
            // The preview must be sized before the icon is created, because the icon takes the
            // preview's size.
            preview.setSize(page.getSize().getPointSize());
            validate();
            doLayout();

            ThumbnailIcon icon = new ThumbnailIcon(page, preview.getSize(), true);
            icon.setScale(2);

            // set new page reference
            preview.setIcon(icon);
    
            // display the page dimensions with their units

            try
            {
                // The argument order must match the placeholders {0} to {3} of the long dimension
                // format.
                Object[] args = new Object[4];
                args[0] = size.getWidth().formatValue();
                args[1] = size.getWidth().getUnitLabel();
                args[2] = size.getHeight().formatValue();
                args[3] = size.getHeight().getUnitLabel();
                sizeValue.setText(PageStylePanel.dimensionFormat.format(args));
            }
            catch (Exception e) 
            {
                // On any formatting failure the size label is cleared rather than left showing the
                // previous page.
                sizeValue.setText("");
            }
            MeasuredValue.setScale(oldScale);
        }
    }

    /**
     * Validate contents before closing the dialog.
     * 
     * @return {@code true} if valid
     */
    public final boolean isInputValid()
    {
        return true;
    }
    
    /**
     * Clears the page reference.
     * 
     */
    public final void accept() 
    {
        // Clearing the page reference is all that accepting does. isInputValid always returns
        // true.
        page = null;
    }
    
    /**
     * Construct user interface for the dialog.
     */
    private final void buildLayout() throws Exception
    {
        styleNameLabel.setText(Messages.getString("CAPTION_PAGE_STYLE_NAME"));
        sizeLabel.setText(Messages.getString("CAPTION_PAGE_SIZE"));

        // the preview uses a white background
        preview.setBackground(Color.white);

        // assign layout managers for the panels
        infoPanel.setLayout(gridLayout);
        // Labels sit right-aligned in column 1, and values take the extra width in column 2.
        infoPanel.add(styleNameLabel, 
            new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, 
            GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 0), 0, 0));
        infoPanel.add(styleNameValue, 
            new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, 
            GridBagConstraints.HORIZONTAL, new Insets(0, 8, 0, 4), 0, 0));
        infoPanel.add(sizeLabel, 
            new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, 
            GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 0), 0, 0));
        infoPanel.add(sizeValue, 
            new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, 
            GridBagConstraints.HORIZONTAL, new Insets(0, 8, 0, 4), 0, 0));
        setLayout(gridLayout);

        // assign panels for the dialog
        add(infoPanel, 
            new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, 
            GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));
        // The preview takes all extra space in both directions, inside 20-pixel insets.
        add(preview, 
            new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, 
            GridBagConstraints.BOTH, new Insets(20, 20, 20, 20), 0, 0));

        infoPanel.setBorder(PageStylePanel.pageStyleBorder);
        doLayout();
    }
   
    // layout managers
    public GridBagLayout gridLayout = new GridBagLayout();
    public BorderLayout borderLayout = new BorderLayout(10, 10);
    
    // panels and associated labels, non-edittable
    public JPanel infoPanel = new JPanel();
    public JLabel styleNameLabel = new JLabel();
    public JLabel styleNameValue = new JLabel();
    public JLabel sizeLabel = new JLabel();
    public JLabel sizeValue = new JLabel();
    public JLabel zoomLabel = new JLabel();
    
    // page preview (thumbnail)
    public JLabel preview = new JLabel();
    public Page page;

    /**
     * This static border is one instance shared by every panel.
     */
    private static TitledBorder pageStyleBorder = BorderFactory.createTitledBorder(Messages.getString("TITLE_PAGE_STYLE_INFO"));
    private static String zoomCaption = Messages.getString("CAPTION_ZOOM") + " ";
    private static MessageFormat dimensionFormat = new MessageFormat(Messages.getFormat("DIMENSION_FORMAT_LONG"));
}
