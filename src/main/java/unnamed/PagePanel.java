package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.dnd.DropTarget;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * View of one page: the background is the label's icon, and each text or image element is a
 * component placed at its scaled bounds. Backgrounds and page styles can be dropped on it.
 */
public class PagePanel extends PageLabel implements PopupSource, ActionListener {
  public PagePanel(Album album, Page page, int index) {
    super(page.getBackground(), new Dimension(page.getSize().getPointSize()));
    setLayout(null);
    setOpaque(true);
    JMenuItem propertiesItem = new JMenuItem(Messages.getLabel("ACTION_SHOW_PROPERTIES"));
    propertiesItem.addActionListener(this);
    popupMenu.add(propertiesItem);
    addMouseListener(new ClickAdapter(this));
    new DropTarget(this, new PhotoDropListener(this));
    bindPage(album, page, index);
  }

  /**
   * Shows another page in this view. Drops are taken only on pages that have a number.
   */
  public final void bindPage(Album album, Page page, int index) {
    clear();
    this.album = album;
    this.page = page;
    this.index = index;
    getDropTarget().setActive(!isEmptyAt(index));
    refresh();
  }

  /**
   * Sizes the view to the page at the current scale, draws the background and places the element
   * components anew.
   */
  public void refresh() {
    if (page == null) {
      return;
    }
    setSize(new Dimension(page.getSize().getPointSize()));
    setPage(page.getBackground());
    super.refresh();
    removeElements();
    ElementEnumerator elements = page.getElementIterator();
    while (elements.hasMore()) {
      Component item = ComponentFactory.createComponent(elements.next());
      if (item != null) {
        add(item);
        refreshComponent(item);
      }
    }
    repaint();
  }

  /**
   * Returns the element components to their pools and drops the page.
   */
  public void clear() {
    removeElements();
    super.clear();
    page = null;
  }

  public final void refreshItem(PageElement element) {
    Component[] items = getComponents();
    for (int i = 0; i < items.length; i++) {
      if (((PopupSource) items[i]).getDataSource() == element) {
        refreshComponent(items[i]);
      }
    }
  }

  /**
   * Puts the first pending photos into the empty photo boxes of this page and removes the ones
   * used from the vector.
   */
  public final void fill(Vector pending) {
    if (page == null) {
      return;
    }
    ElementEnumerator elements = page.getElementIterator();
    while (elements.hasMore() && pending.size() > 0) {
      PageElement element = elements.next();
      if ((element instanceof PageContainer) && (((PageContainer) element).getPhoto() == null)) {
        element.importItem((MediaItem) pending.remove(0));
        refreshItem(element);
      }
    }
  }

  public final PageContainer getPageContainer() {
    return getPage();
  }

  /**
   * True for the blank pages at the ends of the album, which get no page number.
   */
  protected boolean isEmptyAt(int pageIndex) {
    return Album.NO_PAGE_INDEX.equals(album.getIcons().elementAt(pageIndex));
  }

  public final void handleClick(MouseEvent e) {
    if (e.getClickCount() == 2) {
      showProperties();
    }
  }

  public final void showPopup(MouseEvent e) {
    if (e.isPopupTrigger() && page != null && !isEmptyAt(index)) {
      popupMenu.show(this, e.getX(), e.getY());
    }
  }

  public final void actionPerformed(ActionEvent e) {
    showProperties();
  }

  private final void showProperties() {
    if (page == null || isEmptyAt(index)) {
      return;
    }
    if (propertiesFrame == null) {
      propertiesFrame = new PagePropertiesFrame(AppState.getMainFrame());
    }
    propertiesFrame.showPage(album, page, index);
    propertiesFrame.setVisible(true);
    refresh();
  }

  public final DataSource getDataSource() {
    return page;
  }

  /**
   * Called once a dropped item has been imported into the page.
   */
  public final void onItemImported(MediaItem item) {
    refresh();
  }

  /**
   * A view without a page takes no drop.
   */
  public final boolean refusesDrop() {
    return page == null;
  }

  public final void refreshView() {
    repaint();
  }

  private final void refreshComponent(Component item) {
    if (item instanceof PageTextBox) {
      ((PageTextBox) item).refresh();
    } else {
      ((PhotoBox) item).refresh();
    }
  }

  private final void removeElements() {
    Component[] items = getComponents();
    for (int i = 0; i < items.length; i++) {
      if (items[i] instanceof PageTextBox) {
        ((PageTextBox) items[i]).clear();
      } else {
        ((PhotoBox) items[i]).clear();
      }
    }
    removeAll();
  }

  private static PagePropertiesFrame propertiesFrame;
  private JPopupMenu popupMenu = new JPopupMenu();
  private Album album;
  private Page page;
  private int index;
}
