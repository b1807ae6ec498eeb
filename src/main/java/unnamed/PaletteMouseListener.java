/*
 * On mouse press, takes the swatch color under the pointer and applies it to the preview and the
 * text field.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class PaletteMouseListener extends MouseAdapter {
	
	public final TextEntryPanel palette;

	public PaletteMouseListener(TextEntryPanel palette) {
		this.palette = palette;
	}

	public final void mousePressed(MouseEvent e){
		TextEntryPanel.setSelectedColor(palette, TextEntryPanel.getColorSwatch(palette).getColorAt(e.getX(), e.getY()));
		
		// A null color is still stored but leaves the preview and the text color unchanged.
		if (TextEntryPanel.getSelectedColor(palette)!= null){
			TextEntryPanel.getColorPreview(palette).setBackground(TextEntryPanel.getSelectedColor(palette));
			palette.textField.setForeground(TextEntryPanel.getSelectedColor(palette));
			palette.textField.repaint();
		}
	}

}
