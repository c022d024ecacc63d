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

public final class FeedRoutes {

    /** Pai posts by id: id, user_id, nickname, content, attaches (url, width, height, type). */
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
            attach.put("width", 400);
            attach.put("height", 300);
            attach.put("type", 1);
            attaches.add(attach);
        }
        pai.put("attaches", attaches);
        pais.put(pai.getInteger("id"), pai);
        return pai;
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
