package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Encapsulates a clockwise/anticlockwise rotation (90&deg;) action.
 *
 */
public class RotateAction extends AbstractAction {

	private static Icon clockwiseIcon;
	private static Icon counterClockwiseIcon;

	public ItemGroup source;
	public ItemGroup destination;
	public int direction;

	static {
		try {
			// The icons are resolved through class RotateAction. Any failure leaves both icons null and
			// the action without an icon.
			clockwiseIcon = new ImageIcon(Class.forName("unnamed.RotateAction").getResource("/images/rotateClockWise.gif"));
			counterClockwiseIcon = new ImageIcon(Class.forName("unnamed.RotateAction").getResource("/images/rotateCounterClockWise.gif"));
		} catch (Exception ex) {
			// Use no icon
		}
	}

	public RotateAction(int direction) {
		this(Messages.getString("ACTION_ROTATE"), direction);
	}

	public RotateAction(String name, int direction) {
		// Direction 0 gets the clockwise icon. Every other value gets the counter-clockwise one.
		super(name, (direction == 0) ? clockwiseIcon : counterClockwiseIcon);
		this.direction = direction;
	}

	public final void setTargets(ItemGroup source, ItemGroup destination) {
		this.source = source;
		this.destination = destination;
	}

	public final void actionPerformed(ActionEvent ae) {
		// Ignore the action while source or destination is unset
		if (source != null && destination != null) {
			AppState.getMainFrame().setBusy(true);

			// Only -1 and 0 act. Any other direction only toggles the busy state.
			switch (direction) {
				case -1	: {
					// Rotate anticlockwise action
					source.rotatePlus90(destination);
					break;
				}
				case 0	: {
					// Rotate clockwise action
					source.rotateMinus90(destination);
					break;
				}
			}

			AppState.getMainFrame().setBusy(false);
		}
	}
}
