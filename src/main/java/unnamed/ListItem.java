package unnamed;

/**Base class of items that can be started and finished
 * and that report their state to an owning listener.
 */

public abstract class ListItem {

	protected TaskListener owner = null;
	/**
	 * Starts at 0 and changes only when a subclass sets it.
	 */
	protected int state = 0;
	protected String description = new String();
	

	protected ListItem( TaskListener owner ) { this.owner = owner; }

	public abstract void start();
	public abstract void finish();

	public final int getState() { return state; }
}
