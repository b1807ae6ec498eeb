/*
 * Splits one comma-separated line into a family name and a style name; any line that does not give
 * exactly three fields leaves both names empty.
 */
package unnamed;

import java.util.StringTokenizer;

class FontConfigEntry {
  private String familyName = new String();
  private String styleName = new String();

  public FontConfigEntry(FontManager fontMgr, String s)
  {
    // Parse comma separated string into fields
    StringTokenizer st = new StringTokenizer(s, ",", false);

    // For example "Arial,Bold,1" yields "Arial" and "Bold", while "Arial,Bold" yields two tokens
    // and is rejected; the third field is never stored.
    if(st.countTokens() != 3)
    {
      System.err.println("Error in fonts.cfg:  format error");
      familyName = "";
      styleName = "";
    }
    else
    {
      familyName = st.nextToken();
      styleName = st.nextToken();
    }
  }

  public final String getFamilyName()
  {
    return familyName;
  }

  public final String getStyleName()
  {
    return styleName;
  }
}
