/*
 * Page panel placed between page previews, with its drop target active; it marks the gap with two
 * gray vertical lines and renders its page container's photo through ThumbnailLayout at the
 * preview's scaled screen size.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

public class DividerPanel extends PagePanel {
  public DividerPanel(PagePreviewPanel owner, Album album, Page page) {
    super(album, page, 0);

    this.owner = owner;
    getDropTarget().setActive(true);
  }
  
  public final void paint(Graphics g) {
    super.paint(g);

    // draw borders
    g.setColor(Color.gray);

    Rectangle bounds = getBounds();

    int offs = 0;
    int width = PagePreviewPanel.getGap(owner);
    int height = bounds.height;
    // The lines are one gap apart and centered: width 100 with gap 10 gives lines at x 44 and 54.
    int leftOffset = (bounds.width / 2) - (width / 2) - 1;
    int rightOffset = leftOffset + width;

    g.drawLine(leftOffset, offs, leftOffset, offs + height);
    g.drawLine(rightOffset, offs, rightOffset, offs + height);
  }
  
  /**
   * Never reports an empty slot, whatever the index.
   */
  protected final boolean isEmptyAt(int pageIndex) {
    return false;
  }

  public final void renderPage() {
    PageContainer pc = getPageContainer();

    // Renders only when a page container exists; otherwise the call does nothing.
    if (pc != null) {
      ThumbnailLayout.getInstance().renderThumbSized(this, pc.getPhoto(),
        pc.getRotation(), pc.getScale().getMode(),
        PagePreviewPanel.getScaledScreenSize());
    }
  }
  
  public final PagePreviewPanel owner;
}
