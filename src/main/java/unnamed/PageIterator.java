package unnamed;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Takes care of a framework object iteration.
 */
public class PageIterator {
  public Enumeration enumeration = null;

  /**
   * Creates an iterator over the elements of the given vector.
   */
  public PageIterator(Vector vect){
    enumeration = vect.elements();
  }

  public final boolean hasNext(){
    return enumeration.hasMoreElements();
  }

  public final Page next(){
    if ( enumeration.hasMoreElements() ) {
      return (Page)enumeration.nextElement();
    }
    else return null;
  }
}
