/*
 * When run, marks the owner's drop event complete and passes the owner's copyAction as the success
 * flag.
 */
package unnamed;

/**
 * Completes the current drop operation.
 */
public class DropCompletionTask implements Runnable
{


	public final void run()
	{
		owner.event.dropComplete(owner.copyAction);
	}


	public DropCompletionTask(DropRunner inOwner)
	{
		super();
		owner = inOwner;
	}


	public final DropRunner owner;


}
