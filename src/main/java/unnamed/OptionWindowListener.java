/*
 * Ties dialog window events to the cancel flag that ProgressMonitor shares.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class OptionWindowListener extends WindowAdapter {
  public OptionWindowListener(OptionPane optionPane) {
    this.optionPane = optionPane;
    activated = false;
  }

  public final void windowClosing(WindowEvent we) {
    // Closing counts as cancel only when the pane allows it: the value is cleared and the shared
    // flag is set.
    if (OptionPane.isCancelEnabled(optionPane)) {
      optionPane.setValue(null);
      ProgressMonitor.setCancelled(true);
    }
  }

  /**
   * Requests focus to initial value:
   */
  public final void windowActivated(WindowEvent we) {
    // Runs once per listener and clears any cancel left over from an earlier dialog.
    if (!activated) {
      optionPane.selectInitialValue();
      activated = true;
      ProgressMonitor.setCancelled(false);
    }
  }

  public final OptionPane optionPane;
  public boolean activated;
}
