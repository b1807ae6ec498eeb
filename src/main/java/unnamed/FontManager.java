package unnamed;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;
import java.util.Vector;

/**
 * Only families that are both listed in fonts.cfg and installed on the system end up in
 * fontEntries.
 */
class FontManager
{
  private Vector fontEntries = new Vector();
  private Object systemFamilies[] = null;
  private Object cachedFamilies[] = null;
  private Font[] availableFonts = null;
  
  public FontManager()
  {
    String fileName = "";
    BufferedReader br;
    String last = "";
    FontFamily family = null;
    FontConfigEntry entry;
    boolean inSystem = false;

    try
    {
      // Get list of system fonts
		systemFamilies = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames(Locale.ENGLISH);
    }
    catch (Exception e)
    {
      // Without the system list nothing is loaded, and getAvailableFonts then returns an empty
      // array.
      System.err.println(Messages.get("ERROR_LOADING_FONTS"));
      return;
    }
    // Open font config file and collect config data for each font family
    // that is on the OS.  Only fonts described in the config file can
    // be used.
    try
    {
      fileName = new String(Services.getPaths().getLibDir() + 
                            Services.getPaths().getFileSeparator() + 
                            "fonts.cfg");
      br = new BufferedReader(new FileReader(fileName));
      // Lines of one family must be consecutive. "last" holds the previous family name, and later
      // lines of that family reuse its inSystem result and FontFamily.
      while(br.ready())
      {
        String s = br.readLine();
        // Skip any comments in the file
        if(!s.startsWith("#"))
        {
          entry = new FontConfigEntry(null, s);
          String name = entry.getFamilyName();

          // Is it the same as the last entry
          if(!Messages.sameName(name, last))
          {
            // No, find it on the system or not
            inSystem = findInSystem(name);

            // If it is on the system, then find and add to collection
            if(inSystem)
            {
              // Check to see if it is in collection yet
              if(findInEntries(name))
              {
                // Yes, find it and add entry to it
                if(family != null)
                  family.addEntry(entry);
                else
                  System.err.println("ERROR in FontMgr: systemFontData is null");
              }
              else
              {
                // Add it
                family = new FontFamily(null, entry);
                fontEntries.add(family); 
              }
            }
            // Updated only when the name changes, so a run of lines for the same family is checked
            // once.
            last = name;
          }
          else
          {
            // Same family, add new entry
            if(inSystem)
            {
              if(family != null)
                family.addEntry(entry);
            }
          }
        }
      }
      br.close();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    catch (Exception e)
    {
      System.err.println("Exception in FontMgr: " + e.getMessage());
      e.printStackTrace();
    } // End try/catch 
  }

  //
  // Return available fonts to user 
  //
  public final Font[] getAvailableFonts()
  {
    // Build the font list only once
    if(availableFonts == null)
    {
      try
      {
        // Build array of font names
        availableFonts = new Font[fontEntries.size()];
        for(int i=0;i<fontEntries.size();i++)
        {
          if(fontEntries.elementAt(i) instanceof FontFamily)
          {
            FontFamily font = (FontFamily) fontEntries.elementAt(i);
            availableFonts[i] = new Font(font.getName(), Font.PLAIN, FontManager2.defaultSize);
          }
        }
      }
      catch (Exception e)
      {
        System.err.println("Exception in FontMgr::getAvailableFonts() " + e.getMessage());
        // null, not an empty array, signals failure here.
        return null;
      }
      
      return availableFonts;
    }
    else
      return availableFonts;
  }
  
  //
  // Return array of integers which represent style and weight.
  // See Font class for values for each index.
  //
  public final int[] getStyles(String name)
  {
    try
    {
      // Search the collected families
      for(int i=0;i<fontEntries.size();i++)
      {
        if(fontEntries.elementAt(i) instanceof FontFamily)
        {
          FontFamily family = (FontFamily) fontEntries.elementAt(i);
          if(Messages.sameName(family.getName(), name))
            return family.getStyles();
        }
      }
    }
    catch (Exception e)
    {
      System.err.println("Exception in FontMgr::testStyles() " + e.getMessage());
    }
    return null;
  }

  //
  // Look for a font name in system font list
  //
  private final boolean findInSystem(String name)
  {
    try
    {
      // The match is case-insensitive. If systemFamilies is null, the exception is caught and the
      // result is false.
      for(int i=0;i<systemFamilies.length;i++)
      {
        if(systemFamilies[i].toString().equalsIgnoreCase(name))
          return true;
      }
    }
    catch (Exception e)
    {
      System.err.println("Exception in FontMgr::findInSystem() " + e.getMessage());
      e.printStackTrace();
    }
    return false;
  }
  //
  // Look for a font name in font collection
  //
  private final boolean findInEntries(String name)
  {
    try
    {
      for(int i=0;i<fontEntries.size();i++)
      {
        if(fontEntries.elementAt(i) instanceof FontFamily)
        {
          if(Messages.sameName(((FontFamily) fontEntries.elementAt(i)).getName(), name))
            return true;
        }
      }
    }
    catch (Exception e)
    {
      System.err.println("Exception in FontMgr::findInVector() " + e.getMessage());
      e.printStackTrace();
    }
    return false;
  }
}
