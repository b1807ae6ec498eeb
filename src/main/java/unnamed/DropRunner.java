package unnamed;

import java.awt.dnd.DropTargetDropEvent;

import javax.swing.SwingUtilities;

/**
 * Identifies a thread containing information about a event initiated by drop target DnD
 *
 */

public class DropRunner extends Thread {

	public DropTargetDropEvent event;
	public boolean copyAction;

	public DropRunner(DropTargetDropEvent event, boolean copyAction) {
		this.event = event;
		this.copyAction = copyAction;
	}

	/**
	 * This thread only schedules the completion. The actual work runs later on the event dispatch
	 * thread.
	 */
	public final void run() {
		SwingUtilities.invokeLater(new DropCompletionTask(this));
	}
}
