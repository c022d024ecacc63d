// Part of the stand-in for the app's own server (see AppServer): the paths for feeds and channel modules, and
// the state they keep. Tests reach this state through server.area(FeedRoutes.class).
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public final class FeedRoutes {

    /** The home channel's id (the app's setting home_channel_id); home/column-data answers other channels as the meet channel. */
    public static final int HOME_CHANNEL = 1;
    /** Modules of the home channel's feed per page. */
    static final int CHANNEL_PAGE = 10;

    /**
     * Pai posts by id: id, user_id, nickname, content, attaches (url, its square and big versions, width,
     * height, type) and topic_id when it was posted in a topic (MediaRoutes' topics).
     */
    public final Map<Integer, JSONObject> pais = new LinkedHashMap<>();
    /** Who likes each pai post: id -> user_ids. */
    public final Map<Integer, Set<Integer>> paiLikes = new HashMap<>();
    /**
     * Coupons by user_coupon_id: user_coupon_id, user_id (the holder), status (1 usable, 2 used, 3 deleted,
     * 4 expired), type (3 a welfare coupon, claimed in place), name, store_name, expire_text, remark,
     * claimed (0 or 1).
     */
    public final Map<Integer, JSONObject> coupons = new LinkedHashMap<>();
    /** Classified-info categories by category_id (category_id, name, icon). */
    public final Map<Integer, JSONObject> categories = new LinkedHashMap<>();
    /** Classified-info entries, oldest first: id, category_id, title, content, status (1 open, 0 closed). */
    public final List<JSONObject> infos = new ArrayList<>();

    private int nextPai = 700;
    private int nextCoupon = 30;
    private int nextInfo = 1;

    static void install(AppServer server) {
        FeedRoutes area = new FeedRoutes();
        server.areas.put(FeedRoutes.class, area);
        State state = server.state;

        // A like of a pai post, or taking it back when the user likes it already (the lists flip
        // their state before they send it).
        if (server.routeOf("pai/like") == null) {
            server.route("pai/like", request -> {
                JSONObject user = signedIn(state, request);
                int id = request.getInt("target_id", 0);
                if (!area.pais.containsKey(id)) {
                    throw new AppServer.ApiError(1, "该动态已被删除");
                }
                Set<Integer> likers = area.paiLikes.computeIfAbsent(id, key -> new HashSet<>());
                if (!likers.remove(user.getInteger("user_id"))) {
                    likers.add(user.getInteger("user_id"));
                }
                return null;
            });
        }

        // Claims a welfare coupon (type 3) that the user holds, once.
        server.route("coupon/claim", request -> {
            JSONObject coupon = area.couponOf(signedIn(state, request), request.getInt("user_coupon_id", 0));
            if (coupon.getIntValue("type") != 3) {
                throw new AppServer.ApiError(1, "该优惠券无需领取");
            }
            if (coupon.getIntValue("claimed") == 1) {
                throw new AppServer.ApiError(2, "您已领取过该优惠券");
            }
            coupon.put("claimed", 1);
            return coupon;
        });

        server.route("coupon/detail", request -> area.couponOf(signedIn(state, request), request.getInt("user_coupon_id", 0)));

        // A page (10 a page) of the user's coupons in a status: 1 usable, 2 used, 3 deleted, 4 expired.
        server.route("coupon/list", request -> {
            int uid = signedIn(state, request).getIntValue("user_id");
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject coupon : area.coupons.values()) {
                if (coupon.getIntValue("user_id") == uid && coupon.getIntValue("status") == request.getInt("status", 1)) {
                    mine.add(coupon);
                }
            }
            int from = Math.min(mine.size(), (Math.max(1, request.getInt("page", 1)) - 1) * 10);
            return new JSONArray(new ArrayList<>(mine.subList(from, Math.min(mine.size(), from + 10))));
        });

        // Deletes the user's usable coupons (ids joined by commas): they move to the deleted ones.
        server.route("coupon/delete", request -> {
            JSONObject user = signedIn(state, request);
            for (String id : (request.get("ids") == null ? "" : request.get("ids")).split(",")) {
                JSONObject coupon = area.couponOf(user, id.isEmpty() ? 0 : Integer.parseInt(id));
                if (coupon.getIntValue("status") != 1) {
                    throw new AppServer.ApiError(1, "该优惠券不能删除");
                }
                coupon.put("status", 3);
            }
            return null;
        });

        // The classified-info home: every category and the first page of entries.
        server.route("fenlei/index-top", request -> area.page(0, 10, 0, 1));

        // A page of entries, newest first; cursor (an entry id) continues after that entry, and
        // lastStatus 1 keeps only the open ones.
        server.route("fenlei/index-list", request -> area.page(request.getInt("cursor", 0), request.getInt("limit", 10),
                request.getInt("lastStatus", 0), request.getInt("page", 1)));

        // The home channel's modules; another channel id is the meet channel's (DatingRoutes).
        AppServer.Route meet = server.routeOf("home/column-data");
        server.route("home/column-data", request -> request.getInt("channel_id", 0) == HOME_CHANNEL
                ? area.channelPage(server, state.userOf(request), request.getInt("cursor", 0)) : meet.handle(request));

        server.route("fenlei/channel", request -> {
            JSONObject category = area.categories.get(request.getInt("category_id", 0));
            if (category == null) {
                throw new AppServer.ApiError(1, "分类不存在");
            }
            JSONArray list = new JSONArray();
            for (int i = area.infos.size() - 1; i >= 0; i--) {
                if (area.infos.get(i).getIntValue("category_id") == category.getIntValue("category_id")) {
                    list.add(area.infos.get(i));
                }
            }
            JSONObject data = new JSONObject();
            data.put("category", category);
            data.put("list", list);
            return data;
        });
    }

    /** Adds a pai post by the user, with images at these addresses; returns it (id in "id"). */
    public JSONObject addPai(JSONObject user, String content, String... imageUrls) {
        JSONObject pai = new JSONObject();
        pai.put("id", nextPai++);
        pai.put("user_id", user.getInteger("user_id"));
        pai.put("nickname", user.getString("nickname"));
        pai.put("content", content);
        JSONArray attaches = new JSONArray();
        for (String url : imageUrls) {
            JSONObject attach = new JSONObject();
            attach.put("url", url);
            attach.put("url_square", url);
            attach.put("big_url", url);
            attach.put("width", 400);
            attach.put("height", 300);
            attach.put("type", 1);
            attaches.add(attach);
        }
        pai.put("attaches", attaches);
        pais.put(pai.getInteger("id"), pai);
        return pai;
    }

    /**
     * The home channel's page from the cursor (an offset in its feed). The first page heads with a follow
     * card (type 120) for each user the viewer follows (that user's latest pai post) and a topic column
     * (125) of the pai posts made in a topic; the feed is the threads (104), then the other pai posts (121),
     * newest first. Users the viewer blacklisted are left out.
     */
    private JSONObject channelPage(AppServer server, JSONObject viewer, int cursor) {
        int me = viewer == null ? 0 : viewer.getIntValue("user_id");
        Set<Integer> blocked = server.area(ProfileRoutes.class).blacklists.getOrDefault(me, new HashSet<>());
        JSONArray head = new JSONArray();
        Set<Integer> followCards = new HashSet<>();
        for (int uid : new TreeSet<>(server.state.follows.getOrDefault(me, new HashSet<>()))) {
            JSONObject latest = null;
            for (JSONObject pai : pais.values()) {
                latest = pai.getIntValue("user_id") == uid ? pai : latest;
            }
            if (latest != null && !blocked.contains(uid)) {
                Set<Integer> likers = paiLikes.getOrDefault(latest.getIntValue("id"), new HashSet<>());
                JSONObject card = new JSONObject(latest);
                card.put("avatar", server.state.users.get(uid).getString("avatar"));
                card.put("like_num", String.valueOf(likers.size()));
                card.put("is_like", likers.contains(me) ? 1 : 0);
                head.add(module(120, card));
                followCards.add(latest.getIntValue("id"));
            }
        }
        List<JSONObject> feed = new ArrayList<>();
        List<JSONObject> threads = new ArrayList<>(server.area(ForumRoutes.class).threads.values());
        for (int i = threads.size() - 1; i >= 0; i--) {
            JSONObject thread = threads.get(i);
            if (thread.getIntValue("is_delete") == 0 && !blocked.contains(thread.getIntValue("author_id"))) {
                JSONObject item = new JSONObject();
                item.put("id", thread.getIntValue("tid"));
                item.put("title", thread.getString("title"));
                item.put("direct", "quadalio://systempost?tid=" + thread.getIntValue("tid"));
                feed.add(module(104, item));
            }
        }
        JSONArray topicCards = new JSONArray();
        List<JSONObject> posts = new ArrayList<>(pais.values());
        for (int i = posts.size() - 1; i >= 0; i--) {
            JSONObject pai = posts.get(i);
            if (blocked.contains(pai.getIntValue("user_id")) || followCards.contains(pai.getIntValue("id"))) {
                continue;
            }
            if (pai.containsKey("topic_id")) {
                topicCards.add(module(0, topicCard(server.state, pai, me)));
            } else {
                feed.add(module(121, pai));
            }
        }
        if (!topicCards.isEmpty()) {
            JSONObject column = new JSONObject();
            column.put("top", new JSONArray());
            column.put("head", new JSONArray());
            column.put("feed", topicCards);
            head.add(module(125, column));
        }
        int from = Math.min(Math.max(0, cursor), feed.size());
        List<JSONObject> shown = feed.subList(from, Math.min(feed.size(), from + CHANNEL_PAGE));
        JSONObject data = new JSONObject();
        data.put("top", new JSONArray());
        data.put("head", from == 0 ? head : new JSONArray());
        data.put("feed", new JSONArray(new ArrayList<>(shown)));
        data.put("cursors", String.valueOf(from + shown.size()));
        return data;
    }

    /** A pai post as a card of the topic column: a tap opens its topic, its author's avatar the author's page. */
    private JSONObject topicCard(State state, JSONObject pai, int me) {
        Set<Integer> likers = paiLikes.getOrDefault(pai.getIntValue("id"), new HashSet<>());
        JSONObject author = new JSONObject();
        author.put("id", pai.getIntValue("user_id"));
        author.put("username", pai.getString("nickname"));
        author.put("avatar", state.users.get(pai.getIntValue("user_id")).getString("avatar"));
        author.put("direct", "quadalio://personhome?uid=" + pai.getIntValue("user_id"));
        JSONObject card = new JSONObject();
        card.put("id", pai.getIntValue("id"));
        card.put("content", pai.getString("content"));
        card.put("like_num", String.valueOf(likers.size()));
        card.put("is_liked", likers.contains(me) ? 1 : 0);
        card.put("direct", "quadalio://paitag?tid=" + pai.getIntValue("topic_id"));
        card.put("author", author);
        card.put("attaches", pai.getJSONArray("attaches"));
        return card;
    }

    private static JSONObject module(int type, JSONObject data) {
        JSONObject module = new JSONObject();
        module.put("type", type);
        module.put("data", data);
        return module;
    }

    /** Gives the user a coupon of this type; returns it (user_coupon_id in "user_coupon_id"). */
    public JSONObject addCoupon(JSONObject user, int type, String name, String store) {
        JSONObject coupon = new JSONObject();
        coupon.put("user_coupon_id", nextCoupon++);
        coupon.put("user_id", user.getInteger("user_id"));
        coupon.put("type", type);
        coupon.put("name", name);
        coupon.put("store_name", store);
        coupon.put("expire_text", "2027-01-31到期");
        coupon.put("remark", "每人限用一张");
        coupon.put("claimed", 0);
        coupon.put("status", 1);
        coupons.put(coupon.getInteger("user_coupon_id"), coupon);
        return coupon;
    }

    public JSONObject addCategory(int id, String name) {
        JSONObject category = new JSONObject();
        category.put("category_id", id);
        category.put("name", name);
        category.put("icon", "");
        categories.put(id, category);
        return category;
    }

    public JSONObject addInfo(int categoryId, String title, int status) {
        JSONObject info = new JSONObject();
        info.put("id", nextInfo++);
        info.put("category_id", categoryId);
        info.put("title", title);
        info.put("content", title);
        info.put("status", status);
        infos.add(info);
        return info;
    }

    private JSONObject couponOf(JSONObject user, int id) throws AppServer.ApiError {
        JSONObject coupon = coupons.get(id);
        if (coupon == null || coupon.getIntValue("user_id") != user.getIntValue("user_id")) {
            throw new AppServer.ApiError(404, "优惠券不存在");
        }
        return coupon;
    }

    private JSONObject page(int cursor, int limit, int lastStatus, int page) {
        List<JSONObject> shown = new ArrayList<>();
        for (int i = infos.size() - 1; i >= 0; i--) {
            JSONObject info = infos.get(i);
            if ((cursor <= 0 || info.getIntValue("id") < cursor) && (lastStatus != 1 || info.getIntValue("status") == 1)) {
                shown.add(info);
            }
        }
        int size = Math.max(1, limit);
        int from = Math.min(shown.size(), (Math.max(1, page) - 1) * size);
        List<JSONObject> list = shown.subList(from, Math.min(shown.size(), from + size));
        JSONObject data = new JSONObject();
        data.put("category", new JSONArray(new ArrayList<>(categories.values())));
        data.put("list", new JSONArray(new ArrayList<>(list)));
        data.put("cursor", list.isEmpty() ? 0 : list.get(list.size() - 1).getIntValue("id"));
        data.put("lastStatus", lastStatus);
        return data;
    }

    private static JSONObject signedIn(State state, AppServer.Request request) throws AppServer.ApiError {
        JSONObject user = state.userOf(request);
        if (user == null) {
            throw new AppServer.ApiError(401, "请先登录");
        }
        return user;
    }
}
