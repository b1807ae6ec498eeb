/*
 * Composite XML node whose content lives entirely in its two child components, a ProjectElement
 * and an OrderBatch; its own readXml and writeXml do nothing.
 */
package unnamed;

/**Holds a preferences element and an options element as its two components.
 *
 */

public class ProfileNode extends XmlPersistable {

	private ProjectElement preferences = new ProjectElement();
	private OrderBatch options = new OrderBatch();

	/**
	 * Null is replaced with a fresh empty object, so getComponents never returns null entries.
	 */
	public final void setPreferences(ProjectElement preferences) { if (preferences == null) preferences = new ProjectElement(); this.preferences = preferences; }
	public final void setOptions(OrderBatch options) { if (options == null) options = new OrderBatch(); this.options = options; }

	public final void readXml(org.w3c.dom.Element currentBranch) throws XmlLoadException { }
	
	/**
	 * Components of any other type are ignored without error.
	 */
	public final void setComponent(XmlPersistable xmlComponent) {

		if ( xmlComponent instanceof ProjectElement ) setPreferences((ProjectElement)xmlComponent);
		else if ( xmlComponent instanceof OrderBatch ) setOptions((OrderBatch)xmlComponent);
	}
	
	public final XmlPersistable[] getComponents() {
		
		// The order is fixed: preferences first, then options.
		XmlPersistable[] components = new XmlPersistable[2];
		
		components[0] = preferences;
		components[1] = options;
		
		return components;
	}
	
	public final void writeXml(org.w3c.dom.Element currentBranch) throws XmlLoadException { }
}
