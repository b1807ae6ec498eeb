package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Implements the a mouse click adapter responding to the mouse clicks on
 * a PagePanel.
 */
public class ClickAdapter extends MouseAdapter
{
  /**
   * The event handler.
   */
  public final PagePanel handler;

  /**
   * Calls {@link PagePanel#handleClick}.
   */
  public final void mouseClicked(MouseEvent e)
  {
    this.handler.handleClick(e);
  }

  /**
   * Calls {@link PagePanel#showPopup}.
   */
  public final void mousePressed(MouseEvent e)
  {
    // Both press and release are forwarded, since platforms differ in which of the two is the
    // popup trigger.
    this.handler.showPopup(e);
  }

  /**
   * Calls {@link PagePanel#showPopup}.
   */
  public final void mouseReleased(MouseEvent e)
  {
    this.handler.showPopup(e);
  }

  public ClickAdapter(PagePanel handler)
  {
    this.handler = handler;
  }
}
