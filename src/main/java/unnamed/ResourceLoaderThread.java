package unnamed;

/**
 * Fetches the item for a request, imports it into the visitor and
 * hands it to the drop target.
 * Progress is tracked in the <CODE>ProgressTracker</CODE>.
 */
public class ResourceLoaderThread extends Thread
{


	public ResourceLoaderThread(PhotoDropListener inOwner, PageContainer inVisitor, ResourceRequest inRequest)
	{
		super();
		owner = inOwner;
		visitor = inVisitor;
		request = inRequest;
		// The id is read once here and later passed to finishRequest.
		requestId = inRequest.getId();
	}


	public final void run()
	{
		try
		{
			// Any failure is swallowed, including a visitor that is not a DataSource. The finally
			// block still stops the idle watcher and marks progress finished.
			PhotoDropListener.getTarget(owner).startLoading();
			MediaItem item = ResourceBanks.getCommonBank().fetch(request.getKey());
			if (item != null)
			{
				((DataSource)visitor).importItem(item);
				visitor.finishRequest(requestId);
				PhotoDropListener.getTarget(owner).addItem(item);
			}
		}
		catch (Exception ex)
		{
		}
		finally
		{
			IdleWatcher.stop();
			ProgressTracker.setFinished(true);
		}
	}


	public ResourceRequest request;
	public int requestId;
	public PageContainer visitor;
	public final PhotoDropListener owner;


}
