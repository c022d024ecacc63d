// Part of the stand-in for the app's own server (see AppServer): the paths for dating and meet, and
// the state they keep. Tests reach this state through server.area(DatingRoutes.class).
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DatingRoutes {

    /** Meet feed and blacklist page sizes. */
    static final int FEED_PAGE = 6;
    static final int BLACKLIST_PAGE = 10;
    /** Users a non-VIP may greet before greeting needs VIP (ret 1561, as the app reads it). */
    public int freeHiCount = 3;
    /** The site asks for VIP before a dating profile's hidden data shows (admin_need_vip). */
    public int adminNeedVip = 0;

    /**
     * Dating profiles by user_id: gender (1 man, 2 woman), age, height, education, habitation,
     * constellation, hot_num, distance, is_online, declaration, audio {url, attach_time}, photos [{url,
     * big_url, video_url, status}], tags, join_status (1 joined), review_status (1 passed, 0 pending,
     * 2 rejected), privacy_status (0 open, 1 friends only, 2 private).
     */
    public final Map<Integer, JSONObject> profiles = new HashMap<>();
    /** Meet VIPs: user_id -> end of the VIP time, in seconds. */
    public final Map<Integer, Long> vipUntil = new HashMap<>();
    /** Chat unlock cards left, by user_id. */
    public final Map<Integer, Integer> unlockCards = new HashMap<>();
    /** Chats unlocked: "viewer>target". */
    public final Set<String> unlockedChats = new HashSet<>();
    /** Likes: "viewer>target". */
    public final Set<String> likes = new HashSet<>();
    /** Likes on declarations: "viewer>target". */
    public final Set<String> declarationLikes = new HashSet<>();
    /** Online reminders: "viewer>target". */
    public final Set<String> reminders = new HashSet<>();
    /** Mutual friends: "a>b" both ways. */
    public final Set<String> friends = new HashSet<>();
    /** Blocked users, in the order they were blocked: viewer -> targets. */
    public final Map<Integer, List<Integer>> blacklists = new HashMap<>();
    /** Greeting templates {id, text}. */
    public final List<JSONObject> hiTemplates = new ArrayList<>();
    /** Greetings sent {from, to, notifytext_id, source, seen}. */
    public final List<JSONObject> greetings = new ArrayList<>();
    /** Hellos sent from the pair-success screen {from, to}. */
    public final List<JSONObject> hellos = new ArrayList<>();
    /** Gifts sent {from, to_uid, type, target_id}. */
    public final List<JSONObject> gifts = new ArrayList<>();
    /** VIP and unlock-card orders by id {id, user_id, package, plan, paid}. */
    public final Map<Integer, JSONObject> orders = new HashMap<>();
    /** Notices at the top of the meet channel (each {text, direct: the link a tap opens}). */
    public final List<JSONObject> notices = new ArrayList<>();
    /** Prices of the plans, as the purchase page shows them. */
    public final JSONObject prices = new JSONObject();
    /** The meet channel's filter groups: the open ones and the VIP-only ones. */
    public final JSONArray searchOptions = new JSONArray();
    public final JSONArray advancedOptions = new JSONArray();

    private State state;
    private int nextOrderId = 5000;

    static void install(AppServer server) {
        DatingRoutes area = new DatingRoutes();
        area.state = server.state;
        server.areas.put(DatingRoutes.class, area);
        area.defaults();

        server.route("dating/home", area::home);
        server.route("dating/unlock-chat", request -> area.unlockChat(area.viewer(request), request.getInt("uid", 0)));
        server.route("meet/like", request -> area.toggle(area.likes, area.viewer(request), request.getInt("uid", 0), request.getInt("like", 0) == 1));
        server.route("meet/declaration-like", area::declarationLike);
        server.route("meet/reminder", area::reminder);
        server.route("pai/hi-list", area::hiList);
        server.route("pai/greet", area::greet);
        server.route("pai/hi-check", area::hiCheck);
        server.route("meet/say-hello", request -> {
            JSONObject hello = new JSONObject();
            hello.put("from", area.viewer(request).getInteger("user_id"));
            hello.put("to", request.getInt("uid", 0));
            area.hellos.add(hello);
            return null;
        });
        server.route("gift/send", request -> {
            JSONObject gift = new JSONObject();
            gift.put("from", area.viewer(request).getInteger("user_id"));
            gift.put("to_uid", request.getInt("to_uid", 0));
            gift.put("type", request.getInt("type", 0));
            gift.put("target_id", request.getInt("target_id", 0));
            area.gifts.add(gift);
            return null;
        });
        server.route("meet/black-list", area::blackList);
        server.route("meet/remove-black", request -> {
            List<Integer> list = area.blacklists.get(area.viewer(request).getInteger("user_id"));
            if (list != null) {
                list.remove(Integer.valueOf(request.getInt("uid", 0)));
            }
            return null;
        });
        server.route("home/column-data", area::columnData);
        server.route("user/dating-info", area::datingInfo);
        // A user's basics as the site keeps them: gender, birthday, level (1 unless raised) and its name.
        server.route("user/information", request -> {
            JSONObject user = area.state.users.get(request.getInt("uid", 0));
            if (user == null) {
                throw new AppServer.ApiError(1, "用户不存在");
            }
            JSONObject data = new JSONObject();
            data.put("gender", user.getIntValue("gender"));
            data.put("birthday", user.getString("birthday"));
            data.put("level", "Lv" + (user.containsKey("level") ? user.getIntValue("level") : 1));
            data.put("level_name", user.getString("level_name"));
            return data;
        });
        server.route("user/privileges-price", area::privilegesPrice);
        server.route("wallet/vip-order", area::vipOrder);
    }

    private void defaults() {
        String[] texts = {"你好，很高兴认识你", "可以交个朋友吗？", "看了你的资料，想和你聊聊"};
        for (int i = 0; i < texts.length; i++) {
            JSONObject template = new JSONObject();
            template.put("id", i + 1);
            template.put("text", texts[i]);
            hiTemplates.add(template);
        }
        prices.put("vip_month_price", "30");
        prices.put("vip_quarter_price", "80");
        prices.put("vip_year_price", "298");
        prices.put("vip_month_day_price", "1.00");
        prices.put("vip_quarter_day_price", "0.89");
        prices.put("vip_year_day_price", "0.82");
        prices.put("one_unlock_card", "6");
        prices.put("five_unlock_card", "25");
        prices.put("ten_unlock_card", "45");
        prices.put("vip_protocol", AppServer.url("files/vip-protocol.html"));
        searchOptions.add(group("性别", "男", "gender:1", "女", "gender:2"));
        advancedOptions.add(group("学历", "本科", "education:本科", "硕士", "education:硕士"));
    }

    private static JSONObject group(String name, String... nameVals) {
        JSONArray options = new JSONArray();
        for (int i = 0; i < nameVals.length; i += 2) {
            JSONObject option = new JSONObject();
            option.put("name", nameVals[i]);
            option.put("val", nameVals[i + 1]);
            options.add(option);
        }
        JSONObject group = new JSONObject();
        group.put("name", name);
        group.put("options", options);
        return group;
    }

    /** Gives a site user a dating profile (joined, reviewed, open), for the caller to fill in. */
    public JSONObject addProfile(JSONObject user) {
        JSONObject profile = new JSONObject();
        profile.put("gender", 1);
        profile.put("age", "25");
        profile.put("join_status", 1);
        profile.put("review_status", 1);
        profile.put("privacy_status", 0);
        profile.put("photos", new JSONArray());
        profiles.put(user.getInteger("user_id"), profile);
        return profile;
    }

    public boolean isVip(int uid) {
        Long until = vipUntil.get(uid);
        return until != null && until > System.currentTimeMillis() / 1000;
    }

    /** The payment provider's notice that an order was paid: the plan takes effect. */
    public void payOrder(int orderId) {
        JSONObject order = orders.get(orderId);
        if (order == null || order.getBooleanValue("paid")) {
            return;
        }
        order.put("paid", true);
        int uid = order.getIntValue("user_id");
        int pkg = order.getIntValue("package");
        if (pkg == 4) {
            unlockCards.merge(uid, order.getIntValue("plan"), Integer::sum);
        } else {
            long days = pkg == 1 ? 30 : pkg == 2 ? 90 : 365;
            long from = Math.max(System.currentTimeMillis() / 1000, vipUntil.getOrDefault(uid, 0L));
            vipUntil.put(uid, from + days * 86400);
        }
    }

    private JSONObject viewer(AppServer.Request request) throws AppServer.ApiError {
        JSONObject user = state.userOf(request);
        if (user == null) {
            throw new AppServer.ApiError(1, "请先登录");
        }
        return user;
    }

    private JSONObject profileOf(int uid) throws AppServer.ApiError {
        JSONObject profile = profiles.get(uid);
        if (profile == null || !state.users.containsKey(uid)) {
            throw new AppServer.ApiError(2, "该用户还没有交友资料");
        }
        return profile;
    }

    private static String key(int from, int to) {
        return from + ">" + to;
    }

    private Object home(AppServer.Request request) throws AppServer.ApiError {
        int uid = request.getInt("uid", 0);
        JSONObject profile = profileOf(uid);
        JSONObject owner = state.users.get(uid);
        JSONObject viewer = state.userOf(request);
        int me = viewer == null ? 0 : viewer.getIntValue("user_id");

        JSONObject header = new JSONObject();
        for (String field : new String[]{"gender", "age", "height", "education", "habitation", "constellation",
                "hot_num", "distance", "distance_desc", "is_online"}) {
            header.put(field, profile.get(field));
        }
        header.put("user_id", String.valueOf(uid));
        header.put("username", owner.getString("username"));
        header.put("avatar", owner.getString("avatar"));
        header.put("is_vip", isVip(uid) ? 1 : 0);
        header.put("is_like", likes.contains(key(me, uid)) ? 1 : 0);
        header.put("online_reminder", reminders.contains(key(me, uid)) ? 1 : 0);
        JSONArray photos = profile.getJSONArray("photos");
        header.put("attaches", photos);
        header.put("attach_num", photos.size());
        JSONObject top = new JSONObject();
        top.put("type", 1);
        top.put("data", header);

        JSONObject chatInfo = new JSONObject();
        chatInfo.put("user_id", String.valueOf(uid));
        chatInfo.put("username", owner.getString("username"));
        chatInfo.put("avatar", owner.getString("avatar"));
        JSONObject introduce = new JSONObject();
        introduce.put("declaration", profile.getString("declaration"));
        introduce.put("declaration_like_num", String.valueOf(likesOf(declarationLikes, uid)));
        introduce.put("declaration_is_like", declarationLikes.contains(key(me, uid)) ? 1 : 0);
        introduce.put("audio", profile.get("audio"));
        JSONObject ext = new JSONObject();
        ext.put("login_vip", isVip(me) ? 1 : 0);
        ext.put("chat_unlock", unlockedChats.contains(key(me, uid)) ? 1 : 0);
        ext.put("chat_unlock_card", unlockCards.getOrDefault(me, 0));
        ext.put("chat_info", chatInfo);
        ext.put("introduce", introduce);

        JSONObject data = new JSONObject();
        JSONArray tops = new JSONArray();
        tops.add(top);
        data.put("top", tops);
        data.put("ext", ext);
        return data;
    }

    private static int likesOf(Set<String> set, int target) {
        int n = 0;
        for (String k : set) {
            if (k.endsWith(">" + target)) {
                n++;
            }
        }
        return n;
    }

    /** Spends one unlock card on the chat with target; a chat unlocked before costs nothing. */
    private Object unlockChat(JSONObject viewer, int target) throws AppServer.ApiError {
        profileOf(target);
        int me = viewer.getIntValue("user_id");
        if (unlockedChats.contains(key(me, target))) {
            return null;
        }
        int cards = unlockCards.getOrDefault(me, 0);
        if (cards <= 0) {
            throw new AppServer.ApiError(3, "解锁卡不足");
        }
        unlockCards.put(me, cards - 1);
        unlockedChats.add(key(me, target));
        return null;
    }

    private Object toggle(Set<String> set, JSONObject viewer, int target, boolean on) throws AppServer.ApiError {
        profileOf(target);
        String k = key(viewer.getIntValue("user_id"), target);
        if (on) {
            set.add(k);
        } else {
            set.remove(k);
        }
        return new JSONObject();
    }

    private Object declarationLike(AppServer.Request request) throws AppServer.ApiError {
        JSONObject viewer = viewer(request);
        int target = request.getInt("uid", 0);
        String k = key(viewer.getIntValue("user_id"), target);
        toggle(declarationLikes, viewer, target, !declarationLikes.contains(k));
        JSONObject data = new JSONObject();
        data.put("num", String.valueOf(likesOf(declarationLikes, target)));
        data.put("is_like", declarationLikes.contains(k) ? 1 : 0);
        return data;
    }

    /** Turns the online reminder for a user on or off; turning it on is for VIPs. */
    private Object reminder(AppServer.Request request) throws AppServer.ApiError {
        JSONObject viewer = viewer(request);
        int me = viewer.getIntValue("user_id");
        int target = request.getInt("uid", 0);
        boolean on = !reminders.contains(key(me, target));
        if (on && !isVip(me)) {
            throw new AppServer.ApiError(4, "开通会员才能设置上线提醒");
        }
        toggle(reminders, viewer, target, on);
        JSONObject data = new JSONObject();
        data.put("enable", on ? 1 : 0);
        return data;
    }

    private Set<Integer> greeted(int from) {
        Set<Integer> to = new LinkedHashSet<>();
        for (JSONObject greeting : greetings) {
            if (greeting.getIntValue("from") == from) {
                to.add(greeting.getIntValue("to"));
            }
        }
        return to;
    }

    /** The templates; a non-VIP who has greeted freeHiCount users gets ret 1561. */
    private Object hiList(AppServer.Request request) throws AppServer.ApiError {
        int me = viewer(request).getIntValue("user_id");
        int target = request.getInt("uid", 0);
        Set<Integer> greeted = greeted(me);
        if (!isVip(me) && !greeted.contains(target) && greeted.size() >= freeHiCount) {
            throw new AppServer.ApiError(1561, "今天的免费招呼已用完，开通会员可继续打招呼");
        }
        return hiTemplates;
    }

    private Object greet(AppServer.Request request) throws AppServer.ApiError {
        int me = viewer(request).getIntValue("user_id");
        int to = request.getInt("touid", 0);
        int templateId = request.getInt("notifytext_id", 0);
        JSONObject template = null;
        for (JSONObject t : hiTemplates) {
            if (t.getIntValue("id") == templateId) {
                template = t;
            }
        }
        if (template == null || !state.users.containsKey(to)) {
            throw new AppServer.ApiError(5, "招呼发送失败");
        }
        JSONObject greeting = new JSONObject();
        greeting.put("from", me);
        greeting.put("to", to);
        greeting.put("notifytext_id", templateId);
        greeting.put("source", request.getInt("source", 0));
        greeting.put("seen", false);
        greetings.add(greeting);
        JSONObject data = new JSONObject();
        data.put("user_id", to);
        data.put("message", "");
        return data;
    }

    /** How many greetings reached the viewer since the last check ("" for none). */
    private Object hiCheck(AppServer.Request request) throws AppServer.ApiError {
        int me = viewer(request).getIntValue("user_id");
        int n = 0;
        for (JSONObject greeting : greetings) {
            if (greeting.getIntValue("to") == me && !greeting.getBooleanValue("seen")) {
                greeting.put("seen", true);
                n++;
            }
        }
        return n == 0 ? "" : n + "位用户向你打了招呼";
    }

    private Object blackList(AppServer.Request request) throws AppServer.ApiError {
        int me = viewer(request).getIntValue("user_id");
        int page = Math.max(1, request.getInt("page", 1));
        List<Integer> blocked = blacklists.getOrDefault(me, new ArrayList<>());
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * BLACKLIST_PAGE; i < Math.min(blocked.size(), page * BLACKLIST_PAGE); i++) {
            JSONObject user = state.users.get(blocked.get(i));
            JSONObject item = new JSONObject();
            item.put("user_id", user.getInteger("user_id"));
            item.put("username", user.getString("username"));
            item.put("avatar", user.getString("avatar"));
            list.add(item);
        }
        JSONObject data = new JSONObject();
        data.put("list", list);
        return data;
    }

    /**
     * The meet channel: from the first page its notices (top) and filter groups (ext), then the
     * joined users other than the viewer and those the viewer blocked, narrowed by the filter
     * ("key:value" pairs joined by ","; VIP-only groups count only for a VIP), FEED_PAGE at a time
     * from the cursor (the number of users already sent).
     */
    private Object columnData(AppServer.Request request) {
        JSONObject viewer = state.userOf(request);
        int me = viewer == null ? 0 : viewer.getIntValue("user_id");
        boolean vip = isVip(me);
        Set<String> advancedVals = new HashSet<>();
        for (Object group : advancedOptions) {
            for (Object option : ((JSONObject) group).getJSONArray("options")) {
                advancedVals.add(((JSONObject) option).getString("val"));
            }
        }
        List<String> filter = new ArrayList<>();
        String filterText = request.get("filter");
        if (filterText != null && !filterText.isEmpty()) {
            for (String val : filterText.split(",")) {
                if (vip || !advancedVals.contains(val)) {
                    filter.add(val);
                }
            }
        }
        List<Integer> matching = new ArrayList<>();
        List<Integer> blocked = blacklists.getOrDefault(me, new ArrayList<>());
        profiles.keySet().stream().sorted().forEach(uid -> {
            JSONObject profile = profiles.get(uid);
            if (uid == me || blocked.contains(uid) || profile.getIntValue("join_status") != 1 || !state.users.containsKey(uid)) {
                return;
            }
            for (String val : filter) {
                String[] kv = val.split(":", 2);
                if (kv.length < 2 || !kv[1].equals(profile.getString(kv[0]))) {
                    return;
                }
            }
            matching.add(uid);
        });
        int from = Math.max(0, request.getInt("cursor", 0));
        JSONArray feed = new JSONArray();
        for (int i = from; i < Math.min(matching.size(), from + FEED_PAGE); i++) {
            int uid = matching.get(i);
            JSONObject profile = profiles.get(uid);
            JSONObject user = state.users.get(uid);
            JSONObject card = new JSONObject();
            card.put("user_id", uid);
            card.put("username", user.getString("username"));
            card.put("avatar", user.getString("avatar"));
            card.put("age", profile.getString("age"));
            card.put("height", profile.getString("height"));
            card.put("distance", profile.getString("distance"));
            card.put("is_vip", isVip(uid) ? 1 : 0);
            JSONObject item = new JSONObject();
            item.put("type", 2);
            item.put("data", card);
            feed.add(item);
        }
        JSONArray top = new JSONArray();
        if (from == 0) {
            for (JSONObject notice : notices) {
                JSONObject item = new JSONObject();
                item.put("type", 150);
                item.put("data", notice);
                top.add(item);
            }
        }
        JSONArray chosen = new JSONArray();
        for (Object group : concat(searchOptions, advancedOptions)) {
            for (Object option : ((JSONObject) group).getJSONArray("options")) {
                if (filter.contains(((JSONObject) option).getString("val"))) {
                    chosen.add(option);
                }
            }
        }
        JSONObject ext = new JSONObject();
        ext.put("login_vip", vip ? 1 : 0);
        ext.put("search_choose", chosen);
        ext.put("search_options", searchOptions);
        ext.put("search_advanced_options", advancedOptions);
        JSONObject data = new JSONObject();
        data.put("top", top);
        data.put("head", new JSONArray());
        data.put("feed", feed);
        data.put("cursors", String.valueOf(from + feed.size()));
        data.put("ext", ext);
        return data;
    }

    private static JSONArray concat(JSONArray a, JSONArray b) {
        JSONArray all = new JSONArray();
        all.addAll(a);
        all.addAll(b);
        return all;
    }

    /** A user's dating profile as the viewer may see it (MakeFriendsData). */
    private Object datingInfo(AppServer.Request request) {
        int uid = request.getInt("uid", 0);
        JSONObject viewer = state.userOf(request);
        int me = viewer == null ? 0 : viewer.getIntValue("user_id");
        JSONObject profile = profiles.getOrDefault(uid, new JSONObject());
        JSONObject mine = profiles.get(me);
        JSONObject user = state.users.getOrDefault(uid, new JSONObject());

        JSONObject data = new JSONObject();
        data.put("nickname", user.getString("username"));
        data.put("is_meet_vip", isVip(me) ? 1 : 0);
        data.put("admin_need_vip", adminNeedVip);
        data.put("declaration", profile.getString("declaration"));
        data.put("distance", profile.getString("distance"));
        data.put("is_friend", friends.contains(key(me, uid)) ? 1 : 0);
        data.put("join_status", profile.getIntValue("join_status"));
        data.put("join_status_me", mine == null ? 0 : mine.getIntValue("join_status"));
        data.put("privacy_status", profile.getIntValue("privacy_status"));
        data.put("review_status_me", mine == null ? 0 : mine.getIntValue("review_status"));
        JSONArray photos = profile.getJSONArray("photos");
        data.put("photos", photos == null ? new JSONArray() : photos);
        data.put("photos_num", photos == null ? 0 : photos.size());
        JSONObject audio = profile.getJSONObject("audio");
        data.put("audio", audio == null ? new JSONObject() : audio);
        data.put("tags", profile.getJSONArray("tags"));
        JSONObject list = new JSONObject();
        list.put("gender", profile.getIntValue("gender") == 1 ? "男" : "女");
        list.put("age", profile.getString("age") + "岁");
        for (String field : new String[]{"constellation", "habitation", "height", "weight", "education", "job",
                "income", "house", "car", "marital_status"}) {
            list.put(field, profile.getString(field));
        }
        data.put("list", list);
        JSONObject visible = new JSONObject();
        for (String field : new String[]{"constellation", "weight", "education", "job", "income", "house", "car",
                "marital_status"}) {
            visible.put(field, profile.containsKey(field) ? 1 : 0);
        }
        data.put("list_visible", visible);
        return data;
    }

    private Object privilegesPrice(AppServer.Request request) throws AppServer.ApiError {
        JSONObject viewer = viewer(request);
        int me = viewer.getIntValue("user_id");
        JSONObject data = new JSONObject();
        for (String field : new String[]{"vip_month_price", "vip_quarter_price", "vip_year_price",
                "vip_month_day_price", "vip_quarter_day_price", "vip_year_day_price", "vip_protocol"}) {
            data.put(field, prices.get(field));
        }
        JSONObject card = new JSONObject();
        card.put("num", unlockCards.getOrDefault(me, 0));
        card.put("one_unlock_card", prices.get("one_unlock_card"));
        card.put("five_unlock_card", prices.get("five_unlock_card"));
        card.put("ten_unlock_card", prices.get("ten_unlock_card"));
        data.put("unlock_card", card);
        data.put("is_meet_vip", isVip(me) ? 1 : 0);
        data.put("vip_validity_time", vipUntil.getOrDefault(me, 0L));
        JSONObject mine = profiles.get(me);
        data.put("join_status_me", mine == null ? 0 : mine.getIntValue("join_status"));
        data.put("username", viewer.getString("username"));
        data.put("avatar", viewer.getString("avatar"));
        return data;
    }

    /** An unpaid order for a VIP plan (package 1/2/3) or unlock cards (package 4, plan cards). */
    private Object vipOrder(AppServer.Request request) throws AppServer.ApiError {
        int me = viewer(request).getIntValue("user_id");
        int pkg = request.getInt("package", 0);
        int plan = request.getInt("plan", 0);
        if (pkg < 1 || pkg > 4 || (pkg == 4 && plan != 1 && plan != 5 && plan != 10)) {
            throw new AppServer.ApiError(6, "没有这个套餐");
        }
        JSONObject order = new JSONObject();
        int id = nextOrderId++;
        order.put("id", id);
        order.put("user_id", me);
        order.put("package", pkg);
        order.put("plan", plan);
        order.put("paid", false);
        orders.put(id, order);
        return id;
    }
}
