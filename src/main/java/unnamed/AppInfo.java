package unnamed;

import org.w3c.dom.Element;

public class AppInfo extends XmlPersistable
{
  private DateValue document;
  private String name;
  private String version;

  public AppInfo()
  {
    document = null;
    name = null;
    version = null;
  }

  public AppInfo(DateValue document, String name, String version)
  {
    setDocument(document);
    setName(name);
    // setVersion only stores the version string.
    setVersion(version);
  }


  public final void setDocument(DateValue document)
  {
    // A null document never clears one already set; the previous value stays.
    if (document != null)
      this.document = document;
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
    // DOM getAttribute returns an empty string for a missing attribute, so name and version become
    // empty rather than null.
    setName(element.getAttribute("ApplicationName"));
    setVersion(element.getAttribute("ApplicationVersion"));
  }

  public final void setComponent(XmlPersistable tag)
  {
    if (tag instanceof DateValue)
      setDocument((DateValue)tag);
  }

  public final XmlPersistable[] getComponents()
  {
    // Always a single slot, which holds null when no DateValue was set.
    XmlPersistable[] tags = new XmlPersistable[1];
    tags[0] = document;
    return tags;
  }

  public final void writeXml(Element element)
    throws XmlLoadException
  {
    writeString(element, "ApplicationName", getName());
    writeString(element, "ApplicationVersion", getVersion());
  }
}
