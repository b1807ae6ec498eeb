package unnamed;

import org.w3c.dom.Element;

/**
 * Holds the five name parts that are stored as attributes of one XML element. Every part is kept
 * non-null, so toString and writeXml never see null.
 */
public class PersonName extends XmlPersistable {
   /**
    * Gets person's title (e.g. Mr., Mrs, etc.)
    * 
    * @return Person's title.
    */
   public final String getTitle() {
      return title;
   }

   /**
    * Sets person's title (e.g. Mr., Mrs, etc.)
    * 
    * @param title Person's title
    */
   public final void setTitle(final String title) {
      this.title = title;
      // A null argument is stored as an empty string, so this part is never null.
      if (this.title == null) {
         this.title = new String();
      }
   }

   /**
    * Gets person's first name.
    * 
    * @return  Person's first name.
    */
   public final String getFirstName() {
      return firstName;
   }

   /**
    * Sets person's first name.
    * 
    * @param firstName   Person's first name.
    */
   public final void setFirstName(final String firstName) {
      this.firstName = firstName;
      if (this.firstName == null) {
         this.firstName = new String();
      }
   }

   /**
    * Gets person's middle name.
    * 
    * @return   Person's middle name.
    */
   public final String getMiddleName() {
      return middleName;
   }

   /**
    * Sets person's middle name.
    * 
    * @param middleName   Person's middle name.
    */
   public final void setMiddleName(final String middleName) {
      this.middleName = middleName;
      if (this.middleName == null) {
         this.middleName = new String();
      }
   }

   /**
    * Gets person's last name.
    * 
    * @return  Person's last name.
    */
   public final String getLastName() {
      return lastName;
   }

   /**
    * Sets person's last name.
    * 
    * @param lastName   Person's last name.
    */
   public final void setLastName(final String lastName) {
      this.lastName = lastName;
      if (this.lastName == null) {
         this.lastName = new String();
      }
   }

   /**
    * Gets person's name suffix (e.g. Jr., Sr,.)
    * 
    * @return Name suffix.
    */
   public final String getSuffix() {
      return suffix;
   }

   /**
    * Sets person's name suffix.
    * 
    * @param suffix Name suffix.
    */
   public final void setSuffix(final String suffix) {
      this.suffix = suffix;
      if (this.suffix == null) {
         this.suffix = new String();
      }
   }


   /**
    * Reads the name parts from the element's attributes.
    */
   public final void readXml(final Element doc) throws XmlLoadException {
      // The attribute names here must match those used in writeXml, or a written element will not
      // read back. A missing attribute gives DOM's empty string, and a null still becomes an empty
      // part.
      setTitle(doc.getAttribute("Title"));
      setFirstName(doc.getAttribute("First"));
      setMiddleName(doc.getAttribute("Middle"));
      setLastName(doc.getAttribute("Last"));
      setSuffix(doc.getAttribute("Suffix"));
   }

   /**
    * This base XML class does not support having child nodes.
    * Calling this method will have no affect.
    */
   public final void setComponent(final XmlPersistable comp) {}

   /**
    * This base XML class does not support having child nodes.
    * Calling this method will always return <code>null</code>
    */
   public final XmlPersistable[] getComponents() { return null; }

   /**
    * Writes the name parts as attributes of the element.
    */
   public final void writeXml(final Element doc) throws XmlLoadException {
      // The attribute names must stay the same as in readXml.
      writeString(doc, "Title", getTitle());
      writeString(doc, "First", getFirstName());
      writeString(doc, "Middle", getMiddleName());
      writeString(doc, "Last", getLastName());
      writeString(doc, "Suffix", getSuffix());
   }


   /**
    * Returns a String representation for the <code>person</code> in 
    * the format [title first middle last suffix]
    * 
    * @return      String representation for the <code>person</code>
    */
   public final String toString() {
      // Parts are joined by single spaces even when empty. For example, first "Ann" and last "Lee"
      // alone give " Ann  Lee ".
      return title + " " + firstName + " " + middleName + " "
            + lastName + " " + suffix;
   }



   /**
    * Data members.
    */

   private String title = new String();

   /**
    * All parts start as empty strings, keeping the non-null rule from construction on.
    */
   private String firstName = new String();
   private String middleName = new String();
   private String lastName = new String();

   private String suffix = new String();
}
