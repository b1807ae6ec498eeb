package unnamed;

import java.util.Vector;

import org.w3c.dom.Element;

/**
 * A vector of ServerStateElement objects.
 */
public class ElementList extends XmlPersistable
{
  private Vector elements;

  public ElementList()
  {
    elements = new Vector(1);
  }

  /**
   * Adds a ServerStateElement to the list.
   */
  public final void addElement(ServerStateElement store)
  {
    // Null entries are dropped, so every stored element is non-null and getComponents never
    // returns a null slot.
    if (store != null)
      elements.addElement(store);
  }

  /**
   * Returns the object at the given position. Casting is required.
   */
  public final Object getElement(int n)
  {
    return elements.get(n);
  }

  /**
   * Returns the number of elements in this list.
   */
  public final int getElementCount()
  {
    return elements.size();
  }

  public final void readXml(Element element)
    throws XmlLoadException
  {
  }

  public final void setComponent(XmlPersistable storeElement)
  {
    // Only ServerStateElement components are kept; other component types are ignored.
    if (storeElement instanceof ServerStateElement)
      addElement((ServerStateElement)storeElement);

  }

  public final XmlPersistable[] getComponents()
  {
    // The array is sized to the exact count, so toArray fills it in place.
    XmlPersistable[] storeElements = new XmlPersistable[getElementCount()];
    elements.toArray(storeElements);

    return storeElements;
  }

  public final void writeXml(Element element) throws XmlLoadException
  {
  }
}
