/*
 * Draws a string rotated by a quarter-turn angle inside the given bounds, placed according to a
 * CompassPosition. It measures the scaled text and swaps width and height for 90 and 270 degrees.
 * If the text overflows, it clamps the size and moves the anchor to the side where reading starts.
 * The offsets come from the position's factors plus a baseline correction. Finally a
 * translate-rotate-scale transform is added to the graphics context, and the text is drawn at the
 * origin.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;

/**
 * Utility class for rendering rotated labels into a graphics context.
 */
public class TextRenderer {

	public static Object antialiasHint = RenderingHints.VALUE_ANTIALIAS_ON;

	public static final double horizontalOffset(Dimension bounds, double width, CompassPosition position) {
		// With bounds width 100 and text width 40, East (factor 1.0) gives 60, West gives 0 and
		// centre gives 30.
		return (bounds.width - width) * position.getHorizontalFactor();
	}

	public static final double verticalOffset(Dimension bounds, double height, CompassPosition position) {
		// With bounds height 50 and text height 10, top gives 0 and bottom gives 40.
		return (bounds.height - height) * (1.0 - position.getVerticalFactor());
	}

	public static final void drawRotatedText(Graphics graphics, Dimension bounds, Font font, String text, int degrees, CompassPosition alignment, boolean forward, double scale) {
		// Maps 90 to 270 and 0 to 0; a negative input such as -90 gives 450 % 360 = 90. Angles
		// that are not multiples of 90 skip all the per-angle corrections.
		degrees = (360 - degrees) % 360; // affine transform rotates clockwise
		// Null or empty text draws nothing.
		if (!(text == null || text.length() <= 0)) {
			// Works on a copy so that the caller's alignment object is not changed by the overflow
			// handling.
			CompassPosition adjusted = new CompassPosition(alignment.getValue());
			Graphics2D g = (Graphics2D) graphics;
			g.setFont(font);
			FontMetrics metrics = g.getFontMetrics();
			int width = (int) (metrics.charsWidth(text.toCharArray(), 0, text.length()) * scale);
			int height = (int) (metrics.getHeight() * scale);

			// At 90 and 270 degrees the text's length runs vertically, so width and height swap.
			double w = (degrees == 0 || degrees == 180) ? width : height;
			double h = (degrees == 0 || degrees == 180) ? height : width;
			// Text wider than the bounds is anchored to the side where reading starts; forward
			// text at 0 degrees is pinned left, so its beginning stays visible.
			if (w > bounds.width) {
				w = bounds.width;
				switch (degrees) {
					case 0	:
						adjusted.setHorizontal(forward ? "left" : "right");
						break;
					case 180	:
						adjusted.setHorizontal(forward ? "right" : "left");
						break;
				}
			}

			if (h > bounds.height) {
				h = bounds.height;
				switch (degrees) {
					case 90	:
						adjusted.setVertical(forward ? "top" : "bottom");
						break;
					case 270	:
						adjusted.setVertical(forward ? "bottom" : "top");
						break;
				}
			}

			double horizontalOffset = horizontalOffset(bounds, w, adjusted);
			double verticalOffset = verticalOffset(bounds, h, adjusted);

			// drawString places the baseline at y=0, so each angle shifts the origin by the ascent
			// or descent, and at 180 and 270 degrees also by the text extent, measured along the
			// rotated axes.
			switch (degrees) {
				case 0	: {
					// Align the baseline after rotation
					verticalOffset += metrics.getAscent() * scale;
					break;
				}
				case 90	: {
					// Shift by the descent in X
					horizontalOffset += metrics.getDescent() * scale;
					break;
				}
				case 180 : {
					horizontalOffset += w;
					// Shift by the descent in Y
					verticalOffset += metrics.getDescent() * scale;
					break;
				}
				case 270 : {
					// Shift by the ascent in X and the text length in Y
					horizontalOffset += metrics.getAscent() * scale;
					verticalOffset += h;
					break;
				}
			}

			// Points pass through scale, then rotate, then translate, so the text is scaled and
			// turned about its baseline origin before being moved to the computed offset.
			AffineTransform txform = new AffineTransform();
			txform.translate(horizontalOffset, verticalOffset);
			txform.rotate(Math.toRadians(degrees));
			txform.scale(scale, scale);
			g.transform(txform);
			g.drawString(text, 0.0f, 0.0f);
		}
	}
}
