package unnamed;

import java.awt.Graphics;

/**
 * This class is responsible for painting the border of selected images.
 */
public class HatchedBorderPainter {
    /**
     * Draws a dashed rectangle in the current color of the graphics.
     * @param g The graphics to draw on
     * @param x x of the top left point
     * @param y y of the top left point
     * @param width The width of rectangle
     * @param height The height of rectangle
     * @param dashLength The length of one dash
     */
    public static final void drawDashedBorder(Graphics g, int x, int y, int width, int height, int dashLength) {
        // Dashes and gaps are each dashLength long. For example, x=0, width=10 and dashLength=2 draw
        // dashes at 0-1, 4-5 and 8-9. The last dash can extend past the edge by up to dashLength-1
        // pixels. dashLength must be positive, or the step of 0 never advances.
        for (int i = x; i < (x + width); i = i + (dashLength * 2)) {
            g.drawLine(i, y, i + dashLength - 1, y);
            g.drawLine(i, y + height - 1, i + dashLength - 1, y + height - 1);
        }

        for (int i = y; i < (y + height); i = i + (dashLength * 2)) {
            g.drawLine(x, i, x, i + dashLength - 1);
            g.drawLine(x + width - 1, i, x + width - 1, i + dashLength - 1);
        }
    }
}
