package unnamed;

import java.awt.Frame;

/**
 * The dialog showing the properties of a photo box.
 */
public class ImagePropertiesDialog extends PhotoDialog {

  /**
   * The panel with the image input fields.
   */
  public PhotoInfoPanel2 contentPanel =
    new PhotoInfoPanel2(dialogSize);

  /**
   * Constructs the photo box properties dialog.
   */
  public ImagePropertiesDialog(Frame owner) {
    super(owner);
    // An exception during setup is printed, not rethrown, so the dialog is still created.
    try {
      initDialog();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  protected final void resetContent() {
    contentPanel.accept();
  }

  /**
   * Sets the data to show when the dialog is displayed.
   */
  public final void showData(ImageElement iel) {
    // The title is set after the base class has taken the data.
    super.showData(iel);
    setTitle(Messages.getString("WINDOW_TITLE_PHOTO_BOX_PROPERTIES"));
  }

  private final void initDialog() throws Exception {
    setContent(contentPanel);
  }
}
