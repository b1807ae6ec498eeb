package com.obtalio.util;

import java.awt.Desktop;
import java.net.URI;

/**
 * Opens a URL in the desktop's web browser.
 */
public class BrowserControl {

	/**
	 * Uses the desktop's browse action, else xdg-open; a failure is printed.
	 */
	public static void openUrl(String url) {
		try {
			if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
				Desktop.getDesktop().browse(new URI(url));
			else
				new ProcessBuilder("xdg-open", url).start();
		}
		catch (Exception e) {
			System.err.println("Can't open " + url + ": " + e);
		}
	}
}
