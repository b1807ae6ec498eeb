/*
 * Contract for objects that accept another ActionTarget passed to them.
 */
package unnamed;

public interface ActionTarget {
  public void accept(ActionTarget target);
}
