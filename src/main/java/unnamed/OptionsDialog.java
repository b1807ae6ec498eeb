package unnamed;

import com.obtalio.model.MeasuredValue;

import java.awt.Dimension;
import java.awt.Frame;

/**
 * Tools > Options: the measurement unit and the low quality option. On OK the chosen unit is
 * applied and the window repainted.
 */
public class OptionsDialog
	extends OkCancelDialog
{
	public OptionsDialog(Frame frame)
    {
		super(frame, Messages.getLabel("WINDOW_TITLE_OPTIONS"));

		setSize(defaultSize);
		setContent(optionsPanel);
		setResizable(false);
	}

	/**
	 * The panel stores the settings; the stored unit then becomes the unit sizes are shown in.
	 */
	public final boolean isInputValid()
	{
		if (!super.isInputValid())
			return false;

		MeasuredValue.setUnit(Settings.getInstance().getDefaultUnit());
		getOwner().repaint();
		return true;
	}

    private static Dimension defaultSize = new Dimension(300, 250);

    private MeasurementOptionsPanel optionsPanel = new MeasurementOptionsPanel(defaultSize);
}
