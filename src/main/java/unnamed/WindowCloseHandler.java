/*
 * Passes the window-closing event to the owner's hideOnClose; other window events keep
 * WindowAdapter's empty defaults.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Handles window close events.
 */
public class WindowCloseHandler extends WindowAdapter
{


	public WindowCloseHandler(PhotoDialog inOwner)
	{
		super();
		owner = inOwner;
	}


	public final void windowClosing(WindowEvent e)
	{
		owner.hideOnClose(e);
	}


	public PhotoDialog owner;


}
