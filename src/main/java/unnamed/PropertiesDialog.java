/*
 * Photo dialog whose content is a PhotoInfoPanel; setPhoto shows the photo's data and sets the
 * properties title, and resetContent calls the panel's accept.
 */
package unnamed;

import java.awt.Frame;

public class PropertiesDialog extends PhotoDialog {
  public PropertiesDialog(Frame frame) {
    super(frame);

    try {
      initDialog();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  public final void setPhoto(Photo photo) {
    super.showData(photo);
    setTitle(Messages.getString("WINDOW_TITLE_PHOTO_PROPERTIES"));
  }

  protected final void resetContent() {
    panel.accept();  
  }

  /**
   * Initialize all controls and set their initial state.
   *
   * @exception java.lang.Exception
   */
  private final void initDialog() throws Exception {
    setContent(panel);
  }

  /**
   * Assigned only after the superclass constructor returns, so it is still null while that
   * constructor runs.
   */
  public PhotoInfoPanel panel = new PhotoInfoPanel(dialogSize);
}
