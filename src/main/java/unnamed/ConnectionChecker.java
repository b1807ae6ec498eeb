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
	public static String userAgent = String.valueOf(String.valueOf(String.valueOf(String.valueOf(String.valueOf(String.valueOf(String.valueOf(String.valueOf(String.valueOf(String.valueOf(String.valueOf("PBP/")
		.concat(String.valueOf(Services.getPaths().getVersion()))).concat(String.valueOf(" "))).concat(String.valueOf(Services.getPaths().getBuild())))
		.concat(String.valueOf(" ["))).concat(String.valueOf(Locale.getDefault().getLanguage())))
		.concat(String.valueOf("] "))).concat(String.valueOf("(")))
		.concat(String.valueOf(System.getProperty("os.name")))).concat(String.valueOf(" ")))
		.concat(String.valueOf(System.getProperty("os.version")))).concat(String.valueOf(")"));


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
