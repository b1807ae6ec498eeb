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
     * @param width2 The length of one dash
     */
    public static final void drawDashedBorder(Graphics g, int x, int y, int width, int height, int width2) {
        // Dashes and gaps are each width2 long. For example, x=0, width=10 and width2=2 draw
        // dashes at 0-1, 4-5 and 8-9. The last dash can extend past the edge by up to width2-1
        // pixels. width2 must be positive, or the step of 0 never advances.
        for (int i = x; i < (x + width); i = i + (width2 * 2)) {
            g.drawLine(i, y, i + width2 - 1, y);
            g.drawLine(i, y + height - 1, i + width2 - 1, y + height - 1);
        }

        for (int i = y; i < (y + height); i = i + (width2 * 2)) {
            g.drawLine(x, i, x, i + width2 - 1);
            g.drawLine(x + width - 1, i, x + width - 1, i + width2 - 1);
        }
    }
}
