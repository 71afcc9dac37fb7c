// Stand-in for the travel gateway the app calls at its *.example hosts: a loopback HTTP (80, 20080, 16605) and
// HTTPS (443, self-signed key store stub-server.p12) server with in-memory state (Store). The JVM resolves the
// hosts through -Djdk.net.hosts.file=stubs/server/hosts. The endpoints are registered by
// stub.server.routes.<Name>Routes; a request is answered by the route whose path suffix is the longest match.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Gateway {
    /** Plain HTTP ports the app's URLs name (80, and the dev/ad hosts' ports). */
    public static final int[] HTTP_PORTS = {80, 20080, 16605};
    public static final int HTTPS_PORT = 443;
    /** Route classes loaded, when present, from stub.server.routes. */
    public static final String[] ROUTES = {"CoreRoutes", "KotlinAccountRoutes", "ChargingRoutes", "BusRoutes",
            "JavaAppRoutes", "JavaAccountRoutes", "JavaTransportRoutes", "MapRoutes", "MyRoutes", "ContentRoutes", "LyBusRoutes",
            "JavaPageRoutes"};

    private static final String STOPPER = "stub.server.Gateway.stopper";
    private static Gateway instance;

    public final Store store = new Store();
    public final Gson gson = new GsonBuilder().serializeNulls().create();
    /** "METHOD host/path" of every request served, newest last (for tests and the start command). */
    public final List<String> log = new java.util.concurrent.CopyOnWriteArrayList<>(); // tests read it while request threads add to it
    private final java.util.concurrent.atomic.AtomicInteger answering = new java.util.concurrent.atomic.AtomicInteger();
    private volatile long lastExchange;
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final List<HttpServer> servers = new ArrayList<>();

    private Gateway() {
    }

    /** Starts the server once per JVM (later calls return the running one) and registers all the routes. */
    public static synchronized Gateway start() {
        if (instance != null) return instance;
        Gateway g = new Gateway();
        // A gateway started by another Robolectric sandbox (another class loader) holds the ports: stop it first.
        Object other = System.getProperties().get(STOPPER);
        if (other instanceof Runnable) ((Runnable) other).run();
        // Another JVM on this machine (a parallel test run) may hold the ports for a while: wait for them.
        long deadline = System.currentTimeMillis() + 1000L * Integer.getInteger("stub.server.bindWaitSeconds", 300);
        while (true) {
            try {
                g.listen();
                System.getProperties().put(STOPPER, (Runnable) g::stop);
                break;
            } catch (java.net.BindException e) {
                g.stop();
                if (System.currentTimeMillis() > deadline) throw new IllegalStateException("gateway stand-in: ports busy: " + e, e);
                try {
                    Thread.sleep(500);
                } catch (InterruptedException ie) {
                    throw new IllegalStateException(ie);
                }
            } catch (Exception e) {
                g.stop();
                throw new IllegalStateException("gateway stand-in could not start: " + e, e);
            }
        }
        for (String name : ROUTES) {
            Class<?> c;
            try {
                c = Class.forName("stub.server.routes." + name);
            } catch (ClassNotFoundException e) {
                continue;
            }
            try {
                ((Routes) c.getDeclaredConstructor().newInstance()).register(g);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot load " + c, e);
            }
        }
        instance = g;
        return g;
    }

    /** The running gateway (started if needed). */
    public static Gateway get() {
        return start();
    }

    /**
     * Answers requests whose path ends with pathSuffix (longest match wins; host ignored); a suffix ending in "/" also
     * answers the paths under it (an id at the end of the path).
     */
    public Gateway on(String pathSuffix, Route r) {
        if (routes.put(pathSuffix, r) != null) System.err.println("[gateway] route registered twice: " + pathSuffix);
        return this;
    }

    private void listen() throws Exception {
        // the loopback address the hosts file gives the app's hosts (127.0.0.1 unless a parallel run picks another)
        InetAddress lo = InetAddress.getLoopbackAddress();
        try {
            InetAddress a = InetAddress.getByName("api.service.example");
            if (a.isLoopbackAddress()) lo = a;
        } catch (java.net.UnknownHostException e) {
            // no hosts file: loopback
        }
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "gateway-stand-in");
            t.setDaemon(true);
            return t;
        });
        for (int port : HTTP_PORTS) {
            HttpServer s = HttpServer.create(new InetSocketAddress(lo, port), 64);
            serve(s, pool);
        }
        HttpsServer s = HttpsServer.create(new InetSocketAddress(lo, HTTPS_PORT), 64);
        s.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        serve(s, pool);
    }

    private void serve(HttpServer s, ExecutorService pool) {
        s.createContext("/", this::exchange);
        s.setExecutor(pool);
        s.start();
        servers.add(s);
    }

    private static SSLContext sslContext() throws Exception {
        String file = System.getProperty("stub.server.keystore");
        char[] pass = System.getProperty("stub.server.keystore.password", "changeit").toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = file != null ? new FileInputStream(file)
                : Gateway.class.getResourceAsStream("/stub-server.p12")) {
            if (in == null) throw new IOException("stub-server.p12 not on the class path");
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    public void stop() {
        for (HttpServer s : servers) s.stop(0);
        servers.clear();
    }

    /** The route for a path: the registered suffix that the path ends with, longest first. */
    public Route find(String path) {
        Route best = null;
        int len = -1;
        for (Map.Entry<String, Route> e : routes.entrySet()) {
            String k = e.getKey();
            if (k.length() > len && (path.endsWith(k) || k.endsWith("/") && path.contains(k))) {
                best = e.getValue();
                len = k.length();
            }
        }
        return best;
    }

    /** True when no request is being answered and none began or ended for the last quietMillis. */
    public boolean quiet(long quietMillis) {
        return answering.get() == 0 && System.currentTimeMillis() - lastExchange >= quietMillis;
    }

    private void exchange(HttpExchange ex) throws IOException {
        answering.incrementAndGet();
        lastExchange = System.currentTimeMillis();
        try {
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            String host = ex.getRequestHeaders().getFirst("Host");
            Req req = new Req(ex.getRequestMethod(), ex.getRequestURI().getPath(), ex.getRequestURI().getRawQuery(),
                    host, ex.getRequestHeaders(), body);
            log.add(req.method + " " + host + req.path);
            if (Boolean.getBoolean("stub.server.log")) System.err.println("[gateway] " + req);
            Route r = find(req.path);
            Object out;
            int status;
            if (r == null) {
                status = 404;
                out = "{\"code\":404,\"msg\":\"no stand-in endpoint for " + req.path + "\"}";
            } else {
                synchronized (this) { // one request at a time through the routes' shared state
                    out = r.handle(req);
                }
                status = req.status;
                if (out == null) {
                    status = status == 200 ? 404 : status;
                    out = "";
                }
            }
            if (out instanceof byte[]) {
                sendBytes(ex, status, req.contentType != null ? req.contentType : "application/octet-stream", (byte[]) out);
                return;
            }
            req.replyHeaders.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
            String text = out instanceof String ? (String) out : gson.toJson(out);
            String t = text.trim();
            String type = t.startsWith("{") || t.startsWith("[") ? "application/json; charset=utf-8"
                    : t.startsWith("<") ? "text/html; charset=utf-8" : "text/plain; charset=utf-8";
            send(ex, status, type, text);
        } catch (Exception e) {
            StringWriter w = new StringWriter();
            e.printStackTrace(new PrintWriter(w));
            System.err.println("[gateway] " + ex.getRequestURI() + " failed: " + w);
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e));
        } finally {
            ex.close();
            lastExchange = System.currentTimeMillis();
            answering.decrementAndGet();
        }
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        sendBytes(ex, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void sendBytes(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        if (b.length > 0) {
            try (OutputStream o = ex.getResponseBody()) {
                o.write(b);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) o.write(buf, 0, n);
        return o.toByteArray();
    }
}
