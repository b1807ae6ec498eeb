/*
 * Resets its ProgressThread's current value to the thread's minimum, then sets the thread's
 * progress bar to the step size.
 */
package unnamed;

public class ValueUpdater implements Runnable {
    public final ProgressThread owner;

    public final void run() {
     ProgressThread.setCurrentValue(this.owner, ProgressThread.getMinValue(this.owner));
     ProgressThread.getProgressBar(this.owner).setValue(ProgressThread.getStepSize(this.owner));
    }

	public ValueUpdater(ProgressThread progressThread) {
		this.owner = progressThread;
	}

}
