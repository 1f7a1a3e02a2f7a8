// This is the project's stand-in for the app's backend (stub server): the home and operations
// overview calls (appOperation/homeSlideshow, appHome/baseData, appHome/hostPast,
// appOperation/virtualResourceStatistics, appSafety/listDeptWorkspace), computed from the seed's
// banners, departments, applications, hosts and resources within the request's scope.
package stubserver;

import static stubserver.Fleet.avg;
import static stubserver.Fleet.blank;
import static stubserver.Fleet.mean;
import static stubserver.Fleet.num;
import static stubserver.Fleet.round1;
import static stubserver.Store.integer;
import static stubserver.Store.obj;
import static stubserver.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Comparator;
import java.util.List;
import java.util.OptionalDouble;
import java.util.stream.Collectors;
import stubserver.Fleet.Point;
import stubserver.Fleet.Scope;
import stubserver.StubServer.ApiError;
import stubserver.StubServer.Req;

final class HomeApi {
    private HomeApi() {}

    static void register(StubServer s) {
        s.route("GET", "appOperation/homeSlideshow", HomeApi::slideshow);
        s.route("GET", "appHome/baseData", HomeApi::baseData);
        s.route("GET", "appHome/hostPast", HomeApi::hostPast);
        s.route("GET", "appOperation/virtualResourceStatistics", HomeApi::allocation);
        s.route("GET", "appSafety/listDeptWorkspace", HomeApi::workspaces);
    }

    /** BannerBean list of a location ("首页", "运营") for all regions or the given one, in seed order of sort;
     *  a link is a page of this server (the seed's path under ywhjzb/). */
    private static Object slideshow(Req r) throws ApiError {
        String location = blank(r.param("location")), region = blank(r.param("region"));
        if (location == null) throw new ApiError(1, "缺少参数 location");
        JsonObject reg = region == null ? null : r.store.find("regions", "regionName", region);
        if (region != null && reg == null) throw new ApiError(1, "基地不存在：" + region);
        JsonArray a = new JsonArray();
        r.store.list("banners").stream()
                .filter(b -> location.equals(str(b, "location")) && (str(b, "regionId") == null || (reg != null && str(reg, "regionId").equals(str(b, "regionId")))))
                .sorted(Comparator.comparingInt(b -> integer(b, "sort", 0)))
                .forEach(b -> a.add(obj("id", str(b, "id"), "imagePath", str(b, "imagePath"), "linkUrl", blank(str(b, "linkUrl")) == null ? "" : r.baseUrl() + "ywhjzb/" + str(b, "linkUrl"))));
        return a;
    }

    /** CloudStatisticsData of the scope; every location (1 上云统计, 2 云资源概览, 3 department, 4 application,
     *  5 home) gets the same figures, its dept / application params narrowing the scope. */
    private static Object baseData(Req r) throws ApiError {
        Scope sc = Fleet.scope(r, "dept", "application");
        List<JsonObject> hosts = sc.hosts();
        List<JsonObject> depts = r.store.list("departments").stream().filter(sc::department).collect(Collectors.toList());
        List<JsonObject> apps = r.store.list("applications").stream()
                .filter(a -> sc.region(str(a, "regionId")) && sc.owner(str(a, "dept"), str(a, "name"))).collect(Collectors.toList());
        long cloudDepts = depts.stream().filter(d -> hosts.stream().anyMatch(h -> str(d, "name").equals(str(h, "dept"))
                && str(d, "regionId").equals(str(h, "regionId")))).count();
        long cloudApps = apps.stream().filter(a -> hosts.stream().anyMatch(h -> str(a, "name").equals(str(h, "application"))
                && str(a, "regionId").equals(str(h, "regionId")))).count();
        int win = (int) hosts.stream().filter(h -> "Windows".equalsIgnoreCase(str(h, "osType"))).count(), all = hosts.size();
        String sec = score(apps, "securityRating"), dengBao = score(apps, "dengBaoScore"), pwd = score(apps, "pwdScore");
        Long start = hosts.stream().map(Fleet::created).min(Long::compare).orElse(null);
        JsonArray indexs = new JsonArray();
        // The eight tiles of 云资源概览, named as the resource list's levels so that each opens its list.
        Object[][] idx = {{"云硬盘", sc.resources("volume").size(), "个"}, {"镜像", sc.resources("image").size(), "个"},
                {"安全组", sc.resources("group").size(), "个"}, {"虚拟私有云", sc.resources("vpc").size(), "个"},
                {"弹性公网IP", sc.resources("eip").size(), "个"}, {"网关", sc.resources("nat").size(), "个"},
                {"弹性负载均衡", sc.resources("elb").size(), "个"}, {"云数据库", sc.resources("rds").size(), "个"}};
        for (Object[] x : idx)
            indexs.add(Fleet.item(null, (String) x[0], sc.dept, "index", ((Number) x[1]).doubleValue(), (String) x[2], 0, 0, 0, 0, 0));
        return obj("allDepartmentCount", depts.size(), "cloudDepartmentCount", (int) cloudDepts, "cloudApplicationCount", (int) cloudApps,
                "winAccounted", Fleet.pct(win, all), "linuxAccounted", Fleet.pct(all - win, all), "hostCount", String.valueOf(all),
                "publicIPCount", String.valueOf(sc.resources("eip").size()), "imageCount", String.valueOf(sc.resources("image").size()),
                "cloudCount", String.valueOf(sc.resources("vpc").size()), "fireWallCount", String.valueOf(sc.resources("group").size()),
                "allHostCount", all, "winHostCount", win, "linuxHostCount", all - win, "applicationHostCount", String.valueOf(all),
                "lbCount", String.valueOf(sc.resources("elb").size()), "rdsCount", String.valueOf(sc.resources("rds").size()),
                "obsCount", num(Fleet.sum(apps, a -> integer(a, "obsBuckets", 0))), "startTime", start,
                "cloudSystemCount", String.valueOf(cloudApps),
                "operatingAmount", String.valueOf(hosts.stream().filter(h -> "ACTIVE".equals(str(h, "status"))).count()),
                "securityRating", sec, "dengBaoScole", dengBao, "dengBaoConclusion", dengBao.equals("--") ? "--" : dengBaoConclusion(Double.parseDouble(dengBao)),
                "pwdScole", pwd, "pwdConclusion", pwd.equals("--") ? "--" : pwdConclusion(Double.parseDouble(pwd)),
                "applicationName", sc.app, "departmentName", sc.dept, "indexs", indexs);
    }

    /** The rounded mean of the assessed applications' scores, or "--" when none is assessed. */
    private static String score(List<JsonObject> apps, String key) {
        OptionalDouble m = apps.stream().map(a -> a.get(key)).filter(e -> e != null && !e.isJsonNull()).mapToDouble(JsonElement::getAsDouble).average();
        return m.isPresent() ? String.valueOf(Math.round(m.getAsDouble())) : "--";
    }

    static String dengBaoConclusion(double score) { return score >= 90 ? "优" : score >= 80 ? "良" : score >= 60 ? "中" : "差"; }

    static String pwdConclusion(double score) { return score >= 80 ? "符合" : score >= 60 ? "基本符合" : "不符合"; }

    /** HomeLast7Data: the number of hosts in scope at the end of each of the last 7 days. */
    private static Object hostPast(Req r) throws ApiError {
        List<JsonObject> hosts = Fleet.scope(r, "dept", "application").hosts();
        JsonArray a = new JsonArray();
        for (Point p : Fleet.points(false)) {
            long end = p.millis + 24L * 3600 * 1000;
            a.add(obj("count", (int) hosts.stream().filter(h -> Fleet.created(h) < end).count(), "date", p.label));
        }
        return a;
    }

    /** CloudAllocationData: vCPU / RAM / storage totals of the scope's hosts, their peak and mean usage, and the daily trend. */
    private static Object allocation(Req r) throws ApiError {
        Scope sc = Fleet.scope(r, "dept", "application");
        List<JsonObject> hs = sc.hosts();
        double[] p = Fleet.profile(r.store);
        double storage = Fleet.metric(sc, hs, 3), ram = Fleet.metric(sc, hs, 4);
        JsonArray list = new JsonArray();
        for (Point pt : Fleet.points(false)) {
            JsonObject o = new JsonObject();
            for (String[] k : new String[][] {{"Cpu", "cpuUse"}, {"Ram", "ramUse"}, {"Disk", "diskUse"}}) {
                o.addProperty("max" + k[0] + "Usage", round1(hs.stream().mapToDouble(h -> Fleet.maxAt(p, h, k[1], pt)).max().orElse(0)));
                o.addProperty("avg" + k[0] + "Usage", round1(mean(hs, h -> Fleet.avgAt(p, h, k[1], pt))));
            }
            o.addProperty("time", pt.label);
            list.add(o);
        }
        return obj("vCPUTotal", num(Fleet.metric(sc, hs, 2)), "vCPUTotalUnit", "核",
                "ramTotal", ram >= 10240 ? num(round1(ram / 1024)) : num(ram), "ramTotalUnit", ram >= 10240 ? "TB" : "GB",
                "storageTotal", storage >= 10240 ? num(round1(storage / 1024)) : num(storage), "storageTotalUnit", storage >= 10240 ? "TB" : "GB",
                "maxCpuUsage", num(round1(hs.stream().mapToDouble(h -> Fleet.peak(p, h, "cpuUse")).max().orElse(0))),
                "avgCpuUsage", num(round1(mean(hs, h -> avg(h, "cpuUse")))),
                "maxRamUsage", num(round1(hs.stream().mapToDouble(h -> Fleet.peak(p, h, "ramUse")).max().orElse(0))),
                "avgRamUsage", num(round1(mean(hs, h -> avg(h, "ramUse")))),
                "maxServerSizeUsage", num(round1(hs.stream().mapToDouble(h -> Fleet.peak(p, h, "diskUse")).max().orElse(0))),
                "avgServerSizeUsage", num(round1(mean(hs, h -> avg(h, "diskUse")))),
                "triggerDays", Fleet.DAYS, "list", list);
    }

    /** WorkspaceBean per department the user reaches in the request's region (all their regions when none). */
    private static Object workspaces(Req r) throws ApiError {
        Scope sc = Fleet.scope(r, null, null);
        String uid = blank(r.param("userId"));
        if (uid != null && !uid.equals(str(sc.user, "userId"))) throw new ApiError(1, "只能查看本人的工作空间");
        JsonArray a = new JsonArray();
        for (JsonObject d : r.store.list("departments")) {
            if (!sc.department(d) || str(d, "workspaceId") == null) continue;
            String region = str(r.store.region(str(d, "regionId")), "regionName");
            a.add(obj("showName", sc.regions.size() > 1 ? str(d, "name") + "（" + region + "）" : str(d, "name"),
                    "workspaceName", str(d, "workspaceName"), "workspaceId", str(d, "workspaceId")));
        }
        return a;
    }

}
