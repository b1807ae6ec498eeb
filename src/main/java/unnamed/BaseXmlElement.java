/*
 * An abstract XmlPersistable that adds no members of its own.
 */
package unnamed;

public abstract class BaseXmlElement extends XmlPersistable {
}
