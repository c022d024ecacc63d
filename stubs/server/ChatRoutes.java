// Part of the stand-in for the app's own server (see AppServer): the paths for chat, contacts, friends and groups, and
// the state they keep. Tests reach this state through server.area(ChatRoutes.class). Besides the groups and service
// accounts it answers follows (kept in State), the session check that the IM core's token events ask for, and the
// map's place search (v2/search, in the map service's own format) that place pickers query.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ChatRoutes {

    /** The answer to joining a group that has no room left (the app's GroupUtils.RET_GROUP_FULL). */
    public static final int RET_GROUP_FULL = 1501;
    /** Items of a service account's page per request. */
    public static final int SERVICE_PAGE_SIZE = 10;
    /** Rows of the friend list and of the group list per request. */
    public static final int LIST_PAGE_SIZE = 10;

    /**
     * The chat groups by gid: gid, im_group_id, name, desc, cover, max (members it can hold) and
     * members (user_ids).
     */
    public final Map<Integer, JSONObject> groups = new LinkedHashMap<>();

    /** The gids that each user (by user_id) has linked to their home page. */
    public final Map<Integer, Set<Integer>> homePageGroups = new LinkedHashMap<>();

    /** Each user's friends (by user_id), newest first: user_id, content (a line about them) and created_at. */
    public final Map<Integer, List<JSONObject>> friends = new LinkedHashMap<>();

    /**
     * The service accounts by service id: sid, uid (the account's user), username, avatar, desc,
     * menu (the app's ServiceMenuEntity keys: name, direct, child) and items (what it pushed, newest
     * first: id, messageId, type, title, cover, width, height, direct, pushAt).
     */
    public final Map<Integer, JSONObject> services = new LinkedHashMap<>();

    /**
     * The places that the map place search (path v2/search, in the map service's own format) finds:
     * name, address, lon and lat.
     */
    public final List<JSONObject> places = new ArrayList<>();

    private int nextGid = 1;
    private int nextSid = 1;

    static void install(AppServer server) {
        final ChatRoutes area = new ChatRoutes();
        server.areas.put(ChatRoutes.class, area);
        final State state = server.state;

        server.route("group/join", request -> {
            JSONObject user = signedIn(state, request);
            JSONObject group = area.groups.get(request.getInt("gid", 0));
            if (group == null) {
                throw new AppServer.ApiError(404, "群不存在");
            }
            JSONArray members = group.getJSONArray("members");
            if (!members.contains(user.getInteger("user_id"))) {
                if (members.size() >= group.getIntValue("max")) {
                    throw new AppServer.ApiError(RET_GROUP_FULL, "群成员已满");
                }
                members.add(user.getInteger("user_id"));
            }
            return null;
        });

        server.route("group/my-list", request -> {
            JSONObject user = signedIn(state, request);
            JSONArray list = new JSONArray();
            for (JSONObject group : area.groups.values()) {
                if (group.getJSONArray("members").contains(user.getInteger("user_id"))) {
                    JSONObject row = groupRow(group);
                    Set<Integer> linked = area.homePageGroups.get(user.getInteger("user_id"));
                    row.put("relate", linked != null && linked.contains(group.getInteger("gid")) ? 1 : 0);
                    list.add(row);
                }
            }
            JSONObject data = new JSONObject();
            data.put("list", list);
            return data;
        });

        server.route("group/relate", request -> {
            JSONObject user = signedIn(state, request);
            JSONObject group = area.groups.get(request.getInt("gid", 0));
            if (group == null || !group.getJSONArray("members").contains(user.getInteger("user_id"))) {
                throw new AppServer.ApiError(404, "你不在这个群里");
            }
            area.homePageGroups.computeIfAbsent(user.getInteger("user_id"), key -> new HashSet<>()).add(group.getInteger("gid"));
            return null;
        });

        // Every group, a page at a time; is_max 1 when it has no room left.
        server.route("group/list", request -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject group : page(new ArrayList<>(area.groups.values()), request)) {
                JSONObject row = groupRow(group);
                row.put("is_max", group.getJSONArray("members").size() >= group.getIntValue("max") ? 1 : 0);
                rows.add(row);
            }
            JSONObject data = new JSONObject();
            data.put("list", rows);
            return data;
        });

        server.route("friend/list", request -> {
            JSONObject user = signedIn(state, request);
            JSONArray rows = new JSONArray();
            for (JSONObject friend : page(area.friends.getOrDefault(user.getInteger("user_id"), new ArrayList<>()), request)) {
                JSONObject row = (JSONObject) friend.clone();
                JSONObject other = state.users.get(friend.getInteger("user_id"));
                row.put("user_name", other.getString("nickname"));
                row.put("user_icon", other.getString("avatar"));
                rows.add(row);
            }
            return rows;
        });

        server.route("service/detail", request -> {
            JSONObject service = area.services.get(request.getInt("service_id", 0));
            if (service == null) {
                throw new AppServer.ApiError(404, "公众号不存在");
            }
            int uid = service.getIntValue("uid");
            JSONObject viewer = state.userOf(request);
            Set<Integer> viewerFollows = viewer == null ? null : state.follows.get(viewer.getInteger("user_id"));
            int followers = 0;
            for (Set<Integer> followed : state.follows.values()) {
                if (followed.contains(uid)) {
                    followers++;
                }
            }
            JSONArray items = service.getJSONArray("items");
            int page = Math.max(1, request.getInt("page", 1));
            int from = Math.min(items.size(), (page - 1) * SERVICE_PAGE_SIZE);
            int to = Math.min(items.size(), from + SERVICE_PAGE_SIZE);
            JSONObject data = new JSONObject();
            for (String key : new String[]{"uid", "username", "avatar", "desc", "menu"}) {
                data.put(key, service.get(key));
            }
            data.put("isFollow", viewerFollows != null && viewerFollows.contains(uid) ? 1 : 0);
            data.put("followers", followers);
            data.put("pushCount", items.size());
            data.put("list", new JSONArray(new ArrayList<>(items.subList(from, to))));
            return data;
        });

        // type 1 follows uid, 0 stops following it, 2 removes the fan fan_id (who stops following the user).
        server.route("user/follow", request -> {
            JSONObject user = signedIn(state, request);
            int me = user.getInteger("user_id");
            int type = request.getInt("type", 1);
            if (type == 2) {
                int fan = request.getInt("fan_id", 0);
                Set<Integer> fanFollows = state.follows.get(fan);
                if (fanFollows != null) {
                    fanFollows.remove(me);
                }
                return "";
            }
            int uid = request.getInt("uid", 0);
            if (!state.users.containsKey(uid)) {
                throw new AppServer.ApiError(404, "用户不存在");
            }
            if (uid == me) {
                throw new AppServer.ApiError(1, "不能关注自己");
            }
            Set<Integer> mine = state.follows.computeIfAbsent(me, key -> new HashSet<>());
            if (type == 1) {
                mine.add(uid);
            } else {
                mine.remove(uid);
            }
            return "";
        });

        // The map's place search: postStr {keyWord, pointLonlat "lon,lat", queryRadius (m), start, count}
        // finds the places within the radius whose name or address holds the keyword, nearest first.
        server.route("v2/search", request -> {
            JSONObject query = JSONObject.parseObject(request.get("postStr"));
            String keyword = query.getString("keyWord") == null ? "" : query.getString("keyWord");
            String[] point = query.getString("pointLonlat").split(",");
            double lon = Double.parseDouble(point[0]);
            double lat = Double.parseDouble(point[1]);
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject place : area.places) {
                boolean matches = place.getString("name").contains(keyword) || place.getString("address").contains(keyword);
                double distance = metres(lon, lat, place.getDoubleValue("lon"), place.getDoubleValue("lat"));
                if (matches && distance <= query.getIntValue("queryRadius")) {
                    JSONObject poi = new JSONObject();
                    poi.put("name", place.getString("name"));
                    poi.put("address", place.getString("address"));
                    poi.put("lonlat", place.getDoubleValue("lon") + "," + place.getDoubleValue("lat"));
                    poi.put("distance", distance);
                    found.add(poi);
                }
            }
            found.sort((a, b) -> Double.compare(a.getDoubleValue("distance"), b.getDoubleValue("distance")));
            int start = Math.min(found.size(), query.getIntValue("start"));
            int end = Math.min(found.size(), start + query.getIntValue("count"));
            JSONObject answer = new JSONObject();
            answer.put("count", found.size());
            answer.put("pois", new JSONArray(new ArrayList<>(found.subList(start, end))));
            return new AppServer.Raw(answer.toJSONString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });

        // Whether this device's session is still signed in (1) or not (0).
        server.route("user/token", request -> {
            JSONObject data = new JSONObject();
            data.put("login_status", state.userOf(request) == null ? 0 : 1);
            return data;
        });

        // The contacts page: its fixed entries (target_type 0 or 5 a service account's chat, 1 friends,
        // 2 my groups, 3 system messages, 4 the service accounts, 6 today's hot topics) and the users the
        // signed-in user follows.
        server.route("chat/contacts", request -> {
            JSONArray fixed = new JSONArray();
            for (JSONObject service : area.services.values()) {
                JSONObject entry = fixed(fixed.isEmpty() ? 0 : 5, service.getString("uid"), service.getString("username"));
                entry.put("avatar", service.getString("avatar"));
                entry.put("serviceId", service.getIntValue("sid"));
                fixed.add(entry);
            }
            fixed.add(fixed(1, "", "我的好友"));
            fixed.add(fixed(2, "", "我的群组"));
            fixed.add(fixed(3, "", "系统消息"));
            fixed.add(fixed(4, "", "服务号"));
            fixed.add(fixed(6, "quadalio_daily_topic", "今日热点"));
            JSONObject viewer = state.userOf(request);
            JSONArray list = new JSONArray();
            Set<Integer> followed = viewer == null ? new HashSet<>() : state.follows.getOrDefault(viewer.getInteger("user_id"), new HashSet<>());
            for (int uid : new java.util.TreeSet<>(followed)) {
                JSONObject user = state.users.get(uid);
                JSONObject contact = new JSONObject();
                for (String key : new String[]{"user_id", "username", "nickname", "avatar"}) {
                    contact.put(key, user.get(key));
                }
                list.add(contact);
            }
            JSONObject data = new JSONObject();
            data.put("fixed", fixed);
            data.put("list", list);
            return data;
        });
    }

    /** A group as the group lists show it. */
    private static JSONObject groupRow(JSONObject group) {
        JSONObject row = new JSONObject();
        for (String key : new String[]{"gid", "im_group_id", "name", "desc", "cover"}) {
            row.put(key, group.get(key));
        }
        return row;
    }

    private static JSONObject fixed(int targetType, String targetVal, String nickname) {
        JSONObject entry = new JSONObject();
        entry.put("target_type", targetType);
        entry.put("target_val", targetVal);
        entry.put("nickname", nickname);
        return entry;
    }

    /** The distance in metres between two points given by longitude and latitude. */
    private static double metres(double lon1, double lat1, double lon2, double lat2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The request's page (parameter page, from 1) of the rows. */
    private static List<JSONObject> page(List<JSONObject> rows, AppServer.Request request) {
        int from = Math.min(rows.size(), (Math.max(1, request.getInt("page", 1)) - 1) * LIST_PAGE_SIZE);
        return rows.subList(from, Math.min(rows.size(), from + LIST_PAGE_SIZE));
    }

    private static JSONObject signedIn(State state, AppServer.Request request) throws AppServer.ApiError {
        JSONObject user = state.userOf(request);
        if (user == null) {
            throw new AppServer.ApiError(401, "请先登录");
        }
        return user;
    }

    /** Adds a chat group that holds at most max members; its IM id is "group" + gid. */
    public JSONObject addGroup(String name, int max) {
        JSONObject group = new JSONObject();
        int gid = nextGid++;
        group.put("gid", gid);
        group.put("im_group_id", "group" + gid);
        group.put("name", name);
        group.put("desc", "");
        group.put("cover", "");
        group.put("max", max);
        group.put("members", new JSONArray());
        groups.put(gid, group);
        return group;
    }

    /** The user_ids of the group with this IM id (none for an unknown group). */
    public List<Integer> membersOf(String imGroupId) {
        for (JSONObject group : groups.values()) {
            if (group.getString("im_group_id").equals(imGroupId)) {
                return group.getJSONArray("members").toJavaList(Integer.class);
            }
        }
        return new ArrayList<>();
    }

    /** Adds a place that the map place search can find. */
    public JSONObject addPlace(String name, String address, double lon, double lat) {
        JSONObject place = new JSONObject();
        place.put("name", name);
        place.put("address", address);
        place.put("lon", lon);
        place.put("lat", lat);
        places.add(place);
        return place;
    }

    /** Adds a service account run by the user (a user of State), with no menus or items yet. */
    public JSONObject addService(JSONObject user, String desc) {
        JSONObject service = new JSONObject();
        int sid = nextSid++;
        service.put("sid", sid);
        service.put("uid", user.getInteger("user_id"));
        service.put("username", user.getString("nickname"));
        service.put("avatar", user.getString("avatar"));
        service.put("desc", desc);
        service.put("menu", new JSONArray());
        service.put("items", new JSONArray());
        services.put(sid, service);
        return service;
    }

    /** Makes friend a friend of user (both users of State), with a line about them and its time. */
    public JSONObject addFriend(JSONObject user, JSONObject friend, String content, String createdAt) {
        JSONObject row = new JSONObject();
        row.put("user_id", friend.getInteger("user_id"));
        row.put("content", content);
        row.put("created_at", createdAt);
        friends.computeIfAbsent(user.getInteger("user_id"), key -> new ArrayList<>()).add(0, row);
        return row;
    }
}
