/*
 * Draws a fixed-size schematic of a page. It centres the page inside the icon, optionally draws a
 * border and background, and outlines each element's bounds in a colour chosen by type. Text
 * elements are blue, image elements magenta and all others orange. Before drawing, paintIcon sets
 * the global MeasuredValue scale so the page fits the icon, and restores the previous scale
 * afterwards.
 */
package unnamed;

import com.obtalio.model.MeasuredValue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.Icon;

public class ThumbnailIcon
    implements Icon
{
    public ThumbnailIcon(Page page, Dimension size) 
    {
        this(page, size, false); 
    }
    
    public ThumbnailIcon(Page page, Dimension size, boolean smoothScaling) 
    {
        board = page;
        width = size.width;
        height = size.height;
        useSmoothScaling = smoothScaling;
    }

    public final void setScale(int scale) 
    {
        this.scale = scale;
    }

    public final void setDrawBorder(boolean drawBorder) 
    {
        this.drawBorder = drawBorder;
    }

    public final void paintIcon(Component c, Graphics g, int x, int y) 
    {

        double oldScale = MeasuredValue.getScale();

        // This changes the global scale before the page size and element bounds are read below.
        computeScale();
        Dimension d = board.getSize().getPointSize();
        // center page
        x += (getIconWidth() - d.width) / 2;
        y += (getIconHeight() - d.height) / 2;

        if (drawBorder) 
        {
            g.setColor(Color.black);
            g.drawRect(x, y, d.width, d.height);
            g.setColor(c.getBackground());
            g.fillRect(x, y, d.width, d.height);
        }
		
        // render elements
        ElementEnumerator ee = board.getElementIterator();
        while (ee.hasMore()) 
        {
            PageElement element = ee.next();

            Rectangle bounds = element.getBounds().getBounds();

            if      (element instanceof TextElement)  { g.setColor(ColorPalette.BLUE); }
            else if (element instanceof ImageElement) { g.setColor(ColorPalette.MAGENTA); }
            else                                      { g.setColor(ColorPalette.ORANGE); }

            // The smoothing flag chooses between a dashed outline drawn with the scale field and a
            // raised 3D rectangle.
            if (useSmoothScaling) 
            {
                HatchedBorderPainter.drawDashedBorder(g, x+bounds.x, y+bounds.y, bounds.width, bounds.height, scale);
            }
            else
            {
                // draw3DRect covers width+1 by height+1 pixels, so subtracting 1 keeps the outline
                // inside the element's bounds.
                g.draw3DRect(x+bounds.x, y+bounds.y, bounds.width-1, bounds.height-1, true);
            }
        }

        MeasuredValue.setScale(oldScale);
    }

    public final int getIconWidth() 
    {
        return width;
    }

    public final int getIconHeight() 
    {
        return height;
    }
    
    /**
     * Takes the larger of the two pixel-size ratios so the whole page fits in both directions. For
     * example, a page of 800x600 pixels in a 100x100 icon gives sx 8 and sy 6, and 8 is used.
     */
    private final void computeScale() 
    {
        Dimension d = board.getSize().getPixelSize();

        // use the larger of the two size ratios
        double sx = (double)d.width / width;
        double sy = (double)d.height / height;

        if (sx < sy) { sx = sy; };

        MeasuredValue.setScale(sx);
    }

    private Page board;
    public int width;
    public int height;
    public boolean drawBorder = true;
    public boolean useSmoothScaling = false;
    /**
     * This is used only by the dashed outline path.
     */
    public int scale = 1;
}
