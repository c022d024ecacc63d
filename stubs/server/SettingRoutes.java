// Part of the stand-in for the app's own server (see AppServer): the paths for settings, and
// the state they keep. Tests reach this state through server.area(SettingRoutes.class).
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SettingRoutes {

    /** The reward button's caption each user set (user_id -> text). */
    public final Map<Integer, String> rewardTitles = new HashMap<>();

    /**
     * Each user's logins, oldest first, each {logon_time, login_type, platform, ip, device_name,
     * version}; the list answers newest first.
     */
    public final Map<Integer, List<JSONObject>> loginRecords = new HashMap<>();

    /** The kinds of message notice a user can switch off (item -> name). */
    public final Map<Integer, String> noticeItems = new LinkedHashMap<>();

    /** The notice kinds each user ignores (user_id -> item -> ignored). */
    public final Map<Integer, Map<Integer, Boolean>> ignoredNotices = new HashMap<>();

    /** Account cancellations filed and waiting for review (user_id -> reason). */
    public final Map<Integer, String> cancelApplications = new HashMap<>();

    static void install(AppServer server) {
        SettingRoutes area = new SettingRoutes();
        server.areas.put(SettingRoutes.class, area);
        State state = server.state;

        server.route("user/reward-title", request -> {
            JSONObject user = signedIn(state, request);
            String title = request.get("title");
            if (title == null || title.trim().isEmpty()) {
                throw new AppServer.ApiError(1, "请输入文案");
            }
            area.rewardTitles.put(user.getInteger("user_id"), title);
            return title;
        });

        server.route("user/login-records", request -> {
            JSONObject user = signedIn(state, request);
            List<JSONObject> all = new ArrayList<>(area.loginRecords.getOrDefault(user.getInteger("user_id"), new ArrayList<>()));
            java.util.Collections.reverse(all);
            int page = Math.max(1, request.getInt("page", 1));
            int size = Math.max(1, request.getInt("page_size", 20));
            int from = Math.min(all.size(), (page - 1) * size);
            JSONObject data = new JSONObject();
            data.put("total", all.size());
            data.put("regdate", user.getString("regdate"));
            data.put("list", new JSONArray(new ArrayList<Object>(all.subList(from, Math.min(all.size(), from + size)))));
            return data;
        });

        server.route("user/notice-setting", request -> {
            JSONObject user = signedIn(state, request);
            int item = request.getInt("item", -1);
            int status = request.getInt("status", -1);
            if (!area.noticeItems.containsKey(item) || (status != 0 && status != 1)) {
                throw new AppServer.ApiError(1, "参数错误");
            }
            Map<Integer, Boolean> ignored = area.ignoredNotices.computeIfAbsent(user.getInteger("user_id"), id -> new HashMap<>());
            ignored.put(item, status == 1);
            JSONArray list = new JSONArray();
            for (Map.Entry<Integer, String> notice : area.noticeItems.entrySet()) {
                JSONObject row = new JSONObject();
                row.put("item", notice.getKey());
                row.put("item_name", notice.getValue());
                row.put("ignore_notice", ignored.getOrDefault(notice.getKey(), false));
                list.add(row);
            }
            JSONObject data = new JSONObject();
            data.put("list", list);
            return data;
        });

        server.route("user/cancel-apply", request -> {
            JSONObject user = signedIn(state, request);
            String reason = request.get("reason");
            if (reason == null || reason.trim().isEmpty()) {
                throw new AppServer.ApiError(1, "请选择注销原因");
            }
            if (area.cancelApplications.containsKey(user.getInteger("user_id"))) {
                throw new AppServer.ApiError(2, "您的注销申请正在审核中，请勿重复提交");
            }
            area.cancelApplications.put(user.getInteger("user_id"), reason);
            return "";
        });

        server.route("user/update-password", request -> {
            JSONObject user = signedIn(state, request);
            String oldPassword = request.get("old_password");
            String newPassword = request.get("new_password");
            if (oldPassword == null || !oldPassword.equals(user.getString("password"))) {
                throw new AppServer.ApiError(1, "原密码错误");
            }
            if (newPassword == null || newPassword.length() < 6 || newPassword.length() > 16) {
                throw new AppServer.ApiError(1, "密码输入在6位到16位之间");
            }
            user.put("password", newPassword);
            return "";
        });
    }

    /** The user who sent the request; a request without a session answers ret 401. */
    private static JSONObject signedIn(State state, AppServer.Request request) throws AppServer.ApiError {
        JSONObject user = state.userOf(request);
        if (user == null) {
            throw new AppServer.ApiError(401, "请先登录");
        }
        return user;
    }
}
