package unnamed;

import org.w3c.dom.Element;

/**
 * Pairs a name with contact details. Both are never null, because the setters replace null with
 * fresh instances.
 */
public class Recipient extends XmlPersistable {

   /**
    * Constructs the object.
    */
   public Recipient() {}

   /**
    * Sets name of the recipient.
    */
   public final void setName(final PersonName person) {
      name = person;
      if (name == null) {
         name = new PersonName();
      }
   }

   /**
    * Sets contact information for the recipient.
    */
   public final void setContact(final AddressInfo info) {
      contact = info;
      if (contact == null) {
         contact = new AddressInfo();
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
      // Components of any other type are ignored.
      if (comp instanceof AddressInfo) {
         setContact((AddressInfo) comp);
      } else if (comp instanceof PersonName) {
         setName((PersonName) comp);
      }
   }

   /**
    * Returns the name and contact components.
    */
   public final XmlPersistable[] getComponents() {
      // The order is fixed: name at index 0, contact at index 1.
      XmlPersistable[] result = new XmlPersistable[2];
      result[0] = name;
      result[1] = contact;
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

   private PersonName name = new PersonName();
   private AddressInfo contact = new AddressInfo();
}
