/*
 * Label drawn in the small text font whose getInsets always returns one shared zero Insets object.
 */
package unnamed;

import java.awt.Insets;

import javax.swing.JLabel;

public class MarginLabel extends JLabel {

	private static Insets margin = new Insets(0, 0, 0, 0);

	public MarginLabel(String value) {
		this();
		setText(value);
	}

	public MarginLabel() {
		setFont(Fonts.smallText);
		setAlignmentX(2.0F);
	}

	public final Insets getInsets() {
		return margin;
	}
}
