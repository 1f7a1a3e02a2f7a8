// This is the project's stand-in for the app's backend (stub server): information (资讯) calls
// (appInfo/queryAllLabel, listContentByLabel, infoHotword, getInfoById, toggleFavorites,
// listFavoritesByUserId; appInfoComment/submitComment) over the seed's news, hot words, favourites
// and comments; favourites, comments, clicks and searched words are kept for the server's life.
package stubserver;

import static stubserver.Fleet.blank;
import static stubserver.Store.integer;
import static stubserver.Store.obj;
import static stubserver.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import stubserver.StubServer.ApiError;
import stubserver.StubServer.Req;

final class NewsApi {
    /** listContentByLabel's location for the home screen's 热门资讯: most read first. */
    static final int LOCATION_HOME = 1;

    private NewsApi() {}

    static void register(StubServer s) {
        s.route("GET", "appInfo/queryAllLabel", r -> {
            JsonArray a = new JsonArray();
            for (JsonElement l : r.store.seed.getAsJsonArray("newsLabels")) a.add(obj("LABEL", l.getAsString()));
            return a;
        });
        s.route("GET", "appInfo/listContentByLabel", NewsApi::list);
        s.route("GET", "appInfo/infoHotword", NewsApi::hotWords);
        s.route("GET", "appInfo/getInfoById", NewsApi::detail);
        s.route("GET", "appInfo/toggleFavorites", NewsApi::toggle);
        s.route("GET", "appInfo/listFavoritesByUserId", NewsApi::favorites);
        s.route("POST", "appInfoComment/submitComment", NewsApi::comment);
    }

    /** ZiXunListBean of a news item. */
    static JsonObject item(JsonObject n) {
        return obj("INFORMATION_ID", str(n, "id"), "PUBLISH_TIME", str(n, "publishTime"), "PICTURES_URL0", str(n, "picture"),
                "SOURCE", str(n, "source"), "TITLE", str(n, "title"), "headPath", str(n, "headPath"), "VIDEO_URL", str(n, "video"),
                "LABEL", str(n, "label"), "type", integer(n, "type", 3));
    }

    /** The id of the session's user; a userId param naming someone else is refused. */
    static String userId(Req r) throws ApiError {
        String uid = str(r.requireUser(), "userId"), p = blank(r.param("userId"));
        if (p != null && !p.equals(uid)) throw new ApiError(1, "用户信息不一致，请重新登录");
        return uid;
    }

    /** News of a label (all when none) in the region (news of all regions included), matching the
     *  keyword; home (location 1) sorts by clicks, the rest by publish time; page currPage of pageSize (25). */
    private static Object list(Req r) throws ApiError {
        String label = blank(r.param("label")), kw = blank(r.param("keyword")), region = blank(r.param("region"));
        JsonObject reg = region == null ? r.store.region(r.regionId()) : r.store.find("regions", "regionName", region);
        String rid = str(reg, "regionId");
        List<JsonObject> rows = r.store.table("news").stream()
                .filter(n -> label == null || label.equals(str(n, "label")))
                .filter(n -> str(n, "regionId") == null || rid == null || rid.equals(str(n, "regionId")))
                .filter(n -> Fleet.matches(str(n, "title"), kw) || Fleet.matches(str(n, "source"), kw) || Fleet.matches(str(n, "label"), kw))
                .sorted(Fleet.intParam(r, "location", 2) == LOCATION_HOME ? Comparator.comparingInt((JsonObject n) -> integer(n, "clicks", 0)).reversed()
                        : Comparator.comparing((JsonObject n) -> str(n, "publishTime")).reversed())
                .collect(Collectors.toList());
        if (kw != null && Fleet.intParam(r, "currPage", 0) == 0) countSearch(r.store, kw);
        int page = Math.max(0, Fleet.intParam(r, "currPage", 0)), size = Fleet.intParam(r, "pageSize", 25);
        JsonArray a = new JsonArray();
        rows.stream().skip((long) page * Math.max(1, size)).limit(Math.max(1, size)).forEach(n -> a.add(item(n)));
        return a;
    }

    /** A searched word counts towards the hot words. */
    private static void countSearch(Store s, String kw) {
        synchronized (s) {
            JsonObject w = s.row("hotWords", "word", kw);
            if (w == null) s.table("hotWords").add(obj("word", kw, "count", 1));
            else w.addProperty("count", integer(w, "count", 0) + 1);
        }
    }

    /** Hot words containing the keyword, most searched first, at most pageSize (10). */
    private static Object hotWords(Req r) {
        JsonArray a = new JsonArray();
        r.store.table("hotWords").stream().filter(w -> Fleet.matches(str(w, "word"), r.param("keyword")))
                .sorted(Comparator.comparingInt((JsonObject w) -> integer(w, "count", 0)).reversed())
                .limit(Math.max(1, Fleet.intParam(r, "pageSize", 10))).forEach(w -> a.add(str(w, "word")));
        return a;
    }

    static JsonObject news(Req r, String id) throws ApiError {
        JsonObject n = r.store.row("news", "id", blank(id));
        if (n == null) throw new ApiError(1, "资讯不存在或已下线");
        return n;
    }

    static boolean isFavorite(Store s, String uid, String infoId) {
        return s.table("favorites").stream().anyMatch(f -> uid.equals(str(f, "userId")) && infoId.equals(str(f, "infoId")));
    }

    /** ZiXunDetailBean; each call counts a click; isFavorite and commentCount are this user's view. */
    private static Object detail(Req r) throws ApiError {
        String uid = userId(r);
        JsonObject n = news(r, r.param("informationId"));
        int clicks;
        synchronized (r.store) {
            clicks = integer(n, "clicks", 0) + 1;
            n.addProperty("clicks", clicks);
        }
        String id = str(n, "id");
        long comments = r.store.table("comments").stream().filter(c -> id.equals(str(c, "infoId"))).count();
        return obj("CLICKS", clicks, "CONTENT", str(n, "content"), "isFavorite", isFavorite(r.store, uid, id) ? "1" : "0",
                "INFORMATION_ID", id, "IS_FORWARDING", integer(n, "isForwarding", 0), "PUBLISH_TIME", str(n, "publishTime"),
                "SOURCE", str(n, "source"), "ICON", str(n, "headPath"), "TITLE", str(n, "title"), "infoUrl", str(n, "page"),
                "commentCount", (int) comments);
    }

    /** isFavorite is the current state: 1 removes the favourite, 0 adds it. */
    private static Object toggle(Req r) throws ApiError {
        String uid = userId(r), id = str(news(r, r.param("informationId")), "id");
        String state = blank(r.param("isFavorite"));
        if (!"0".equals(state) && !"1".equals(state)) throw new ApiError(1, "参数 isFavorite 须为 0 或 1");
        synchronized (r.store) {
            List<JsonObject> favs = r.store.table("favorites");
            if (state.equals("1")) {
                favs.removeIf(f -> uid.equals(str(f, "userId")) && id.equals(str(f, "infoId")));
                return "已取消收藏";
            }
            if (!isFavorite(r.store, uid, id)) favs.add(obj("userId", uid, "infoId", id, "time", Store.format(Store.now())));
            return "收藏成功";
        }
    }

    private static Object favorites(Req r) throws ApiError {
        String uid = userId(r);
        JsonArray a = new JsonArray();
        r.store.table("favorites").stream().filter(f -> uid.equals(str(f, "userId")))
                .sorted(Comparator.comparing((JsonObject f) -> str(f, "time")).reversed())
                .map(f -> r.store.row("news", "id", str(f, "infoId"))).filter(n -> n != null).forEach(n -> a.add(item(n)));
        return a;
    }

    /** {comment, infoId, parentId}: stored under the session's user; a reply's parent must be a comment on the same news. */
    private static Object comment(Req r) throws ApiError {
        JsonObject b = r.json();
        String uid = str(r.requireUser(), "userId");
        if (b == null) throw new ApiError(1, "请求数据为空");
        String text = blank(str(b, "comment")), parent = blank(str(b, "parentId"));
        if (text == null) throw new ApiError(1, "请输入评论内容");
        if (text.length() > 500) throw new ApiError(1, "评论内容不能超过500字");
        String id = str(news(r, str(b, "infoId")), "id");
        if (parent != null) {
            JsonObject p = r.store.row("comments", "id", parent);
            if (p == null || !id.equals(str(p, "infoId"))) throw new ApiError(1, "回复的评论不存在");
        }
        r.store.table("comments").add(obj("id", r.store.newId("cm"), "infoId", id, "userId", uid, "comment", text,
                "parentId", parent, "time", Store.format(Store.now())));
        return "评论成功";
    }
}
