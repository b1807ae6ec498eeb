package unnamed;

/**
 * Hides its window and requests the list of service providers.
 */
public class ProviderRequestPanel
  extends ServiceProviderPanel 
{
  /**
   * The parent argument is not kept.
   */
  public ProviderRequestPanel(SelectDialog parent) { }

  protected final void onProviderChanged() {
    // The window is hidden before the provider list is requested.
    onSelected();
    BrowserController.getInstance()
                     .loadUrl(Services.getPaths().getServerUrl() + "?getProvidersList");
  }

  protected final void onSelected() {
    getTopLevelAncestor().setVisible(false);
  }
}
