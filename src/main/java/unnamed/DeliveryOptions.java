package unnamed;

import org.w3c.dom.Element;

/**
 * Delivery settings for one order, read from and written to element attributes, with address, name
 * and contact as children.
 */
public class DeliveryOptions extends XmlPersistable {

   /**
    * Constructs the object.
    */
   public DeliveryOptions() {}

   /**
    * Gets the number of copies requested in the order.
    */
   public final int getCopies() {
      return copies;
   }

   /**
    * Sets the number of copies in the order.
    */
   public final void setCopies(final int count) {
      copies = count;
      // Counts below 1, including zero and negatives, are raised to 1.
      if (copies < 1) {
         copies = 1;
      }
   }

   /**
    * Sets the destination address ID.
    */
   public final void setShippingAddressId(final int id) {
      shippingAddressId = id;
   }

   /**
    * Gets the destination address ID.
    */
   public final int getShippingAddressId() {
      return shippingAddressId;
   }

   /**
    * Sets recommended delivery or pickup time.
    */
   public final void setRecommendedDeliveryTime(final String expectedTime) {
      recommendedDeliveryTime = expectedTime;
   }

   /**
    * Gets recommended delivery or pickup time.
    */
   public final String getRecommendedDeliveryTime() {
      return recommendedDeliveryTime;
   }

   /**
    * Sets notes about the order.
    */
   public final void setComment(final String info) {
      comment = info;
   }

   /**
    * Gets notes about the order.
    */
   public final String getComment() {
      return comment;
   }

   /**
    * Reads order delivery method. See <code>DELIVERY_METHODS</code> for
    * list of supported values.
    *
    * @return      Delivery method option.
    * @see         #DELIVERY_METHODS
    */
   public final String getDeliveryMethod() {
      // Any code other than KIOSK or PERSONAL reports the Post spelling, so entry 0 of
      // DELIVERY_METHODS is never returned.
      switch (deliveryMethod) {
      case KIOSK:
         return DELIVERY_METHODS[KIOSK];
      case PERSONAL:
         return DELIVERY_METHODS[PERSONAL];
      default:
         return DELIVERY_METHODS[POST];
      }
   }

   /**
    * Sets order delivery method. See <code>DELIVERY_METHODS</code> for
    * list of supported values. <code>InputValueException</code> is
    * thrown by this method if the given value is not one of the
    * <code>DELIVERY_METHODS</code>.
    *
    * @param     deliv   Delivery method option.
    * @exception InputValueException   Unrecognized delivery method
    *                      is specified.
    * @see               #DELIVERY_METHODS
    */
   public final void setDeliveryMethod(
         final String deliv) throws InputValueException {
      // Matching ignores case, so "kiosk" is accepted, and getDeliveryMethod then returns the
      // stored spelling. A null argument throws NullPointerException here, and entry 0 is never
      // compared.
      if (deliv.equalsIgnoreCase(DELIVERY_METHODS[POST])) {
         deliveryMethod = POST;
      } else if (deliv.equalsIgnoreCase(DELIVERY_METHODS[KIOSK])) {
         deliveryMethod = KIOSK;
      } else if (deliv.equalsIgnoreCase(DELIVERY_METHODS[PERSONAL])) {
         deliveryMethod = PERSONAL;
      } else {
         throw new InputValueException(
            "Input value for delivery method is not allowed.");
      }
   }

   /**
    * Sets destination address.
    *
    * @param address Destination location.
    */
   public final void setShippingAddress(final DateValue address) {
      if (address != null) {
         shippingAddress = address;
      } else {
         shippingAddress = new DateValue();
      }
   }

   /**
    * Sets name of the person receiving the order.
    *
    * @param person Recipient's name.
    */
   public final void setName(final PersonName person) {
      name = person;
      if (name == null) {
         name = new PersonName();
      }
   }

   /**
    * Sets contact information for the recipient.
    *
    * @param info Recipient's contact information.
    */
   public final void setContact(final AddressInfo info) {
      contact = info;
      if (contact == null) {
         contact = new AddressInfo();
      }
   }

   /**
    * Reads the delivery options from the element's attributes.
    */
   public final void readXml(final Element doc) throws XmlLoadException {
      setCopies(readInt(doc, "Copies"));

      // The delivery exception is rewrapped so readXml only throws XmlLoadException. Copies was
      // already set before any throw and stays changed.
      try {
         setDeliveryMethod(doc.getAttribute("DeliveryMethod"));
      }
      catch (InputValueException ex) {
         throw new XmlLoadException(ex.getMessage());
      }

      setShippingAddressId(readInt(doc, "ShippingAddressID"));
      setRecommendedDeliveryTime(doc.getAttribute("RecommendedDeliveryTime"));
      setComment(doc.getAttribute("Comment"));
   }

   /**
    * Stores a child component according to its type.
    */
   public final void setComponent(final XmlPersistable comp) {
      // Components of any other type are ignored.
      if (comp instanceof DateValue) {
         setShippingAddress((DateValue) comp);
      } else if (comp instanceof PersonName) {
         setName((PersonName) comp);
      } else if (comp instanceof AddressInfo) {
         setContact((AddressInfo) comp);
      }
   }

   /**
    * Returns the shipping address, name and contact components.
    */
   public final XmlPersistable[] getComponents() {
      // The order is fixed: shipping address, name, contact.
      XmlPersistable[] result = new XmlPersistable[3];
      result[0] = shippingAddress;
      result[1] = name;
      result[2] = contact;
      return result;
   }

   /**
    * Writes the delivery options as attributes of the element.
    */
   public final void writeXml(final Element doc) throws XmlLoadException {
      writeInt(doc, "Copies", getCopies());
      writeString(doc, "DeliveryMethod", getDeliveryMethod());
      writeInt(doc, "ShippingAddressID", getShippingAddressId());
      writeString(doc, "RecommendedDeliveryTime", getRecommendedDeliveryTime());
      writeString(doc, "Comment", getComment());
   }

   /**
    * Data members.
    */

   private int     copies = 1;
   /**
    * Post is the default until setDeliveryMethod succeeds.
    */
   private int     deliveryMethod = POST;
   private int     shippingAddressId;
   private String  recommendedDeliveryTime;
   private String  comment;

   private DateValue shippingAddress = new DateValue();
   private PersonName name = new PersonName();
   private AddressInfo contact = new AddressInfo();

   /**
    * Constants.
    */

   private static final String DELIVERY_METHODS[] = {
      "",
      "Post",
      "Kiosk",
      "Personal"
   };

   /**
    * Each code must equal its index in DELIVERY_METHODS, because the getter and setter use the
    * codes directly as array indexes.
    */
   private static final int POST = 1;
   private static final int KIOSK = 2;
   private static final int PERSONAL = 3;
}
