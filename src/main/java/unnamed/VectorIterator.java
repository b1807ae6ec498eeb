package unnamed;

import java.util.Enumeration;
import java.util.Vector;

/**

* This is a utility class used to iterate through a Vector one element at
* a time.

*/
class VectorIterator
{
  /**
   * Returns the elements in Vector order; null marks the end, so the Vector must hold no nulls.
   */
  Enumeration elements = null;
  
  public VectorIterator(Vector v)
  {
    elements = v.elements();
  }

  /**
   * Every element must be an ArchiveFile, or the cast throws.
   */
  public final ArchiveFile next() {
    
    // Are there more elements
    if (elements.hasMoreElements())
      return (ArchiveFile) elements.nextElement();
    else
      return null;
  }
}
