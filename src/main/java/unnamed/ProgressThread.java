/*
 * Daemon thread that, once started, posts a ProgressBarUpdater to the event thread every 100 ms
 * until its stopped flag is set, then posts one ValueUpdater. Each instance adds itself to a
 * static list when built, and stopAll flags every listed thread and empties that list. The static
 * accessors take a thread and return its bar, step size and current value, or set that value.
 */
package unnamed;

import java.util.Vector;

import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * Animates a progress bar in steps until stopAll is called, then resets it to its minimum.
 */
public class ProgressThread extends Thread {

    /**
     * Threads built since the last stopAll; a thread that was never started also waits here until
     * then.
     */
    private static Vector running = new Vector();

    private JProgressBar progressBar;
    private int stepSize;
    private int currentValue;
    private boolean stopped = false;

    public ProgressThread(JProgressBar progressBar, int stepSize) {
        this.progressBar = progressBar;
        this.stepSize = stepSize;
        this.currentValue = progressBar.getMinimum();
        setDaemon(true);
        running.addElement(this);
    }

    public final void run() {
        while (!stopped) {
            SwingUtilities.invokeLater(new ProgressBarUpdater(this));
            try {
                // The 100 ms sleep paces the animation; an interrupt only cuts one pause short,
                // and the loop checks the flag again.
                Thread.sleep(100);
            } catch (InterruptedException ex) {
            }
        }
        SwingUtilities.invokeLater(new ValueUpdater(this));
    }

    /**
     * Stops every running animation.
     */
    public static final void stopAll() {
        for (int i = 0; i < running.size(); i++) {
            ((ProgressThread) running.elementAt(i)).stopped = true;
        }
        running.removeAllElements();
    }

    public static final int getStepSize(ProgressThread t) { return t.stepSize; }

    public static final int getCurrentValueOf(ProgressThread t) { return t.currentValue; }

    public static final void setCurrentValue(ProgressThread t, int value) { t.currentValue = value; }

    public static final int getMaxValue(ProgressThread t) { return t.progressBar.getMaximum(); }

    public static final int getMinValue(ProgressThread t) { return t.progressBar.getMinimum(); }

    public static final JProgressBar getProgressBar(ProgressThread t) { return t.progressBar; }
}
