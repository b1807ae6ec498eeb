/*
 * A Page that marks itself as page type 4 and, for drag and drop, hands out only itself under
 * COVER_FLAVOR. As a drop target it advertises cover, background and album flavors, but importItem
 * forwards only backgrounds and covers to Page's import.
 */
package unnamed;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;

public class CoverItem extends Page implements Cloneable{

  public static final DataFlavor COVER_FLAVOR;
    
  public static DataFlavor[] flavors;
  public static DataFlavor[] transferFlavors;

  static {
    try {
      COVER_FLAVOR = new DataFlavor(Class.forName("unnamed.CoverItem"), "CoverFlavor");
      flavors = new DataFlavor[]{COVER_FLAVOR};
      transferFlavors = new DataFlavor[]{ COVER_FLAVOR, Background.backgroundFlavor, Album.ALBUM_FLAVOR };
    } catch (ClassNotFoundException e) {
      throw new ExceptionInInitializerError(e);
    }
  }

  public CoverItem(){
    pageType = 4;
  }

  public final MediaItem asItem(){
    return (CoverItem)clone();
  }
  
  public final DataFlavor[] getFlavors() {
    return transferFlavors;
  }

  public final void importItem(MediaItem item) {
    // Items of any other kind, albums included, are ignored without an error.
    if ( item instanceof Background || item instanceof CoverItem ) {
      super.importItem(item);
    }
  }
  
  /**
   * Returns flavors supported for transfer.
   */
  public final synchronized DataFlavor[] getTransferDataFlavors() {
    return flavors;
  }

  /**
   * Returns true if specified data flavor is supported.
   */
  public final boolean isDataFlavorSupported(DataFlavor flavor) {
    boolean result = false;
    for ( int i = 0, n = flavors.length; i<n; i++ ) {
      if ( flavor.equals(flavors[i]) ) {
        result = true;
        break;
      }
    }
    return result;
  }

  /**
   * Returns transfer data for specified data flavor.
   */
  public final synchronized Object getTransferData(DataFlavor flavor)
    throws UnsupportedFlavorException {

    // Only COVER_FLAVOR, the sole entry of flavors, is served, and the result is this same object.
    if ( flavor.equals(flavors[0]) )
      return this;
    else throw new UnsupportedFlavorException(flavor);
  }
}
