// Stand-in for the app's backend (api.service/carservice/autocare/carcare/autoservice.example): a small
// working replacement on the JDK HttpServer (127.0.0.1:80) and HttpsServer (:443), routing on the path only.
// State lives in memory (Data), seeded from stubs/server/seed.json; the endpoints are in Routes.
package stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public final class StandInServer {
    static final String APK = "application/vnd.android.package-archive";
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");
    private static final Pattern PART_NAME = Pattern.compile("; name=\"([^\"]*)\"");
    private static final Pattern SECRET = Pattern.compile("token|pass", Pattern.CASE_INSENSITIVE);
    private static Data data;
    private static boolean started;
    /** Paths of the requests since the last reset that sent a token or a password over plain http. */
    public static final java.util.Set<String> plain = java.util.concurrent.ConcurrentHashMap.newKeySet();
    /** Paths that answer an empty page (as a failing gateway may) until the next reset; the tests set them. */
    public static final java.util.Set<String> empty = java.util.concurrent.ConcurrentHashMap.newKeySet();

    /** A non-JSON reply (image, apk). */
    record Raw(String type, byte[] bytes) { }

    /** Starts both servers once per JVM (class loader); http only when the keystore file is missing. */
    public static synchronized void start() {
        if (started) return;
        reset();
        // threads inherit the daemon flag, so the servers' dispatcher threads are made by a daemon thread
        Exception[] failure = new Exception[1];
        Thread t = new Thread(() -> {
            try {
                bind();
            } catch (Exception e) {
                failure[0] = e;
            }
        });
        t.setDaemon(true);
        t.start();
        try {
            t.join();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        if (failure[0] != null) throw new IllegalStateException("stand-in server did not start", failure[0]);
        started = true;
    }

    /** Fresh state from the seed. */
    public static synchronized void reset() {
        plain.clear();
        empty.clear();
        try {
            data = Data.load(System.getProperty("stubserver.seed", "stubs/server/seed.json"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static synchronized Data data() {
        return data;
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("stand-in server running on 127.0.0.1");
        Thread.currentThread().join();
    }

    private static void bind() throws Exception {
        ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        http.createContext("/", StandInServer::handle);
        http.setExecutor(pool);
        http.start();
        File store = new File(System.getProperty("stubserver.keystore", "target/stub-server.p12"));
        if (!store.isFile()) {
            System.err.println("stand-in server: no keystore " + store + ", https not started");
            return;
        }
        char[] password = System.getProperty("stubserver.password", "changeit").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", StandInServer::handle);
        https.setExecutor(pool);
        https.start();
    }

    /** Merges query and body parameters (a key without "=" maps to null) and answers the route's reply. */
    private static void handle(HttpExchange x) throws IOException {
        try {
            Map<String, String> params = new HashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            form(x.getRequestURI().getRawQuery(), params);
            byte[] body = x.getRequestBody().readAllBytes();
            String type = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/form-data")) multipart(body, type, params, files);
            else form(new String(body, UTF_8), params);
            if (!(x instanceof HttpsExchange) && params.keySet().stream().anyMatch(SECRET.asPredicate())) {
                plain.add(x.getRequestURI().getPath());
            }
            Object reply;
            synchronized (StandInServer.class) {
                try {
                    reply = empty.contains(x.getRequestURI().getPath()) ? ""
                            : Routes.route(data, x.getRequestURI().getPath(), params, files);
                } catch (Routes.Fail f) {
                    reply = Routes.st(f.status);
                }
            }
            send(x, reply);
        } catch (Exception e) {
            e.printStackTrace();
            x.sendResponseHeaders(500, -1);
        } finally {
            x.close();
        }
    }

    private static void form(String s, Map<String, String> into) {
        if (s == null) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            into.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), UTF_8),
                    i < 0 ? null : URLDecoder.decode(pair.substring(i + 1), UTF_8));
        }
    }

    private static void multipart(byte[] body, String type, Map<String, String> into, Map<String, byte[]> files) {
        String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+).*", "$1");
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) continue;
            String head = part.substring(0, end);
            byte[] value = part.substring(end + 4, part.length() - 2).getBytes(ISO_8859_1);
            Matcher name = PART_NAME.matcher(head);
            if (!name.find()) continue;
            if (head.contains("filename=")) files.put(name.group(1), value);
            else into.put(name.group(1), new String(value, UTF_8));
        }
    }

    private static void send(HttpExchange x, Object reply) throws IOException {
        int code = 200;
        String type = "application/json; charset=utf-8";
        byte[] bytes;
        if (reply == null) {
            code = 404;
            bytes = new Gson().toJson(Routes.st(-1)).getBytes(UTF_8);
        } else if (reply instanceof Raw raw) {
            type = raw.type();
            bytes = raw.bytes();
        } else if (reply instanceof String html) {
            type = "text/html; charset=utf-8";
            bytes = html.getBytes(UTF_8);
        } else {
            bytes = new Gson().toJson(reply).getBytes(UTF_8);
        }
        if (APK.equals(type)) {
            // resumable download: a range past the end gets the whole file (never 416)
            x.getResponseHeaders().set("Accept-Ranges", "bytes");
            Matcher m = RANGE.matcher(String.valueOf(x.getRequestHeaders().getFirst("Range")));
            // Only the forms "bytes=N-" and "bytes=N-M" match. A suffix range such as "bytes=-500"
            // gets the whole file with 200 instead of the last bytes that HTTP gives it. Of
            // several ranges, only the first is served, as a single 206 part.
            if (m.find() && Long.parseLong(m.group(1)) < bytes.length) {
                int from = Integer.parseInt(m.group(1));
                int to = m.group(2).isEmpty() ? bytes.length - 1 : Math.min(Integer.parseInt(m.group(2)), bytes.length - 1);
                x.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
                bytes = Arrays.copyOfRange(bytes, from, to + 1);
                code = 206;
            }
        }
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, bytes.length);
        x.getResponseBody().write(bytes);
    }

    /** A solid-shape PNG: an orange disc for avatars, a dark square on white for QR codes. */
    static Raw png(String kind) throws IOException {
        Color c = switch (kind) {
            case "avatar" -> new Color(0xFF6633);
            case "qr" -> Color.BLACK;
            case "alipay" -> new Color(0x1677FF);
            case "weixin" -> new Color(0x07C160);
            default -> null;
        };
        if (c == null) return null;
        BufferedImage img = new BufferedImage(160, 160, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        if (kind.equals("avatar")) {
            g.setColor(c);
            g.fillOval(0, 0, 160, 160);
        } else {
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, 160, 160);
            g.setColor(c);
            g.fillRect(16, 16, 128, 128);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new Raw("image/png", out.toByteArray());
    }

    /** A zip (apk-like) package of a few KB for that version. */
    static Raw apk(int version) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] filler = new byte[4096];
        new Random(version).nextBytes(filler);
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (String name : new String[] {"AndroidManifest.xml", "classes.dex"}) {
                ZipEntry e = new ZipEntry(name);
                e.setTime(1704067200000L); // fixed, so that every request (and a resumed one) gets the same bytes
                zip.putNextEntry(e);
                zip.write(name.equals("classes.dex") ? filler : ("package=com.meldalio.artificer versionCode=" + version).getBytes(UTF_8));
            }
        }
        return new Raw(APK, out.toByteArray());
    }
}
