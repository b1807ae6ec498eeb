/*
 * The subclass installs a content component through setContent, and that component must also
 * implement DialogHandler. setValue, isInputValid and accept are passed on to it. OK runs confirm,
 * which hides the dialog with result OK_OPTION only if isInputValid passes. Cancel runs cancel,
 * which sets CANCEL_OPTION, calls accept and hides. Because the dialog is modal, setVisible(true)
 * blocks until one of these hides it, and getResult then reports which path was taken.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Modal dialog with OK and Cancel buttons around a content component supplied by a subclass.
 *
 */
public abstract class OkCancelDialog extends JDialog implements DialogHandler, ActionListener {

	/**
	 * Starts as CANCEL_OPTION, so a dialog hidden without a successful confirm reports cancel.
	 */
	public int result = JOptionPane.CANCEL_OPTION;
	private DialogHandler handler;
	private JButton okButton = new JButton();
	private JButton cancelButton = new JButton();
	private JPanel buttonPanel = new JPanel();
	private GridBagLayout layout = new GridBagLayout();
	private Font font = Fonts.mediumBoldText;
	private boolean locateOnShow = true;
	private Component owner;

	public OkCancelDialog(Frame owner, String title) {
		super(owner, title, true);
		this.owner = owner;
		try {
			initComponents();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void setLocateOnShow(boolean locateOnShow) {
		this.locateOnShow = locateOnShow;
	}

	public final int getResult() {
		return result;
	}

	private void initComponents() throws Exception {
		cancelButton.setFont(font);
		cancelButton.setText(Messages.getString("ACTION_CANCEL"));
		cancelButton.setMargin(new Insets(2, 4, 2, 4));
		cancelButton.addActionListener(this);
		okButton.setFont(font);
		okButton.setText(Messages.getString("ACTION_OK"));
		okButton.setMargin(new Insets(2, 4, 2, 4));
		okButton.addActionListener(this);
		// OK takes Cancel's preferred size so both buttons have the same width.
		okButton.setPreferredSize(cancelButton.getPreferredSize());

		buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 6, 6));
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);

		getContentPane().setLayout(new BorderLayout(0, 0));
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);

		setResizable(false);
		this.addWindowListener(new CloseHandler(this));
		// Closing the window does nothing by default, so closing is left to the CloseHandler
		// registered just above.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
	}

	protected void setContent(DialogHandler handler) {
		// A handler that is not a Component is ignored, and the previous handler, if any, stays in
		// place.
		if (handler instanceof Component) {
			this.handler = handler;
			getContentPane().add((Component) handler, BorderLayout.CENTER);
		}
	}

	public final void setCancelEnabled(boolean enabled) {
		cancelButton.setEnabled(enabled);
	}

	public void setVisible(boolean b) {
		if (b) {
			if (locateOnShow) {
			}
			// The dialog is positioned relative to the owner frame each time it is shown.
			setLocationRelativeTo(owner);
		}
		super.setVisible(b);
	}

	protected final DialogHandler getContent() {
		return handler;
	}

	protected final JPanel getButtonPanel() {
		return buttonPanel;
	}

	public void accept() {
		getContent().accept();
	}

	public final void confirm() {
		// If validation fails, the dialog stays open and result keeps its previous value.
		if (isInputValid()) {
			result = JOptionPane.OK_OPTION;
			setVisible(false);
		}
	}

	protected final void cancel() {
		// cancel() does nothing while the Cancel button is disabled through
		// setCancelEnabled(false).
		if (cancelButton.isEnabled()) {
			result = JOptionPane.CANCEL_OPTION;
			// This runs accept(), which a subclass may override; by default it reaches the content
			// handler.
			accept();
			setVisible(false);
		}
	}

	public final void setValue(Object value) {
		handler.setValue(value);
	}

	public boolean isInputValid() {
		return handler.isInputValid();
	}

	public final void actionPerformed(ActionEvent ae) {
		if (ae.getSource() == okButton) {
			confirm();
		} else if (ae.getSource() == cancelButton) {
			cancel();
		}
	}

	public void onWindowActivated(WindowEvent we) {
	}
}
