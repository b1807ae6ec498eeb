package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class ShowPropertiesAction extends AbstractAction {

	public ActionTarget primary;
	public ActionTarget secondary;

	public ShowPropertiesAction() {
		super(Messages.getString("ACTION_SHOW_PROPERTIES"));
	}

	public final void setTargets(ActionTarget primary, ActionTarget secondary) {
		this.primary = primary;
		this.secondary = secondary;
	}

	/**
	 * The progress tracker stays off while the properties are shown. It is toggled even when both
	 * targets are null.
	 */
	public final void actionPerformed(ActionEvent ae) {
		ProgressTracker.setDragEnabled(false); // Disable progress tracker

		// The primary target wins. Either way, the secondary target is passed as the argument.
		if (primary != null) {
			// 1. Try opening properties for primary action source
			primary.accept(secondary);
		} else if (secondary != null) {
			// 2. Try opening properties for secondary action source
			secondary.accept(secondary);
		}
		ProgressTracker.setDragEnabled(true); // Enable progress tracker
	}
}
