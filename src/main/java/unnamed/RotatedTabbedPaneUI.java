/*
 * Paints a Metal tabbed pane in four stages: the tab-area background for the current placement,
 * the tabs run by run from the last run to run 0, the selected tab again if it is in run 0, and
 * finally the content border. Each tab paint is wrapped in a try/catch that prints the exception
 * and continues, so one failing tab does not stop the rest. ensureCurrentLayout runs before the
 * rects and tabRuns arrays are read, because the layout fills them. paintTabBackground fills each
 * tab in its own background colour with two rectangles that leave one corner notched.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.plaf.metal.MetalTabbedPaneUI;

/**
 * Metal tabbed pane UI that paints plain tab backgrounds and guards tab painting against exceptions.
 */

public class RotatedTabbedPaneUI extends MetalTabbedPaneUI {

	/**
	 * With TOP placement and x=0, y=0, w=80, h=20, the default branch fills (4,2,76,18) and
	 * (2,5,2,15), leaving the top-left corner unpainted.
	 */
	protected final void paintTabBackground(Graphics g, int tabPlacement, int tabIndex, int x, int y, int w, int h, boolean isSelected) {
		int slantWidth = h / 2;
		g.setColor(tabPane.getBackgroundAt(tabIndex));

		switch (tabPlacement) {
			case LEFT :
				g.fillRect(x + 5, y + 1, w - 5, h - 1);
				g.fillRect(x + 2, y + 4, 3, h - 4);
				break;
			case BOTTOM :
				g.fillRect(x + 2, y, w - 2, h - 3);
				g.fillRect(x + 5, y + (h - 1) - 3, w - 5, 3);
				break;
			case RIGHT :
				g.fillRect(x + 1, y + 1, w - 5, h - 1);
				g.fillRect(x + (w - 1) - 3, y + 5, 3, h - 5);
				break;
			default :
				g.fillRect(x + 4, y + 2, w - 1 - 3, h - 1 - 1);
				g.fillRect(x + 2, y + 5, 2, h - 5);
		}
	}

	/**
	 * Paints the each of the tabs.
	 */
	public final void paint(Graphics g, JComponent c) {
		int tabPlacement = tabPane.getTabPlacement();
		Insets insets = c.getInsets();
		Dimension size = c.getSize();

		// Paint the tabbed pane background if opaque.
		if (tabPane.isOpaque()) {
			g.setColor(c.getBackground());

			switch (tabPlacement) {
				case LEFT :
					// The tab area's width spans all runCount runs of maxTabWidth, as computed by
					// the Metal UI.
					g.fillRect(insets.left, insets.top, calculateTabAreaWidth(tabPlacement, runCount, maxTabWidth), size.height - insets.bottom - insets.top);
					break;
				case RIGHT :
					{
						int totalTabWidth = calculateTabAreaWidth(tabPlacement, runCount, maxTabWidth);
						// The right-hand strip starts at the component width minus the right inset
						// minus the tab-area width.
						g.fillRect(size.width - insets.right - totalTabWidth, insets.top, totalTabWidth, size.height - insets.top - insets.bottom);
						break;
					}
				case BOTTOM :
					{
						int totalTabHeight = calculateTabAreaHeight(tabPlacement, runCount, maxTabHeight);
						g.fillRect(insets.left, size.height - insets.bottom - totalTabHeight, size.width - insets.left - insets.right, totalTabHeight);
						break;
					}
				case TOP :
				default :
					g.fillRect(insets.left, insets.top, size.width - insets.right - insets.left, calculateTabAreaHeight(tabPlacement, runCount, maxTabHeight));
					paintHighlightBelowTab();
			}
		}

		int selectedIndex = tabPane.getSelectedIndex();
		int tabCount = tabPane.getTabCount();

		// Validation must happen first, because rects, tabRuns and runCount come from the layout
		// pass.
		ensureCurrentLayout();

		//  Paint tabs and place a highlight on the selected tab.
		Rectangle iconRect = new Rectangle(), textRect = new Rectangle();
		Rectangle clipRect = g.getClipBounds();

		// Paint the tabs in reverse order.
		tabPane.getInsets();

		int nextRunStartTab;
		int lastTabInRun;

		// Runs are painted from last to first, so run 0, the run next to the content, is drawn
		// over the others.
		for (int currentRun = runCount - 1; currentRun >= 0; currentRun--) {
			try {
				int start = tabRuns[currentRun];
				// For the last run, the next start wraps to tabRuns[0], which is 0, so that run
				// ends at tabCount - 1. For example, with 7 tabs and tabRuns {0,4}, run 1 covers
				// tabs 4 to 6 and run 0 covers tabs 0 to 3.
				nextRunStartTab = tabRuns[((currentRun == runCount - 1) ? 0 : currentRun + 1)];
				lastTabInRun = (nextRunStartTab == 0 ? tabCount - 1 : nextRunStartTab - 1);

				for (int i = start; i <= lastTabInRun; i++) {
					try {
						// Tabs outside the clip area are skipped.
						if (rects[i].intersects(clipRect)) {
							paintTab(g, tabPlacement, rects, i, iconRect, textRect);
						}
					}

					catch (Exception e) {
						System.err.println("Handled exception 1:");
						e.printStackTrace();
					}
				}
			}

			catch (Exception e) {
				System.err.println("Handled exception 2:");
				e.printStackTrace();
			}
		}

		// The selected tab is painted a second time so that, when it is in run 0, it appears on
		// top of its neighbours.
		if (selectedIndex >= 0 && getRunForTab(tabCount, selectedIndex) == 0) {
			// Paint selected tab in the front run.
			try {
				if (rects[selectedIndex].intersects(clipRect)) {
					paintTab(g, tabPlacement, rects, selectedIndex, iconRect, textRect);
				}
			}

			catch (Exception e) {
				System.err.println("Handled exception 3:");
				e.printStackTrace();
			}
		}

		// The content border is painted last, over the tabs.
		paintContentBorder(g, tabPlacement, selectedIndex);
	}

	/**
	 * Ensure that the current layout on the tab pane is correct.
	 */
	private final void ensureCurrentLayout() {
		// validate() normally recomputes the tab rectangles.
		if (!tabPane.isValid()) {
			tabPane.validate();
		}

		/* Force a layout if tabPane is still invalid after validate().
		 */
		if (!tabPane.isValid()) {
			TabbedPaneLayout layout = (TabbedPaneLayout) tabPane.getLayout();
			layout.calculateLayoutInfo();
		}
	}
}
