/*
 * Drag payload holding a provider id and an integer kind, offered under a single photo flavor. The
 * receiver gets the transferable itself back and reads getData and getKind from it.
 */
package unnamed;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.Serializable;

public class ImageTransferable implements Transferable, Serializable {
  public ImageTransferable(ProviderId source, int kind) {
    data = source;
    this.kind = kind;
  }

  public final int getKind() {
    return kind;
  }

  public final ProviderId getData() {
    return data;
  }

  public final synchronized DataFlavor[] getTransferDataFlavors() {
    return flavors;
  }

  public final boolean isDataFlavorSupported(DataFlavor flavor) {
    boolean returnValue = false;

    for (int i = 0, len = flavors.length; i < len; i++) {
      if (flavor.equals(flavors[i])) {
        returnValue = true;
        break;
      }
    }

    return returnValue;
  }

  public final synchronized Object getTransferData(DataFlavor flavor)
    throws UnsupportedFlavorException {

    // A null flavor yields null rather than an exception.
    if (flavor == null) return null;

    // Only the first entry of the shared flavor table is honored, which matches
    // isDataFlavorSupported while the table has one entry.
    if (flavor.equals(flavors[0]))
      return this;
    else
      throw new UnsupportedFlavorException(flavor);
  }

  protected ProviderId data = new ProviderId();
  protected int kind = 0;

  public static DataFlavor[] flavors = {
    Photo.photoFlavor
  };
}
