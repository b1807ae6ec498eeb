package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

/**
 * Class manages new album contents manager.
 */
public class NewAlbumPanel extends ItemListPanel implements DialogHandler {
   /**
    * Constructs the object.
    */
   public NewAlbumPanel() throws ClassNotFoundException {
      // Class.forName throws ClassNotFoundException if "Album" cannot be loaded, which is why the
      // constructor declares it.
      super(Class.forName("unnamed.Album"));
      // Layout errors are printed and swallowed, and the list is then left without a header.
      try {
         initLayout();
      } catch (Exception ex) {
         ex.printStackTrace();
      }
   }

   /**
    * Initializes page layout.
    */
   private final void initLayout() throws Exception {
      // Set up list header.
      JPanel par = new JPanel();
      par.setLayout(new GridBagLayout());

      JLabel label = new JLabel(Messages.getMessage("INSTRUCTION_NEW_ALBUM"));
      label.getInsets(new Insets(10, 10, 10, 10));
      label.setFont(Fonts.largeBoldText);

      par.add(label,
         new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
         GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
         new Insets(10, 10, 10, 10), 0, 0));

      // The label is wrapped in its own GridBagLayout panel so the header stretches horizontally
      // with 10 pixel insets.
      setHeader(par);
   }


   /**
    * Does nothing.
    *
    * @param data Not used.
    */
   public final void setValue(final Object data) {}

   /**
    * Does nothing.
    */
   public final boolean isInputValid() { return true; }

   /**
    * Does nothing.
    */
   public final void accept() {}


   /**
    * Handles creation of item representation.
    *
    * @param item    Item view to create.
    * @return        Item view.
    */
   protected final ThumbnailPanel createItemView(final MediaItem item) {
      // Items other than Album get no view, and null is returned.
      if (item instanceof Album) {
         return new PageViewFactory((Album) item);
      }

      return null;
   }

   /**
    * Implements abstract method. Returns <code>null</code>.
    *
    * @return  Always returns null.
    */
   protected final JPopupMenu getPopupMenu() {
      // No context menu is offered for album entries.
      return null;
   }
}
