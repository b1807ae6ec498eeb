package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handles the previous button of the page navigation panel.
 */
public class StandardDeliveryListener implements ActionListener {
   /**
    * Handles user actions.
    *
    * @param ev   Event descriptor.
    */
   public final void actionPerformed(final ActionEvent ev) {
      // This reacts only to the owner's previousButton. It sends action 0 when direction is 0,
      // otherwise 1.
      if (ev.getSource() == owner.previousButton) {
         owner.owner.turnPage(owner.direction == 0 ? 0 : 1);
      }
   }

   /**
    * Constructs the object.
    *
    * @param parent Navigation panel owning the button.
    */
   public StandardDeliveryListener(final PageNavigationPanel parent) {
      owner = parent;
   }

   /**
    * Data members.
    */
   public final PageNavigationPanel owner;
}
