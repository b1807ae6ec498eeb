package unnamed;

/**
 * callback receiving either a result or an error string
 */
public interface TextCallback {
	 /**
	  * Called with the result text on success.
	  */
	 void onSuccess(final String result);
	 
	 /**
	  * Called with the error text on failure.
	  */
	 void onFailure(final String error);
}
