package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JLabel;

/**
 * Small preview of a page: its background with the outlines of its elements, sized at the scale
 * in effect when it is created.
 */
public class PhotoPreviewPanel extends JLabel {
  private Page page;
  private ThumbnailIcon outline;

  public PhotoPreviewPanel(Page page, Album album, String sizeName) {
    this.page = page;
    Dimension size = new Dimension(page.getSize().getPointSize());
    setSize(size);
    setPreferredSize(size);
    setName(sizeName);
    setOpaque(true);
    setBackground(Color.white);
    outline = new ThumbnailIcon(page, size);
    outline.setDrawBorder(false);
  }

  /**
   * Draws the page background into the preview.
   */
  public final void activate() {
    Background background = page.getBackground();
    if (background != null) {
      ThumbnailLayout.getInstance().renderThumb(this, background.getPhoto(), background.getRotation(),
          background.getScale().getMode());
    }
  }

  public final void paint(Graphics g) {
    super.paint(g);
    outline.paintIcon(this, g, 0, 0);
  }
}
