/*
 * Drag host that also names the media item its actions target.
 */
package unnamed;

public interface ActionHost extends DragHost {
  public MediaItem getActionTarget();
}
