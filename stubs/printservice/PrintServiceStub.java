/*
 * Stand-in for the print service the program orders from (the real service can't be had here).
 * A small HTTP server on 127.0.0.1 (JDK com.sun.net.httpserver) that does the real work:
 *   /cns                                      a plain page (the reachability check)
 *   /cns?getProvidersList                     the provider list, linking to ?selectProvider=ID
 *   /cns?selectProvider=ID                    sets the provider cookie (the provider's template
 *                                             root) and links plife ChangeProvider()&CloseWindow()
 *   /cns?service=OrderBookService[&step=...]  HTTP Basic login (users: demo/demo), the order form,
 *                                             then the page whose link starts
 *                                             plife://function.AlbumMaker/UploadAlbum(...)
 *   /cns?service=OTHER                        a small page of that service
 *   PUT /upload/ORDER                         stores the album file in the order folder
 *   GET /upload/ORDER?UAID=..&Status=..       records the status call (Finished, Cancelled)
 * Start: java -cp target/classes printservice.PrintServiceStub [port] [order folder]
 * (defaults 8765 and ./orders).
 */
package printservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;

public class PrintServiceStub {

    /** Id, name and template root of each provider. */
    static final String[][] PROVIDERS = {
        {"PL", "Photo Lab", "common"},
        {"CL", "Classic Albums", "classic"},
    };
    static final Map<String, String> USERS = Map.of("demo", "demo");

    private final HttpServer server;
    private final File orders;
    private final Set<String> sessions = Collections.synchronizedSet(new HashSet<>());
    private final List<String> statusCalls = Collections.synchronizedList(new ArrayList<>());
    private final Random random = new Random();

    public PrintServiceStub(int port, File orders) throws IOException {
        this.orders = orders;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/cns", this::service);
        server.createContext("/upload/", this::upload);
        server.setExecutor(Executors.newCachedThreadPool());
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        PrintServiceStub stub = new PrintServiceStub(port, new File(args.length > 1 ? args[1] : "orders"));
        stub.start();
        System.out.println("Print service at http://127.0.0.1:" + stub.getPort() + "/cns");
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** "ORDER UAID Status" of each status call, in order. */
    public List<String> getStatusCalls() {
        return statusCalls;
    }

    private void service(HttpExchange ex) throws IOException {
        Map<String, String> q = query(ex);
        String host = ex.getRequestHeaders().getFirst("Host");
        String base = "http://" + host + "/cns";
        String service = q.get("service");
        if (q.containsKey("selectProvider")) {
            String[] provider = provider(q.get("selectProvider"));
            if (provider == null) {
                reply(ex, 404, page("Unknown provider", ""));
                return;
            }
            // The program reads the cookie under the host's parent domain (".0.0.1" for 127.0.0.1).
            String name = host.replaceAll(":\\d+$", "");
            String domain = name.indexOf('.') > 0 ? "; Domain=" + name.substring(name.indexOf('.')) : "";
            ex.getResponseHeaders().add("Set-Cookie", "provider=" + provider[2] + domain + "; Path=/; Max-Age=31536000");
            reply(ex, 200, page("Provider " + provider[1],
                "<p>You chose " + provider[1] + ".</p><p><a href=\"plife://function.AlbumMaker/ChangeProvider()&CloseWindow()\">Use this provider</a></p>"));
        } else if (q.containsKey("getProvidersList")) {
            StringBuilder list = new StringBuilder("<ul>");
            for (String[] p : PROVIDERS)
                list.append("<li><a href=\"").append(base).append("?selectProvider=").append(p[0]).append("\">").append(p[1]).append("</a></li>");
            reply(ex, 200, page("Print providers", list.append("</ul>").toString()));
        } else if ("OrderBookService".equals(service)) {
            if (!loggedIn(ex)) {
                ex.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"PhotoBook Publisher\"");
                reply(ex, 401, page("Login required", ""));
            } else if ("confirm".equals(q.get("step"))) {
                String order = "ABC" + (1000000 + random.nextInt(9000000));
                long held = new File(orders, order + ".pla").length();
                String upload = "http://" + host + "/upload/" + order;
                reply(ex, 200, page("Order " + order,
                    "<p>" + q.getOrDefault("copies", "1") + " copies by " + q.getOrDefault("delivery", "Post") + " to " + q.getOrDefault("address", "") + ".</p>"
                    + "<p><a href=\"plife://function.AlbumMaker/UploadAlbum(" + upload + "," + order + "," + held + ")#"
                    + base + "?service=OrderBookService&step=sent&order=" + order + "\">Send the album</a></p>"));
            } else if ("sent".equals(q.get("step"))) {
                reply(ex, 200, page("Order " + q.get("order"), "<p>Your album is being sent.</p>"
                    + "<p><a href=\"plife://function.AlbumMaker/CloseWindow()\">Close</a></p>"));
            } else {
                reply(ex, 200, page("Order your album",
                    "<form action=\"" + base + "\" method=\"get\">"
                    + "<input type=\"hidden\" name=\"service\" value=\"OrderBookService\">"
                    + "<input type=\"hidden\" name=\"step\" value=\"confirm\">"
                    + "<p>Copies: <input type=\"text\" name=\"copies\" value=\"1\"></p>"
                    + "<p>Delivery: <select name=\"delivery\"><option>Post</option><option>Kiosk</option><option>Personal</option></select></p>"
                    + "<p>Address: <input type=\"text\" name=\"address\"></p>"
                    + "<p><input type=\"submit\" value=\"Order\"></p></form>"));
            }
        } else if ("CAcertsDownload".equals(service)) {
            reply(ex, 404, page("No certificates", "<p>This service runs over plain HTTP.</p>"));
        } else if (service != null) {
            reply(ex, 200, page(service,
                "<p>The " + service + " service of the print service.</p>"
                + "<p><a href=\"plife://function.AlbumMaker/NewBrowserWindow(" + base + "?service=" + service + ")\">Open in your web browser</a></p>"
                + "<p><a href=\"plife://function.AlbumMaker/CloseWindow()\">Close</a></p>"));
        } else {
            reply(ex, 200, page("Print service", "<p><a href=\"" + base + "?getProvidersList\">Print providers</a></p>"));
        }
    }

    private void upload(HttpExchange ex) throws IOException {
        String order = ex.getRequestURI().getPath().substring("/upload/".length());
        if (!order.matches("[A-Za-z0-9]+")) {
            reply(ex, 404, page("Unknown order", ""));
            return;
        }
        if (ex.getRequestMethod().equals("PUT")) {
            if (!loggedIn(ex)) {
                ex.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"PhotoBook Publisher\"");
                reply(ex, 401, page("Login required", ""));
                return;
            }
            orders.mkdirs();
            File album = new File(orders, order + ".pla");
            boolean fresh = album.length() == 0;
            byte[] head = new byte[2];
            long count = 0;
            // The body stays open: reply reads what is left of it.
            InputStream in = ex.getRequestBody();
            try (OutputStream out = new FileOutputStream(album, true)) {
                byte[] buf = new byte[65536];
                int n;
                while ((n = in.read(buf)) != -1) {
                    if (count < 2)
                        System.arraycopy(buf, 0, head, (int) count, Math.min(n, 2 - (int) count));
                    out.write(buf, 0, n);
                    count += n;
                }
            }
            if (fresh && (head[0] != 'P' || head[1] != 'K')) {
                album.delete();
                reply(ex, 400, page("Not an album file", ""));
                return;
            }
            reply(ex, 200, page("Stored", "<p>" + count + " bytes of order " + order + " stored.</p>"));
        } else {
            Map<String, String> q = query(ex);
            if (q.containsKey("Status")) {
                statusCalls.add(order + " " + q.get("UAID") + " " + q.get("Status"));
                System.out.println("Order " + order + ": " + q.get("Status"));
            }
            reply(ex, 200, page("Order " + order, "<p>" + new File(orders, order + ".pla").length() + " bytes received.</p>"));
        }
    }

    /** A known SID cookie, or a Basic login of a known user (which starts a session). */
    private boolean loggedIn(HttpExchange ex) {
        String cookies = ex.getRequestHeaders().getFirst("Cookie");
        if (cookies != null)
            for (String c : cookies.split(";"))
                if (c.trim().startsWith("SID=") && sessions.contains(c.trim().substring(4).replace("\"", "")))
                    return true;
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Basic "))
            return false;
        String[] login = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8).split(":", 2);
        if (login.length < 2 || !login[1].equals(USERS.get(login[0])))
            return false;
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.add(sid);
        ex.getResponseHeaders().add("Set-Cookie", "SID=" + sid + "; Path=/");
        return true;
    }

    private static String[] provider(String id) {
        for (String[] p : PROVIDERS)
            if (p[0].equals(id))
                return p;
        return null;
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null)
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                q.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        return q;
    }

    private static String page(String title, String body) {
        return "<html><head><title>" + title + "</title></head><body><h2>" + title + "</h2>" + body + "</body></html>";
    }

    private static void reply(HttpExchange ex, int code, String html) throws IOException {
        byte[] bytes = html.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
        ex.getRequestBody().readAllBytes();
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
