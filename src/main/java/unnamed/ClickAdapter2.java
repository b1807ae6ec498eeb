package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse click events to the owning PhotoLabel instance.
 *
 */
public class ClickAdapter2 extends MouseAdapter {

	public final PhotoLabel target;

	/**
	 * Only completed clicks are forwarded. Presses and releases are ignored.
	 */
	public final void mouseClicked(MouseEvent me) {
		target.handleMouseClick(me);
	}

	public ClickAdapter2(PhotoLabel target) {
		this.target = target;
	}
}
