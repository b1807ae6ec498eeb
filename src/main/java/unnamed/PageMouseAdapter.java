package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Mouse adapter for a text box on a page: clicks go to the box's double-click handler, presses
 * and releases to its popup menu.
 */
public class PageMouseAdapter extends MouseAdapter
{
  public final PageTextBox handler;

  public final void mouseClicked(MouseEvent e)
  {
    this.handler.handleDoubleClick(e);
  }

  public final void mousePressed(MouseEvent e)
  {
    // Both press and release are forwarded, since platforms differ in which of the two is the
    // popup trigger.
    this.handler.showPopupMenu(e);
  }

  public final void mouseReleased(MouseEvent e)
  {
    this.handler.showPopupMenu(e);
  }

  public PageMouseAdapter(PageTextBox handler)
  {
    this.handler = handler;
  }
}
