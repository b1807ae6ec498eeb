package unnamed;

import java.awt.Frame;

/**
 * The dialog showing the style properties of a page.
 * 
 * <br>The dialog must first be initialized by calling the method
 * {@link #showData(Page)}.
 */
public class PageStyleDialog extends PhotoDialog {

  /**
   * The layout info panel for the dialog.
   */
  public PageStylePanel contentPanel =
    new PageStylePanel(dialogSize);

  public PageStyleDialog(Frame owner) {
    // An exception during setup is printed, not rethrown.
    super(owner);
    try
    {
      initDialog();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  /**
   * Sets the page whose style properties to show on the dialog.
   *
   * @param  page The page whose properties will be changed.
   */
  public final void showData(Page page) {
    super.showData(page);
    setTitle(Messages.getString("WINDOW_TITLE_PAGE_STYLE_PROPERTIES"));
  }

  private final void initDialog() throws Exception {
    /*
     * Create the dialog components.
     */
    setContent(contentPanel);
    // The dialog keeps the size set by its content panel.
    setResizable(false);
  }
}
