/*
 * Window listener that, when the user closes the window, passes the event on to the AboutDialog's
 * closeDialog method.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;


public class WindowCloser extends WindowAdapter {
    
    
        public AboutDialog owner;
        
        public WindowCloser(AboutDialog dialog) {
            owner = dialog;
        }

	public final void windowClosing(WindowEvent e){
	    owner.closeDialog(e);
	}
      
      
}
