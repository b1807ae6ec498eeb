/*
 * Abstract base for media items whose name, size, description and reference count live in a
 * PageInfo supplied by the subclass through getInfo. Every MediaItem accessor and retain and
 * release delegate to whatever getInfo returns at call time. readXml fills that object from the
 * Name, Description, Width and Height attributes, taking dimensions as millimetres, and writeXml
 * writes the same four attributes with sizes in millimetres. Transfer, observer and asItem
 * behaviour is left to subclasses.
 */
package unnamed;

import com.obtalio.model.MeasuredValue;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.Observer;

import org.w3c.dom.Element;

public abstract class BaseResource extends XmlPersistable implements MediaItem {

    protected ProviderId store = new ProviderId();

    /**
     * Performs the same three writes as the end of readXml; value becomes the description.
     */
    protected final void applyInfo (String name, MeasuredSize size,
		        String value) {
		     PageInfo info = getInfo();
		     info.setName (name);
		     info.setSize (size);
		     info.setDescription (value);
		   }

	public abstract MediaItem asItem ();

    /**
     * A null argument is ignored, so the store keeps its previous value.
     */
    public final void setStore (ProviderId store) {
      if (store != null) {
        this.store = store;
      }
    }

    /**
     * Returns the store field itself, the object set through setStore.
     */
    public final ProviderId getFingerprint () {
      return store;
    }

    protected abstract PageInfo getInfo ();

    public void readXml (Element element) throws XmlLoadException {
      String name = element.getAttribute ("Name");
      String value = element.getAttribute ("Description");
      MeasuredSize size = null;
      // Unit code 1 makes both numbers millimetres whatever display unit MeasuredValue currently
      // uses; any failure here is rethrown as XmlLoadException carrying only the original message.
      try {
        MeasuredValue width = new MeasuredValue (readDouble (element,
          "Width"), 1);
        MeasuredValue height = new MeasuredValue (readDouble (element,
          "Height"), 1);
        size = new MeasuredSize (width, height);
      }
      catch (Exception ex) {
        throw new XmlLoadException (ex.getMessage ());
      }
      // The info is changed only after both dimensions have been read, so a failed read leaves
      // name, size and description as they were.
      PageInfo info = getInfo ();
      info.setName (name);
      info.setSize (size);
      info.setDescription (value);
    }

    public void writeXml (Element element) throws XmlLoadException {
      writeString (element, "Name", getInfo ().getName ());
      writeString (element, "Description", getInfo ().getDescription ());
      // toMmString writes the plain millimetre figure, for example 210.0, the unit readXml assumes
      // for Width and Height.
      writeString (element, "Height", getInfo ().getSize ().getHeight ().toMmString ());
      writeString (element, "Width", getInfo ().getSize ().getWidth ().toMmString ());
    }

    // Implementation of the MediaItem interface.
    public final String getName () {
      return getInfo ().getName ();
    }

    // Implementation of the MediaItem interface.
    public final int getRefCount () {
      return getInfo ().getRefCount ();
    }

    // Implementation of the MediaItem interface.
    public final void retain () {
      getInfo ().retain ();
    }

    // Implementation of the MediaItem interface.
    public final void release () {
      getInfo ().release ();
    }

    // Implementation of the MediaItem interface.
    public final String getDescription () {
      return getInfo ().getDescription ();
    }

    // Implementation of the MediaItem interface.
    public final MeasuredSize getSize () {
      return getInfo ().getSize ();
    }

    // Implementation of the MediaItem interface.
    public abstract void removeObserver (Observer observer);

    // Implementation of the MediaItem interface.
    public abstract void addObserver (Observer observer);

    public abstract Object getTransferData (DataFlavor flavor) throws UnsupportedFlavorException, IOException;

    public abstract boolean isDataFlavorSupported (DataFlavor flavor);

    public abstract DataFlavor [] getTransferDataFlavors ();

}
