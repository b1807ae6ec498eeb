/*
 * Shows a background's photo as a thumbnail, with rotation 0 when there is no photo. On accept it
 * opens a background-properties dialog, which is created on first use and shared by all instances.
 */
package unnamed;

import java.awt.Dimension;

public class CoverPageComponent extends PhotoLabel {

	private static BackgroundPropertiesDialog coverDialog = null;

	public CoverPageComponent(MediaItem item, Dimension size) {
		super(item, size);
		activate();
	}

	public final void accept(ActionTarget target) {
		IdleWatcher.stop();
		if (coverDialog == null) {
			coverDialog = new BackgroundPropertiesDialog(AppState.getMainFrame());
		}
		coverDialog.showData((Background) getItem());
		coverDialog.setVisible(true);
		IdleWatcher.stop();
	}

	public final void activate() {
		Photo photo = ((Background) getItem()).getPhoto();
		ThumbnailLayout.getInstance().renderIcon(
				this, getSize(), photo,
				(photo == null ? 0 : photo.getRotationAngle()));
	}
}
