/*
 * Holds a gloss flag, which defaults to true, and two sheet-type strings, and maps them to three
 * attributes of an XML element. readXml and writeXml use the same attribute names. The element
 * takes no child components, so setComponent ignores its input.
 */
package unnamed;

import org.w3c.dom.Element;

public class SheetOptions extends XmlPersistable {
	private boolean glossEnabled = true;
	private String coverSheetType = new String();
	private String insidePagesSheetType = new String();
	public final boolean isGlossEnabled() {
		return this.glossEnabled;
	}
	public final void setGlossEnabled(boolean pGlossEnabled) {
		this.glossEnabled = pGlossEnabled;
	}
	public final void setCoverSheetType(String pCoverSheetType) {
		this.coverSheetType = pCoverSheetType;
	}
	public final void setInsidePagesSheetType(String pInsidePagesSheetType) {
		this.insidePagesSheetType = pInsidePagesSheetType;
	}
	public final void readXml(Element pVal) throws XmlLoadException {
		this.setGlossEnabled(readBoolean(pVal, "Gloss"));
		this.setCoverSheetType(pVal.getAttribute("CoverSheetType"));
		this.setInsidePagesSheetType(pVal.getAttribute("InsidePagesSheetType"));
	}
	public final void setComponent(XmlPersistable pComponent) {
		// do nothing
	}
	public final XmlPersistable[] getComponents() {
		// With no child components this returns null rather than an empty array.
		return null;
	}
	public final void writeXml(Element pVal) throws XmlLoadException {
		this.writeBoolean(pVal, "Gloss", this.isGlossEnabled());
		this.writeString(pVal, "CoverSheetType", this.coverSheetType);
		this.writeString(pVal, "InsidePagesSheetType", this.insidePagesSheetType);
	}
}
