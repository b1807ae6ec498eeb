/*
 * Window listener that treats closing the window as pressing cancel on the owning dialog.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class CloseHandler extends WindowAdapter {
  public CloseHandler(OkCancelDialog owner) {
    this.owner = owner;
  }

  public final void windowClosing(WindowEvent event) {
    owner.cancel();
  }

  public OkCancelDialog owner;
}
