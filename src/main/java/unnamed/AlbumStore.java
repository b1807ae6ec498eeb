/*
 * Maps XML documents to trees of XmlPersistable objects and back, using a tag-to-class table that
 * the subclass passes in. Loading parses with a validating DOM builder; readElement then creates
 * an object for the root tag by reflection, lets it read its own element, and recurses into mapped
 * child elements, handing each result to setComponent. Saving runs the reverse path: writeElement
 * looks up the tag for each object's class, lets the object write itself, appends the element and
 * recurses over getComponents. A single builder serves both directions, so parseSource and write
 * are synchronized on the store.
 */
package unnamed;

import org.apache.crimson.parser.Resolver;
import org.apache.crimson.tree.XmlDocument;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Generic XML stream parsing.
 *
 * <p>Wrapper for a JAXP XML parser.
 */
public abstract class AlbumStore {
  protected AlbumStore(Properties elementClasses) {
    try {
      this.elementClasses = elementClasses;
      this.elementNames = new Properties();

      // Builds the reverse table, class name to tag: tag a mapped to p.A yields p.A mapped to a.
      // If two tags name the same class only one entry survives, and writeElement uses that one.
      Enumeration en = elementClasses.propertyNames();

      while (en.hasMoreElements()) {
        Object name = en.nextElement();
        String elementType = this.elementClasses.getProperty(
          name.toString());

        elementNames.put(elementType, name.toString()); 
      }

      DocumentBuilderFactory factory =
        DocumentBuilderFactory.newInstance();

      // Parsing validates against the DTD that the entity resolver serves.
      factory.setNamespaceAware(true);
      factory.setValidating(true);

      builder = factory.newDocumentBuilder();
      // The subclass resolver and handler are fetched during construction, before any subclass
      // field initializers have run.
      builder.setEntityResolver(getEntityResolver());
      builder.setErrorHandler(getErrorHandler());  
    }
    catch (Exception e) {
      // Any failure is only logged, and builder then stays null.
      Logger logger = Services.getLogger();
      logger.log("PLXMLParser: cannoe initiate PLXMLParser.");
    }
  }

  /**
   * Parse presentation from an XML file.
   *
   * @param filename XML file name.
   * @exception XmlLoadException Thrown if parsing failed.
   */
  public final XmlPersistable load(String filename) throws
    XmlLoadException {

    try {
      InputSource source = Resolver.createInputSource(new File(filename));
      return parseSource(source);
    } catch (IOException e) {
      throw new XmlLoadException(e.getMessage());
    }
  }

  /**
   * Parse presentation from XML stream.
   *
   * @param s Stream that contains XML.
   * @exception XmlLoadException Thrown if parsing failed.
   */
  public final XmlPersistable load(InputStream s) throws
    XmlLoadException {

    try {
      String mimeType = "text/xml;charset=utf-8";
      String scheme = "US-ASCII";

      InputSource source = org.apache.crimson.parser.Resolver.createInputSource(
        mimeType, s, true, scheme);

      source.setSystemId("");
      return parseSource(source);
    } catch (IOException e) {
      throw new XmlLoadException(e.getMessage());
    }  
  }

  /**
   * Save presentation to a binary stream.
   * @param o Presentation object.
   * @param s Output stream. 
   */
  public final void save(XmlPersistable o, OutputStream s) throws
    XmlLoadException {
    
    write(o, s);
  }

  /**
   * Writes through a buffered file stream and closes it after a successful write; I/O errors are
   * rethrown as XmlLoadException.
   */
  public final void saveToFile(XmlPersistable o, String filename) throws
    XmlLoadException {

    try {
      OutputStream s = new BufferedOutputStream(
        new FileOutputStream(filename));

      write(o, s);
      s.close();

    } catch (IOException e) {

      throw new XmlLoadException(e.getMessage());
    }  
  }

  protected abstract ErrorHandler getErrorHandler() throws XmlLoadException;
  protected abstract Resolver getEntityResolver() throws XmlLoadException;
  protected abstract String getRootName(XmlPersistable xpo) throws
    XmlLoadException;
  protected abstract String getPiTarget() throws XmlLoadException;
  protected abstract String getPiData() throws XmlLoadException;

  /**
   * Logic for parsing the XML document.
   */
  private synchronized XmlPersistable parseSource(InputSource source) throws
    XmlLoadException {

    try {
      Document document = builder.parse(source);
      Element root = document.getDocumentElement();
      return readElement(root);
    } catch (SAXException e) {
      throw new XmlLoadException(e.getMessage());
    } catch (IOException e) {
      throw new XmlLoadException(e.getMessage());
    }
  }

  public final synchronized void write(XmlPersistable o, OutputStream s) throws
    XmlLoadException {

    Document document = builder.newDocument();

    try {
      // Doctype, processing instruction and serialization use the crimson XmlDocument API, so for
      // any other Document type nothing is written and no error is raised.
      if (document instanceof XmlDocument) {
        XmlDocument xmlDoc = (XmlDocument) document;
        xmlDoc.setDoctype(getRootName(o), new String(), null);
        // The processing instruction is appended before writeElement adds the root element, so it
        // comes first in the output.
        xmlDoc.appendChild(xmlDoc.createProcessingInstruction(
          getPiTarget(), getPiData()));
        writeElement(document, document, o);
        xmlDoc.write(s);
      }
    } catch (IOException e) {
      throw new XmlLoadException(e.getMessage());
    }  
  }

  private final XmlPersistable readElement(Element element) throws
    XmlLoadException {

    XmlPersistable xpo = null;

    try {
      String name = element.getTagName();
      String elementClass = elementClasses.getProperty(name);
      Object o = null;

      // The tag's class is built through its no-argument constructor; a missing class, an
      // inaccessible constructor or a failed instantiation becomes XmlLoadException.
      o = Class.forName(elementClass).newInstance();

      if (o instanceof XmlPersistable)
        xpo = (XmlPersistable) o;  
      else
        throw new XmlLoadException("Cannot create object from type: " +
          elementClass);     

      // The object reads its own element before any child is built, so children are attached after
      // its own data is set.
      xpo.readXml(element);

      Node node = element.getFirstChild();

      while (node != null) {
        name = node.getNodeName();

        // Only child elements with a mapped tag become components, in document order; text nodes
        // and unmapped elements are skipped.
        if (elementClasses.getProperty(name) != null)
          xpo.setComponent(readElement((Element) node));

        node = node.getNextSibling();
      }
    }
    catch (ClassNotFoundException e) { throw new XmlLoadException(e.getMessage()); }
    catch (IllegalAccessException e) { throw new XmlLoadException(e.getMessage()); }
    catch (InstantiationException e) { throw new XmlLoadException(e.getMessage()); }
    return xpo;
  }

  private final void writeElement(Document document, Node parent,
    XmlPersistable xpo) throws XmlLoadException {

    String className = xpo.getClass().getName();

    String element = elementNames.getProperty(className);

    // Only classes in the reverse table can be saved; the element is appended to its parent after
    // writeXml fills it, then its non-null components are written beneath it.
    if (element != null) {
      Element node = document.createElement(element);

      xpo.writeXml(node);

      parent.appendChild(node);

      XmlPersistable[] components = xpo.getComponents();

      if (components != null) {
        for (int i = 0; i < components.length; i++) {
          XmlPersistable component = components[i];
          if (component != null)
            writeElement(document, node, component);
        }
      }
    }
    else
      throw new XmlLoadException(
        "Trying to save unknown element: " + className);  
  }

  private DocumentBuilder builder = null;
  private Properties elementClasses = null;
  private Properties elementNames = null;
  private String styleSheet = null;
}
