/*
 * Holds the parts of a project: metadata, app identity, creation info, photo styles and an album.
 * Parsed children arrive through setComponent, which routes each one to its setter by type.
 * getComponents lists the parts for serialization, and the element itself reads and writes no XML
 * of its own. Two projects are equal when their metadata is equal.
 */
package unnamed;

import org.w3c.dom.Element;

public class ProjectElement extends XmlPersistable {
  private AlbumIdentifier metadata = null;
  private AppIdentity appIdentity = new AppIdentity();
  private AppInfo creationInfo = null;
  private StyleList photos = new StyleList();
  private Album album = new Album();

  public final StyleList getPhotos() {
    return photos;
  }

  public final Album getAlbum() {
    return album;
  }

  public final Album getActiveAlbum() {
    return getAlbum();
  }

  /**
   * A null argument is replaced by an empty list, so photos never becomes null through this
   * setter; setAlbum works the same way.
   */
  public final void setPhotos(StyleList photos) {
    if ( photos == null )
      photos = new StyleList();

    this.photos = photos;
  }

  public final void setAlbum(Album album) {
    if ( album == null )
      album = new Album();

    this.album = album;
  }

  /**
   * Null is ignored here and in setCreationInfo, which keeps the previous value, while
   * setAppIdentity stores whatever it is given.
   */
  public final void setMetadata(AlbumIdentifier metadata) {
    if ( metadata != null )
      this.metadata = metadata;
  }

  public final AlbumIdentifier getMetadata() {
    return metadata;
  }

  public final void setAppIdentity(AppIdentity appIdentity) {
    this.appIdentity = appIdentity;
  }

  public final void setCreationInfo(AppInfo creationInfo) {
    if ( creationInfo != null )
      this.creationInfo = creationInfo;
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
      setPhotos((StyleList)component);
    }
    else if ( component instanceof Album ) {
      setAlbum((Album)component);
    }
    else if ( component instanceof AlbumIdentifier ) {
      setMetadata((AlbumIdentifier)component);
    }
    else if ( component instanceof AppIdentity ) {
      setAppIdentity((AppIdentity)component);
    }
    else if ( component instanceof AppInfo ) {
      setCreationInfo((AppInfo)component);
    }
  }

  /**
   * Gets component elements for serialization.
   *
   * @return array of XmlPersistable component elements
   */
  public final XmlPersistable[] getComponents(){
    // App identity, photos and album are always listed; metadata and creation info are added only
    // when set. With both set, the array has five slots in this order: metadata, identity,
    // creation info, photos, album.
    int size = 3;
    if ( metadata != null )
      size ++;
    if ( creationInfo != null )
      size ++;

    XmlPersistable[] elements = new XmlPersistable[size];
    int i = 0;

    if ( metadata != null )
      elements[i++] = metadata;
    elements[i++] = appIdentity;
    if ( creationInfo != null )
      elements[i++] = creationInfo;
    elements[i++] = photos;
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
  		// If this project has no metadata, the call throws and the catch answers false, so such a
  		// project equals nothing.
  		return getMetadata().equals(other.getMetadata());
  	} catch (Exception e) {
  		return false;
  	}
  }
}
