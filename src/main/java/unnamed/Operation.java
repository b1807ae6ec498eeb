package unnamed;

import java.util.Vector;

/**
 * An operation that can be invoked by name from a URL.
 */
public interface Operation 
{

   /**
    * Receives the call name and its comma-separated arguments as strings, in URL order.
    */
   public void perform(String name, Vector args) 
      throws ProcessException;
}
