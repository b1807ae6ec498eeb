package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.PasswordAuthentication;
import java.net.URL;
import java.security.cert.X509Certificate;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import printservice.PrintServiceStub;

/**
 * The print service's pages in the program's browser window, with the stand-in server on a free
 * local port: a service button's page, the provider choice, the login and the cookies file; cookie
 * domains and dates, an unreadable trust store and a failed download.
 */
class PrintServiceTest {

  static PrintServiceStub server;
  static String service;

  @BeforeAll
  static void start() throws Exception {
    server = new PrintServiceStub(0, new File(Services.getPaths().getTempDir(), "orders"));
    server.start();
    service = "http://127.0.0.1:" + server.getPort() + "/cns";
    Settings.getInstance().setServiceUrl(service);
    // What AppState.initialize sets up for the program.
    Authenticator.setDefault(new LoginAuthenticator());
    StreamHandlerFactory.install();
  }

  @AfterAll
  static void stop() {
    server.stop();
  }

  @AfterEach
  void closeWindow() {
    BrowserController.getInstance();
    BrowserController.getBrowser().closeViewport("PhotoBook Publisher");
  }

  static void await(BooleanSupplier condition, String what) throws InterruptedException {
    for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) Thread.sleep(100);
    assertTrue(condition.getAsBoolean(), what);
  }

  static JEditorPane pane() {
    return BrowserController.getBrowser().getActiveViewport().getPane();
  }

  /** True when the page shown holds the text. */
  static boolean shows(String text) {
    if (BrowserController.getBrowser().getActiveViewport() == null) return false;
    javax.swing.text.Document doc = pane().getDocument();
    try {
      return doc.getText(0, doc.getLength()).contains(text);
    } catch (javax.swing.text.BadLocationException e) {
      return false;
    }
  }

  /** Clicks the link with the given text in the page shown. */
  static void click(String text) throws Exception {
    HTMLDocument doc = (HTMLDocument) pane().getDocument();
    for (HTMLDocument.Iterator it = doc.getIterator(HTML.Tag.A); it.isValid(); it.next()) {
      if (doc.getText(it.getStartOffset(), it.getEndOffset() - it.getStartOffset()).equals(text)) {
        String href = (String) it.getAttributes().getAttribute(HTML.Attribute.HREF);
        SwingUtilities.invokeAndWait(() ->
            pane().fireHyperlinkUpdate(new HyperlinkEvent(pane(), HyperlinkEvent.EventType.ACTIVATED, null, href)));
        return;
      }
    }
    fail("no link " + text);
  }

  @Test
  void serviceButtonOpensItsPage() throws Exception {
    // A toolbar button as ServiceProfile builds it from sp/SPProfile.properties.
    new ServiceAction("AlbumGallery", "Gallery", "Albums made by other customers", null).actionPerformed(null);
    await(() -> shows("The AlbumGallery service"), "the service page is shown");
    ViewportPanel page = BrowserController.getCurrentPage(BrowserController.getInstance());
    assertTrue(page.isShowing());
    assertEquals("AlbumGallery", BrowserController.getInstance().getCurrentProvider());
  }

  @Test
  void chooseAnotherProvider() throws Exception {
    Services.getPaths().setAppRoot("common");
    SelectDialog dialog = new SelectDialog(null);
    dialog.panel.changeButton.doClick();
    await(() -> shows("Classic Albums"), "the provider list is shown");
    click("Classic Albums");
    await(() -> shows("You chose Classic Albums"), "the provider page is shown");
    assertEquals("classic", CookieStore.getDefault().getCookie(service, "provider"));
    // ChangeProvider reads the cookie and switches the template root (then the main window
    // reloads the album, which needs the whole program).
    click("Use this provider");
    assertEquals("classic", Services.getPaths().getAppRoot());
  }

  static JPasswordField passwordField(Container c) {
    for (Component child : c.getComponents()) {
      if (child instanceof JPasswordField) return (JPasswordField) child;
      if (child instanceof Container) {
        JPasswordField found = passwordField((Container) child);
        if (found != null) return found;
      }
    }
    return null;
  }

  static JButton button(Container c, String text) {
    for (Component child : c.getComponents()) {
      if (child instanceof JButton && text.equals(((JButton) child).getText())) return (JButton) child;
      if (child instanceof Container) {
        JButton found = button((Container) child, text);
        if (found != null) return found;
      }
    }
    return null;
  }

  static LoginDialog shownLoginDialog() {
    for (Window w : Window.getWindows())
      if (w instanceof LoginDialog && w.isShowing()) return (LoginDialog) w;
    return null;
  }

  /** Waits for the login dialog and logs in with the given user and password. */
  static void logIn(String user, String password) throws Exception {
    await(() -> shownLoginDialog() != null, "the login dialog is shown");
    LoginDialog dialog = shownLoginDialog();
    // Checked at once: after a refused login the dialog comes back within moments.
    boolean[] closed = new boolean[1];
    SwingUtilities.invokeAndWait(() -> {
      LoginDialog.getUserNameField(dialog).setText(user);
      JPasswordField field = passwordField(dialog.getContentPane());
      field.setText(password);
      field.postActionEvent();
      closed[0] = !dialog.isShowing();
    });
    assertTrue(closed[0], "the login dialog is closed");
  }

  @Test
  void logInAfterAWrongPassword() throws Exception {
    BrowserController.getInstance().loadUrl(service + "?service=OrderBookService");
    logIn("demo", "wrong");
    // The server answers 401 again, so the dialog comes back.
    logIn("demo", "demo");
    await(() -> shows("Order your album"), "the order page is shown");
    assertTrue(CookieStore.getDefault().getCookieHeader(new URL(service)).contains("SID="));
    // The order form goes back to the server in the same session, without another login.
    await(() -> button(pane(), "Order") != null, "the form's button is shown");
    SwingUtilities.invokeAndWait(() -> button(pane(), "Order").doClick());
    await(() -> shows("Send the album"), "the order's page is shown");
    assertNull(shownLoginDialog());
  }

  @Test
  void cookiesKeptBetweenRuns() throws Exception {
    new URL(service + "?selectProvider=PL").openStream().close();
    CookieStore.getDefault().add(new URL(service), "SID=session");
    // On exit the program saves the cookies; the next run reads them.
    CookieStore.getDefault().saveDefault();
    File file = new File(Services.getPaths().getLibDir(), "cookies.dat");
    assertTrue(file.isFile());
    CookieStore next = CookieStore.open(file.getPath(), true);
    assertEquals("common", next.getCookie(service, "provider"));
    // The session cookie is not kept.
    String header = next.getCookieHeader(new URL(service));
    assertFalse(header != null && header.contains("SID="));
  }

  @Test
  void cookieDomainAndExpiry() throws Exception {
    URL shop = new URL("http://shop.example.com/");
    assertEquals(".example.com", new BrowserCookie(shop, "a=1; Domain=.example.com").getDomain());
    // Not a parent domain of the host, and a bare top-level domain.
    assertThrows(CookieFormatException.class, () -> new BrowserCookie(new URL("http://myexample.com/"), "a=1; Domain=example.com"));
    assertThrows(CookieFormatException.class, () -> new BrowserCookie(shop, "a=1; Domain=.com"));

    TimeZone zone = TimeZone.getDefault();
    TimeZone.setDefault(TimeZone.getTimeZone("GMT+05:00"));
    BrowserCookie.dateFormatRfc1123 = null;
    try {
      assertEquals(784111777000L, new BrowserCookie(shop, "a=1; expires=Sun, 06 Nov 1994 08:49:37 GMT").getExpiryTime());
    } finally {
      TimeZone.setDefault(zone);
      BrowserCookie.dateFormatRfc1123 = null;
    }
  }

  @Test
  void unreadableTrustStoreTrustsNothing() throws Exception {
    File store = File.createTempFile("cacerts", null);
    store.deleteOnExit();
    CacertsTrustManager trust = new CacertsTrustManager(store.getPath(), "changeit".toCharArray());
    trust.retryCount = 1;
    assertFalse(trust.isServerTrusted(new X509Certificate[0], "RSA"));
  }

  @Test
  void failedDownloadLeavesNoFile(@TempDir File dir) throws Exception {
    Method download = AlbumExporter.class.getDeclaredMethod("download", URL.class, File.class);
    download.setAccessible(true);
    File image = new File(dir, "background.jpg");
    URL missing = new File(dir, "missing.jpg").toURI().toURL();
    assertThrows(InvocationTargetException.class, () -> download.invoke(AlbumExporter.getInstance(), missing, image));
    assertFalse(image.exists());
  }

  @Test
  void albumUploadGetsItsReply() throws Exception {
    Authenticator.setDefault(new Authenticator() {
      protected PasswordAuthentication getPasswordAuthentication() {
        return new PasswordAuthentication("demo", "demo".toCharArray());
      }
    });
    try {
      // The order page logs in; the upload then goes as UploadVisitor.visit sends it.
      new URL(service + "?service=OrderBookService").openStream().close();
      HttpURLConnection put = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort() + "/upload/TEST1").openConnection();
      put.setRequestMethod("PUT");
      byte[] album = "PK album".getBytes("UTF-8");
      put.setFixedLengthStreamingMode(album.length);
      try (OutputStream out = put.getOutputStream()) {
        out.write(album);
      }
      assertEquals(200, put.getResponseCode());
    } finally {
      // The other tests log in themselves.
      UploadVisitor.credentials.clear();
      CookieStore.getDefault().purge(true);
      Authenticator.setDefault(new LoginAuthenticator());
    }
  }
}
