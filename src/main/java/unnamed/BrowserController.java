package unnamed;

import ice.storm.StormBase;

import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Wraps the Storm browser with basic functions like page loading, window closing and switch of providers.
 *
 */
public class BrowserController implements Operation {
	
	private static BrowserController instance = null;
		
	/**
	 * Static, but only assigned by the constructor, so getBrowser returns null until getInstance
	 * has run once.
	 */
	private static StormBase browser = null;
		
	private String  currentProvider = null;
	
	private ViewportPanel currentPage;
	
	private Hashtable pageHandlers = new Hashtable();
	

	private BrowserController() {
		
		browser = new PlifeFilteringStorm();
		
		browser.setComponentToolkitName("swing");
		browser.setCallback(new ViewportCallback(this));
	}
	
	/**
	 * Get singleton instance of BrowserController.
	 * 
	 * @return BrowserController instance.
	 */
	public static final BrowserController getInstance() {
		
		// The first call builds the instance and registers it for CloseWindow and ChangeProvider,
		// while NewBrowserWindow gets its own handler. Later calls return the same instance.
		if (instance == null) {
			
			instance = new BrowserController();
			
			UrlOperations.registerOperation("CloseWindow", instance);
			UrlOperations.registerOperation("NewBrowserWindow", new OpenUrlCommand());
			UrlOperations.registerOperation("ChangeProvider", instance);
		}
		
		return instance;
	}
	

	public final void loadUrl(final String url) {
		browser.renderContent(url,  null, "PhotoBook Publisher");
	}
	
	/**
	 * Perform browser action.
	 * 
	 */
	public final void perform(final String command, final Vector args) throws ProcessException {
		
		// CloseWindow is matched case-sensitively, ChangeProvider ignoring case.
		if (command.equals("CloseWindow")) {
			browser.closeViewport("PhotoBook Publisher");
			
		} else if (command.equalsIgnoreCase("ChangeProvider")) {
			
			// The base dir is switched before the page is released and the album is reloaded.
			final String baseUrl = CookieStore.getDefault()
			.getCookie(Services.getPaths().getConfiguredServiceUrl(), "provider");
		
			Services.getPaths().setAppRoot(baseUrl);
			
			// Page handlers are keyed by viewport id; a viewport without an entry skips the
			// release.
			ViewportPanel page = (ViewportPanel) pageHandlers.get(
					browser.getActiveViewport().getId());
			
			if (page != null) {
				page.releaseResources();
			}
			
			AppState.getMainFrame().reloadAlbum();
		}
	}

	
	/**
	 * Set current provider.
	 * 
	 * @param provider
	 */
	public final void setCurrentProvider(final String provider) {
		currentProvider = provider;
	}
	
	/**
	 * Get current provider.
	 * 
	 * @return provider
	 */
	public final String getCurrentProvider() {
		return currentProvider;
	}
	
	
	/**
	 * Show blank page.
	 *
	 */
	public final void showBlankPage() {
			
			AppPaths ap = Services.getPaths();
			
			String blankFileName = ap.getLibDir()+ap.getFileSeparator()+"blank.html";
			try {
				//create the file if it does not exist yet
				File tempFile = new File(blankFileName);
				boolean success = true;
				// An empty blank.html is created if absent. If creation fails or anything throws,
				// loading is stopped instead.
				if (!tempFile.exists()){
					success = tempFile.createNewFile();
				}

				if (success){
					browser.renderContent(tempFile.toURI().toString(),  null, "PhotoBook Publisher");
				}else{
					// unable to create new file
					browser.stopLoading("PhotoBook Publisher");
				}

			} catch (Exception e){
				browser.stopLoading("PhotoBook Publisher");
			}

	}
		
	
	
	/**
	 * Get Hashtable for window:pageHandler pairs.
	 * 
	 * @return windowId:pageHandler pairs
	 */
	public static final Hashtable getPageHandlers(BrowserController controller) {
		return controller.pageHandlers;
	}

	/**
	 * Returns the page it was given, so calls can be chained.
	 */
	public static final ViewportPanel setCurrentPage(BrowserController controller, ViewportPanel page) {
		controller.currentPage = page;
		return page;
	}

	public static final ViewportPanel getCurrentPage(BrowserController controller) {
		return controller.currentPage;
	}

	public static final StormBase getBrowser() {
		return browser;
	}

	
	/**
	 * @return the instance, or null if none was created yet
	 */
	public static final BrowserController getExistingInstance() {
		// Unlike getInstance, never creates the instance.
		return instance;
	}

	

}
