/*
 * Wraps a Calendar that starts at the current moment in the default time zone and exposes its
 * fields, with months numbered 1 to 12. readXml sets year, month, day, hour, minute and second
 * from attributes of those names, then the time zone from its ID. writeXml writes the same seven
 * attributes. Component access is not supported.
 */
package unnamed;

import java.util.Calendar;
import java.util.TimeZone;

import org.w3c.dom.Element;

public class DateValue extends XmlPersistable {
	
	  private Calendar calendar = null;

    public DateValue () {
      calendar = Calendar.getInstance ();
    }

    public final int getYear () {
      return calendar.get (Calendar.YEAR);
    }

    public final void setYear (int year) {
      calendar.set (Calendar.YEAR, year);
    }

    /**
     * Calendar.MONTH is zero-based, so January is 0 there and 1 here; setMonth subtracts 1 to
     * match.
     */
    public final int getMonth () {
      return (calendar.get (Calendar.MONTH) + 1);
    }

    public final void setMonth (int month) {
      calendar.set (Calendar.MONTH, month - 1);
    }

    public final int getDay () {
      return calendar.get (Calendar.DAY_OF_MONTH);
    }

    public final void setDay (int day) {
      // The default Calendar is lenient, so an out-of-range value such as day 32 rolls into the
      // next month instead of failing.
      calendar.set (Calendar.DAY_OF_MONTH, day);
    }

    public final int getHour () {
      return calendar.get (Calendar.HOUR_OF_DAY);
    }

    public final void setHour (int hour) {
      calendar.set (Calendar.HOUR_OF_DAY, hour);
    }

    public final int getMinute () {
      return calendar.get (Calendar.MINUTE);
    }

    public final void setMinute (int minute) {
      calendar.set (Calendar.MINUTE, minute);
    }

    public final int getSecond () {
      return calendar.get (Calendar.SECOND);
    }

    public final void setSecond (int second) {
      calendar.set (Calendar.SECOND, second);
    }

    // Return the time zone ID, which setTimeZoneName reads back.
    public final String getTimeZoneName () {
      return calendar.getTimeZone ().getID ();
    }

    // Set the time zone from its ID.
    public final void setTimeZoneName (String timeZoneID) {
      // TimeZone.getTimeZone returns GMT for an ID it does not recognise, so an unknown TimeZone
      // attribute yields GMT rather than an error.
      calendar.setTimeZone (TimeZone.getTimeZone (timeZoneID));
    }

    // Not supported.
    public final void setComponent (XmlPersistable value) { }

    // Not supported.
    public final XmlPersistable [] getComponents () {
      return null;
    }

    // Read the object XML element.
    public final void readXml (Element element) throws XmlLoadException {
      setYear (readInt (element, "Year"));
      setMonth (readInt (element, "Month"));
      setDay (readInt (element, "Day"));
      setHour (readInt (element, "Hour"));
      setMinute (readInt (element, "Minute"));
      setSecond (readInt (element, "Second"));
      setTimeZoneName (element.getAttribute ("TimeZone"));
    }

    // Write the object XML element.
    public final void writeXml (Element element) throws XmlLoadException {
      writeInt (element, "Year", getYear ());
      writeInt (element, "Month", getMonth ());
      writeInt (element, "Day", getDay ());
      writeInt (element, "Hour", getHour ());
      writeInt (element, "Minute", getMinute ());
      writeInt (element, "Second", getSecond ());
      // Writes the zone ID from getTimeZoneName, the form setTimeZoneName takes when the element
      // is read back.
      writeString (element, "TimeZone", getTimeZoneName ());
    }

}
