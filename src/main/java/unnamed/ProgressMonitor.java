/*
 * Pops up a modal progress dialog only when a task looks slow. setProgress records each value and
 * closes the dialog at or past the maximum. Otherwise it acts only on steps of at least one
 * increment; the first such step after the decide delay estimates the total time and builds the
 * dialog through OptionPane when that estimate reaches the popup delay. Once the dialog exists,
 * later steps only move its bar. The option table and the cancel flag are static and are shared
 * with OptionPane and OptionWindowListener.
 */
package unnamed;

import java.awt.Component;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

public class ProgressMonitor {
  public ProgressMonitor(Component parentComponent,
    Object message, String note, Object[] options, int min, int max) {

    this(parentComponent, message, note, options, min, max, null);
  }

  private ProgressMonitor(Component parentComponent,
    Object message, String note, Object[] options, int min, int max,
    ProgressMonitor parentMonitor) {

    this.min = min;
    this.max = max;
    this.options = options;
    this.parentComponent = parentComponent;
    // One percent of the range, rounded down, with a minimum of 1: 0 to 1000 gives 10, and 0 to 50
    // gives 0, which is raised to 1.
    this.increment = (max - min) / 100;

    if (increment < 1)
      increment = 1;

    current = min;
    this.message = message;
    this.note = note;

    if (parentMonitor != null) {
      // A child monitor joins the topmost monitor of its chain and takes its start time and
      // dialog.
      parent = (parentMonitor.parent != null) ? parentMonitor.parent : parentMonitor;
      startTime = parent.startTime;
      dialog = parent.dialog;
    }
    else {
      startTime = System.currentTimeMillis();
    }
  }

  public final void setProgress(int nv) {
    current = nv;

    if (nv >= max) {
      close();
    } else if (nv >= lastValue + increment) {
      lastValue = nv;

      if (progressBar != null) {
        progressBar.setValue(nv);
      }
      else {
        long millisToDecideToPopup = (int)
          (System.currentTimeMillis() - startTime);

        if (millisToDecideToPopup >= startDelay) {
          int millisToPopup;

          // Elapsed time is scaled by range over progress: 600 ms at 20 of 0 to 100 projects 3000
          // ms, which passes the default 2000 ms popup delay. Progress still at min uses the delay
          // itself and so always pops up.
          if (nv > min) {
            millisToPopup = (int) ((millisToDecideToPopup * (max - min)) /
              (nv - min));
          }
          else {
            millisToPopup = showDelay;
          }

          if (millisToPopup >= showDelay) {
            progressBar = new JProgressBar();
            progressBar.setMinimum(min);
            progressBar.setMaximum(max);
            progressBar.setValue(nv);

            if (note != null) messageLabel = new JLabel(note);

            optionPane = new OptionPane(new Object[] {message,
              messageLabel, progressBar} );

            dialog = optionPane.createDialog(parentComponent,
              Messages.getString("WINDOW_TITLE_PROGRESS"));
            // The dialog is modal, so this call blocks until it closes.
            dialog.show();
          }
        }
      }
    }
  }

  public final void close() {
    // A worker thread hands the close to the event thread, where the modal dialog runs.
    if (!SwingUtilities.isEventDispatchThread()) {
      SwingUtilities.invokeLater(this::close);
      return;
    }
    if (dialog != null) {
      dialog.setVisible(false);
      dialog.dispose();
      dialog = null;
      // Clearing the pane and the bar lets a later setProgress build a fresh dialog.
      optionPane = null;
      progressBar = null;
    }
  }

  public final boolean isCanceled() {
    // Without a dialog, not even the shared flag counts as cancel.
    if (optionPane == null) return false;

    Object value = optionPane.getValue();
    String cancelText = Messages.getString("ACTION_CANCEL");

    // The static flag is shared, so a window close in any monitor's dialog cancels here too.
    if ((value != null) && (cancelText != null) &&
      Messages.equalsText(value.toString(), cancelText) ||
      (cancelled == true) ) {

      return true;
    }

    return false;
  }

  public final void setMillisToDecideToPopup(int millisToDecideToPopup) {
    startDelay = millisToDecideToPopup;
  }

  public final void setMillisToPopup(int millisToPopup) {
    showDelay = millisToPopup;
  }

  public final void setNote(String n) {
    note = n;
    if (messageLabel != null) messageLabel.setText(n);
  }

  public final static Object[] getOptions() {
    return options;
  }

  public final static boolean setCancelled(boolean mode) {
    return (cancelled = mode);
  }

  private int startDelay = 500;
  private int showDelay = 2000;
  private int min, max, current, lastValue, increment;
  private long startTime;
  private Object message;
  private String note;
  private Component parentComponent;
  private JDialog dialog;
  private JOptionPane  optionPane;
  private JProgressBar progressBar;
  private JLabel messageLabel;
  private ProgressMonitor parent;
  private static Object[] options = null;
  private static boolean cancelled = false;
}
