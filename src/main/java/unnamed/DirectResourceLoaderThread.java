package unnamed;

/**
 * Fetches a fresh copy of an item and imports it into a data source
 * directly.
 * Progress is tracked in the <CODE>ProgressTracker</CODE>.
 */
public class DirectResourceLoaderThread extends Thread
{


	public DirectResourceLoaderThread(PhotoDropListener inOwner, DataSource inVisitor, MediaItem inRequest)
	{
		super();
		owner = inOwner;
		visitor = inVisitor;
		request = inRequest;
	}


	public final void run()
	{
		try
		{
			PhotoDropListener.getTarget(owner).refreshView();
			// The bank is picked by the request's runtime class and asked for the item with the
			// same fingerprint. The fetched item, not the request, is imported.
			MediaItem item = ResourceBanks.getBankFor(request.getClass()).findByFingerprint(request.getFingerprint());
			if (item != null)
			{
				visitor.importItem(item);
				PhotoDropListener.getTarget(owner).onItemImported(item);
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			// Runs even when the fetch fails or finds nothing.
			IdleWatcher.stop();
			ProgressTracker.setDragEnabled(true);
		}
	}


	public DataSource visitor;
	public MediaItem request;
	public final PhotoDropListener owner;


}
