/*
 * Bounded integer progress value with settable minimum, maximum, current value and increment.
 */
package unnamed;

public interface ProgressReporter {

	public int getValue();
	public int getMaximum();
	public int getMinimum();

	public void setIncrement( int inc );
	public void setValue( int value );
	public void setMaximum( int maximum );
	public void setMinimum( int minimum );
}
