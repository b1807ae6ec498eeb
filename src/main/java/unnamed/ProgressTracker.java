/*
 * Turns copy-or-move drag gestures on a host component into drags of the host's transferable. A
 * static flag shared by all trackers allows one drag at a time. A recognized gesture clears the
 * flag, and this class sets it again only when the host offers no transferable or a drop fails.
 * The host is cast to Component, so it must be one.
 */
package unnamed;

import java.awt.Component;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;

public class ProgressTracker extends DragSource implements
  DragSourceListener, DragGestureListener {
  public ProgressTracker(DragHost host) {
    super();

    this.host = host;

    createDefaultDragGestureRecognizer((Component) host,
      gestureAction, this); 
  }

  public final static void setDragEnabled(boolean val) {
    enabled = val;
  }

  public final static boolean isDragEnabled() {
    return enabled;
  }

  /**
   * <code>DragSourceListener</code> interface method.
   */
  public final void dragEnter(DragSourceDragEvent event) {
  }

  /**
   * <code>DragSourceListener</code> interface method.
   */
  public final void dragOver(DragSourceDragEvent event) {
  }

  /**
   * <code>DragSourceListener</code> interface method.
   */
  public final void dropActionChanged(DragSourceDragEvent event) {
  }
 
  /**
   * <code>DragSourceListener</code> interface method.
   */
  public final void dragExit(DragSourceEvent event) {
  }

  /*
   * <code>DragSourceListener</code> interface method.
   */
  public final synchronized void dragDropEnd(DragSourceDropEvent event) {
    // The host hears about every drop end, successful or not, before the flag is touched.
    host.onDragFinished(event.getDropSuccess());

    if (!event.getDropSuccess())
      setDragEnabled(true);
  }

  /**
   * <code>DragGestureListener</code> interface method
   */
  public final synchronized void dragGestureRecognized(
    DragGestureEvent event) {

    if (enabled)
    {
      setDragEnabled(false);

      Transferable t = host.createTransferable();

      if (t != null) {
        // The host is readied before the drag starts with the copy-drop cursor.
        host.prepareDrag();
        startDrag(event, DragSource.DefaultCopyDrop, t, this);
      }
      else setDragEnabled(true);
    }
  }
  
  public DragHost host;

  private static int gestureAction = DnDConstants.ACTION_COPY_OR_MOVE;
  private static boolean enabled = true;
}
