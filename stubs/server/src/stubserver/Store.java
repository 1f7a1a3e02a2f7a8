// This is the project's stand-in for the app's backend (stub server): its seed data, read from one
// JSON file on each start, and the in-memory state one server instance keeps (sessions, privacy
// agreements, read flags, changed passwords, uploaded head images, access logs, and the live copies
// of the seed sections the app changes: favourites, comments, work orders, account requests, reports).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

final class Store {
    final JsonObject seed;

    // state of this server instance
    private final Map<String, String> tokenToUser = new ConcurrentHashMap<>();
    private final Map<String, String> lastToken = new ConcurrentHashMap<>();
    private final Map<String, Integer> agreedPrivacy = new ConcurrentHashMap<>();
    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    private final Map<String, String> headImages = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, Long> readFlags = new ConcurrentHashMap<>();
    private final Map<String, List<JsonObject>> tables = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger(1000);
    private final List<JsonObject> accessLogs = new ArrayList<>();

    private Store(JsonObject seed) {
        this.seed = seed;
        for (JsonObject u : list("users")) {
            passwords.put(str(u, "userId"), str(u, "password"));
            if (u.has("agreedPrivacyVersion")) agreedPrivacy.put(str(u, "userId"), u.get("agreedPrivacyVersion").getAsInt());
        }
    }

    /** Reads the seed from system property stub.seed (default stubs/server/seed.json). */
    static Store load() throws IOException {
        Path p = Path.of(System.getProperty("stub.seed", "stubs/server/seed.json"));
        return new Store(JsonParser.parseString(Files.readString(p, StandardCharsets.UTF_8)).getAsJsonObject());
    }

    // ---- seed access ----

    /** The objects of a top-level seed array; an absent section is empty. */
    List<JsonObject> list(String section) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement e = seed.get(section);
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsJsonObject());
        return out;
    }

    JsonObject find(String section, String key, String value) {
        if (value == null) return null;
        for (JsonObject o : list(section)) if (value.equals(str(o, key))) return o;
        return null;
    }

    JsonObject user(String userId) { return find("users", "userId", userId); }

    JsonObject region(String regionId) { return find("regions", "regionId", regionId); }

    /** The user whose account or phone equals the login name. */
    JsonObject userByLogin(String login) {
        if (login == null || login.isEmpty()) return null;
        for (JsonObject u : list("users")) if (login.equals(str(u, "account")) || login.equals(str(u, "phone"))) return u;
        return null;
    }

    /** The regions a user may use, in seed order ("*" means all). */
    List<JsonObject> regionsOf(JsonObject user) {
        List<String> ids = strings(user, "regions");
        if (ids.contains("*")) return list("regions");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : list("regions")) if (ids.contains(str(r, "regionId"))) out.add(r);
        return out;
    }

    /** The entry of a section with the highest value of an int field, or null. */
    JsonObject newest(String section, String field) {
        return list(section).stream().max(Comparator.comparingInt(o -> o.get(field).getAsInt())).orElse(null);
    }

    // ---- sessions ----

    synchronized String issueToken(String userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokenToUser.put(token, userId);
        lastToken.put(userId, token);
        return token;
    }

    String userIdForToken(String token) { return token == null ? null : tokenToUser.get(token); }

    /** Ends every session of the user, as a password change does. */
    void endSessions(String userId) { tokenToUser.values().removeIf(userId::equals); }

    String lastToken(String userId) { return lastToken.get(userId); }

    // ---- passwords, privacy, head images, read flags, logs ----

    String password(String userId) { return passwords.get(userId); }

    void setPassword(String userId, String pwd) { passwords.put(userId, pwd); }

    int agreedPrivacy(String userId) { return agreedPrivacy.getOrDefault(userId, 0); }

    void agreePrivacy(String userId, int version) { agreedPrivacy.merge(userId, version, Math::max); }

    String headImage(JsonObject user) { return headImages.getOrDefault(str(user, "userId"), str(user, "headImage")); }

    void setHeadImage(String userId, String path, byte[] bytes) {
        files.put(path, bytes);
        headImages.put(userId, path);
    }

    /** Bytes stored for a path under /ywhjzb/ (uploaded images), or null. */
    byte[] file(String path) { return files.get(path); }

    void markRead(String kind, String id, String userId) { readFlags.putIfAbsent(kind + "|" + id + "|" + userId, now()); }

    boolean isRead(String kind, String id, String userId) { return readFlags.containsKey(kind + "|" + id + "|" + userId); }

    /** When this user read it on this server (markRead), or null. */
    Long readTime(String kind, String id, String userId) { return readFlags.get(kind + "|" + id + "|" + userId); }

    void putFile(String path, byte[] bytes) { files.put(path, bytes); }

    // ---- live tables: seed sections the app changes ----

    /** The live rows of a seed section (deep copies made on first use); add and remove through it.
     *  Changes to a row's fields are made while holding the Store's lock. */
    List<JsonObject> table(String section) {
        return tables.computeIfAbsent(section, k -> {
            List<JsonObject> rows = new CopyOnWriteArrayList<>();
            for (JsonObject o : list(k)) rows.add(o.deepCopy());
            return rows;
        });
    }

    JsonObject row(String section, String key, String value) {
        if (value == null) return null;
        for (JsonObject o : table(section)) if (value.equals(str(o, key))) return o;
        return null;
    }

    /** A new id for a row the app creates, e.g. "wo-1001". */
    String newId(String prefix) { return prefix + "-" + ids.incrementAndGet(); }

    // ---- clock ----

    static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");

    /** The server's clock in epoch milliseconds; system property stub.now (epoch ms) fixes it. */
    static long now() {
        String p = System.getProperty("stub.now");
        return p != null ? Long.parseLong(p) : System.currentTimeMillis();
    }

    static LocalDateTime nowLocal() { return LocalDateTime.ofInstant(Instant.ofEpochMilli(now()), ZONE); }

    /** Epoch milliseconds as "yyyy-MM-dd HH:mm" (China time). */
    static String format(long millis) { return LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZONE).format(TIME); }

    synchronized int addLog(JsonObject log) {
        accessLogs.add(log);
        return accessLogs.size();
    }

    synchronized List<JsonObject> logs() { return new ArrayList<>(accessLogs); }

    // ---- JSON helpers ----

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static int integer(JsonObject o, String k, int def) {
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || e.isJsonNull()) return def;
        try {
            return e.getAsInt();
        } catch (NumberFormatException ex) {
            return def;
        }
    }

    static double dbl(JsonObject o, String k, double def) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? def : e.getAsDouble();
    }

    /** A JSON object from alternating keys and values (String, Number, Boolean, JsonElement, List or null). */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], json(kv[i + 1]));
        return o;
    }

    static JsonElement json(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Iterable) {
            JsonArray a = new JsonArray();
            for (Object x : (Iterable<?>) v) a.add(json(x));
            return a;
        }
        throw new IllegalArgumentException(String.valueOf(v));
    }

    static List<String> strings(JsonObject o, String k) {
        List<String> out = new ArrayList<>();
        JsonElement e = o == null ? null : o.get(k);
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsString());
        return out;
    }

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    /** A seed time "yyyy-MM-dd HH:mm" (China time) as epoch milliseconds; null stays null. */
    static Long millis(String time) {
        if (time == null) return null;
        return LocalDateTime.parse(time, TIME).atZone(ZoneId.of("Asia/Shanghai")).toInstant().toEpochMilli();
    }
}
