package com.obtalio.model;

import java.awt.Toolkit;
import java.text.NumberFormat;

import unnamed.Messages;
import unnamed.ModelBase;

/**
 * Holds a length in millimetres and converts it on demand. unit, scale and the pixel factors are
 * static, so changing them changes getValue and toString of every instance at once.
 */
public class MeasuredValue extends ModelBase  {
  // Storage for the real value in millimeters (the internal unit).
  private double value = 0.0;
  // Storage for the view scale.
  private static double scale;
  // Storage for the default unit: 1 mm, 2 inches, 3 points, 4 pixels,
  // 5 scaled pixels.
  private static int unit = 1;
  // Storage for the conversion from pixels to millimeters at 100 percent zoom
  // level. Calculated when the class is first initialized.
  private static double mmPerPixel;
  // Storage for the conversion from pixels to millimeters at the current zoom
  // level. Calculated when the class is first initialized and whenever the
  // scale changes.
  private static double mmPerScaledPixel;
  // Storage for number formatting information.
  private static NumberFormat formatter;

  // Perform static initialization of the module. Determine the conversion from
  // pixels to millimeters.
  static {
    // 25.4 / 72, the millimetres per pixel at 72 dpi, used unless screen resolution is read.
    mmPerPixel = 0.35277777777777775d;
    mmPerScaledPixel = 0.35277777777777775d;
    scale = 1.0d;
    formatter = NumberFormat.getNumberInstance ();
    formatter.setMinimumFractionDigits (1);
    formatter.setMaximumFractionDigits (2);
    // Read only once, when the class initializes. At 96 dpi this gives 25.4 / 96 = 0.2646 mm per
    // pixel. Changing the flag later has no effect here.
    if (useScreenResolution) {
      // Update conversion variable.
      mmPerPixel = 25.4d /
        Toolkit.getDefaultToolkit ().getScreenResolution ();
    }
    // Update conversion variable.
    updateMmPerScaledPixel ();
  }

  // Perform module initialization. Set the measurement unit.
  public static final void setUnit (int newUnit) {
    // Values outside 1 to 5 are ignored and the previous unit stays, so unit is always in that
    // range.
    switch (newUnit) {
      case 1:
      case 2:
      case 3:
      case 4:
      case 5:
        unit = newUnit;
        break;
      default:
        break;
    }
  }

  // Perform module initialization. Set the view scale.
  public static final void setScale (double newScale) {
    // Only setScaledPixels and getScaledPixels depend on this. At 72 dpi and scale 1.2, one scaled
    // pixel is 0.4233 mm.
    scale = newScale;
    // Update conversion variable.
    updateMmPerScaledPixel ();
  }

  // Perform module initialization. Return the view scale.
  public static final double getScale () {
    return scale;
  }

  // Create a measurement from a value in millimeters.
  public MeasuredValue (double value) {
    this.value = value;
  }
  
  // Constructor. Accept possible unit values.
  public MeasuredValue (double value, int unit) {
    switch (unit) {
      case 1:
        setMm (value);
        break;
      case 2:
        setInches (value);
        break;
      case 3:
        setPoints (value);
        break;
      case 4:
        setPixels ((int) value);
        break;
      case 5:
        setScaledPixels ((int) value);
        break;
      default:
        setMm (value);
        break;
    }
  }

  // Set the value in millimeters.
  public final void setMm (double value) {
    this.value = value;
  }
  
  // Return the value in millimeters.
  public final double getMm () {
    return value;
  }

  // Set the value in inches.
  public final void setInches (double value) {
    // Example: 2 inches is stored as 50.8 mm.
    this.value = value * 25.4d;
  }

  // Return the value in inches.
  public final double getInches () {
    return value / 25.4d;
  }

  // Set the value in points.
  public final void setPoints (double value) {
    // Example: 216 points is stored as 76.2 mm, which is 3 inches.
    this.value = value * 0.35277777777777775d;
  }

  // Return the value in points.
  public final double getPoints () {
    return value / 0.35277777777777775d;
  }

  // Set the value in pixels. The pixel result depends upon whether screen
  // resolution is being used. If it is, the correct number of pixels per inch
  // is used, and the result varies with the system on which it is used. If it is
  // not, the default factor of 72dpi is used.
  public final void setPixels (int value) {
    this.value = value * mmPerPixel;
  }

  // Return the value in pixels.
  public final int getPixels () {
    // Truncates toward zero. Example: 50 mm at 72 dpi gives 141.73, returned as 141.
    return (int) (value / mmPerPixel);
  }

  // Set the value in scaled pixels. Scaled pixels are adjusted for the current
  // scale.
  public final void setScaledPixels (int value) {
    this.value = value * mmPerScaledPixel;
  }

  // Return the value in scaled pixels.
  public final int getScaledPixels () {
    return (int) (value / mmPerScaledPixel);
  }

  // Set the value in default measurement.
  public final void setValue (double value) {
    // The default branch is never reached, because setUnit keeps unit within 1 to 5.
    switch (unit) {
      case 1:
        setMm (value);
        break;
      case 2:
        setInches (value);
        break;
      case 3:
        setPoints (value);
        break;
      case 4:
        setPixels ((int) value);
        break;
      case 5:
        setScaledPixels ((int) value);
        break;
      default:
        break;
     }
  }

  // Return the value in default measurement.
  public final double getValue () {
    switch (unit) {
      case 1:
        return getMm ();
      case 2:
        return getInches ();
      case 3:
        return getPoints ();
      case 4:
        return getPixels ();
      case 5:
        return getScaledPixels ();
      default:
        return 0.0d;
    }
  }

  // Return the value as a string with unit label.
  public final String toString () {
    return new String ("" + formatValue () + " " +
      getUnitLabel ());
  }

  // Return the raw value formatted into a string.
  public final String formatValue () {
    // Uses the default locale, with one or two fraction digits. Example: 50 mm shown in inches
    // prints 1.97.
    return formatter.format (getValue ());
  }

  // Return the value in mm formatted into a string.
  public final String toMmString () {
    // Double.toString keeps full precision and always uses '.', whatever the locale or current
    // unit, so the text can be read back as millimetres.
    return Double.toString (getMm ());
  }

  // Return the unit label.
  public final String getUnitLabel () {
    String unitLabel = null;
    switch (unit) {
      case 1:
        unitLabel = Messages.getText ("DIMENSION_FORMAT_MM");
        break;
      case 2:
        unitLabel = Messages.getText ("DIMENSION_FORMAT_INCH");
        break;
      case 3:
        unitLabel = Messages.getText ("POINTS_UNIT");
        break;
      case 4:
      // Pixels and scaled pixels share one label.
      case 5:
        unitLabel = Messages.getText ("DIMENSION_FORMAT_PIXELS");
        break;
      default:
        break;
    }
    return unitLabel;
  }

  // Return TRUE if this is identical to another MeasuredValue object.
  public final boolean equals (Object other) {
    if (other instanceof MeasuredValue) {
      MeasuredValue that = (MeasuredValue) other;
      // Compares the stored millimetres exactly. 1 inch equals 25.4 mm, but values that differ
      // only by rounding are not equal.
      return this.value == that.value;
    }
    else {
      return false;
    }
  }

  // Clone a generic object.
  public final Object clone () {
    MeasuredValue clone = null;
    try {
      // ModelBase implements Cloneable, so this call succeeds. A shallow copy is enough because
      // the only instance field is a double.
      clone = (MeasuredValue) super.clone ();
    }
    catch (CloneNotSupportedException e) {
      e.printStackTrace ();
    }
    return clone;
  }

  // Set new screen resolution-dependent value.
  private static final void updateMmPerScaledPixel () {
    mmPerScaledPixel = mmPerPixel * scale;
  }

  // Test the class functions.
  public static final void main (String [] args) {
    try {
      MeasuredValue value = new MeasuredValue (50.0d);
      System.out.println (value);
      MeasuredValue.setUnit (2);
      System.out.println (value);
      MeasuredValue.setUnit (3);
      System.out.println (value);
      MeasuredValue.setUnit (4);
      System.out.println (value);
      MeasuredValue.setUnit (2);
      value.setInches (2.0d);
      System.out.println (value);
      value.setPoints (216.0d);
      System.out.println (value);
      value.setPixels (384);
      System.out.println (value);
      value.setMm (25.4d);
      System.out.println (value);
      MeasuredValue.setScale (1.2d);
      value.setScaledPixels (384);
      System.out.println (value);
    }
    catch (Exception e) {
      e.printStackTrace ();
    }
  }
}
