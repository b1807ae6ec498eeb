/*
 * Names three fonts inherited from Fonts as header, body and footer fonts.
 */
package unnamed;

import java.awt.Font;

public class FontPresets extends Fonts {
	public final static Font headerFont = largeBoldFont;
	public final static Font bodyFont = smallBoldFont;
	public final static Font footerFont = smallPlainFont;
}
