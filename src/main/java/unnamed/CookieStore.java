/*
 * Keeps browser cookies in memory as nested maps, reads and writes them as a Java-serialized file,
 * and shares one instance through open and getDefault. add parses a cookie header string with
 * BrowserCookie, and store files the result under domain, path and name. getCookieHeader and
 * getCookie look cookies up for a URL, searching parent domains before the host and checking each
 * stored path that prefixes the request path. purge drops expired and, optionally, session cookies
 * along with emptied maps, and save always purges session cookies before writing.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.TreeMap;

public class CookieStore implements Serializable, Comparator {

	/**
	 * Shared instance handed out by open and getDefault.
	 */
	static CookieStore cookieJar = null;

	/**
	 * Maps each domain to a TreeMap of path keys, each holding a Hashtable from cookie name to
	 * BrowserCookie.
	 */
	Hashtable cookies = null;
	/**
	 * Set to this only when the file loads; while it stays null, new path maps sort by natural
	 * String order instead of the reversed order of compare.
	 */
	Comparator comparator = null;
	/**
	 * At 0 the header is a plain "name=value; name=value" list; at 1 it starts with $Version="1".
	 */
	static int COOKIE_VERSION = 0;

	public static final CookieStore getDefault() {

		return open( Services.getPaths().getBaseDirectory() + 
			Services.getPaths().getDataDirectory() +
			"cookies.dat", false );
	}

	public static final CookieStore open( String path, boolean create ) {

		// create true forces a fresh read from path; otherwise the first instance is kept even if
		// a different path is passed later.
		if ( cookieJar == null || create ) cookieJar = new CookieStore( path );

		return cookieJar;
	}

	public static final int getVersion() {

		return COOKIE_VERSION;
	}

	protected CookieStore( String path ) {

		try {

			BufferedInputStream bis = new BufferedInputStream( new FileInputStream( path ) );
			ObjectInputStream ois = new ObjectInputStream( bis );

			cookies = (Hashtable)ois.readObject();

			ois.close();
			
			comparator = this;
		}
		catch ( Exception e ) {

			// Any read failure, such as a missing file, unreadable data or a stored object of
			// another type, starts with an empty table.
			cookies = new Hashtable();
		}
	}

	public final void saveDefault() {

		save( Services.getPaths().getBaseDirectory() + Services.getPaths().getDataDirectory() + "cookies.dat" );
	}

	public final void save( String path ) {

		try {

			// Purging with session true first means expired cookies and session cookies (expiry
			// -1) are never written to the file.
			purge( true );
			ObjectOutputStream oos = new ObjectOutputStream( new FileOutputStream( path ) );

			oos.writeObject( cookies );

			oos.close();
		}
		catch ( Exception e ) {

			// Failures are printed to standard error, not thrown, so the caller cannot tell a save
			// failed.
			e.printStackTrace();
		}
	}

	public final void add( URL url, String cookieHeader ) {

		BrowserCookie cookie = null;

		try {

			cookie = new BrowserCookie( url, cookieHeader );
		}
		catch ( CookieException ce ) {

			// A header BrowserCookie rejects is dropped and nothing is stored.
			ce.printStackTrace();
			return;
		}

		store( cookie );
	}

	protected final void store( BrowserCookie cookie ) {

		// Each stored cookie gets version 1 before it is filed.
		cookie.setVersion( 1 );

		TreeMap paths = null;
		Hashtable pathCookies = null;
		boolean expired = false;

		// A negative expiry means no expiry time; a non-negative time in the past means expired,
		// e.g. expiry 1000 with the clock at 2000.
		if ( cookie.getExpiryTime() >= 0 && cookie.getExpiryTime() < System.currentTimeMillis() )

			expired = true;

		if ( ( paths = (TreeMap)cookies.get( cookie.getDomain() ) ) != null ) {

			pathCookies = (Hashtable)paths.get( cookie.getPath() );
		}
		/* only a cookie that has not expired creates a new domain entry */
		else if ( !expired ) {

			paths = new TreeMap( comparator );
			cookies.put( cookie.getDomain(), paths );
		}

		// For an expired cookie no maps are created, so pathCookies stays null when its domain or
		// path is not yet stored.
		if ( !expired && pathCookies == null ) {

			pathCookies = new Hashtable();
			paths.put( cookie.getPath(), pathCookies );
		}

		if ( !expired )

			pathCookies.put( cookie.getName(), cookie );

		/* an expired cookie removes a stored cookie of the same name */
		else if ( pathCookies != null && pathCookies.get( cookie.getName() ) != null )

			pathCookies.remove( cookie.getName() );
	}

	public final String getCookieHeader( URL url ) {

		String domain = url.getHost();
		StringBuffer sb = null;
		boolean secure = false;
		String cookieHeader = null;

		// Only an https URL sets secure, which lets cookies marked secure into the header.
		if ( url.getProtocol().equalsIgnoreCase( "https" ) ) secure = true;

		// collectCookies returns null only for a null host.
		if ( ( sb = collectCookies( domain, url.getFile(), secure ) ) == null ) return null;

		if ( sb.length() == 0 ) return null;

		// Each entry is prefixed with "; ", e.g. "; a=1; b=2"; version 1 keeps that separator
		// after $Version, while version 0 deletes the first two characters, giving "a=1; b=2".
		if ( COOKIE_VERSION == 1 )

			cookieHeader = "$Version=\"1\"" + sb.toString();

		else cookieHeader = ( ( sb.delete( 0, 2 ).toString() ) );

		/* cookie values are not written to the log */
		DebugLog.logInfo( "\nCOOKIES FOR SENDING: " + cookieHeader.length() + " characters for " + domain );

		return cookieHeader;
	}

	final StringBuffer collectCookies( String domain, String path, boolean secure ) {

		TreeMap paths = null;
		Enumeration e = null;
		Iterator i = null;

		StringBuffer cookieHeader = null;
		BrowserCookie cookie = null;
		String pathKey = null;
		boolean expired = false;

		if ( domain == null ) return null;

		// Parent domains are collected first by recursing on extractDomain of the domain minus its
		// first character, so their cookies precede this domain's; recursion ends when a null
		// domain is reached.
		if ( ( cookieHeader = collectCookies( BrowserCookie.extractDomain( domain.substring( 1 ) ), path, secure ) ) == null )

			cookieHeader = new StringBuffer();

		if ( ( paths = (TreeMap)cookies.get( domain ) ) != null ) {

			// Keys come in the map's comparator order; with compare, "/a/b" is visited before
			// "/a".
			i = paths.keySet().iterator();

			while ( i.hasNext() ) {

				pathKey = (String)i.next();

				// Matching is a plain prefix test: stored "/a" matches a request for "/a/b.html"
				// and also one for "/ab".
				if ( !path.startsWith( pathKey ) ) continue;

				e = ( (Hashtable)paths.get( pathKey ) ).elements();

				while ( e.hasMoreElements() ) {

					expired = false;
					cookie = (BrowserCookie)e.nextElement();

					if ( cookie.getExpiryTime() >= 0 &&
						cookie.getExpiryTime() < System.currentTimeMillis() ) {

						paths.remove( cookie.getName() );

						expired = true;
					}

					if ( !expired ) {


						if ( secure )

							cookieHeader.append( "; " ).append( cookie.toString() );

						/* secure cookies are only sent over HTTPS */
						else if ( !cookie.isSecure() )

							cookieHeader.append( "; " ).append( cookie.toString() );
					}
				}
			}
		}

		return cookieHeader;
	}

	public final String getCookie( String url, String name ) {

		if ( name == null ) return null;

		try {

			// A malformed URL string gives null rather than an exception.
			return getCookieFor( new URL( url ), name );
		}
		catch ( MalformedURLException mue ) {

			return null;
		}
	}

	public final String getCookieFor( URL url, String name ) {

		if ( name == null ) return null;

		StringBuffer cookieValue = null;
		String domain = BrowserCookie.extractDomain( url.getHost() );

		// collectValue returns null only for a null domain; when no cookie matches it returns an
		// empty buffer, so this method then returns "" rather than null.
		if ( ( cookieValue = collectValue( domain, url.getFile(), name ) ) == null )

			return null;

		else return cookieValue.toString();
	}

	final StringBuffer collectValue( String domain, String path, String name ) {

		TreeMap paths = null;
		Enumeration e = null;
		Iterator i = null;

		StringBuffer cookieValue = null;
		BrowserCookie cookie = null;
		String pathKey = null;
		boolean expired = false;

		if ( domain == null ) return null;

		// Parent domains are searched first; once any of them yields a value, the loops below are
		// skipped, so the first match found wins.
		if ( ( cookieValue = collectValue( BrowserCookie.extractDomain( domain.substring( 1 ) ), path, name ) ) == null )
			cookieValue = new StringBuffer();

		if ( cookieValue.length() == 0 && ( paths = (TreeMap)cookies.get( domain ) ) != null ) {

			i = paths.keySet().iterator();

			while ( cookieValue.length() == 0 && i.hasNext() ) {

				pathKey = (String)i.next();

				if ( !path.startsWith( pathKey ) ) continue;

				e = ( (Hashtable)paths.get( pathKey ) ).elements();

				while ( cookieValue.length() == 0 && e.hasMoreElements() ) {


					expired = false;
					cookie = (BrowserCookie)e.nextElement();

					if ( cookie.getExpiryTime() >= 0 &&
						cookie.getExpiryTime() < System.currentTimeMillis() ) {

						paths.remove( cookie.getName() );

						expired = true;
					}

					if ( !expired && cookie.getName().equals( name ) ) {

						cookieValue.append( cookie.getValue() );
					}
				}
			}
		}

		return cookieValue;
	}

	public final void purge( boolean session ) {

		DebugLog.logInfo("Cleaning cookies");

		Enumeration e = null;
		Object[] paths = null;
		String domainKey = null, pathKey = null;
		Hashtable pathCookies = null;
		TreeMap domainCookies = null;
		BrowserCookie cookie = null;
		Enumeration cookieEnum = null;

		/* loop through domains */
		e = cookies.keys();
		while ( e.hasMoreElements() ) {

			domainKey = (String)e.nextElement();
			domainCookies = (TreeMap)cookies.get( domainKey );
			// Path keys are copied to an array so that removing emptied paths below does not
			// disturb the loop.
			paths = domainCookies.keySet().toArray();

			for ( int i = 0; i < paths.length; ++i ) {

				pathKey = (String)paths[i];
				pathCookies = (Hashtable)domainCookies.get( pathKey );
				cookieEnum = pathCookies.keys();

				while ( cookieEnum.hasMoreElements() ) {

					cookie = (BrowserCookie)pathCookies.get( cookieEnum.nextElement() );

					// Removes cookies whose expiry time has passed and, when session is true,
					// cookies with expiry -1.
					if ( ( cookie.getExpiryTime() >= 0 &&
						cookie.getExpiryTime() < System.currentTimeMillis() ) ||
						cookie.getExpiryTime() == -1 && session )

						pathCookies.remove( cookie.getName() );
				}

				// Emptied path and domain maps are dropped so lookups and the saved file hold no
				// empty entries.
				if ( pathCookies.size() == 0 ) domainCookies.remove( pathKey );
			}

			if ( domainCookies.size() == 0 ) cookies.remove( domainKey );



		}
	}

	/**
	 * Reverses String order: compare("/a", "/a/b") is positive, so a longer path sorts ahead of a
	 * shorter path that is its prefix.
	 */
	public final int compare( Object one, Object two ) {

		return (-1) * ((String)one).compareTo((String)two );
	}

	public final boolean equals( Object one ) {

		return false;
	}
}
