/*
 * Base for long-running list items whose work() runs on a TaskThread created at construction and
 * launched by start(); subclasses supply work, progress, status and completion.
 */
package unnamed;

public abstract class BackgroundTask extends ListItem {

	protected String label = null;
	protected int limit = 0;
	private TaskThread thread = null;

	protected BackgroundTask( PageCollection owner, String label, int limit ) {

		super( owner );

		this.label = label;
		this.limit = limit;
		// The thread is made once, so start() may be called only once; a second Thread.start
		// throws IllegalThreadStateException.
		thread = new TaskThread( this );
	}

	public final void setPriority( int priority ) { thread.setPriority( priority ); }

	public abstract void work();
	public abstract double getProgress();
	public abstract String getStatus();
	public final String getLabel() { return label; }

	public abstract boolean isDone();
	
	/* runs work() on the task's own thread */
	public final void start() { thread.start(); }
}
