/*
 * Holds an x and y MeasuredValue pair and converts it to an AWT Point in scaled pixels. The
 * no-argument and two-value constructors replace missing coordinates with 0 mm, while setX and
 * setY store what they are given. Equality and hashCode both rest on the millimetre values.
 * Cloning copies both coordinates.
 */
package unnamed;

import com.obtalio.model.MeasuredValue;

import java.awt.Point;

/**
 * Location represents a single location using MeasuredValue objects.
 */
public class Location extends ModelBase {
  private MeasuredValue x = null;
  private MeasuredValue y = null;
  /**
   * Reused on every toPoint call. A clone gets its own Point.
   */
  private Point point = new Point();

  public Location() {
    this.x = new MeasuredValue(0.0D);
    this.y = new MeasuredValue(0.0D);
  }

  public Location(MeasuredValue x, MeasuredValue y) {
    if (x == null)
      this.x = new MeasuredValue(0.0D);
    else {
      this.x = x;
    }
    if (y == null)
      this.y = new MeasuredValue(0.0D);
    else
      this.y = y;
    
  }

  /**
   * mode is a MeasuredValue unit code. Pixel mode truncates the coordinates to int.
   */
  public Location(double x, double y, int mode) throws Exception {
    // Pixel and scaled-pixel inputs are converted with the conversion factors in force at
    // construction time.
    this.x = new MeasuredValue(x, mode);
    this.y = new MeasuredValue(y, mode);
  }

  public final MeasuredValue getX() {
    return this.x;
  }

  public final void setX(MeasuredValue x) {
    this.x = x;
  }

  public final MeasuredValue getY() {
    return this.y;
  }

  public final void setY(MeasuredValue y) {
    this.y = y;
  }

  public final Point toPoint()
  {
    // getScaledPixels divides the millimetres by the current millimetres per scaled pixel and
    // truncates, so on a 96 dpi screen at scale 1.2, 25.4 mm gives 25.4 / (25.4 / 96 × 1.2) = 80.
    this.point.x = this.x.getScaledPixels();
    this.point.y = this.y.getScaledPixels();
    return this.point;
  }

  public final boolean equals(Object other) {
    if ((other instanceof Location)) {
      Location location = (Location)other;
      // Compares the exact millimetre values through MeasuredValue.equals, so the current display
      // unit plays no part.
      return (this.x.equals(location.x)) && (this.y.equals(location.y));
    }
    return false;
  }

  public final int hashCode() {
    // Built from the millimetres that equals compares.
    return Double.valueOf(this.x.getMm()).hashCode() * 31 + Double.valueOf(this.y.getMm()).hashCode();
  }

  public final Object clone() {
    Location location = null;
    try {
      location = (Location)super.clone();
      // Each copy gets its own MeasuredValue objects, so setMm and the other setters on the copy
      // leave this location unchanged.
      location.x = ((MeasuredValue)this.x.clone());
      location.y = ((MeasuredValue)this.y.clone());
      location.point = new Point();
    } catch (CloneNotSupportedException e) {
      e.printStackTrace();
    }
    return location;
  }

  public final String toString()
  {
    return new String("Location: x: " + this.x + " y: " + this.y);
  }
}
