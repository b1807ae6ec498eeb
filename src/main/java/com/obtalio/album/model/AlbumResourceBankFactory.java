/*
 * Keeps one instance of each of three banks in static fields, creates each on the first call of
 * its getter, and hands that same object to every later caller. The main method walks each bank
 * with its iterator until next returns null and prints every item. Items are cast by bank:
 * page-bank items to Background, layout-bank items to Page, document-bank items to Album.
 */
package com.obtalio.album.model;

import unnamed.Album;
import unnamed.BackgroundFolderLoader;
import unnamed.ElementIterator;
import unnamed.FolderImporter;
import unnamed.MediaItem;
import unnamed.Page;
import unnamed.PageFolderLoader;
import unnamed.Background;

public class AlbumResourceBankFactory {
    /**
     * Null until getPageBank first runs; the other two fields follow the same pattern with their
     * own getters.
     */
    private static BackgroundFolderLoader pageBank = null;
    private static PageFolderLoader layoutBank = null;
    private static FolderImporter documentBank = null;

    // Returns the shared page bank, creating it on first use.
    public static final BackgroundFolderLoader getPageBank () {
      if (pageBank == null) {
        pageBank = new BackgroundFolderLoader ();
      }
      return pageBank;
    }

    // Returns the shared layout bank, creating it on first use.
    public static final PageFolderLoader getLayoutBank () {
      if (layoutBank == null) {
        layoutBank = new PageFolderLoader ();
      }
      return layoutBank;
    }

    // Returns the shared document bank, creating it on first use.
    public static final FolderImporter getDocumentBank () {
      if (documentBank == null) {
        documentBank = new FolderImporter ();
      }
      return documentBank;
    }
    
    public static final void main(String []args) {
      ElementIterator it = getPageBank().iterator();
      MediaItem item = null;
      // The loop relies on next returning null once the bank is exhausted; each non-null item must
      // be of the cast type or a ClassCastException ends the run.
      while ((item = it.next()) != null) {
        ((Background) item).print(0);
      }
      it = getLayoutBank().iterator();
      while ((item = it.next()) != null) {
        ((Page) item).print(0);
      }
      it = getDocumentBank().iterator();
      while ((item = it.next()) != null) {
        ((Album) item).printAlbum(0);
      }
    }
}
