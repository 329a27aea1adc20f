/*
 * Stand-in backend for the clinic's servers, which can't be had here. One small server on the JDK's
 * com.sun.net.httpserver, listening on 127.0.0.1 only: HTTPS for the hard-coded bootstrap URL
 * https://config.example/login/beforeLogin and plain HTTP for everything the service-info answer points at
 * (the API prefixes, OSS uploads, images, the update APK) and for the update host update.example (port 80, as the
 * hosts file maps it). Its data lives in memory, seeded from seed.json;
 * it answers in the encodings of the app's OkHttpLoader (styles A-D) and DataUtils' success code.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServer {
    /** The one success code of DataUtils.checkData (body.code of style A, code of styles B-D). */
    static final String OK = "0000000";
    /** A business failure with no code of its own in UserSystemCodeCriterion; the message says what. */
    static final String FAIL = "2000001";
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    /** Service-info key -> path prefix on this server; their endpoints are registered as "prefix/path". */
    static final String[][] PREFIXES = {{"houseKeeperIPPort", "hk"}, {"zyobpmIPPort", "obpm"},
            {"workbenchIPPort", "wb"}, {"patientIPPort", "pt"}, {"loginIPPort", "us"}, {"screenIPPORT", "screen"},
            {"weizhanIPPort", "wz"}, {"dcUsercenterIPPort", "uc"}, {"dosIPPost", "dos"}, {"mosIPPost", "mos"},
            {"myinfoIPPort", "myinfo"}, {"patientMergeIPPort", "merge"}, {"syncIPPort", "sync"},
            {"registerIPPort", "register"}, {"doseRemindIPPort", "dose"}, {"pharmacyIPPort", "pharmacy"},
            {"clinicPadIPPort", "clinicpad"}, {"aiBaseUrl", "ai"}, {"zyAddedService", "added"},
            {"padreportIPPort", "padreport"}, {"clinicLogIPPort", "clinicLog"}, {"userSystemHtmlUrl", "ushtml"},
            {"aiCloudScreenUrl", "aiscreen"}, {"clinicVasMPQrcodeUrl", "vasqr"}, {"zhiyiMallUrl", "mall"},
            {"zhiyiPointsMallUrl", "pmall"}, {"zyshopIPPortServer", "shop"}};

    interface Handler {
        /** Returns the payload (content / data) or throws Fail; may set r.msg for styles B-D. */
        Object handle(Req r) throws Fail;
    }

    static class Fail extends Exception {
        final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }

        Fail(String message) {
            this(FAIL, message);
        }
    }

    /** One call: p is style A's body.param, the JSON body of B/C or the query of D. */
    static class Req {
        final String method, path;
        final JsonObject p;
        String msg = "ok";

        Req(String method, String path, JsonObject p) {
            this.method = method;
            this.path = path;
            this.p = p;
        }

        String s(String key) {
            return str(p, key);
        }

        int i(String key, int def) {
            try {
                return (int) Double.parseDouble(s(key).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** A value the server can't do without: missing or empty is the server's "parameter error". */
        String need(String key) throws Fail {
            String v = s(key);
            if (v.isEmpty()) {
                throw new Fail("2510001", "参数错误，" + key + "不能为空");
            }
            return v;
        }
    }

    final Map<String, Handler> routes = new HashMap<>();
    final JsonObject db;
    final Map<String, String> smsCodes = new HashMap<>();
    /** login token -> userId, userToken -> userId */
    final Map<String, String> tokens = new HashMap<>();
    /** OSS objects and uploads: decoded request path -> {contentType, bytes} */
    final Map<String, Object[]> objects = new LinkedHashMap<>();
    final SecureRandom random = new SecureRandom();
    /** Users (or a clinic) whose login has expired on the server: their enveloped calls answer 2010109 until a token refresh. */
    final Set<String> expired = new HashSet<>();

    /** Lets this user's login expire, as the real server does after a while or a login elsewhere. */
    public synchronized void expireLogin(String userId) {
        expired.add(userId);
    }
    String base;
    String screenBucket = "zy-screen", healthBucket = "zy-healthmanage";
    /** The custom domains of the two buckets (see hosts: both lead to this server). */
    static final String SCREEN_OSS_HOST = "oss-screen.example", HEALTH_OSS_HOST = "oss-healthmanage.example";
    private int seq = 9000;
    private HttpServer http;
    private HttpsServer https;
    private ExecutorService pool;

    StandInServer(JsonObject seed) {
        db = seed;
    }

    /** Starts the stand-in: HTTPS on httpsPort (bootstrap) and HTTP on httpPort (0 = any free port). */
    public static StandInServer start(int httpsPort, int httpPort) throws IOException {
        String seedFile = System.getProperty("standin.seed", "stubs/standin/seed.json");
        JsonObject seed;
        try (InputStreamReader in = new InputStreamReader(new FileInputStream(seedFile), StandardCharsets.UTF_8)) {
            seed = new JsonParser().parse(in).getAsJsonObject();
        }
        StandInServer s = new StandInServer(seed);
        InetAddress lo = InetAddress.getLoopbackAddress();
        s.pool = Executors.newCachedThreadPool();
        s.http = HttpServer.create(new InetSocketAddress(lo, httpPort), 0);
        s.http.createContext("/", s::serve);
        s.http.setExecutor(s.pool);
        s.base = "http://127.0.0.1:" + s.http.getAddress().getPort();
        s.seed(seed);
        Accounts.register(s);
        Housekeeper.register(s);
        Patients.register(s);
        Queue.register(s);
        Screens.register(s);
        Marketing.register(s);
        s.https = HttpsServer.create(new InetSocketAddress(lo, httpsPort), 0);
        s.https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        s.https.createContext("/", s::serve);
        s.https.setExecutor(s.pool);
        s.http.start();
        s.https.start();
        return s;
    }

    public void stop() {
        http.stop(0);
        https.stop(0);
        pool.shutdownNow();
    }

    public int httpPort() {
        return http.getAddress().getPort();
    }

    public int httpsPort() {
        return https.getAddress().getPort();
    }

    /** The last SMS code sent to this phone (as the phone would have received it), or null. */
    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** A copy of the records stored in this list (e.g. "points"), for checks from outside. */
    public synchronized JsonArray records(String name) {
        return list(name).deepCopy();
    }

    /** Publishes a new version of the app, forced (the user can't decline it) or optional. */
    public synchronized void releaseVersion(String version, boolean forced) {
        JsonObject v = db.getAsJsonObject("appVersion");
        v.addProperty("version", version);
        v.addProperty("versionCode", num(v, "versionCode") + 1);
        v.addProperty("update", forced ? "Y" : "N");
    }

    /** A copy of the stored record of a list (e.g. "registrations") whose key has this value, or null: the server's state as a test reads it. */
    public synchronized JsonObject stored(String list, String key, String value) {
        JsonObject o = find(list, key, value);
        return o == null ? null : o.deepCopy();
    }

    /** For tests: a stored value, key of the entry of the list (e.g. "screens", "ads") whose id is id ("" when absent). */
    public synchronized String value(String list, String id, String key) {
        return str(find(list, "id", id), key);
    }

    public static void main(String[] args) throws IOException {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 443,
                args.length > 1 ? Integer.parseInt(args[1]) : 80);
        System.out.println("stand-in backend: https://config.example:" + s.httpsPort()
                + "/login/beforeLogin (127.0.0.1), API and files at " + s.base + "/");
    }

    private static SSLContext sslContext() throws IOException {
        String file = System.getProperty("standin.keystore", "target/standin.jks");
        char[] pw = "changeit".toCharArray();
        try (InputStream in = new FileInputStream(new File(file))) {
            KeyStore ks = KeyStore.getInstance("JKS");
            ks.load(in, pw);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pw);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            return ssl;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("key store " + file + ": " + e, e);
        }
    }

    /** Seed values "@N HH:mm:ss" / "@N" are dates N days from today; "{base}" is this server's address. */
    private JsonElement dated(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                en.setValue(dated(en.getValue()));
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int k = 0; k < a.size(); k++) {
                a.set(k, dated(a.get(k)));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String v = e.getAsString().replace("{base}", base);
            if (v.startsWith("@")) {
                String[] parts = v.substring(1).split(" ", 2);
                v = LocalDate.now().plusDays(Integer.parseInt(parts[0])).format(DAY) + (parts.length > 1 ? " " + parts[1] : "");
            }
            return new JsonPrimitive(v);
        }
        return e;
    }

    private void seed(JsonObject seed) {
        dated(seed);
        for (JsonElement d : list("doctors")) {
            JsonObject doc = d.getAsJsonObject();
            doc.addProperty("password", md5(str(doc, "password")));
        }
        for (JsonElement p : list("patients")) {
            p.getAsJsonObject().addProperty("baseVersion", String.valueOf(System.currentTimeMillis()));
        }
    }

    // ---------------------------------------------------------------- dispatch

    void on(String path, Handler h) {
        routes.put(path, h);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod(), path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            String key = path.substring(1);
            Handler h = routes.get(key);
            if ("PUT".equals(method)) {
                putObject(ex, path, body);
                return;
            }
            if (h == null) {
                getFile(ex, path, ex.getRequestURI().getRawQuery());
                return;
            }
            String prefix = key.contains("/") ? key.substring(0, key.indexOf('/')) : key;
            if (prefix.equals("page")) {
                JsonObject q = new JsonObject();
                for (Map.Entry<String, String> en : form(ex.getRequestURI().getRawQuery()).entrySet()) {
                    q.addProperty(en.getKey(), en.getValue());
                }
                String html;
                synchronized (this) {
                    try {
                        html = String.valueOf(h.handle(new Req(method, key, q)));
                    } catch (Fail f) {
                        html = f.getMessage();
                    }
                }
                send(ex, 200, "text/html;charset=utf-8", ("<html><head><meta charset=\"utf-8\"></head><body>" + html
                        + "</body></html>").getBytes(StandardCharsets.UTF_8));
                return;
            }
            char style = prefix.equals("uc") || prefix.equals("screen") ? 'B'
                    : prefix.equals("wz") ? ("GET".equals(method) ? 'D' : 'C') : 'A';
            JsonObject p = new JsonObject();
            String text = new String(body, StandardCharsets.UTF_8);
            if (style == 'B' || style == 'C') {
                if (text.trim().startsWith("{")) {
                    p = new JsonParser().parse(text).getAsJsonObject();
                } else {
                    for (Map.Entry<String, String> en : form(text).entrySet()) {
                        p.addProperty(en.getKey(), en.getValue());
                    }
                }
            } else {
                Map<String, String> q = form(ex.getRequestURI().getRawQuery());
                q.putAll(form(text));
                if (style == 'D') {
                    for (Map.Entry<String, String> en : q.entrySet()) {
                        p.addProperty(en.getKey(), en.getValue());
                    }
                } else if (q.containsKey("detail")) {
                    JsonElement param = new JsonParser().parse(q.get("detail")).getAsJsonObject()
                            .getAsJsonObject("body").get("param");
                    p = param != null && param.isJsonObject() ? param.getAsJsonObject() : p;
                }
            }
            Req r = new Req(method, key, p);
            JsonObject answer = new JsonObject();
            String code = OK, msg;
            JsonElement data;
            synchronized (this) {
                try {
                    if (style == 'A' && !key.equals("hk/login/getToken")
                            && (expired.contains(r.s("sysUserId")) || expired.contains(r.s("doctorId"))
                            || expired.contains(r.s("clinicId")))) {
                        throw new Fail("2010109", "用户token无效");
                    }
                    Object out = h.handle(r);
                    data = out instanceof JsonElement ? (JsonElement) out : GSON.toJsonTree(out);
                    msg = r.msg;
                } catch (Fail f) {
                    code = f.code;
                    msg = f.getMessage();
                    data = style == 'C' || style == 'D' ? JsonNull.INSTANCE : new JsonPrimitive(msg);
                }
            }
            if (style == 'A') {
                JsonObject b = new JsonObject();
                b.addProperty("code", code);
                b.addProperty("synCode", "");
                b.add("param", JsonNull.INSTANCE);
                b.add("content", data);
                answer.add("header", new JsonObject());
                answer.add("body", b);
            } else {
                answer.addProperty("code", code);
                answer.addProperty(style == 'B' ? "message" : "msg", msg);
                answer.add("data", data);
            }
            if (!key.equals("hk/behaviorLog/recordLog")) {
                System.out.println("[stand-in] " + method + " /" + key + " " + p + " -> " + code
                        + (OK.equals(code) ? "" : " " + msg));
            }
            send(ex, 200, "application/json;charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain;charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static Map<String, String> form(String raw) throws IOException {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    m.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return m;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        if (type != null) {
            ex.getResponseHeaders().set("Content-Type", type);
        }
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- files: OSS objects, images, APK

    /**
     * OSS PutObject. The OSS endpoints handed out are custom domains, each bound to one bucket, so the SDK sends
     * PUT /<object key> with that domain as Host; path style (PUT /<bucket>/<object key>) is taken as well.
     * Objects are kept under /<bucket>/<object key>.
     */
    private void putObject(HttpExchange ex, String path, byte[] body) throws IOException {
        // This stub stores any PUT without checking the Authorization header or a signature,
        // unlike OSS, which refuses an anonymous or badly signed PutObject with 403 unless the
        // bucket's ACL allows public writes.
        String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
        String bucket = host.equals(SCREEN_OSS_HOST) ? screenBucket : host.equals(HEALTH_OSS_HOST) ? healthBucket : "";
        if (!bucket.isEmpty()) {
            path = "/" + bucket + path;
        } else if (path.split("/").length > 2) {
            bucket = path.split("/")[1];
        }
        ex.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString().replace("-", "").toUpperCase());
        if (!bucket.equals(screenBucket) && !bucket.equals(healthBucket)) {
            send(ex, 404, "application/xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>NoSuchBucket</Code>"
                    + "<Message>The specified bucket does not exist.</Message><BucketName>" + bucket + "</BucketName></Error>")
                    .getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        synchronized (this) {
            objects.put(path, new Object[]{type == null ? "application/octet-stream" : type, body});
        }
        System.out.println("[stand-in] OSS PUT " + path + " (" + body.length + " bytes)");
        ex.getResponseHeaders().set("ETag", "\"" + md5(body).toUpperCase() + "\"");
        String callback = ex.getRequestHeaders().getFirst("x-oss-callback");
        send(ex, 200, callback == null ? null : "application/json", callback == null ? new byte[0]
                : callback(callback, ex.getRequestHeaders().getFirst("x-oss-callback-var"), path, bucket, type, body.length));
    }

    /** OSS upload callback: posts the callback body (its ${...} filled in) to callbackUrl and returns the reply. */
    private static byte[] callback(String header, String varsHeader, String path, String bucket, String type, int size)
            throws IOException {
        JsonObject cb = new JsonParser().parse(new String(Base64.getDecoder().decode(header), StandardCharsets.UTF_8)).getAsJsonObject();
        Map<String, String> vars = new HashMap<>();
        vars.put("bucket", bucket);
        vars.put("object", path.substring(bucket.length() + 2));
        vars.put("size", String.valueOf(size));
        vars.put("mimeType", type == null ? "" : type);
        if (varsHeader != null) {
            JsonObject v = new JsonParser().parse(new String(Base64.getDecoder().decode(varsHeader), StandardCharsets.UTF_8)).getAsJsonObject();
            for (String k : v.keySet()) {
                vars.put(k, str(v, k));
            }
        }
        String bodyType = cb.has("callbackBodyType") ? str(cb, "callbackBodyType") : "application/x-www-form-urlencoded";
        String text = str(cb, "callbackBody");
        // Of the OSS system variables, this stub fills in only bucket, object, size and mimeType,
        // plus whatever the variables header names; OSS also fills others, such as etag and the
        // imageInfo values, which stay here as literal ${...} text.
        for (Map.Entry<String, String> v : vars.entrySet()) {
            text = text.replace("${" + v.getKey() + "}", bodyType.contains("json") ? GSON.toJson(v.getValue())
                    : java.net.URLEncoder.encode(v.getValue(), "UTF-8"));
        }
        // The callback POST goes out with no authorization signature and no public-key URL header
        // in this stub, whereas OSS signs each callback request so that the receiving server can
        // verify it came from OSS.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(str(cb, "callbackUrl")).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", bodyType);
        try (OutputStream out = c.getOutputStream()) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        // If the callback server answers with an error status, this read throws and serve turns it
        // into a 500 carrying the exception text, with the object already stored; OSS instead
        // answers 203 with a CallbackFailed error.
        try (InputStream in = c.getInputStream()) {
            return readAll(in);
        }
    }

    private void getFile(HttpExchange ex, String path, String rawQuery) throws IOException {
        Object[] obj;
        synchronized (this) {
            obj = objects.get(path);
        }
        String query = rawQuery == null ? "" : URLDecoder.decode(rawQuery, "UTF-8");
        // For a video/snapshot request this stub returns a flat placeholder picture coloured from
        // the path and ignores the time, size and format parameters, where OSS returns a real
        // frame taken from the stored video.
        if (obj != null && query.contains("video/snapshot")) {
            send(ex, 200, "image/png", png(path, null));
        } else if (obj != null) {
            // This stub always sends the whole stored object with status 200 and ignores any Range
            // header, unlike OSS, which answers a valid Range request with 206 and only the bytes
            // asked for.
            send(ex, 200, (String) obj[0], (byte[]) obj[1]);
        } else if (path.startsWith("/img/")) {
            send(ex, 200, "image/png", png(path, null));
        } else if (path.equals("/qr")) {
            send(ex, 200, "image/png", png(null, form(rawQuery).get("text")));
        } else if (path.equals("/api/config/check_update.php")) {
            // The update host (update.example, port 80): the version code of the latest release, plain JSON.
            JsonObject data = obj("currentVersion", num(db.getAsJsonObject("appVersion"), "versionCode"));
            send(ex, 200, "application/json", GSON.toJson(obj("ecode", 0, "emsg", "", "data", data)).getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/download/") && path.endsWith(".apk")) {
            send(ex, 200, "application/vnd.android.package-archive", apk(path.substring(10)));
        } else {
            send(ex, 404, "text/plain", "404 Not Found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A QR code of text, or a plain placeholder picture in a colour taken from the name. */
    static byte[] png(String name, String text) throws IOException {
        BufferedImage img;
        try {
            if (text != null) {
                BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
                img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
                for (int x = 0; x < m.getWidth(); x++) {
                    for (int y = 0; y < m.getHeight(); y++) {
                        img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
                    }
                }
            } else {
                img = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
                int colour = (name.hashCode() & 0x7F7F7F) | 0x404040;
                for (int x = 0; x < 320; x++) {
                    for (int y = 0; y < 240; y++) {
                        img.setRGB(x, y, colour);
                    }
                }
            }
        } catch (Exception e) {
            throw new IOException(e);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** The update's package: a small zip (an APK is one) naming the version it stands for. */
    byte[] apk(String name) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
            zip.write(("Manifest-Version: 1.0\r\nCreated-By: stand-in backend\r\nName: " + name + "\r\n")
                    .getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    /** The URL of an object in the bucket whose key ends with this file name (else where it would be); URLs stay. */
    String objectUrl(String bucket, String fileName, String folder) {
        for (String key : objects.keySet()) {
            if (!fileName.contains("://") && key.startsWith("/" + bucket + "/") && key.endsWith("/" + fileName)) {
                return base + key;
            }
        }
        return fileName.contains("://") ? fileName : base + "/" + bucket + "/" + folder + fileName;
    }

    /** The service-info answer: every prefix points back at this server, and OSS too. */
    JsonObject serviceInfo() {
        JsonObject o = db.getAsJsonObject("serviceInfo").deepCopy();
        for (String[] p : PREFIXES) {
            o.addProperty(p[0], base + "/" + p[1] + "/");
        }
        o.addProperty("padreportHtml", base + "/padreport/index.html");
        o.addProperty("ossEndpoint", "http://" + SCREEN_OSS_HOST + ":" + httpPort());
        o.addProperty("ossScreenBucket", screenBucket);
        o.addProperty("ossScreenImage", "screen/image/");
        o.addProperty("ossScreenVideo", "screen/video/");
        o.addProperty("ossHealthManageEndpoint", "http://" + HEALTH_OSS_HOST + ":" + httpPort());
        o.addProperty("ossHealthManageBucket", healthBucket);
        o.addProperty("ossHealthManageImage", "clinic/image/");
        o.addProperty("ossHealthManageVideo", "clinic/video/");
        o.addProperty("ossHealthManageDoctorIcon", "doctor/icon/");
        o.addProperty("customerPhone", str(clinic(), "customerPhone"));
        return o;
    }

    // ---------------------------------------------------------------- state helpers

    JsonObject clinic() {
        return db.getAsJsonObject("clinic");
    }

    JsonArray list(String name) {
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    JsonObject find(String list, String key, String value) {
        for (JsonElement e : list(list)) {
            if (str(e.getAsJsonObject(), key).equals(value) && !value.isEmpty()) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    List<JsonObject> all(String list, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(list)) {
            if (test.test(e.getAsJsonObject())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    JsonObject doctor(String userId) throws Fail {
        JsonObject d = find("doctors", "sysUserId", userId);
        if (d == null) {
            throw new Fail("2010104", "用户ID不存在");
        }
        return d;
    }

    JsonObject patient(String id) throws Fail {
        JsonObject p = find("patients", "id", id);
        if (p == null) {
            throw new Fail("2040102", "患者不存在");
        }
        return p;
    }

    String nextId(String prefix) {
        return prefix + (++seq);
    }

    String smsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("[stand-in SMS to " + phone + "] 【云管家】您的验证码是 " + code + "，5分钟内有效。");
        return code;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int num(JsonObject o, String key) {
        try {
            return (int) Double.parseDouble(str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A JSON object from key, value pairs (String, Number, Boolean, JsonElement or null). */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) {
            Object v = kv[k + 1];
            o.add((String) kv[k], v instanceof JsonElement ? (JsonElement) v : v == null ? JsonNull.INSTANCE
                    : v instanceof Number ? new JsonPrimitive((Number) v) : v instanceof Boolean
                    ? new JsonPrimitive((Boolean) v) : new JsonPrimitive(String.valueOf(v)));
        }
        return o;
    }

    static JsonArray array(List<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) {
            a.add(e);
        }
        return a;
    }

    /** Page pageNo (1-based) of size pageSize. */
    static JsonArray page(List<? extends JsonElement> items, int pageNo, int pageSize) {
        int from = Math.max(0, (pageNo - 1) * pageSize);
        return array(items.subList(Math.min(from, items.size()), Math.min(from + pageSize, items.size())));
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static String today() {
        return LocalDate.now().format(DAY);
    }

    /** Age in whole years from "yyyy-MM-dd...", as the clinic lists show it. */
    static String age(String birthday) {
        try {
            return String.valueOf(java.time.Period.between(LocalDate.parse(birthday.substring(0, 10)), LocalDate.now()).getYears());
        } catch (Exception e) {
            return "";
        }
    }

    static String md5(String text) {
        return md5(text.getBytes(StandardCharsets.UTF_8));
    }

    static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
