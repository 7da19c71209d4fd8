// Stands in for the station's API server, which can't be had: app-load, schedules, news, blog, countries,
// registration with SMS codes, the message bot (welcome, auto-reply/sync, media upload), the close screen and
// the stations' audio streams. A small HTTP server on loopback; the catalogue and texts come from the JSON files
// in this folder (system property "station.backend.data"), everything else is computed and kept in memory.
package backend;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

@SuppressWarnings("unchecked")
public class StationBackend {

    static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).disableHtmlEscaping().create();
    static final String KEY = System.getProperty("station.api.key", "YOUR_API_KEY");
    static final Path DATA = Path.of(System.getProperty("station.backend.data", "stubs/backend"));
    /** MPEG-1 Layer III, 128 kbps, 44.1 kHz: 417-byte frames, 16000 bytes a second. */
    static final int FRAME = 417, BYTES_PER_SECOND = 16000, METAINT = 16000;
    static final Random RANDOM = new Random();
    static final Map<String, String> OTP = new ConcurrentHashMap<>();
    static final Set<String> VERIFIED = ConcurrentHashMap.newKeySet();
    static final Map<String, Map<String, Object>> USERS = new ConcurrentHashMap<>();
    static final Map<String, byte[]> MEDIA = new ConcurrentHashMap<>();
    static final Set<String> WELCOMED = ConcurrentHashMap.newKeySet();
    static final List<String[]> OUTBOX = Collections.synchronizedList(new ArrayList<>());

    private HttpServer server;
    private ExecutorService pool;

    public static void main(String[] args) throws IOException {
        int port = new StationBackend().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Station backend on http://127.0.0.1:" + port + "/");
    }

    /** Starts on 127.0.0.1:port (0 = a free port) and returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "station-backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
        return getPort();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The last SMS (with its 4-digit code) the stand-in SMS gateway sent to this number, or null. */
    public static String lastSms(String mobile) {
        synchronized (OUTBOX) {
            for (int i = OUTBOX.size() - 1; i >= 0; i--) if (OUTBOX.get(i)[0].equals(mobile)) return OUTBOX.get(i)[1];
        }
        return null;
    }

    private void handle(HttpExchange x) throws IOException {
        String base = "http://" + x.getRequestHeaders().getFirst("Host") + "/";
        try {
            String path = x.getRequestURI().getPath().substring(1);
            Map<String, String> q = query(x.getRequestURI().getRawQuery());
            if (path.startsWith("stream/")) {
                stream(x, path.substring(7));
                return;
            }
            if (path.startsWith("media/") || path.startsWith("img/")) {
                file(x, path);
                return;
            }
            if (!KEY.equals(x.getRequestHeaders().getFirst("x-api-key"))) throw new Fail(401, "Invalid API key");
            Object answer = switch (path) {
                case "app-load" -> appLoad(x, q);
                case "schedule" -> counted(x, "results", ((Map<String, Object>) data("schedules.json")).get(q.get("station_id")));
                case "news" -> counted(x, "posts", news(q.get("cat_id")));
                case "news/detail" -> newsInDetail(q.get("post_id"));
                case "blog" -> counted(x, "posts", ((Map<String, Object>) data("blog.json")).get(q.get("slug")));
                case "countries" -> data("countries.json");
                case "chat/is-registered" -> isRegistered(body(x));
                case "sms/send" -> sendSms(body(x));
                case "sms/verify" -> verifyOtp(body(x));
                case "register" -> register(body(x));
                case "message-bot/welcome-message" -> welcome(q);
                case "message-bot/auto-reply-or-sync" -> autoReplyOrSync(body(x));
                case "message-bot/media-upload" -> upload(x);
                case "close" -> close(q.get("station_id"));
                default -> throw new Fail(404, "No such endpoint: " + path);
            };
            send(x, 200, answer, base);
        } catch (Fail f) {
            send(x, f.code, Map.of("statusCode", f.code, "message", f.getMessage()), base);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(x, 500, Map.of("statusCode", 500, "message", String.valueOf(e)), base);
        }
    }

    private Object appLoad(HttpExchange x, Map<String, String> q) {
        Map<String, Object> d = data("stations.json");
        if (!d.get("uuid").equals(q.get("station_id"))) throw new Fail(404, "Unknown station " + q.get("station_id"));
        return Map.of("stations", d.get("stations"), "has_event", d.get("has_event"),
                "is_allowed", allowed(x.getRemoteAddress().getAddress()));
    }

    /** Allow-list (system property "station.backend.allow"): "loopback" or address prefixes, comma-separated. */
    static boolean allowed(InetAddress a) {
        for (String e : System.getProperty("station.backend.allow", "loopback").split(",")) {
            String s = e.trim();
            if (s.equals("loopback") ? a.isLoopbackAddress() : !s.isEmpty() && a.getHostAddress().startsWith(s)) return true;
        }
        return false;
    }

    private static Object counted(HttpExchange x, String key, Object list) {
        if (list == null) throw new Fail(404, "Not found");
        x.getResponseHeaders().set("x-num-of-record", String.valueOf(((List<?>) list).size()));
        return Map.of(key, list);
    }

    private static List<Map<String, Object>> news(String catId) {
        List<Map<String, Object>> posts = new ArrayList<>();
        for (Map<String, Object> p : (List<Map<String, Object>>) data("news.json")) {
            if (String.valueOf(p.get("cat_id")).equals(catId))
                posts.add(Map.of("id", p.get("id"), "cat_id", p.get("cat_id"), "image", p.get("image"), "title", p.get("title")));
        }
        return posts;
    }

    private static Object newsInDetail(String postId) {
        for (Map<String, Object> p : (List<Map<String, Object>>) data("news.json")) {
            if (String.valueOf(p.get("id")).equals(postId))
                return Map.of("post", Map.of("content_html", p.get("content_html"), "url", p.get("url")));
        }
        throw new Fail(404, "No post " + postId);
    }

    private static Object isRegistered(Map<String, Object> b) {
        Map<String, Object> u = USERS.get(String.valueOf(b.get("mobileNumber")));
        Map<String, Object> r = new HashMap<>(Map.of("status", true, "isRegisterd", u != null));
        if (u != null) {
            r.put("user_doc_id", u.get("userDocId"));
            r.put("subscriptions", u.get("subscriptions"));
            r.put("isSameDevice", Objects.equals(u.get("deviceId"), b.get("deviceId")));
        }
        return r;
    }

    private static Object sendSms(Map<String, Object> b) {
        String mobile = (String) b.get("mobileNo");
        if (mobile == null) throw new Fail(400, "mobileNo missing");
        String code = String.format("%04d", RANDOM.nextInt(10000));
        OTP.put(mobile, code);
        String text = b.get("smsHeader") + ": " + code + " is your " + b.get("stationName") + " verification code";
        OUTBOX.add(new String[]{mobile, text});
        System.out.println("SMS to " + mobile + ": " + text);
        return Map.of();
    }

    private static Object verifyOtp(Map<String, Object> b) {
        String mobile = String.valueOf(b.get("mobileNo"));
        boolean ok = b.get("code") instanceof Number n && String.format("%04d", n.longValue()).equals(OTP.get(mobile));
        if (ok) {
            OTP.remove(mobile);
            VERIFIED.add(mobile);
        }
        return Map.of("statusCode", ok ? 200 : 401, "message", ok ? "Number verified" : "Invalid code");
    }

    private static Object register(Map<String, Object> b) {
        String mobile = String.valueOf(b.get("mobileNumber"));
        if (!VERIFIED.contains(mobile)) return Map.of("statusCode", 403, "message", "Number not verified");
        Map<String, Object> old = USERS.get(mobile);
        List<Object> subs = old == null ? new ArrayList<>() : new ArrayList<>((List<Object>) old.get("subscriptions"));
        if (b.get("appType") != null && !subs.contains(b.get("appType"))) subs.add(b.get("appType"));
        b.put("subscriptions", subs);
        USERS.put(mobile, b);
        return Map.of("statusCode", 200, "message", "Registered");
    }

    /** Each user (number and document id) is welcomed once per station; status false after that. */
    private static Object welcome(Map<String, String> q) {
        Map<String, Object> m = (Map<String, Object>) ((Map<String, Object>) data("welcome.json")).get(q.get("station_id"));
        if (m == null || !WELCOMED.add(q.get("station_id") + " " + q.get("mobile") + " " + q.get("user_doc_id"))) return Map.of("status", false);
        Map<String, Object> u = USERS.get(String.valueOf(q.get("mobile")));
        m.put("text_message", String.valueOf(m.get("text_message")).replace("{name}", u == null ? "there" : String.valueOf(u.get("name"))));
        m.put("status", true);
        return m;
    }

    /** Marks the message's Firestore document synced and answers with the first matching reply rule. */
    private static Object autoReplyOrSync(Map<String, Object> b) {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        boolean synced;
        try {
            synced = FirebaseFirestore.getInstance().collection("stations").document(String.valueOf(b.get("slug")))
                    .collection("users").document(String.valueOf(b.get("userDocId")))
                    .collection("messages").document(String.valueOf(b.get("docId")))
                    .update(new HashMap<>(Map.of("syncAt", now))).isSuccessful();
        } catch (IllegalArgumentException e) {
            throw new Fail(400, e.getMessage());
        }
        if (!synced) throw new Fail(404, "No message " + b.get("docId"));
        String text = String.valueOf(b.get("msgText")).toLowerCase();
        List<Map<String, Object>> rules = (List<Map<String, Object>>) ((Map<String, Object>) data("replies.json")).get(b.get("slug"));
        for (Map<String, Object> rule : rules == null ? List.<Map<String, Object>>of() : rules) {
            List<Object> words = (List<Object>) rule.get("keywords");
            if (words == null || words.stream().anyMatch(w -> text.contains(String.valueOf(w)))) {
                Map<String, Object> reply = (Map<String, Object>) rule.get("reply");
                reply.put("uuid", UUID.randomUUID().toString());
                return Map.of("status", true, "reply", reply);
            }
        }
        return Map.of("status", true);
    }

    /** Multipart: a "slug" part and file parts image + image_thumbnail or video + videoThumbnail. */
    private static Object upload(HttpExchange x) throws IOException {
        String type = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
        if (!type.contains("boundary=")) throw new Fail(400, "Multipart body expected");
        String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        Map<String, String> urls = new HashMap<>();
        for (String part : new String(x.getRequestBody().readAllBytes(), ISO_8859_1).split(Pattern.quote("--" + boundary))) {
            int h = part.indexOf("\r\n\r\n");
            Matcher m = Pattern.compile("name=\"([^\"]*)\"; filename=\"([^\"]*)\"").matcher(h < 0 ? "" : part.substring(0, h));
            if (!m.find()) continue;
            String id = UUID.randomUUID() + "-" + m.group(2).replaceAll("[^A-Za-z0-9._-]", "_");
            MEDIA.put(id, part.substring(h + 4, part.length() - 2).getBytes(ISO_8859_1));
            urls.put(m.group(1), "{base}media/" + id);
        }
        String media = urls.getOrDefault("image", urls.get("video"));
        if (media == null) throw new Fail(400, "No image or video file part");
        Map<String, Object> r = new HashMap<>();
        r.put("mediaUrl", media);
        r.put("thumbnailUrl", urls.getOrDefault("image_thumbnail", urls.get("videoThumbnail")));
        return r;
    }

    private static Object close(String stationId) {
        Map<String, Object> c = (Map<String, Object>) ((Map<String, Object>) data("close.json")).get(stationId);
        if (c == null) throw new Fail(404, "Unknown station " + stationId);
        c.put("statusCode", 200);
        return c;
    }

    /** Uploaded files by id, and img/NAME: a plain PNG whose colour comes from the name. */
    private static void file(HttpExchange x, String path) throws IOException {
        byte[] b = path.startsWith("media/") ? MEDIA.get(path.substring(6)) : null;
        if (path.startsWith("img/")) {
            BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
            Arrays.fill(((DataBufferInt) img.getRaster().getDataBuffer()).getData(), path.hashCode() & 0xFFFFFF);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            b = out.toByteArray();
        }
        if (b == null) throw new Fail(404, "No file " + path);
        String type = URLConnection.guessContentTypeFromName(path);
        x.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        x.sendResponseHeaders(200, b.length);
        try (OutputStream o = x.getResponseBody()) {
            o.write(b);
        }
    }

    /** Endless silent MP3 at about real time; with "Icy-MetaData: 1", a StreamTitle block every METAINT bytes. */
    private static void stream(HttpExchange x, String slug) throws IOException {
        Map<String, Object> station = null;
        for (Map<String, Object> s : (List<Map<String, Object>>) ((Map<String, Object>) data("stations.json")).get("stations"))
            if (slug.equals(s.get("slug"))) station = s;
        if (station == null) throw new Fail(404, "No stream " + slug);
        boolean icy = "1".equals(x.getRequestHeaders().getFirst("Icy-MetaData"));
        x.getResponseHeaders().set("Content-Type", "audio/mpeg");
        x.getResponseHeaders().set("icy-name", String.valueOf(station.get("name")));
        if (icy) x.getResponseHeaders().set("icy-metaint", String.valueOf(METAINT));
        x.sendResponseHeaders(200, 0);
        byte[] frame = new byte[FRAME];
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xFB;
        frame[2] = (byte) 0x90;
        frame[3] = 0x64;
        long start = System.currentTimeMillis(), sent = 0;
        int pos = 0, untilMeta = METAINT;
        try (OutputStream out = x.getResponseBody()) {
            while (true) {
                int n = Math.min(FRAME - pos, icy ? untilMeta : FRAME);
                out.write(frame, pos, n);
                pos = (pos + n) % FRAME;
                sent += n;
                if (icy && (untilMeta -= n) == 0) {
                    byte[] t = ("StreamTitle='" + nowPlaying(station) + "';").getBytes(UTF_8);
                    byte[] meta = new byte[1 + (t.length + 15) / 16 * 16];
                    meta[0] = (byte) ((t.length + 15) / 16);
                    System.arraycopy(t, 0, meta, 1, t.length);
                    out.write(meta);
                    untilMeta = METAINT;
                }
                long ahead = sent * 1000 / BYTES_PER_SECOND - (System.currentTimeMillis() - start) - 2000;
                if (ahead > 0) Thread.sleep(ahead);
            }
        } catch (IOException | InterruptedException e) {
            // the listener left or the server stopped
        }
    }

    /** "on_air - title" of the station's show whose timing ("HH:mm - HH:mm") holds the current time. */
    static String nowPlaying(Map<String, Object> station) {
        LocalTime time = LocalTime.now();
        int now = time.getHour() * 60 + time.getMinute();
        List<Map<String, Object>> shows = (List<Map<String, Object>>) ((Map<String, Object>) data("schedules.json")).get(String.valueOf(station.get("id")));
        for (Map<String, Object> show : shows == null ? List.<Map<String, Object>>of() : shows) {
            String[] t = String.valueOf(show.get("timing")).split("-");
            int a = minutes(t[0]), b = minutes(t[1]);
            if (a <= b ? now >= a && now < b : now >= a || now < b) return show.get("on_air") + " - " + show.get("title");
        }
        return String.valueOf(station.get("name"));
    }

    private static int minutes(String hhmm) {
        String[] p = hhmm.trim().split(":");
        return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
    }

    static <T> T data(String name) {
        try {
            return (T) GSON.fromJson(Files.readString(DATA.resolve(name)), Object.class);
        } catch (IOException e) {
            throw new IllegalStateException("Backend data file missing: " + DATA.resolve(name), e);
        }
    }

    private static Map<String, Object> body(HttpExchange x) {
        Map<String, Object> b = GSON.fromJson(new InputStreamReader(x.getRequestBody(), UTF_8), Map.class);
        return b == null ? new HashMap<>() : b;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) for (String p : raw.split("&")) {
            int i = p.indexOf('=');
            if (i > 0) q.put(URLDecoder.decode(p.substring(0, i), UTF_8), URLDecoder.decode(p.substring(i + 1), UTF_8));
        }
        return q;
    }

    private static void send(HttpExchange x, int code, Object answer, String base) throws IOException {
        byte[] b = GSON.toJson(answer).replace("{base}", base).getBytes(UTF_8);
        x.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        x.sendResponseHeaders(code, b.length);
        try (OutputStream o = x.getResponseBody()) {
            o.write(b);
        }
    }

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
