package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends every action event to the frame's confirmExit.
 */
public class ActionForwarder implements ActionListener {
	public final AlbumEditorFrame target;

	public final void actionPerformed(ActionEvent event) {
		this.target.confirmExit(event);
	}

	public ActionForwarder(AlbumEditorFrame proxyTarget) {
		this.target = proxyTarget;
	}
}
