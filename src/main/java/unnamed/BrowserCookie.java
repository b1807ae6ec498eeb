/*
 * Builds a cookie from one cookie header string and the URL it came with. The constructor sets the
 * domain to the request host and the path to the directory of the request file, then reads the
 * semicolon-separated attributes after the leading name=value pair. It uses splitNameValue,
 * stripQuotes and parseDate along the way. toString turns the cookie back into request text, in a
 * form chosen by CookieStore.getVersion(). parseDate tries a chain of date patterns, each created
 * on first use and kept in static fields.
 */
package unnamed;

import java.io.Serializable;
import java.net.URL;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.TimeZone;

public class BrowserCookie implements Serializable
{


	public final String getName()
	{
		return name;
	}


	public final String getValue()
	{
		return value;
	}


	public final long getExpiryTime()
	{
		return expiryTime;
	}


	/**
	 * Falls back to the root path when no path is held.
	 */
	public final String getPath()
	{
		if (path == null)
		{
			return "/";
		}
		return path;
	}


	public final String getDomain()
	{
		return domain;
	}


	public final boolean isSecure()
	{
		return secure;
	}


	public final void setVersion(int version)
	{
		this.version = version;
	}


	public final String toString()
	{
		StringBuffer ret = new StringBuffer();
		// Version 0 gives plain name=value. Any other version quotes the value and adds $path, and
		// adds $domain only after a Domain attribute was accepted. For example, name "id", value
		// "42" and path "/a/" give id="42"; $path="/a/".
		if (CookieStore.getVersion() == 0)
		{
			ret.append(name).append("=").append(value);
		}
		else
		{
			ret.append(name).append("=\"").append(value).append("\"");
			if (path != null)
			{
				ret.append("; $path=\"").append(path).append("\"");
			}
			if (domainSet && domain != null)
			{
				ret.append("; $domain=\"").append(domain).append("\"");
			}
		}
		return ret.toString();
	}


	/**
	 * Splits at the first '=' only and trims both halves, so "a = b=c" gives "a" and "b=c". Text
	 * without '=' gives a null value.
	 */
	protected static final String[] splitNameValue(String in)
	{
		int equals;
		String ret[] = new String[2];
		if ((equals = in.indexOf("=")) == -1)
		{
			ret[0] = in.trim();
			ret[1] = null;
		}
		else
		{
			ret[0] = in.substring(0, equals).trim();
			ret[1] = in.substring(equals + 1).trim();
		}
		return ret;
	}


	public BrowserCookie(URL reqUrl, String reqCookie) throws CookieFormatException
	{
		super();
		int index;
		DebugLog.logInfo("New cookie has been created: " + reqUrl + ":" + reqCookie);
		domain = reqUrl.getHost();
		path = reqUrl.getFile();
		// Keeps everything up to the last slash, so "/dir/page.html" becomes "/dir/". A path that
		// already ends in a slash is left as is.
		if (!path.endsWith("/"))
		{
			index = path.lastIndexOf('/');
			if (index >= 0)
			{
				path = path.substring(0, index + 1);
			}
		}
		// The first token is always the cookie's own name=value. Later tokens are attributes,
		// matched case-insensitively, and a later attribute overrides an earlier one of the same
		// kind.
		StringTokenizer st = new StringTokenizer(reqCookie, ";");
		String nameval[] = BrowserCookie.splitNameValue(st.nextToken());
		name = nameval[0];
		value = nameval[1];
		while (st.hasMoreTokens())
		{
			nameval = BrowserCookie.splitNameValue(st.nextToken());
			if (nameval[0].equalsIgnoreCase("version"))
			{
				// A non-numeric version escapes as NumberFormatException from parseInt. Any number
				// other than 1 aborts construction.
				version = Integer.parseInt(stripQuotes(nameval[1]));
				if (version == 1) continue;
				throw new CookieFormatException("Version=" + version + ", this version's number is not supported.");
			}
			if (nameval[0].equalsIgnoreCase("Comment"))
			{
				continue;
			}
			if (nameval[0].equalsIgnoreCase("Max-Age"))
			{
				int maxAge = Integer.parseInt(stripQuotes(nameval[1]));
				// Max-Age 0 sets the expiry to the epoch, which is already past. Any other value
				// is counted from now in long milliseconds, so 3600 gives one hour ahead without
				// int overflow.
				if (maxAge == 0)
				{
					expiryTime = 0;
					continue;
				}
				expiryTime = System.currentTimeMillis() + maxAge * 1000L;
				continue;
			}
			if (nameval[0].equalsIgnoreCase("expires"))
			{
				try
				{
					// An unparsable or unmatched date leaves the earlier expiry in place. Expires
					// and Max-Age write the same field, so whichever comes last wins.
					Date expiryDate = parseDate(stripQuotes(nameval[1]));
					if (expiryDate != null)
					{
						expiryTime = expiryDate.getTime();
					}
				}
				catch (Exception ex)
				{
					DebugLog.logWarning("Date format is invalid.");
				}
				continue;
			}
			if (nameval[0].equalsIgnoreCase("path"))
			{
				path = stripQuotes(nameval[1]);
				continue;
			}
			if (nameval[0].equalsIgnoreCase("domain"))
			{
				domainSet = true;
				String cookieDomain = stripQuotes(nameval[1]);
				// The host itself, or a parent domain with an inner dot that ends the host at a dot.
				String suffix = cookieDomain.startsWith(".") ? cookieDomain : ".".concat(cookieDomain);
				if (domain.equals(cookieDomain) || (suffix.indexOf(".", 1) != -1 && domain.endsWith(suffix)))
				{
					domain = cookieDomain;
					continue;
				}
				throw new CookieFormatException("Domain name not valid.");
			}
			// Only "secure" sets a flag; all other attribute names fall through and are ignored.
			if (!nameval[0].equalsIgnoreCase("secure")) continue;
			secure = true;
		}
	}


	/**
	 * Removes one pair of surrounding double quotes, if both are present.
	 */
	protected final String stripQuotes(String in)
	{
		if (in.startsWith("\"") && in.endsWith("\""))
		{
			return in.substring(1, in.length() - 1);
		}
		return in;
	}


	public static final String extractDomain(String host)
	{
		int index;
		if ((index = host.indexOf(".")) == -1)
		{
			return null;
		}
		host.substring(0, index);
		String parentDomain = host.substring(index);
		if (parentDomain.startsWith(".") && parentDomain.indexOf(".", 1) != -1)
		{
			return parentDomain;
		}
		return null;
	}


	/**
	 * Each pattern parses with a fresh ParsePosition at 0, so a mismatch returns null instead of
	 * throwing, and a matching prefix is enough. The first pattern that succeeds wins.
	 */
	Date parseDate(String dateString)
	{
		Date ret = null;
		if (dateString == null)
		{
			return ret;
		}
		if (dateFormatRfc850Zone == null)
		{
			dateFormatRfc850Zone = new SimpleDateFormat("EEEE, dd-MMM-yy HH:mm:ss zzzz", Locale.US);
		}
		ret = dateFormatRfc850Zone.parse(dateString, new ParsePosition(0));
		if (ret == null)
		{
			if (dateFormatRfc1123 == null)
			{
				dateFormatRfc1123 = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Locale.US);
				// HTTP dates are GMT, so the zone name this pattern leaves unread is GMT.
				dateFormatRfc1123.setTimeZone(TimeZone.getTimeZone("GMT"));
			}
			ret = dateFormatRfc1123.parse(dateString, new ParsePosition(0));
		}
		if (ret == null)
		{
			if (dateFormatRfc1123Dashed == null)
			{
				dateFormatRfc1123Dashed = new SimpleDateFormat("EEE, dd-MMM-yyyy HH:mm:ss", Locale.US);
			}
			ret = dateFormatRfc1123Dashed.parse(dateString, new ParsePosition(0));
		}
		if (ret == null)
		{
			if (dateFormatRfc850 == null)
			{
				dateFormatRfc850 = new SimpleDateFormat("EEEE, dd-MMM-yy HH:mm:ss", Locale.US);
			}
			ret = dateFormatRfc850.parse(dateString, new ParsePosition(0));
		}
		if (ret == null)
		{
			if (dateFormatDashedYear4 == null)
			{
				dateFormatDashedYear4 = new SimpleDateFormat("EEE, dd-MMM-yyyy HH:mm:ss", Locale.US);
			}
			ret = dateFormatDashedYear4.parse(dateString, new ParsePosition(0));
		}
		if (ret == null)
		{
			if (dateFormatDayFirst == null)
			{
				dateFormatDayFirst = new SimpleDateFormat("dd MMM yyyy HH:mm:ss z", Locale.US);
			}
			// Skips a three-letter day name, its comma and its space, so "Sun, 06 Nov 1994
			// 08:49:37 GMT" becomes "06 Nov 1994 08:49:37 GMT".
			String trimmedDayName = dateString.substring(5);
			ret = dateFormatDayFirst.parse(trimmedDayName, new ParsePosition(0));
		}
		return ret;
	}


	protected String name;
	protected String value;
	/**
	 * -1 means no expiry attribute was seen; Max-Age=0 stores 0.
	 */
	protected long expiryTime = -1L;
	protected String path;
	protected String domain;
	/**
	 * Set as soon as a Domain attribute is read. A rejected domain throws, so a built cookie with
	 * this flag always has an accepted domain.
	 */
	protected boolean domainSet;
	protected boolean secure;
	protected int version;
	static SimpleDateFormat dateFormatRfc850Zone = null;
	static SimpleDateFormat dateFormatRfc1123 = null;
	static SimpleDateFormat dateFormatRfc1123Dashed = null;
	static SimpleDateFormat dateFormatRfc850 = null;
	static SimpleDateFormat dateFormatDashedYear4 = null;
	static SimpleDateFormat dateFormatDayFirst = null;


}
