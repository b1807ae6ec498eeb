package unnamed;

import java.util.Enumeration;
import java.util.Properties;

/**
 * A collection of tables used to translate between tag names and class names
 * for the job, album and ticket classes.
 */
class ClassNameTable extends Properties {
  Properties jobKeys   = null;
  Properties albumKeys = null;
  Properties ticketKeys = null;

  ClassNameTable() {
    jobKeys = new Properties();
    // Keys are tag names and values are class names; classify matches against the values.
    jobKeys.put("PRINT_JOB", "dx");
    jobKeys.put("RESOURCE_ID", "dz");
    jobKeys.put("DATE", "ae");
    jobKeys.put("ALBUM_ID", "m");

    albumKeys = new Properties();
    albumKeys.put("ALBUM_DATA", "gi");
    albumKeys.put("IMAGE_REPOSITORY", "gd");
    albumKeys.put("IMAGE", "Photo");
    albumKeys.put("ALBUM", "Album");
    albumKeys.put("CREATION_INFORMATION", "fx");
    albumKeys.put("COVER", "CoverItem");
    albumKeys.put("IMAGE_ELEMENT", "fu");
    albumKeys.put("TEXT_ELEMENT", "fm");
    albumKeys.put("VOICE_ELEMENT", "fk");
    albumKeys.put("VOICE", "com.obtalio.album.model.Voice");
    albumKeys.put("VOICE_PROTOCOL", "com.obtalio.album.model.VoiceProtocol");
    albumKeys.put("BACKGROUND", "ga");
    albumKeys.put("INSIDE_PAGES", "fr");
    albumKeys.put("PAGE", "fz");
    albumKeys.put("APPLICATION_ID", "fo");
    albumKeys.put("ALBUM_RESOURCES", "fw");
    albumKeys.put("RESOURCE_HOLDER", "fq");

    ticketKeys = new Properties();
    ticketKeys.put("JOB_TICKET", "t");
    ticketKeys.put("PRINT_TICKET", "r");
    ticketKeys.put("CUSTOMER", "s");
    ticketKeys.put("ADDRESS", "z");
    ticketKeys.put("NAME_DETAILS", "q");
    ticketKeys.put("PRINT_DIRECTIVES", "x");
    ticketKeys.put("DELIVERY", "u");
    ticketKeys.put("SERVICE_PROVIDER", "com.obtalio.jobticket.ServiceProvider");
    ticketKeys.put("ORDER_ID", "w");
    ticketKeys.put("CONTACT_INFORMATION", "dp");

    /*
     * All table rows are copied also to the instance properties
     * for a true translation table lookup.
     */
    putAll(jobKeys);
    putAll(albumKeys);
    putAll(ticketKeys);
  }

  /**
   * Returns 1 for job, 2 for album, 3 for ticket and 0 when no table holds the object's fully
   * qualified class name; the tables are checked in that order.
   */
  final int classify(XmlPersistable object) {
    // Determine name from classname
    String objClassname = object.getClass().getName();
    
    // Map classname to class type (job, album, ticket...)
    if (tableHasValue(jobKeys, objClassname))
      return 1;
    else if (tableHasValue(albumKeys, objClassname))
      return 2;
    else if (tableHasValue(ticketKeys, objClassname))
      return 3;
    return 0;
  }

  private final boolean tableHasValue(Properties table, String value) {
    // Cycle through keys in table, and check against value.
    Enumeration enumeration = table.propertyNames();
    while (enumeration.hasMoreElements()) {
      String key = enumeration.nextElement().toString();
      // A linear scan over all keys; the match is exact and case-sensitive.
      if (table.getProperty(key).equals(value))
        return true;
    }
    return false;
  }
}
