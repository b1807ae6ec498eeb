package unnamed;

/**
 * Adds a rotation and a FitMode transform to the page properties.
 */
public class RotatedPageInfo extends PageInfo {
  
  // Storage for the rotation, in degrees, for the object.
  public int rotation = 0;
  // Storage for the transformation for the object.
  public FitMode transform = new FitMode (0);

  // Set the rotation, in degrees, wrapped by 360.
  public final void setRotation (int rotation) {
    // 450 becomes 90 and -90 becomes 270. Inputs below -360 stay negative because Java's % keeps
    // the sign, so -450 becomes -90.
    this.rotation = (rotation + 360) % 360;
  }

  // Return the rotation, in degrees.
  public final int getRotation () {
    return rotation;
  }

  // Return a copy of this object.
  public final PageInfo copy () {
    // super.copy already runs this class's clone, which copies transform. This line copies it once
    // more.
    RotatedPageInfo copy = (RotatedPageInfo) super.copy ();
    copy.transform = (FitMode) transform.clone ();
    return copy;
  }

  // Clone a generic object.
  public final Object clone () {
    RotatedPageInfo clone = null;
    clone = (RotatedPageInfo) super.clone ();
    // rotation is an int, so super.clone already copied it.
    clone.transform = (FitMode) transform.clone ();
    return clone;
  }

}
