package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JOptionPane;

/**
 * Moves the focus to the pane's initial value on the first activation of its window.
 */
public class OptionPaneFocusListener extends WindowAdapter {
  public OptionPaneFocusListener(JOptionPane optionPane) {
    this.optionPane = optionPane;
    activated = false;
  }

  public final void windowActivated(WindowEvent we) {
    if (!activated) {
      optionPane.selectInitialValue();
      activated = true;
    }
  }

  public final JOptionPane optionPane;
  public boolean activated;
}
