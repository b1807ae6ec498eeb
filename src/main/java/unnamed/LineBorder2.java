/*
 * Border that draws a dashed outline in its own color and then restores the previous Graphics
 * color. The insets equal the thickness on every side.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;

public class LineBorder2 implements Border
{
	protected int thickness;
	protected Color borderColor;


	public LineBorder2(Color aColor, int aThickness)
	{
		super();
		borderColor = aColor;
		thickness = aThickness;
	}


	public final void paintBorder(Component c, Graphics g, int x, int y, int width, int height)
	{
		Color oldColor = g.getColor();
		g.setColor(borderColor);
		// The dash call always gets 2, so thickness changes only the insets and not the drawn
		// line.
		HatchedBorderPainter.drawDashedBorder(g, x, y, width, height, 2);
		g.setColor(oldColor);
	}


	public final Insets getBorderInsets(Component c)
	{
		return new Insets(thickness, thickness, thickness, thickness);
	}


	public final boolean isBorderOpaque()
	{
		return false;
	}


}
