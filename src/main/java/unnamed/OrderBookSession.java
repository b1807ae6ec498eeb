/*
 * Shows a background task's progress in a ProgressMonitor dialog. The first taskUpdated creates
 * the monitor with a 0 to 100 range, zero popup delays and either a cancel label or a blank panel
 * as its only option. Later calls, task start and stop events, and refresh all go through
 * updateProgress. That method finishes the stored task when the user cancels, and then either
 * posts a ProgressUpdater to the event thread or, in states 2, 3 or 4, closes the monitor and
 * stops the timer.
 */
package unnamed;

import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

public class OrderBookSession implements PageCollection {
  public OrderBookSession(Component component) {
    this(component, true);
  }

  public OrderBookSession(Component component, boolean createCancel) {
    this.component = component;
    showCancel = createCancel;
    updater = new ProgressUpdater(this);
  }

  public final void taskUpdated(BackgroundTask task) {
    this.task = task;

    // The monitor is built once and kept for every later update.
    if (progressMonitor == null) {
      // create progress monitor
      Object[] options;

      if (!showCancel) {
        options = new Object[] {new JPanel()};
        progressMonitor = new ProgressMonitor(component, task.getLabel(),
          "", options, 0, 100);
      }
      else {
        options = new Object[] {Messages.getString("ACTION_CANCEL")};
        progressMonitor = new ProgressMonitor(component, task.getLabel(),
          "", options, 0, 100);
      }

      progressMonitor.setMillisToDecideToPopup(0);
      progressMonitor.setMillisToPopup(0);
      timer = new Timer(5, new ButtonActionListener(this));
    }

    updateProgress(this.task);
  }

  public final void taskStarted(ListItem item) {
    if (item instanceof BackgroundTask)
      updateProgress((BackgroundTask) item);
  }

  public final void taskStopped(ListItem item) {
    if (item instanceof BackgroundTask)
      updateProgress((BackgroundTask) item);
  }

  public final void refresh() {
    if (task != null) updateProgress(task);  
  }

  public final void updateProgress(BackgroundTask task) {
    // Before the first taskUpdated there is no monitor and no stored task to act on.
    if (task == null || progressMonitor == null) return;

    // The argument is only tested for null; the cancel and state checks act on the task stored by
    // taskUpdated.
    if (progressMonitor.isCanceled()) this.task.finish();

    if ( !((this.task.getState() == 4) ||
      (this.task.getState() == 3) ||
      (this.task.getState() == 2)) ) {

      // ProgressUpdater touches Swing components, so it runs on the event thread through
      // invokeLater.
      try { SwingUtilities.invokeLater(updater); }
      catch (Exception e) { e.printStackTrace(); }
    } else {
      progressMonitor.close();
      timer.stop();
    }
  }

  public final static BackgroundTask getTask(OrderBookSession book) {
    return book.task;
  }

  public final static ProgressMonitor getMonitor(OrderBookSession book) {
    return book.progressMonitor;
  }

  private Component component = null;
  private ProgressMonitor progressMonitor = null;
  private Timer timer = null;
  private BackgroundTask task = null;
  private Runnable updater;
  private boolean showCancel;
}
