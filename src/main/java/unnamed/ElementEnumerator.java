/*
 * Walks a Vector's elements as PageElement objects, and next() returns null once none remain
 * instead of throwing.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

public class ElementEnumerator
{ public Enumeration enumeration=null;

  public ElementEnumerator(Vector elementList) {enumeration=elementList.elements();}
  public    final boolean   hasMore (){ return(enumeration.hasMoreElements());}
  /**
   * An entry that is not a PageElement makes the cast throw ClassCastException.
   */
  public    final PageElement next()    { PageElement retval=null;
                       if (enumeration.hasMoreElements())
                           retval = (PageElement)enumeration.nextElement();
                       return(retval);
                     }
}
