/*
 * Builds a panel of buttons, each made from a Swing Action whose name, small icon and enabled
 * state it copies, with the text centred below the icon. A static table shared by every panel
 * links each button to its property listener and that listener to its Action, so remove() can
 * later detach both. Buttons added here are never made default-capable.
 */
package unnamed;

import java.awt.Component;
import java.beans.PropertyChangeListener;
import java.util.Hashtable;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class ButtonPanel extends JPanel
{

    /**
     * Created on the first addAction call. It holds two entries per button: the button mapped to
     * its listener, and the listener mapped to its action.
     */
    private static Hashtable listeners = null; //track listeners

    public final JButton addAction(Action action, Object constraints)
    {
        JButton b = new JButton((String) action.getValue("Name"),
                (Icon) action.getValue("SmallIcon"));
        b.setHorizontalTextPosition(SwingConstants.CENTER);
        b.setVerticalTextPosition(SwingConstants.BOTTOM);
        b.setEnabled(action.isEnabled());
        b.addActionListener(action);
        add(b, constraints);
        //monitor action changed
        PropertyChangeListener l = createListener(b);
        if (listeners == null)
        { // create/add to hash table of listeners
            listeners = new Hashtable();
        }
        listeners.put(b, l);
        // This second entry lets remove() find the Action from the listener alone.
        listeners.put(l, action);
        action.addPropertyChangeListener(l);
        return b;
    }

    public final void remove(Component comp)
    {
        super.remove(comp);
        if (comp instanceof JButton)
        {
            JButton button = (JButton) comp;
            ButtonPropertyListener lis;
            Action oldAction;
            //remove action listeners
            if (listeners != null)
            {
                // Removing an entry also deletes it, so a second remove of the same button finds
                // nothing. A button not added through addAction has no entry either, so lis and
                // oldAction stay null.
                lis = (ButtonPropertyListener) listeners.remove(button);
                //remove if property changed
                oldAction = (lis != null) ? (Action) listeners.remove(lis) : null;
                button.removeActionListener(oldAction);
                if (lis != null)
                {
                    lis.setButton(null);
                }
                if (oldAction != null)
                {
                    oldAction.removePropertyChangeListener(lis);
                }

            }
        }
    }

    /*
     Buttons added to this panel never become the default button.
     */
    protected final void addImpl(Component c, Object constraints, int index)
    {
        super.addImpl(c, constraints, index);
        if (c instanceof JButton)
        {
            JButton button = (JButton) c;
            button.setDefaultCapable(false);
        }
    }

    /*
     Create PropertyChangeListener using implementation
     of interface.
     */
    protected final PropertyChangeListener createListener(JButton b)
    {
        return new ButtonPropertyListener(null, b);
    }

}
