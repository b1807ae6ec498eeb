package unnamed;

/**
 * Task which sets keyboard focus for the editor.
 */
public class FocusRequestTask implements Runnable {
   /**
    * Sets focus.
    */
   public final void run() {
      // The editor is looked up when the task runs, not when the task is built.
      TextInputDialog.getEditor(owner).requestFocus();
   }

   /**
    * Constructs the task instance.
    *
    * @param dialog  Dialog which keyboard focus will be set to.
    */
   public FocusRequestTask(final TextInputDialog dialog) {
      owner = dialog;
   }

   /**
    * Data memebers.
    */
   public final TextInputDialog owner;
}
