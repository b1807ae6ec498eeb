package unnamed;

import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * Option pane that shows the low-quality warning together with a "do not ask again" check box.
 */
public class DoNotAskOptionPane extends JOptionPane {

	/**
	 * One check box, message and listener serve every dialog this class shows, so its state
	 * carries over between calls.
	 */
	private static JCheckBox doNotAskCheckBox = new JCheckBox(Messages
			.getLabel("CAPTION_DO_NOT_ASK_AGAIN")); //$NON-NLS-1$
	
	private static String warningMessage = Messages
			.getMessage("WARNING_LOW_QUALITY"); //$NON-NLS-1$
	
	private static Object[] messageParts = new Object[] { warningMessage,
			"\n", //$NON-NLS-1$
			doNotAskCheckBox };
	
	private static ActionListener closeListener = new ToggleOptionListener();
	
	/**
		Shows the low-quality warning dialog and returns the index of the chosen option,
		or -1 if no option was chosen.
	 */
	public static final int showChoiceDialog( Object[] options, int buttonIndex) {
		int result = -1;
		// Starts ticked whenever low quality is off.
		doNotAskCheckBox.setSelected(!Settings.getInstance().isLowQuality());
		doNotAskCheckBox.setRequestFocusEnabled(false);

		
		// options must hold at least one element, because options[0] is the default choice.
		JOptionPane op = new JOptionPane(messageParts,
				JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_CANCEL_OPTION,
				null, options, options[0]);

		op.setInitialValue(options[0]);
		JDialog dlg = op.createDialog(AppState.getMainFrame(), Messages
				.getLabel("WINDOW_TITLE_CONFIRMATION")); //$NON-NLS-1$
		
		// register action listener to enable button when "do not ask" selected.
		// the button is enabled already if the option has been selected
		if (buttonIndex >= 0 && options[buttonIndex] instanceof JButton) {

			JButton button = (JButton) options[buttonIndex];

			if (Settings.getInstance().isLowQuality()) {
				button.setEnabled(true);
			}
			button.addActionListener(new OptionSelectAction(op, options,
					buttonIndex));
			
			doNotAskCheckBox.addActionListener(new ButtonEnabler(button));
		}
				
		dlg.addWindowListener(new OptionPaneFocusListener(op));
		dlg.show();
		
		// A null value means the dialog was closed without choosing an option; the result is then
		// -1.
		Object value = op.getValue();
		if (value == null){
			result = -1;
		}else if (options == null) {
			if (value instanceof Integer) {
				result = ((Integer) value).intValue();
			} else {
				result = -1;
			}
		} else {
			// Maps the chosen object back to its index; if no option equals it, the result stays
			// -1.
			int counter = options.length;
			for (int i = 0; i < counter; i++) {
				if (options[i].equals(value)) {
					result = i;
					break;
				}
			}
		}
				
		return result;
	}
	
	
	
	
	/**
	 * @return Returns the doNotAskCheckBox.
	 */
	public static final JCheckBox getDoNotAskCheckBox() {
		return doNotAskCheckBox;
	}
	
	
}
