/*
 * Stand-in for the app's catalog server and dealer shop (stubs/), for tests and the README start:
 * the fixed data (users, catalog store, web shops) read from stubs/server/data at start, the
 * catalog XML with its pictures drawn at start, and the small XML helpers both servers use.
 */
package stubserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

final class Store {
    record User(String email, String password, String country, String mode, List<String> brands, String state, int limit) {}

    record Descriptor(String brand, String id, String name, String key, Set<String> serials, String status, String file,
                      long modified) {}

    final Map<String, User> users = new LinkedHashMap<>();
    final List<Descriptor> descriptors = new ArrayList<>();
    final Set<String> webshops = new HashSet<>();
    private final Map<String, Document> catalogs = new HashMap<>();
    private final Map<String, Long> sizes = new HashMap<>();

    Store(Path dir) throws Exception {
        System.setProperty("java.awt.headless", "true");
        for (String[] f : rows(dir.resolve("users.txt"), 7))
            users.put(f[0].toLowerCase(Locale.ROOT), new User(f[0], f[1], f[2], f[3], list(f[4]), f[5], Integer.parseInt(f[6])));
        for (String[] f : rows(dir.resolve("catalogs.txt"), 7)) {
            Path file = dir.resolve(f[6]);
            Descriptor d = new Descriptor(f[0].toLowerCase(Locale.ROOT), f[1], f[2], f[3],
                    new HashSet<>(list(f[4].toLowerCase(Locale.ROOT))), f[5], f[6], Files.getLastModifiedTime(file).toMillis());
            descriptors.add(d);
            if (!catalogs.containsKey(f[6])) catalogs.put(f[6], drawPictures(parse(Files.readString(file)).getOwnerDocument()));
            sizes.put(d.id, (long) catalog(d, "en", true, 0).getBytes(StandardCharsets.UTF_8).length);
        }
        for (String[] f : rows(dir.resolve("webshops.txt"), 2)) webshops.add(f[0].toLowerCase(Locale.ROOT) + "/" + f[1].toUpperCase(Locale.ROOT));
    }

    long size(Descriptor d) { return sizes.get(d.id); }

    Descriptor descriptor(String id) {
        for (Descriptor d : descriptors) if (d.id.equals(id)) return d;
        return null;
    }

    /** The stored catalog of d as the app reads it: names in the locale's language, pictures only when asked for. */
    String catalog(Descriptor d, String locale, boolean pictures, long size) throws Exception {
        Document doc = (Document) catalogs.get(d.file).cloneNode(true);
        String lang = locale == null ? "" : locale.split("[_-]")[0];
        for (Element name : all(doc, "name")) {
            for (Element label : children(name, "local-label"))
                if (lang.equalsIgnoreCase(text(label, "country"))) {
                    Element t = child(name, "text");
                    if (t == null) name.appendChild(t = doc.createElement("text"));
                    t.setTextContent(text(label, "text"));
                }
        }
        if (!pictures)
            for (Element p : all(doc, "picture")) if (child(p, "picture") != null) p.getParentNode().removeChild(p);
        Element root = doc.getDocumentElement();
        root.appendChild(doc.importNode(parse("<descriptor>" + descriptorBody(d, d.status, true, size) + "</descriptor>"), true));
        return write(root);
    }

    /** The inner elements of a catalog-descriptor (database/models/CatalogDescriptor). */
    static String descriptorBody(Descriptor d, String status, boolean connected, long size) {
        return el("name", d.name) + "<description>" + el("text", d.id) + "</description>" + el("catalog-size", size)
                + el("created", d.modified) + el("identifier", d.id) + el("last-updated", d.modified) + el("status", status)
                + "<vehicle-type>" + el("business-key", d.key) + el("brand", d.brand) + "</vehicle-type>" + el("connected", connected);
    }

    /** Replaces each picture's "shape rrggbb" text by a Base64 PNG of that shape with its hotspots outlined. */
    private static Document drawPictures(Document doc) throws Exception {
        for (Element p : all(doc, "picture")) {
            Element spec = child(p, "picture");
            if (spec == null) continue;
            int w = Integer.parseInt(text(p, "width")), h = Integer.parseInt(text(p, "height")), m = Math.min(w, h) / 8;
            String[] s = spec.getTextContent().trim().split("\\s+");
            BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, w, h);
            g.setColor(new Color(Integer.parseInt(s[1], 16)));
            switch (s[0]) {
                case "circle" -> g.fillOval(m, m, w - 2 * m, h - 2 * m);
                case "triangle" -> g.fillPolygon(new int[]{w / 2, w - m, m}, new int[]{m, h - m, h - m}, 3);
                case "diamond" -> g.fillPolygon(new int[]{w / 2, w - m, w / 2, m}, new int[]{m, h / 2, h - m, h / 2}, 4);
                default -> g.fillRect(m, m, w - 2 * m, h - 2 * m);
            }
            g.setColor(Color.BLACK);
            for (Element hs : children(p, "hotspots"))
                g.drawRect(num(hs, "x"), num(hs, "y"), num(hs, "width"), num(hs, "height"));
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(img, "png", png);
            spec.setTextContent(Base64.getEncoder().encodeToString(png.toByteArray()));
        }
        return doc;
    }

    private static int num(Element e, String name) { return (int) Double.parseDouble(text(e, name)); }

    private static List<String[]> rows(Path file, int columns) throws Exception {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(file)) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] f = line.split(";", -1);
            if (f.length != columns) throw new IllegalArgumentException(file + ": " + columns + " columns expected: " + line);
            for (int i = 0; i < f.length; i++) f[i] = f[i].trim();
            rows.add(f);
        }
        return rows;
    }

    private static List<String> list(String s) {
        List<String> l = new ArrayList<>();
        for (String x : s.split(",")) if (!x.isBlank()) l.add(x.trim());
        return l;
    }

    // --- XML helpers ---

    static Element parse(String xml) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        return f.newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
    }

    static String write(Node node) throws Exception {
        var t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        StringWriter w = new StringWriter();
        t.transform(new DOMSource(node), new StreamResult(w));
        return w.toString();
    }

    static Element child(Element e, String name) {
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element c && c.getTagName().equals(name)) return c;
        return null;
    }

    static List<Element> children(Element e, String name) {
        List<Element> l = new ArrayList<>();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element c && c.getTagName().equals(name)) l.add(c);
        return l;
    }

    private static List<Element> all(Document doc, String name) {
        var nodes = doc.getElementsByTagName(name);
        List<Element> l = new ArrayList<>();
        for (int i = 0; i < nodes.getLength(); i++) l.add((Element) nodes.item(i));
        return l;
    }

    /** Trimmed text at a path of child names ("credentials/user"), or null when absent or empty. */
    static String text(Element e, String path) {
        for (String name : path.split("/")) if (e == null || (e = child(e, name)) == null) return null;
        String s = e.getTextContent().trim();
        return s.isEmpty() ? null : s;
    }

    static String el(String name, Object value) {
        return value == null ? "" : "<" + name + ">" + esc(String.valueOf(value)) + "</" + name + ">";
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
