package unnamed;

import java.awt.Dimension;
import java.awt.GridBagLayout;

import javax.swing.JPanel;

/**
 * Implements base methods for displaying control panels in a list.
 */
public class GridPanel extends JPanel implements DialogHandler {
   /**
    * Publics.
    */
   public GridBagLayout layout = new GridBagLayout();

   /**
    * Constructs the dialog object.
    *
    * @param pageSize   Size of the page.
    */
   public GridPanel(final Dimension pageSize) {
      // Any exception during setup is printed and swallowed, so construction always completes.
      try {
         setSize(pageSize);
         applyLayout();
      } catch (Exception ex) {
         ex.printStackTrace();
      }
   }

   /**
    * Builds page layout.
    */
   private final void applyLayout() throws Exception {
      // The layout is a public field, so code adding children can reach it, for example to call
      // setConstraints.
      setLayout(layout);
   }

   /**
    * Sets value for the panel. This method requires no extra data.
    *
    * @param data   Ignored.
    */
   public final void setValue(final Object data) {}

   /**
    * Verifies page contents.
    *
    * @return Always true.
    */
   public final boolean isInputValid() { return true; }

   /**
    * Required dialog method. 
    */
   public final void accept() {}
}
