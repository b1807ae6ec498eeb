package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class WindowActivationForwarder extends WindowAdapter{

	public TextInputDialog target;

	public WindowActivationForwarder(TextInputDialog dialog,
			TextInputDialog target2) {
		
		// The first argument is unused; only target2 is kept.
		this.target = target2;
	}

	public final void windowActivated(WindowEvent e){
		// Activation calls onWindowClosing.
		target.onWindowClosing( e);
	}
}
