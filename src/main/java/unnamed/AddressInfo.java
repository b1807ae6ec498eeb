/*
 * Holds a postal address as seven string fields plus a list of order items, and moves the address
 * to and from attributes of an XML element. Every setter turns null into an empty string, so the
 * getters and toString never see null for these fields. readXml sends each attribute through its
 * setter, and writeXml reads each field back through its getter under the same seven attribute
 * names. Order items come in through setComponent and go out through getComponents.
 */
package unnamed;

import java.util.Vector;

import org.w3c.dom.Element;

public class AddressInfo extends XmlPersistable {
	// Instance members
	private Vector items;
	private String street;
	private String street2;
	private String city;
	private String state;
	private String country;
	private String zip;
	private String internalCode;
	// Initialization block
	{
		items = new Vector(1);
		street = new String();
		street2 = new String();
		this.city = new String();
		this.state = new String();
		this.country = new String();
		this.zip = new String();
		this.internalCode = new String();
	}
	/**
	 * The duplicate check uses contains, which compares with equals, so an item equal to one
	 * already held is not added a second time.
	 */
	public final void addItem(OrderItem pItem) {
		if (pItem != null && !items.contains(pItem)) {
			items.addElement(pItem);
		}
	}
	public final int itemCount() {
		return items.size();
	}
	public final String getStreet() {
		return this.street;
	}
	public final void setStreet(String pStreet) {
		this.street = pStreet;
		if (this.street == null) {
			this.street = new String();
		}
	}
	public final String getStreet2() {
		return this.street2;
	}
	public final void setStreet2(String pStreet2) {
		this.street2 = pStreet2;
		if (this.street2 == null) {
			this.street2 = new String();
		}
	}
	public final String getInternalCode() {
		return this.internalCode;
	}
	public final void setInternalCode(String pInternalCode) {
		this.internalCode = pInternalCode;
		if (this.internalCode == null) {
			this.internalCode = new String();
		}
	}
	public final String getCity() {
		return this.city;
	}
	public final void setCity(String pCity) {
		this.city = pCity;
		if (this.city == null) {
			this.city = new String();
		}
	}
	public final String getState() {
		return this.state;
	}
	public final void setState(String pState) {
		this.state = pState;
		if (this.state == null) {
			this.state = new String();
		}
	}
	public final String getCountry() {
		return this.country;
	}
	public final void setCountry(String pCountry) {
		this.country = pCountry;
		if (this.country == null) {
			this.country = new String();
		}
	}
	public final String getZip() {
		return this.zip;
	}
	public final void setZip(String pZip) {
		this.zip = pZip;
		if (this.zip == null) {
			this.zip = new String();
		}
	}
	public final void readXml(Element pVal) throws XmlLoadException {
		// A DOM element returns an empty string for a missing attribute, so absent attributes
		// become empty fields.
		this.setStreet(pVal.getAttribute("Street"));
		this.setStreet2(pVal.getAttribute("Street2"));
		this.setCity(pVal.getAttribute("City"));
		this.setState(pVal.getAttribute("State"));
		this.setCountry(pVal.getAttribute("Country"));
		this.setZip(pVal.getAttribute("Zip"));
		this.setInternalCode(pVal.getAttribute("InternalCode"));
	}
	/**
	 * Only OrderItem components are kept; a component of any other type is ignored.
	 */
	public final void setComponent(XmlPersistable pComponent) {
		if (pComponent instanceof OrderItem) {
			this.addItem((OrderItem) pComponent);
		}
	}
	public final XmlPersistable[] getComponents() {
		// The array is sized to the current count so toArray fills it in place; with no items an
		// empty array is returned.
		XmlPersistable[] items = new XmlPersistable[this.itemCount()];
		this.items.toArray(items);
		return items;
	}
	public final void writeXml(Element pVal) throws XmlLoadException {
		this.writeString(pVal, "Street", this.getStreet());
		this.writeString(pVal, "Street2", this.getStreet2());
		this.writeString(pVal, "City", this.getCity());
		this.writeString(pVal, "State", this.getState());
		this.writeString(pVal, "Country", this.getCountry());
		this.writeString(pVal, "Zip", this.getZip());
		this.writeString(pVal, "InternalCode", this.getInternalCode());
	}
	public final String toString() {
		// Joins the seven fields with single spaces, so empty fields leave runs of spaces, e.g.
		// street "1 Main" and empty street2 give "1 Main  " before the city.
		String addr = street;
		addr = addr + " ";
		addr = addr + street2;
		addr = addr + " ";
		addr = addr + city;
		addr = addr + " ";
		addr = addr + state;
		addr = addr + " ";
		addr = addr + country;
		addr = addr + " ";
		addr = addr + zip;
		addr = addr + " ";
		addr = addr + internalCode;
		return addr;
	}
}
