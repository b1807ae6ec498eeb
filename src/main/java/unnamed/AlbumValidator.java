package unnamed;

import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * <p>
 * This class consist of static methods associated with the editing of the
 * ALBUM element, including the dialogs shown when photos of an album are
 * found missing or changed.
 */
public class AlbumValidator {

  /**
   * Message format for the label of a photo album page.
   */
  private static MessageFormat pageIndexFormat =
    new MessageFormat(Messages.getPattern("PAGE_INDEX_LABEL"));

  /**
   * Message format for the warning on a photo that could not be found.
   */
  private static MessageFormat photoNotFoundFormat =
    new MessageFormat(Messages.getPattern("PHOTO_NOT_FOUND"));

  /**
   * Message format for the warning on a photo that has changed.
   */
  private static MessageFormat photoChangedFormat =
    new MessageFormat(Messages.getPattern("PHOTO_CHANGED"));

  /**
   * The button captions offered when a photo has changed.
   */
  private static Object[] reloadCleanButtons =
    { Messages.getString("CAPTION_RELOAD"), Messages.getString("CLEAN_BUTTON") };

  /**
   * The button captions offered when a photo has changed while saving.
   */
  private static Object[] reloadCleanCancelSaveButtons =
    { 
      Messages.getString("CAPTION_RELOAD"), 
      Messages.getString("CLEAN_BUTTON"), 
      Messages.getString("CAPTION_CANCEL_SAVE") 
    };

  /**
   * The buttons displayed when saving an album containing missing photo
   * elements.
   */
  private static Object[] okCancelSaveButtons =
    { Messages.getString("ACTION_OK"), Messages.getString("CAPTION_CANCEL_SAVE") };

  /**
   * The buttons displayed when ordering an album containing missing photo
   * elements.
   */
  private static Object[] okCancelOrderButtons =
    { Messages.getString("ACTION_OK"), Messages.getString("CAPTION_CANCEL_ORDER") };

  /**
   * The button captions offered when a photo has changed while ordering.
   */
  private static Object[] reloadCleanCancelOrderButtons =
    { 
      Messages.getString("CAPTION_RELOAD"), 
      Messages.getString("CLEAN_BUTTON"), 
      Messages.getString("CAPTION_CANCEL_ORDER") 
    };

  /**
   * Collects the images of the common bank whose count is zero.
   */
  public static final Vector collectIdleImages() {
    // Starts with room for 40 entries and trims afterwards, so the returned vector holds no spare
    // capacity; an empty bank yields an empty vector, never null.
    Vector idleImages = new Vector(40);
    ElementIterator iterator =
      ResourceBanks.getCommonBank().imageIterator();
    Photo nextResource = null;
    while (iterator.hasNext())
    {
      nextResource = (Photo)iterator.next();      
      // Only getRefCount() decides; countIdleImages uses the same test and the two must stay in
      // step.
      if (nextResource.getRefCount() == 0)
        idleImages.addElement(nextResource);
    }
    idleImages.trimToSize();
    return idleImages;
  }

  /**
   * Returns how many images of the common bank have a count of zero.
   */
  public static final int countIdleImages() {
    int count = 0;
    ElementIterator iterator =
      ResourceBanks.getCommonBank().imageIterator();
    Photo nextResource = null;
    while (iterator.hasNext())
    {
      nextResource = (Photo)iterator.next();      
      // Same test as collectIdleImages, so this count always equals the size of the vector it
      // returns.
      if (nextResource.getRefCount() == 0)
        count++;
    }
    return count;
  }      

  /**
   * Returns true is the given drawable page contains no image element whose
   * source image is undefined.
   *
   * @param  page The drawable page to check. 
   */
  public static final boolean isPageComplete(Page page)
  {
    // A page with no elements, or with no image elements, counts as complete.
    boolean complete = true;

    ElementEnumerator elements = page.getElementIterator();
    while (elements.hasMore())
    {
      /*
       * To determine whether this page is in a valid state for ordering all
       * photos must exist.
       */
      PageElement element = elements.next();
      // The scan stops at the first image element without a frame; text and other elements never
      // make a page incomplete.
      if ((element instanceof ImageElement) &&
          ((ImageElement)element).getPhoto() == null)
      {
        complete = false;
        break;
      }
    }
    return complete;
  }

  /**
   * Copies the text style of the given text element to all text elements on
   * the cover and on all pages. The copy is done only for the text elements
   * that do not have text.
   *
   * @param  album The album whose pages to modify.
   * @param  textSource The text element to use as the style source.
   */
  public static final void fillTextElements(Album album, TextElement textSource)
  {
    /*
     * Start with the album cover page...
     */
    ElementEnumerator en = album.getCover().getElementIterator();
    while (en.hasMore())
    {
      PageElement element = en.next();
      if (element instanceof TextElement)
      {
        /*
         * Only empty text elements take the source style.
         */
        TextElement textElement = (TextElement)element;
        // Both null and zero-length text count as empty; an element that already has text keeps
        // its own style.
        if (textElement.getText() == null || textElement.getText().length() == 0)
          copyTextStyle(textElement, textSource);
      }
    }

    /*
     * ... continue onto the album inside pages...
     */
    Vector pages = album.getItems();
    for (int i=0; i<pages.size(); i++)
    {
      // Inside pages get the same empty-text rule as the cover.
      en = ((Page)pages.elementAt(i)).getElementIterator();
      while (en.hasMore())
      {
        PageElement element = en.next();
        if (element instanceof TextElement)
        {
          /*
           * Only empty text elements take the source style.
           */
          TextElement textElement = (TextElement)element;
          if (textElement.getText() == null || textElement.getText().length() == 0)
            copyTextStyle(textElement, textSource);
        }
      }
    }
  }

  private static final void copyTextStyle(TextElement textElement,
                                          TextElement textSource)
  {
    // Only font, colour and line spacing are copied; the text itself and all other properties stay
    // as they were.
    textElement.setFont(textSource.getFont());
    textElement.setColor(textSource.getColor());
    textElement.setLineSpacing(textSource.getLineSpacing());
  }

  /**
   * Applies the given style source to all pages of type 2 of the album.
   *
   * @param  album The album whose pages to modify.
   * @param  styleSource The item that provides the source style elements.
   */
  public static final void applyPageStyle(Album album,
                                          MediaItem styleSource)
  {
    Vector pages = album.getItems();
    for (int i=0; i<pages.size(); i++)
    {
      Page nextPage = (Page)pages.elementAt(i);
      // Pages of any other type are skipped, so the style source reaches only type 2 pages.
      if (nextPage.getPageType() == 2)
        nextPage.importItem(styleSource);
    }
  }

  /**
   * Returns the label of the page at the given location.
   */
  public static final String
  getPageLabel(Album album, Page page, int index)
  {
    // The icon entry is read before the page type is checked, so index must be a valid position in
    // getIcons() even for pages that get no number, and the entry must be an Integer.
    Integer pageIndex = (Integer)album.getIcons().elementAt(index);
    switch(page.getPageType())
    {
      case 4:
        return Messages.getString("COVER_PAGE_LABEL");
      case 1:
          return "";
      case 2:
        /*
         * The format defintion takes a single argument - the page number.
         */
        Object[] pageNumber = { pageIndex };

        // The number comes from getIcons(), not from index; a pattern such as "Page {0}" with 3
        // gives "Page 3".
        return pageIndexFormat.format(pageNumber);
      case 3:
        return Messages.getString("INDEX_PAGE_LABEL");
      default:
        /*
         * Same as page type 1: no label.
         */
        return "";
    }
  }

  /**
   * Returns a suitable title to give to the dialog whose managed data is the
   * given album.
   *
   * @param  album The document whose file name to retrieve.
   */
  public static final String getDisplayName(Album album)
  {
    String defaultName = Services.getPaths().getCommonDirName();

    /*
     * Check the name of the album, if changed by the user.
     */
    String albumName = album.getFingerprint().getProviderId();
    // Comparison ignores case, so a name differing from the default only in case still counts as
    // unchanged.
    if (!albumName.equalsIgnoreCase(defaultName))
      return albumName;

    /*
     * Check the name of the album cover, if changed by the user.
     */
    CoverItem cover = album.getCover();
    if (cover != null)
    {
      String coverName = cover.getFingerprint().getProviderId();
      if (!coverName.equalsIgnoreCase(defaultName))
        return coverName;

      // A background is only considered when it has a frame; its descriptor name is then compared
      // with the default.
      if (cover.getBackground() != null &&
          cover.getBackground().getPhoto() != null)
      {
        /*
         * Check the name of the cover background, if changed by the user.
         */
        String coverPageName = cover.getBackground().getFingerprint().getProviderId();
        if (!coverPageName.equalsIgnoreCase(defaultName))
          return coverPageName;
      }
    }

    // Any exception while walking the pages ends the search quietly and the default name is
    // returned.
    try
    {
      /*
       * Check the names of the album pages, if changed by the user.
       */
      PageIterator pageIter = album.getPages().pageIterator();
      while (pageIter.hasNext())
      {
        Page page = pageIter.next();
        String pageName = page.getFingerprint().getProviderId();
        if (!pageName.equalsIgnoreCase(defaultName))
          return pageName;

        /*
         * Check the name of the page background, if changed by the user.
         */
        if (page.getBackground() != null &&
            page.getBackground().getPhoto() != null)
        {
          String backgroundName = page.getBackground().getFingerprint().getProviderId();
          if (!backgroundName.equalsIgnoreCase(defaultName))
            return backgroundName;
        }
      }
    }
    catch (Exception ex) {
    }

    // Reached when the album, cover, backgrounds and pages all still carry the default name.
    return defaultName;
  }

  /**
   * Returns an integer representing the extent of how the photo bank images
   * are assigned to the album photo boxes.
   *
   * Returns 0, if the album has no components or the components do not actually
   * reference any photos.
   *
   * Returns 1, if each photo box in the album references a photo.
   *
   * Returns 2, if some the photo boxes in the album reference a photo, other
   * not.
   *
   * @param album The album to search for photo boxes.
   */
  public static final int getImageFillState(Album album)
  {
    boolean empty = false,
            filled = false;

    if (album != null)
    {
      Vector pages = album.getItems();
      // Once both an empty and a filled photo box have been seen, later pages are skipped; the
      // check happens only between pages, so the current page is always finished. Only inside
      // pages are scanned; cover photo boxes are not counted.
      for (int i=0; (!empty || !filled) && i<pages.size(); i++)
      {
        ElementEnumerator en =
          ((Page)pages.elementAt(i)).getElementIterator();
        while (en.hasMore())
        {
          PageElement element = en.next();
          if (element instanceof ImageElement)
          {
            Photo photo = ((ImageElement)element).getPhoto();
            if (photo == null)
              empty = true;
            else
              filled = true;
          }
        }
      }
    }

    // filled and empty gives 2, filled only gives 1; no photo boxes, or only empty ones, gives 0.
    if (filled)
      if (empty)
        return 2;
      else
        return 1;

    return 0;
  }

  /**
   * Returns a flag indicating whether all the text elenents on the pages of
   * the given album can be displayed in full.
   *
   * @param album The album to check.
   */
  public static final boolean allTextElementsValid(Album album)
  {
    // A null album counts as valid.
    if (album != null)
    {
      /*
       * Check the album cover...
       */
      ElementEnumerator en = album.getCover().getElementIterator();
      while (en.hasMore())
      {
        PageElement element = en.next();
        if (element instanceof TextElement)
        {
          // The first text element that does not fit ends the check; the cover is checked before
          // the inside pages.
          if (!PageTextBox.fitsInside((TextElement)element))
            return false;
        }
      }

      /*
       * ... and the inside pages.
       */
      Vector pages = album.getItems();
      for (int i=0; i<pages.size(); i++)
      {
        en = ((Page)pages.elementAt(i)).getElementIterator();
        while (en.hasMore())
        {
          PageElement element = en.next();
          if (element instanceof TextElement)
          {
            if (!PageTextBox.fitsInside((TextElement)element))
              return false;
          }
        }
      }
    }

    return true;
  }

  /**
   * Removes all references of the given image from the album.
   *
   * <p>
   * This may affect the photo boxes of the album cover as well as those of
   * the inside pages.
   *
   * @param  photo The image to remove in preparation for deletion from the
   *         photo bank.
   * @param  stateChange If true, the affected elements are also released.
   */
  public static final void deleteImage(Photo photo,
                                       boolean stateChange)
  {
    // The release happens first; getRefCount() is read only after it, and its value bounds how
    // many references are removed.
    releaseImage(photo, stateChange);

    /*
     * Nothing else to do if no element refers to the image.
     */
    int affectedImages = photo.getRefCount();
    // A value of zero or less skips the page scan entirely.
    if (affectedImages > 0)
      removeImageReferences(photo, stateChange, affectedImages);
  }

  /**
   * Releases the given image through the main frame.
   *
   * @param photo
   *        The image to release.
   * @param stateChange
   *        Selects which of the two main frame release operations is used.
   */
  public static final void releaseImage(Photo photo, boolean stateChange)
  {
    boolean immediateUpdate = true;
    AlbumEditorFrame mf = AppState.getMainFrame();
    if (stateChange)
    {
      mf.releasePhoto(photo);
    }
    else
    {
      immediateUpdate = !AppState.getMainFrame()
                            .refreshPhoto(photo);
    }
  }

  /**
   * Removes all reference of the given image from the album.
   * <br>
   * This method is called from {@link #deleteImage}.
   *
   * @param photo
   *        The image to remove in preparation for deletion from the
   *        photo bank.
   * @param stateChange
   *        If true, the affected elements are also released.
   * @param photoUses
   *        The number of references to remove at most.
   */
  public static final void removeImageReferences(
    Photo photo,
    boolean stateChange,
    int photoUses)
  {
    Vector curItems = null;

    curItems = AppState.getCurrentAlbum().getItems();
    /*
     * Also check the any cover page components.
     */
    ElementEnumerator en = AppState.getCurrentAlbum().getCover().getElementIterator();
    // The scan stops as soon as photoUses references have been removed, even if more elements
    // remain.
    while (en.hasMore() && photoUses > 0)
    {
      PageElement element = en.next();
      if (element instanceof ImageElement)
      {
        Photo curPhoto = ((ImageElement)element).getPhoto();
        if (curPhoto != null && curPhoto.equals(photo))
        {
          // The thumbnail entry is released before the element, and the view is refreshed
          // afterwards so it shows the changed element.
          ThumbnailLayout.getInstance().releaseItem(curPhoto);

          if (stateChange)
            element.release();

          AlbumEditorFrame mf = AppState.getMainFrame();
          /*
           * Page index -1 stands for the cover.
           */
          mf.refreshElement(element, -1);

          photoUses--;
        }
      }
    }

    /*
     * Look for references on all pages...
     */
    int n = curItems.size();
    // photoUses carries over from the cover, so references removed there reduce what is removed on
    // the pages.
    for (int i=0; i<n && photoUses > 0; i++)
    {
      en = ((Page)curItems.elementAt(i)).getElementIterator();
      while (en.hasMore() && photoUses > 0)
      {
        PageElement element = en.next();
        if (element instanceof ImageElement)
        {
          Photo curPhoto = ((ImageElement)element).getPhoto();
          if (curPhoto != null && curPhoto.equals(photo))
          {
            ThumbnailLayout.getInstance().releaseItem(curPhoto);

            if (stateChange)
              element.release();

            AlbumEditorFrame mf = AppState.getMainFrame();
            // Here the page index is the position in getItems(), unlike -1 used for the cover.
            mf.refreshElement(element, i);
            photoUses--;
          }
        }
      }
    }
  }

  /**
   * Checks the file state of every photo placed on the cover and the pages
   * of the current album.
   * <p>
   * For each photo whose file state is not 0, the user is told that the photo
   * file is missing (states 1 and 2) or changed (state 3), and the photo is
   * then released from its element.
   *
   * @param  album Not used; the current album is checked.
   * @param  mode 0 when saving, 1 when ordering; selects the dialog buttons.
   * @return false if the user cancelled the operation.
   */
  public static final boolean applyAllImages(Album album, int mode)
  {
    // Once set, edit stays true for all later photos in this call.
    boolean edit = false;
    Vector curItems = null;
    AlbumEditorFrame mf = AppState.getMainFrame();

    /*
     * Suspend the visual rendering while the elements are changed.
     */
    mf.setRenderingEnabled(false);
    Photo photo = null;

      curItems = AppState.getCurrentAlbum().getItems();
      /*
       * Also check the state of the cover page components.
       */
      ElementEnumerator en =
        AppState.getCurrentAlbum().getCover().getElementIterator();
      while (en.hasMore())
      {
        PageElement element = en.next();
        if (element instanceof ImageElement)
        {
          photo = ((ImageElement)element).getPhoto();
          if (photo != null) {

            int state = photo.getFileStatus();
            if (state != 0)
            {
              // The affected page is shown before the dialog so the user sees which photo is
              // meant.
              mf.showPage(-1);

              if (state == 1 ||
                  state == 2)
              {
                int code = askImageError(photo, mode);
                // With the OK and cancel captions, YES_OPTION (0) is the first button, OK; any
                // other answer, including closing the dialog, cancels the whole operation.
                if (code == JOptionPane.YES_OPTION)
                  edit = true;
                else
                {
                  mf.setRenderingEnabled(true);
                  return false;
                }
              }
              else if (state == 3)
              {
                /*
                 * Ask the user what should be done.
                 */
                int code = askImageChanged(photo, mode);
                // Button indexes: 0 reload, 1 clean, 2 cancel, and -1 when the dialog is closed.
                // Reload leaves edit as it was and continues.
                if (code == 1)
                  edit = true;
                else if (code == 2 ||
                         code == JOptionPane.CLOSED_OPTION)
                {
                  mf.setRenderingEnabled(true);
                  return false;
                }
              }

              // Reached for every photo with a non-zero state, including states other than 1, 2
              // and 3, which show no dialog.
              releaseImage(photo, edit);
              ThumbnailLayout.getInstance().releaseItem(photo);

              if (edit)
                element.release();

              mf.updateElement(element, -1);
            }
          }
        }
      }

      int n =  curItems.size();
      for (int i=0; i<n; i++)
      {
        en = ((Page)curItems.elementAt(i)).getElementIterator();
        while (en.hasMore())
        {
          PageElement element = en.next();
          if (element instanceof ImageElement)
          {
            photo = ((ImageElement)element).getPhoto();
            if (photo != null)
            {
              int state = photo.getFileStatus();
              if (state != 0)
              {

                // Pages use their position in getItems() as index, the cover -1.
                mf.showPage(i);
                if (state == 1 ||
                    state == 2)
                {
                  int code = askImageError(photo, mode);
                  if (code == JOptionPane.YES_OPTION)
                    edit = true;
                  else
                  {
                    mf.setRenderingEnabled(true);
                    return false;
                  }
                }
                else if (state == 3)
                {
                  /*
                   * Ask the user what should be done.
                   */
                  int code = askImageChanged(photo, mode);
                  if (code == 1)
                    edit = true;
                  else if (code == 2 ||
                           code == JOptionPane.CLOSED_OPTION)
                  {
                    mf.setRenderingEnabled(true);
                    return false;
                  }
                }

                releaseImage(photo, edit);
                ThumbnailLayout.getInstance().releaseItem(photo);

                if (edit)
                  element.release();

                mf.updateElement(element, i);
              }
            }
          }
        }
      }

      mf.setRenderingEnabled(true);
    return true;
  }

  /**
   * Tells the user that the file of a photo could not be found.
   *
   * @param  photo The photo that could not be located in the storage device.
   * @param  mode 0 when saving, 1 when ordering; selects the dialog buttons.
   */
  private static final int askImageError(Photo photo,
                                         int mode)
  {
    Object[] lowUrl = { (photo.getLowResUrl().toString()) };
    Object[] params = null;

    // With a mode other than 0 or 1, params stays null and JOptionPane falls back to its own OK
    // and cancel buttons.
    if (mode == 0)
      params = okCancelSaveButtons;
    else if (mode == 1)
      params = okCancelOrderButtons;
    return JOptionPane.showOptionDialog(AppState.getMainFrame(),
                                        photoNotFoundFormat.format(lowUrl),
                                        Messages.getString("WINDOW_TITLE_ERROR"),
                                        JOptionPane.OK_CANCEL_OPTION,
                                        JOptionPane.ERROR_MESSAGE,
                                        null, params, null);
  }

  /**
   * Warns the user on a file detected changed, as that file is used by at
   * least one current album element.
   *
   * @param  changedFramePhoto The photo whose file has changed.
   * @param  mode 0 when saving, 1 when ordering; selects the dialog buttons.
   */
  private static final int askImageChanged(Photo changedFramePhoto,
                                           int mode)
  {
    Object[] highUrl = { (changedFramePhoto.getHighResUrl().toString()) };
    // The chosen three-button set is kept local, so the shared two-button reloadCleanButtons
    // that showImageWarning uses stays as it is.
    Object[] buttons = reloadCleanButtons;
    if (mode == 0)
      buttons = reloadCleanCancelSaveButtons;
    else if (mode == 1)
      buttons = reloadCleanCancelOrderButtons;

    return JOptionPane.showOptionDialog(AppState.getMainFrame(),
                                        photoChangedFormat.format(highUrl),
                                        Messages.getString("WINDOW_TITLE_ERROR"),
                                        JOptionPane.YES_NO_CANCEL_OPTION,
                                        JOptionPane.ERROR_MESSAGE,
                                        null,
                                        buttons,
                                        null);
  }

  /**
   * Displays a warning on a missing (modes 1 and 2) or changed (mode 3)
   * photo file.
   *
   * @param  item The image file with the error.
   * @param  mode A flag state indicating the calling scenario.
   *
   * @return true for a missing file, or when the user chose the second button
   *         for a changed file.
   */
  public static final boolean showImageWarning(Photo item, int mode)
  {
    boolean clean = false;
    // Modes 1 and 2 only inform; the result is always true for them.
    if (mode == 1 ||
        mode == 2)
    {
      Object[] highUrl = { (item.getHighResUrl().toString()) };
      JOptionPane.showMessageDialog(AppState
                                      .getMainFrame(),
                                    photoNotFoundFormat.format(highUrl),
                                    Messages.getString("WINDOW_TITLE_ERROR"),
                                    JOptionPane.ERROR_MESSAGE);
        clean = true;
    }
    else if (mode == 3)
    {
      Object[] highUrl = { (item.getHighResUrl().toString()) };
      int result = JOptionPane.showOptionDialog(AppState.getMainFrame(),
                                         photoChangedFormat.format(highUrl),
                                         Messages.getString("WINDOW_TITLE_ERROR"),
                                         JOptionPane.YES_NO_OPTION,
                                         JOptionPane.ERROR_MESSAGE,
                                         null,
                                         reloadCleanButtons,
                                         null);
      // Index 1 is the second button; any other answer, including closing the dialog, leaves the
      // result false. Modes other than 1, 2 and 3 also return false.
      if (result == 1)
      {
        clean = true;
      }
    }
    return clean;
  }
}
