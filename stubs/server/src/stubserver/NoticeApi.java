// This is the project's stand-in for the app's backend (stub server): notices, messages, work
// orders, proposals and customer account requests (appNotice/*): tabs, lists by tab, details,
// submissions (kept for the server's life) and the node-by-node approval of account requests.
package stubserver;

import static stubserver.Fleet.blank;
import static stubserver.Store.integer;
import static stubserver.Store.obj;
import static stubserver.Store.str;
import static stubserver.Store.strings;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import stubserver.StubServer.ApiError;
import stubserver.StubServer.Req;

final class NoticeApi {
    /** The approval nodes of an account request, in order; accountSingleApproval "0" stops after the first. */
    static final String[] NODES = {"direct_supervisor", "zlyt_response", "area_supervisor", "business_supervisor"};
    static final String[] NODE_NAMES = {"直接主管审批", "产品管理审批", "区总部审批", "业务部审批"};

    private NoticeApi() {}

    static void register(StubServer s) {
        s.route("GET", "appNotice/listNotice", NoticeApi::listNotice);
        s.route("GET", "appNotice/findCount", NoticeApi::findCount);
        s.route("GET", "appNotice/getMessageCenter", NoticeApi::messages);
        s.route("GET", "appNotice/noticeTabData", NoticeApi::tabs);
        s.route("GET", "appNotice/listByType", NoticeApi::listByType);
        s.route("GET", "appNotice/listApproval", NoticeApi::listApproval);
        s.route("GET", "appNotice/getProposalContentById", NoticeApi::detail);
        s.route("POST", "appNotice/saveProposal", NoticeApi::saveProposal);
        s.route("POST", "appNotice/createCustomerAccount", NoticeApi::createAccount);
        s.route("POST", "appNotice/accountApproval", NoticeApi::approve);
        s.route("GET", "appNotice/getCustomerAccountDetail", NoticeApi::accountDetail);
    }

    static long millis(JsonObject o, String key) { return Store.millis(str(o, key)); }

    static String regionName(Store s, String regionId) { return regionId == null ? "全部基地" : str(s.region(regionId), "regionName"); }

    /** The regionId of a "region" param (a regionName), null when absent; an unknown name is refused. */
    static String regionParam(Req r, String name) throws ApiError {
        String n = blank(name);
        if (n == null) return null;
        JsonObject reg = r.store.find("regions", "regionName", n);
        if (reg == null) throw new ApiError(1, "基地不存在：" + n);
        return str(reg, "regionId");
    }

    // ---- notices and messages ----

    static List<JsonObject> notices(Req r, String uid, String regionId) {
        Set<String> mine = r.store.regionsOf(r.store.user(uid)).stream().map(x -> str(x, "regionId")).collect(Collectors.toSet());
        return r.store.list("notices").stream()
                .filter(n -> str(n, "regionId") == null || (mine.contains(str(n, "regionId")) && (regionId == null || regionId.equals(str(n, "regionId")))))
                .sorted(Comparator.comparing((JsonObject n) -> str(n, "noticeTime")).reversed()).collect(Collectors.toList());
    }

    static Long noticeRead(Store s, JsonObject n, String uid) {
        Long t = s.readTime("notice", str(n, "noticeId"), uid);
        return t != null ? t : strings(n, "readBy").contains(uid) ? millis(n, "noticeTime") : null;
    }

    /** NoticeBean list: notices of all regions and of the given one, newest first; noticeReadTime when this user read it. */
    private static Object listNotice(Req r) throws ApiError {
        String uid = NewsApi.userId(r), rid = regionParam(r, r.param("region"));
        JsonArray a = new JsonArray();
        for (JsonObject n : notices(r, uid, rid))
            a.add(obj("noticeId", str(n, "noticeId"), "title", str(n, "title"), "noticeTime", millis(n, "noticeTime"), "content", str(n, "content"),
                    "region", regionName(r.store, str(n, "regionId")), "noticeReadTime", noticeRead(r.store, n, uid)));
        return a;
    }

    /** MyCountBean: this user's favourites, proposals (建议) and work orders (工单). */
    private static Object findCount(Req r) throws ApiError {
        String uid = NewsApi.userId(r);
        long fav = r.store.table("favorites").stream().filter(f -> uid.equals(str(f, "userId"))).count();
        return obj("favoritesCount", String.valueOf(fav), "proposalCount", String.valueOf(proposals(r.store, uid, 0).size()),
                "workOrderCount", String.valueOf(proposals(r.store, uid, 1).size()));
    }

    /** MessageKindData: one row per kind (公告, 工单进度, 建议进度, 其他消息), each with its newest entry and
     *  isRead 0 while any of its entries is unread; notices and messages of the given region and of all regions. */
    private static Object messages(Req r) throws ApiError {
        return kinds(r, NewsApi.userId(r), regionParam(r, r.param("region")));
    }

    static JsonArray kinds(Req r, String uid, String rid) {
        JsonArray a = new JsonArray();
        List<JsonObject> ns = notices(r, uid, rid);
        a.add(kind("notice", "公告", ns.isEmpty() ? null : str(ns.get(0), "title"), ns.isEmpty() ? null : millis(ns.get(0), "noticeTime"),
                ns.stream().allMatch(n -> noticeRead(r.store, n, uid) != null)));
        for (int type = 1; type >= 0; type--) {
            List<JsonObject> ps = proposals(r.store, uid, type);
            JsonObject p = ps.stream().max(Comparator.comparing((JsonObject x) -> str(x, "time"))).orElse(null);
            a.add(kind(type == 1 ? "workOrder" : "proposal", type == 1 ? "工单进度" : "建议进度", p == null ? null : str(p, "title"),
                    p == null ? null : millis(p, "time"), ps.stream().allMatch(x -> integer(x, "isRead", 1) == 1)));
        }
        List<JsonObject> ms = userMessages(r.store, uid, rid);
        a.add(kind("other", "其他消息", ms.isEmpty() ? null : str(ms.get(0), "content"), ms.isEmpty() ? null : millis(ms.get(0), "time"),
                ms.stream().allMatch(m -> messageRead(r.store, m, uid))));
        return a;
    }

    /** The messages to this user of the given region and of all regions, newest first: 其他消息 and the 客户账号申请结果 list. */
    static List<JsonObject> userMessages(Store s, String uid, String rid) {
        return s.table("messages").stream()
                .filter(m -> uid.equals(str(m, "userId")) && (rid == null || str(m, "regionId") == null || rid.equals(str(m, "regionId"))))
                .sorted(Comparator.comparing((JsonObject m) -> str(m, "time")).reversed()).collect(Collectors.toList());
    }

    static boolean messageRead(Store s, JsonObject m, String uid) { return s.isRead("message", str(m, "id"), uid) || integer(m, "isRead", 0) == 1; }

    static JsonObject kind(String id, String title, String content, Long time, boolean read) {
        return obj("content", content == null ? "暂无消息" : content, "isRead", read ? 1 : 0, "icon", "", "id", id, "time", time, "title", title);
    }

    /** A message about an account request (accountId): status 0 waits for the user's approval, 1 approved, 2 rejected. */
    static void sendMessage(Store s, String userId, String regionId, String accountId, int status, String title, String content) {
        s.table("messages").add(obj("id", s.newId("m"), "userId", userId, "regionId", regionId, "accountId", accountId, "status", status, "title", title, "content", content,
                "icon", "images/msg_approval.png", "time", Store.format(Store.now()), "isRead", 0));
    }

    // ---- tabs and lists ----

    static List<JsonObject> tabList(Store s, String tabType) {
        JsonElement e = s.seed.getAsJsonObject("noticeTabs").get(tabType);
        List<JsonObject> out = new ArrayList<>();
        if (e != null) for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsJsonObject());
        return out;
    }

    /** NormalModel tabs of a tabType (0 公告中心, 1 我的工单, 2 我的建议, 3 工单进度, 4 建议进度, 5 待我审批, 7 我的申请, 8 申请结果). */
    private static Object tabs(Req r) throws ApiError {
        NewsApi.userId(r);
        String type = blank(r.param("tabType"));
        List<JsonObject> tabs = tabList(r.store, type == null ? "" : type);
        if (tabs.isEmpty()) throw new ApiError(1, "未知的分类类型：" + type);
        JsonArray a = new JsonArray();
        for (JsonObject t : tabs)
            if (Fleet.matches(str(t, "name"), r.param("keywords"))) a.add(obj("id", str(t, "id"), "name", str(t, "name"), "isSelect", a.size() == 0));
        return a;
    }

    static String tabName(Store s, String tabType, String id) {
        return tabList(s, tabType).stream().filter(t -> str(t, "id").equals(id)).map(t -> str(t, "name")).findFirst().orElse(id);
    }

    static List<JsonObject> proposals(Store s, String uid, int type) {
        return s.table("proposals").stream().filter(p -> uid.equals(str(p, "userId")) && integer(p, "type", 0) == type).collect(Collectors.toList());
    }

    /** NoticeItemData of a work order (type 1) or proposal (type 0). */
    static JsonObject proposalItem(Store s, JsonObject p) {
        String tabType = integer(p, "type", 0) == 1 ? "1" : "2", kind = tabName(s, tabType, str(p, "typeId"));
        List<String> imgs = strings(p, "images");
        return obj("id", str(p, "id"), "title", str(p, "title"), "tabId", str(p, "typeId"), "tabName", kind, "name", kind,
                "isRead", String.valueOf(integer(p, "isRead", 1)), "image0", imgs.isEmpty() ? null : imgs.get(0),
                "time", millis(p, "time"), "timeStamp", millis(p, "time"), "feedback", str(p, "feedback"), "status", str(p, "status"), "isChecked", false);
    }

    /** NoticeItemData of an account request. */
    static JsonObject accountItem(JsonObject a, String status) {
        return obj("id", str(a, "id"), "title", str(a, "name") + "的客户账号申请", "tabId", status, "tabName", accountStatus(integer(a, "status", 0)),
                "name", str(a, "name"), "isRead", "1", "image0", null, "time", millis(a, "createTime"), "timeStamp", millis(a, "createTime"),
                "feedback", str(a, "remark"), "status", status, "isChecked", false);
    }

    /** The account requests that lists show: all but the archived versions of resubmitted ones. */
    static List<JsonObject> requests(Store s) {
        return s.table("accountRequests").stream().filter(a -> !a.has("archived")).collect(Collectors.toList());
    }

    static String accountStatus(int status) { return status == 1 ? "已通过" : status == 2 ? "被驳回" : "申请中"; }

    /** The rows of one tab (tabId) of a tabType, newest first, at most pageSize. */
    private static Object listByType(Req r) throws ApiError {
        String uid = NewsApi.userId(r), tab = blank(r.param("tabId")), type = blank(r.param("type"));
        boolean all = tab == null || tab.equals("all");
        List<JsonObject> rows = new ArrayList<>();
        switch (type == null ? "" : type) {
            case "0":
                for (JsonObject n : notices(r, uid, null)) {
                    boolean read = noticeRead(r.store, n, uid) != null;
                    if (all || tab.equals(read ? "read" : "unread"))
                        rows.add(obj("id", str(n, "noticeId"), "title", str(n, "title"), "tabId", read ? "read" : "unread", "tabName", read ? "已读" : "未读",
                                "name", regionName(r.store, str(n, "regionId")), "isRead", read ? "1" : "0", "image0", null,
                                "time", millis(n, "noticeTime"), "timeStamp", millis(n, "noticeTime"), "feedback", null, "status", null, "isChecked", false));
                }
                break;
            case "1": case "2": case "3": case "4":
                int kind = type.equals("1") || type.equals("3") ? 1 : 0;
                boolean byStatus = type.equals("3") || type.equals("4");
                for (JsonObject p : proposals(r.store, uid, kind))
                    if (all || tab.equals(str(p, byStatus ? "status" : "typeId"))) rows.add(proposalItem(r.store, p));
                break;
            case "5":
                for (JsonObject a : requests(r.store)) {
                    String mine = decision(a, uid);
                    if ("1".equals(tab) ? mine != null : pendingFor(r.store, a, uid)) rows.add(accountItem(a, mine != null && "1".equals(tab) ? mine : "0"));
                }
                break;
            case "7":
                for (JsonObject a : requests(r.store)) {
                    String st = String.valueOf(integer(a, "status", 0));
                    if (uid.equals(str(a, "createUserId")) && (all || tab.equals(st))) rows.add(accountItem(a, st));
                }
                break;
            case "8": // the messages of 其他消息, by the status each announces; id and time the message's
                for (JsonObject m : userMessages(r.store, uid, r.regionId())) {
                    String st = String.valueOf(integer(m, "status", 0));
                    JsonObject a = r.store.row("accountRequests", "id", str(m, "accountId"));
                    if (a == null || !(all || tab.equals(st))) continue;
                    JsonObject row = accountItem(a, st);
                    row.addProperty("id", str(m, "id"));
                    row.addProperty("time", millis(m, "time"));
                    row.addProperty("timeStamp", millis(m, "time"));
                    row.addProperty("isRead", messageRead(r.store, m, uid) ? "1" : "0");
                    rows.add(row);
                }
                break;
            default:
                throw new ApiError(1, "未知的分类类型：" + type);
        }
        rows.sort(Comparator.comparingLong((JsonObject o) -> o.get("time").getAsLong()).reversed());
        JsonArray out = new JsonArray();
        rows.stream().limit(Math.max(1, Fleet.intParam(r, "pageSize", Integer.MAX_VALUE))).forEach(out::add);
        return out;
    }

    // ---- details ----

    /** By id: a notice (type "2": NoticeDetailBean), a work order / proposal of this user (type "1": SuggestDetailBean)
     *  or a message to this user about an account request (type "3": AccountMessageBean); each is marked read. */
    private static Object detail(Req r) throws ApiError {
        String uid = NewsApi.userId(r), id = blank(r.param("id")), type = blank(r.param("type"));
        if (id == null) throw new ApiError(1, "缺少参数 id");
        JsonObject n = r.store.find("notices", "noticeId", id);
        if (n != null || "2".equals(type)) {
            if (n == null || notices(r, uid, null).stream().noneMatch(x -> id.equals(str(x, "noticeId")))) throw new ApiError(1, "公告不存在");
            r.store.markRead("notice", id, uid);
            return obj("content", str(n, "content"), "id", id, "name", regionName(r.store, str(n, "regionId")), "noticeUrl", "notice/" + id + ".html",
                    "time", millis(n, "noticeTime"), "title", str(n, "title"));
        }
        JsonObject p = "1".equals(type) ? r.store.row("proposals", "id", id) : null;
        if (p != null && uid.equals(str(p, "userId"))) {
            synchronized (r.store) {
                p.addProperty("isRead", 1);
            }
            List<String> imgs = strings(p, "images");
            return obj("content", str(p, "content"), "feedback", str(p, "feedback"), "id", id, "image0", imgs.size() > 0 ? imgs.get(0) : "",
                    "image1", imgs.size() > 1 ? imgs.get(1) : "", "image2", imgs.size() > 2 ? imgs.get(2) : "",
                    "name", tabName(r.store, integer(p, "type", 0) == 1 ? "1" : "2", str(p, "typeId")), "status", str(p, "status"),
                    "time", str(p, "time"), "title", str(p, "title"));
        }
        JsonObject m = "3".equals(type) ? r.store.row("messages", "id", id) : null;
        JsonObject a = m == null ? null : r.store.row("accountRequests", "id", str(m, "accountId"));
        if (a != null && uid.equals(str(m, "userId"))) {
            r.store.markRead("message", id, uid);
            int st = integer(m, "status", 0);
            return obj("title", str(m, "content"), "account", st == 1 ? str(a, "phone") : null,
                    "password", st == 1 ? str(a, "password") : null, "remark", str(a, "remark"), "status", st);
        }
        throw new ApiError(1, "内容不存在");
    }

    // ---- work orders and proposals ----

    /** SuggestBean: type 0 = 建议 (typeId from tabType 2's tabs), 1 = 工单 (tabType 1's); images are base64 PNG/JPEG. */
    private static Object saveProposal(Req r) throws ApiError {
        JsonObject b = r.json();
        String uid = str(r.requireUser(), "userId");
        if (b == null) throw new ApiError(1, "请求数据为空");
        if (str(b, "userId") != null && !uid.equals(str(b, "userId"))) throw new ApiError(1, "用户信息不一致，请重新登录");
        int type = integer(b, "type", -1);
        if (type != 0 && type != 1) throw new ApiError(1, "类型须为 0（建议）或 1（工单）");
        String typeId = blank(str(b, "typeId")), title = blank(str(b, "title")), content = blank(str(b, "content"));
        if (typeId == null || typeId.equals("all") || tabList(r.store, type == 1 ? "1" : "2").stream().noneMatch(t -> typeId.equals(str(t, "id"))))
            throw new ApiError(1, "请选择" + (type == 1 ? "工单" : "建议") + "类型");
        if (title == null) throw new ApiError(1, "请输入标题");
        if (content == null) throw new ApiError(1, "请输入内容");
        if (title.length() > 100 || content.length() > 500) throw new ApiError(1, "标题不超过100字，内容不超过500字");
        String id = r.store.newId(type == 1 ? "wo" : "pr");
        List<String> images = new ArrayList<>();
        for (String k : new String[] {"image1Base64String", "image2Base64String", "image3Base64String"}) {
            String data = blank(str(b, k));
            if (data == null) continue;
            if (data.startsWith("data:")) data = data.substring(data.indexOf(',') + 1);
            byte[] bytes;
            try {
                bytes = Base64.getMimeDecoder().decode(data);
            } catch (IllegalArgumentException e) {
                throw new ApiError(1, "图片无效");
            }
            boolean png = bytes.length > 8 && (bytes[0] & 0xff) == 0x89 && bytes[1] == 'P', jpg = bytes.length > 3 && (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8;
            if (!png && !jpg) throw new ApiError(1, "图片无效，须为PNG或JPEG");
            String path = "images/upload/" + id + "_" + (images.size() + 1) + (png ? ".png" : ".jpg");
            r.store.putFile(path, bytes);
            images.add(path);
        }
        r.store.table("proposals").add(obj("id", id, "type", type, "typeId", typeId, "userId", uid, "regionId", regionParam(r, str(b, "region")),
                "title", title, "content", content, "images", images, "time", Store.format(Store.now()), "status", "0", "feedback", "", "isRead", 1));
        return type == 1 ? "工单提交成功" : "建议提交成功";
    }

    // ---- account requests ----

    static int nodeCount(JsonObject a) { return "0".equals(str(a, "accountSingleApproval")) ? 1 : NODES.length; }

    static List<JsonObject> decided(JsonObject a) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement e = a.get("nodes");
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsJsonObject());
        return out;
    }

    static List<String> approvers(Store s, JsonObject a, int node) {
        JsonObject chain = s.seed.getAsJsonObject("approvalChains").getAsJsonObject(str(a, "regionId"));
        return chain == null ? new ArrayList<>() : strings(chain, NODES[node]);
    }

    /** Pending at a node whose approvers include the user. */
    static boolean pendingFor(Store s, JsonObject a, String uid) {
        int next = decided(a).size();
        return integer(a, "status", 0) == 0 && next < nodeCount(a) && approvers(s, a, next).contains(uid);
    }

    /** The user's own decision on the request ("1" pass, "2" reject), or null. */
    static String decision(JsonObject a, String uid) {
        String d = null;
        for (JsonObject n : decided(a)) if (uid.equals(str(n, "userId"))) d = String.valueOf(integer(n, "status", 0));
        return d;
    }

    static String effective(JsonObject u, String regionId, String key) {
        JsonObject cfg = u.has("regionConfig") && u.getAsJsonObject("regionConfig").has(regionId) ? u.getAsJsonObject("regionConfig").getAsJsonObject(regionId) : null;
        return cfg != null && cfg.has(key) ? str(cfg, key) : str(u, key);
    }

    /** ListApprovalData: orderField 0 = requests waiting at this user's node, 1 = those the user decided (status 1/2 filters the decision). */
    private static Object listApproval(Req r) throws ApiError {
        String uid = NewsApi.userId(r), rid = regionParam(r, r.param("region")), status = blank(r.param("status"));
        boolean done = Fleet.intParam(r, "orderField", 0) == 1;
        Set<String> regions = new LinkedHashSet<>();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : requests(r.store)) {
            String mine = decision(a, uid);
            if (done ? mine == null : !pendingFor(r.store, a, uid)) continue;
            regions.add(str(a, "regionId"));
            if ((rid == null || rid.equals(str(a, "regionId"))) && (!done || status == null || status.equals(mine)))
                rows.add(accountItem(a, done ? mine : "0"));
        }
        rows.sort(Comparator.comparingLong((JsonObject o) -> o.get("time").getAsLong()).reversed());
        JsonArray regs = new JsonArray();
        for (String x : regions) regs.add(obj("region", regionName(r.store, x)));
        JsonArray list = new JsonArray();
        rows.forEach(list::add);
        return obj("regions", regs, "approvalList", list);
    }

    /** AccountRequestBean (dept, name, phone, email, applicationNames AES-encrypted). id = a rejected request of this
     *  user to resubmit: it is updated in place and starts its approval anew, its resubmitTime set and its parentId naming
     *  an archived copy of the rejected version (shown by id only, in no list). */
    private static Object createAccount(Req r) throws ApiError {
        JsonObject b = r.json();
        JsonObject u = r.requireUser();
        String uid = str(u, "userId");
        if (b == null) throw new ApiError(1, "请求数据为空");
        if (str(b, "userId") != null && !uid.equals(str(b, "userId"))) throw new ApiError(1, "用户信息不一致，请重新登录");
        String rid = regionParam(r, str(b, "region"));
        if (rid == null) rid = r.regionId();
        String regionId = rid;
        if (regionId == null || r.store.regionsOf(u).stream().noneMatch(x -> regionId.equals(str(x, "regionId")))) throw new ApiError(1, "请选择您所属的基地");
        if (!"1".equals(effective(u, regionId, "showRequest"))) throw new ApiError(1, "您在该基地没有申请客户账号的权限");
        int role = integer(b, "accountRole", -1);
        if (role < 0 || role > 2) throw new ApiError(1, "请选择账号类型");
        String name = dec(b, "name", "姓名"), phone = dec(b, "phone", "手机号"), email = dec(b, "email", "邮箱");
        String dept = role == 0 ? null : dec(b, "dept", "部门"), apps = role == 2 ? dec(b, "applicationNames", "应用") : null;
        String content = blank(str(b, "content"));
        if (!phone.matches("1\\d{10}")) throw new ApiError(1, "请输入正确的手机号");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new ApiError(1, "请输入正确的邮箱");
        if (content == null) throw new ApiError(1, "请输入申请原因");
        if (dept != null)
            for (String one : dept.split("[,，\n]"))
                if (r.store.list("departments").stream().noneMatch(d -> regionId.equals(str(d, "regionId")) && one.trim().equals(str(d, "name"))))
                    throw new ApiError(1, "部门不存在：" + one.trim());
        if (apps != null)
            for (String app : apps.split("[,，]"))
                if (r.store.list("applications").stream().noneMatch(a -> regionId.equals(str(a, "regionId")) && dept.equals(str(a, "dept")) && app.trim().equals(str(a, "name"))))
                    throw new ApiError(1, "应用不存在：" + app.trim());
        String parent = blank(str(b, "id"));
        synchronized (r.store) {
            JsonObject old = parent == null ? null : r.store.row("accountRequests", "id", parent);
            if (parent != null && (old == null || !uid.equals(str(old, "createUserId")) || integer(old, "status", 0) != 2 || str(old, "resubmitTime") != null || old.has("archived")))
                throw new ApiError(1, "只能重新提交本人被驳回且未重新提交过的申请");
            if (r.store.table("accountRequests").stream().anyMatch(a -> integer(a, "status", 0) == 0 && phone.equals(str(a, "phone")) && regionId.equals(str(a, "regionId"))))
                throw new ApiError(1, "该手机号已有审批中的申请");
            String now = Store.format(Store.now()), single = effective(u, regionId, "accountSingleApproval");
            JsonObject a = old != null ? old : obj("id", r.store.newId("acc"), "createUserId", uid);
            if (old != null) {
                JsonObject copy = old.deepCopy();
                copy.addProperty("id", r.store.newId("acc"));
                copy.addProperty("archived", true);
                copy.addProperty("resubmitTime", now);
                r.store.table("accountRequests").add(copy);
                a.addProperty("parentId", str(copy, "id"));
                a.addProperty("resubmitTime", now);
            } else {
                a.add("parentId", JsonNull.INSTANCE);
                a.add("resubmitTime", JsonNull.INSTANCE);
                r.store.table("accountRequests").add(a);
            }
            JsonObject fields = obj("regionId", regionId, "accountRole", role, "name", name, "phone", phone, "email", email, "dept", dept,
                    "applicationNames", apps, "content", content, "createTime", now, "accountSingleApproval", single == null ? "1" : single,
                    "nodes", new JsonArray(), "status", 0, "remark", null, "mergeDeptName", blank(str(b, "mergeDeptName")), "password", null);
            for (String k : fields.keySet()) a.add(k, fields.get(k));
            for (String ap : approvers(r.store, a, 0)) sendMessage(r.store, ap, regionId, str(a, "id"), 0, "账号申请待审批", "有 1 条客户账号申请（" + name + "）等待您审批。");
        }
        return parent == null ? "申请已提交" : "申请已重新提交";
    }

    private static String dec(JsonObject b, String key, String label) throws ApiError {
        String v = blank(Crypto.decrypt(str(b, key)));
        if (v == null) throw new ApiError(1, "请输入" + label);
        return v;
    }

    /** SubmitApprovalRequestBean: operation 1 passes, 2 rejects (a remark is then required); every id must wait at this user's node. */
    private static Object approve(Req r) throws ApiError {
        JsonObject b = r.json();
        String uid = str(r.requireUser(), "userId");
        if (b == null) throw new ApiError(1, "请求数据为空");
        if (str(b, "userId") != null && !uid.equals(str(b, "userId"))) throw new ApiError(1, "用户信息不一致，请重新登录");
        int op = integer(b, "operation", 0);
        if (op != 1 && op != 2) throw new ApiError(1, "请选择通过或驳回");
        String remark = blank(str(b, "remark"));
        if (op == 2 && remark == null) throw new ApiError(1, "请输入驳回原因");
        List<String> ids = strings(b, "accountId");
        if (ids.isEmpty()) throw new ApiError(1, "请选择要审批的申请");
        synchronized (r.store) {
            List<JsonObject> todo = new ArrayList<>();
            for (String id : ids) {
                JsonObject a = r.store.row("accountRequests", "id", id);
                if (a == null || !pendingFor(r.store, a, uid)) throw new ApiError(1, "申请不在您的审批节点：" + id);
                todo.add(a);
            }
            String now = Store.format(Store.now());
            for (JsonObject a : todo) {
                a.getAsJsonArray("nodes").add(obj("userId", uid, "status", op, "remark", remark == null ? "同意" : remark, "time", now));
                int next = decided(a).size();
                String regionId = str(a, "regionId"), who = str(a, "name");
                if (op == 2 || next >= nodeCount(a)) {
                    a.addProperty("status", op);
                    a.addProperty("remark", remark == null ? "同意" : remark);
                    if (op == 1) a.addProperty("password", "Cloud@" + str(a, "phone").substring(7));
                    sendMessage(r.store, str(a, "createUserId"), regionId, str(a, "id"), op, "账号申请" + (op == 1 ? "已通过" : "被驳回"),
                            "您提交的客户账号申请（" + who + "）" + (op == 1 ? "已通过。" : "被驳回：" + remark));
                } else {
                    for (String ap : approvers(r.store, a, next)) sendMessage(r.store, ap, regionId, str(a, "id"), 0, "账号申请待审批", "有 1 条客户账号申请（" + who + "）等待您审批。");
                }
            }
        }
        return op == 1 ? "审批通过" : "已驳回";
    }

    /** AccountDetailBean for the requester or any approver of its region; names, contacts and createTime AES-encrypted. */
    private static Object accountDetail(Req r) throws ApiError {
        String uid = NewsApi.userId(r);
        JsonObject a = r.store.row("accountRequests", "id", blank(r.param("accountId")));
        if (a == null) throw new ApiError(1, "申请不存在");
        boolean approver = false;
        for (int i = 0; i < NODES.length; i++) approver |= approvers(r.store, a, i).contains(uid);
        if (!uid.equals(str(a, "createUserId")) && !approver) throw new ApiError(1, "无权查看该申请");
        List<JsonObject> done = decided(a);
        int st = integer(a, "status", 0), count = nodeCount(a);
        JsonObject o = obj("region", regionName(r.store, str(a, "regionId")), "account_name", Crypto.encrypt(str(a, "name")),
                "phone", Crypto.encrypt(str(a, "phone")), "email", Crypto.encrypt(str(a, "email")), "accountRole", integer(a, "accountRole", 0),
                "dept", Crypto.encrypt(str(a, "dept")), "applicationNames", Crypto.encrypt(str(a, "applicationNames")), "content", str(a, "content"),
                "remark", str(a, "remark"), "status", st, "currentPoint", st == 1 ? "审批完成" : st == 2 ? "已驳回" : NODE_NAMES[done.size()],
                "createPersonName", Crypto.encrypt(str(r.store.user(str(a, "createUserId")), "name")),
                "accountSingleApproval", str(a, "accountSingleApproval"), "createTime", Crypto.encrypt(str(a, "createTime")));
        for (int i = 0; i < NODES.length; i++) {
            JsonObject d = i < done.size() ? done.get(i) : null;
            List<String> who = d != null ? List.of(str(d, "userId")) : i < count && st == 0 ? approvers(r.store, a, i) : List.of();
            String names = who.stream().map(x -> str(r.store.user(x), "name")).collect(Collectors.joining(";"));
            String pre = NODES[i];
            o.addProperty(pre + "_status", d == null ? 0 : integer(d, "status", 0));
            o.add(pre + "_name", names.isEmpty() ? JsonNull.INSTANCE : Store.json(Crypto.encrypt(names)));
            o.add(pre + "_remark", Store.json(d == null ? null : str(d, "remark")));
            o.add(pre + "_time", Store.json(d == null ? null : str(d, "time")));
            if (i == 0) o.add("direct_supervisor_id", Store.json(who.isEmpty() ? null : String.join(",", who)));
        }
        o.add("resubmitTime", Store.json(str(a, "resubmitTime")));
        o.add("parentId", Store.json(str(a, "parentId")));
        o.add("mergeDeptName", Store.json(str(a, "mergeDeptName")));
        return o;
    }
}
