// This is the project's stand-in for the app's backend (stub server): a small loopback HTTP server
// that answers the app's calls under /ywhjzb/ in the CommonResult envelope, computing each answer
// from the request and its seed data (stubs/server/seed.json), and serves plain placeholder pages,
// images and files. Only the JDK's com.sun.net.httpserver and Gson are used.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class StubServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** Answers one call; returns the envelope's data (or a Reply), or throws ApiError. */
    interface Handler {
        Object handle(Req req) throws ApiError;
    }

    /** An answer with a code other than 0: 1 (error, the app shows msg), 2 (toast), 3 (dialog), 99 (session). */
    static final class ApiError extends Exception {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A successful answer that also carries code 2 (toastMsg) or 3 (dialogMsg). */
    static final class Reply {
        final int code;
        final String msg, toastMsg, dialogMsg;
        final Object data;

        Reply(int code, String msg, String toastMsg, String dialogMsg, Object data) {
            this.code = code;
            this.msg = msg;
            this.toastMsg = toastMsg;
            this.dialogMsg = dialogMsg;
            this.data = data;
        }
    }

    static final String SESSION_EXPIRED = "登录已失效，请重新登录";
    /** Calls that are answered whatever authToken they carry. */
    private static final Set<String> NO_SESSION_CHECK = Set.of("appLogin/login", "appLogin/getLastPrivacy");

    private final HttpServer http;
    private final FrontDoor front;
    private final ExecutorService pool;
    final Store store;
    private final Map<String, String> methods = new HashMap<>();
    private final Map<String, Handler> handlers = new HashMap<>();

    private StubServer(int port, Store store) throws IOException {
        this.store = store;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        front = new FrontDoor(port, http.getAddress().getPort());
        pool = Executors.newFixedThreadPool(8);
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        StartApi.register(this);
        HomeApi.register(this);
        OpsApi.register(this);
        NewsApi.register(this);
        NoticeApi.register(this);
        AssuranceApi.register(this);
        ResourceApi.register(this);
        ReportApi.register(this);
    }

    /** Binds 127.0.0.1:port (0 picks a free port), reading the seed afresh. */
    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer(port, Store.load());
        s.http.start();
        return s;
    }

    public int port() { return front.port(); }

    /** http://127.0.0.1:PORT/ */
    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    /** The access logs (appLog/log) this instance received, as JSON. */
    public java.util.List<String> accessLogs() {
        return store.logs().stream().map(GSON::toJson).collect(java.util.stream.Collectors.toList());
    }

    public void stop() {
        front.close();
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8086;
        StubServer s = start(port);
        System.out.println("stub server on " + s.baseUrl() + " (seed " + System.getProperty("stub.seed", "stubs/server/seed.json") + ")");
    }

    /** Registers a handler for "appX/name" (under /ywhjzb/) and its HTTP method. */
    void route(String method, String path, Handler h) {
        methods.put(path, method);
        handlers.put(path, h);
    }

    // ---- request ----

    /** One request: query params, headers, body and the server's state. */
    static final class Req {
        final String method, path;
        final Map<String, String> query;
        final HttpExchange ex;
        final byte[] body;
        final Store store;

        Req(HttpExchange ex, String path, byte[] body, Store store) {
            this.ex = ex;
            this.method = ex.getRequestMethod();
            this.path = path;
            this.body = body;
            this.store = store;
            this.query = parseQuery(ex.getRequestURI().getRawQuery());
        }

        String param(String name) { return query.get(name); }

        String header(String name) { return ex.getRequestHeaders().getFirst(name); }

        /** The JSON body as an object, or null when there is none. */
        JsonObject json() throws ApiError {
            String s = new String(body, StandardCharsets.UTF_8).trim();
            if (s.isEmpty() || s.equals("null")) return null;
            try {
                return JsonParser.parseString(s).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new ApiError(1, "请求数据格式错误");
            }
        }

        /** http://HOST:PORT/ as the client addressed this server. */
        String baseUrl() {
            String host = header("Host");
            if (host == null || host.isEmpty()) host = "127.0.0.1:" + ex.getLocalAddress().getPort();
            return "http://" + host + "/";
        }

        /** The authToken header unless absent or the literal "null" sent before login. */
        String token() {
            String t = header("authToken");
            return t == null || t.isEmpty() || t.equals("null") ? null : t;
        }

        /** The user of this request's session, or null. */
        JsonObject sessionUser() { return store.user(store.userIdForToken(token())); }

        /** The session's user, or code 99 when the request has no valid session. */
        JsonObject requireUser() throws ApiError {
            JsonObject u = sessionUser();
            if (u == null) throw new ApiError(99, SESSION_EXPIRED);
            return u;
        }

        /** The regionId header, unless absent or "null". */
        String regionId() {
            String r = header("regionId");
            if (r == null || r.equals("null")) r = header("region");
            return r == null || r.isEmpty() || r.equals("null") ? null : r;
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    // ---- dispatch ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            if (Boolean.getBoolean("stub.verbose")) System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI());
            if (path.startsWith("/ywhjzb/")) {
                String rest = path.substring("/ywhjzb/".length());
                if (rest.contains(".")) placeholder(ex, rest);
                else api(ex, rest, new Req(ex, rest, body, store));
            } else if (path.startsWith("/ywhjzb_resources/") || path.startsWith("/safetyPage")) {
                placeholder(ex, path.substring(1));
            } else {
                send(ex, 404, "text/plain; charset=utf-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String path, Req req) throws IOException {
        Handler h = handlers.get(path);
        if (h == null) {
            send(ex, 404, "text/plain; charset=utf-8", ("no such call: " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (!methods.get(path).equals(req.method)) {
            send(ex, 405, "text/plain; charset=utf-8", (path + " takes " + methods.get(path)).getBytes(StandardCharsets.UTF_8));
            return;
        }
        Reply r;
        try {
            checkSession(path, req);
            Object data = h.handle(req);
            r = data instanceof Reply ? (Reply) data : new Reply(0, "success", null, null, data);
        } catch (ApiError e) {
            r = new Reply(e.code, e.getMessage(), null, null, null);
        }
        JsonObject env = new JsonObject();
        env.addProperty("code", r.code);
        env.addProperty("msg", r.msg);
        env.add("toastMsg", r.toastMsg == null ? JsonNull.INSTANCE : GSON.toJsonTree(r.toastMsg));
        env.add("dialogMsg", r.dialogMsg == null ? JsonNull.INSTANCE : GSON.toJsonTree(r.dialogMsg));
        env.add("data", r.data instanceof JsonElement ? (JsonElement) r.data : GSON.toJsonTree(r.data));
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
    }

    /** An authToken this server did not issue, or one of another user than the userId header, is code 99. */
    private void checkSession(String path, Req req) throws ApiError {
        String token = req.token();
        if (token == null || NO_SESSION_CHECK.contains(path)) return;
        String uid = store.userIdForToken(token);
        String headerUid = req.header("userId");
        if (uid == null || (headerUid != null && !headerUid.equals(uid))) throw new ApiError(99, SESSION_EXPIRED);
    }

    // ---- placeholders ----

    private void placeholder(HttpExchange ex, String rel) throws IOException {
        String name = rel.substring(rel.lastIndexOf('/') + 1);
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase() : "";
        byte[] stored = store.file(rel);
        if (rel.startsWith("report/")) {
            byte[] report = ReportApi.file(store, rel);
            if (report == null) send(ex, 404, "text/plain; charset=utf-8", ("no such report file: " + rel).getBytes(StandardCharsets.UTF_8));
            else sendFile(ex, ext.equals("html") ? "text/html; charset=utf-8" : "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", report);
        } else if (stored != null) {
            sendFile(ex, ext.equals("png") ? "image/png" : "image/jpeg", stored);
        } else if (rel.startsWith("safetyPage") || ext.equals("html") || ext.equals("htm") || ext.isEmpty()) {
            sendFile(ex, "text/html; charset=utf-8", html(pageTitle(rel, name)).getBytes(StandardCharsets.UTF_8));
        } else if (Set.of("png", "jpg", "jpeg", "gif", "webp", "bmp").contains(ext)) {
            sendFile(ex, "image/png", png(rel.hashCode()));
        } else {
            String text = "Placeholder file " + name + " served by the stub server.\n";
            sendFile(ex, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }

    private String pageTitle(String rel, String name) {
        if (rel.startsWith("safetyPage")) return "安全态势";
        for (JsonObject p : store.list("privacies"))
            if (rel.equals(Store.str(p, "privacyPath"))) return "隐私政策（版本 " + Store.str(p, "privacyVersion") + "）";
        for (JsonObject n : store.list("news")) if (rel.equals(Store.str(n, "page"))) return Store.str(n, "title");
        for (JsonObject n : store.list("notices")) if (rel.equals("notice/" + Store.str(n, "noticeId") + ".html")) return Store.str(n, "title");
        if (name.startsWith("privacy_policy")) return "隐私政策";
        if (name.startsWith("user_agreement")) return "用户使用协议";
        return name;
    }

    private static String html(String title) {
        String t = title.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + t + "</title></head>\n<body><h1>" + t
                + "</h1><p>占位页面（stub server）。</p></body></html>\n";
    }

    /** A 16x16 PNG in one colour derived from the seed value, with a darker border. */
    static byte[] png(int seed) {
        int w = 16, h = 16, r = 64 + (seed & 0x7f), g = 64 + ((seed >> 8) & 0x7f), b = 64 + ((seed >> 16) & 0x7f);
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                boolean edge = x == 0 || y == 0 || x == w - 1 || y == h - 1;
                raw.write(edge ? r / 2 : r);
                raw.write(edge ? g / 2 : g);
                raw.write(edge ? b / 2 : b);
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw.toByteArray());
        d.finish();
        byte[] buf = new byte[4096];
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        while (!d.finished()) z.write(buf, 0, d.deflate(buf));
        d.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[] {0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        writeInt(out, data.length);
        out.writeBytes(t);
        out.writeBytes(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }

    /** A file answer with Content-Length; honours "Range: bytes=N-" (downloads may resume). */
    private static void sendFile(HttpExchange ex, String type, byte[] bytes) throws IOException {
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.matches("bytes=\\d+-")) {
            int from = Integer.parseInt(range.substring(6, range.length() - 1));
            if (from > 0 && from < bytes.length) {
                ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (bytes.length - 1) + "/" + bytes.length);
                byte[] part = java.util.Arrays.copyOfRange(bytes, from, bytes.length);
                send(ex, 206, type, part);
                return;
            }
        }
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        send(ex, 200, type, bytes);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (ex.getRequestMethod().equals("HEAD")) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(bytes.length));
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
