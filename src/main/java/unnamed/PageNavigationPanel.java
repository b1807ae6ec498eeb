/*
 * A row of two navigation buttons and a centered page label, built once in the constructor. A
 * direction of 0 gives previous and first buttons, with the first button at the left edge and the
 * label on the right. Any other direction gives next and last buttons, with the label on the left
 * and the last button on the right. The step button always sits in the middle column. Clicks on
 * the step and jump buttons go to StandardDeliveryListener and AlternateDeliveryListener, each of
 * which receives this panel.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class PageNavigationPanel extends JPanel {
	public JLabel pageLabel;
	public JButton previousButton;
	public JButton firstButton;
	public int direction;
	public final PageSpreadPanel owner;
	public PageNavigationPanel(PageSpreadPanel owner, int direction) {
		this.owner = owner;
		pageLabel = new JLabel();
		previousButton = new JButton();
		firstButton = new JButton();
		// Any exception while building is printed and swallowed, so the panel can be left partly
		// built.
		try {
			this.direction = direction;
			buildControls();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	public final void setLabelText(String text) {
		pageLabel.setText(text);
	}
	private final void buildControls() throws Exception {
		setLayout(new GridBagLayout());
		previousButton.setToolTipText(Messages.getTooltip(
				this.direction == 0 ?
						"TOOLTIP_PREVIOUS_PAGE" : "TOOLTIP_NEXT_PAGE"));
		try {
			previousButton.setIcon(new ImageIcon(Class.forName("unnamed.PageNavigationPanel").getResource(
					(this.direction == 0 ?
							"/images/previousPage.gif"
							: "/images/nextPage.gif"))));
		} catch (Exception e) {
			// fall back to text when the icon cannot be loaded
			previousButton.setText(this.direction == 0
					? "<-" : "->");
		}
		previousButton.setMargin(new Insets(0, 0, 0, 0));
		previousButton.addActionListener(new StandardDeliveryListener(this));
		firstButton.setToolTipText(
				this.direction == 0 ?
						Messages.getTooltip("TOOLTIP_FIRST_PAGE") : Messages.getTooltip("TOOLTIP_LAST_PAGE"));
		try {
			firstButton.setIcon(new ImageIcon(Class.forName("unnamed.PageNavigationPanel").getResource(
					(this.direction == 0 ? "/images/firstPage.gif"
							: "/images/lastPage.gif"))));
		} catch (Exception e) {
			// fall back to text when the icon cannot be loaded
			firstButton.setText(this.direction == 0
					? "|<" : ">|");
		}
		firstButton.setMargin(new Insets(0, 0, 0, 0));
		firstButton.addActionListener(new AlternateDeliveryListener(this));
		pageLabel.setHorizontalAlignment(SwingConstants.CENTER);

		add(previousButton,
				new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		add(firstButton,
				new GridBagConstraints((this.direction == 0 ? 0 : 2), 0, 1, 1, 0, 0,
						GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		// Only the label has horizontal weight 1 and fills, so it takes all extra width while the
		// buttons keep their natural size.
		add(pageLabel,
				new GridBagConstraints((this.direction == 0 ? 2 : 0), 0, 1, 1, 1, 0,
						GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 2, 0, 2), 0, 0));
	}
}
