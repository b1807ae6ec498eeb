package unnamed;

import java.awt.event.MouseEvent;

/**
 *  Extension of <code>ItemListPanel</code> that shows <code>Page</code> items.
 */
public class ComponentMouseHandler extends ItemListPanel {
	
	/**
	 * 
	 * Constructor. Sets the type of <code>MediaItem</code> for this instance.
	 */
	public ComponentMouseHandler() throws ClassNotFoundException {
	
		// Throws ClassNotFoundException if "unnamed.Page" cannot be loaded.
		super(Class.forName("unnamed.Page"));
		
	}

	/**
	 * Creates a thumbnail view for pages, null for other items.
	 */
	protected final ThumbnailPanel createItemView(MediaItem item) {
		
		// Stays null for anything that is not a Page.
		ThumbnailPanel view = null;
		
		if (item instanceof Page) {
	
			view = new ThumbnailView((Page) item);
			
		} 
		
		return view;
	}

	/**
	 * Updates the remove and move actions for the clicked component.
	 */
	protected final void updateMenuState(MouseEvent e) {
				
		if (e.getComponent() instanceof Linkable) {
			
			removeAction.setTargets(this, (Linkable) e.getComponent());
			removeAction.setEnabled(((Linkable) e.getComponent()).isClearable());
			
		} else {
			
			removeAction.setEnabled(false);
		}
		
		// Other components leave the move target as it was.
		if (e.getComponent() instanceof ActionTarget) {
			propertiesAction.setTargets(this, (ActionTarget) e.getComponent());
		}
	}
}
