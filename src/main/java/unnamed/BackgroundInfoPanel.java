/*
 * Shows a background's preview image in the center, with a titled box above it giving the
 * background's name and its width and height with units. setValue takes either a Page, which is
 * unwrapped to its background, or a Background; any other value leaves the panel as it was. accept
 * clears the preview image, and isInputValid always passes. The border and the dimension format
 * are static, so every instance shares them.
 */
package unnamed;

import java.awt.BorderLayout;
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
 * Wraps a preview for a background with some background information like name and size.
 * 
 */
public class BackgroundInfoPanel extends JPanel implements DialogHandler {

/**
 * One border object serves every instance of this panel.
 */
private static TitledBorder backgroundBorder = BorderFactory.createTitledBorder(
			Messages.getLabel("TITLE_BACKGROUND_INFO")); //$NON-NLS-1$


public GridBagLayout infoLayout = new GridBagLayout();

public PhotoPreviewPane preview = new PhotoPreviewPane();

public BorderLayout mainLayout = new BorderLayout(10, 10);

public JPanel infoPanel = new JPanel();

public JLabel nameCaption = new JLabel();

public JLabel backgroundNameValue = new JLabel();

public JLabel sizeCaption = new JLabel();

public JLabel dimensionsValue = new JLabel();

/**
 * The pattern is filled with four arguments in the order setValue builds them: width value, width
 * unit, height value, height unit.
 */
private static MessageFormat dimensionFormat = new MessageFormat(Messages
.getPattern("DIMENSION_FORMAT_LONG")); //$NON-NLS-1$

/**
 * Constructor. Creates layout.
 */
public BackgroundInfoPanel(Dimension parentSize) {

	super();
	// Exceptions from building the layout are only printed, so the constructor never throws.
	try {
		setSize(parentSize);
			
		buildUi();

	} catch (Exception e) {
		e.printStackTrace();
	}
}

public final void accept() {
	preview.clearImage();
}


public final void setValue(Object newValue) {

	// A Page is replaced by its background, so callers may pass either type.
	if (newValue instanceof Page) {
		newValue = ((Page) newValue).getBackground();
	}
	
	// A null or non-Background value, including a Page with no background, leaves the previous
	// contents shown.
	if (newValue != null && newValue instanceof Background) {
	
		validate();
		
		doLayout();
		
		Background bg = (Background) newValue;
		
		Photo background = bg.getPhoto();
		
		preview.showImage(background, bg.getRotation());
		
		backgroundNameValue.setText(bg.getName());
		
		MeasuredSize size = bg.getSize();
		
		try {
		
			// If the size or one of its parts is null, the call fails inside the try and the
			// dimensions line is blanked.
			Object[] dimArgs = {size.getWidth().formatValue(),
					size.getWidth().getUnitLabel(),
					size.getHeight().formatValue(),
					size.getHeight().getUnitLabel()};
			
			dimensionsValue.setText(dimensionFormat.format(dimArgs));
			
		} catch (Exception e) {
			dimensionsValue.setText(""); //$NON-NLS-1$
		}
	}
}

public final boolean isInputValid() {
	// always true
	return true;
}

/**
 * Builds UI components.
 */
private final void buildUi() throws Exception {
	
	nameCaption.setText(Messages.getLabel("CAPTION_BACKGROUND_NAME")); //$NON-NLS-1$
	sizeCaption.setText(Messages.getLabel("CAPTION_BACKGROUND_SIZE")); //$NON-NLS-1$
		
	infoPanel.setLayout(infoLayout);
		
	// Captions sit in column 1 and are anchored east. Values sit in column 2 with weightx 1.0, so
	// the values take any extra width.
	infoPanel.add(nameCaption, new GridBagConstraints(1, //gridx
			0, // gridy
			1, // gridwidth
			1, // gridheight
			0.0, // weightx
			0.0, // weighty
			GridBagConstraints.EAST, // anchor
			GridBagConstraints.HORIZONTAL, // fill
			new Insets(0, 4, 0, 0), // insets
			0, // ipadx
			0)); // ipady
		
	infoPanel.add(backgroundNameValue, new GridBagConstraints(2, //gridx
			0, // gridy
			1, // gridwidth
			1, // gridheight
			1.0, // weightx
			0.0, // weighty
			GridBagConstraints.WEST, // anchor
			GridBagConstraints.HORIZONTAL, // fill
			new Insets(0, 8, 0, 4), // insets
			0, // ipadx
			0)); // ipady
			
		infoPanel.add(sizeCaption, new GridBagConstraints(1, //gridx
				1, // gridy
				1, // gridwidth
				1, // gridheight
				0.0, // weightx
				0.0, // weighty
				GridBagConstraints.EAST, // anchor
				GridBagConstraints.HORIZONTAL, // fill
				new Insets(0, 4, 0, 0), // insets
				0, // ipadx
				0)); // ipady
			
		infoPanel.add(dimensionsValue, new GridBagConstraints(2, //gridx
				1, // gridy
				1, // gridwidth
				1, // gridheight
				1.0, // weightx
				0.0, // weighty
				GridBagConstraints.WEST, // anchor
				GridBagConstraints.HORIZONTAL, // fill
				new Insets(0, 8, 0, 4), // insets
				0, // ipadx
				0)); // ipady
							
		this.setLayout(mainLayout);
		
		// The preview in CENTER takes the space left after the info box in NORTH.
		add(preview, BorderLayout.CENTER);
		add(infoPanel, BorderLayout.NORTH);
		
		infoPanel.setBorder(backgroundBorder);		
	}
}
