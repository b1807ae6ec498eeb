package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Exits the application when the window is closing.
 */
public class ExitOnCloseAdapter extends WindowAdapter {
    /**
     * Just exits the current application.
     *
     * @param evt the window event.
     */
    @Override
    public final void windowClosing(WindowEvent evt) {
        // This ends the whole JVM with status 0, not just the closing window.
        System.exit(0);
    }
}
