package unnamed;

import java.util.Vector;

import org.w3c.dom.Element;

/**
 * Styles are internally stored as references
 * to decorational images.
 */
public class StyleList extends XmlPersistable
{
  // Currently loaded images
  private Vector items;

  public StyleList()
  {
    items = new Vector(1);
  }

  /**
   * Adds a decorative image to this list, unless already present.
   */
  public final void addItem(Photo pic)
  {
    // Nulls and entries already present by equals are skipped, so each image appears once.
    if (pic != null && !items.contains(pic))
      items.addElement(pic);
  }

  /**
   * Returns the image at the given position.
   */
  public final Photo getItem(int n)
  {
    return (Photo)items.get(n);
  }
  
  /**
   * Searches for an entry of a given internal id.
   */
  public final Photo findItemById(String id) {
  	// Linear search returning the first match. Every stored image must have a non-null internal
  	// id.
  	for (int i = 0; i < items.size(); i ++)
  		if (getItem(i).getInternalImageId().equals(id))
  			return getItem(i);
  	return null;
  }
  
  /**
   * Searches for an entry of a given Picture.
   */
  public final Photo findItem(Photo pic) {
  	// indexOf compares with equals, so the stored instance is returned, not necessarily pic.
  	int pos = items.indexOf(pic);
  	if (pos == -1) return null;
  	return (Photo)items.get(pos);
  }
  
  /**
   * Returns items managed by this store.
   */
  public final Vector getItems() {
  	// Returns the live vector, so changes to it change this list.
  	return items;
  }

  /**
   * Returns the number of images contained in this list.
   */
  public final int getItemCount()
  {
    return items.size();
  }

  public final void readXml(Element element)
    throws XmlLoadException
  {
  }

  /**
   * Sets a new image compatible with this element.
   */
  public final void setComponent(XmlPersistable member)
  {
    if (member instanceof Photo)
      addItem((Photo)member);
  }

  /**
   * Returns all contained objects.
   */
  public final XmlPersistable[] getComponents()
  {
    // The array is sized to the exact count, so toArray fills it in place.
    XmlPersistable[] members = new XmlPersistable[getItemCount()];

    items.toArray(members);

    return members;
  }

  public final void writeXml(Element element)
    throws XmlLoadException
  {
  }
}
