package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;

/**
 * Tab pane that colors the selected tab and its page differently from the other tabs, until a tab
 * background is set explicitly.
 */
public class ColorTabbedPane extends JTabbedPane
{
	public ColorTabbedPane()
	{
		super();
		// If setup fails, the error is printed and the pane keeps the default UI and has no
		// selection listener.
		try
		{
			initialize();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}


	private Color selectedColor = Color.lightGray;
	private Color unselectedColor = Color.gray;


	public final void setSelectedColor(Color newSelectedColor)
	{
		selectedColor = newSelectedColor;
	}


	public final void setUnselectedColor(Color newUnselectedColor)
	{
		unselectedColor = newUnselectedColor;
	}


	/**
	 * Searches only the tab pages, translating the point into each page's coordinates. Returns
	 * this pane when no visible page holds a component there.
	 */
	public final Component findComponentAt(int wx, int wy)
	{
		if (!contains(wx, wy))
		{
			return null;
		}
		int ncomponents = getComponentCount();
		for (int i = 0; i < ncomponents; ++i)
		{
			Component comp = getComponentAt(i);
			if (comp == null || !(comp instanceof Container))
			{
				continue;
			}
			if (comp.isVisible())
			{
				comp = ((Container)comp).findComponentAt(wx - comp.getX(), wy - comp.getY());
			}
			if (comp == null || !comp.isVisible())
			{
				continue;
			}
			return comp;
		}
		return this;
	}


	/**
	 * Installs the selection listener and the tab UI.
	 */
	private final void initialize() throws Exception
	{
		addChangeListener(new DelegatingChangeListener(this));
		setUI(new RotatedTabbedPaneUI());
	}


	/**
	 * Paints the selected tab and its component with the selected color
	 * and all other tabs with the unselected color.
	 */
	public final void updateTabColors()
	{
		// Both colors are null after an explicit setBackgroundAt, which turns the coloring off for
		// good.
		if (selectedColor == null || unselectedColor == null || selectedColor.equals(unselectedColor))
		{
			return;
		}
		int selected = getSelectedIndex();
		// With no tab left there is nothing to color.
		if (selected < 0)
		{
			return;
		}
		// Calls super to skip the override, which would clear both colors.
		super.setBackgroundAt(selected, selectedColor);
		getSelectedComponent().setBackground(selectedColor);
		int i = 0;
		for (int tabCount = getTabCount(); i < tabCount; ++i)
		{
			if (i == selected)
			{
				continue;
			}
			super.setBackgroundAt(i, unselectedColor);
		}
	}


	public final void onSelectionChanged(ChangeEvent evt)
	{
		updateTabColors();
	}


	/**
	 * An explicit tab background turns off the automatic tab coloring.
	 */
	public final void setBackgroundAt(int index, Color visibleColor)
	{
		super.setBackgroundAt(index, visibleColor);
		selectedColor = null;
		unselectedColor = null;
		Component c = getComponentAt(index);
		if (c != null)
		{
			c.setBackground(visibleColor);
		}
	}


}
