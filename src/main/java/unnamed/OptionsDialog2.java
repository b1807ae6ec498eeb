/*
 * Options dialog that shows a fixed 400x300 UploadOptionsPanel and keeps the panel's size matched
 * to the dialog's size through both setSize overloads.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Frame;

public class OptionsDialog2
	extends OkCancelDialog
{
	public OptionsDialog2(Frame frame)
    {
		super(frame, title);

		try
        {
			initComponents();
		}
        catch (Exception ex)
        {
			ex.printStackTrace();
		}
	}

    private final void initComponents() throws Exception
    {
        // This replaces the WINDOW_TITLE_OPTIONS title passed to the superclass.
        setTitle(Messages.getLabel("WINDOW_TITLE_UPLOAD_OPTIONS"));
		setSize(defaultSize);
        setContent(optionsPanel);
        setResizable(false);
    }

    public final void setSize(Dimension d) 
    {
		super.setSize(d);
		// Field initialisers run only after super returns, so any setSize call made during the
		// superclass constructor sees optionsPanel as null.
		if (optionsPanel != null) {
			optionsPanel.setSize(d);
		}
	}

	public final void setSize(int w, int h) 
    {
		super.setSize(w, h);
		if (optionsPanel != null) {
			optionsPanel.setSize(w, h);
		}
	}

    private UploadOptionsPanel optionsPanel = new UploadOptionsPanel(defaultSize);

	private static final String title = Messages.getLabel("WINDOW_TITLE_OPTIONS");
    /**
     * The same static size is used for both the panel and the dialog.
     */
    private static Dimension defaultSize = new Dimension(400, 300);
}
