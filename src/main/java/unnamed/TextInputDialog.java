package unnamed;

import java.awt.Frame;
import java.awt.event.WindowEvent;

import javax.swing.JCheckBox;
import javax.swing.SwingUtilities;

/**
 * Dialog that allows the user to enter text.
 *
 */
public class TextInputDialog extends OkCancelDialog
{
	/**
	 * Creates a new dialog using the specified owner.
 	 *
	 * @param owner parent {@code Frame} for the dialog
	 */
    public TextInputDialog(Frame owner) 
    {
        // The title is passed to the superclass and set again here.
        super(owner, TextInputDialog.titleText);
        try 
        {
            setTitle(TextInputDialog.titleText);
            initComponents();
        }
        catch (Exception e) 
        {
            e.printStackTrace();
        }
    }
    
    public final void accept() 
    {
        editor.accept();
    }

    /**
     * Perform the actual construction of UI components.
     * 
     */
    private final void initComponents() throws Exception 
    {
        editor = new TextEntryPanel();
        setContent(editor);
        // Index 0 places the Default check box before the existing buttons.
        getButtonPanel().add(defaultCheckBox, 0);
        // Forwards window activation events for this dialog.
        addWindowListener(new WindowActivationForwarder(null, this));
    }

    /**
     * Display the dialog.
     * @param visible if {@code true}, dialog will be made visible
     */
    @Override
	public final void setVisible(boolean visible)
    {
        // The Default box starts unchecked every time the dialog is shown, so an earlier choice is
        // not applied again.
        if (visible && defaultCheckBox.isSelected()) 
        {
            defaultCheckBox.setSelected(false);
        }
        // Lays out the editor even when the dialog is being hidden.
        editor.doLayout();
        editor.revalidate();
        super.setVisible(visible);
    }

    /**
	 * Assigns a handler to be embedded in the dialog.
 	 *
	 * @param content a {@code DialogHandler} interface
	 */
    @Override
	protected final void setContent(DialogHandler content)
    {
        super.setContent(content);
        // Runs after the superclass sets the content, so the dialog is always 760 by 500 pixels.
        setSize(760, 500);
    }

    /**
     * Validate content and apply the entered text to the album's
     * text elements if the Default box was checked.
     * 
     * @return {@code true} if valid
     */
    @Override
	public final boolean isInputValid() 
    {
        // Filling happens only when the base check passes, Default is checked and the editor has a
        // text element. It changes the current album as a side effect of validation.
        boolean isValid = super.isInputValid();
        if (isValid) 
        {
            if (defaultCheckBox.isSelected()) 
            {
                TextElement text = editor.getTextElement();
                if (text != null) 
                {
                    AlbumValidator.fillTextElements(AppState.getCurrentAlbum(), text);
                }
            }
        }
        return isValid;
    }

    /**
     * Schedules a focus request on the event dispatch thread.
     * 
     * @param e window event info
     */
    @Override
	public final void onWindowActivated(WindowEvent e) 
    {
        // Defers the focus request until the activation event has finished processing.
        SwingUtilities.invokeLater(new FocusRequestTask(this));
    }

    /**
	 * Retrieve pointer to the TextEntryPanel inside the dialog.
 	 *
	 * @return pointer to the text editor 
	 */
    public static final TextEntryPanel getEditor(TextInputDialog dialog)
    {
        return dialog.editor;
    }

    private TextEntryPanel editor;

	private static final String titleText = Messages.getString("WINDOW_TITLE_TEXT_INPUT");
    private JCheckBox defaultCheckBox = new JCheckBox(Messages.getString("CAPTION_SET_DEFAULT"));
}
