package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class WindowActivationForwarder extends WindowAdapter{

	public TextInputDialog target;

	public WindowActivationForwarder(TextInputDialog dialog,
			TextInputDialog target) {
		
		// The first argument is unused; only target is kept.
		this.target = target;
	}

	public final void windowActivated(WindowEvent e){
		// Activation calls onWindowActivated.
		target.onWindowActivated( e);
	}
}
