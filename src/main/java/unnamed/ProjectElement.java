package unnamed;

import org.w3c.dom.Element;

public class ProjectElement extends XmlPersistable {
  private AlbumIdentifier metadata = null;
  private AppIdentity options = new AppIdentity();
  private AppInfo template = null;
  private StyleList cover = new StyleList();
  private Album album = new Album();

  public final StyleList getCover() {
    return cover;
  }

  public final Album getAlbum() {
    return album;
  }

  public final Album getActiveAlbum() {
    return getAlbum();
  }

  public final void setCover(StyleList cover) {
    if ( cover == null )
      cover = new StyleList();

    this.cover = cover;
  }

  public final void setAlbum(Album album) {
    if ( album == null )
      album = new Album();

    this.album = album;
  }

  public final void setMetadata(AlbumIdentifier metadata) {
    if ( metadata != null )
      this.metadata = metadata;
  }

  public final AlbumIdentifier getMetadata() {
    return metadata;
  }

  public final void setOptions(AppIdentity options) {
    this.options = options;
  }

  public final void setTemplate(AppInfo template) {
    if ( template != null )
      this.template = template;
  }

  public final void readXml(Element element) throws XmlLoadException {
  }

  /**
   * Sets child element.
   *
   * @param component the specified recovered parsed child.
   */
  public final void setComponent(XmlPersistable component){
    if ( component instanceof StyleList ) {
      setCover((StyleList)component);
    }
    else if ( component instanceof Album ) {
      setAlbum((Album)component);
    }
    else if ( component instanceof AlbumIdentifier ) {
      setMetadata((AlbumIdentifier)component);
    }
    else if ( component instanceof AppIdentity ) {
      setOptions((AppIdentity)component);
    }
    else if ( component instanceof AppInfo ) {
      setTemplate((AppInfo)component);
    }
  }

  /**
   * Gets component elements for serialization.
   *
   * @return array of XmlPersistable component elements
   */
  public final XmlPersistable[] getComponents(){
    int size = 3;
    if ( metadata != null )
      size ++;
    if ( template != null )
      size ++;

    XmlPersistable[] elements = new XmlPersistable[size];
    int i = 0;

    if ( metadata != null )
      elements[i++] = metadata;
    elements[i++] = options;
    if ( template != null )
      elements[i++] = template;
    elements[i++] = cover;
    elements[i++] = album;

    return elements;
  }

  public final void writeXml(Element element) throws XmlLoadException {
    // Nothing to write.
  }
  
  public final boolean equals(Object o) {
  	if ( !(o instanceof ProjectElement) )
  		return false;
  	
  	try {
  		ProjectElement other = (ProjectElement)o;
  		return getMetadata().equals(other.getMetadata());
  	} catch (Exception e) {
  		return false;
  	}
  }
}
