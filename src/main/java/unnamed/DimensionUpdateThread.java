package unnamed;

/**
 * Updates the content of the <CODE>dimensionValue</CODE> component with
 * the native dimensions of the given <CODE>Photo</CODE>.
 */
public class DimensionUpdateThread extends Thread
{


	public DimensionUpdateThread(PhotoInfoPanel inOwner, Photo inSource, int inRotation)
	{
		super();
		owner = inOwner;
		source = inSource;
		rotation = inRotation;
	}


	public final void run()
	{
		// Counted before waiting for the lock, so a newer update makes a running one skip its
		// remaining steps.
		PhotoInfoPanel.incrementInstances();
		synchronized (owner.thumbnailPane)
		{
			try {
			owner.thumbnailPane.removeScrollPane();
			// Work is skipped while other updates are running.
			if (PhotoInfoPanel.getInstanceCount() == 1 && PhotoInfoPanel.isLoading(owner))
			{
				owner.thumbnailPane.showImage(source, rotation);
			}
			// Checked again after loading, since a newer update may have started meanwhile.
			if (PhotoInfoPanel.getInstanceCount() == 1 && PhotoInfoPanel.isLoading(owner))
			{
				int width = owner.thumbnailPane.getThumbnailWidth();
				int height = owner.thumbnailPane.getThumbnailHeight();
				try
				{
					// The arguments are width, an empty string, height and the pixel unit text. A
					// formatting failure blanks the field.
					Object args[] =
					{
						new Integer(width), "", new Integer(height), Messages.getString("DIMENSION_FORMAT_PIXELS")
					};
					owner.dimensionValue.setText(PhotoInfoPanel.getDimensionFormat().format(args));
				}
				catch (Exception ex)
				{
					owner.dimensionValue.setText("");
				}
				owner.thumbnailPane.addScrollPane();
			}
			} finally {
			// Runs even when loading fails, so later updates are not skipped.
			PhotoInfoPanel.decrementInstances();
			}
		}
		owner.repaint();
	}


	private Photo source;
	private int rotation;
	public final PhotoInfoPanel owner;


}
