/*
 * Checks certificate chains by delegating to a SunX509 trust manager. That manager is built over a
 * JKS file named by the constructor or by the cacerts system property, or over the JDK's default
 * store when no such file exists. When a server chain is rejected, the class downloads a new
 * cacerts file once from the configured service URL, rebuilds the delegate and checks again.
 * retryCount, retryExhausted and status record that attempt across calls until reset clears them.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class CacertsTrustManager implements X509TrustManager {
  protected static CacertsTrustManager instance = null;
  X509TrustManager delegate = null;
  /**
   * Null until set by the constructor or read from the cacerts property during initialisation;
   * downloadCacerts also writes to this path.
   */
  String cacertsPath = null;
  char[] password = null;
  /**
   * Counts download attempts. At most one is made until a successful retry or reset sets the count
   * back to zero.
   */
  int retryCount = 0;
  boolean retryExhausted = false;
  /**
   * 0 means no failure is recorded, 1 means the cacerts download could not be opened, and 2 means
   * a server chain was rejected otherwise. Once status is 1, a later rejection does not change it
   * to 2.
   */
  int status = 0;

  
  protected CacertsTrustManager()  throws Exception {
    initTrustManager();
  }
  
  protected CacertsTrustManager(String cacertsPath, char[] password)  throws Exception {
    this.cacertsPath = cacertsPath;
    this.password = password;
    initTrustManager();
  }

  public final static CacertsTrustManager getInstance( )  throws Exception {
    try{
      if ( instance == null )
        instance = new CacertsTrustManager();
    }catch(Exception exception){
      throw new Exception("The TrustManager creation error.");
    }

    return instance;
  }
  
  /**
   * The arguments apply only when this call creates the instance. Later calls return the existing
   * instance whatever path is passed.
   */
  public final static CacertsTrustManager getInstance(String cacertsPath, char[] password)  throws Exception {
    try{
      if ( instance == null )
        instance = new CacertsTrustManager(cacertsPath, password);
    }catch(Exception exception){
      throw new Exception("The TrustManager creation error.");
    }

    return instance;
  }

  /**
   * Failures are logged and leave delegate null, which makes every trust check answer false rather
   * than throw.
   */
  protected final void initTrustManager() {
    try {
      if ( cacertsPath == null ) {
        cacertsPath = System.getProperty("cacerts");
      }
      // Create trust manager based on the trust store
      TrustManagerFactory tmf =
            TrustManagerFactory.getInstance("SunX509");
      KeyStore ks = KeyStore.getInstance("JKS");

      // Without a cacerts file (none set, or not yet downloaded) the JDK's trust store is used.
      if (cacertsPath != null && new File(cacertsPath).exists()) {
        ks.load(new FileInputStream(cacertsPath), password);
        tmf.init(ks);
      }
      else tmf.init((KeyStore)null);

      // The first trust manager the factory returns becomes the delegate.
      this.delegate = (X509TrustManager)tmf.getTrustManagers()[0];
    }
    catch (Exception exception) {
      if ( DebugLog.isEnabled() )
        exception.printStackTrace(DebugLog.getStream());
      delegate = null;
    }
  }

  public final void checkClientTrusted(X509Certificate[] certificates, String authType) throws CertificateException {
    if ( !isClientTrusted(certificates, authType) )
      throw new CertificateException("Client is not trusted.");
  }

  public final void checkServerTrusted(X509Certificate[] certificates, String authType) throws CertificateException {
    if ( !isServerTrusted(certificates, authType) )
      throw new CertificateException("Server is not trusted.");
  }

  /**
   * The delegate's verdict as a boolean.
   */
  private final boolean delegateTrusts(X509Certificate[] certificates, String authType, boolean server) {
    // A trust store that failed to load trusts nothing.
    if ( this.delegate == null )
      return false;
    try {
      if ( server )
        this.delegate.checkServerTrusted(certificates, authType);
      else
        this.delegate.checkClientTrusted(certificates, authType);
      return true;
    } catch (CertificateException e) {
      return false;
    }
  }

  /**
   * Prints the verdict to standard output as well as returning it.
   */
  public final boolean isClientTrusted(X509Certificate[] certificates, String authType){
    if ( this.delegate == null )
      return false;

    boolean result = delegateTrusts(certificates, authType, false);
    if ( result )
      System.out.println("Trusted.");
    else
      System.out.println("Not trusted.");
    return result;
  }

  public final boolean isServerTrusted(X509Certificate[] certificates, String authType){
    DebugLog.logInfo("isServerTrusted");

    if ( this.delegate == null ) {
      try{
        initTrustManager();
      }catch(Exception e){
        e.printStackTrace(DebugLog.getStream());
        return false;
      }
    }

    boolean result = delegateTrusts(certificates, authType, true);
    if ( !result ) {
      try{
        // Only the first rejection triggers a download and a second check. After that, rejections
        // set retryExhausted until reset or a successful retry.
        if ( retryCount < 1 ) {
          retryCount++;

          downloadCacerts();

          initTrustManager();
          result = delegateTrusts(certificates, authType, true);

          if ( result )
              retryCount = 0;
        } else {
          retryExhausted = true;
        }
      }catch(Exception e){
        // A failure while downloading or rebuilding is rethrown as an unchecked exception that
        // carries only the message.
        throw new RuntimeException(e.getMessage());
      }
    }

    if ( !result && status != 1)
      status = 2;
    
    if ( !result )
      DebugLog.logInfo("Server is not trusted.");
    return result;
  }

  public final X509Certificate[] getAcceptedIssuers(){
    // Returns null rather than an empty array while no delegate is loaded.
    if ( this.delegate == null )
      return null;
    return this.delegate.getAcceptedIssuers();
  }
  
  protected final void downloadCacerts() throws Exception {
    AppPaths paths = Services.getPaths();
    URL url = new URL(paths.getConfiguredServiceUrl()+"?service=CAcertsDownload");
    InputStream in = null;
    try {
    	in = url.openStream();
    } catch (Exception e) {
    	// If the service cannot be reached, status 1 is recorded and the file is left untouched,
    	// so the retry rebuilds from the same store.
    	status = 1;
    	return;
    }
    // The download overwrites the file at cacertsPath; with a null path, constructing the File
    // throws.
    File file = new File(cacertsPath);
    FileOutputStream out = new FileOutputStream(file);
    byte b[] = new byte[1024 * 64];
    int len = 0;
    while ( (len = in.read(b)) != -1 ) {
      out.write(b, 0, len);
    }
    in.close();
    out.close();
  }
  
  public final boolean isRetryExhausted(){
    return retryExhausted;
  }
  
  public final int getStatus() {
  	return status;
  }
  
  /**
   * Clears the retry state so that the next rejected server chain can trigger another download.
   */
  public final void reset() {
  	retryExhausted = false;
  	retryCount = 0;
  	status = 0;
  }
}
