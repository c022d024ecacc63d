// Part of the stand-in for the app's own server (see AppServer): the state that its answers come from.
package server;

import com.alibaba.fastjson.JSONObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class State {

    /**
     * The site's users by user_id, each with the keys of the app's UserDataEntity (user_id, username,
     * nickname, avatar, phone, gender, birthday, sign, token, im_account, ...) plus its password.
     */
    public final Map<Integer, JSONObject> users = new HashMap<>();

    /** Signed-in sessions: token -> user_id. The app sends its token as "authorization: Bearer <token>". */
    public final Map<String, Integer> tokens = new HashMap<>();

    /** Who follows whom: user_id -> the user_ids that user follows (user/follow, see ChatRoutes). */
    public final Map<Integer, java.util.Set<Integer>> follows = new HashMap<>();

    private int nextUserId = 1000;

    /** Registers a user and returns it; the caller may add fields (phone, password, ...). */
    public JSONObject addUser(String username) {
        JSONObject user = new JSONObject();
        int id = nextUserId++;
        user.put("user_id", id);
        user.put("username", username);
        user.put("nickname", username);
        user.put("avatar", "");
        user.put("birthday", ""); // none until the user sets one
        users.put(id, user);
        return user;
    }

    /** Opens a session for the user: a new token, kept on the user as the app expects. */
    public String signIn(JSONObject user) {
        String token = java.util.UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.getInteger("user_id"));
        user.put("token", token);
        user.put("im_account", "im" + user.getInteger("user_id"));
        return token;
    }

    /** The signed-in user who sent the request, or null. */
    public JSONObject userOf(AppServer.Request request) {
        String auth = request.headers.get("authorization");
        if (auth == null || !auth.startsWith("Bearer ")) {
            return null;
        }
        Integer id = tokens.get(auth.substring(7));
        return id == null ? null : users.get(id);
    }

    /** The start config's splash items, each {type, data}: 500 an own ad, 501 a GDT slot, 510 a cloud ad. */
    public final List<JSONObject> startItems = new ArrayList<>();

    /** The skin package's update time ("" for none, "0" to remove it) and the config it carries. */
    public String skinTime = "";
    public final JSONObject skinConfig = new JSONObject();
    public final JSONObject skinOldConfig = new JSONObject();

    public final List<String> shareWords = new ArrayList<>();

    /** The base settings, read key by key by the app (red_packet_switch, image_max_size, ...). */
    public final JSONObject baseSettings = new JSONObject();

    /** Files served as they are under files/<name> (ad images and the like). */
    public final Map<String, byte[]> files = new HashMap<>();
}
