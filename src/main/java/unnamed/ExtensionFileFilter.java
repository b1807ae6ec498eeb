package unnamed;

import java.io.File;
import java.io.FileFilter;

public class ExtensionFileFilter implements FileFilter {

   /**
    * Constructs the object.
    * 
    * @param pattern   Ending of the file names to accept (for example .jpg).
    */
   public ExtensionFileFilter(final String pattern) {
      extension = pattern;
      if (extension == null)
         extension = new String();
   }


   public final boolean accept(final File file) {
      // Directories are always rejected. The suffix test is case-sensitive, so ".jpg" does not
      // accept PHOTO.JPG.
      if (file.isDirectory()) return false;
      if (file.getName().endsWith(extension)) return true;
      else  return false;
   }

   /**
    * Data members.
    */
   private String extension = null;
}
