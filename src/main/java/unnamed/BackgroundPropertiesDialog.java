package unnamed;

import java.awt.Frame;

/**
 * Displays properties of a specific background photo.
 * 
 * 
 */
public class BackgroundPropertiesDialog extends PhotoDialog
{
    /**
     * Creates a new dialog using the specified owner.
     *
     * @param owner parent {@code Frame} for the dialog
     */
    public BackgroundPropertiesDialog(Frame owner)
    {
        super(owner);
        try 
        {
            initDialog();
        }
        catch (Exception e) 
        {
            e.printStackTrace();
        }
    }

    /**
     * Lets the content panel accept its contents.
     * 
     */
    @Override
	protected final void resetContent()
    {
        // Resetting the dialog means letting the properties panel accept its contents.
        propertiesPanel.accept();
    }

    /**
     * Show the given background in the dialog and set the title.
     *
     * @param background background to display
     */
	public final void showData(Background background)
	{
		super.showData(background);
        // Set after super.showData, so this title replaces any title the superclass sets.
        setTitle(Messages.getString("WINDOW_TITLE_BACKGROUND_PROPERTIES"));
	}
 
    /**
     * Dialog content manager.
     */    
    public BackgroundInfoPanel propertiesPanel = new BackgroundInfoPanel(dialogSize);

    /**
     * Initialize the view.
     * 
     */
    private void initDialog() throws Exception 
    {
        // The content is set before resizing is turned off, and the dialog then cannot be resized
        // by the user.
        setContent(propertiesPanel);
        setResizable(false);
    }
}
