/*
 * Forwards window closing and activation to the login dialog; activation calls onWindowOpened, so
 * it runs on every activation.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class LoginDialogWindowListener extends WindowAdapter{

	public LoginDialog dialog;

	public LoginDialogWindowListener(LoginDialog dialog){
		this.dialog = dialog;
	}
	public final void windowClosing(WindowEvent e){
		dialog.onWindowClosing(e);
	}
	
	public final void windowActivated(WindowEvent e){
		dialog.onWindowOpened(e);
	}

}
