/*
 * Information-style option pane whose choices come from the option table ProgressMonitor shares,
 * shown in a modal dialog that closes once a value is chosen and can ignore the window close
 * button.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;

import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.WindowConstants;

public class OptionPane extends JOptionPane {
  public OptionPane(Object messageList) {
    super(messageList, JOptionPane.INFORMATION_MESSAGE,
      JOptionPane.DEFAULT_OPTION, (Icon) null, ProgressMonitor.getOptions(),
      (Object) null);
  }

  /**
   * JOptionPane wraps long message strings at this many characters.
   */
  public final int getMaxCharactersPerLineCount() {
    return 60;
  }

  public final JDialog createDialog(Component parentComponent,
    String title) {

    Frame frame = getFrameForComponent(parentComponent);
    JDialog dialog = new JDialog(frame, title, true);

    // When the first option is not the cancel label, closing the window does nothing, and
    // cancelEnabled tells OptionWindowListener not to cancel.
    if (!options[0].toString().equalsIgnoreCase(Messages.getString("ACTION_CANCEL"))) {
      cancelEnabled = false;
      dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    }

    Container contentPane = dialog.getContentPane();

    contentPane.setLayout(new BorderLayout());
    contentPane.add(this, BorderLayout.CENTER);
    dialog.pack();
    dialog.setLocationRelativeTo(parentComponent);
    dialog.addWindowListener(new OptionWindowListener(this));

    // handle selection done
    addPropertyChangeListener(new DialogCloser(this, dialog));

    return dialog;
  }

  public final static boolean isCancelEnabled(OptionPane pane) {
    return pane.cancelEnabled;
  }

  private boolean cancelEnabled = true;
}
