package unnamed;

import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

/**
 * The font size combo of a TextEntryPanel. invalidateFont picks the nearest size that fits the
 * panel's text field, sets the field's font and attaches the size listener again.
 */
public class FontComboBox extends JComboBox {

	private final TextEntryPanel owner;
	private final ActionListener listener;
	private boolean pending = false;

	public FontComboBox(TextEntryPanel owner, ActionListener listener) {
		super(new DefaultComboBoxModel());
		this.owner = owner;
		this.listener = listener;
	}

	/**
	 * Runs after the current event, once the panel's setValue has chosen the style and the field
	 * is laid out. The sizes are measured on the field's Graphics, so until it has one the update
	 * waits for addNotify.
	 */
	public final void invalidateFont() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				updateFont();
			}
		});
	}

	private final void updateFont() {
		if (owner.textField.getGraphics() == null) {
			pending = true;
			return;
		}
		pending = false;
		int size = TextEntryPanel.setSelectedSize(owner, TextEntryPanel.chooseSize(owner, TextEntryPanel.getSelectedSize(owner)));
		int style = TextEntryPanel.getSelectedStyle(owner);
		owner.textField.setFont(TextEntryPanel.getSelectedFont(owner).deriveFont(style,
				TextEntryPanel.scaleSize(owner, size) + FontManager2.getZoom(style)));
		removeActionListener(listener);
		addActionListener(listener);
	}

	public void addNotify() {
		super.addNotify();
		if (pending) {
			invalidateFont();
		}
	}
}
