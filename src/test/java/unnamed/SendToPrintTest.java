package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.Authenticator;
import java.net.MalformedURLException;
import java.net.PasswordAuthentication;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import printservice.PrintServiceStub;

/**
 * Send to print: the checks run on the album, the upload started by the order page's UploadAlbum
 * link with its Finished status, a cancelled upload and failed ones.
 */
class SendToPrintTest {

  /** The first album template of the run folder: its photo boxes are empty. */
  static Album template() throws Exception {
    File[] amls = new File(Services.getPaths().getCommonAlbumDir()).listFiles((d, n) -> n.endsWith(".aml"));
    return (Album) Services.getCodec().load(amls[0].getAbsolutePath());
  }

  /** The photo boxes of the inside pages. */
  static Vector<ImageElement> boxes(Album album) {
    Vector<ImageElement> boxes = new Vector<>();
    for (Object page : album.getItems()) boxes.addAll(boxes((Page) page));
    return boxes;
  }

  /** A photo file of noise, which JPEG can't shrink much. */
  static Photo photo(File dir, int i) throws Exception {
    BufferedImage image = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
    Random random = new Random(i);
    for (int y = 0; y < 480; y++)
      for (int x = 0; x < 640; x++) image.setRGB(x, y, random.nextInt());
    File file = new File(dir, "photo" + i + ".jpg");
    ImageIO.write(image, "jpg", file);
    return new Photo(file.toURI().toURL(), file.getName());
  }

  @Test
  void photoBoxChecks(@TempDir File dir) throws Exception {
    Album album = template();
    Vector<ImageElement> boxes = boxes(album);
    assertTrue(boxes.size() > 1);
    Page first = (Page) album.getItems().elementAt(0);

    // No photo at all: the job refuses to send.
    assertEquals(0, AlbumValidator.getImageFillState(album));
    assertEquals(boxes(first).isEmpty(), AlbumValidator.isPageComplete(first));

    // Some boxes empty: the job asks first.
    boxes.get(0).importItem(photo(dir, 0));
    assertEquals(2, AlbumValidator.getImageFillState(album));

    for (int i = 1; i < boxes.size(); i++) boxes.get(i).importItem(photo(dir, i));
    assertEquals(1, AlbumValidator.getImageFillState(album));
    assertTrue(AlbumValidator.isPageComplete(first));
  }

  /** The order page's UploadAlbum link, read as the browser shows it. */
  static URL orderLink(String cns) throws Exception {
    String html = new String(new URL(cns + "?service=OrderBookService&step=confirm&copies=1").openStream().readAllBytes(), "UTF-8");
    Matcher link = Pattern.compile("href=\"(plife://function\\.AlbumMaker/UploadAlbum\\([^\"]*)\"").matcher(html);
    assertTrue(link.find(), html);
    return new URL(link.group(1));
  }

  static void await(List<String> calls, String call) throws Exception {
    for (int i = 0; i < 600 && !calls.contains(call); i++) Thread.sleep(50);
    assertTrue(calls.contains(call), calls.toString());
  }

  @Test
  void sendsTheAlbumThenCancelsASecondUpload(@TempDir File dir) throws Exception {
    Vector<String> dialogs = new Vector<>();
    Thread closer = new Thread(() -> closeMessages(dialogs));
    closer.setDaemon(true);
    closer.start();
    initialize();
    Authenticator login = Authenticator.getDefault();
    Album current = AppState.getCurrentAlbum();
    // The user's answer to the login the order page asks for.
    Authenticator.setDefault(new Authenticator() {
      protected PasswordAuthentication getPasswordAuthentication() {
        return new PasswordAuthentication("demo", "demo".toCharArray());
      }
    });
    PrintServiceStub server = new PrintServiceStub(0, new File(dir, "orders"));
    server.start();
    try {
      String cns = "http://127.0.0.1:" + server.getPort() + "/cns";
      Album album = template();
      Vector<ImageElement> boxes = boxes(album);
      for (int i = 0; i < boxes.size(); i++) {
        Photo photo = photo(dir, i);
        ResourceBanks.getCommonBank().addItem(photo);
        boxes.get(i).importItem(photo);
      }
      AppState.setCurrentAlbum(album);

      AlbumUploadTask2 task = new AlbumUploadTask2(new OrderBookSession(null));
      URL link = orderLink(cns);
      UrlHandlerFactory.getHandler(link).handle(link);
      String order = link.getFile().replaceAll(".*/upload/(\\w+),.*", "$1");
      File stored = new File(dir, "orders/" + order + ".pla");
      await(server.getStatusCalls(), order + " " + order + " Finished");
      assertEquals(2, task.getState());
      // Finished is sent before the last bytes are flushed: wait for the whole file.
      for (int i = 0; i < 100 && stored.length() < AlbumUploadTask2.getFile(task).length(); i++) Thread.sleep(50);
      assertEquals(AlbumUploadTask2.getFile(task).length(), stored.length());

      Album sent = new PlaArchive(stored.toURI().toURL()).loadData().getAlbum();
      assertEquals(album.getItems().size(), sent.getItems().size());
      Vector<ImageElement> sentBoxes = boxes(sent);
      assertEquals(boxes.size(), sentBoxes.size());
      for (ImageElement box : sentBoxes) assertNotNull(box.getPhoto());

      // The second upload is cancelled as soon as its progress shows, as the monitor's Cancel does.
      AlbumUploadTask2 second = new AlbumUploadTask2(new PageCollection() {
        public void taskUpdated(BackgroundTask t) { if (t.getState() == 1) t.finish(); }
        public void taskStarted(ListItem item) {}
        public void taskStopped(ListItem item) {}
      });
      link = orderLink(cns);
      UrlHandlerFactory.getHandler(link).handle(link);
      order = link.getFile().replaceAll(".*/upload/(\\w+),.*", "$1");
      await(server.getStatusCalls(), order + " " + order + " Cancelled");
      assertEquals(4, second.getState());
      assertTrue(new File(dir, "orders/" + order + ".pla").length() < AlbumUploadTask2.getFile(second).length());
      assertFalse(server.getStatusCalls().contains(order + " " + order + " Finished"));
      assertFalse(dialogs.contains(Messages.getString("WINDOW_TITLE_ERROR")), dialogs.toString());
    } finally {
      server.stop();
      closer.interrupt();
      Authenticator.setDefault(login);
      AppState.setCurrentAlbum(current);
    }
  }

  /** Sets up the program's URL handlers once, as the program does at start. */
  static void initialize() {
    try {
      new URL("plife://function.AlbumMaker/");
    } catch (MalformedURLException noHandlersYet) {
      AppState.initialize(null);
    }
  }

  @Test
  void failedUploadsEndFailed(@TempDir File dir) throws Exception {
    Vector<String> dialogs = new Vector<>();
    Thread closer = new Thread(() -> closeMessages(dialogs));
    closer.setDaemon(true);
    closer.start();
    initialize();
    Album current = AppState.getCurrentAlbum();
    try {
      // A failure reported before any progress.
      OrderBookSession session = new OrderBookSession(null);
      AlbumUploadTask2 task = new AlbumUploadTask2(session);
      session.taskStopped(task);

      // The server can't be reached: the upload ends failed.
      AppState.setCurrentAlbum(template());
      ServerSocket socket = new ServerSocket(0);
      socket.close();
      task.perform("UploadAlbum", new Vector<>(List.of("http://127.0.0.1:" + socket.getLocalPort() + "/upload/ABC1", "ABC1", "0")));
      for (int i = 0; i < 200 && task.getState() != 3; i++) Thread.sleep(50);
      assertEquals(3, task.getState());
      assertFalse(task.isRunning());

      // Writing the last buffer fails: the upload stays failed.
      AlbumUploadTask2 last = new AlbumUploadTask2(new OrderBookSession(null));
      File file = new File(dir, "album.pla");
      Files.write(file.toPath(), new byte[1000]);
      AlbumUploadTask2.setFile(last, file);
      AlbumUploadTask2.setFileSize(last, file.length());
      AlbumUploadTask2.setProgressBounds(last, new AlbumUploadTask(last));
      last.state = 1;
      last.setOutput(new PrintStream(new OutputStream() {
        public void write(int b) throws IOException { throw new IOException("reset"); }
      }));
      assertEquals(3, last.getState());
    } finally {
      closer.interrupt();
      AppState.setCurrentAlbum(current);
    }
  }

  /** Answers the program's message dialogs (not the progress window) and keeps their titles. */
  static void closeMessages(Vector<String> titles) {
    String progress = Messages.getString("WINDOW_TITLE_PROGRESS");
    Set<Window> seen = new HashSet<>();
    while (!Thread.interrupted()) {
      for (Window w : Window.getWindows())
        // Answered when seen a second time, as a user would: a dialog hidden before its modal
        // wait begins never returns.
        if (w instanceof JDialog && w.isShowing() && !progress.equals(((JDialog) w).getTitle())
            && !seen.add(w)) {
          titles.add(((JDialog) w).getTitle());
          SwingUtilities.invokeLater(w::dispose);
        }
      try {
        Thread.sleep(50);
      } catch (InterruptedException e) {
        return;
      }
    }
  }

  static Vector<ImageElement> boxes(Page page) {
    Vector<ImageElement> boxes = new Vector<>();
    ElementEnumerator en = page.getElementIterator();
    while (en.hasMore()) {
      Object element = en.next();
      if (element instanceof ImageElement) boxes.add((ImageElement) element);
    }
    return boxes;
  }
}
