/*
 * Listens for actions on the shared do-not-ask check box, saving the opposite of its state as the
 * ask-again setting and disabling the given button while the box is checked, re-enabling it when
 * unchecked.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

public class ButtonEnabler implements ActionListener
{
    public ButtonEnabler(JButton button)
    {
        this.button = button;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        Settings.getInstance().setAskAgain(!DoNotAskOptionPane.getDoNotAskCheckBox().isSelected());
        if (DoNotAskOptionPane.getDoNotAskCheckBox().isSelected())
        {
            // disable button
            button.setEnabled(false);
        }
        else
        {
            // re-enable button
            button.setEnabled(true);
        }
    }

    private final JButton button;
}
