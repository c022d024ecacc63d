// Part of the stand-in for the app's own server (see AppServer): the paths for photos, topics, live pages and video replies, and
// the state they keep. Tests reach this state through server.area(MediaRoutes.class).
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;

public final class MediaRoutes {

    /** A topic that the site has closed: its page answers this ret. */
    public static final int RET_TOPIC_CLOSED = 1211;
    /** Posts of a topic tab per page, albums of a gallery per page. */
    public static final int PAGE_SIZE = 10;
    public static final int GALLERY_PAGE_SIZE = 2;

    /**
     * The topics by id: id, title, desc, banner (+ banner_w, banner_h), introduce (HTML), owner
     * (user_id), gid (its chat group in ChatRoutes, 0 for none), closed, share {title, url, image}
     * and posts ({id, uid, title, content, likes}, oldest first).
     */
    public final Map<Integer, JSONObject> topics = new LinkedHashMap<>();
    /** Who follows which topic: topic id -> user_ids. */
    public final Map<Integer, Set<Integer>> topicFollows = new LinkedHashMap<>();
    /** Replies under posts (videos) by id: id, pid (the post), uid, post_author, to_uid, content, liked_by. */
    public final Map<Integer, JSONObject> replies = new LinkedHashMap<>();
    /** Each user's gallery, newest album first: side_id, direct and attaches (the app's AttachesEntity keys). */
    public final Map<Integer, List<JSONObject>> galleries = new LinkedHashMap<>();
    /** The live rooms by id: id, room_id, title, status (1 live, 2 ended), play_url, uid (the host). */
    public final Map<Integer, JSONObject> lives = new LinkedHashMap<>();
    /** Each live room's barrages ({id, uid, content, play_time} in ms) and gifts ({id, uid, hint, cover, num}). */
    public final Map<Integer, List<JSONObject>> bullets = new LinkedHashMap<>();
    public final Map<Integer, List<JSONObject>> gifts = new LinkedHashMap<>();
    /** Pictures served under media/<name>; "?imageInfo" answers their size, format and dimensions. */
    public final Map<String, byte[]> pictures = new LinkedHashMap<>();

    private AppServer server;
    private State state;
    private int nextId = 1;

    static void install(AppServer server) {
        final MediaRoutes area = new MediaRoutes();
        area.server = server;
        area.state = server.state;
        server.areas.put(MediaRoutes.class, area);
        server.route("pai/topic/detail", area::topicDetail);
        server.route("pai/topic/follow", area::topicFollow);
        server.route("pai/reply/like", area::replyLike);
        server.route("pai/reply/delete", area::replyDelete);
        server.route("user/gallery", area::gallery);
        server.route("live/detail", area::liveDetail);
        server.route("live/bullets", area::liveBullets);
    }

    // ---- state that tests set up ----

    public JSONObject addTopic(String title, JSONObject owner) {
        JSONObject topic = new JSONObject();
        int id = nextId++;
        topic.put("id", id);
        topic.put("title", title);
        topic.put("desc", "");
        topic.put("banner", "");
        topic.put("banner_w", 750);
        topic.put("banner_h", 300);
        topic.put("introduce", "");
        topic.put("owner", owner.getInteger("user_id"));
        topic.put("gid", 0);
        topic.put("closed", false);
        JSONObject share = new JSONObject();
        share.put("title", "");
        share.put("url", AppServer.url("wap-view/topic/" + id));
        share.put("image", "");
        topic.put("share", share);
        topic.put("posts", new JSONArray());
        topics.put(id, topic);
        return topic;
    }

    public JSONObject addPost(JSONObject topic, JSONObject author, String content, int likes) {
        JSONObject post = new JSONObject();
        post.put("id", nextId++);
        post.put("uid", author.getInteger("user_id"));
        post.put("title", "");
        post.put("content", content);
        post.put("likes", likes);
        topic.getJSONArray("posts").add(post);
        return post;
    }

    /** A reply under post pid by author, to the user toUser (null for none), in the app's PaiReplyEntity form. */
    public JSONObject addReply(int pid, JSONObject postAuthor, JSONObject author, JSONObject toUser, String content) {
        JSONObject reply = new JSONObject();
        reply.put("id", nextId++);
        reply.put("pid", pid);
        reply.put("uid", author.getInteger("user_id"));
        reply.put("post_author", postAuthor.getInteger("user_id"));
        reply.put("to_uid", toUser == null ? 0 : toUser.getInteger("user_id"));
        reply.put("content", content);
        reply.put("liked_by", new JSONArray());
        replies.put(reply.getInteger("id"), reply);
        return replyEntity(reply, null);
    }

    /** An album of the user's gallery (newest first), whose pictures link to direct. */
    public JSONObject addAlbum(JSONObject user, String direct, String... pictureUrls) {
        JSONObject album = new JSONObject();
        int sideId = nextId++;
        album.put("side_id", sideId);
        album.put("direct", direct);
        JSONArray attaches = new JSONArray();
        for (String url : pictureUrls) {
            JSONObject attach = new JSONObject();
            attach.put("big_url", url);
            attach.put("url", url);
            attach.put("content", "相册" + sideId);
            attach.put("side_id", sideId);
            attach.put("direct", direct);
            attaches.add(attach);
        }
        album.put("attaches", attaches);
        galleries.computeIfAbsent(user.getInteger("user_id"), key -> new ArrayList<>()).add(0, album);
        return album;
    }

    public JSONObject addLive(JSONObject host, int status, String playUrl) {
        JSONObject live = new JSONObject();
        int id = nextId++;
        live.put("id", id);
        live.put("room_id", String.valueOf(1000 + id));
        live.put("title", host.getString("username") + "的直播");
        live.put("status", status);
        live.put("play_url", playUrl);
        live.put("uid", host.getInteger("user_id"));
        lives.put(id, live);
        bullets.put(id, new ArrayList<>());
        gifts.put(id, new ArrayList<>());
        return live;
    }

    public JSONObject addBullet(JSONObject live, JSONObject sender, String content, long playTimeMs) {
        JSONObject bullet = new JSONObject();
        bullet.put("id", nextId++);
        bullet.put("uid", sender.getInteger("user_id"));
        bullet.put("content", content);
        bullet.put("play_time", playTimeMs);
        bullets.get(live.getInteger("id")).add(bullet);
        return bullet;
    }

    public JSONObject addGift(JSONObject live, JSONObject sender, String hint, int num) {
        JSONObject gift = new JSONObject();
        gift.put("id", nextId++);
        gift.put("uid", sender.getInteger("user_id"));
        gift.put("hint", hint);
        gift.put("cover", "");
        gift.put("num", num);
        gifts.get(live.getInteger("id")).add(gift);
        return gift;
    }

    /** Serves the picture under media/<name> and answers its address. */
    public String addPicture(String name, byte[] bytes) {
        pictures.put(name, bytes);
        server.route("media/" + name, request -> picture(name, request));
        return AppServer.url("media/" + name);
    }

    // ---- topics ----

    private Object topicDetail(AppServer.Request request) throws AppServer.ApiError {
        JSONObject topic = topics.get(request.getInt("topic_id", 0));
        if (topic == null) {
            throw new AppServer.ApiError(404, "话题不存在");
        }
        if (topic.getBooleanValue("closed")) {
            throw new AppServer.ApiError(RET_TOPIC_CLOSED, "话题已关闭");
        }
        JSONObject viewer = state.userOf(request);
        int id = topic.getInteger("id");
        int page = Math.max(1, request.getInt("page", 1));
        JSONObject data = new JSONObject();
        JSONArray head = new JSONArray();
        if (page == 1) {
            head.add(item(119, tagDetail(topic, viewer)));
        }
        data.put("head", head);
        List<JSONObject> posts = topic.getJSONArray("posts").toJavaList(JSONObject.class);
        if (request.getInt("tab_id", 1) == 2) {
            posts.sort((a, b) -> b.getIntValue("likes") - a.getIntValue("likes"));
        } else {
            java.util.Collections.reverse(posts);
        }
        JSONArray feed = new JSONArray();
        for (JSONObject post : posts.subList(Math.min(posts.size(), (page - 1) * PAGE_SIZE), Math.min(posts.size(), page * PAGE_SIZE))) {
            feed.add(item(1, post));
        }
        data.put("feed", feed);
        JSONObject group = chatGroup(topic.getIntValue("gid"));
        if (group != null) {
            data.put("chat_group", group);
        }
        JSONObject ext = new JSONObject();
        JSONArray tabs = new JSONArray();
        tabs.add(tab(1, "最新"));
        tabs.add(tab(2, "最热"));
        ext.put("tabs", tabs);
        ext.put("share", topic.getJSONObject("share"));
        data.put("ext", ext);
        data.put("cursors", String.valueOf(id));
        return data;
    }

    private JSONObject tagDetail(JSONObject topic, JSONObject viewer) {
        JSONObject detail = new JSONObject();
        for (String key : new String[]{"title", "desc", "banner", "banner_w", "banner_h", "introduce"}) {
            detail.put(key, topic.get(key));
        }
        Set<Integer> authors = new java.util.LinkedHashSet<>();
        for (JSONObject post : topic.getJSONArray("posts").toJavaList(JSONObject.class)) {
            authors.add(post.getInteger("uid"));
        }
        JSONObject users = new JSONObject();
        users.put("user_num", authors.size());
        JSONArray list = new JSONArray();
        for (Integer uid : authors) {
            JSONObject avatar = new JSONObject();
            avatar.put("avatar", state.users.get(uid).getString("avatar"));
            list.add(avatar);
        }
        users.put("user_list", list);
        JSONObject owner = state.users.get(topic.getInteger("owner"));
        if (owner != null) {
            JSONObject o = new JSONObject();
            o.put("uid", owner.getInteger("user_id"));
            o.put("avatar", owner.getString("avatar"));
            users.put("owner", o);
        }
        detail.put("user", users);
        Set<Integer> followers = topicFollows.get(topic.getInteger("id"));
        detail.put("is_follow", viewer != null && followers != null && followers.contains(viewer.getInteger("user_id")) ? 1 : 0);
        return detail;
    }

    private JSONObject chatGroup(int gid) {
        JSONObject group = gid == 0 ? null : server.area(ChatRoutes.class).groups.get(gid);
        if (group == null) {
            return null;
        }
        JSONObject answer = new JSONObject();
        for (String key : new String[]{"gid", "im_group_id", "name", "cover", "desc"}) {
            answer.put(key, group.get(key));
        }
        answer.put("is_max", group.getJSONArray("members").size() >= group.getIntValue("max") ? 1 : 0);
        return answer;
    }

    /** Follows the topic, or stops following it when the user follows it already. */
    private Object topicFollow(AppServer.Request request) throws AppServer.ApiError {
        JSONObject user = LoginRoutes.signedIn(state, request);
        JSONObject topic = topics.get(request.getInt("topic_id", 0));
        if (topic == null) {
            throw new AppServer.ApiError(404, "话题不存在");
        }
        Set<Integer> followers = topicFollows.computeIfAbsent(topic.getInteger("id"), key -> new HashSet<>());
        if (!followers.remove(user.getInteger("user_id"))) {
            followers.add(user.getInteger("user_id"));
        }
        return null;
    }

    // ---- replies ----

    /** Likes the reply, or takes the like back; answers is_liked and liked_num. */
    private Object replyLike(AppServer.Request request) throws AppServer.ApiError {
        JSONObject user = LoginRoutes.signedIn(state, request);
        JSONObject reply = reply(request);
        JSONArray likedBy = reply.getJSONArray("liked_by");
        Integer uid = user.getInteger("user_id");
        if (!likedBy.remove(uid)) {
            likedBy.add(uid);
        }
        JSONObject answer = new JSONObject();
        answer.put("is_liked", likedBy.contains(uid) ? 1 : 0);
        answer.put("liked_num", String.valueOf(likedBy.size()));
        return answer;
    }

    /** The reply's writer, the post's author and managers (base setting delete_others_permission) may delete it. */
    private Object replyDelete(AppServer.Request request) throws AppServer.ApiError {
        JSONObject user = LoginRoutes.signedIn(state, request);
        JSONObject reply = reply(request);
        int uid = user.getInteger("user_id");
        boolean manager = state.baseSettings.getIntValue("delete_others_permission") == 1;
        if (reply.getIntValue("uid") != uid && reply.getIntValue("post_author") != uid && !manager) {
            throw new AppServer.ApiError(1, "无权删除");
        }
        replies.remove(reply.getInteger("id"));
        return null;
    }

    private JSONObject reply(AppServer.Request request) throws AppServer.ApiError {
        JSONObject reply = replies.get(request.getInt("id", 0));
        if (reply == null) {
            throw new AppServer.ApiError(404, "回复不存在");
        }
        return reply;
    }

    /** The reply as the app's PaiReplyEntity, seen by viewer (null: nobody signed in). */
    public JSONObject replyEntity(JSONObject reply, JSONObject viewer) {
        JSONObject entity = new JSONObject();
        entity.put("id", reply.getInteger("id"));
        entity.put("user", replyUser(reply.getIntValue("uid")));
        if (reply.getIntValue("to_uid") != 0) {
            entity.put("to_user", replyUser(reply.getIntValue("to_uid")));
        }
        entity.put("content", reply.getString("content"));
        entity.put("time", "刚刚");
        entity.put("ip_location", "IP属地：本地");
        entity.put("type", 0);
        entity.put("is_author", reply.getIntValue("uid") == reply.getIntValue("post_author") ? 1 : 0);
        JSONArray likedBy = reply.getJSONArray("liked_by");
        entity.put("is_liked", viewer != null && likedBy.contains(viewer.getInteger("user_id")) ? 1 : 0);
        entity.put("liked_num", String.valueOf(likedBy.size()));
        return entity;
    }

    private JSONObject replyUser(int uid) {
        JSONObject user = state.users.get(uid);
        JSONObject answer = new JSONObject();
        answer.put("user_id", uid);
        answer.put("username", user.getString("username"));
        answer.put("avatar", user.getString("avatar"));
        answer.put("gender", user.containsKey("gender") ? user.getInteger("gender") : 0);
        answer.put("tags", tags(user));
        answer.put("direct", AppServer.url("wap-view/user/" + uid));
        return answer;
    }

    // ---- gallery ----

    /** The user's albums older than side_id (0: from the newest), GALLERY_PAGE_SIZE at a time. */
    private Object gallery(AppServer.Request request) {
        int sideId = request.getInt("side_id", 0);
        JSONArray page = new JSONArray();
        for (JSONObject album : galleries.getOrDefault(request.getInt("uid", 0), new ArrayList<>())) {
            if ((sideId == 0 || album.getIntValue("side_id") < sideId) && page.size() < GALLERY_PAGE_SIZE) {
                page.add(album);
            }
        }
        return page;
    }

    private Object picture(String name, AppServer.Request request) {
        byte[] bytes = pictures.get(name);
        if (!request.params.containsKey("imageInfo")) {
            return new AppServer.Raw(bytes, name.endsWith(".gif") ? "image/gif" : "image/png");
        }
        JSONObject info = new JSONObject();
        info.put("size", bytes.length);
        info.put("format", name.substring(name.lastIndexOf('.') + 1));
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
            info.put("width", image == null ? 0 : image.getWidth());
            info.put("height", image == null ? 0 : image.getHeight());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new AppServer.Raw(info.toJSONString().getBytes(StandardCharsets.UTF_8), "application/json");
    }

    // ---- live ----

    private Object liveDetail(AppServer.Request request) throws AppServer.ApiError {
        JSONObject live = live(request);
        JSONObject answer = new JSONObject();
        for (String key : new String[]{"id", "room_id", "title", "status", "play_url"}) {
            answer.put(key, live.get(key));
        }
        answer.put("user", liveUser(live.getIntValue("uid")));
        return answer;
    }

    /** The room's barrages sent after play_time (ms), in time order, and all its gifts. */
    private Object liveBullets(AppServer.Request request) throws AppServer.ApiError {
        JSONObject live = live(request);
        long after = Long.parseLong(request.get("play_time") == null ? "0" : request.get("play_time"));
        JSONArray list = new JSONArray();
        List<JSONObject> sent = new ArrayList<>(bullets.get(live.getInteger("id")));
        sent.sort((a, b) -> Long.compare(a.getLongValue("play_time"), b.getLongValue("play_time")));
        for (JSONObject bullet : sent) {
            if (bullet.getLongValue("play_time") > after) {
                JSONObject row = new JSONObject();
                row.put("id", bullet.getInteger("id"));
                row.put("room_id", live.getString("room_id"));
                row.put("user", liveUser(bullet.getIntValue("uid")));
                row.put("content", bullet.getString("content"));
                row.put("play_time", bullet.getLongValue("play_time"));
                list.add(row);
            }
        }
        JSONArray giftRows = new JSONArray();
        for (JSONObject gift : gifts.get(live.getInteger("id"))) {
            JSONObject row = new JSONObject();
            row.put("id", gift.getInteger("id"));
            row.put("room_id", live.getString("room_id"));
            row.put("send_user", liveUser(gift.getIntValue("uid")));
            row.put("send_hint", gift.getString("hint"));
            row.put("cover", gift.getString("cover"));
            row.put("num", String.valueOf(gift.getIntValue("num")));
            giftRows.add(row);
        }
        JSONObject answer = new JSONObject();
        answer.put("list", list);
        answer.put("gifts", giftRows);
        return answer;
    }

    private JSONObject live(AppServer.Request request) throws AppServer.ApiError {
        JSONObject live = lives.get(request.getInt("live_id", 0));
        if (live == null) {
            throw new AppServer.ApiError(404, "直播不存在");
        }
        return live;
    }

    private JSONObject liveUser(int uid) {
        JSONObject user = state.users.get(uid);
        JSONObject answer = new JSONObject();
        answer.put("uid", uid);
        answer.put("username", user.getString("username"));
        answer.put("avatar", user.getString("avatar"));
        answer.put("tags", tags(user));
        return answer;
    }

    /** A user's labels: "LV<level>" first when the user has a level, then the user's own "tags" texts. */
    private static JSONObject tags(JSONObject user) {
        JSONArray groups = new JSONArray();
        if (user.containsKey("level")) {
            JSONObject level = new JSONObject();
            level.put("text", "LV" + user.getIntValue("level"));
            groups.add(level);
        }
        JSONArray own = user.getJSONArray("tags");
        if (own != null) {
            for (Object text : own) {
                JSONObject tag = new JSONObject();
                tag.put("text", String.valueOf(text));
                groups.add(tag);
            }
        }
        JSONObject tags = new JSONObject();
        tags.put("groups", groups);
        return tags;
    }

    private static JSONObject item(int type, Object data) {
        JSONObject item = new JSONObject();
        item.put("type", type);
        item.put("data", data);
        return item;
    }

    private static JSONObject tab(int id, String name) {
        JSONObject tab = new JSONObject();
        tab.put("tab_id", id);
        tab.put("tab_name", name);
        return tab;
    }
}
