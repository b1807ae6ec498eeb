/*
 * Sends both mouse presses and mouse releases to the owner's handleMouse. Other mouse events keep
 * MouseAdapter's empty defaults.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Handles mouse events.
 */
public class MouseHandler extends MouseAdapter
{


	public final void mousePressed(MouseEvent me)
	{
		owner.handleMouse(me);
	}


	public final void mouseReleased(MouseEvent me)
	{
		owner.handleMouse(me);
	}


	public MouseHandler(ItemListPanel inOwner)
	{
		super();
		owner = inOwner;
	}


	public final ItemListPanel owner;


}
