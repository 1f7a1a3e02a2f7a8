// This is the project's stand-in for the app's backend (stub server): cloud resources
// (appOperation/list{CloudDisk,Image,Group,VPC,Eip,Nat,Elb,Rds}, query*Info, queryRdsUsageInfo,
// queryEipMetricInfo, listAttach{Disk,Image,VPC,Group,Eip}), computed from the seed's resources,
// the hosts they serve and (for EIP traffic and RDS load) their usage on the server's clock.
package stubserver;

import static stubserver.Fleet.blank;
import static stubserver.Fleet.num;
import static stubserver.Fleet.round1;
import static stubserver.Store.dbl;
import static stubserver.Store.integer;
import static stubserver.Store.obj;
import static stubserver.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import stubserver.Fleet.Point;
import stubserver.Fleet.Scope;
import stubserver.StubServer.ApiError;
import stubserver.StubServer.Req;

final class ResourceApi {
    private ResourceApi() {}

    static void register(StubServer s) {
        for (Map.Entry<String, String> e : Map.of("listCloudDisk", "volume", "listImage", "image", "listGroup", "group", "listVPC", "vpc",
                "listEip", "eip", "listNat", "nat", "listElb", "elb", "listRds", "rds").entrySet())
            s.route("GET", "appOperation/" + e.getKey(), r -> list(r, e.getValue()));
        s.route("GET", "appOperation/queryCloudDiskInfo", r -> volume(r.store, Fleet.visible(r, "volume", r.param("volumeId"))));
        s.route("GET", "appOperation/queryImageInfo", r -> image(r.store, Fleet.visible(r, "image", r.param("imageId"))));
        s.route("GET", "appOperation/queryGroupInfo", r -> group(r.store, Fleet.visible(r, "group", r.param("groupId"))));
        s.route("GET", "appOperation/queryVPCInfo", r -> vpc(r.store, Fleet.visible(r, "vpc", r.param("vpcId"))));
        s.route("GET", "appOperation/queryEipInfo", r -> eip(r.store, Fleet.visible(r, "eip", r.param("eipId"))));
        s.route("GET", "appOperation/queryNatInfo", r -> nat(r.store, Fleet.visible(r, "nat", r.param("natId"))));
        s.route("GET", "appOperation/queryElbInfo", r -> elb(r.store, Fleet.visible(r, "elb", r.param("loadbalancerId"))));
        s.route("GET", "appOperation/queryRdsInfo", r -> rds(r.store, Fleet.visible(r, "rds", r.param("rdsId"))));
        s.route("GET", "appOperation/queryRdsUsageInfo", ResourceApi::rdsUsage);
        s.route("GET", "appOperation/queryEipMetricInfo", ResourceApi::eipMetric);
        s.route("GET", "appOperation/listAttachDisk", r -> attachedTo(r, "volume"));
        s.route("GET", "appOperation/listAttachImage", r -> attachedTo(r, "image"));
        s.route("GET", "appOperation/listAttachVPC", r -> attachedTo(r, "vpc"));
        s.route("GET", "appOperation/listAttachGroup", r -> attachedTo(r, "group"));
        s.route("GET", "appOperation/listAttachEip", r -> attachedTo(r, "eip"));
    }

    // ---- lists ----

    /** RDS sort keys as the list sends them: 0 vCPU, 1 RAM, 2 disk, 3 CPU usage, 5 RAM usage, 7 disk usage. */
    static double rdsFigure(JsonObject x, int order) {
        switch (order) {
            case 1: return integer(x, "mem", 0);
            case 2: return integer(x, "volumeSize", 0);
            case 3: return round1(Fleet.avg(x, "cpuUse"));
            case 5: return round1(Fleet.avg(x, "memUse"));
            case 7: return round1(Fleet.avg(x, "diskUse"));
            default: return integer(x, "cpu", 0);
        }
    }

    /** BaseItemData of a resource: count / unit are the list's column (size, disk, rules, CIDR, bandwidth, spec, status, RDS figure). */
    static JsonObject row(String kind, JsonObject x, int order) {
        String count, unit;
        switch (kind) {
            case "image": count = num(integer(x, "imageDisk", 0)); unit = "GB"; break;
            case "group": count = String.valueOf(x.getAsJsonArray("rules").size()); unit = "条"; break;
            case "vpc": count = str(x, "cidr"); unit = ""; break;
            case "eip": count = num(integer(x, "bandwidth", 0)); unit = "Mbps"; break;
            case "nat": count = str(x, "type"); unit = ""; break;
            case "elb": count = str(x, "status"); unit = ""; break;
            case "rds":
                count = num(rdsFigure(x, order));
                unit = order == 3 || order == 5 || order == 7 ? "%" : order == 1 || order == 2 ? "GB" : "核";
                break;
            default: count = num(integer(x, "size", 0)); unit = "GB";
        }
        boolean rds = kind.equals("rds");
        return obj("id", str(x, Fleet.idKey(kind)), "count", count, "cpuUsage", rds ? num(round1(Fleet.avg(x, "cpuUse"))) : "",
                "ramUsage", rds ? num(round1(Fleet.avg(x, "memUse"))) : "", "serverSizeUsage", rds ? num(round1(Fleet.avg(x, "diskUse"))) : "",
                "outNet", "", "inNet", "", "name", str(x, Fleet.nameKey(kind)), "dept", str(x, "dept"), "level", kind, "unit", unit);
    }

    /** The scope's resources of a kind matching keyword (name) and key = value (any field), largest figure first. */
    private static Object list(Req r, String kind) throws ApiError {
        Scope sc = Fleet.scope(r, "dept", "application");
        int order = Fleet.intParam(r, "orderField", 0);
        String key = blank(r.param("key")), value = r.param("value");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject x : sc.resources(kind)) {
            if (!Fleet.matches(str(x, Fleet.nameKey(kind)), r.param("keyword"))) continue;
            if (key != null && (x.get(key) == null || x.get(key).isJsonNull() || !x.get(key).getAsString().equals(value))) continue;
            rows.add(row(kind, x, order));
        }
        return Fleet.sortAndPage(r, rows, o -> {
            try {
                return Double.parseDouble(str(o, "count"));
            } catch (NumberFormatException e) {
                return 0;
            }
        });
    }

    // ---- details ----

    static JsonArray servers(Store s, String kind, JsonObject x) {
        JsonArray a = new JsonArray();
        for (JsonObject h : Fleet.attached(s, kind, x)) a.add(obj("serverId", str(h, "serverId"), "serverName", str(h, "serverName")));
        return a;
    }

    static String created(JsonObject x) { return Fleet.createdText(x); }

    static JsonObject volume(Store s, JsonObject x) {
        return obj("volumeId", str(x, "volumeId"), "volumeName", str(x, "volumeName"), "status", str(x, "status"), "type", str(x, "type"),
                "size", String.valueOf(integer(x, "size", 0)), "attribute", str(x, "attribute"), "shareable", str(x, "shareable"),
                "mode", str(x, "mode"), "dept", str(x, "dept"), "createTime", created(x), "attachServerList", servers(s, "volume", x));
    }

    static JsonObject image(Store s, JsonObject x) {
        return obj("imageId", str(x, "imageId"), "imageName", str(x, "imageName"), "dept", str(x, "dept") == null ? "公共" : str(x, "dept"),
                "osVersion", str(x, "osVersion"), "maxRam", String.valueOf(integer(x, "maxRam", 0)), "minRam", String.valueOf(integer(x, "minRam", 0)),
                "envType", str(x, "envType"), "osType", str(x, "osType"), "osBit", str(x, "osBit"), "imageDisk", String.valueOf(integer(x, "imageDisk", 0)),
                "status", str(x, "status"), "imageType", str(x, "imageType"), "created", created(x), "attachServerList", servers(s, "image", x));
    }

    static JsonObject group(Store s, JsonObject x) {
        JsonArray in = new JsonArray(), out = new JsonArray();
        for (JsonElement e : x.getAsJsonArray("rules")) {
            JsonObject g = e.getAsJsonObject();
            boolean ingress = "ingress".equals(str(g, "direction"));
            (ingress ? in : out).add(obj("protocol", str(g, "protocol"), "etherType", str(g, "etherType"), "description", str(g, "description"),
                    "cidr", str(g, "cidr"), "direction", ingress ? "入方向" : "出方向"));
        }
        JsonArray srv = servers(s, "group", x);
        return obj("groupId", str(x, "groupId"), "groupName", str(x, "groupName"), "serverCount", String.valueOf(srv.size()),
                "ruleCount", String.valueOf(in.size() + out.size()), "description", str(x, "description"), "dept", str(x, "dept"),
                "attachInRulesList", in, "attachOutRulesList", out, "attachServerList", srv);
    }

    /** VPCDetailBean; a subnet's usable addresses are the seed's count less the hosts addressed in it. */
    static JsonObject vpc(Store s, JsonObject x) {
        JsonArray subnets = new JsonArray(), routes = new JsonArray();
        List<JsonObject> hosts = Fleet.attached(s, "vpc", x);
        for (JsonElement e : x.getAsJsonArray("subnets")) {
            JsonObject n = e.getAsJsonObject();
            String prefix = str(n, "cidr").substring(0, str(n, "cidr").lastIndexOf('.') + 1);
            long used = hosts.stream().filter(h -> str(h, "ipAddr").startsWith(prefix)).count();
            subnets.add(obj("name", str(n, "name"), "usableNum", String.valueOf(integer(n, "usableNum", 0) - used), "cidr", str(n, "cidr"), "status", str(n, "status")));
        }
        for (JsonElement e : x.getAsJsonArray("routes")) routes.add(obj("name", str(e.getAsJsonObject(), "name"), "defaultRoute", str(e.getAsJsonObject(), "defaultRoute")));
        return obj("vpcId", str(x, "vpcId"), "name", str(x, "name"), "created", created(x), "description", str(x, "description"), "cidr", str(x, "cidr"),
                "routeCount", String.valueOf(routes.size()), "subnetCount", String.valueOf(subnets.size()), "status", str(x, "status"), "dept", str(x, "dept"),
                "attachRouteList", routes, "attachSubnetList", subnets, "attachServerList", servers(s, "vpc", x));
    }

    static JsonObject eip(Store s, JsonObject x) {
        JsonObject h = s.find("hosts", "serverId", str(x, "serverId"));
        return obj("eipId", str(x, "eipId"), "publicIpAddr", str(x, "publicIpAddr"), "bandwidth", String.valueOf(integer(x, "bandwidth", 0)),
                "bandWidth", integer(x, "bandwidth", 0) + " Mbit/s", "bandwidthType", str(x, "bandwidthType"), "created", created(x),
                "bandwidthName", str(x, "bandwidthName"), "type", str(x, "type"), "ipAddr", str(h, "ipAddr"), "status", str(x, "status"),
                "dept", str(x, "dept"), "attachServerList", servers(s, "eip", x));
    }

    static JsonObject nat(Store s, JsonObject x) {
        JsonArray snat = new JsonArray(), dnat = new JsonArray();
        for (JsonElement e : x.getAsJsonArray("snat")) {
            JsonObject n = e.getAsJsonObject();
            snat.add(obj("cidr", str(n, "cidr"), "createdAt", created(n), "description", str(n, "description"), "floatingIpAddress", str(n, "floatingIpAddress"),
                    "eipId", str(n, "eipId"), "natSNATId", str(n, "natSNATId"), "status", str(n, "status")));
        }
        for (JsonElement e : x.getAsJsonArray("dnat")) {
            JsonObject n = e.getAsJsonObject();
            dnat.add(obj("cidr", str(n, "cidr"), "createdAt", created(n), "description", str(n, "description"), "externalServicePort", str(n, "externalServicePort"),
                    "floatingIpAddress", str(n, "floatingIpAddress"), "eipId", str(n, "eipId"), "internalServicePort", str(n, "internalServicePort"),
                    "natDNATId", str(n, "natDNATId"), "protocol", str(n, "protocol"), "status", str(n, "status"), "useScene", str(n, "useScene")));
        }
        return obj("vpcName", str(s.find("vpcs", "vpcId", str(x, "vpcId")), "name"), "natId", str(x, "natId"), "createdAt", created(x),
                "natName", str(x, "natName"), "cidr", str(x, "cidr"), "type", str(x, "type"), "subnetName", str(x, "subnetName"), "status", str(x, "status"),
                "dept", str(x, "dept"), "attachDnatList", dnat, "attachSnatList", snat, "attachServerList", servers(s, "nat", x));
    }

    static JsonObject elb(Store s, JsonObject x) {
        JsonObject vpc = s.find("vpcs", "vpcId", str(x, "vpcId")), eip = s.find("eips", "eipId", str(x, "eipId"));
        String vip = str(x, "vipAddress"), subnet = null;
        if (vpc != null)
            for (JsonElement e : vpc.getAsJsonArray("subnets")) {
                String c = str(e.getAsJsonObject(), "cidr");
                if (vip.startsWith(c.substring(0, c.lastIndexOf('.') + 1))) subnet = str(e.getAsJsonObject(), "name");
            }
        JsonArray listeners = new JsonArray(), pools = new JsonArray();
        for (JsonElement e : x.getAsJsonArray("listeners")) {
            JsonObject l = e.getAsJsonObject();
            listeners.add(obj("contro", str(l, "contro"), "createdAt", created(l), "description", str(l, "description"), "listenerId", str(l, "listenerId"),
                    "listenerName", str(l, "listenerName"), "poolName", str(l, "poolName"), "protocol", str(l, "protocol"), "protocolPort", str(l, "protocolPort")));
        }
        for (JsonElement e : x.getAsJsonArray("pools")) {
            JsonObject p = e.getAsJsonObject();
            pools.add(obj("adminStateUp", str(p, "adminStateUp"), "description", str(p, "description"), "ipVersion", str(p, "ipVersion"), "policy", str(p, "policy"),
                    "poolId", str(p, "poolId"), "poolName", str(p, "poolName"), "protocol", str(p, "protocol"), "sessionPersistence", str(p, "sessionPersistence")));
        }
        return obj("ipv4Name", subnet, "vpcName", str(vpc, "name"), "publicIpInfo", eip == null ? null : str(eip, "publicIpAddr") + "（" + integer(eip, "bandwidth", 0) + " Mbit/s）",
                "ipv6VipAddress", str(x, "ipv6VipAddress"), "vipAddress", vip, "description", str(x, "description"), "dept", str(x, "dept"),
                "bandwidthName", str(eip, "bandwidthName"), "elbName", str(x, "elbName"), "availabilityZone", str(x, "availabilityZone"),
                "createdAt", created(x), "loadbalancerId", str(x, "loadbalancerId"), "eipAddress", str(eip, "publicIpAddr"),
                "ipv6Name", str(x, "ipv6VipAddress") == null ? null : subnet + "-ipv6", "attachListenersList", listeners, "attachPoolsList", pools);
    }

    static JsonObject rds(Store s, JsonObject x) {
        double used = integer(x, "volumeSize", 0) * Fleet.daily(x, "diskUse", Fleet.DAYS - 1) / 100;
        return obj("replicationMode", str(x, "replicationMode"), "volumeType", str(x, "volumeType"), "switchStrategy", str(x, "switchStrategy"),
                "privateIps", str(x, "privateIps"), "datastoreVersion", str(x, "datastoreVersion"), "rdsName", str(x, "rdsName"), "rdsId", str(x, "rdsId"),
                "cpu", String.valueOf(integer(x, "cpu", 0)), "dept", str(x, "dept"), "type", str(x, "type"), "availabilityZone", str(x, "availabilityZone"),
                "volumeSize", String.valueOf(integer(x, "volumeSize", 0)), "flavor", str(x, "flavor"), "maintenanceWindow", str(x, "maintenanceWindow"),
                "enableSsl", str(x, "enableSsl"), "createdAt", created(x), "mem", String.valueOf(integer(x, "mem", 0)), "storageUsed", num(round1(used)),
                "port", str(x, "port"), "datastoreType", str(x, "datastoreType"), "status", str(x, "status"));
    }

    // ---- series ----

    /** RdsUsageData: CPU / memory / disk from the seed's days; throughput, connections and IOPS follow the CPU load
     *  around their base. orderField 0 = 7 days, 1 = 24 hours; metricName picks the unit. */
    private static Object rdsUsage(Req r) throws ApiError {
        JsonObject x = Fleet.visible(r, "rds", r.param("rdsId"));
        double[] p = Fleet.profile(r.store);
        double cpuAvg = Math.max(1, Fleet.avg(x, "cpuUse"));
        int metric = Fleet.intParam(r, "metricName", 1);
        String unit = metric == 2 ? "MB/s" : metric == 3 ? "次/秒" : metric == 0 ? "个" : "%";
        JsonArray a = new JsonArray();
        for (Point pt : Fleet.points(Fleet.intParam(r, "orderField", 0) == 1)) {
            double load = Fleet.avgAt(p, x, "cpuUse", pt) / cpuAvg, peak = Fleet.maxAt(p, x, "cpuUse", pt) / cpuAvg;
            JsonObject o = obj("cpuUtil", round1(Fleet.maxAt(p, x, "cpuUse", pt)), "cpuAvgUtil", round1(Fleet.avgAt(p, x, "cpuUse", pt)),
                    "memUtil", round1(Fleet.maxAt(p, x, "memUse", pt)), "memAvgUtil", round1(Fleet.avgAt(p, x, "memUse", pt)),
                    "diskMaxUsage", round1(Fleet.maxAt(p, x, "diskUse", pt)), "diskAvgUsage", round1(Fleet.avgAt(p, x, "diskUse", pt)));
            for (String[] k : new String[][] {{"readThroughput", "readMBps"}, {"writeThroughput", "writeMBps"}, {"dbConnections", "connections"}, {"iops", "iops"}}) {
                o.addProperty(k[0] + "Util", round1(dbl(x, k[1], 0) * peak));
                o.addProperty(k[0] + "AvgUtil", round1(dbl(x, k[1], 0) * load));
            }
            o.addProperty("timestamp", pt.millis);
            o.addProperty("unit", unit);
            o.addProperty("time", pt.label);
            a.add(o);
        }
        return a;
    }

    /** The hosts whose traffic passes an EIP: its server, else the servers of the load balancer using it. */
    static List<JsonObject> eipHosts(Store s, JsonObject x) {
        List<JsonObject> hs = Fleet.attached(s, "eip", x);
        if (hs.isEmpty())
            for (JsonObject elb : s.list("elbs"))
                if (str(x, "eipId").equals(str(elb, "eipId"))) hs.addAll(Fleet.attached(s, "elb", elb));
        return hs;
    }

    /** EipMetricData: up = the hosts' outbound, down = inbound traffic, capped by the bandwidth; usage = share of it.
     *  metricName 1 bandwidth, 2 usage (%), 3 traffic; orderField 0 = 7 days, 1 = 24 hours. */
    private static Object eipMetric(Req r) throws ApiError {
        JsonObject x = Fleet.visible(r, "eip", r.param("eipId"));
        double[] p = Fleet.profile(r.store);
        double bw = integer(x, "bandwidth", 0);
        boolean down = "DOWN".equals(str(x, "status"));
        List<JsonObject> hs = eipHosts(r.store, x);
        int metric = Fleet.intParam(r, "metricName", 1);
        JsonArray a = new JsonArray();
        for (Point pt : Fleet.points(Fleet.intParam(r, "orderField", 0) == 1)) {
            double up = down ? 0 : Math.min(bw, Fleet.sum(hs, h -> Fleet.avgAt(p, h, "outMbps", pt)));
            double dn = down ? 0 : Math.min(bw, Fleet.sum(hs, h -> Fleet.avgAt(p, h, "inMbps", pt)));
            a.add(obj("upstreamBandwidthUsage", bw == 0 ? 0.0 : round1(up * 100 / bw), "downstreamBandwidthUsage", bw == 0 ? 0.0 : round1(dn * 100 / bw),
                    "upstreamBandwidth", bw, "downstreamBandwidth", bw, "upstream", round1(up), "downstream", round1(dn),
                    "unit", metric == 2 ? "%" : "Mbit/s", "time", pt.label));
        }
        return a;
    }

    // ---- resources of one host ----

    private static Object attachedTo(Req r, String kind) throws ApiError {
        JsonObject h = OpsApi.host(r, r.param("serverId"));
        String sid = str(h, "serverId");
        JsonArray a = new JsonArray();
        for (JsonObject x : Fleet.resources(r.store, kind)) {
            if (Fleet.attached(r.store, kind, x).stream().noneMatch(o -> sid.equals(str(o, "serverId")))) continue;
            switch (kind) {
                case "image": a.add(image(r.store, x)); break;
                case "vpc": a.add(vpc(r.store, x)); break;
                case "group": a.add(group(r.store, x)); break;
                case "eip": a.add(eip(r.store, x)); break;
                default: a.add(volume(r.store, x));
            }
        }
        return a;
    }

}
