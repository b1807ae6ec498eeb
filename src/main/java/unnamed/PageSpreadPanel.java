package unnamed;

import com.obtalio.model.MeasuredValue;

import java.awt.Dimension;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Panel that shows the inside pages of the album as a double spread, with a navigation bar under
 * each page.
 */
public class PageSpreadPanel extends JPanel {
  public PageSpreadPanel(AlbumEditorFrame frame) {
    this.frame = frame;
    try {
      pageLabel.setIcon(new PageStackIcon(this));
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Null layouts: layoutComponents sizes and places everything.
    setLayout(null);
    pageLabel.setLayout(null);
    add(pageLabel);
    add(leftBar);
    add(rightBar);
  }

  /**
   * Shows the first spread of the album.
   */
  public final void setAlbum(Album album) {
    this.album = album;
    showPage(0);
  }

  /**
   * Releases the backgrounds and photos of every page of the album and empties both views.
   */
  public final void releasePages(Album album) {
    if (album == null) {
      return;
    }
    Vector pages = album.getItems();
    for (int i = 0; i < pages.size(); i++) {
      Page page = (Page) pages.elementAt(i);
      if (page.getBackground() != null) {
        page.getBackground().release();
      }
      ElementEnumerator elements = page.getElementIterator();
      while (elements.hasMore()) {
        PageElement element = elements.next();
        if ((element instanceof PageContainer) && (((PageContainer) element).getPhoto() != null)) {
          ((PageContainer) element).getPhoto().release();
        }
      }
    }
    if (leftPage != null) {
      leftPage.clear();
      rightPage.clear();
    }
  }

  /**
   * Binds both views again, for pages whose elements were replaced.
   */
  public final void reloadPages() {
    setPagePair(leftIndex, rightIndex);
    layoutComponents();
  }

  /**
   * Redraws both views, for pages whose background changed.
   */
  public final void refreshPages() {
    if (leftPage != null) {
      leftPage.refresh();
      rightPage.refresh();
    }
  }

  /**
   * Redraws an element, if its page is one of the two shown.
   */
  public final void refreshItem(PageElement item, int page) {
    if (page == leftIndex) {
      leftPage.refreshItem(item);
    } else if (page == rightIndex) {
      rightPage.refreshItem(item);
    }
  }

  /**
   * Shows the spread that holds the page at the given position of the album's page list.
   */
  public final void showPage(int page) {
    int left = page - (page % 2);
    setPagePair(left, left + 1);
    updateNavigationBars(this);
  }

  /**
   * Puts the given photos into the empty photo boxes, on the task's own thread.
   */
  public final void fillEmptyBoxes(Vector items) {
    new FillBookTask(this, new OrderBookSession(frame), items).start();
  }

  /**
   * 0 previous spread, 1 next spread, 2 first spread, 3 last spread.
   */
  public final void turnPage(int move) {
    int count = getPageList(this).size();
    switch (move) {
    case 0:
      if (leftIndex > 0) {
        showPage(leftIndex - 2);
      }
      break;
    case 1:
      if (rightIndex < count - 1) {
        showPage(leftIndex + 2);
      }
      break;
    case 2:
      showPage(0);
      break;
    default:
      showPage(count - 1);
      break;
    }
  }

  public final void setPagePair(int left, int right) {
    Vector pages = getPageList(this);
    leftIndex = left;
    rightIndex = right;
    if (leftPage == null) {
      leftPage = new PagePanel(album, (Page) pages.elementAt(left), left);
      rightPage = new PagePanel(album, (Page) pages.elementAt(right), right);
      pageLabel.add(leftPage);
      pageLabel.add(rightPage);
    } else {
      leftPage.bindPage(album, (Page) pages.elementAt(left), left);
      rightPage.bindPage(album, (Page) pages.elementAt(right), right);
    }
  }

  /**
   * Scales the pages to the room there is and places the spread, the two views and the bars.
   */
  public final void layoutComponents() {
    if (album == null || leftPage == null) {
      return;
    }
    int barHeight = leftBar.getPreferredSize().height;
    int width = getWidth() - borderInsets.left - borderInsets.right - padding.left - padding.right;
    int height = getHeight() - borderInsets.top - borderInsets.bottom - padding.top - padding.bottom
        - barHeight;
    Dimension size = album.getSize().getPixelSize();
    // The gap follows the scale, so the scale is set twice.
    for (int i = 0; i < 2; i++) {
      double hScale = (2.0 * size.width) / (double) (width - gap);
      double vScale = (double) size.height / (double) height;
      MeasuredValue.setScale(hScale > vScale ? hScale : vScale);
      gap = Math.max(zoom.getScaledPixels(), 4);
    }
    Dimension pageSize = new Dimension(album.getSize().getPointSize());
    pageLabel.setSize(2 * pageSize.width + gap + borderInsets.left + borderInsets.right,
        pageSize.height + borderInsets.top + borderInsets.bottom);
    pageLabel.setLocation((getWidth() - pageLabel.getWidth()) / 2,
        (getHeight() - pageLabel.getHeight() - barHeight) / 2);
    leftPage.refresh();
    rightPage.refresh();
    leftPage.setLocation(borderInsets.left, borderInsets.top);
    rightPage.setLocation(borderInsets.left + pageSize.width + gap, borderInsets.top);
    int barY = pageLabel.getY() + pageLabel.getHeight();
    leftBar.setBounds(pageLabel.getX() + borderInsets.left, barY, pageSize.width, barHeight);
    rightBar.setBounds(pageLabel.getX() + borderInsets.left + pageSize.width + gap, barY,
        pageSize.width, barHeight);
    revalidate();
    repaint(10);
  }

  public static final Vector getPageList(PageSpreadPanel p) {
    return p.album.getItems();
  }

  /**
   * Shows the labels of the two pages on the bars and enables only the buttons that lead
   * somewhere.
   */
  public static final void updateNavigationBars(PageSpreadPanel p) {
    Vector pages = getPageList(p);
    p.leftBar.setLabelText(AlbumValidator.getPageLabel(p.album,
        (Page) pages.elementAt(p.leftIndex), p.leftIndex));
    p.rightBar.setLabelText(AlbumValidator.getPageLabel(p.album,
        (Page) pages.elementAt(p.rightIndex), p.rightIndex));
    p.leftBar.previousButton.setEnabled(p.leftIndex > 0);
    p.leftBar.firstButton.setEnabled(p.leftIndex > 0);
    p.rightBar.previousButton.setEnabled(p.rightIndex < pages.size() - 1);
    p.rightBar.firstButton.setEnabled(p.rightIndex < pages.size() - 1);
  }

  public static final PagePanel getLeftPage(PageSpreadPanel p) {
    return p.leftPage;
  }

  public static final PagePanel getRightPage(PageSpreadPanel p) {
    return p.rightPage;
  }

  public Insets borderInsets = new Insets(10, 10, 10, 10);
  public int gap = 4;
  public JLabel pageLabel = new JLabel();
  private AlbumEditorFrame frame;
  private Album album;
  private PagePanel leftPage;
  private PagePanel rightPage;
  private PageNavigationPanel leftBar = new PageNavigationPanel(this, 0);
  private PageNavigationPanel rightBar = new PageNavigationPanel(this, 1);
  private int leftIndex = 0;
  private int rightIndex = 1;
  private MeasuredValue zoom = new MeasuredValue(7.0, 1);
  private Insets padding = new Insets(5, 5, 5, 5);
}
