// This is the project's stand-in for the app's backend (stub server): key assurance (重保) calls
// (appReinsurance/homeReinsuranceData, reinsuranceResources, reinsuranceAlarmStatistic,
// reinsuranceTrafficName, reinsuranceTrafficData, reinsuranceUsage) over the seed's key-assurance
// applications, their alarms (aged on the server's clock) and traffic sources, and their hosts' usage.
package stubserver;

import static stubserver.Fleet.blank;
import static stubserver.Fleet.num;
import static stubserver.Fleet.round1;
import static stubserver.Store.integer;
import static stubserver.Store.obj;
import static stubserver.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import stubserver.Fleet.Point;
import stubserver.Fleet.Scope;
import stubserver.StubServer.ApiError;
import stubserver.StubServer.Req;

/**
 * Serves the six key-assurance GET routes from the seed's "reinsurance" entries. Each handler
 * resolves the caller's regions through Fleet.scope and takes one application entry from them with
 * entry(). From that entry it reads the alarms, metrics and traffic arrays and the hosts of its
 * region. Alarm ages and the traffic hour follow the server's clock. home() returns null for a
 * region without an entry, while every other handler goes through required(), which throws
 * ApiError instead.
 */
final class AssuranceApi {
    /**
     * Severity code s maps to SEVERITY[s - 1], so codes run 1..4 and alarms() loops over exactly
     * these four.
     */
    static final String[] SEVERITY = {"紧急", "重要", "一般", "提示"};

    private AssuranceApi() {}

    static void register(StubServer s) {
        s.route("GET", "appReinsurance/homeReinsuranceData", AssuranceApi::home);
        s.route("GET", "appReinsurance/reinsuranceResources", AssuranceApi::resources);
        s.route("GET", "appReinsurance/reinsuranceAlarmStatistic", AssuranceApi::alarms);
        s.route("GET", "appReinsurance/reinsuranceTrafficName", AssuranceApi::trafficNames);
        s.route("GET", "appReinsurance/reinsuranceTrafficData", AssuranceApi::traffic);
        s.route("GET", "appReinsurance/reinsuranceUsage", AssuranceApi::usage);
    }

    /** The key-assurance application of the request's region (the named application when given), or null. */
    static JsonObject entry(Scope sc, String app) {
        // Returns the first match in store order; a null app accepts any application of the
        // scope's regions.
        for (JsonObject e : sc.store.list("reinsurance"))
            if (sc.region(str(e, "regionId")) && (app == null || app.equals(str(e, "application")))) return e;
        return null;
    }

    static List<JsonObject> list(JsonObject e, String key) {
        List<JsonObject> out = new ArrayList<>();
        // Gives an empty list for a null entry or a missing key, so callers never test for null.
        if (e != null && e.get(key) != null) for (JsonElement x : e.getAsJsonArray(key)) out.add(x.getAsJsonObject());
        return out;
    }

    static List<JsonObject> current(JsonObject e) {
        // An alarm without "cleared" counts as current. The ascending sort on hoursAgo puts the
        // newest first, and the stable sort keeps seed order on ties.
        return list(e, "alarms").stream().filter(a -> !a.has("cleared") || !a.get("cleared").getAsBoolean())
                .sorted(Comparator.comparingInt(a -> integer(a, "hoursAgo", 0))).collect(Collectors.toList());
    }

    static String alarmTime(JsonObject a) {
        // Takes the server time minus hoursAgo and pins the minute to 17 and the seconds to 0. For
        // example, 14:52 with hoursAgo 3 gives 11:17:00 that day.
        return Store.nowLocal().minusHours(integer(a, "hoursAgo", 0)).withMinute(17).withSecond(0).format(Fleet.STAMP);
    }

    static long count(List<JsonObject> alarms, int severity) { return alarms.stream().filter(a -> integer(a, "severity", 3) == severity).count(); }

    /** The application's hosts in the region, within the user's reach. */
    static List<JsonObject> hosts(Scope sc, JsonObject e) {
        // with(null, app) narrows the scope to the application and the user's reach. The regionId
        // filter then drops hosts of the scope's other regions.
        return e == null ? new ArrayList<>() : sc.with(null, str(e, "application")).hosts().stream()
                .filter(h -> str(e, "regionId").equals(str(h, "regionId"))).collect(Collectors.toList());
    }

    /** A traffic source's in/out Mbps in one hour (its base shaped by the hourly profile). */
    static double traffic(double[] p, JsonObject t, String key, int hour) { return round1(Store.dbl(t, key, 0) * p[hour]); }

    /** HomeZhongBaoBean of the region's key-assurance application; null when the region has none. */
    private static Object home(Req r) throws ApiError {
        Scope sc = Fleet.scope(r, null, null);
        JsonObject e = entry(sc, null);
        // Without an entry this route answers null instead of throwing as required() does.
        if (e == null) return null;
        List<JsonObject> cur = current(e), hs = hosts(sc, e);
        double[] p = Fleet.profile(r.store);
        // The current hour picks the profile slot, so the Mbps figures change hour by hour.
        int hour = Store.nowLocal().getHour();
        JsonArray net = new JsonArray();
        for (JsonObject t : list(e, "traffic"))
            net.add(obj("inValue", num(traffic(p, t, "inMbps", hour)) + "Mbps", "type", str(t, "name"), "outValue", num(traffic(p, t, "outMbps", hour)) + "Mbps"));
        // Alarm counts are sent as strings. historyAlarm counts the cleared alarms as all alarms
        // minus current ones. The three usage figures are the mean of the hosts' today (day 6)
        // values and come out 0 when there are no hosts.
        return obj("application", str(e, "application"), "currentAlarm", String.valueOf(cur.size()),
                "metricCount", num(Fleet.sum(list(e, "metrics"), m -> integer(m, "count", 0))),
                "urgentAlarm", String.valueOf(count(cur, 1)), "importAlarm", String.valueOf(count(cur, 2)), "generalAlarm", String.valueOf(count(cur, 3)),
                "tipAlarm", String.valueOf(count(cur, 4)), "historyAlarm", String.valueOf(list(e, "alarms").size() - cur.size()), "networkData", net,
                "ramUsage", round1(Fleet.mean(hs, h -> Fleet.daily(h, "ramUse", 6))), "storageUsage", round1(Fleet.mean(hs, h -> Fleet.daily(h, "diskUse", 6))),
                "vCPUUsage", round1(Fleet.mean(hs, h -> Fleet.daily(h, "cpuUse", 6))));
    }

    static JsonObject required(Req r) throws ApiError {
        // A blank application param becomes null and so selects the region's first entry.
        JsonObject e = entry(Fleet.scope(r, null, null), blank(r.param("application")));
        if (e == null) throw new ApiError(1, "该基地暂无重保应用");
        return e;
    }

    private static Object resources(Req r) throws ApiError {
        JsonObject e = required(r);
        JsonArray metrics = new JsonArray();
        for (JsonObject m : list(e, "metrics"))
            metrics.add(obj("count", String.valueOf(integer(m, "count", 0)), "service_name", str(m, "service_name"), "service_type", str(m, "service_type")));
        return obj("currentAlarm", String.valueOf(current(e).size()), "everyMetric", metrics,
                "metricCount", num(Fleet.sum(list(e, "metrics"), m -> integer(m, "count", 0))));
    }

    /** ZhongBaoAlarmBean: current alarms per severity with their share, and the current alarms newest first. */
    private static Object alarms(Req r) throws ApiError {
        List<JsonObject> cur = current(required(r));
        JsonArray data = new JsonArray(), items = new JsonArray();
        // The share is computed over the current alarms only; with none, pct gives "0%". For
        // example, 3 urgent of 8 gives "37.5%".
        for (int s = 1; s <= SEVERITY.length; s++)
            data.add(obj("count", (int) count(cur, s), "name", SEVERITY[s - 1], "percent", Fleet.pct(count(cur, s), cur.size())));
        for (JsonObject a : cur)
            items.add(obj("severity", integer(a, "severity", 3), "alarmId", str(a, "alarmId"), "serviceName", str(a, "serviceName"),
                    "time", alarmTime(a), "index", items.size() + 1));
        return obj("dataList", data, "list", items, "currAlarm", String.valueOf(cur.size()));
    }

    private static Object trafficNames(Req r) throws ApiError {
        JsonArray a = new JsonArray();
        for (JsonObject t : list(required(r), "traffic")) a.add(obj("name", str(t, "name")));
        return a;
    }

    /** ZhongBaoNetDetailBean of one traffic source: the last 24 hours in and out (Mbps); in / out = the latest hour. */
    private static Object traffic(Req r) throws ApiError {
        String name = blank(r.param("trafficName"));
        // A blank trafficName becomes null and matches no source, so the error below is thrown.
        JsonObject t = list(required(r), "traffic").stream().filter(x -> str(x, "name").equals(name)).findFirst().orElse(null);
        if (t == null) throw new ApiError(1, "流量来源不存在：" + name);
        double[] p = Fleet.profile(r.store);
        JsonArray in = new JsonArray(), out = new JsonArray();
        // The 24 hourly points run oldest first. Only pt.hour feeds traffic(), so every day
        // repeats the same hourly shape.
        for (Point pt : Fleet.points(true)) {
            in.add(obj("time", pt.label, "value", traffic(p, t, "inMbps", pt.hour)));
            out.add(obj("time", pt.label, "value", traffic(p, t, "outMbps", pt.hour)));
        }
        // in and out use the current hour, the same slot as the last points of the two lists.
        int hour = Store.nowLocal().getHour();
        return obj("in", num(traffic(p, t, "inMbps", hour)) + "Mbps", "inList", in, "out", num(traffic(p, t, "outMbps", hour)) + "Mbps", "outList", out);
    }

    /** ZhongBaoUsageBean of the application's hosts: today's top 5 by CPU / RAM / disk, mean usage, and the series
     *  (timeField 0 = 7 days, 1 = 24 hours) of the 5 hosts highest in orderField (2 CPU, 3 storage, 4 RAM). */
    private static Object usage(Req r) throws ApiError {
        Scope sc = Fleet.scope(r, null, null);
        JsonObject e = required(r);
        List<JsonObject> hs = hosts(sc, e);
        double[] p = Fleet.profile(r.store);
        String key = OpsApi.usageKey(Fleet.intParam(r, "orderField", 2));
        JsonObject o = new JsonObject();
        for (String[] k : new String[][] {{"vCPU", "cpuUse"}, {"mem", "ramUse"}, {"disk", "diskUse"}}) {
            JsonArray top = new JsonArray();
            // Each of the three lists ranks hosts by today's daily value, highest first, and keeps
            // at most 5.
            hs.stream().sorted(Comparator.comparingDouble((JsonObject h) -> Fleet.daily(h, k[1], 6)).reversed()).limit(5)
                    .forEach(h -> top.add(obj("count", num(round1(Fleet.daily(h, k[1], 6))), "id", str(h, "serverId"), "name", str(h, "serverName"))));
            o.add(k[0], top);
        }
        o.addProperty("ramUsage", round1(Fleet.mean(hs, h -> Fleet.daily(h, "ramUse", 6))));
        o.addProperty("storageUsage", round1(Fleet.mean(hs, h -> Fleet.daily(h, "diskUse", 6))));
        o.addProperty("vCPUUsage", round1(Fleet.mean(hs, h -> Fleet.daily(h, "cpuUse", 6))));
        // The series hosts are picked by their 7-day average of the orderField metric, not by
        // today's value.
        List<JsonObject> top = hs.stream().sorted(Comparator.comparingDouble((JsonObject h) -> Fleet.avg(h, key)).reversed()).limit(5).collect(Collectors.toList());
        // Only timeField 1 gives 24 hourly points; any other value or a missing param gives the 7
        // daily points.
        List<Point> pts = Fleet.points(Fleet.intParam(r, "timeField", 0) == 1);
        // list1..list5 are always present; slots beyond the number of hosts hold empty arrays.
        for (int i = 0; i < 5; i++) {
            JsonArray series = new JsonArray();
            if (i < top.size()) for (Point pt : pts) series.add(obj("count", round1(Fleet.avgAt(p, top.get(i), key, pt)), "time", pt.label));
            o.add("list" + (i + 1), series);
        }
        return o;
    }

}
