/*
 * Closes the dialog that hosts an option pane once the user picks a value.
 */
package unnamed;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class DialogCloser implements PropertyChangeListener {
  private final JDialog dialog;
  public final OptionPane optionPane;

  public final void propertyChange(PropertyChangeEvent event) {
    // Reacts only to value or input-value changes from its own pane, and only while the dialog is
    // visible, so a later change cannot dispose it twice.
    if (dialog.isVisible() &&
      (event.getSource() == optionPane) &&
      (event.getPropertyName().equals(JOptionPane.VALUE_PROPERTY) ||
       event.getPropertyName().equals(JOptionPane.INPUT_VALUE_PROPERTY))) {

      dialog.setVisible(false);
      dialog.dispose();
    }
  }

  public DialogCloser(OptionPane pane, JDialog dialog) {
    this.optionPane = pane;
    this.dialog = dialog;  
  }
}
