package unnamed;

import java.awt.datatransfer.Transferable;

/**
 * Callbacks used by ProgressTracker: build the payload, prepare when a drag starts, and report
 * whether the drop succeeded.
 */
public interface DragHost {
  public Transferable createTransferable();
  public void prepareDrag();
  public void onDragFinished(boolean success);
}
