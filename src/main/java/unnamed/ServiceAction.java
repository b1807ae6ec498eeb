/*
 * Action bound to one service provider id. When fired, it makes that id the browser's current
 * provider and loads the configured service URL with that id.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Extension of AbstractAction to realize actions linked to service providers.
 * 
 * 
 */
public class ServiceAction extends AbstractAction {
	
	public String serviceId;
	
	public String title;
	
	public String tooltip;
	
	public String iconPath;
	
	
	public ServiceAction(final String id, final String name, final String description, 
			final String iconPath) {
		
		super(name);
		
		this.serviceId = id;
		this.title = name;
		this.tooltip = description;
		this.iconPath = iconPath;

	}
	
	public final String getTooltip() {
		return tooltip;
	}

	public final void actionPerformed(ActionEvent event) {
		
		// A null id makes the action do nothing.
		if (serviceId != null) {
		
			try {
				
				 BrowserController.getInstance().setCurrentProvider(serviceId);
				 
				 // For id "x1" this loads the configured URL followed by "?service=x1".
				 BrowserController.getInstance().loadUrl(Services.getPaths()
						 .getConfiguredServiceUrl()+"?service="
				 		+ serviceId);
				 
			 } catch (Exception e) {
			 
				 // Failures are only printed to standard error and never propagate to the caller.
				 System.err.println("Exception in ActionCNS "+ e.getMessage());
			 }
		}
	}
}
