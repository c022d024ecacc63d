// Part of the stand-in for the app's own server (see AppServer): the paths for uploads, sharing and dialogs, and
// the state they keep. Tests reach this state through server.area(UploadRoutes.class).
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class UploadRoutes {

    /** The self-declaration labels a post can carry (mark_id, mark, type 1 = required kind). */
    public final JSONArray declarations = new JSONArray();
    /** 1 when a video post must carry a self-declaration. */
    public int mustSelectVideoMark;
    /** Pai (short posts) the share sheet and post menus act on, by id: id, author (user_id). */
    public final Map<String, JSONObject> pais = new LinkedHashMap<>();
    /** The pai posts each user collected (ids), by user_id; threads are collected in ForumRoutes. */
    public final Map<Integer, Set<String>> paiCollects = new HashMap<>();
    /** The forums each user follows (fid), by user_id. */
    public final Map<Integer, Set<String>> favorForums = new HashMap<>();
    /** The big-face emoji each user collected (their addresses), by user_id. */
    public final Map<Integer, Set<String>> emojis = new HashMap<>();
    /** Transcoding requests for uploaded videos: pid, path (the storage key), width, height. */
    public final Map<String, JSONObject> transcodes = new LinkedHashMap<>();

    UploadRoutes() {
        declarations.add(label(1, "内容由AI生成", 1));
        declarations.add(label(5, "转载", 1));
        declarations.add(label(7, "虚构演绎", 2));
        declarations.add(label(8, "危险行为，请勿模仿", 2));
    }

    private static JSONObject label(int id, String mark, int type) {
        JSONObject label = new JSONObject();
        label.put("mark_id", id);
        label.put("mark", mark);
        label.put("type", type);
        return label;
    }

    static void install(AppServer server) {
        UploadRoutes area = new UploadRoutes();
        server.areas.put(UploadRoutes.class, area);
        State state = server.state;

        route(server, "tool/ai-declaration-list", request -> {
            JSONObject data = new JSONObject();
            data.put("list", area.declarations);
            data.put("must_select_video_mark", area.mustSelectVideoMark);
            return data;
        });

        // Share sheet actions on a thread (ForumRoutes' threads) or a pai: only the author deletes; a
        // deleted thread is marked is_delete, a pai is removed.
        route(server, "forum/delete-thread", request -> {
            JSONObject user = signedIn(state, request);
            JSONObject thread = server.area(ForumRoutes.class).threads.get(request.getInt("tid", 0));
            own(thread, user, "author_id", "帖子不存在").put("is_delete", 1);
            return null;
        });
        route(server, "pai/delete", request -> {
            JSONObject user = signedIn(state, request);
            own(area.pais.get(request.get("id")), user, "author", "动态不存在");
            area.pais.remove(request.get("id"));
            return null;
        });
        route(server, "pai/collect", request -> {
            int uid = signedIn(state, request).getIntValue("user_id");
            String id = request.get("side_id");
            if (!area.pais.containsKey(id)) {
                throw new AppServer.ApiError(1, "动态不存在");
            }
            Set<String> mine = area.paiCollects.computeIfAbsent(uid, k -> new HashSet<>());
            // The pai collect toggles; favorite is how many users hold it.
            if (!mine.remove(id)) {
                mine.add(id);
            }
            int count = 0;
            for (Set<String> collected : area.paiCollects.values()) {
                count += collected.contains(id) ? 1 : 0;
            }
            JSONObject data = new JSONObject();
            data.put("favorite", count);
            return data;
        });
        route(server, "forum/favor-forum", request -> {
            int uid = signedIn(state, request).getIntValue("user_id");
            Set<String> mine = area.favorForums.computeIfAbsent(uid, k -> new HashSet<>());
            if (request.getInt("favor", 0) == 1) {
                mine.add(request.get("fid"));
            } else {
                mine.remove(request.get("fid"));
            }
            return null;
        });

        // Group avatar and cover (UpLoadService types 15 and 16): a member changes the group's picture.
        route(server, "group/update-avatar", request -> {
            JSONObject group = group(server, signedIn(state, request), request.getInt("gid", 0));
            group.put("avatar", picture(state, request.get("avatar")));
            group.put("name", request.get("name"));
            group.put("desc", request.get("desc"));
            return null;
        });
        route(server, "group/update-info", request -> {
            JSONObject group = group(server, signedIn(state, request), request.getInt("gid", 0));
            group.put("cover", picture(state, request.get("cover")));
            group.put("name", request.get("name"));
            group.put("desc", request.get("desc"));
            return null;
        });
        // A group not made yet (gid 0): the picture is kept as the user's pending group avatar.
        route(server, "group/update-avatar-by-url", request -> {
            JSONObject user = signedIn(state, request);
            user.put("pending_group_avatar", picture(state, request.get("avatar")));
            return null;
        });

        // Big-face emoji: whether the user has one (status 1) and collecting it.
        route(server, "expression/collect-status", request -> {
            Set<String> mine = area.emojis.get(signedIn(state, request).getIntValue("user_id"));
            JSONObject data = new JSONObject();
            data.put("status", mine != null && mine.contains(request.get("url")) ? 1 : 0);
            return data;
        });
        route(server, "expression/collect", request -> {
            Set<String> mine = area.emojis.computeIfAbsent(signedIn(state, request).getIntValue("user_id"), k -> new HashSet<>());
            if (!mine.add(request.get("url"))) {
                throw new AppServer.ApiError(1, "已经收藏过了");
            }
            JSONObject data = new JSONObject();
            data.put("id", mine.size());
            data.put("url", request.get("url"));
            return data;
        });

        // Transcoding an uploaded video: the file must be in the storage; answers the request's id.
        route(server, "qiniu/video-compress", request -> {
            signedIn(state, request);
            String path = request.get("path");
            if (path == null || !state.files.containsKey(path)) {
                throw new AppServer.ApiError(1, "视频不存在");
            }
            JSONObject transcode = new JSONObject();
            transcode.put("pid", String.valueOf(area.transcodes.size() + 1));
            transcode.put("path", path);
            transcode.put("width", request.get("width"));
            transcode.put("height", request.get("height"));
            area.transcodes.put(transcode.getString("pid"), transcode);
            JSONObject data = new JSONObject();
            data.put("pid", transcode.getString("pid"));
            return data;
        });
    }

    /** Another area may answer a path already; it keeps it. */
    private static void route(AppServer server, String path, AppServer.Route route) {
        if (server.routeOf(path) == null) {
            server.route(path, route);
        }
    }

    private static JSONObject own(JSONObject item, JSONObject user, String authorKey, String missing)
            throws AppServer.ApiError {
        if (item == null || item.getIntValue("is_delete") == 1) {
            throw new AppServer.ApiError(1, missing);
        }
        if (item.getIntValue(authorKey) != user.getIntValue("user_id")) {
            throw new AppServer.ApiError(1, "只能删除自己发布的内容");
        }
        return item;
    }

    private static JSONObject group(AppServer server, JSONObject user, int gid) throws AppServer.ApiError {
        JSONObject group = server.area(ChatRoutes.class).groups.get(gid);
        if (group == null) {
            throw new AppServer.ApiError(1, "群组不存在");
        }
        JSONArray members = group.getJSONArray("members");
        if (members == null || !members.contains(user.getIntValue("user_id"))) {
            throw new AppServer.ApiError(1, "你不是该群成员");
        }
        return group;
    }

    /** A picture given as a storage key becomes its address; an address stays as it is. */
    private static String picture(State state, String value) throws AppServer.ApiError {
        if (value == null || value.isEmpty()) {
            throw new AppServer.ApiError(1, "图片不能为空");
        }
        if (value.startsWith("http://") || value.startsWith("https://")) {
            return value;
        }
        if (!state.files.containsKey(value)) {
            throw new AppServer.ApiError(1, "图片不存在");
        }
        return AppServer.url("files/" + value);
    }

    private static JSONObject signedIn(State state, AppServer.Request request) throws AppServer.ApiError {
        JSONObject user = state.userOf(request);
        if (user == null) {
            throw new AppServer.ApiError(1, "请先登录");
        }
        return user;
    }
}
