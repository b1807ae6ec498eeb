package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handles the first button of the page navigation panel.
 */
public class AlternateDeliveryListener implements ActionListener {
   /**
    * Handles user actions.
    *
    * @param ev   Event descriptor.
    */
   public final void actionPerformed(final ActionEvent ev) {
      // This reacts only to the owner's firstButton. It sends action 2 when direction is 0,
      // otherwise 3.
      if (ev.getSource() == owner.firstButton) {
         owner.owner.turnPage(owner.direction == 0 ? 2 : 3);
      }
   }

   /**
    * Constructs the object.
    *
    * @param parent Navigation panel owning the button.
    */
   public AlternateDeliveryListener(final PageNavigationPanel parent) {
      owner = parent;
   }

   /**
    * Data members.
    */
   public final PageNavigationPanel owner;
}
