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
    jobKeys.put("PRINT_JOB", "unnamed.ProfileNode");
    jobKeys.put("RESOURCE_ID", "unnamed.ProviderId");
    jobKeys.put("DATE", "unnamed.DateValue");
    jobKeys.put("ALBUM_ID", "unnamed.AlbumIdentifier");

    albumKeys = new Properties();
    albumKeys.put("ALBUM_DATA", "unnamed.ProjectElement");
    albumKeys.put("IMAGE_REPOSITORY", "unnamed.StyleList");
    albumKeys.put("IMAGE", "unnamed.Photo");
    albumKeys.put("ALBUM", "unnamed.Album");
    albumKeys.put("CREATION_INFORMATION", "unnamed.AppInfo");
    albumKeys.put("COVER", "unnamed.CoverItem");
    albumKeys.put("IMAGE_ELEMENT", "unnamed.ImageElement");
    albumKeys.put("TEXT_ELEMENT", "unnamed.TextElement");
    albumKeys.put("VOICE_ELEMENT", "unnamed.SoundCue");
    albumKeys.put("BACKGROUND", "unnamed.Background");
    albumKeys.put("INSIDE_PAGES", "unnamed.PagesElement");
    albumKeys.put("PAGE", "unnamed.Page");
    albumKeys.put("APPLICATION_ID", "unnamed.AppIdentity");
    albumKeys.put("ALBUM_RESOURCES", "unnamed.ElementList");
    albumKeys.put("RESOURCE_HOLDER", "unnamed.ServerStateElement");

    ticketKeys = new Properties();
    ticketKeys.put("JOB_TICKET", "unnamed.OrderBatch");
    ticketKeys.put("PRINT_TICKET", "unnamed.Order");
    ticketKeys.put("CUSTOMER", "unnamed.Recipient");
    ticketKeys.put("ADDRESS", "unnamed.AddressInfo");
    ticketKeys.put("NAME_DETAILS", "unnamed.PersonName");
    ticketKeys.put("PRINT_DIRECTIVES", "unnamed.SheetOptions");
    ticketKeys.put("DELIVERY", "unnamed.DeliveryOptions");
    ticketKeys.put("ORDER_ID", "unnamed.OrderIdentifier");
    ticketKeys.put("CONTACT_INFORMATION", "unnamed.OrderItem");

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
