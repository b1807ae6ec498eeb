package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends every action event to the frame's showAboutDialog.
 */
public class ActionRelay implements ActionListener {
	public final AlbumEditorFrame target;

	public final void actionPerformed(ActionEvent event) {
		this.target.showAboutDialog(event);
	}

	public ActionRelay(AlbumEditorFrame proxyTarget) {
		this.target = proxyTarget;
	}
}
