package unnamed;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The print-provider bar: a caption and a button that asks for the list of providers. It holds
 * no value of its own when shown in a dialog.
 */
public abstract class ServiceProviderPanel extends JPanel implements DialogHandler {

	protected JButton changeButton = new JButton(Messages.getLabel("ACTION_CHANGE_PROVIDER"));

	public ServiceProviderPanel() {
		setLayout(new FlowLayout(FlowLayout.LEFT));
		add(new JLabel(Messages.getLabel("CAPTION_SERVICE_PROVIDER")));
		add(changeButton);
		changeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				onProviderChanged();
			}
		});
	}

	/** The button was pressed: ask for the provider list. */
	protected abstract void onProviderChanged();

	/** The choice is over. */
	protected abstract void onSelected();

	public void cancel() {
		onSelected();
	}

	public void setValue(Object value) {
	}

	public boolean isInputValid() {
		return true;
	}

	public void accept() {
	}
}
