package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

/**
 * Sets the option at a given index as the value of an option pane.
 */
public class OptionSelectAction implements ActionListener
{
    /**
     * The index is not checked here; an index outside options throws only when the action fires.
     */
    public OptionSelectAction(JOptionPane pane, Object[] options, int index)
    {
        this.pane = pane;
        this.options = options;
        this.index = index;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        // Stores the option object itself as the pane's value, which fires the pane's value
        // property change.
        pane.setValue(options[index]);
    }

    private final Object[] options;
    private final JOptionPane pane;
    private final int index;
}
