/*
 * Hands out a Vector's elements one at a time, cast to Background, and returns null once none
 * remain.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

public class ElementIterator2 {
	public Enumeration elements = null;
	
	public ElementIterator2(Vector elementList) {
	    elements = elementList.elements();
	}
	
	public final Background next() {
		if (elements.hasMoreElements())
			return (Background)elements.nextElement();
		return null;
	}
}
