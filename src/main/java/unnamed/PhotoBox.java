package unnamed;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.dnd.DropTarget;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Photo box on a page view: shows the photo of an ImageElement at the element's scaled bounds and
 * takes dropped photos. Instances are pooled: get one from acquire() and return it with clear().
 */
public class PhotoBox extends JLabel implements PopupSource {
  private static Vector instancePool = new Vector(5);
  private static ImagePropertiesDialog dialog;
  private ImageElement model;
  private boolean inUse;

  /**
   * Reuses the first pooled box that is not in use, or creates one.
   */
  public static final PhotoBox acquire(ImageElement model) {
    PhotoBox box = null;
    for (int idx = 0; idx < instancePool.size() && box == null; ++idx) {
      if (!((PhotoBox) instancePool.elementAt(idx)).inUse) {
        box = (PhotoBox) instancePool.elementAt(idx);
      }
    }
    if (box == null) {
      box = new PhotoBox();
      instancePool.addElement(box);
    }
    box.model = model;
    box.inUse = true;
    return box;
  }

  private PhotoBox() {
    setHorizontalAlignment(SwingConstants.CENTER);
    setVerticalAlignment(SwingConstants.CENTER);
    setBorder(BorderFactory.createLineBorder(Color.gray));
    enableEvents(AWTEvent.MOUSE_EVENT_MASK);
    new DropTarget(this, new PhotoDropListener(this));
  }

  public final void refresh() {
    setBounds(model.getBounds().getBounds());
    if (model.getPhoto() == null) {
      ThumbnailLayout.getInstance().clearLabel(this);
    } else {
      ThumbnailLayout.getInstance().renderThumb(this, model.getPhoto(), model.getRotation(),
          model.getScale().getMode());
    }
    repaint();
  }

  /**
   * Returns the box to the pool.
   */
  public final void clear() {
    ThumbnailLayout.getInstance().clearLabel(this);
    inUse = false;
    model = null;
  }

  /**
   * A double click opens the photo box properties.
   */
  protected final void processMouseEvent(MouseEvent e) {
    super.processMouseEvent(e);
    if (e.getID() == MouseEvent.MOUSE_CLICKED && e.getClickCount() == 2 && model != null) {
      if (dialog == null) {
        dialog = new ImagePropertiesDialog(AppState.getMainFrame());
      }
      dialog.showData(model);
      dialog.setVisible(true);
      refresh();
    }
  }

  public final DataSource getDataSource() {
    return model;
  }

  /**
   * Called once a dropped photo has been imported into the element.
   */
  public final void onItemImported(MediaItem item) {
    refresh();
  }

  public final boolean refusesDrop() {
    return model == null;
  }

  public final void refreshView() {
    repaint();
  }
}
