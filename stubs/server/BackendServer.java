// Stand-in for the app's backend (not served here): a small HTTP server on 127.0.0.1 that answers
// the paths of the app's RetrofitService (GET with query parameters, POST form-urlencoded) with
// the envelope {code, msg, data}, knows the caller by the "userid" header and keeps its state in
// memory, seeded from server/seed.json (Store). Api computes each reply from the request and that
// state: accounts with SMS codes (printed as "[sms] <phone>: <code>"), profiles, follows, posts,
// chat history (relayed live through the RTM stand-in), gifts and coins, tasks, sign-in, unpaid
// orders. It also holds media: PUT <media base><key> stores the bytes, GET serves them back, and
// the seed's relative "seed/..." paths are served as generated placeholders. The update check
// "User/appversion" answers with the seed's version in the form CustomUpdateParser reads.
package server;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class BackendServer {
    private static HttpServer server;
    private static Store store;
    private static final Map<String, byte[]> MEDIA = new ConcurrentHashMap<>();
    private static final Map<String, String> MEDIA_TYPES = new ConcurrentHashMap<>();

    private BackendServer() {
    }

    /**
     * Starts the server once per JVM on a free port of 127.0.0.1, points the system properties
     * teachat.api.base and teachat.media.base at it and returns the API base.
     */
    public static synchronized String start() {
        if (server == null) {
            if (store == null) store = new Store();
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException("cannot open the backend stand-in's port", e);
            }
            server.createContext("/", BackendServer::handle);
            server.setExecutor(Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "backend-stand-in");
                t.setDaemon(true);
                return t;
            }));
            server.start();
        }
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty("teachat.api.base", base);
        System.setProperty("teachat.media.base", base + "media/");
        return base;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Drops every change: the state is loaded from the seed again and uploads are forgotten. */
    public static synchronized void reset() {
        store = new Store();
        MEDIA.clear();
        MEDIA_TYPES.clear();
    }

    /** The last login code sent to the phone and not yet used, or null. */
    public static synchronized String codeFor(String phone) {
        String[] sent = store == null ? null : store.codes.get(phone);
        return sent == null ? null : sent[0];
    }

    public static void main(String[] args) throws InterruptedException {
        System.out.println("backend stand-in at " + start() + " (media at " + System.getProperty("teachat.media.base") + ")");
        Thread.currentThread().join();
    }

    private static final java.util.concurrent.atomic.AtomicInteger BUSY = new java.util.concurrent.atomic.AtomicInteger();
    private static volatile long lastAnswer;

    /**
     * Whether a request is being answered or one was answered within the last given milliseconds:
     * a host waiting for the app's replies to arrive asks this.
     */
    public static boolean busy(long withinMs) {
        return BUSY.get() > 0 || System.currentTimeMillis() - lastAnswer < withinMs;
    }

    private static void handle(HttpExchange ex) throws IOException {
        BUSY.incrementAndGet();
        try {
            answer(ex);
        } finally {
            lastAnswer = System.currentTimeMillis();
            BUSY.decrementAndGet();
        }
    }

    private static void answer(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            String method = ex.getRequestMethod();
            if (path.startsWith("media/")) {
                media(ex, method, path.substring(6));
                return;
            }
            byte[] body = readAll(ex.getRequestBody());
            Map<String, String> params = new LinkedHashMap<>();
            parse(ex.getRequestURI().getRawQuery(), params);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8), params);
            }
            Object reply;
            List<String[]> relays;
            synchronized (BackendServer.class) {
                if (store == null) store = new Store();
                if (path.equals("User/appversion")) {
                    reply = version();
                } else {
                    Api.Reply r = new Api(store, params, store.user(ex.getRequestHeaders().getFirst("userid"))).call(path);
                    Map<String, Object> env = new LinkedHashMap<>();
                    env.put("code", r.code);
                    env.put("msg", r.msg);
                    env.put("data", r.data);
                    reply = env;
                }
                relays = new ArrayList<>(store.outbox);
                store.outbox.clear();
            }
            // outside the lock: a client's listener may call the server again
            Store.deliver(relays);
            send(ex, 200, "application/json; charset=utf-8",
                    new GsonBuilder().serializeNulls().disableHtmlEscaping().create().toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The update check's reply: {code, info, data} with the seed's version. */
    private static Map<String, Object> version() {
        JsonObject v = store.seed.getAsJsonObject("version").deepCopy();
        v.addProperty("downloadurl", System.getProperty("teachat.media.base") + Store.str(v, "downloadurl"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 0);
        m.put("info", "");
        m.put("data", v);
        return m;
    }

    private static void media(HttpExchange ex, String method, String key) throws IOException {
        if (method.equals("PUT") || method.equals("POST")) {
            byte[] bytes = readAll(ex.getRequestBody());
            if (key.isEmpty() || key.endsWith("/")) {
                send(ex, 400, "text/plain", "no object key".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            MEDIA.put(key, bytes);
            MEDIA_TYPES.put(key, type == null ? "application/octet-stream" : type);
            send(ex, 200, "text/plain", new byte[0]);
            return;
        }
        byte[] bytes = MEDIA.get(key);
        String type = MEDIA_TYPES.getOrDefault(key, "application/octet-stream");
        if (bytes == null && key.startsWith("seed/")) {
            boolean audio = key.endsWith(".wav");
            bytes = audio ? silence() : placeholder(key);
            type = audio ? "audio/wav" : "image/png";
        }
        if (bytes == null) {
            send(ex, 404, "text/plain", "no such media".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, type, method.equals("HEAD") ? null : bytes);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body == null || body.length == 0 ? -1 : body.length);
        if (body != null && body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }

    private static void parse(String raw, Map<String, String> into) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** A 64x64 PNG of one colour picked from the key, so different seed pictures differ. */
    static byte[] placeholder(String key) {
        int rgb = key.hashCode() & 0x7f7f7f | 0x606060, size = 64;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < size; y++) {
                z.write(0);
                for (int x = 0; x < size; x++) {
                    z.write(rgb >> 16);
                    z.write(rgb >> 8);
                    z.write(rgb);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(png, "IDAT", raw.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array(), 0, 4);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array(), 0, 4);
    }

    /** One second of 8 kHz 8-bit mono silence as WAV (the seed's voice clips). */
    static byte[] silence() {
        int n = 8000;
        ByteBuffer b = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + n).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(n);
        for (int i = 0; i < n; i++) b.put((byte) 0x80);
        return b.array();
    }
}
