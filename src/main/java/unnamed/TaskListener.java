/*
 * Callback told when a list item starts and when it stops.
 */
package unnamed;

public interface TaskListener {

	void taskStarted( ListItem item );
	void taskStopped( ListItem item );
}
