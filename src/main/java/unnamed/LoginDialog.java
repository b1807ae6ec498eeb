/*
 * Modal login dialog that collects a user name and a password for the code that showed it. Because
 * the dialog is modal, setVisible(true) blocks until submitLogin or onWindowClosing hides it; the
 * caller then reads getUserName and getPassword. Enter in the user-name field moves focus to the
 * password field, and Enter there or the login button submits. The register button only opens a
 * server page in a browser and leaves the dialog open.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

public class LoginDialog extends JDialog implements ActionListener {
	
	/**
	 * Looked up once when the class loads and shared by every dialog.
	 */
	private static final String title = Messages.getMessage("WINDOW_TITLE_LOGIN"); // login dialog window title
	
	private JPanel
		contentPanel = new JPanel(),
		headerPanel = new JPanel(),
		membersPanel = new JPanel();
		
	private GridBagLayout 
		newUserLayout = new GridBagLayout();

	private JTextPane messagePane = new JTextPane();
	
	private JButton
		registerButton = new JButton();
		
	private GridBagLayout membersLayout = new GridBagLayout();

	private JLabel
		userNameLabel = new JLabel(),
		passwordLabel = new JLabel();
		
	private JPasswordField passwordField = new JPasswordField();
	
	private JTextField userNameField = new JTextField();
	
	private JButton loginButton = new JButton();
	
	private BorderLayout dialogLayout = new BorderLayout();
	
	private TitledBorder
		newUserBorder,
		membersBorder;
	
	/**
	 * Set by submitLogin (userName also by Enter in the user-name field) and reset to null by
	 * onWindowClosing, so null after hiding means the window was closed.
	 */
	private char[] password = null;
	private String userName = null;
	
	public LoginDialog(JFrame frame) {
		// The third argument makes the dialog modal.
		super(frame, LoginDialog.title, true);
		try {
			initComponents();
		}
		catch(Exception exception)  {
			exception.printStackTrace();
		}
		// pack runs even when initComponents failed, sizing the dialog from whatever components
		// were added by then.
		pack();
	}
	
	/**
	 * initialise GUI components
	 */
	private final void initComponents() throws Exception {
		
		this.setResizable(false);
		
		this.newUserBorder = new TitledBorder(Messages.getMessage("TITLE_NEW_USER_LOGIN"));
		this.membersBorder = new TitledBorder(Messages.getMessage("TITLE_MEMBERS_LOGIN"));
		
		this.membersPanel.setLayout(membersLayout);
		this.headerPanel.setLayout(newUserLayout);
		this.addWindowListener(new LoginDialogWindowListener(this));
		this.contentPanel.setLayout(dialogLayout);
		
		this.messagePane.setPreferredSize(new Dimension(277, 78));
		this.messagePane.setBackground(Color.lightGray);
		this.messagePane.setBorder(null);
		this.messagePane.setMinimumSize(new Dimension(277, 78));
		this.messagePane.setText(Messages.getMessageText("LOGIN_DIALOG_MESSAGE"));
		this.messagePane.setFont(Fonts.largeBoldText);
		this.messagePane.setEditable(false);
		
		this.registerButton.setFont(Fonts.mediumBoldText);
		this.registerButton.setText(Messages.getMessage("ACTION_REGISTER_NOW"));
		this.registerButton.addActionListener(this);
		
		this.userNameLabel.setLabelFor(userNameField);
		this.userNameLabel.setText(Messages.getMessage("CAPTION_USER_NAME"));
		
		this.passwordLabel.setLabelFor(passwordField);
		this.passwordLabel.setText(Messages.getMessage("CAPTION_PASSWORD"));
		
		// Both text fields fire an action on Enter, which actionPerformed turns into a focus move
		// or a submit.
		this.passwordField.addActionListener(this);
		this.userNameField.addActionListener(this);
		
		this.loginButton.addActionListener(this);
		this.loginButton.setFont(Fonts.mediumBoldText);
		this.loginButton.setText(Messages.getMessage("ACTION_LOGIN"));
			
		this.membersPanel.setBorder(this.membersBorder);
		this.membersPanel.setMinimumSize(new Dimension(297, 149));
		this.membersPanel.setPreferredSize(new Dimension(297, 149));
		
		this.headerPanel.setBorder(this.newUserBorder);
		
		this.headerPanel.setPreferredSize(new Dimension(297, 147));
		
		this.userNameField.setMargin(new Insets(0, 2, 0, 2));
		this.passwordField.setMargin(new Insets(3, 2, 3, 2));
		// Together with ipadx 112 and ipady 7 from its constraints below, the field is laid out at
		// 120 by 29 pixels.
		this.passwordField.setPreferredSize(new Dimension(8, 22));
		this.passwordField.setMinimumSize(new Dimension(8, 22));
		
		this.getContentPane().add(contentPanel);
		
		// The message pane spans five columns and four rows from the top left; the internal
		// padding of -15 and -5 lays it out 15 pixels narrower and 5 shorter than its 277 by 78
		// size.
		headerPanel.add(messagePane, new GridBagConstraints(0, 0, 5, 4, 0.0, 0.0
            ,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(5, 18, 4, 2), -15, -5));
		// Column 4, row 4 is the last column the message pane spans, so the register button sits
		// just below its right end.
		headerPanel.add(registerButton, new GridBagConstraints(4, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(2, 5, 9, 14), 1, 0));
		
		contentPanel.add(membersPanel, BorderLayout.CENTER);
		
		// Labels take column 0 and fields column 1 of rows 0 and 1; the login button sits in
		// column 2, row 2, below and right of the password field.
		membersPanel.add(userNameLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 18, 5, 5), 0, 0));
		membersPanel.add(loginButton, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2, 5, 10, 18), 0, 0));
		membersPanel.add(passwordLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 16, 5, 5), 0, 0));
		membersPanel.add(passwordField, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5),112, 7));
		membersPanel.add(userNameField, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(7, 5, 5, 5),112, 8));
		
		contentPanel.add(headerPanel, BorderLayout.NORTH);
		
	}
	
	/**
	 * cancel the dialog
	 */
	public final void onWindowClosing(WindowEvent wev) {
		// A user name stored by an earlier Enter in the user-name field is dropped here as well.
		userName = null;
		password = null;
		setVisible(false);
	}
	
	/**
	 * enable the registration link
	 */
	private final void setRegisterEnabled(boolean enabled) {
		registerButton.setEnabled(enabled);
	}
	
	/**
	 * actionPerformed callback
	 */
	public final void actionPerformed(ActionEvent aev) {
		
		if (aev.getSource() == registerButton) {
			try {
				// Opens the server URL with the query ?getProvidersList appended; a failure is
				// only printed and the dialog stays open.
				BrowserController.getInstance().loadUrl(Services.getPaths().getServerUrl() + "?getProvidersList");
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
		} 
		else if (aev.getSource() == userNameField) {
			// Only records the name and moves focus; the dialog stays open until a submit.
			userName = userNameField.getText();
			passwordField.requestFocus();
		} 
		else if (aev.getSource() == passwordField) {
			password = passwordField.getPassword();
			submitLogin();
		} 
		else if (aev.getSource() == loginButton) {
			submitLogin();
		}
	}
	
	/**
	 * store the login params and close the dialog
	 */
	private final void submitLogin() {
		// Both fields are read at the moment of submit, so edits made after an earlier Enter still
		// count; hiding the dialog is what lets the blocked setVisible(true) call return.
		password = passwordField.getPassword();
		userName = userNameField.getText();
		setVisible(false);
	}
	
	/**
	 * getters
	 */
	public final char[] getPassword() {
		// Returns the stored array itself, not a copy, or null when nothing was submitted.
		return password;
	}
	
	public final String getUserName() {
		return userName;
	}
	
	/**
	 * centre the dialog on its owner when it is shown
	 */
	public final void setVisible(boolean visible) {
		// The location is set before super.setVisible so the dialog appears already centred.
		if (visible) {
			this.setLocationRelativeTo(getOwner());
		}
		super.setVisible(visible);
	}
	
	/**
	 * The focus request is queued with invokeLater so it runs after the current window event has
	 * been processed.
	 */
	public final void onWindowOpened(final WindowEvent wev) {
		setRegisterEnabled(true);
		SwingUtilities.invokeLater(new FocusRequester(this));
	}
	
	/**
	 * Static accessor giving other classes the private user-name field of the given dialog.
	 */
	public static final JTextField getUserNameField(LoginDialog dialog) {
		return dialog.userNameField;
	}
	
}
