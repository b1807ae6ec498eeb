/*
 * Holds shared AWT color constants. DEFAULT_LAVENDER and BACKGROUND refer to the same object as
 * PALE_LAVENDER. SOFT_TEAL and SOFT_LAVENDER repeat the RGB values of PALE_TEAL and PALE_LAVENDER
 * as separate objects.
 */
package unnamed;

import java.awt.Color;

public class ColorPalette {
	
	public static final Color MAGENTA = Color.magenta;
	
	public static final Color BLUE = Color.blue;
	
	public static final Color ORANGE = Color.orange;
	
	public static final Color GRAY = Color.gray;
	public static final Color PALE_TEAL = new Color(153, 204, 204);
	
	public static final Color PALE_LAVENDER = new Color(204, 204, 255);
	
	public static final Color DEFAULT_LAVENDER = PALE_LAVENDER;
	
	public static final Color SOFT_TEAL = new Color(153, 204, 204);	
	
	public static final Color DEEP_TEAL = new Color(0, 153, 153);
	
	public static final Color SOFT_LAVENDER   = new Color(204, 204, 255);
	 
	public static final Color SLATE_BLUE = new Color(153, 153, 204);
	
	public static final Color AMBER      = new Color(229, 156, 43);

	public static final Color BACKGROUND = DEFAULT_LAVENDER;
	
}
