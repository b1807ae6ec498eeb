package unnamed;

import java.util.Vector;

import org.w3c.dom.Element;

/**
 * A batch of orders that share one album identifier.
 */
public class OrderBatch extends BaseXmlElement {

   /**
    * Constructs the object.
    */
   public OrderBatch() {
      super();
   }

   /**
    * Adds a new order to the batch.
    *
    * @param newOrder   Order to add.
    */
   public final void addOrder(final BaseXmlElement newOrder) {
      // Unlike Order.addItem, this stores null and repeated orders as given.
      orders.addElement(newOrder);
   }

   /**
    * Sets identifier for all orders in current batch.
    *
    * @param albumId Identifiers for all album orders in this batch.
    */
   public final void setAlbum(final AlbumIdentifier albumId) {
      // A null identifier is ignored and the current one is kept.
      if (albumId != null) {
         album = albumId;
      }
   }

   /**
    * This base class does not know how to read itself from an XML source.
    * Calling this method will have no affect.
    */
   public final void readXml(final Element doc) throws XmlLoadException {
   }

   /**
    * Stores a child component according to its type.
    */
   public final void setComponent(final XmlPersistable comp) {
      // Only Order instances arrive here through setComponent, although addOrder accepts any
      // ModelBase2.
      if (comp instanceof Order) {
         addOrder((Order) comp);
      } else if (comp instanceof AlbumIdentifier) {
         setAlbum((AlbumIdentifier) comp);
      }
   }

   /**
    * Returns the album identifier followed by the orders.
    */
   public final XmlPersistable[] getComponents() {
      // The album takes slot 0 and the orders are shifted by one, so 2 orders give an array of
      // length 3.
      XmlPersistable[] result = new XmlPersistable[orders.size() + 1];
      result[0] = album;
      XmlPersistable[] orderArray = new XmlPersistable[orders.size()];
      orders.toArray(orderArray);
      for (int i = 0; i < orderArray.length; i ++) {
         result[i + 1] = orderArray[i];
      }
      return result;
   }

   /**
    * This base class does not know how to write itself to an XML source.
    * Calling this method will have no affect.
    */
   public final void writeXml(final Element doc) throws XmlLoadException {
   }

   /**
    * Data members.
    */

   private Vector           orders = new Vector(1);
   private AlbumIdentifier  album  = new AlbumIdentifier();
}
