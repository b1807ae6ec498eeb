/*
 * Gives one shared access point to font data. A lazily created single instance wraps a FontManager
 * that answers font and style queries. Static members supply zoom factors, a fixed list of sizes
 * and a default font. The default font is read by parsing a built-in page template through the
 * codec from Services and taking the font of its text element; any failure falls back to a plain
 * 12-point font.
 */
package unnamed;

import java.awt.Font;
import java.io.ByteArrayInputStream;


public class FontManager2 {

	public static final FontManager2 getInstance() {
	    // The instance is created on the first call and reused on every later call.
	    if(instance == null) {
		instance = new FontManager2();
	    }
	    return instance;
	}

	public final Font [] getFonts() {
	    return resources.getAvailableFonts();
	}

	public final int [] getStyles(String fontName) {
	    return resources.getStyles(fontName);
	}


	public final int [] getFontSizes() {
	    return fontSizes;
	}

	public static final float getZoom(int level) {
	    try {
		// An index outside the array, such as 4 or -1, throws here and yields 0F instead.
		return zoomLevels[level];
	    } catch(Exception e) {
		return 0F;
	    }
	}

	public static final Font getDefaultFont() {
	    // Both the parsed font and the fallback are stored in defaultFont, so later calls return
	    // the cached value without parsing again.
	    if(defaultFont == null) {
		try {
		    AlbumStore codec = Services.getCodec();
		    String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
			    " <!DOCTYPE PAGE PUBLIC \"-//PrintLife//AML ALBUM 1.0.00//EN\" \"\"> " +
			    "<PAGE Height=\"250.0\" Name=\"Page template for default font\" Width=\"176.0\">" +
			    " <TEXT_ELEMENT Height=\"25.0\" Width=\"110.0\" X=\"33.0\" Y=\"175.0\"/> " +
			    "<RESOURCE_ID ProviderID=\"Common\" InProviderID=\"8888\"/> " +
			    "</PAGE>";
		    ByteArrayInputStream s = new ByteArrayInputStream(
			    xml.getBytes());
		    Page page = (Page) codec.load(s);
		    s.close();
		    
		    // the font of the template's single text element is the default
		    defaultFont = ((TextElement)page.getElementIterator().next())
			    .getFont();
		} catch(Exception e) {

		    defaultFont = new Font("Arial", Font.PLAIN, 12);
		}
	    }
	    return defaultFont;
	}

	private FontManager2() {

	    resources = new FontManager();
	}

	private FontManager resources = null;
	private static FontManager2 instance = null;

	private static float zoomLevels[] = {
		0.0001f, 0.0002f, 0.0003f, 0.0004f
	};

	private int fontSizes[] = {
		8, 9, 10, 11, 12, 
		14, 16, 18, 20, 22, 
		24, 26, 28, 36, 44, 
		52, 60, 72
	};

	public static int defaultSize = 14;
	private static Font defaultFont = null;
}
