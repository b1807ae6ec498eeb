/*
 * Holds one contact entry as four strings and maps them to and from the Type, Contact,
 * EssentialData and Comment attributes of an XML element. readXml sets the type first, so an
 * element with a disallowed type fails before any other field is read.
 */
package unnamed;

/**Contact information entry: type, contact, essential data and comment.
 *
 */

public class OrderItem extends XmlPersistable {

	private String type = new String();
	private String contact = new String();
	private String essentialData = new String();		
	private String comment = new String();

	public final void setType(String type) throws InputValueException {
		
		// The check ignores case and keeps the given spelling, so "email" is stored as "email"; a
		// null type throws NullPointerException here rather than InputValueException.
		if ( ! ( type.equalsIgnoreCase("Email") || type.equalsIgnoreCase("Phone") || type.equalsIgnoreCase("Fax") ) )

			throw new InputValueException("Input value for contact information type is not allowed.");
		
		this.type = type;
	}

	public final String getType() { return type; }

	/**
	 * Only contact is turned from null into an empty string; the essential data and comment
	 * setters store null as given.
	 */
	public final void setContact(String contact) { this.contact = contact; if (this.contact == null ) this.contact = new String(); }
	public final String getContact() { return contact; }

	public final void setEssentialData(String essentialData) { this.essentialData = essentialData; }
	public final String getEssentialData() { return essentialData; }

	public final void setComment(String comment) { this.comment = comment; }
	public final String getComment() { return comment; }

	public final void readXml(org.w3c.dom.Element currentBranch) throws XmlLoadException {

		try {
			setType(currentBranch.getAttribute( "Type" ));
		}
		catch ( InputValueException ide ) {

			// Rewraps the failure with the same message, so callers of readXml see only
			// XmlLoadException.
			throw new XmlLoadException(ide.getMessage());
		}

		setContact(currentBranch.getAttribute( "Contact" ));

		setEssentialData(currentBranch.getAttribute( "EssentialData" ));

		setComment(currentBranch.getAttribute( "Comment" ));
	}

	/**
	 * The entry is flat: it accepts and reports no child components.
	 */
	public final void setComponent(XmlPersistable xmlComponent) { }
	public final XmlPersistable[] getComponents() { return null; }

	public final void writeXml(org.w3c.dom.Element currentBranch) throws XmlLoadException {

		writeString( currentBranch, "Type", getType() );
		writeString( currentBranch, "Contact", getContact() );
		writeString( currentBranch, "EssentialData", getEssentialData() );
		writeString( currentBranch, "Comment", getComment() );
	}
}
