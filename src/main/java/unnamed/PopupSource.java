package unnamed;

/**
 * Lets a popup read the current image, change the selection, check for changes and redraw the
 * view.
 */
public interface PopupSource {
  public DataSource getImage();
  public void setSelection(MediaItem c);
  public boolean isModified();
  public void refreshView();
}
