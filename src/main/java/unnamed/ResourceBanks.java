package unnamed;

import com.obtalio.album.model.AlbumResourceBankFactory;

// Module that publishes the available media list components.
public class ResourceBanks {

    // Module storage.
    private static ListStub commonBank = null;
    /**
     * Cached from AlbumResourceBankFactory, so both classes hand out the same bank objects.
     */
    private static BackgroundFolderLoader pageBank = null;
    private static PageFolderLoader layoutBank = null;
    private static FolderImporter documentBank = null;

    // Returns the shared common bank, creating it on first use.
    public static final ListStub getCommonBank () {
      if (commonBank == null) {
        commonBank = new ListStub ();
      }
      return commonBank;
    }

    // Returns the page bank of AlbumResourceBankFactory.
    public static final BackgroundFolderLoader getPageBank () {
      if (pageBank == null) {
        pageBank = AlbumResourceBankFactory.getPageBank ();
      }
      return pageBank;
    }

    // Returns the layout bank of AlbumResourceBankFactory.
    public static final PageFolderLoader getLayoutBank () {
      if (layoutBank == null) {
        layoutBank = AlbumResourceBankFactory.getLayoutBank ();
      }
      return layoutBank;
    }

    // Returns the document bank of AlbumResourceBankFactory.
    public static final FolderImporter getDocumentBank () {
      if (documentBank == null) {
        documentBank = AlbumResourceBankFactory.getDocumentBank ();
      }
      return documentBank;
    }

    // Returns the bank for the specified class type, or null if there is
    // none for it.
    public static final ItemList getBankFor (Class type) {
      try {
      if (type.equals (Class.forName("unnamed.Photo"))) {
        return getCommonBank ();
      }
      else if (type.equals (Class.forName("unnamed.Background"))) {
        return getPageBank ();
      }
      else if (type.equals (Class.forName("unnamed.CoverItem"))) {
        return getLayoutBank ();
      }
      else if (type.equals (Class.forName("unnamed.Page"))) {
        return getLayoutBank ();
      }
      else if (type.equals (Class.forName("unnamed.Album"))) {
        return getDocumentBank ();
      }
      else {
        return null;
      }
    } catch (Throwable thrown) {
        // rethrow never returns. The throw keyword only gives this branch an exit.
        throw rethrow (thrown);
    }
    }

    // Rethrows the throwable without declaring it.
    @SuppressWarnings ("unchecked")
    private static <T extends Throwable> RuntimeException rethrow (Throwable thrown) throws T {
      // The cast to T is erased at run time, so the original throwable leaves unchanged, checked
      // or not.
      throw (T) thrown;
    }
}
