/*
 * Thread that runs one BackgroundTask's work() method.
 */
package unnamed;

class TaskThread extends Thread {

	private BackgroundTask task = null;

	TaskThread( BackgroundTask task ) {

		this.task = task;
	}

	public final void run() { task.work(); }
}
