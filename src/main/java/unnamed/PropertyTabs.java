package unnamed;

import javax.swing.JTabbedPane;

/**
 * Tabbed dialog content whose tabs are each a DialogHandler. Values and accept go to every tab;
 * the input is valid only when every tab's input is.
 */
public class PropertyTabs extends JTabbedPane implements DialogHandler {

	public final void setValue(Object value) {
		for (int i = 0; i < getTabCount(); i++) {
			((DialogHandler) getComponentAt(i)).setValue(value);
		}
	}

	public final boolean isInputValid() {
		boolean valid = true;
		for (int i = 0; i < getTabCount(); i++) {
			valid = ((DialogHandler) getComponentAt(i)).isInputValid() && valid;
		}
		return valid;
	}

	public final void accept() {
		for (int i = 0; i < getTabCount(); i++) {
			((DialogHandler) getComponentAt(i)).accept();
		}
	}
}
