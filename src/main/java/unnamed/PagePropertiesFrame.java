/*
 * Properties dialog for one album page, with a style tab and a background tab held in a
 * PropertyTabs container sized to PhotoDialog.dialogSize. showPage hands the page to the base
 * dialog's showData and titles the window with the page's label from AlbumValidator. resetContent
 * calls accept on the background tab.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.JPanel;


public class PagePropertiesFrame extends PhotoDialog {

	public PagePropertiesFrame(Frame owner) {
            super(owner);

            tabs       = new PropertyTabs();
            styleTab   = new PageStylePanel(PhotoDialog.dialogSize);
            backgroundTab = new BackgroundInfoPanel(PhotoDialog.dialogSize);

            try {
                    initDialog();
            } catch (Exception e) {
                    e.printStackTrace();
            }
	}
        
        protected final void resetContent() {
            backgroundTab.accept();
        }

	public final void showPage(Album mainAlbum, Page page, int myIndex) {

		super.showData(page);
		this.setTitle(Messages.getMessage("WINDOW_TITLE_PAGE_PROPERTIES")
				+ " " + (AlbumValidator.getPageLabel(mainAlbum, page, myIndex)));
	}

	
	private final void initDialog() throws Exception {

	    styleTab.setSize(PhotoDialog.dialogSize);
	    // The style tab gets a fixed size and the background tab only a preferred size, both taken
	    // from the shared dialog size.
	    backgroundTab.setPreferredSize(PhotoDialog.dialogSize);

	    tabs.addTab(Messages.getMessage("TAB_TITLE_PAGE_PROPERTIES_STYLE"), 
		    styleTab);

	    tabs.addTab(Messages.getMessage("TAB_TITLE_PAGE_PROPERTIES_BACKGROUND"), 
		    backgroundTab);

	    setContent(tabs);
	    setSize(PhotoDialog.dialogSize);
	    setResizable(false);
	}

	public final void setSize(Dimension dim) {
		super.setSize(dim);
		// tabs is still null while the superclass constructor runs, so a resize during that phase
		// sizes only the dialog itself.
		if(tabs != null)
			tabs.setSize(dim);
	}

	public final void setSize(int width, int height) {
		super.setSize(width, height);
		if(tabs != null)
			tabs.setSize(width, height);
	}
        
        public PropertyTabs tabs;
        public JPanel styleTab;
        public BackgroundInfoPanel backgroundTab;
}
