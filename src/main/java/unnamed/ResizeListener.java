package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Handles events triggered when the panel is resized.
 */
public class ResizeListener extends ComponentAdapter
{


	/**
	 * Forwards every resize to the owning panel's onResize.
	 */
	public final void componentResized(ComponentEvent ce)
	{
		owner.onResize(ce);
	}


	public ResizeListener(ItemListPanel inOwner)
	{
		super();
		owner = inOwner;
	}


	public final ItemListPanel owner;


}
