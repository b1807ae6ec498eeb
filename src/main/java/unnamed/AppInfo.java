/*
 * Holds an application's name, version and date for XML persistence. readXml and writeXml carry
 * the name and version in the ApplicationName and ApplicationVersion attributes. The date travels
 * as a child component through setComponent and getComponents.
 */
package unnamed;

import org.w3c.dom.Element;

public class AppInfo extends XmlPersistable
{
  private DateValue date;
  private String name;
  private String version;

  public AppInfo()
  {
    date = null;
    name = null;
    version = null;
  }

  public AppInfo(DateValue date, String name, String version)
  {
    setDate(date);
    setName(name);
    // setVersion only stores the version string.
    setVersion(version);
  }


  public final void setDate(DateValue date)
  {
    // A null date never clears one already set; the previous value stays.
    if (date != null)
      this.date = date;
  }

  public final String getName()
  {
    return name;
  }

  public final String getVersion()
  {
    return version;
  }

  public final void setName(String name)
  {
    this.name = name;
  }

  public final void setVersion(String version)
  {
    this.version = version;
  }

  public final void readXml(Element element)
    throws XmlLoadException
  {
    setName(element.getAttribute("ApplicationName"));
    setVersion(element.getAttribute("ApplicationVersion"));
  }

  public final void setComponent(XmlPersistable tag)
  {
    // Components other than a DateValue are ignored.
    if (tag instanceof DateValue)
      setDate((DateValue)tag);
  }

  public final XmlPersistable[] getComponents()
  {
    // There is always exactly one slot. It holds null when no date has been set, since the
    // no-argument constructor leaves date null.
    XmlPersistable[] tags = new XmlPersistable[1];
    tags[0] = date;
    return tags;
  }

  public final void writeXml(Element element)
    throws XmlLoadException
  {
    writeString(element, "ApplicationName", getName());
    writeString(element, "ApplicationVersion", getVersion());
  }
}
