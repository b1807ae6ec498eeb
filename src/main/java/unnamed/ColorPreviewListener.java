package unnamed;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;

import javax.swing.colorchooser.ColorSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A <code>ColorSelectionModel</code> listener that paints a filled oval
 * in the newly selected color onto a <code>Canvas</code>.
 */
public class ColorPreviewListener implements ChangeListener {
    private final Canvas canvas;
    private final ColorSelectionModel colorModel;

    public final void stateChanged(ChangeEvent e) {
        Color newColor = colorModel.getSelectedColor();
        // getGraphics returns null until the canvas is displayable, and nothing is drawn then. The
        // oval is not repainted, so the next canvas repaint erases it.
        Graphics g = canvas.getGraphics();
        if (g == null)
            return;
        g.setColor(newColor);
        // The bounding box is fixed at 100x100 from (150,150), whatever the canvas size.
        g.fillOval(150, 150, 100, 100);
    }

    public ColorPreviewListener(ColorSelectionModel model, Canvas canvas) {
        this.colorModel = model;
        this.canvas = canvas;
    }
}
