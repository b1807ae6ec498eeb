/*
 * Single-method contract: implementers supply refresh(), with no arguments and no result.
 */
package unnamed;

public interface Refreshable {
    
    public void refresh();
}
