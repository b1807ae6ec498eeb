/*
 * When the provider changes, loads the configured service URL in the browser with the current
 * provider and a getProvidersList flag.
 */
package unnamed;

public class ProviderListLoader extends ServiceProviderPanel {
	
	public ProviderListLoader(BrowserController controller) {	
		
		super();
	}

	protected final void onProviderChanged() {
			
		String address = Services.getPaths().getConfiguredServiceUrl();
		// Requires that getInstance has already run. For provider "abc" the suffix is
		// "?service=abc&getProvidersList".
		String parameters = "?service=" 
				+ BrowserController.getExistingInstance().getCurrentProvider()
				+ "&getProvidersList";
		address = address+ parameters;
	
		BrowserController.getInstance().loadUrl(address);
	}


	public final void setButtonEnabled(boolean enabled) {
		changeButton.setEnabled(enabled);	
	}

	protected final void onSelected() {
	}

	
}
