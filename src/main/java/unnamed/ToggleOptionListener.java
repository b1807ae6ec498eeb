/*
 * Turns confirmation prompts on when the shared do-not-ask box is cleared, and off when it is
 * ticked.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ToggleOptionListener
    implements ActionListener
{
    public final void actionPerformed(ActionEvent e)
    {
        Settings.getInstance().setConfirmEnabled(!DoNotAskOptionPane.getDoNotAskCheckBox().isSelected());
    }
}
