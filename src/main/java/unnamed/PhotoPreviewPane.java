/*
 * Shows one photo as the icon of a centered label inside a scroll pane that fills the panel.
 * showImage sizes the picture to 80 percent of the panel and hands the label, size, photo and
 * angle to ThumbnailLayout. The size getters and clearImage also delegate to ThumbnailLayout. The
 * scroll pane can be removed and added back with the same constraints.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

public class PhotoPreviewPane extends JPanel {
  public PhotoPreviewPane() {
    // A failure while building is printed, not rethrown.
    try { buildUi(); }
    catch(Exception e) { e.printStackTrace(); }
  }

  private final void buildUi() throws Exception {
    label.setHorizontalAlignment(SwingConstants.CENTER);
    label.setVerticalAlignment(SwingConstants.CENTER);
    label.setHorizontalTextPosition(SwingConstants.CENTER);
    label.setVerticalTextPosition(SwingConstants.TOP);
    label.setOpaque(true);
    label.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED,
      Color.lightGray, Color.darkGray));

    contentPanel.setLayout(layout);
    // A gridwidth and gridheight of zero equal REMAINDER; zero weight and no fill keep the label
    // at its preferred size in the middle of the content panel.
    contentPanel.add(label, new GridBagConstraints(0, 0, 0, 0, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE,
            new Insets(0, 0, 0, 0), 0, 0));

    scrollPane.setAutoscrolls(true);
    scrollPane.setVerticalScrollBarPolicy(
      JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
    scrollPane.setHorizontalScrollBarPolicy(
      JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    scrollPane.getHorizontalScrollBar().getPreferredSize();

    // The same GridBagLayout instance lays out both the content panel and this panel.
    setLayout(layout);
    add(scrollPane, constraints);
  }

  public final int getThumbnailWidth() {
    return ThumbnailLayout.getInstance().getIconSize(label).width;
  }

  public final int getThumbnailHeight() {
    return ThumbnailLayout.getInstance().getIconSize(label).height;
  }

  public final void showImage(Photo photo, int angle) {
    Dimension size = getSize();

    // A panel that has not been laid out yet has zero size and is skipped. For a 500 by 400 panel,
    // the icon is fitted to 400 by 320.
    if ((size.width != 0) && (size.height != 0)) {
      size.setSize(((int) (size.width * 0.8)),
        (int) (size.height * 0.8));

      ThumbnailLayout.getInstance().updateIcon(label, size, photo, angle);
      repaint(10);    
    }
  }

  public final void removeScrollPane() {
    remove(scrollPane);
    repaint(10);
  }

  public final void addScrollPane() {
    add(scrollPane, constraints);
    // Revalidation makes the re-added scroll pane get laid out again.
    revalidate();
    repaint(10);
  }

  public final void clearImage() {
    ThumbnailLayout.getInstance().clearLabel(label);  
  }

  private JLabel label = new JLabel();
  private JPanel contentPanel = new JPanel();
  private JScrollPane scrollPane = new JScrollPane(contentPanel);

  public GridBagLayout layout = new GridBagLayout();

  public GridBagConstraints constraints =
    new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
      GridBagConstraints.CENTER, GridBagConstraints.BOTH,
      new Insets(0, 0, 0, 0), 0, 0);
}
