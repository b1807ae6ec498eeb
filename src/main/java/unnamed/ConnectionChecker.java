package unnamed;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

/**
 * Determines whether connections can be made to the server and holds
 * the user-agent string.
 */
public class ConnectionChecker
{
	/**
	 * Built once at class load, e.g. "PBP/<version> <build> [en] (<os name> <os version>)".
	 */
	public static String userAgent = "PBP/"
		+ Services.getPaths().getVersion() + " " + Services.getPaths().getBuild()
		+ " [" + Locale.getDefault().getLanguage() + "] ("
		+ System.getProperty("os.name") + " " + System.getProperty("os.version") + ")";


	public ConnectionChecker()
	{
		super();
	}


	/**
	 * The server counts as reachable when it answers at all, even with
	 * an error status.
	 */
	public static final boolean isServerReachable()
	{
		HttpURLConnection con = null;
		try
		{
			con = (HttpURLConnection)new URL(Services.getPaths().getServerUrl()).openConnection();
			// getInputStream throws on an error status. Any response code other than -1 still
			// counts as reachable.
			con.getInputStream();
		}
		catch (Exception cex)
		{
			try
			{
				if (con == null)
				{
					// No connection object means the URL could not be built or opened.
					return false;
				}
				if (con.getResponseCode() == -1)
				{
					return false;
				}
				return true;
			}
			catch (Exception ex)
			{
				return false;
			}
		}
		return true;
	}


}
