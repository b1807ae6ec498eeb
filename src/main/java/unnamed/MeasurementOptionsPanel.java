package unnamed;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

/**
 *  Dialog panel that states the measurement unit and allows to switch between millimeters and inches,
 *  and to toggle the low quality option.
 *
 *
 */
public class MeasurementOptionsPanel extends JPanel implements DialogHandler {

	private GridBagLayout layout = new GridBagLayout();

	private JPanel unitPanel = new JPanel();

	private ButtonGroup unitGroup = new ButtonGroup();

	private JRadioButton mmButton = new JRadioButton(Messages
			.getLabel("MM_UNIT")); //$NON-NLS-1$

	private JRadioButton inchButton = new JRadioButton(Messages
			.getLabel("INCH_UNIT")); //$NON-NLS-1$
	
	private JCheckBox lowQualityBox = new JCheckBox(
			Messages.getLabel("MENU_OPTIONS_LOW_QUALITY"));

	private int unitSetting;

	/**
	 * A failure while building is only printed, so the panel may be left partly built.
	 */
	public MeasurementOptionsPanel(Dimension parentSize ) {

		super();
		
		try {
			setSize(parentSize);
			buildLayout();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Build layout of dialog.
	 */
	private final void buildLayout() throws Exception {

		this.setLayout(layout);

		// Row 0 holds the low-quality box and row 1 holds the unit panel.
		add(lowQualityBox, new GridBagConstraints(0, // gridx
				0, // gridy
				1, // gridwidth
				1, // gridheight
				1.0, // weightx
				0.0, // weighty
				GridBagConstraints.WEST, // anchor
				GridBagConstraints.HORIZONTAL, // fill
				new Insets(10, 10, 10, 10), // insets
				0, // ipadx
				0));
				
		
		// add buttons to group
		unitGroup.add(mmButton);
		unitGroup.add(inchButton);

		// set border
		TitledBorder unitPanelBorder = new TitledBorder(BorderFactory
				.createEtchedBorder(), Messages
				.getLabel("CAPTION_MEASUREMENT_UNIT")); //$NON-NLS-1$
		unitPanel.setBorder(unitPanelBorder);

		// add buttons to button panel
		unitPanel.setLayout(layout);

		// Inches come first (row 0) and millimetres second (row 1).
		unitPanel.add(inchButton, new GridBagConstraints(0, // gridx
				0, // gridy
				1, // gridwidth
				1, // gridheight
				1.0, // weightx
				0.0, // weighty
				GridBagConstraints.WEST, // anchor
				GridBagConstraints.HORIZONTAL, // fill
				new Insets(10, 4, 0, 4), // insets
				0, // ipadx
				0));

		unitPanel.add(mmButton, new GridBagConstraints(0, // gridx
				1, // gridy
				1, // gridwidth
				1, // gridheight
				1.0, // weightx
				0.0, // weighty
				GridBagConstraints.WEST, // anchor
				GridBagConstraints.HORIZONTAL, // fill
				new Insets(4, 4, 10, 4), // insets
				0, // ipadx
				0));

		// add button panel to dialog
		add(unitPanel, new GridBagConstraints(0, // gridx
				1, // gridy
				1, // gridwidth
				1, // gridheight
				1.0, // weightx
				0.0, // weighty
				GridBagConstraints.WEST, // anchor
				GridBagConstraints.HORIZONTAL, // fill
				new Insets(30, 4, 10, 4), // insets
				0, // ipadx
				0));

	}

	
	/* (non-Javadoc)
	 * @see unnamed.DialogHandler#setValue(java.lang.Object)
	 */
	public final void setValue(Object newValue) {

		// The argument is ignored; all values come from Settings.
		lowQualityBox.setSelected(Settings.getInstance().isLowQuality());
		
		// Remembered so isInputValid writes the unit back only when the user changed it.
		unitSetting = Settings.getInstance().getMeasurementUnit();

		// 1 = millimeters, 2 = inches
		if (unitSetting == 1) {
			mmButton.setSelected(true);
		} else {
			inchButton.setSelected(true);
		}

	}

	
	/* (non-Javadoc)
	 * @see unnamed.DialogHandler#isInputValid()
	 */
	public final boolean isInputValid() {
		
		// The low-quality setting is stored only while the box is visible.
		if (lowQualityBox.isVisible()){
			Settings.getInstance().setLowQuality(lowQualityBox.isSelected());
					
		}
		
		// Writes only when the selection differs from what setValue loaded. A stored value other
		// than 1 or 2 is never overwritten here.
		if (unitSetting == 1 && !mmButton.isSelected() || 
			unitSetting == 2 && !inchButton.isSelected()) {
			Settings.getInstance().setMeasurementUnit(
					mmButton.isSelected() ? 1
							: 2);
		}
		
		// always true
		return true;
	}

	
	/* (non-Javadoc)
	 * @see unnamed.DialogHandler#accept()
	 */
	public final void accept() {
		
		// nothing to do
	}
}
