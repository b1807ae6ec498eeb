/*
 * Supplies java.net credentials by showing one shared login dialog and turning its user name and
 * password into a PasswordAuthentication.
 */
package unnamed;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

import javax.swing.JFrame;

public class LoginAuthenticator extends Authenticator {
	
    private static LoginDialog loginDialog = null;
 
    /**
     * When false, the next request returns null without prompting and sets this back to true, so
     * only one request is skipped.
     */
    private static boolean promptEnabled = true;
    
    public LoginAuthenticator() {
    	super();
    }

    public final static void showLoginDialog(JFrame owner) {
    	// The dialog is created once, with the first owner passed, and is reused after that.
    	if (loginDialog == null) {
    		loginDialog = new LoginDialog(owner);
    	}
    	loginDialog.setVisible(true);
    }

    protected final PasswordAuthentication getPasswordAuthentication() {
    	
    	PasswordAuthentication auth = null;
        
    	if (promptEnabled) {
    		showLoginDialog(AppState.getMainFrame());
	        
    		// If either value is null, no credentials are returned.
    		if (loginDialog.getUserName() != null && loginDialog.getPassword() != null) {
	        	auth = new PasswordAuthentication(
	                    loginDialog.getUserName(), loginDialog.getPassword());
	        }
    	
    	} else {
    		promptEnabled = true;
    	}
        return auth;
    }
   
}
