/*
 * Stand-in for the app's catalog server and dealer shop (stubs/), for tests and the README start.
 * Starts the catalog server (plain HTTP on 127.0.0.1, path prefix /app/) and the dealer shop
 * (HTTPS on 127.0.0.1, port 443 by default, key in stubs/tls/keystore.p12), sharing one in-memory
 * state. Fixed data comes from stubs/server/data (system property stubserver.data overrides it).
 *   java -cp CLASSES stubserver.StubServers [catalogPort=8080] [shopPort=443]    (shopPort -1: no shop)
 * Tests: StubServers s = StubServers.start(0, 443); ... s.baseUrl() ...; s.stop();
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import org.w3c.dom.Element;

public final class StubServers {
    /** A basket the dealer shop received; confirmed once its checkout page was requested. */
    static final class ShopBasket {
        String id, name, timestamp, version, supplier;
        volatile boolean confirmed;
    }

    final Map<String, ShopBasket> shopBaskets = new ConcurrentHashMap<>();
    private final AtomicInteger shopSeq = new AtomicInteger();
    private final CatalogServer catalog;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stubserver");
        t.setDaemon(true);
        return t;
    });
    private HttpServer http;
    private HttpsServer shop;

    private StubServers() throws Exception {
        catalog = new CatalogServer(new Store(Path.of(System.getProperty("stubserver.data", "stubs/server/data"))), this);
    }

    public static StubServers start(int catalogPort, int shopPort) throws Exception {
        StubServers s = new StubServers();
        try {
            s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", catalogPort), 0);
            s.http.createContext("/app/", ex -> s.serve(ex, r -> s.catalog.handle(r.path.substring(5), r)));
            s.http.setExecutor(s.pool);
            s.http.start();
            if (shopPort >= 0) {
                s.shop = HttpsServer.create(new InetSocketAddress("127.0.0.1", shopPort), 0);
                s.shop.setHttpsConfigurator(new HttpsConfigurator(tls()));
                s.shop.createContext("/api/basket", ex -> s.serve(ex, s::basket));
                s.shop.createContext("/shop/checkout/", ex -> s.serve(ex, s::checkout));
                s.shop.setExecutor(s.pool);
                s.shop.start();
            }
        } catch (Exception e) {
            s.stop();
            throw e;
        }
        return s;
    }

    public String baseUrl() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/app/"; }

    public void stop() {
        if (http != null) http.stop(0);
        if (shop != null) shop.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        StubServers s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, args.length > 1 ? Integer.parseInt(args[1]) : 443);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("catalog server: " + s.baseUrl());
        if (s.shop != null)
            System.out.println("dealer shop:    https://127.0.0.1:" + s.shop.getAddress().getPort()
                    + "/api/ (as https://dealershop.parts-portal.example/api/ with -Djdk.net.hosts.file=stubs/tls/hosts)");
        new CountDownLatch(1).await();
    }

    private static SSLContext tls() throws Exception {
        char[] pw = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Path.of(System.getProperty("stubserver.tls", "stubs/tls"), "keystore.p12"))) {
            ks.load(in, pw);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pw);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    // --- dealer shop ---

    /** POST /api/basket?locale: keeps the basket and sends the browser on to its checkout page. */
    private void basket(Req r) throws Exception {
        r.need("POST");
        if (!r.path.equals("/api/basket")) throw new Fail(404, "no such page");
        Element x = r.xml("basket");
        ShopBasket b = new ShopBasket();
        b.name = r.required(Store.text(x, "basket-name"), "basket-name");
        String token = Store.text(x, "session-token");
        if (token != null && catalog.userOf(token) == null) throw new Fail(403, "unknown or ended session");
        if (Store.children(x, "position").isEmpty()) throw new Fail(400, "the basket has no positions");
        b.timestamp = r.required(Store.text(x, "timestamp"), "timestamp");
        b.version = r.required(Store.text(x, "version"), "version");
        b.supplier = r.required(Store.text(x, "supplier-code"), "supplier-code");
        b.id = String.valueOf(shopSeq.incrementAndGet());
        shopBaskets.put(b.id, b);
        String host = r.ex.getRequestHeaders().getFirst("Host");
        r.ex.getResponseHeaders().set("Location", "https://" + (host == null ? "dealershop.parts-portal.example" : host)
                + "/shop/checkout/" + b.id + "?locale=" + r.q.getOrDefault("locale", ""));
        r.send(302, null, null);
    }

    /** GET /shop/checkout/ID: the shop page of a basket; showing it confirms the order. */
    private void checkout(Req r) throws Exception {
        r.need("GET");
        ShopBasket b = shopBaskets.get(r.path.substring("/shop/checkout/".length()));
        if (b == null) throw new Fail(404, "no such basket");
        b.confirmed = true;
        r.send(200, "text/html; charset=utf-8", "<!DOCTYPE html><html><body><h1>Order confirmed</h1><p>Basket "
                + Store.esc(b.name) + " (" + Store.esc(b.supplier) + ") is ordered.</p></body></html>");
    }

    /** The basket of that name the shop received (a confirmed one, if the name was sent more than once). */
    ShopBasket shopBasket(String name) {
        ShopBasket found = null;
        for (ShopBasket b : shopBaskets.values()) if (b.name.equals(name) && (found == null || b.confirmed)) found = b;
        return found;
    }

    // --- HTTP plumbing ---

    interface Handler { void handle(Req r) throws Exception; }

    /** An answer other than 2xx, given as status code and plain-text body. */
    static final class Fail extends Exception {
        final int code;
        Fail(int code, String message) { super(message); this.code = code; }
    }

    private void serve(HttpExchange ex, Handler h) {
        try {
            Req r = new Req(ex);
            try {
                h.handle(r);
            } catch (Fail f) {
                r.send(f.code, "text/plain; charset=utf-8", f.getMessage());
            } catch (Exception e) {
                r.send(500, "text/plain; charset=utf-8", "server error: " + e);
            }
            System.err.println("[stubserver] " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + ex.getResponseCode());
        } catch (Exception e) {
            System.err.println("[stubserver] " + ex.getRequestURI() + ": " + e);
        } finally {
            ex.close();
        }
    }

    static final class Req {
        final HttpExchange ex;
        final String path, body;
        final Map<String, String> q = new HashMap<>();

        Req(HttpExchange ex) throws Exception {
            this.ex = ex;
            path = ex.getRequestURI().getPath();
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null)
                for (String p : raw.split("&")) {
                    int i = p.indexOf('=');
                    if (!p.isEmpty()) q.put(dec(i < 0 ? p : p.substring(0, i)), i < 0 ? "" : dec(p.substring(i + 1)));
                }
            body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        }

        static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

        void need(String method) throws Fail {
            if (!ex.getRequestMethod().equals(method)) throw new Fail(405, method + " expected");
        }

        String q(String name) throws Fail { return required(q.get(name), name); }

        String required(String value, String name) throws Fail {
            if (value == null || value.isBlank()) throw new Fail(400, name + " missing");
            return value;
        }

        /** The request body as XML with the given root element. */
        Element xml(String root) throws Fail {
            Element x;
            try {
                x = Store.parse(body);
            } catch (Exception e) {
                throw new Fail(400, "body is not XML: " + e.getMessage());
            }
            if (!x.getTagName().equals(root)) throw new Fail(400, "<" + root + "> expected");
            return x;
        }

        void send(int code, String type, String text) throws Exception {
            byte[] b = text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
            if (type != null) ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
            if (b.length > 0) try (OutputStream out = ex.getResponseBody()) { out.write(b); }
        }

        void ok(String text) throws Exception { send(200, "application/xml; charset=utf-8", text); }
    }
}
