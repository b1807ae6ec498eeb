package unnamed;

import java.awt.Frame;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * A class to prevent multiple instances of an application running.
 * The solution uses a local server socket, local in the sense of bound to
 * the local host IP, such that incoming connections are limited to the local
 * WorkStation. 
 * 
 * <p>Once opened the socket is preserved for the life time of the application
 * process. All instances started subsequently will try to detect the presence
 * of this socket by trying to connect to it for sending in any application
 * parameters wished for immediate processing.
 * 
 * <p>Main Class use:
 * <ol>
 * <li>Before creating any GUI, 
 *   call {@link InstanceManager#getInstance()} to retrieve the single active
 *   instance of this class.
 * <li>Once retrieved, immediately try starting the server using the method
 *   {@link InstanceManager#startServer(int)}.
 * <li>If however the server is already running, the arguments are sent to
 *   the running instance with {@link InstanceManager#forwardArgs(String[])}.
 * <li>Install a command listener
 *   ({@link InstanceManager#setListener(CommandRunner)}), for receiving any
 *   command calls (calls are executed by calling
 *   {@link CommandRunner#execute(String[])}).
 * </ol>
 */
public class InstanceManager extends Thread {

  /**
   * The active instance.
   */
  public static InstanceManager instance = null;

  /**
   * The server socket used to determine instance multiplicity.
   */
  public ServerSocket serverSocket = null;

  /**
   * The command listener receiving the forwarded arguments.
   */
  public CommandRunner listener = null;

  /**
   * The port used to create and check for this application.
   */
  public int port = -1;

  /**
   * Ensuring the class can not be instantiated.
   */
  protected InstanceManager() {
  }

  /**
   * Returns the lock utility box active in the current process.
   */
  public static final InstanceManager getInstance() {
    // Not synchronized; the first call is expected to happen before any other thread uses the
    // class.
    if (instance != null)
      return instance;

    instance = new InstanceManager();

    return instance;
  }

  /**
   * Starts the local ServerSocket for informing present application
   * instances on other invocations. The server is only started if not
   * earlier running, otherwise no action is taken.
   * 
   * @param port The local port to bind the server to.
   */
  public final void startServer(int port) {
    if (serverSocket != null)
      return;
    
    try {
      this.port = port;
      // Binding to localhost with a backlog of 50 keeps connections to the local machine.
      serverSocket = new ServerSocket(port, 50, InetAddress.getByName("localhost"));
    } catch (IOException ex) {
      /*
       * E.g., when the port is occupied already.
       */
      serverSocket = null;
    }
  }

  /**
   * Passes the given arguments to the listener if this instance runs the
   * server, else sends them to the instance that does.
   * 
   * @param args The application arguments to forward.
   */
  public final void forwardArgs(String args[]) throws IOException {
    /*
     * Test for connection made by the current instance.
     */
    if (serverSocket != null)
    {
      // In the server instance the arguments are handled directly; with no listener set they are
      // dropped.
      if (listener != null)
        listener.execute(args);
    }
    else
    {
      /*
       * Connect to the port of the running instance, and send the
       * command in the form of an argument list.
       */
      Socket clientSocket = new Socket("localhost", port);
      ObjectOutputStream out = new ObjectOutputStream(
        clientSocket.getOutputStream());
      out.writeObject(args);
      clientSocket.close();
    }
  }

  /**
   * Returns true if there is not an instance of the application running
   * in the same port address.
   */
  public final boolean isPrimary() throws IOException {
    // port stays -1 until startServer has been called.
    if (port == -1)
      throw new IOException("InstanceManager hasn't been installed.");
    return (serverSocket != null ? true : false);
  }

  /**
   * Sets the command listener for the application.
   * 
   * @param listener Active if there is a new command waiting.
   */
  public final void setListener(CommandRunner listener) {
    this.listener = listener;

    // The accept thread is started with the first listener; later calls only replace the listener.
    if (!isAlive())
      this.start();
  }

  /**
   * Method implemented as the result of the inherited Thread class.
   */
  public final void run() {
    while (true) {
      try {
        /*
         * Blocking call that is terminated upon client Socket connection.
         */
        Socket connectionSocket = serverSocket.accept();
        try {
          ObjectInputStream in = new ObjectInputStream(
            connectionSocket.getInputStream()) {
            // Deserialization is limited to String and String[], so the stream can only yield an
            // argument list.
            protected Class resolveClass(ObjectStreamClass desc)
              throws IOException, ClassNotFoundException {
              String name = desc.getName();
              if (!name.equals(String[].class.getName()) &&
                  !name.equals(String.class.getName()))
                throw new InvalidClassException(name, "Unexpected class in argument list");
              return super.resolveClass(desc);
            }

            protected Class resolveProxyClass(String[] interfaces)
              throws IOException, ClassNotFoundException {
              throw new InvalidClassException("Unexpected proxy class in argument list");
            }
          };
          String[] args = (String[])in.readObject();
          in.close();
          // A failure on one connection is ignored and the loop goes on accepting the next one.
          if (listener != null)
          {
            listener.execute(args);
          }
          // After handling the command the main window is restored from minimized and brought to
          // the front.
          AppState.getMainFrame()
                  .setState(Frame.NORMAL);
          AppState.getMainFrame()
                  .toFront();
        }
        catch (Exception ex) {
          // Nothing to do...
        }
      }
      catch (IOException ex) {
        // An accept failure is printed and the loop tries again.
        ex.printStackTrace();
      }
    }
  }
}
