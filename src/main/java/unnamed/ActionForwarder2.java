/*
 * Forwards each action event it receives to the close-click handler of the viewport panel given at
 * construction.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ActionForwarder2 implements ActionListener {
	public final ViewportPanel target;

	public final void actionPerformed(ActionEvent event) {
		this.target.onCloseClicked(event);
	}

	public ActionForwarder2(ViewportPanel proxyTarget) {
		this.target = proxyTarget;
	}
}
