/*
 * Builds the shared Dialog fonts in three base sizes (10, 12 and 14 points), each in plain and
 * bold, then exposes them under role names for callers. Each size adds the value returned by
 * FontManager2.getZoom to its base size.
 */
package unnamed;

import java.awt.Font;

/**
 * Shared dialog fonts, scaled by the font zoom.
 */
public class Fonts {
    /**
     * Sizes are fixed once, at class initialization, so later zoom changes don't reach them; for
     * example, a zoom of 2 gives 10 + 2 = 12.0 points.
     */
    protected static final Font smallPlainFont = new Font("Dialog", Font.PLAIN, 10).deriveFont(Font.PLAIN, 10.0f + FontManager2.getZoom(Font.PLAIN));
    protected static final Font smallBoldFont = new Font("Dialog", Font.BOLD, 10).deriveFont(Font.BOLD, 10.0f + FontManager2.getZoom(Font.BOLD));
    protected static final Font mediumPlainFont = new Font("Dialog", Font.PLAIN, 12).deriveFont(Font.PLAIN, 12.0f + FontManager2.getZoom(Font.BOLD));
    protected static final Font mediumBoldFont = new Font("Dialog", Font.BOLD, 12).deriveFont(Font.BOLD, 12.0f + FontManager2.getZoom(Font.BOLD));
    protected static final Font largePlainFont = new Font("Dialog", Font.PLAIN, 14).deriveFont(Font.PLAIN, 14.0f + FontManager2.getZoom(Font.BOLD));
    protected static final Font largeBoldFont = new Font("Dialog", Font.BOLD, 14).deriveFont(Font.BOLD, 14.0f + FontManager2.getZoom(Font.BOLD));
    /**
     * Role names alias the shared instances: mediumBoldText, strongText and emphasisText are the
     * same Font object.
     */
    public static final Font smallBoldText = smallBoldFont;
    public static final Font mediumBoldText = mediumBoldFont;
    public static final Font smallText = smallPlainFont;
    public static final Font strongText = mediumBoldFont;
    public static final Font emphasisText = mediumBoldFont;
    public static final Font mediumText = mediumPlainFont;
    public static final Font largeText = largePlainFont;
    public static final Font largeBoldText = largeBoldFont;
}
