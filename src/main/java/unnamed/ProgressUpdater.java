/*
 * Event-thread step that copies the session task's status and progress, truncated to int, into its
 * monitor.
 */
package unnamed;

public class ProgressUpdater implements Runnable {
  public final void run() {
    OrderBookSession.getMonitor(owner).setNote(
      OrderBookSession.getTask(owner).getStatus());
    OrderBookSession.getMonitor(owner).setProgress(
      (int) OrderBookSession.getTask(owner).getProgress());
  }
  public ProgressUpdater(OrderBookSession owner) {
    this.owner = owner;
  }
  
  public final OrderBookSession owner;
}
