package unnamed;

/**
 * Fetches the item for a request, imports it into the visitor and
 * hands it to the drop target.
 * Progress is tracked in the <CODE>ProgressTracker</CODE>.
 */
public class ResourceLoaderThread extends Thread
{


	public ResourceLoaderThread(PhotoDropListener inOwner, PageContainer inVisitor, ImageTransferable inRequest)
	{
		super();
		owner = inOwner;
		visitor = inVisitor;
		request = inRequest;
		// The kind is read once here and later passed to setRotation.
		requestKind = inRequest.getKind();
	}


	public final void run()
	{
		try
		{
			// Any failure is printed to the error report, including a visitor that is not a
			// DataSource. The finally block still stops the idle watcher and marks progress finished.
			PhotoDropListener.getTarget(owner).refreshView();
			MediaItem item = ResourceBanks.getCommonBank().findByFingerprint(request.getData());
			if (item != null)
			{
				((DataSource)visitor).importItem(item);
				visitor.setRotation(requestKind);
				PhotoDropListener.getTarget(owner).onItemImported(item);
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			IdleWatcher.stop();
			ProgressTracker.setDragEnabled(true);
		}
	}


	public ImageTransferable request;
	public int requestKind;
	public PageContainer visitor;
	public final PhotoDropListener owner;


}
