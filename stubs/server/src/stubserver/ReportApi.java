// This is the project's stand-in for the app's backend (stub server): report templates (tasks) and
// history reports (appReport/*), kept per user and region; a report's export file (a small .xlsx)
// and its html view are computed from its hosts' usage and served under /ywhjzb/report/.
package stubserver;

import static stubserver.Fleet.blank;
import static stubserver.Fleet.num;
import static stubserver.Fleet.round1;
import static stubserver.Store.integer;
import static stubserver.Store.obj;
import static stubserver.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import stubserver.StubServer.ApiError;
import stubserver.StubServer.Req;

final class ReportApi {
    /** A report of a task created at run time takes this long to export. */
    static final long EXPORT_MILLIS = 5000;
    static final String[] PERIODS = {"单次报告", "每天", "每周", "每月"};
    static final String[] TASK_FIELDS = {"periodValue", "periodTime", "dataPeriod", "serverIds", "pictureIndexs", "classify", "usageType",
            "type", "exportColumnTitles", "pictureNameContainsIP", "containsDataFilter", "dayStart", "dayEnd", "expertResult"};

    private ReportApi() {}

    static void register(StubServer s) {
        s.route("POST", "appReport/createReportModel", ReportApi::create);
        s.route("GET", "appReport/listTask", ReportApi::listTask);
        s.route("GET", "appReport/getTaskDetailById", ReportApi::taskDetail);
        s.route("DELETE", "appReport/deleteTask", ReportApi::deleteTask);
        s.route("DELETE", "appReport/delete", ReportApi::deleteReport);
        s.route("GET", "appReport/getServerListById", ReportApi::servers);
        s.route("GET", "appReport/list", ReportApi::listReport);
    }

    static String period(JsonObject t) { return PERIODS[Math.max(0, Math.min(3, integer(t, "period", 1)))]; }

    static long createTime(JsonObject t) { return t.has("createTime") ? t.get("createTime").getAsLong() : Fleet.created(t); }

    static long daysAgo(int days) { return Store.nowLocal().toLocalDate().minusDays(days).atStartOfDay(Store.ZONE).toInstant().toEpochMilli(); }

    static Long range(JsonObject t, String stamp, String days) {
        if (t.get(stamp) != null && !t.get(stamp).isJsonNull()) return t.get(stamp).getAsLong();
        return t.get(days) == null || t.get(days).isJsonNull() ? null : daysAgo(integer(t, days, 0));
    }

    static long exportTime(JsonObject rp) {
        if (rp.has("exportTime")) return rp.get("exportTime").getAsLong();
        LocalTime at = LocalTime.parse(str(rp, "exportAt") == null ? "08:00" : str(rp, "exportAt"));
        return Store.nowLocal().toLocalDate().minusDays(integer(rp, "exportDaysAgo", 0)).atTime(at).atZone(Store.ZONE).toInstant().toEpochMilli();
    }

    /** 100 done, -1 failed, else the share of EXPORT_MILLIS elapsed since the report was started. */
    static int percent(JsonObject rp) {
        if (rp.has("failed") && rp.get("failed").getAsBoolean()) return -1;
        if (!rp.has("exportTime")) return 100;
        return (int) Math.max(0, Math.min(100, (Store.now() - exportTime(rp)) * 100 / EXPORT_MILLIS));
    }

    /** A report's task fields: the task's while it exists, else the copy taken when it was deleted. */
    static JsonObject task(Store s, JsonObject rp) {
        JsonObject t = s.row("reportTasks", "taskId", str(rp, "taskId"));
        return t != null ? t : rp.has("task") ? rp.getAsJsonObject("task") : new JsonObject();
    }

    static String regionOf(Req r, String name) throws ApiError {
        String rid = NoticeApi.regionParam(r, name);
        return rid != null ? rid : r.regionId();
    }

    static List<JsonObject> myTasks(Req r, String uid, String rid) {
        return r.store.table("reportTasks").stream().filter(t -> uid.equals(str(t, "userId")) && (rid == null || rid.equals(str(t, "regionId"))))
                .collect(Collectors.toList());
    }

    static List<JsonObject> reportsOf(Store s, String taskId) {
        return s.table("reports").stream().filter(rp -> taskId.equals(str(rp, "taskId")))
                .sorted(Comparator.comparingLong(ReportApi::exportTime).reversed()).collect(Collectors.toList());
    }

    // ---- tasks ----

    /** TaskBean (+ query region): checked, stored for the user and region, and its first report started. */
    private static Object create(Req r) throws ApiError {
        JsonObject b = r.json();
        String uid = str(r.requireUser(), "userId");
        if (b == null) throw new ApiError(1, "请求数据为空");
        String rid = regionOf(r, r.param("region")), name = blank(str(b, "taskName"));
        if (name == null) throw new ApiError(1, "请输入模板名称");
        if (name.length() > 30) throw new ApiError(1, "模板名称不能超过30字");
        int period = integer(b, "period", -1);
        if (period < 0 || period > 3) throw new ApiError(1, "请选择报告周期");
        List<String> ids = Arrays.stream(String.valueOf(str(b, "serverIds")).split(",")).map(String::trim).filter(x -> !x.isEmpty() && !x.equals("null")).collect(Collectors.toList());
        if (ids.isEmpty()) throw new ApiError(1, "请选择云主机");
        for (String id : ids) {
            JsonObject h = OpsApi.host(r, id);
            if (rid != null && !rid.equals(str(h, "regionId"))) throw new ApiError(1, "云主机不属于当前基地：" + str(h, "serverName"));
        }
        Long start = b.get("startTimestamp") == null || b.get("startTimestamp").isJsonNull() ? null : b.get("startTimestamp").getAsLong();
        Long end = b.get("endTimestamp") == null || b.get("endTimestamp").isJsonNull() ? null : b.get("endTimestamp").getAsLong();
        if (period == 0 && (start == null || end == null || start >= end)) throw new ApiError(1, "请选择报告的统计时间区间");
        if (period != 0 && blank(str(b, "periodTime")) == null) throw new ApiError(1, "请选择报告生成时间");
        if ((period == 2 || period == 3) && blank(str(b, "periodValue")) == null) throw new ApiError(1, "请选择报告生成日期");
        synchronized (r.store) {
            if (myTasks(r, uid, rid).stream().anyMatch(t -> name.equals(str(t, "taskName")))) throw new ApiError(1, "模板名称已存在");
            JsonObject t = obj("taskId", r.store.newId("task"), "userId", uid, "regionId", rid, "taskName", name, "period", period,
                    "containsPicture", integer(b, "containsPicture", 1), "startTimestamp", start, "endTimestamp", end, "createTime", Store.now());
            for (String k : TASK_FIELDS) t.add(k, b.get(k) == null ? Store.json(null) : b.get(k));
            t.addProperty("serverIds", String.join(",", ids));
            r.store.table("reportTasks").add(t);
            r.store.table("reports").add(obj("id", r.store.newId("rpt"), "taskId", str(t, "taskId"), "exportTime", Store.now(), "failed", false));
        }
        return "模板创建成功，报告生成中";
    }

    /** The latest report's state: 1 生成中, 2 生成成功, 3 生成失败 (0 none yet). */
    static int taskStatus(Store s, JsonObject t) {
        List<JsonObject> rs = reportsOf(s, str(t, "taskId"));
        if (rs.isEmpty()) return 0;
        int p = percent(rs.get(0));
        return p == 100 ? 2 : p == -1 ? 3 : 1;
    }

    /** ListTemplateBean of the user's tasks in the request's region; isRepeat filters the period, status the latest report. */
    private static Object listTask(Req r) throws ApiError {
        String uid = str(r.requireUser(), "userId");
        Integer period = filter(r, "isRepeat"), type = filter(r, "type"), status = filter(r, "status");
        Long from = Fleet.longParam(r, "startTime"), to = Fleet.longParam(r, "endTime");
        String[] labels = {"待生成", "生成中", "生成成功", "生成失败"};
        JsonArray a = new JsonArray();
        myTasks(r, uid, r.regionId()).stream().sorted(Comparator.comparingLong(ReportApi::createTime).reversed()).forEach(t -> {
            int st = taskStatus(r.store, t);
            long created = createTime(t);
            if (!Fleet.matches(str(t, "taskName"), r.param("keyword")) || (period != null && period != integer(t, "period", 1))
                    || (type != null && type != integer(t, "type", 1)) || (status != null && status != st)
                    || (from != null && created < from) || (to != null && created > to)) return;
            List<JsonObject> rs = reportsOf(r.store, str(t, "taskId"));
            a.add(obj("taskId", str(t, "taskId"), "taskName", str(t, "taskName"), "createTime", created,
                    "exportFilePath", rs.isEmpty() ? "" : "report/" + str(rs.get(0), "id") + ".xlsx", "period", period(t),
                    "type", String.valueOf(integer(t, "type", 1)), "status", labels[st]));
        });
        return a;
    }

    static Integer filter(Req r, String key) {
        int v = Fleet.intParam(r, key, Integer.MIN_VALUE);
        return v == Integer.MIN_VALUE ? null : v;
    }

    static JsonObject myTask(Req r, String id) throws ApiError {
        JsonObject t = r.store.row("reportTasks", "taskId", blank(id));
        if (t == null || !str(r.requireUser(), "userId").equals(str(t, "userId"))) throw new ApiError(1, "模板不存在");
        return t;
    }

    /** TaskDetailBean: the task as created, with its period as a label and containPicture. */
    private static Object taskDetail(Req r) throws ApiError {
        JsonObject t = myTask(r, r.param("id"));
        JsonObject o = obj("taskName", str(t, "taskName"), "period", period(t), "containPicture", integer(t, "containsPicture", 1),
                "startTimestamp", range(t, "startTimestamp", "startDaysAgo"), "endTimestamp", range(t, "endTimestamp", "endDaysAgo"));
        for (String k : TASK_FIELDS) o.add(k, t.get(k) == null ? Store.json(null) : t.get(k));
        return o;
    }

    /** ids (comma-separated): the user's tasks; their reports stay, keeping a copy of the task. */
    private static Object deleteTask(Req r) throws ApiError {
        List<JsonObject> todo = new ArrayList<>();
        for (String id : ids(r)) {
            JsonObject t = myTask(r, id);
            if (taskStatus(r.store, t) == 1) throw new ApiError(1, "报告生成中，暂不能删除：" + str(t, "taskName"));
            todo.add(t);
        }
        synchronized (r.store) {
            for (JsonObject t : todo) {
                for (JsonObject rp : reportsOf(r.store, str(t, "taskId"))) rp.add("task", t.deepCopy());
                r.store.table("reportTasks").remove(t);
            }
        }
        return true;
    }

    static List<String> ids(Req r) throws ApiError {
        List<String> ids = Arrays.stream(String.valueOf(r.param("ids")).split(",")).map(String::trim).filter(x -> !x.isEmpty() && !x.equals("null"))
                .collect(Collectors.toList());
        if (ids.isEmpty()) throw new ApiError(1, "请选择要删除的项");
        return ids;
    }

    private static Object servers(Req r) throws ApiError {
        JsonObject t = myTask(r, r.param("id"));
        double[] p = Fleet.profile(r.store);
        JsonArray a = new JsonArray();
        for (String id : str(t, "serverIds").split(",")) {
            JsonObject h = r.store.find("hosts", "serverId", id.trim());
            if (h != null) a.add(OpsApi.hostData(r.store, p, h, Fleet.kind(p, h)));
        }
        return a;
    }

    // ---- reports ----

    static boolean mine(Store s, JsonObject rp, String uid, String rid) {
        JsonObject t = task(s, rp);
        return uid.equals(str(t, "userId")) && (rid == null || rid.equals(str(t, "regionId")));
    }

    /** ReportBean; templateId carries the report's own id (the app deletes by it). */
    static JsonObject reportBean(Store s, JsonObject rp) {
        JsonObject t = task(s, rp);
        long at = exportTime(rp);
        String id = str(rp, "id");
        return obj("classify", integer(t, "classify", 0), "exportFilePath", "report/" + id + ".xlsx", "exportHtmlPath", "report/" + id + ".html",
                "exportPercent", percent(rp), "downloadPercent", null, "exportTime", at, "period", period(t),
                "reportName", str(t, "taskName") + "_" + Store.format(at).replaceAll("[^0-9]", "").substring(0, 12), "templateId", id,
                "type", integer(t, "type", 1));
    }

    /** The user's reports in the region: keyword (name), type, status (1 导出成功, 2 导出中, 3 导出失败), isRepeat (period),
     *  export time range, taskId; newest first. */
    private static Object listReport(Req r) throws ApiError {
        String uid = str(r.requireUser(), "userId"), rid = regionOf(r, r.param("region")), taskId = blank(r.param("taskId"));
        Integer period = filter(r, "isRepeat"), type = filter(r, "type"), status = filter(r, "status");
        Long from = Fleet.longParam(r, "startTime"), to = Fleet.longParam(r, "endTime");
        JsonArray a = new JsonArray();
        r.store.table("reports").stream().filter(rp -> mine(r.store, rp, uid, rid)).sorted(Comparator.comparingLong(ReportApi::exportTime).reversed())
                .forEach(rp -> {
                    JsonObject bean = reportBean(r.store, rp), t = task(r.store, rp);
                    int pc = percent(rp), st = pc == 100 ? 1 : pc == -1 ? 3 : 2;
                    long at = exportTime(rp);
                    if (Fleet.matches(str(bean, "reportName"), r.param("keyword")) && (taskId == null || taskId.equals(str(rp, "taskId")))
                            && (period == null || period == integer(t, "period", 1)) && (type == null || type == integer(t, "type", 1))
                            && (status == null || status == st) && (from == null || at >= from) && (to == null || at <= to)) a.add(bean);
                });
        return a;
    }

    /** ids: the user's finished or failed reports are removed, and their files with them. */
    private static Object deleteReport(Req r) throws ApiError {
        String uid = str(r.requireUser(), "userId"), rid = regionOf(r, r.param("region"));
        synchronized (r.store) {
            List<JsonObject> todo = new ArrayList<>();
            for (String id : ids(r)) {
                JsonObject rp = r.store.row("reports", "id", id);
                if (rp == null || !mine(r.store, rp, uid, rid)) throw new ApiError(1, "报告不存在：" + id);
                if (percent(rp) != 100 && percent(rp) != -1) throw new ApiError(1, "报告导出中，暂不能删除");
                todo.add(rp);
            }
            r.store.table("reports").removeAll(todo);
        }
        return true;
    }

    // ---- files ----

    /** The bytes of report/{id}.xlsx or report/{id}.html while the report exists and is exported; else null. */
    static byte[] file(Store s, String rel) {
        int dot = rel.lastIndexOf('.');
        if (!rel.startsWith("report/") || dot < 0) return null;
        JsonObject rp = s.row("reports", "id", rel.substring("report/".length(), dot));
        if (rp == null || percent(rp) != 100) return null;
        JsonObject t = task(s, rp);
        double[] p = Fleet.profile(s);
        List<List<String>> rows = new ArrayList<>();
        rows.add(List.of("云主机", "IP地址", "部门", "应用", "CPU平均(%)", "CPU峰值(%)", "内存平均(%)", "内存峰值(%)", "磁盘平均(%)", "磁盘峰值(%)"));
        for (String id : String.valueOf(str(t, "serverIds")).split(",")) {
            JsonObject h = s.find("hosts", "serverId", id.trim());
            if (h == null) continue;
            List<String> row = new ArrayList<>(List.of(str(h, "serverName"), str(h, "ipAddr"), str(h, "dept"), str(h, "application")));
            for (String k : new String[] {"cpuUse", "ramUse", "diskUse"}) {
                row.add(num(round1(Fleet.avg(h, k))));
                row.add(num(round1(Fleet.peak(p, h, k))));
            }
            rows.add(row);
        }
        String title = str(reportBean(s, rp), "reportName");
        return rel.endsWith(".html") ? html(title, rows) : rel.endsWith(".xlsx") ? xlsx(rows) : null;
    }

    static String esc(String v) { return String.valueOf(v).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"); }

    static byte[] html(String title, List<List<String>> rows) {
        StringBuilder b = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>").append(esc(title))
                .append("</title></head>\n<body><h1>").append(esc(title)).append("</h1>\n<table border=\"1\">\n");
        for (List<String> row : rows) {
            b.append("<tr>");
            for (String c : row) b.append(rows.get(0) == row ? "<th>" : "<td>").append(esc(c)).append(rows.get(0) == row ? "</th>" : "</td>");
            b.append("</tr>\n");
        }
        return b.append("</table></body></html>\n").toString().getBytes(StandardCharsets.UTF_8);
    }

    /** A one-sheet workbook (inline strings, numbers as numbers). */
    static byte[] xlsx(List<List<String>> rows) {
        String head = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\n", ns = "http://schemas.openxmlformats.org/";
        StringBuilder sheet = new StringBuilder(head + "<worksheet xmlns=\"" + ns + "spreadsheetml/2006/main\"><sheetData>");
        for (List<String> row : rows) {
            sheet.append("<row>");
            for (String c : row)
                sheet.append(c != null && c.matches("-?\\d+(\\.\\d+)?") ? "<c><v>" + c + "</v></c>" : "<c t=\"inlineStr\"><is><t>" + esc(c) + "</t></is></c>");
            sheet.append("</row>");
        }
        sheet.append("</sheetData></worksheet>");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(out)) {
            put(z, "[Content_Types].xml", head + "<Types xmlns=\"" + ns + "package/2006/content-types\"><Default Extension=\"rels\" ContentType=\"application/vnd.openxmlformats-package.relationships+xml\"/>"
                    + "<Default Extension=\"xml\" ContentType=\"application/xml\"/><Override PartName=\"/xl/workbook.xml\" ContentType=\"application/vnd.openxmlformats-officedocument.spreadsheetml.sheet.main+xml\"/>"
                    + "<Override PartName=\"/xl/worksheets/sheet1.xml\" ContentType=\"application/vnd.openxmlformats-officedocument.spreadsheetml.worksheet+xml\"/></Types>");
            put(z, "_rels/.rels", head + "<Relationships xmlns=\"" + ns + "package/2006/relationships\"><Relationship Id=\"rId1\" Type=\"" + ns
                    + "officeDocument/2006/relationships/officeDocument\" Target=\"xl/workbook.xml\"/></Relationships>");
            put(z, "xl/workbook.xml", head + "<workbook xmlns=\"" + ns + "spreadsheetml/2006/main\" xmlns:r=\"" + ns + "officeDocument/2006/relationships\">"
                    + "<sheets><sheet name=\"报告\" sheetId=\"1\" r:id=\"rId1\"/></sheets></workbook>");
            put(z, "xl/_rels/workbook.xml.rels", head + "<Relationships xmlns=\"" + ns + "package/2006/relationships\"><Relationship Id=\"rId1\" Type=\"" + ns
                    + "officeDocument/2006/relationships/worksheet\" Target=\"worksheets/sheet1.xml\"/></Relationships>");
            put(z, "xl/worksheets/sheet1.xml", sheet.toString());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static void put(ZipOutputStream z, String name, String text) throws IOException {
        z.putNextEntry(new ZipEntry(name));
        z.write(text.getBytes(StandardCharsets.UTF_8));
        z.closeEntry();
    }

}
