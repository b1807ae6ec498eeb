/*
 * Operation that opens its single parameter, a URL string, through BrowserControl, and rejects any
 * other parameter count.
 */
package unnamed;

import com.obtalio.util.BrowserControl;

import java.util.Vector;

public class OpenUrlCommand implements Operation {

	public final void perform(String commandName, Vector parameters) throws ProcessException {
		
		if ( parameters.size() != 1 )

			throw new ProcessException("Too many parameters.");

		BrowserControl.openUrl((String)parameters.elementAt(0));
	}

}
