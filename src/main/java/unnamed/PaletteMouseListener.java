package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class PaletteMouseListener extends MouseAdapter {
	
	public final ColorChooserPanel palette;

	public PaletteMouseListener(ColorChooserPanel palette) {
		this.palette = palette;
	}

	public final void mousePressed(MouseEvent e){
		// The swatch result is stored even when null.
		ColorChooserPanel.setSelectedColor(palette, ColorChooserPanel.getColorSwatch(palette).getColorAt(e.getX(), e.getY()));
		
		// A null colour leaves the preview and the text field showing the previous colour.
		if (ColorChooserPanel.getSelectedColor(palette)!= null){
			ColorChooserPanel.getColorPreview(palette).setBackground(ColorChooserPanel.getSelectedColor(palette));
			palette.textField.setForeground(ColorChooserPanel.getSelectedColor(palette));
			palette.textField.repaint();
		}
	}

}
