/*
 * Endless thread that sleeps for one refresh interval, then has its selector check photos if auto
 * refresh is on and the main frame is not busy.
 */
package unnamed;

public class RefreshTask extends Thread {
  public RefreshTask(PhotoSelector owner) {
    this.owner = owner;
  }

  /**
   * Runs the periodic check while auto refresh is enabled.
   */
  public final void run() {
    while (true) {
      sleepInterval();

      if (PhotoSelector.isAutoRefresh() &&
        !AppState.getMainFrame().isBusy()) {

        owner.checkPhotos();
      }
    }
  }

  private final void sleepInterval() {
    try { 
      Thread.sleep(PhotoSelector.getRefreshInterval(owner));
    }
    catch (InterruptedException e) {
      // An interrupt only ends the current sleep early; the loop goes on.
      e.printStackTrace();
    }
  }

  public final PhotoSelector owner;
}
