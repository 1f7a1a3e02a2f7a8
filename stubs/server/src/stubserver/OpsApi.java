// This is the project's stand-in for the app's backend (stub server): hosts, departments and
// applications (appOperation/listHost, listResourceWarning, homeCloudHostList_v12,
// resourceWarningCount, listDepartment, listApplication; appHost/queryHostData, queryHostUsage,
// queryHostBandwidth), computed from the seed's hosts and resources within the request's scope.
package stubserver;

import static stubserver.Fleet.avg;
import static stubserver.Fleet.blank;
import static stubserver.Fleet.num;
import static stubserver.Fleet.peak;
import static stubserver.Fleet.round1;
import static stubserver.Store.integer;
import static stubserver.Store.obj;
import static stubserver.Store.str;
import static stubserver.Store.strings;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.ToDoubleFunction;
import java.util.stream.Collectors;
import stubserver.Fleet.Point;
import stubserver.Fleet.Scope;
import stubserver.StubServer.ApiError;
import stubserver.StubServer.Req;

final class OpsApi {
    /** Prefix of the id a usage-warning (扩缩容) row carries; appHost/queryHostData takes it as "id". */
    static final String KSR = "ksr-";

    private OpsApi() {}

    static void register(StubServer s) {
        s.route("GET", "appOperation/listHost", OpsApi::listHost);
        s.route("GET", "appOperation/listResourceWarning", OpsApi::listWarning);
        s.route("GET", "appOperation/homeCloudHostList_v12", OpsApi::topHosts);
        s.route("GET", "appOperation/resourceWarningCount", OpsApi::warningCount);
        s.route("GET", "appOperation/listDepartment", OpsApi::listDepartment);
        s.route("GET", "appOperation/listApplication", OpsApi::listApplication);
        s.route("GET", "appHost/queryHostData", OpsApi::hostDetail);
        s.route("GET", "appHost/queryHostUsage", OpsApi::hostUsage);
        s.route("GET", "appHost/queryHostBandwidth", OpsApi::hostBandwidth);
    }

    /** The usage key of a host sort field: 2 CPU, 3 storage, 4 RAM (as the app's sort tabs send them), 13 outbound, 14 inbound traffic. */
    static String usageKey(int orderField) {
        switch (orderField) {
            case 3: return "diskUse";
            case 4: return "ramUse";
            case 13: return "outMbps";
            case 14: return "inMbps";
            default: return "cpuUse";
        }
    }

    /** BaseItemData of a host: 7-day peaks; count is the sort field's figure. */
    static JsonObject hostItem(double[] p, JsonObject h, int orderField, String id) {
        String key = usageKey(orderField);
        return Fleet.item(id, str(h, "serverName"), str(h, "dept"), "host", round1(peak(p, h, key)), key.endsWith("Use") ? "%" : "Mbps",
                round1(peak(p, h, "cpuUse")), round1(peak(p, h, "ramUse")), round1(peak(p, h, "diskUse")),
                round1(peak(p, h, "outMbps")), round1(peak(p, h, "inMbps")));
    }

    private static Object listHost(Req r) throws ApiError {
        Scope sc = Fleet.scope(r, "deptName", "appName");
        double[] p = Fleet.profile(r.store);
        int order = Fleet.intParam(r, "orderField", 2);
        String kw = r.param("keyword"), status = blank(r.param("status"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject h : sc.hosts())
            if ((Fleet.matches(str(h, "serverName"), kw) || Fleet.matches(str(h, "ipAddr"), kw)) && (status == null || status.equalsIgnoreCase(str(h, "status"))))
                rows.add(hostItem(p, h, order, str(h, "serverId")));
        return Fleet.sortAndPage(r, rows, o -> Double.parseDouble(str(o, "count")));
    }

    /** The scope's hosts flagged 1 (expand; highest usage first) or 2 (reduce; lowest first); 0 = all by CPU. */
    static List<JsonObject> flagged(Scope sc, double[] p, int queryType) {
        ToDoubleFunction<JsonObject> load = h -> Math.max(peak(p, h, "cpuUse"), peak(p, h, "ramUse"));
        Comparator<JsonObject> order = Comparator.comparingDouble(load);
        return sc.hosts().stream().filter(h -> queryType != 1 && queryType != 2 || Fleet.kind(p, h) == queryType)
                .sorted(queryType == 2 ? order : order.reversed()).collect(Collectors.toList());
    }

    private static Object listWarning(Req r) throws ApiError {
        Scope sc = Fleet.scope(r, "dept", "application");
        double[] p = Fleet.profile(r.store);
        int type = Fleet.intParam(r, "queryType", 1);
        List<JsonObject> hs = flagged(sc, p, type).stream()
                .filter(h -> Fleet.matches(str(h, "serverName"), r.param("keyword")) || Fleet.matches(str(h, "ipAddr"), r.param("keyword")))
                .collect(Collectors.toList());
        JsonArray a = new JsonArray();
        for (JsonObject h : Fleet.page(r, hs)) a.add(hostData(r.store, p, h, type));
        return a;
    }

    private static Object topHosts(Req r) throws ApiError {
        Scope sc = Fleet.scope(r, "dept", "application");
        double[] p = Fleet.profile(r.store);
        int type = Fleet.intParam(r, "queryType", 0);
        JsonArray a = new JsonArray();
        for (JsonObject h : Fleet.page(r, flagged(sc, p, type))) {
            JsonObject o = hostItem(p, h, 2, KSR + str(h, "serverId"));
            o.addProperty("count", num(round1(Math.max(peak(p, h, "cpuUse"), peak(p, h, "ramUse"))))); // the higher of CPU and RAM
            a.add(o);
        }
        return a;
    }

    private static Object warningCount(Req r) throws ApiError {
        Scope sc = Fleet.scope(r, "dept", "application");
        double[] p = Fleet.profile(r.store);
        return obj("reduce", flagged(sc, p, 2).size(), "expand", flagged(sc, p, 1).size());
    }

    // ---- departments and applications ----

    private static Object listDepartment(Req r) throws ApiError {
        Scope sc = Fleet.scope(r, null, null);
        int order = Fleet.intParam(r, "orderField", 0);
        List<JsonObject> rows = new ArrayList<>();
        for (String d : Fleet.names(r.store.list("departments").stream().filter(sc::department).collect(Collectors.toList()), "name"))
            if (Fleet.matches(d, r.param("keyword"))) rows.add(Fleet.groupItem(sc.with(d, null), d, d, d, "department", order));
        return Fleet.sortAndPage(r, rows, o -> Double.parseDouble(str(o, "count")));
    }

    private static Object listApplication(Req r) throws ApiError {
        Scope sc = Fleet.scope(r, "dept", null);
        int order = Fleet.intParam(r, "orderField", 1);
        List<JsonObject> rows = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (JsonObject a : r.store.list("applications")) {
            String name = str(a, "name"), dept = str(a, "dept");
            if (!sc.region(str(a, "regionId")) || !sc.owner(dept, name) || !Fleet.matches(name, r.param("keyword")) || seen.contains(dept + "|" + name)) continue;
            seen.add(dept + "|" + name);
            rows.add(Fleet.groupItem(sc.with(dept, name), name, name, dept, "application", order));
        }
        return Fleet.sortAndPage(r, rows, o -> Double.parseDouble(str(o, "count")));
    }

    // ---- one host ----

    /** A host the request's user may see, by serverId or by a usage-warning row id. */
    static JsonObject host(Req r, String serverId) throws ApiError {
        String id = blank(serverId);
        if (id != null && id.startsWith(KSR)) id = id.substring(KSR.length());
        JsonObject h = r.store.find("hosts", "serverId", id);
        if (h == null) throw new ApiError(1, "云主机不存在");
        Scope all = Fleet.scope(r, null, null);
        if (!r.store.regionsOf(all.user).stream().anyMatch(x -> str(x, "regionId").equals(str(h, "regionId")))
                || !all.owner(str(h, "dept"), str(h, "application"))) throw new ApiError(1, "无权查看该云主机");
        return h;
    }

    static int volumeCount(Store s, JsonObject h) {
        return (int) Fleet.resources(s, "volume").stream().filter(v -> strings(v, "servers").contains(str(h, "serverId"))).count();
    }

    /** HostData of a host (usage-warning rows, report servers); showType / type carry the warning kind. */
    static JsonObject hostData(Store s, double[] p, JsonObject h, int showType) {
        JsonObject img = s.find("images", "imageId", str(h, "imageId")), reg = s.region(str(h, "regionId"));
        JsonObject dep = s.list("departments").stream().filter(d -> str(d, "name").equals(str(h, "dept"))
                && str(d, "regionId").equals(str(h, "regionId"))).findFirst().orElse(null);
        boolean ssd = "SSD".equals(str(h, "dataDiskType"));
        int peakDay = 0;
        for (int d = 0; d < Fleet.DAYS; d++) if (Fleet.daily(h, "cpuUse", d) > Fleet.daily(h, "cpuUse", peakDay)) peakDay = d;
        Point day = Fleet.points(false).get(peakDay);
        int peakHour = 0;
        for (int i = 0; i < 24; i++) if (p[i] > p[peakHour]) peakHour = i;
        return obj("AGTCpuUsage", num(round1(Fleet.daily(h, "cpuUse", 6))), "AGTDiskUsage", num(round1(Fleet.daily(h, "diskUse", 6))),
                "AGTMemUsage", num(round1(Fleet.daily(h, "ramUse", 6))), "SASSize", ssd ? 0 : integer(h, "serverSize", 0),
                "SSDSize", ssd ? integer(h, "serverSize", 0) : 0, "application", str(h, "application"),
                "cpuAvgUsage", num(round1(avg(h, "cpuUse"))), "cpuUsage", num(round1(peak(p, h, "cpuUse"))), "created", Fleet.createdText(h),
                "dataDiskUsage", num(round1(avg(h, "diskUse"))), "dept", str(h, "dept"), "disk", integer(h, "disk", 0),
                "diskAvgUsage", num(round1(avg(h, "diskUse"))), "domainId", "domain-" + str(h, "regionId"),
                "endpoint", "ecs." + str(reg, "lowerLetters") + ".cloud.internal", "groupCount", strings(h, "groups").size(),
                "host", "cna-" + str(reg, "lowerLetters") + "-0" + (Math.abs(str(h, "serverId").hashCode()) % 4 + 1), "id", KSR + str(h, "serverId"),
                "imageCount", img == null ? 0 : 1, "imageId", str(h, "imageId"), "imageName", str(img, "imageName"),
                "inNet", num(round1(peak(p, h, "inMbps"))), "inNetAvg", num(round1(avg(h, "inMbps"))), "ipAddr", str(h, "ipAddr"),
                "osType", str(h, "osType"), "outNet", num(round1(peak(p, h, "outMbps"))), "outNetAvg", num(round1(avg(h, "outMbps"))),
                "projectId", str(dep, "projectId"), "ram", (double) integer(h, "ram", 0), "ramAvgUsage", num(round1(avg(h, "ramUse"))),
                "ramUsage", num(round1(peak(p, h, "ramUse"))), "serverId", str(h, "serverId"), "serverName", str(h, "serverName"),
                "serverSize", (double) integer(h, "serverSize", 0), "serverSizeUsage", num(round1(peak(p, h, "diskUse"))),
                "status", str(h, "status"), "systemDiskUsage", num(round1(avg(h, "diskUse") * 0.8)), "type", Fleet.kind(p, h),
                "usageTime", day.millis + peakHour * 3600_000L, "vcpus", integer(h, "vcpus", 0), "volumeCount", volumeCount(s, h),
                "vpcCount", str(h, "vpcId") == null ? 0 : 1, "showType", showType, "vpcId", str(h, "vpcId"));
    }

    /** HostDetailBean; type, tip and advice follow the expansion / reduction thresholds. */
    private static Object hostDetail(Req r) throws ApiError {
        JsonObject h = host(r, blank(r.param("serverId")) != null ? r.param("serverId") : r.param("id"));
        double[] p = Fleet.profile(r.store);
        int kind = Fleet.kind(p, h), vcpus = integer(h, "vcpus", 0), ram = integer(h, "ram", 0);
        double cpuPeak = round1(peak(p, h, "cpuUse")), ramPeak = round1(peak(p, h, "ramUse"));
        String tip, advice;
        if (kind == 1) {
            tip = "近" + Fleet.DAYS + "日CPU峰值" + num(cpuPeak) + "%、内存峰值" + num(ramPeak) + "%，已达扩容阈值" + num(Fleet.EXPAND_ABOVE) + "%";
            advice = cpuPeak >= ramPeak ? "建议扩容：vCPU由" + vcpus + "核升至" + vcpus * 2 + "核" : "建议扩容：内存由" + ram + "GB升至" + ram * 2 + "GB";
        } else if (kind == 2) {
            tip = "近" + Fleet.DAYS + "日CPU峰值" + num(cpuPeak) + "%、内存峰值" + num(ramPeak) + "%，均低于缩容阈值" + num(Fleet.REDUCE_BELOW) + "%";
            advice = "建议缩容：vCPU由" + vcpus + "核降至" + Math.max(1, vcpus / 2) + "核，内存由" + ram + "GB降至" + Math.max(1, ram / 2) + "GB";
        } else {
            tip = "近" + Fleet.DAYS + "日资源使用正常";
            advice = "无需调整";
        }
        return obj("application", str(h, "application"), "dept", str(h, "dept"), "disk", String.valueOf(integer(h, "disk", 0)),
                "ipAddr", str(h, "ipAddr"), "ram", String.valueOf(ram), "region", str(r.store.region(str(h, "regionId")), "regionName"),
                "cpuFrame", str(h, "cpuFrame"), "serverId", str(h, "serverId"), "serverName", str(h, "serverName"),
                "serverSize", String.valueOf(integer(h, "serverSize", 0)), "status", str(h, "status"),
                "configure", "vCPU：" + vcpus + "核；\t\t内存：" + ram + "GB\n系统盘：" + integer(h, "disk", 0) + "GB\t\t数据盘：" + integer(h, "serverSize", 0) + "GB",
                "vcpus", String.valueOf(vcpus), "cloudSpecs", str(h, "flavor"),
                "vCPUUsage", round1(avg(h, "cpuUse")), "ramUsage", round1(avg(h, "ramUse")), "storageUsage", round1(avg(h, "diskUse")),
                "vCPUMaxUsage", cpuPeak, "ramMaxUsage", ramPeak, "storageMaxUsage", round1(peak(p, h, "diskUse")),
                "type", kind, "advice", advice, "imagecount", str(h, "imageId") == null ? "0" : "1",
                "volumecount", String.valueOf(volumeCount(r.store, h)), "vpccount", str(h, "vpcId") == null ? "0" : "1",
                "groupcount", String.valueOf(strings(h, "groups").size()), "createTime", Fleet.created(h), "tip", tip);
    }

    /** Last7UsagedData: orderField 0 = the last 7 days, otherwise the last 24 hours. */
    private static Object hostUsage(Req r) throws ApiError {
        JsonObject h = host(r, r.param("serverId"));
        double[] p = Fleet.profile(r.store);
        JsonArray a = new JsonArray();
        for (Point pt : Fleet.points(Fleet.intParam(r, "orderField", 1) != 0)) {
            JsonObject o = new JsonObject();
            for (String[] k : new String[][] {{"Cpu", "cpuUse"}, {"Ram", "ramUse"}, {"Disk", "diskUse"}}) {
                o.addProperty("max" + k[0] + "Usage", round1(Fleet.maxAt(p, h, k[1], pt)));
                o.addProperty("avg" + k[0] + "Usage", round1(Fleet.avgAt(p, h, k[1], pt)));
            }
            o.addProperty("time", pt.label);
            a.add(o);
        }
        return a;
    }

    /** Last7NetData (Mbps): orderField 0 = the last 7 days, otherwise the last 24 hours. */
    private static Object hostBandwidth(Req r) throws ApiError {
        JsonObject h = host(r, r.param("serverId"));
        double[] p = Fleet.profile(r.store);
        JsonArray a = new JsonArray();
        for (Point pt : Fleet.points(Fleet.intParam(r, "orderField", 1) != 0))
            a.add(obj("maxIn", round1(Fleet.maxAt(p, h, "inMbps", pt)), "maxOut", round1(Fleet.maxAt(p, h, "outMbps", pt)),
                    "avgIn", round1(Fleet.avgAt(p, h, "inMbps", pt)), "avgOut", round1(Fleet.avgAt(p, h, "outMbps", pt)),
                    "time", pt.label, "unit", "Mbps"));
        return a;
    }
}
