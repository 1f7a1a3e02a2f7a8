// This is the project's stand-in for the app's backend (stub server): the calls of the start, login
// and main screens (appVersion/*, appLogin/*, appLog/log, appHome/haveNewMessage).
package stubserver;

import static stubserver.Store.integer;
import static stubserver.Store.str;
import static stubserver.Store.strings;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;
import stubserver.StubServer.ApiError;
import stubserver.StubServer.Req;

final class StartApi {
    private static final AtomicInteger UPLOADS = new AtomicInteger();

    private StartApi() {}

    static void register(StubServer s) {
        s.route("GET", "appVersion/getLastVersionCodeFromSplashOrLogin", r -> version(r.store.newest("appVersions", "appVersionCode")));
        s.route("GET", "appVersion/getLastVersionCode", r -> version(r.store.newest("appVersions", "appVersionCode")));
        s.route("GET", "appVersion/listAll", StartApi::listVersions);
        s.route("GET", "appLogin/getLastPrivacy", r -> privacy(r.store.newest("privacies", "privacyVersion")));
        s.route("POST", "appLogin/login", StartApi::login);
        s.route("GET", "appLogin/queryUserByUserId", StartApi::queryUser);
        s.route("GET", "appLogin/getRegionsByUserId", StartApi::regions);
        s.route("POST", "appLog/log", StartApi::log);
        s.route("GET", "appLogin/isNeedAgreeLastPrivacy", StartApi::isNeedAgree);
        s.route("GET", "appLogin/agreeLastPrivacy", StartApi::agree);
        s.route("GET", "appHome/haveNewMessage", StartApi::haveNewMessage);
        s.route("POST", "appLogin/getRegionConfig", StartApi::regionConfig);
        s.route("POST", "appLogin/resetPasswordByUserId", StartApi::resetPassword);
        s.route("POST", "appLogin/uploadHeadImage", StartApi::uploadHeadImage);
    }

    // ---- versions and privacy ----

    /** AppVersionBean; the seed's store list of brands goes out comma-joined. */
    static JsonObject version(JsonObject v) {
        if (v == null) return null;
        JsonObject o = new JsonObject();
        o.addProperty("appVersionCode", integer(v, "appVersionCode", 0));
        o.addProperty("appVersionName", str(v, "appVersionName"));
        o.addProperty("updateTime", str(v, "updateTime"));
        o.addProperty("updateContent", str(v, "updateContent"));
        JsonElement store = v.get("store");
        o.addProperty("store", store != null && store.isJsonArray() ? String.join(",", strings(v, "store")) : str(v, "store"));
        o.addProperty("apkPath", str(v, "apkPath"));
        o.addProperty("status", integer(v, "status", 0));
        return o;
    }

    private static Object listVersions(Req r) {
        JsonArray a = new JsonArray();
        r.store.list("appVersions").stream()
                .sorted(Comparator.comparingInt((JsonObject v) -> integer(v, "appVersionCode", 0)).reversed())
                .forEach(v -> a.add(version(v)));
        return a;
    }

    static JsonObject privacy(JsonObject p) {
        if (p == null) return null;
        JsonObject o = new JsonObject();
        o.addProperty("privacyVersion", integer(p, "privacyVersion", 0));
        o.addProperty("privacyPath", str(p, "privacyPath"));
        return o;
    }

    private static Object isNeedAgree(Req r) throws ApiError {
        JsonObject u = r.requireUser();
        JsonObject newest = r.store.newest("privacies", "privacyVersion");
        if (newest == null || r.store.agreedPrivacy(str(u, "userId")) >= integer(newest, "privacyVersion", 0)) return null;
        return privacy(newest);
    }

    private static Object agree(Req r) throws ApiError {
        JsonObject u = r.requireUser();
        String v = r.param("privacyVersion");
        if (v == null || r.store.find("privacies", "privacyVersion", v) == null) throw new ApiError(1, "隐私政策版本不存在");
        r.store.agreePrivacy(str(u, "userId"), Integer.parseInt(v));
        return "已同意隐私政策（版本 " + v + "）";
    }

    // ---- users and regions ----

    /** UserBean of a seed user: name, deptName, applicationNames and regions AES-encrypted; the
     *  region's entry in the user's regionConfig overrides showRequest/showApproval/accountSingleApproval. */
    static JsonObject userBean(Store s, JsonObject u, String token, String regionId) {
        JsonObject cfg = u.has("regionConfig") && regionId != null && u.getAsJsonObject("regionConfig").has(regionId)
                ? u.getAsJsonObject("regionConfig").getAsJsonObject(regionId) : new JsonObject();
        List<String> depts = strings(u, "deptNames"), apps = strings(u, "applicationNames");
        String regions = strings(u, "regions").contains("*") ? "*"
                : s.regionsOf(u).stream().map(x -> str(x, "regionName")).collect(Collectors.joining(","));
        JsonObject o = new JsonObject();
        o.addProperty("userId", str(u, "userId"));
        o.addProperty("authToken", token);
        o.addProperty("username", str(u, "account"));
        o.addProperty("name", Crypto.encrypt(str(u, "name")));
        o.addProperty("roleId", str(u, "roleId"));
        o.addProperty("email", str(u, "email"));
        o.addProperty("phone", str(u, "phone"));
        o.addProperty("headImage", s.headImage(u));
        o.addProperty("regions", Crypto.encrypt(regions));
        o.addProperty("showRequest", integer(cfg.has("showRequest") ? cfg : u, "showRequest", 0));
        o.addProperty("showApproval", integer(cfg.has("showApproval") ? cfg : u, "showApproval", 0));
        o.addProperty("deptName", depts.isEmpty() ? null : Crypto.encrypt(String.join(",", depts)));
        o.addProperty("applicationNames", apps.isEmpty() ? null : Crypto.encrypt(String.join(",", apps)));
        o.addProperty("accountSingleApproval", str(cfg.has("accountSingleApproval") ? cfg : u, "accountSingleApproval"));
        o.addProperty("mergeDeptName", str(u, "mergeDeptName"));
        return o;
    }

    private static Object login(Req r) throws ApiError {
        JsonObject b = r.json();
        if (b == null) throw new ApiError(1, "请输入账号和密码");
        String name = Crypto.decrypt(str(b, "userName")), pwd = Crypto.decrypt(str(b, "password"));
        JsonObject u = name == null ? null : r.store.userByLogin(name.trim());
        if (u == null || pwd == null || !pwd.equals(r.store.password(str(u, "userId")))) throw new ApiError(1, "账号或密码错误");
        return userBean(r.store, u, r.store.issueToken(str(u, "userId")), null);
    }

    /** The user, when the request's session is this user's; otherwise null (not logged in). */
    private static Object queryUser(Req r) throws ApiError {
        String uid = r.param("userId");
        if (uid == null) throw new ApiError(1, "缺少参数 userId");
        JsonObject u = r.store.user(uid), su = r.sessionUser();
        if (u == null || su == null || !uid.equals(str(su, "userId"))) return null;
        return userBean(r.store, u, r.token(), r.regionId());
    }

    private static Object regions(Req r) throws ApiError {
        String uid = r.param("userId");
        if (uid == null) throw new ApiError(1, "缺少参数 userId");
        JsonObject u = r.store.user(uid);
        if (u == null) throw new ApiError(1, "用户不存在");
        List<JsonObject> rs = r.store.regionsOf(u);
        if (rs.isEmpty()) throw new ApiError(1, "该用户未分配基地");
        JsonArray a = new JsonArray();
        for (JsonObject x : rs) a.add(regionBean(x, r.baseUrl() + "ywhjzb/"));
        return a;
    }

    static JsonObject regionBean(JsonObject x, String regionIp) {
        JsonObject o = new JsonObject();
        o.addProperty("regionId", str(x, "regionId"));
        o.addProperty("regionName", str(x, "regionName"));
        o.addProperty("regionIp", regionIp);
        o.addProperty("firstUpperLetter", str(x, "firstUpperLetter"));
        o.addProperty("lowerLetters", str(x, "lowerLetters"));
        o.addProperty("showBaseWord", integer(x, "showBaseWord", 0));
        o.addProperty("loadFullVersionSafetyPage", integer(x, "loadFullVersionSafetyPage", 0));
        o.addProperty("isTestData", integer(x, "isTestData", 1));
        return o;
    }

    /** The session user as seen in the region of the request's headers. */
    private static Object regionConfig(Req r) throws ApiError {
        JsonObject u = r.requireUser();
        String rid = r.regionId();
        if (rid != null && r.store.regionsOf(u).stream().noneMatch(x -> rid.equals(str(x, "regionId"))))
            throw new ApiError(1, "无权访问该基地");
        return userBean(r.store, u, r.token(), rid);
    }

    /** LoginBean: userName = AES(account, phone or current password), password = AES(new password). */
    private static Object resetPassword(Req r) throws ApiError {
        JsonObject b = r.json();
        if (b == null) throw new ApiError(1, "请求数据为空");
        JsonObject u = r.requireUser();
        String uid = str(u, "userId");
        if (str(b, "userId") != null && !uid.equals(str(b, "userId"))) throw new ApiError(1, "只能修改本人密码");
        String check = Crypto.decrypt(str(b, "userName")), pwd = Crypto.decrypt(str(b, "password"));
        String current = r.store.password(uid);
        if (pwd == null || pwd.isEmpty()) throw new ApiError(1, "请输入新密码");
        if (check == null || !(check.equals(str(u, "account")) || check.equals(str(u, "phone")) || check.equals(current)))
            throw new ApiError(1, "原密码错误");
        if (pwd.equals(current)) throw new ApiError(1, "新密码不能与原密码相同");
        if (pwd.length() < 8 || !pwd.matches(".*[A-Za-z].*") || !pwd.matches(".*\\d.*"))
            throw new ApiError(1, "密码至少8位，且须包含字母和数字");
        r.store.setPassword(uid, pwd);
        // The sessions end with the old password: the app is told to log in again (code 99).
        r.store.endSessions(uid);
        throw new ApiError(99, "密码修改成功，请重新登录");
    }

    /** {userId, headImage: base64 PNG/JPEG}; answers the stored path, served back under /ywhjzb/. */
    private static Object uploadHeadImage(Req r) throws ApiError {
        JsonObject b = r.json();
        if (b == null) throw new ApiError(1, "用户未登录");
        JsonObject u = r.requireUser();
        String uid = str(u, "userId");
        if (str(b, "userId") != null && !uid.equals(str(b, "userId"))) throw new ApiError(1, "只能修改本人头像");
        String data = str(b, "headImage");
        if (data != null && data.startsWith("data:")) data = data.substring(data.indexOf(',') + 1);
        byte[] bytes;
        try {
            bytes = data == null ? new byte[0] : Base64.getMimeDecoder().decode(data);
        } catch (IllegalArgumentException e) {
            throw new ApiError(1, "头像图片无效");
        }
        String ext = bytes.length > 8 && (bytes[0] & 0xff) == 0x89 && bytes[1] == 'P' ? "png"
                : bytes.length > 3 && (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8 ? "jpg" : null;
        if (ext == null) throw new ApiError(1, "头像图片无效，须为PNG或JPEG");
        String path = "headImage/" + uid + "_" + UPLOADS.incrementAndGet() + "." + ext;
        r.store.setHeadImage(uid, path, bytes);
        return path;
    }

    // ---- log and messages ----

    private static Object log(Req r) throws ApiError {
        JsonObject b = r.json();
        if (b == null) throw new ApiError(1, "日志为空");
        b.addProperty("userId", r.header("userId"));
        b.addProperty("receivedAt", System.currentTimeMillis());
        return "已记录第 " + r.store.addLog(b) + " 条访问日志";
    }

    /** True when a kind of the message centre, for the region of the regionId header, is unread. */
    private static Object haveNewMessage(Req r) throws ApiError {
        String uid = r.param("userId") != null ? r.param("userId") : r.header("userId");
        if (uid == null) return false;
        JsonObject u = r.store.user(uid);
        if (u == null) throw new ApiError(1, "用户不存在");
        for (JsonElement k : NoticeApi.kinds(r, uid, r.header("regionId")))
            if (integer(k.getAsJsonObject(), "isRead", 1) == 0) return true;
        return false;
    }
}
