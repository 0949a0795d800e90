/*
 * Stand-in for the app's catalog server (stubs/), for tests and the README start: the endpoints
 * under /app/ that network/Api, CatalogApi, BackupApi and BasketApi call. Sessions, backups,
 * catalog connections and orders live in memory; users and catalogs come from Store.
 */
package stubserver;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import org.w3c.dom.Element;
import stubserver.StubServers.Fail;
import stubserver.StubServers.Req;
import stubserver.StubServers.ShopBasket;
import stubserver.Store.Descriptor;
import stubserver.Store.User;

final class CatalogServer {
    static final String LIMIT_MESSAGE = "The maximum of catalog downloads for this subscription has been already reached"
            + " or user doesn't have a subscription";

    private final Store store;
    private final StubServers shop;
    /** Polls of catalog-descriptor-info after generate-catalog until the catalog is connected. */
    private final int preparePolls = Integer.getInteger("stubserver.preparePolls", 1);
    private final Map<String, String> sessions = new ConcurrentHashMap<>();            // token -> user key
    private final Map<String, Map<String, String>> backups = new ConcurrentHashMap<>(); // user -> backup-id -> XML
    private final Map<String, Map<String, int[]>> relations = new ConcurrentHashMap<>(); // user -> catalog -> polls left
    final List<String> orders = Collections.synchronizedList(new ArrayList<>());

    CatalogServer(Store store, StubServers shop) {
        this.store = store;
        this.shop = shop;
    }

    User userOf(String token) { return token == null ? null : store.users.get(sessions.getOrDefault(token, "")); }

    void handle(String endpoint, Req r) throws Exception {
        switch (endpoint) {
            case "provide-session" -> login(r);
            case "terminate-session" -> {
                r.need("POST");
                if (sessions.remove(r.q("session-token")) == null) throw new Fail(403, "unknown or ended session");
                r.send(204, null, null);
            }
            case "webshop-status" -> {
                r.need("GET");
                boolean ok = store.webshops.contains(r.q("brand").toLowerCase(Locale.ROOT) + "/" + r.q("country").toUpperCase(Locale.ROOT));
                r.ok("<webshop-descriptor>" + Store.el("status", ok ? "OK" : "NOT_AVAILABLE") + "</webshop-descriptor>");
            }
            default -> {
                User u = userOf(r.q.get("session-token"));
                if (u == null) throw new Fail(403, "unknown or ended session");
                String key = u.email().toLowerCase(Locale.ROOT);
                switch (endpoint) {
                    case "backup" -> backup(r, key);
                    case "restore-backup" -> {
                        r.need("GET");
                        String xml = backups.getOrDefault(key, Map.of()).get(r.q("backup-id"));
                        if (xml == null) r.send(204, null, null);
                        else r.ok(xml);
                    }
                    case "catalog-descriptor-info" -> info(r, u, key);
                    case "generate-catalog" -> generate(r, u, key);
                    case "retrieve-catalog" -> retrieve(r, u, key);
                    case "disconnect-from-catalog" -> {
                        r.need("POST");
                        if (relations(key).remove(r.q("catalog-identifier")) == null) throw new Fail(404, "catalog not connected");
                        r.send(204, null, null);
                    }
                    case "mail-order" -> {
                        order(r, key);
                        r.send(200, null, null);
                    }
                    case "order-confirmation-retrieval" -> confirmation(r, key);
                    default -> throw new Fail(404, "no such endpoint: " + endpoint);
                }
            }
        }
    }

    private void login(Req r) throws Exception {
        r.need("POST");
        Element x = r.xml("provide-session");
        String email = r.required(Store.text(x, "credentials/user"), "credentials/user");
        String old = Store.text(x, "session/agroparts-token");
        User u = store.users.get(email.toLowerCase(Locale.ROOT));
        String code = u == null || !u.password().equals(Store.text(x, "credentials/password")) ? "AUTHENTICATION_FAILED" : u.state();
        if (code.startsWith("HTTP")) throw new Fail(Integer.parseInt(code.substring(4)), "login refused");
        if (!code.equals("OK")) {
            r.ok("<provide-session-response>" + Store.el("code", code) + "<message>"
                    + Store.el("text", "Login refused: " + code) + "</message></provide-session-response>");
            return;
        }
        String key = u.email().toLowerCase(Locale.ROOT);
        String token = old != null && key.equals(sessions.get(old)) ? old : UUID.randomUUID().toString();
        sessions.put(token, key);
        StringBuilder brands = new StringBuilder();
        for (String b : u.brands()) brands.append("<brand>").append(Store.el("text", b)).append("</brand>");
        r.ok("<provide-session-response>" + Store.el("code", "OK") + Store.el("agroparts-token", token)
                + "<country>" + Store.el("text", u.country()) + "</country><authorization>"
                + Store.el("subscription-mode", u.mode()) + "<service-set/><brand-set>" + brands + "</brand-set>"
                + "</authorization></provide-session-response>");
    }

    private void backup(Req r, String key) throws Exception {
        r.need("POST");
        Element x = r.xml("backup");
        String id = r.required(Store.text(x, "backup-id"), "backup-id");
        r.required(Store.text(x, "creation-timestamp"), "creation-timestamp");
        backups.computeIfAbsent(key, k -> new ConcurrentHashMap<>()).put(id, r.body);
        r.send(200, null, null);
    }

    /** The catalogs of a brand whose serial numbers (vin=, sn=) or model (type=) match the vehicle. */
    private void info(Req r, User u, String key) throws Exception {
        r.need("GET");
        String brand = r.q("brand").toLowerCase(Locale.ROOT), ids = r.q("vehicle-ids");
        // The app URL-encodes "vin=…" itself before Retrofit encodes the query again.
        if (!ids.contains("=")) ids = URLDecoder.decode(ids, StandardCharsets.UTF_8);
        if (u.limit() <= 0) throw new Fail(401, LIMIT_MESSAGE);
        int i = ids.indexOf('=');
        String kind = i < 0 ? "" : ids.substring(0, i).trim(), value = ids.substring(i + 1).trim().toLowerCase(Locale.ROOT);
        if (!List.of("vin", "sn", "type").contains(kind) || value.isEmpty()) throw new Fail(500, "cannot read vehicle-ids " + ids);
        StringBuilder set = new StringBuilder("<catalog-descriptor-user-relation-set>");
        for (Descriptor d : store.descriptors) {
            String name = d.name().toLowerCase(Locale.ROOT), model = d.key().toLowerCase(Locale.ROOT);
            boolean match = kind.equals("type") ? name.contains(value) || model.contains(value) || value.contains(model)
                    : d.serials().contains(value);
            if (d.brand().equals(brand) && match) {
                boolean connected = state(key, d, true);
                set.append("<catalog-descriptor-user-relation>").append(descriptor(key, d, connected))
                        .append(Store.el("connected", connected)).append("</catalog-descriptor-user-relation>");
            }
        }
        r.ok(set.append("</catalog-descriptor-user-relation-set>").toString());
    }

    /** Starts preparing a catalog for the user; it is connected after preparePolls polls. */
    private void generate(Req r, User u, String key) throws Exception {
        r.need("POST");
        Descriptor d = descriptor(r);
        if (!d.status().equals("AVAILABLE")) throw new Fail(500, "catalog " + d.id() + " cannot be generated: " + d.status());
        Map<String, int[]> rel = relations(key);
        synchronized (rel) {
            if (!rel.containsKey(d.id())) {
                if (rel.size() >= u.limit()) throw new Fail(401, LIMIT_MESSAGE);
                rel.put(d.id(), new int[]{preparePolls});
            }
        }
        r.ok(descriptor(key, d, state(key, d, false)));
    }

    private void retrieve(Req r, User u, String key) throws Exception {
        r.need("POST");
        if (u.limit() <= 0) throw new Fail(401, LIMIT_MESSAGE);
        Descriptor d = descriptor(r);
        if (!state(key, d, false)) throw new Fail(401, "catalog " + d.id() + " is not connected to this account");
        r.ok(store.catalog(d, r.q.get("locale"), !"false".equals(r.q.get("include-pictures")), store.size(d)));
    }

    private void order(Req r, String key) throws Exception {
        r.need("POST");
        Element x = r.xml("basket");
        if (Store.children(x, "position").isEmpty()) throw new Fail(400, "the basket has no positions");
        orders.add(key + " " + Store.text(x, "basket-name"));
    }

    private void confirmation(Req r, String key) throws Exception {
        r.need("GET");
        String name = r.q("basket-name");
        ShopBasket b = shop.shopBasket(name);
        if (b == null || !name.toLowerCase(Locale.ROOT).startsWith(key + "_")) throw new Fail(404, "no such basket at the dealer shop");
        r.ok("<order-confirmation>" + Store.el("timestamp", b.timestamp) + Store.el("version", b.version)
                + Store.el("basket-name", name) + Store.el("supplier-code", b.supplier)
                + Store.el("order-status", b.confirmed ? "OK" : "OPEN") + "</order-confirmation>");
    }

    // --- catalog connections ---

    private Map<String, int[]> relations(String key) { return relations.computeIfAbsent(key, k -> new ConcurrentHashMap<>()); }

    /** Whether d is connected for the user; a poll counts down a catalog in preparation. */
    private boolean state(String key, Descriptor d, boolean poll) {
        Map<String, int[]> rel = relations(key);
        synchronized (rel) {
            int[] left = rel.get(d.id());
            if (left != null && poll && left[0] > 0) left[0]--;
            return left != null && left[0] <= 0;
        }
    }

    private String descriptor(String key, Descriptor d, boolean connected) {
        boolean preparing = !connected && relations(key).containsKey(d.id());
        return "<catalog-descriptor>" + Store.descriptorBody(d, preparing ? "IN_PREPARATION" : d.status(), connected, store.size(d))
                + "</catalog-descriptor>";
    }

    /** The stored descriptor a request body (catalog-descriptor) names by identifier or description. */
    private Descriptor descriptor(Req r) throws Fail {
        Element x = r.xml("catalog-descriptor");
        String id = Store.text(x, "identifier");
        Descriptor d = store.descriptor(id != null ? id : Store.text(x, "description/text"));
        if (d == null) throw new Fail(404, "no such catalog: " + id);
        return d;
    }
}
