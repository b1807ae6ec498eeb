/*
 * Advances the progress bar of a ProgressThread by one step, and wraps back to the minimum when
 * the next step would pass the maximum.
 */
package unnamed;

public class ProgressBarUpdater
    implements Runnable
{
    public ProgressBarUpdater(ProgressThread parent) 
    {
        animator = parent;
    }

    public final void run() 
    {
        // For example, with min 0, max 100 and step 30, the values go 0, 30, 60, 90, then 0,
        // because 90+30=120 is greater than 100. A step that lands exactly on max is still taken.
        if ((ProgressThread.getStepSize(animator)+ProgressThread.getCurrentValueOf(animator)) 
            <= ProgressThread.getMaxValue(animator)) 
        {
            ProgressThread.setCurrentValue(animator, ProgressThread.getCurrentValueOf(animator)+ProgressThread.getStepSize(animator));
            ProgressThread.getProgressBar(animator).setValue(ProgressThread.getCurrentValueOf(animator));
        }
        else 
        {
            // restart from the minimum
            ProgressThread.setCurrentValue(animator, ProgressThread.getMinValue(animator));
            ProgressThread.getProgressBar(animator).setValue(ProgressThread.getCurrentValueOf(animator));
        }
    }

    public final ProgressThread animator;
}
