package unnamed;

import java.awt.Dimension;
import java.awt.datatransfer.Transferable;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

/**
 * Provides a GUI for album catalogue rotation actions.
 *
 */
public class RotatingItemPanel extends PhotoLabel implements ItemGroup {

	/**
	 * One dialog is shared by every panel and created on first use.
	 */
	private static PropertiesDialog propertiesDialog = null;
	private int rotation = 0;
	private FitMode bounds = new FitMode(0);
	public static Border raisedBorder = BorderFactory.createRaisedBevelBorder();

	/**
	 * The source must be a Photo. Its stored rotation sets the initial angle before the icon is
	 * rendered.
	 */
	public RotatingItemPanel(MediaItem source, Dimension size) {
		super(source, size);
		setRotation(((Photo) source).getRotationAngle());
		activate();
		setBorder(raisedBorder);
	}

	/**
	 * These turn the destination through its own rotateMinus90 and rotatePlus90. This panel itself is
	 * not changed.
	 */
	public final void rotateMinus90(ItemGroup destination) {
		destination.rotateMinus90();
	}

	public final void rotatePlus90(ItemGroup destination) {
		destination.rotatePlus90();
	}

	public final void rotateMinus90() {
		// Rotate by -90 degrees
		Photo item = getModel();
		int status = item.getFileStatus();
		// Only status 0 rotates. Any other status goes to the warning instead.
		if (status == 0) {
			// Java's % keeps the sign, so 0 gives -90 here. The stored angle therefore ranges from
			// -270 to 270.
			setRotation((getRotation() - 90) % 360);
			getRotationModel().setRotation(getRotation());
			ThumbnailLayout.getInstance().rotateIconClockwise(this);
		} else {
			applyAction(item, status);
		}
	}

	public final void rotatePlus90() {
		// Rotate by +90 degrees
		Photo item = getModel();
		int status = item.getFileStatus();
		if (status == 0) {
			// 270 + 90 wraps to 0.
			setRotation((getRotation() + 90) % 360);
			getRotationModel().setRotation(getRotation());
			ThumbnailLayout.getInstance().rotateIconCounterClockwise(this);
		} else {
			applyAction(item, status);
		}
	}

	private final Photo getModel() {
		return (Photo) getItem();
	}

	/**
	 * The idle watcher is interrupted both before and after. The error state is cleared first, so
	 * only errors raised during this call block the dialog.
	 */
	public final void accept(ActionTarget target) {
		// Stop idle watcher from running
		IdleWatcher.stop();

		// Clear error since last cycle
		ErrorReportStream.resetError();

		// Check model reference for errors
		Photo item = getModel();
		int status = item.getFileStatus();
		if (status != 0) {
			applyAction(item, status);
		}

		// Create the properties dialog on first use
		if (propertiesDialog == null) {
			propertiesDialog = new PropertiesDialog(AppState.getMainFrame());
		}
		propertiesDialog.setPhoto(getRotationModel());

		// Report pending errors instead of opening the dialog
		if (ErrorReportStream.hasError()) {
			ErrorReportStream.showErrorDialog();
		} else {
			propertiesDialog.setVisible(true);
		}

		IdleWatcher.stop();
	}

	public final Photo getRotationModel() {
		return (Photo) getItem();
	}

	public final void setRotation(int rotation) {
		this.rotation = rotation;
	}

	public final int getRotation() {
		return rotation;
	}

	public final void activate() {
		ThumbnailLayout.getInstance().renderIcon(this, getSize(), getRotationModel(), rotation);
	}

	/**
	 * Returns null after showing the warning when the file status is not 0, which cancels the
	 * transfer.
	 */
	public final Transferable createTransferable() {
		// Evaluate disk status before setting source model reference
		Photo item = getModel();
		int status = item.getFileStatus();
		if (status == 0) {
			return super.createTransferable();
		} else {
			applyAction(item, status);
		}
		return null;
	}

	/**
	 * Main frame controls are disabled while the warning is shown and the chosen action is
	 * applied.
	 */
	private final void applyAction(Photo faulty, int status) {
		AppState.getMainFrame().setEnabled(false);
		boolean action = AlbumValidator.showImageWarning(faulty, status);
		AlbumValidator.deleteImage(faulty, action);
		AppState.getMainFrame().setEnabled(true);
	}
}
