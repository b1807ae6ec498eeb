package unnamed;

import java.util.Vector;

import org.w3c.dom.Element;

/**
 * Collects the child parts of one order. setComponent routes children by runtime type, and
 * getComponents returns them in a fixed order.
 */
public class Order extends BaseXmlElement {

   /**
    * Constructs the object.
    */
   public Order() {}

   /**
    * Sets order recipient and corresponding shipping address.
    *
    * @param rec   Recipient and address for the order.
    */
   public final void setRecipient(final Recipient rec) {
      // A null recipient is replaced by a fresh empty one instead of clearing the field.
      if (rec != null) {
         this.recipient = rec;
      } else {
         this.recipient = new Recipient();
      }
   }

   /**
    * Sets the payment details.
    */
   public final void setPayment(final SheetOptions paymentInfo) {
      // Null is accepted here, and it drops payment from getComponents.
      payment = paymentInfo;
   }

   /**
    * Sets the address to send the album to.
    */
   public final void setAddress(final DateValue deliveryAddress) {
      // A null address is ignored and the previous one is kept.
      if (deliveryAddress != null) {
         address = deliveryAddress;
      }
   }

   /**
    * Adds a single item to the order.
    */
   public final void addItem(final OrderItem newItem) {
      if (newItem != null) {
         // Vector.contains compares with equals, so an item equal to one already held is not added
         // again.
         if (! items.contains(newItem)) {
            items.addElement(newItem);
         }
      }
   }

   /**
    * Gets the number of items in the order.
    *
    * @return   Number of items in the order.
    */
   public final int getItemCount() {
      return items.size();
   }

   /**
    * Sets the XML identifiers for this order.
    */
   public final void setHeader(final OrderIdentifier idInfo) {
      if (idInfo != null) {
         header = idInfo;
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
      // A null or unrecognized component matches no branch and is ignored.
      if (comp instanceof Recipient) {
         setRecipient((Recipient) comp);
      } else if (comp instanceof DeliveryOptions) {
         deliveries.add((DeliveryOptions) comp);
      } else if (comp instanceof SheetOptions) {
         setPayment((SheetOptions) comp);
      } else if (comp instanceof OrderItem) {
         addItem((OrderItem) comp);
      } else if (comp instanceof DateValue) {
         setAddress((DateValue) comp);
      } else if (comp instanceof OrderIdentifier) {
         setHeader((OrderIdentifier) comp);
      }
   }

   /**
    * Returns the child components: header, address, items, recipient,
    * payment and deliveries.
    */
   public final XmlPersistable[] getComponents() {
      // Header and address always take two slots, plus one per item and per delivery, plus
      // recipient and payment when set. For example, 3 items, 1 delivery and a recipient without
      // payment give 3 + 1 + 2 + 1 = 7.
      int len = deliveries.size() + getItemCount() + 2;
      if (recipient != null) {
         len ++;
      }
      if (payment != null) {
         len ++;
      }
      XmlPersistable[] result = new XmlPersistable[len];
      result[0] = header;
      // The address starts as null, so slot 1 holds null until setAddress gets a value.
      result[1] = address;
      int counter = 2;
      if (getItemCount() > 0) {
         XmlPersistable[] itemArray = new XmlPersistable[getItemCount()];
         items.toArray(itemArray);
         for (int i = 0; i < getItemCount(); i ++) {
            result[counter++] = itemArray[i];
         }
      }
      if (recipient != null) {
         result[counter++] = recipient;
      }
      if (payment != null) {
         result[counter++] = payment;
      }
      XmlPersistable[] deliveryArray = new XmlPersistable[deliveries.size()];
      deliveries.toArray(deliveryArray);
      for (int i = 0; i < deliveries.size(); i ++) {
         result[counter++] = deliveryArray[i];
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

   private Recipient recipient = null;
   private SheetOptions payment = null;
   private Vector deliveries = new Vector(1);
   private DateValue address = null;
   private Vector items = new Vector(1);
   private OrderIdentifier header = new OrderIdentifier();
}
