package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * File menu action that shows the dialog for choosing a print provider.
 */
public class SelectServiceProviderAction extends AbstractAction {

	public AlbumEditorFrame mainFrame;

	public SelectServiceProviderAction(AlbumEditorFrame mainFrame) {
		super(Messages.getLabel("ACTION_SELECT_SP"));
		this.mainFrame = mainFrame;
	}

	public final void actionPerformed(ActionEvent e) {
		new SelectDialog(mainFrame).setVisible(true);
	}
}
