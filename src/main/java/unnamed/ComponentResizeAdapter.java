/*
 * Passes each component resize event to the owning AlbumEditorFrame's onResize; all other
 * component events keep ComponentAdapter's empty handlers.
 */
package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Forwards every resize to the frame's onResize.
 */
public class ComponentResizeAdapter extends ComponentAdapter
{
	public final void componentResized(ComponentEvent ce)
	{
		owner.onResize(ce);
	}

	public ComponentResizeAdapter(AlbumEditorFrame inOwner)
	{
		super();
		owner = inOwner;
	}

	public final AlbumEditorFrame owner;
}
