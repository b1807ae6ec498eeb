/*
 * A TaskListener that is also told when a BackgroundTask updates.
 */
package unnamed;

public interface PageCollection extends TaskListener {

	public void taskUpdated( BackgroundTask taskRef );
}
