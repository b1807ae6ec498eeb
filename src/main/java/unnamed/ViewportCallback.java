/*
 * Builds a window for each browser viewport and tears it down again. createTopLevelContainer makes
 * a ViewportPanel, registers it with the controller under the viewport's id and makes it the
 * current page, then shows it in an 800x600 frame centred on the main frame.
 * disposeTopLevelContainer uses the same id to remove and release the panel and dispose the frame.
 */
package unnamed;

import ice.storm.StormCallback;
import ice.storm.Viewport;

import java.awt.Container;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Hashtable;

import javax.swing.JFrame;

/**
 * Gives each browser viewport a window holding a ViewportPanel, registered as the controller's
 * page for the viewport, and closes it again.
 */
public class ViewportCallback implements StormCallback {

	private final BrowserController controller;
	/**
	 * Frames keyed by viewport id, so disposal finds the window made for that viewport.
	 */
	private final Hashtable windows = new Hashtable();

	public ViewportCallback(BrowserController controller) {
		this.controller = controller;
	}

	public Container createTopLevelContainer(final Viewport viewport) {
		ViewportPanel panel = new ViewportPanel(controller, viewport);
		BrowserController.getPageHandlers(controller).put(viewport.getId(), panel);
		BrowserController.setCurrentPage(controller, panel);

		JFrame window = new JFrame(viewport.getId());
		// The close button does not dispose the frame; it asks the browser to close the viewport
		// instead.
		window.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		window.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				BrowserController.getBrowser().closeViewport(viewport.getId());
			}
		});
		window.getContentPane().add(panel);
		window.setSize(800, 600);
		window.setLocationRelativeTo(AppState.getMainFrame());
		window.setVisible(true);
		windows.put(viewport.getId(), window);
		return panel.getContentPanel();
	}

	public void disposeTopLevelContainer(Viewport viewport) {
		ViewportPanel panel = (ViewportPanel) BrowserController.getPageHandlers(controller).remove(viewport.getId());
		if (panel != null)
			panel.releaseResources();
		JFrame window = (JFrame) windows.remove(viewport.getId());
		if (window != null)
			window.dispose();
	}
}
