package unnamed;

import java.awt.Font;
import java.util.Vector;

/**
 * The fonts.cfg entries of one font family. The second field of each entry names its style:
 * PLAIN, BOLD, ITALIC, BOLDITALIC or the Font style number 0 to 3.
 */
class FontFamily
{
  private Vector entries = new Vector();

  public FontFamily(FontManager fontMgr, FontConfigEntry entry)
  {
    addEntry(entry);
  }

  public final void addEntry(FontConfigEntry entry)
  {
    entries.addElement(entry);
  }

  public final String getName()
  {
    return ((FontConfigEntry) entries.elementAt(0)).getFamilyName();
  }

  //
  // Return the Font style constants of the entries, one per entry.
  //
  public final int[] getStyles()
  {
    int[] styles = new int[entries.size()];
    for(int i=0;i<styles.length;i++)
    {
      String style = ((FontConfigEntry) entries.elementAt(i)).getStyleName().trim().toUpperCase();
      if(style.equals("BOLD"))
        styles[i] = Font.BOLD;
      else if(style.equals("ITALIC"))
        styles[i] = Font.ITALIC;
      else if(style.equals("BOLDITALIC"))
        styles[i] = Font.BOLD | Font.ITALIC;
      else if(style.length() == 1 && style.charAt(0) >= '0' && style.charAt(0) <= '3')
        styles[i] = style.charAt(0) - '0';
      else
        styles[i] = Font.PLAIN;
    }
    return styles;
  }
}
