package unnamed;

/**
 * Lets a drop read the shown model, report the imported item, check whether drops are refused
 * and redraw the view.
 */
public interface PopupSource {
  public DataSource getDataSource();
  public void onItemImported(MediaItem c);
  public boolean refusesDrop();
  public void refreshView();
}
