/*
 * SAX error handler that writes each parse problem to the logger from Services. Each report is a
 * separator line followed by the document's system id, line number and message. Errors and fatal
 * errors go to the callback's onSuccess, and warnings go to its onFailure. None of the methods
 * rethrow the exception.
 */
package unnamed;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXParseException;

class XmlErrorHandler implements ErrorHandler {

	public final void error(SAXParseException e) {

		TextCallback callback = Services.getLogger();
		callback.onSuccess("-----------------------------------------------------");
		// String.valueOf turns a missing system id into the text "null", and it does the same for
		// a missing message.
		callback.onSuccess("   URI = ".concat(String.valueOf(e.getSystemId())));
		callback.onSuccess("   Line = ".concat(String.valueOf(e.getLineNumber())));
		callback.onSuccess("   Message = "
				.concat(String.valueOf(e.getMessage())));
	}

	public final void warning(SAXParseException e) {

		TextCallback callback = Services.getLogger();
		callback.onFailure("-----------------------------------------------------");
		callback.onFailure("   URI = ".concat(String.valueOf(e.getSystemId())));
		callback.onFailure("   Line = ".concat(String.valueOf(e.getLineNumber())));
		callback.onFailure("   Message = " + (String.valueOf(e.getMessage())));
	}

	public final void fatalError(SAXParseException e) {
	    
            TextCallback callback = Services.getLogger();
	    callback.onSuccess("-----------------------------------------------------");
	    callback.onSuccess("   URI = " + (String.valueOf(e.getSystemId())));
	    callback.onSuccess("   Line = " + (String.valueOf(e.getLineNumber())));
	    callback.onSuccess("   Message = "+ (String.valueOf(e.getMessage())));
	}
        
        
        
}
