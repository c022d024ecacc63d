// Part of the stand-in for the app's own server (see AppServer): the paths for a user's home page, info and lists, and
// the state they keep. Tests reach this state through server.area(ProfileRoutes.class).
// It also stands in for the picture storage (Qiniu): upload tokens, and the form upload that keeps the file in State.files.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import javax.imageio.ImageIO;

public final class ProfileRoutes {

    /** The answer for a home page that is not opened (the app shows its "not opened" page). */
    public static final int RET_NOT_OPENED = 10006;
    /** Users per page of a user search. */
    public static final int SEARCH_PAGE_SIZE = 10;
    /** The privacy settings a user may set, each with the highest value it takes. */
    public static final Map<String, Integer> PRIVACY_KEYS = new LinkedHashMap<>();

    static {
        PRIVACY_KEYS.put("user_list_who", 4);
        PRIVACY_KEYS.put("user_list_how_long", 3);
        PRIVACY_KEYS.put("chat_who", 3);
        PRIVACY_KEYS.put("meet_status", 3);
        PRIVACY_KEYS.put("video_download", 1);
        PRIVACY_KEYS.put("protect", 1);
    }

    /** Blacklists: the user who keeps it -> the user_ids on it. */
    public final Map<Integer, Set<Integer>> blacklists = new HashMap<>();
    /** Home pages that are not opened (user/info answers RET_NOT_OPENED). */
    public final Set<Integer> closedPages = new HashSet<>();
    /** The tabs of a user's home page ({type, name, url}); a user without an entry has one feed tab. */
    public final Map<Integer, JSONArray> tabs = new HashMap<>();
    /** The preset covers: {id, url, is_enable}. */
    public final List<JSONObject> covers = new ArrayList<>();
    /** Whether a new cover or avatar waits for an administrator's review before it shows. */
    public boolean coverCheck;
    public boolean avatarCheck;
    /** Gifts given (popularity): {from, to, num, time (ms)}. Sending is paid, so tests add them with addGift. */
    public final List<JSONObject> gifts = new ArrayList<>();
    /** The user groups of the certification centre: {id, name, kind (1 personal, 3 enterprise)}. */
    public final List<JSONObject> authGroups = new ArrayList<>();
    /** A user's state in each group: user_id -> (group id -> 1 under review, 2 certified). */
    public final Map<Integer, Map<Integer, Integer>> authStates = new HashMap<>();
    /** A user's articles, newest first: {tid, title}. */
    public final Map<Integer, List<JSONObject>> articles = new HashMap<>();
    /** A user's favourites folders: {id, name, total, isDefault}; the default folder is made on first use. */
    public final Map<Integer, List<JSONObject>> folders = new HashMap<>();
    /** Whether private messages from strangers need a VIP (the privacy page then offers one). */
    public boolean privateMessageVip;
    /** The account cancellation agreement that the privacy page hands on. */
    public String cancelAgreement = "注销后，账号的资料、动态和钱包将无法找回。";
    /** The next step the personal info page offers ({type, txt, color, url}); null: complete the profile until it is. */
    public JSONObject nextStep;
    /** Upload tokens handed out (the form upload takes no other). */
    public final Set<String> uploadTokens = new HashSet<>();
    /** The tokens' key mode: 0 the storage names an uploaded file, 1 the app does. */
    public int keyMode;

    private int nextFolderId = 1;

    ProfileRoutes() {
        for (int i = 1; i <= 12; i++) {
            JSONObject cover = new JSONObject();
            cover.put("id", i);
            cover.put("url", AppServer.url("files/cover_" + i + ".jpg"));
            cover.put("is_enable", 1);
            covers.add(cover);
        }
        authGroup(1, "实名认证", 1);
        authGroup(2, "达人认证", 1);
        authGroup(3, "企业认证", 3);
    }

    private void authGroup(int id, String name, int kind) {
        JSONObject group = new JSONObject();
        group.put("id", id);
        group.put("name", name);
        group.put("kind", kind);
        authGroups.add(group);
    }

    /** Records a gift of num popularity from one user to another, now. */
    public void addGift(int from, int to, int num) {
        JSONObject gift = new JSONObject();
        gift.put("from", from);
        gift.put("to", to);
        gift.put("num", num);
        gift.put("time", System.currentTimeMillis());
        gifts.add(gift);
    }

    /** Adds a favourites folder for the user. */
    public JSONObject addFolder(int uid, String name, int total) {
        JSONObject folder = new JSONObject();
        folder.put("id", nextFolderId++);
        folder.put("name", name);
        folder.put("total", total);
        folder.put("isDefault", 0);
        foldersOf(uid).add(folder);
        return folder;
    }

    private List<JSONObject> foldersOf(int uid) {
        List<JSONObject> list = folders.get(uid);
        if (list == null) {
            list = new ArrayList<>();
            JSONObject folder = new JSONObject();
            folder.put("id", nextFolderId++);
            folder.put("name", "默认收藏夹");
            folder.put("total", 0);
            folder.put("isDefault", 1);
            list.add(folder);
            folders.put(uid, list);
        }
        return list;
    }

    /** Whether owner has uid on their blacklist. */
    public boolean blocks(int owner, int uid) {
        Set<Integer> list = blacklists.get(owner);
        return list != null && list.contains(uid);
    }

    static void install(AppServer server) {
        final ProfileRoutes area = new ProfileRoutes();
        server.areas.put(ProfileRoutes.class, area);
        final State state = server.state;

        // A user's home page: the header module (type 134), the tabs, and how the viewer stands to the user.
        server.route("user/info", request -> {
            JSONObject user = userOf(state, request.getInt("uid", 0));
            int uid = user.getIntValue("user_id");
            JSONObject viewer = state.userOf(request);
            int me = viewer == null ? 0 : viewer.getIntValue("user_id");
            int isFollow = follows(state, me, uid) ? 1 : 0;
            int isBeFollowed = follows(state, uid, me) ? 1 : 0;
            int inBlacklist = area.blocks(me, uid) ? 1 : 0;
            if (area.closedPages.contains(uid) && me != uid) {
                JSONObject data = new JSONObject();
                data.put("user_id", uid);
                data.put("username", user.getString("username"));
                data.put("is_follow", isFollow);
                data.put("is_be_followed", isBeFollowed);
                data.put("in_blacklist", inBlacklist);
                throw new AppServer.ApiError(RET_NOT_OPENED, "该用户的主页暂未开放", data);
            }
            int inHerBlacklist = area.blocks(uid, me) ? 1 : 0;
            String remark = remarkName(server, me, uid);

            JSONObject headUser = new JSONObject();
            headUser.put("user_id", uid);
            headUser.put("avatar", user.getString("avatar"));
            headUser.put("gender", user.getIntValue("gender"));
            headUser.put("is_vip", user.getIntValue("is_vip"));
            headUser.put("username", user.getString("username"));
            headUser.put("signature", user.getString("sign"));
            headUser.put("is_followed", isFollow);
            headUser.put("badges", new JSONArray());
            JSONObject header = new JSONObject();
            header.put("user", headUser);
            header.put("remark_name", remark);
            header.put("fans", String.valueOf(fansOf(state, uid)));
            Set<Integer> followed = state.follows.get(uid);
            header.put("follows", String.valueOf(followed == null ? 0 : followed.size()));
            header.put("hot", String.valueOf(area.popularity(uid, 0, 0)));
            header.put("ip_city", "IP归属地：" + (user.getString("ip_city") == null ? "未知" : user.getString("ip_city")));

            // A blacklisted viewer, or a protected page seen by another, gets no tabs but a note (type 140).
            JSONArray tabs = area.tabs.containsKey(uid) ? area.tabs.get(uid) : defaultTabs();
            JSONArray head = new JSONArray();
            String note = null;
            if (inHerBlacklist == 1) {
                note = "你已被对方拉黑，无法查看TA的信息";
            } else if (user.getIntValue("protect") == 1 && me != uid) {
                note = "对方设置了隐私保护，\n您无法查看他的信息";
            }
            if (note != null) {
                tabs = new JSONArray();
                JSONObject noData = new JSONObject();
                noData.put("type", 404);
                noData.put("text", note);
                head.add(module(140, noData));
            } else if (tabs.isEmpty()) {
                JSONObject noData = new JSONObject();
                noData.put("type", 0);
                noData.put("text", "TA还没有发布内容");
                head.add(module(140, noData));
            }

            JSONObject share = new JSONObject();
            share.put("title", "");
            share.put("content", "");
            share.put("url", AppServer.url("wap-view/homepage/profile/" + uid));
            share.put("direct", AppServer.url("wap-view/homepage/profile/" + uid));
            share.put("pic", user.getString("avatar"));
            JSONObject privacy = new JSONObject();
            privacy.put("user_list_who", user.getIntValue("user_list_who"));
            privacy.put("user_list_how_long", user.getIntValue("user_list_how_long"));
            JSONObject extUser = new JSONObject();
            extUser.put("user_id", uid);
            extUser.put("hx_id", user.getString("im_account"));
            extUser.put("username", user.getString("username"));
            extUser.put("avatar", user.getString("avatar"));
            JSONObject ext = new JSONObject();
            ext.put("share", share);
            ext.put("tabs", tabs);
            ext.put("in_her_blacklist", inHerBlacklist);
            ext.put("in_blacklist", inBlacklist);
            ext.put("is_service_account", user.getIntValue("is_service_account"));
            ext.put("is_follow", isFollow);
            ext.put("is_be_followed", isBeFollowed);
            ext.put("home_page_privacy", privacy);
            ext.put("is_user", user.containsKey("is_user") ? user.getIntValue("is_user") : 1);
            ext.put("is_join_meet", user.getIntValue("is_join_meet"));
            ext.put("user", extUser);
            ext.put("remark_name", remark);
            ext.put("is_logoff", user.getIntValue("is_logoff"));

            JSONArray top = new JSONArray();
            top.add(module(134, header));
            JSONObject data = new JSONObject();
            data.put("top", top);
            data.put("head", head);
            data.put("ext", ext);
            return data;
        });

        // type "0" puts uid on the signed-in user's blacklist (and ends the follows both ways), "1" takes them off.
        server.route("user/blacklist", request -> {
            int me = signedIn(state, request).getIntValue("user_id");
            int uid = userOf(state, request.getInt("uid", 0)).getIntValue("user_id");
            if (uid == me) {
                throw new AppServer.ApiError(1, "不能拉黑自己");
            }
            Set<Integer> list = area.blacklists.computeIfAbsent(me, key -> new HashSet<>());
            if ("0".equals(request.get("type"))) {
                list.add(uid);
                unfollow(state, me, uid);
                unfollow(state, uid, me);
            } else if ("1".equals(request.get("type"))) {
                list.remove(uid);
            } else {
                throw new AppServer.ApiError(1, "参数错误");
            }
            return null;
        });

        // Who gave uid popularity: type 1 the last seven days, 2 all time; info is the viewer's own part.
        server.route("user/popularity-list", request -> {
            int uid = userOf(state, request.getInt("uid", 0)).getIntValue("user_id");
            long since = request.getInt("type", 1) == 1 ? System.currentTimeMillis() - 7L * 24 * 3600 * 1000 : 0;
            Map<Integer, Integer> byGiver = new HashMap<>();
            for (JSONObject gift : area.gifts) {
                if (gift.getIntValue("to") == uid && gift.getLongValue("time") >= since) {
                    byGiver.merge(gift.getIntValue("from"), gift.getIntValue("num"), Integer::sum);
                }
            }
            List<Map.Entry<Integer, Integer>> ranked = new ArrayList<>(byGiver.entrySet());
            ranked.sort((a, b) -> b.getValue() - a.getValue());
            JSONArray list = new JSONArray();
            for (Map.Entry<Integer, Integer> entry : ranked) {
                JSONObject giver = state.users.get(entry.getKey());
                JSONObject row = new JSONObject();
                row.put("user_name", giver == null ? "" : giver.getString("username"));
                row.put("avatar", giver == null ? "" : giver.getString("avatar"));
                row.put("liked_times", String.valueOf(entry.getValue()));
                list.add(row);
            }
            JSONObject viewer = state.userOf(request);
            JSONObject info = new JSONObject();
            info.put("url", AppServer.url("wap-view/popularity/rule"));
            if (viewer == null) {
                info.put("content", "登录后为TA助力");
            } else {
                Integer mine = byGiver.get(viewer.getInteger("user_id"));
                info.put("num", String.valueOf(mine == null ? 0 : mine));
                info.put("avatar", viewer.getString("avatar"));
                info.put("vip", viewer.getIntValue("is_vip"));
                info.put("content", mine == null ? "你还没有为TA助力" : "第" + (rank(ranked, viewer.getInteger("user_id")) + 1) + "名");
            }
            JSONObject data = new JSONObject();
            data.put("info", info);
            data.put("list", list);
            return data;
        });

        server.route("user/bg-list", request -> {
            JSONObject data = new JSONObject();
            data.put("list", area.covers);
            return data;
        });

        // A preset's url, or the name of a picture uploaded to the storage, becomes the cover (or waits for review).
        server.route("user/upload-bg", request -> {
            JSONObject user = signedIn(state, request);
            String url = request.get("url") == null ? "" : request.get("url");
            boolean preset = false;
            for (JSONObject cover : area.covers) {
                if (cover.getString("url").equals(url)) {
                    if (cover.getIntValue("is_enable") != 1) {
                        throw new AppServer.ApiError(1, "该封面暂不可用");
                    }
                    preset = true;
                }
            }
            if (!preset) {
                if (!state.files.containsKey(url)) {
                    throw new AppServer.ApiError(1, "封面图片不存在");
                }
                url = AppServer.url("files/" + url);
            }
            user.put(area.coverCheck ? "pending_bg" : "bg", url);
            JSONObject answer = new JSONObject();
            answer.put("is_check", area.coverCheck ? 1 : 0);
            answer.put("url", url);
            return answer;
        });

        // Users whose name holds the keyword, SEARCH_PAGE_SIZE a page.
        server.route("user/search", request -> {
            String keyword = request.get("keyword") == null ? "" : request.get("keyword").trim();
            if (keyword.isEmpty()) {
                throw new AppServer.ApiError(1, "请输入关键词");
            }
            JSONObject viewer = state.userOf(request);
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject user : new TreeMap<>(state.users).values()) {
                boolean self = viewer != null && viewer.getIntValue("user_id") == user.getIntValue("user_id");
                if (!self && (String.valueOf(user.getString("username")).contains(keyword)
                        || String.valueOf(user.getString("nickname")).contains(keyword))) {
                    found.add(contact(user));
                }
            }
            int from = Math.max(0, (request.getInt("page", 1) - 1) * SEARCH_PAGE_SIZE);
            JSONObject data = new JSONObject();
            data.put("list", new JSONArray(new ArrayList<>(found.subList(Math.min(from, found.size()),
                    Math.min(from + SEARCH_PAGE_SIZE, found.size())))));
            return data;
        });

        // The signed-in user's contacts (the users they follow) by initial letter, "#" last.
        server.route("user/contacts", request -> {
            int me = signedIn(state, request).getIntValue("user_id");
            TreeMap<String, JSONArray> byLetter = new TreeMap<>((a, b) -> a.equals("#") ? 1 : b.equals("#") ? -1 : a.compareTo(b));
            Set<Integer> followed = state.follows.getOrDefault(me, Collections.emptySet());
            for (int uid : new java.util.TreeSet<>(followed)) {
                JSONObject user = state.users.get(uid);
                if (user == null) {
                    continue;
                }
                String name = String.valueOf(user.getString("nickname") == null ? user.getString("username") : user.getString("nickname"));
                char first = name.isEmpty() ? '#' : Character.toUpperCase(name.charAt(0));
                String letter = first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
                byLetter.computeIfAbsent(letter, key -> new JSONArray()).add(contact(user));
            }
            JSONArray groups = new JSONArray();
            for (Map.Entry<String, JSONArray> entry : byLetter.entrySet()) {
                JSONObject group = new JSONObject();
                group.put("letter", entry.getKey());
                group.put("list", entry.getValue());
                groups.add(group);
            }
            JSONObject section = new JSONObject();
            section.put("type", "contacts");
            section.put("contactsList", groups);
            JSONArray sections = new JSONArray();
            sections.add(section);
            JSONObject data = new JSONObject();
            data.put("list", sections);
            return data;
        });

        server.route("user/privacy", request -> area.privacyOf(signedIn(state, request)));

        // Sets one privacy setting (a key of PRIVACY_KEYS) of the signed-in user.
        server.route("user/privacy-set", request -> {
            JSONObject user = signedIn(state, request);
            String key = request.get("key");
            int value = request.getInt("value", -1);
            if (key == null || !PRIVACY_KEYS.containsKey(key)) {
                throw new AppServer.ApiError(1, "不支持的设置");
            }
            if (value < 0 || value > PRIVACY_KEYS.get(key)) {
                throw new AppServer.ApiError(1, "设置值错误");
            }
            user.put(key, value);
            return area.privacyOf(user);
        });

        // The certification centre: type 0 all groups, 1 personal, 3 enterprise, 2 the ones the user holds.
        server.route("user/auth-groups", request -> {
            int me = signedIn(state, request).getIntValue("user_id");
            int type = request.getInt("type", 1);
            Map<Integer, Integer> mine = area.authStates.getOrDefault(me, Collections.emptyMap());
            JSONArray list = new JSONArray();
            for (JSONObject group : area.authGroups) {
                int id = group.getIntValue("id");
                int status = mine.getOrDefault(id, 0);
                boolean shown = type == 0 || (type == 2 ? status == 2 : group.getIntValue("kind") == type);
                if (shown) {
                    JSONObject row = new JSONObject();
                    row.put("id", id);
                    row.put("name", group.getString("name"));
                    row.put("status", status);
                    row.put("direct", AppServer.url("wap-view/auth/apply/" + id));
                    list.add(row);
                }
            }
            return list;
        });

        server.route("user/articles", request -> {
            int uid = userOf(state, request.getInt("uid", 0)).getIntValue("user_id");
            return area.articles.getOrDefault(uid, new ArrayList<>());
        });

        // The default folder holds what the user collected: threads (ForumRoutes) and pai posts (UploadRoutes).
        server.route("collect/folders", request -> {
            int uid = signedIn(state, request).getIntValue("user_id");
            int total = server.area(UploadRoutes.class).paiCollects.getOrDefault(uid, new HashSet<>()).size();
            for (Set<Integer> collectors : server.area(ForumRoutes.class).collects.values()) {
                total += collectors.contains(uid) ? 1 : 0;
            }
            List<JSONObject> list = area.foldersOf(uid);
            list.get(0).put("total", total);
            return list;
        });

        server.route("collect/folder-delete", request -> {
            List<JSONObject> list = area.foldersOf(signedIn(state, request).getIntValue("user_id"));
            int id = request.getInt("id", 0);
            for (JSONObject folder : list) {
                if (folder.getIntValue("id") == id) {
                    if (folder.getIntValue("isDefault") == 1) {
                        throw new AppServer.ApiError(1, "默认收藏夹不能删除");
                    }
                    list.remove(folder);
                    return null;
                }
            }
            throw new AppServer.ApiError(1, "收藏夹不存在");
        });

        // How complete the signed-in user's profile is, the next step, the certification rows and the face check.
        server.route("user/profile-judge", request -> {
            JSONObject user = signedIn(state, request);
            int me = user.getIntValue("user_id");
            String[] fields = {"avatar", "sign", "birthday", "phone", "gender"};
            int filled = 0;
            for (String field : fields) {
                Object value = user.get(field);
                if (value != null && !"".equals(value) && !Integer.valueOf(0).equals(value)) {
                    filled++;
                }
            }
            JSONObject data = new JSONObject();
            data.put("is_join_meet", user.getIntValue("is_join_meet"));
            data.put("profile_done", filled == fields.length ? 1 : 0);
            data.put("profile_percent", "资料完成度" + (filled * 100 / fields.length) + "%");
            data.put("profile_url", AppServer.url("wap-view/user/profile-guide"));
            JSONObject button = new JSONObject();
            button.put("type", filled == fields.length ? -1 : 0);
            button.put("txt", "");
            button.put("color", "");
            data.put("buttonInfo", area.nextStep != null ? area.nextStep : button);
            JSONArray list = new JSONArray();
            Map<Integer, Integer> mine = area.authStates.getOrDefault(me, Collections.emptyMap());
            for (JSONObject group : area.authGroups) {
                if (group.getIntValue("kind") == 1) {
                    int status = mine.getOrDefault(group.getIntValue("id"), 0);
                    JSONObject row = new JSONObject();
                    row.put("name", group.getString("name"));
                    row.put("text", status == 2 ? "已认证" : status == 1 ? "审核中" : "去认证");
                    row.put("color", status == 2 ? "4ABF5A" : "999999");
                    row.put("direct", AppServer.url("wap-view/auth/apply/" + group.getIntValue("id")));
                    list.add(row);
                }
            }
            data.put("list", list);
            JSONArray info = new JSONArray();
            if (user.containsKey("register_time")) {
                JSONObject row = new JSONObject();
                row.put("name", "注册时间");
                row.put("text", user.getString("register_time"));
                row.put("color", "999999");
                info.add(row);
            }
            data.put("profile_info", info);
            data.put("is_enterprise", user.getIntValue("is_enterprise"));
            data.put("face_auth_status", user.containsKey("face_auth_status") ? user.getIntValue("face_auth_status") : -1);
            return data;
        });

        // The signed-in user's data; while a new avatar waits for review, avatar is the new one and old_avatar the shown one.
        server.route("user/bind-phone-info", request -> {
            JSONObject user = signedIn(state, request);
            JSONObject data = new JSONObject();
            data.putAll(user);
            data.remove("password");
            String pending = user.getString("pending_avatar");
            data.put("old_avatar", user.getString("avatar"));
            data.put("is_avatar_verify", pending == null ? 0 : 1);
            if (pending != null) {
                data.put("avatar", pending);
            }
            data.put("level", user.containsKey("level") ? user.getIntValue("level") : 1);
            return data;
        });

        // A picture uploaded to the storage becomes the signed-in user's avatar (or waits for review).
        server.route("user/upload-avatar", request -> {
            JSONObject user = signedIn(state, request);
            String name = request.get("avatar") == null ? "" : request.get("avatar");
            if (!state.files.containsKey(name)) {
                throw new AppServer.ApiError(1, "头像图片不存在");
            }
            String url = AppServer.url("files/" + name);
            user.put(area.avatarCheck ? "pending_avatar" : "avatar", url);
            JSONObject answer = new JSONObject();
            answer.put("avatar", url);
            answer.put("is_avatar_verify", area.avatarCheck ? 1 : 0);
            return answer;
        });

        // Storage: upload tokens in Qiniu's form (access key, signature, url-safe base64 of the policy).
        server.route("qiniu/upload-token", request -> {
            signedIn(state, request);
            JSONObject policy = new JSONObject();
            policy.put("scope", "quadalio");
            policy.put("deadline", System.currentTimeMillis() / 1000 + 3600);
            // The token has Qiniu's three colon-separated parts, but only the last matches Qiniu's
            // form: the first is a fixed word rather than an access key, and the middle is a
            // running count in hex rather than an HMAC-SHA1 signature of the encoded policy.
            String token = "standin:" + Integer.toHexString(area.uploadTokens.size() + 1) + ":"
                    + Base64.getUrlEncoder().encodeToString(policy.toJSONString().getBytes(StandardCharsets.UTF_8));
            area.uploadTokens.add(token);
            JSONObject data = new JSONObject();
            data.put("imageToken", token);
            data.put("videoToken", token);
            data.put("attachToken", token);
            data.put("audioToken", token);
            data.put("keyMode", area.keyMode);
            // The storage domain is a bare address: the app joins it to a key with "/".
            data.put("domain", AppServer.url("files"));
            return data;
        });

        // Storage: the form upload (multipart: token, key, file) keeps the file under files/<key> and answers in
        // the storage's own JSON.
        server.route("", request -> {
            Map<String, byte[]> parts = multipart(request);
            String token = parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : "";
            // Only membership in uploadTokens is checked here, and the policy's deadline and scope
            // are never read, so a token is accepted indefinitely; Qiniu rejects an expired token
            // or one whose signature does not match.
            if (!area.uploadTokens.contains(token) || !parts.containsKey("file")) {
                throw new IllegalArgumentException("bad token or no file");
            }
            String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8)
                    : "upload_" + System.nanoTime();
            byte[] file = parts.get("file");
            state.files.put(key, file);
            JSONObject answer = new JSONObject();
            // Qiniu's default answer holds only key and hash; this stub always adds name, host,
            // size, w and h, whatever the policy says, and the policy it hands out sets no
            // returnBody.
            answer.put("key", key);
            answer.put("name", key);
            answer.put("host", AppServer.url("files/"));
            // This hash is the hex form of Java's array hash code, not Qiniu's etag of the
            // content, so it differs from what Qiniu would give for the same file.
            answer.put("hash", Integer.toHexString(java.util.Arrays.hashCode(file)));
            answer.put("size", String.valueOf(file.length));
            int[] size = pictureSize(file);
            answer.put("w", size[0]);
            answer.put("h", size[1]);
            return new AppServer.Raw(answer.toJSONString().getBytes(StandardCharsets.UTF_8), "application/json");
        });
    }

    private JSONObject privacyOf(JSONObject user) {
        JSONObject data = new JSONObject();
        for (String key : PRIVACY_KEYS.keySet()) {
            data.put(key, user.getIntValue(key));
        }
        data.put("chat_need_vip", privateMessageVip && user.getIntValue("is_vip") != 1 ? 1 : 0);
        data.put("delete_user_mobile", user.getString("phone") == null || user.getString("phone").isEmpty() ? 0 : 1);
        data.put("delete_user_agreement", cancelAgreement);
        data.put("delete_user_agreement_link", AppServer.url("wap-view/agreement/cancel"));
        return data;
    }

    /** The popularity given to uid since a time (0 for all time); from 0 counts every giver. */
    int popularity(int uid, long since, int from) {
        int sum = 0;
        for (JSONObject gift : gifts) {
            if (gift.getIntValue("to") == uid && gift.getLongValue("time") >= since
                    && (from == 0 || gift.getIntValue("from") == from)) {
                sum += gift.getIntValue("num");
            }
        }
        return sum;
    }

    /** A picture's width and height, read from its file; 0 and 0 for a file that is no picture. */
    private static int[] pictureSize(byte[] file) {
        try {
            BufferedImage picture = ImageIO.read(new ByteArrayInputStream(file));
            if (picture != null) {
                return new int[]{picture.getWidth(), picture.getHeight()};
            }
        } catch (IOException e) {
            // Not a picture that can be read.
        }
        return new int[]{0, 0};
    }

    private static int rank(List<Map.Entry<Integer, Integer>> ranked, int uid) {
        for (int i = 0; i < ranked.size(); i++) {
            if (ranked.get(i).getKey() == uid) {
                return i;
            }
        }
        return ranked.size();
    }

    private static JSONArray defaultTabs() {
        JSONArray tabs = new JSONArray();
        JSONObject feed = new JSONObject();
        feed.put("type", 1);
        feed.put("name", "动态");
        tabs.add(feed);
        return tabs;
    }

    private static JSONObject module(int type, JSONObject data) {
        JSONObject module = new JSONObject();
        module.put("type", type);
        module.put("line", 0);
        module.put("data", data);
        return module;
    }

    private static JSONObject contact(JSONObject user) {
        JSONObject contact = new JSONObject();
        contact.put("user_id", user.getIntValue("user_id"));
        contact.put("username", user.getString("username"));
        contact.put("nickname", user.getString("nickname"));
        contact.put("avatar", user.getString("avatar"));
        return contact;
    }

    /** The remark name the viewer gave uid (kept by the profile editor's paths, see ProfileEditRoutes). */
    private static String remarkName(AppServer server, int me, int uid) {
        ProfileEditRoutes edit = server.area(ProfileEditRoutes.class);
        Map<Integer, String> names = edit == null ? null : edit.remarkNames.get(me);
        return names == null || names.get(uid) == null ? "" : names.get(uid);
    }

    private static boolean follows(State state, int who, int whom) {
        Set<Integer> list = state.follows.get(who);
        return who != 0 && list != null && list.contains(whom);
    }

    private static void unfollow(State state, int who, int whom) {
        Set<Integer> list = state.follows.get(who);
        if (list != null) {
            list.remove(whom);
        }
    }

    private static int fansOf(State state, int uid) {
        int fans = 0;
        for (Set<Integer> list : state.follows.values()) {
            if (list.contains(uid)) {
                fans++;
            }
        }
        return fans;
    }

    private static JSONObject userOf(State state, int uid) throws AppServer.ApiError {
        JSONObject user = state.users.get(uid);
        if (user == null) {
            throw new AppServer.ApiError(1, "用户不存在");
        }
        return user;
    }

    private static JSONObject signedIn(State state, AppServer.Request request) throws AppServer.ApiError {
        JSONObject user = state.userOf(request);
        if (user == null) {
            throw new AppServer.ApiError(1, "请先登录");
        }
        return user;
    }

    /** The fields of a multipart/form-data body, by name (a file's content for a file field). */
    private static Map<String, byte[]> multipart(AppServer.Request request) {
        Map<String, byte[]> parts = new HashMap<>();
        String type = request.headers.getOrDefault("content-type", "");
        int at = type.indexOf("boundary=");
        if (at < 0) {
            return parts;
        }
        byte[] boundary = ("--" + type.substring(at + 9).replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = request.raw;
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headersStart = start + boundary.length + 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int next = indexOf(body, boundary, headersStart);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            int nameAt = headers.indexOf("name=\"");
            if (nameAt >= 0) {
                String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
                int contentStart = headersEnd + 4;
                int contentEnd = next - 2;
                parts.put(name, java.util.Arrays.copyOfRange(body, contentStart, Math.max(contentStart, contentEnd)));
            }
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
