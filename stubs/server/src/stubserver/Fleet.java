// This is the project's stand-in for the app's backend (stub server): the seed's hosts and cloud
// resources as one request sees them: its scope (region, department, application and the user's own
// reach), usage series on the server's clock, aggregates, the shared row bean (BaseItemData),
// sorting and paging.
package stubserver;

import static stubserver.Store.integer;
import static stubserver.Store.obj;
import static stubserver.Store.str;
import static stubserver.Store.strings;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.ToDoubleFunction;
import java.util.stream.Collectors;
import stubserver.StubServer.ApiError;
import stubserver.StubServer.Req;

final class Fleet {
    /** A host whose 7-day peak CPU or RAM usage reaches this (%) needs expansion (需扩容). */
    static final double EXPAND_ABOVE = 80;
    /** A host whose 7-day peak CPU and RAM usage both stay below this (%) can shrink (可缩容). */
    static final double REDUCE_BELOW = 20;
    /** Days of the daily series (the seed holds this many daily values per metric). */
    static final int DAYS = 7;
    static final String[] UNITS = {"个", "台", "核", "GB", "GB", "个", "个", "个", "个", "个", "个", "个", "个", "Mbps", "Mbps"};
    static final String[] KINDS = {"image", "volume", "group", "vpc", "eip", "nat", "elb", "rds"}; // orderField 5..12

    private Fleet() {}

    // ---- scope ----

    /** What one request may see: its regions, its dept / application filter and the user's own reach. */
    static final class Scope {
        final Store store;
        final JsonObject user;
        final List<JsonObject> regions;
        final String dept, app;
        private final List<String> userDepts, userApps;

        private Scope(Store store, JsonObject user, List<JsonObject> regions, String dept, String app) {
            this.store = store;
            this.user = user;
            this.regions = regions;
            this.dept = dept;
            this.app = app;
            userDepts = strings(user, "deptNames");
            userApps = strings(user, "applicationNames");
        }

        /** The same scope narrowed to one department and/or application. */
        Scope with(String dept, String app) { return new Scope(store, user, regions, dept, app); }

        boolean region(String regionId) { return regions.stream().anyMatch(x -> str(x, "regionId").equals(regionId)); }

        /** An owner (department, application) inside the filters and the user's reach. */
        boolean owner(String d, String a) {
            if (dept != null && !dept.equals(d)) return false;
            if (app != null && !app.equals(a)) return false;
            if (!userDepts.isEmpty() && !userDepts.contains(d)) return false;
            return userApps.isEmpty() || userApps.contains(a);
        }

        boolean department(JsonObject d) {
            return region(str(d, "regionId")) && (dept == null || dept.equals(str(d, "name")))
                    && (userDepts.isEmpty() || userDepts.contains(str(d, "name")));
        }

        boolean host(JsonObject h) { return region(str(h, "regionId")) && owner(str(h, "dept"), str(h, "application")); }

        List<JsonObject> hosts() { return store.list("hosts").stream().filter(this::host).collect(Collectors.toList()); }

        /** A resource is seen through its own owner or through any host it serves. */
        boolean resource(String kind, JsonObject res) {
            if (!region(str(res, "regionId"))) return false;
            if (owner(str(res, "dept"), str(res, "application"))) return true;
            return attached(store, kind, res).stream().anyMatch(h -> owner(str(h, "dept"), str(h, "application")));
        }

        List<JsonObject> resources(String kind) {
            return Fleet.resources(store, kind).stream().filter(x -> resource(kind, x)).collect(Collectors.toList());
        }
    }

    /** The request's scope: region = the "region" param (a regionName), else the regionId header,
     *  else all the user's regions; dept and application from the given param names. */
    static Scope scope(Req r, String deptKey, String appKey) throws ApiError {
        JsonObject u = r.requireUser();
        List<JsonObject> mine = r.store.regionsOf(u), regions = new ArrayList<>();
        String name = blank(r.param("region"));
        if (name != null) {
            for (JsonObject x : mine) if (name.equals(str(x, "regionName")) || name.equals(str(x, "regionId"))) regions.add(x);
            if (regions.isEmpty()) throw new ApiError(1, r.store.find("regions", "regionName", name) == null ? "基地不存在：" + name : "无权访问该基地");
        } else {
            String rid = r.regionId();
            for (JsonObject x : mine) if (str(x, "regionId").equals(rid)) regions.add(x);
            if (regions.isEmpty()) regions = mine;
        }
        return new Scope(r.store, u, regions, deptKey == null ? null : blank(r.param(deptKey)), appKey == null ? null : blank(r.param(appKey)));
    }

    static String blank(String s) { return s == null || s.trim().isEmpty() ? null : s.trim(); }

    // ---- resources ----

    static String section(String kind) {
        switch (kind) {
            case "image": return "images";
            case "group": return "securityGroups";
            case "vpc": return "vpcs";
            case "eip": return "eips";
            case "nat": return "nats";
            case "elb": return "elbs";
            case "rds": return "rds";
            default: return "volumes";
        }
    }

    static String idKey(String kind) {
        switch (kind) {
            case "image": return "imageId";
            case "group": return "groupId";
            case "vpc": return "vpcId";
            case "eip": return "eipId";
            case "nat": return "natId";
            case "elb": return "loadbalancerId";
            case "rds": return "rdsId";
            default: return "volumeId";
        }
    }

    static String nameKey(String kind) {
        switch (kind) {
            case "image": return "imageName";
            case "group": return "groupName";
            case "vpc": return "name";
            case "eip": return "publicIpAddr";
            case "nat": return "natName";
            case "elb": return "elbName";
            case "rds": return "rdsName";
            default: return "volumeName";
        }
    }

    /** The resources of a kind; disks are each host's system and data disk plus the seed's volumes. */
    static List<JsonObject> resources(Store s, String kind) {
        if (!kind.equals("volume")) return s.list(section(kind));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject h : s.list("hosts")) {
            String id = str(h, "serverId"), name = str(h, "serverName");
            JsonArray servers = new JsonArray();
            servers.add(id);
            out.add(obj("volumeId", id + "-sys", "volumeName", name + "-sys", "regionId", str(h, "regionId"), "dept", str(h, "dept"),
                    "application", str(h, "application"), "size", integer(h, "disk", 0), "type", "SSD", "attribute", "系统盘",
                    "status", "in-use", "shareable", "false", "mode", "VBD", "createdDaysAgo", integer(h, "createdDaysAgo", 0), "servers", servers));
            if (integer(h, "serverSize", 0) > 0)
                out.add(obj("volumeId", id + "-data", "volumeName", name + "-data", "regionId", str(h, "regionId"), "dept", str(h, "dept"),
                        "application", str(h, "application"), "size", integer(h, "serverSize", 0), "type", str(h, "dataDiskType"),
                        "attribute", "数据盘", "status", "in-use", "shareable", "false", "mode", "VBD",
                        "createdDaysAgo", integer(h, "createdDaysAgo", 0), "servers", servers.deepCopy()));
        }
        for (JsonObject v : s.list("volumes")) {
            JsonObject c = v.deepCopy();
            c.addProperty("attribute", "数据盘");
            out.add(c);
        }
        return out;
    }

    static JsonObject resource(Store s, String kind, String id) {
        if (id == null) return null;
        for (JsonObject x : resources(s, kind)) if (id.equals(str(x, idKey(kind)))) return x;
        return null;
    }

    /** The hosts a resource serves. */
    static List<JsonObject> attached(Store s, String kind, JsonObject res) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject h : s.list("hosts")) {
            String sid = str(h, "serverId");
            boolean on;
            switch (kind) {
                case "image": on = str(res, "imageId").equals(str(h, "imageId")); break;
                case "group": on = strings(h, "groups").contains(str(res, "groupId")); break;
                case "vpc": case "nat": on = str(res, "vpcId").equals(str(h, "vpcId")); break;
                case "eip": on = sid.equals(str(res, "serverId")); break;
                case "rds": on = false; break;
                default: on = strings(res, "servers").contains(sid);
            }
            if (on) out.add(h);
        }
        return out;
    }

    /** Whether a request's user may see this resource at all (any region of theirs, their reach). */
    static JsonObject visible(Req r, String kind, String id) throws ApiError {
        JsonObject res = resource(r.store, kind, blank(id));
        if (res == null) throw new ApiError(1, "资源不存在");
        Scope all = new Scope(r.store, r.requireUser(), r.store.regionsOf(r.requireUser()), null, null);
        if (!all.resource(kind, res)) throw new ApiError(1, "无权查看该资源");
        return res;
    }

    // ---- time and usage ----

    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("MM-dd"), HOUR = DateTimeFormatter.ofPattern("HH:00"),
            STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** Epoch ms of the seed's "createdDaysAgo" (at 10:00 that day). */
    static long created(JsonObject o) {
        LocalDateTime t = Store.nowLocal().toLocalDate().minusDays(integer(o, "createdDaysAgo", 0)).atTime(10, 0);
        return t.atZone(Store.ZONE).toInstant().toEpochMilli();
    }

    static String createdText(JsonObject o) {
        return LocalDateTime.ofInstant(java.time.Instant.ofEpochMilli(created(o)), Store.ZONE).format(STAMP);
    }

    /** One chart point: day 0..6 (6 = today) and hour 0..23, or hour -1 for the whole day. */
    static final class Point {
        final int day, hour;
        final String label;
        final long millis;

        Point(int day, int hour, String label, long millis) {
            this.day = day;
            this.hour = hour;
            this.label = label;
            this.millis = millis;
        }
    }

    /** The last 7 days (daily) or the last 24 hours (hourly) up to the server's clock. */
    static List<Point> points(boolean hourly) {
        LocalDateTime now = Store.nowLocal();
        LocalDate today = now.toLocalDate();
        List<Point> out = new ArrayList<>();
        if (!hourly) {
            for (int d = 0; d < DAYS; d++) {
                LocalDate date = today.minusDays(DAYS - 1 - d);
                out.add(new Point(d, -1, date.format(DAY), date.atStartOfDay(Store.ZONE).toInstant().toEpochMilli()));
            }
        } else {
            for (int k = 23; k >= 0; k--) {
                LocalDateTime t = now.minusHours(k).truncatedTo(ChronoUnit.HOURS);
                int day = Math.max(0, DAYS - 1 - (int) ChronoUnit.DAYS.between(t.toLocalDate(), today));
                out.add(new Point(day, t.getHour(), t.format(HOUR), t.atZone(Store.ZONE).toInstant().toEpochMilli()));
            }
        }
        return out;
    }

    /** The seed's hourly profile scaled to mean 1. */
    static double[] profile(Store s) {
        JsonElement e = s.seed.get("hourlyProfile");
        double[] p = new double[24];
        double sum = 0;
        for (int i = 0; i < 24; i++) sum += p[i] = e == null ? 1 : e.getAsJsonArray().get(i).getAsDouble();
        for (int i = 0; i < 24; i++) p[i] = p[i] * 24 / sum;
        return p;
    }

    /** The daily average of a metric ("cpuUse", "ramUse", "diskUse", "inMbps", ...) on day 0..6. */
    static double daily(JsonObject o, String key, int day) {
        JsonElement e = o.get(key);
        if (e == null || !e.isJsonArray()) return 0;
        JsonArray a = e.getAsJsonArray();
        return a.size() == 0 ? 0 : a.get(Math.max(0, Math.min(a.size() - 1, a.size() - DAYS + day))).getAsDouble();
    }

    /** The value in one hour: the daily average shaped by the profile (percentages stop at 100). */
    static double hourly(double[] profile, JsonObject o, String key, int day, int hour) {
        double amp = key.startsWith("disk") ? 0.05 : 1, v = daily(o, key, day) * (1 + (profile[hour] - 1) * amp);
        return key.endsWith("Use") ? Math.min(100, v) : v;
    }

    static double dayMax(double[] profile, JsonObject o, String key, int day) {
        double m = 0;
        for (int h = 0; h < 24; h++) m = Math.max(m, hourly(profile, o, key, day, h));
        return m;
    }

    /** Average and peak of a point: a day's average and its highest hour, or an hour and its peak minute. */
    static double avgAt(double[] p, JsonObject o, String key, Point pt) {
        return pt.hour < 0 ? daily(o, key, pt.day) : hourly(p, o, key, pt.day, pt.hour);
    }

    static double maxAt(double[] p, JsonObject o, String key, Point pt) {
        if (pt.hour < 0) return dayMax(p, o, key, pt.day);
        double v = hourly(p, o, key, pt.day, pt.hour) * (key.startsWith("disk") ? 1.004 : 1.08);
        return key.endsWith("Use") ? Math.min(100, v) : v;
    }

    static double avg(JsonObject o, String key) {
        double s = 0;
        for (int d = 0; d < DAYS; d++) s += daily(o, key, d);
        return s / DAYS;
    }

    static double peak(double[] p, JsonObject o, String key) {
        double m = 0;
        for (int d = 0; d < DAYS; d++) m = Math.max(m, dayMax(p, o, key, d));
        return m;
    }

    /** 1 = needs expansion, 2 = can shrink, 0 = neither (by the 7-day peaks of CPU and RAM). */
    static int kind(double[] p, JsonObject h) {
        double cpu = peak(p, h, "cpuUse"), ram = peak(p, h, "ramUse");
        if (Math.max(cpu, ram) >= EXPAND_ABOVE) return 1;
        return Math.max(cpu, ram) < REDUCE_BELOW ? 2 : 0;
    }

    // ---- aggregates ----

    static double sum(List<JsonObject> l, ToDoubleFunction<JsonObject> f) { return l.stream().mapToDouble(f).sum(); }

    static double mean(List<JsonObject> l, ToDoubleFunction<JsonObject> f) { return l.isEmpty() ? 0 : sum(l, f) / l.size(); }

    /** The figure of a group of hosts (and of the resources its scope sees) for a sort key 0..14. */
    static double metric(Scope sc, List<JsonObject> hosts, int orderField) {
        switch (orderField) {
            case 0: return hosts.stream().map(h -> str(h, "application")).distinct().count();
            case 1: return hosts.size();
            case 2: return sum(hosts, h -> integer(h, "vcpus", 0));
            case 3: return sum(hosts, h -> integer(h, "disk", 0) + integer(h, "serverSize", 0));
            case 4: return sum(hosts, h -> integer(h, "ram", 0));
            case 13: return sum(hosts, h -> avg(h, "outMbps"));
            case 14: return sum(hosts, h -> avg(h, "inMbps"));
            default: return orderField >= 5 && orderField <= 12 ? sc.resources(KINDS[orderField - 5]).size() : hosts.size();
        }
    }

    /** BaseItemData: a list row or ranking entry. */
    static JsonObject item(String id, String name, String dept, String level, double count, String unit,
                           double cpu, double ram, double disk, double out, double in) {
        return obj("id", id, "count", num(count), "cpuUsage", num(cpu), "ramUsage", num(ram), "serverSizeUsage", num(disk),
                "outNet", num(out), "inNet", num(in), "name", name, "dept", dept, "level", level, "unit", unit);
    }

    /** A department's or application's row: its figure for the sort key plus its hosts' mean usage and traffic. */
    static JsonObject groupItem(Scope sc, String id, String name, String dept, String level, int orderField) {
        List<JsonObject> hs = sc.hosts();
        return item(id, name, dept, level, metric(sc, hs, orderField), UNITS[Math.max(0, Math.min(14, orderField))],
                mean(hs, h -> avg(h, "cpuUse")), mean(hs, h -> avg(h, "ramUse")), mean(hs, h -> avg(h, "diskUse")),
                sum(hs, h -> avg(h, "outMbps")), sum(hs, h -> avg(h, "inMbps")));
    }

    // ---- numbers, sorting, paging ----

    /** A number as text: whole numbers without decimals, others with one. */
    static String num(double v) {
        return v == Math.rint(v) && Math.abs(v) < 1e15 ? String.valueOf((long) v) : String.format(Locale.ROOT, "%.1f", v);
    }

    static double round1(double v) { return Math.round(v * 10) / 10.0; }

    static String pct(double part, double whole) { return whole == 0 ? "0%" : num(round1(part * 100 / whole)) + "%"; }

    static int intParam(Req r, String key, int def) {
        String v = blank(r.param(key));
        if (v == null) return def;
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static Long longParam(Req r, String key) {
        String v = blank(r.param(key));
        try {
            return v == null ? null : Long.parseLong(v);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Descending by a figure (ties by name), then the page currPage (0-based) of pageSize rows. */
    static List<JsonObject> sortAndPage(Req r, List<JsonObject> rows, ToDoubleFunction<JsonObject> key) {
        rows.sort(Comparator.comparingDouble(key).reversed().thenComparing(o -> String.valueOf(str(o, "name"))));
        return page(r, rows);
    }

    static <T> List<T> page(Req r, List<T> rows) {
        int page = Math.max(0, intParam(r, "currPage", 0)), size = intParam(r, "pageSize", Integer.MAX_VALUE);
        if (size <= 0) size = Integer.MAX_VALUE;
        long from = (long) page * size;
        if (from >= rows.size()) return new ArrayList<>();
        return new ArrayList<>(rows.subList((int) from, (int) Math.min(rows.size(), from + size)));
    }

    static boolean matches(String text, String keyword) {
        String k = blank(keyword);
        return k == null || (text != null && text.toLowerCase(Locale.ROOT).contains(k.toLowerCase(Locale.ROOT)));
    }

    static Set<String> names(List<JsonObject> l, String key) {
        return l.stream().map(o -> str(o, key)).collect(Collectors.toCollection(LinkedHashSet::new));
    }
}
