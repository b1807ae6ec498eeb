/*
 * Copies property changes from an event source onto one JButton. "Name" sets the text, "enabled"
 * sets the enabled state, and "SmallIcon" sets the icon. Every other property is ignored.
 */
package unnamed;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 * Listens to property changes and updates the bound button to
 * reflect those changes.
 */
public class ButtonPropertyListener implements PropertyChangeListener
{


	public ButtonPropertyListener(ButtonPanel bp, JButton btn)
	{
		super();
		setButton(btn);
	}


	public final void propertyChange(PropertyChangeEvent evt)
	{
		String propertyName = evt.getPropertyName();
		if (evt.getPropertyName().equals("Name"))
		{
			String name = (String)evt.getNewValue();
			button.setText(name);
			button.repaint();
		}
		else if (propertyName.equals("enabled"))
		{
			Boolean enabled = (Boolean)evt.getNewValue();
			button.setEnabled(enabled.booleanValue());
			button.repaint();
		}
		else
		{
			if (evt.getPropertyName().equals("SmallIcon"))
			{
				Icon icon = (Icon)evt.getNewValue();
				button.setIcon(icon);
				// A new icon can change the button's preferred size, so the layout is marked
				// invalid before repainting.
				button.invalidate();
				button.repaint();
			}
		}
	}


	public final void setButton(JButton newButton)
	{
		button = newButton;
	}


	public JButton button;


}
