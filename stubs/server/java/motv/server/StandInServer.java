// Stand-in for the app's backend: https on loopback (JDK HttpsServer, certificate made at start with okhttp-tls),
// state in memory seeded from stubs/server/data.json, answers in the client's {code, msg, data} envelope.
package motv.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.BiConsumer;

import javax.imageio.ImageIO;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

public final class StandInServer {
    /** One line per module area; a module adds its own class here. */
    static final List<BiConsumer<Router, Store>> MODULES = List.of(
            AppEndpoints::register,
            MessageEndpoints::register,
            UserEndpoints::register,
            PassportEndpoints::register,
            MineEndpoints::register,
            TicketEndpoints::register,
            PlayerEndpoints::register,
            HallEndpoints::register,
            RoomEndpoints::register,
            SocialEndpoints::register,
            CommunityEndpoints::register,
            LibsEndpoints::register);

    public static final String DEFAULT_DATA = "stubs/server/data.json";

    private final HttpsServer server;
    /** The same handlers over plain http on loopback, for the OSS SDK, which takes no https endpoint whose host is an IP. */
    private final HttpServer plain;
    private final HeldCertificate certificate;
    private final Router router = new Router();
    public final Store store;
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());

    private StandInServer(int port, String dataFile) throws IOException {
        store = new Store(JsonParser.parseString(Files.readString(Paths.get(dataFile))).getAsJsonObject());
        for (BiConsumer<Router, Store> m : MODULES) m.accept(router, store);
        certificate = new HeldCertificate.Builder().commonName("stand-in")
                .addSubjectAlternativeName("127.0.0.1").addSubjectAlternativeName("localhost").build();
        HandshakeCertificates serverCerts = new HandshakeCertificates.Builder().heldCertificate(certificate).build();
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(serverCerts.sslContext()));
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::serve);
        server.start();
        plain = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        plain.setExecutor(server.getExecutor());
        plain.createContext("/", this::serve);
        plain.start();
        store.baseUrl = "https://" + host();
    }

    /** Starts on a free port with the data file at stubs/server/data.json (or -Dstandin.data). */
    public static StandInServer start() throws IOException {
        return start(0, System.getProperty("standin.data", DEFAULT_DATA));
    }

    public static StandInServer start(int port, String dataFile) throws IOException {
        return new StandInServer(port, dataFile);
    }

    /** host:port, the value for UrlHub's host. */
    public String host() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    /** The value for the app's OSS endpoint setting (UrlHub.setOssEndpoint): this server over plain http. */
    public String ossEndpoint() {
        return "http://127.0.0.1:" + plain.getAddress().getPort();
    }

    public String url() {
        return store.baseUrl;
    }

    public HeldCertificate certificate() {
        return certificate;
    }

    /** Paths answered so far, in order ("GET /app/config 0"). */
    public List<String> requests() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    /** The last SMS code sent to this phone by any stand-in server in this JVM, or null. */
    public static String lastSmsCode(String mobile) {
        return Store.SMS_INBOX.get(mobile);
    }

    public void stop() {
        server.stop(0);
        plain.stop(0);
    }

    /**
     * Makes this JVM trust the server's certificate alongside the JDK's own authorities: a trust store file
     * named by javax.net.ssl.trustStore (read by every default TrustManagerFactory, so by OkHttp's default
     * client too), the default SSLContext and HttpsURLConnection's default factory.
     */
    public StandInServer trustInstall() throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        ks.load(null, null);
        File cacerts = new File(System.getProperty("java.home"), "lib/security/cacerts");
        if (cacerts.exists()) {
            KeyStore jdk = KeyStore.getInstance(KeyStore.getDefaultType());
            try (InputStream in = Files.newInputStream(cacerts.toPath())) {
                jdk.load(in, null);
            }
            for (Enumeration<String> e = jdk.aliases(); e.hasMoreElements(); ) {
                String a = e.nextElement();
                Certificate c = jdk.getCertificate(a);
                if (c != null) ks.setCertificateEntry(a, c);
            }
        }
        ks.setCertificateEntry("stand-in-" + server.getAddress().getPort(), certificate.certificate());
        File f = File.createTempFile("stand-in-trust", ".p12");
        f.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(f)) {
            ks.store(out, "changeit".toCharArray());
        }
        System.setProperty("javax.net.ssl.trustStore", f.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(ks);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(null, tmf.getTrustManagers(), null);
        SSLContext.setDefault(ctx);
        HttpsURLConnection.setDefaultSSLSocketFactory(ctx.getSocketFactory());
        return this;
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try (InputStream in = ex.getRequestBody()) {
            byte[] raw = in.readAllBytes();
            String body = new String(raw, StandardCharsets.UTF_8);
            CommunityEndpoints.Upload object = "GET".equals(ex.getRequestMethod()) ? CommunityEndpoints.object(store, path) : null;
            if (path.startsWith("/static/") || object != null) {
                log.add(ex.getRequestMethod() + " " + path + " 200");
                Map.Entry<String, byte[]> file = object != null ? Map.entry(object.type, object.bytes) : AppEndpoints.staticFile(store, path);
                if (file != null) send(ex, 200, file.getKey(), file.getValue());
                else send(ex, 200, "image/png", image(path));
                return;
            }
            byte[] playlist = PlayerEndpoints.playlist(store, path);
            if (playlist != null) {
                log.add(ex.getRequestMethod() + " " + path + " 200");
                send(ex, 200, "application/vnd.apple.mpegurl", playlist);
                return;
            }
            if (!router.has(path)) {
                log.add(ex.getRequestMethod() + " " + path + " 404");
                System.err.println("[stand-in] no handler for " + path);
                JsonObject o = new JsonObject();
                o.addProperty("code", 404);
                o.addProperty("msg", "no such endpoint: " + path);
                send(ex, 404, "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req r = new Req(ex.getRequestMethod(), path, ex.getRequestURI().getRawQuery(), ex.getRequestHeaders(), body, raw, store);
            JsonObject out = router.dispatch(r);
            log.add(ex.getRequestMethod() + " " + path + " " + out.get("code"));
            if (Boolean.getBoolean("standin.log")) System.out.println("[stand-in] " + path + " " + r.params + " -> " + out);
            send(ex, 200, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            log.add(ex.getRequestMethod() + " " + path + " 500");
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A small picture whose colour follows from its name, for the image paths in the data file. */
    private static byte[] image(String path) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = path.hashCode() & 0xFFFFFF;
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, (x < 8 || y < 8) ? rgb >> 2 & 0x3F3F3F : rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        String data = args.length > 1 ? args[1] : System.getProperty("standin.data", DEFAULT_DATA);
        StandInServer s = start(port, data);
        System.out.println("stand-in server: " + s.url() + "  (UrlHub host: " + s.host() + ", OSS endpoint: " + s.ossEndpoint() + ")");
        System.out.println(s.certificate().certificatePem());
        Thread.currentThread().join();
    }
}
