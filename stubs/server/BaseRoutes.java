// Part of the stand-in for the app's own server (see AppServer): the paths for base pieces: picker, skins, push, and
// the state they keep. Tests reach this state through server.area(BaseRoutes.class).
package server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BaseRoutes {

    /** Push tokens by platform ("huawei", ...) and signed-in user id (0 for a device with no one signed in). */
    public final Map<String, Map<Integer, String>> pushTokens = new HashMap<>();
    /** Reported token failures, each {platform, code, message, user_id}. */
    public final List<JSONObject> pushErrors = new ArrayList<>();

    static void install(AppServer server) {
        BaseRoutes area = new BaseRoutes();
        server.areas.put(BaseRoutes.class, area);
        State state = server.state;

        // A device's push token; a new one replaces the old.
        server.route("push/token", request -> {
            String token = request.get("token");
            if (token == null || token.isEmpty()) {
                throw new AppServer.ApiError(1, "token为空");
            }
            area.pushTokens.computeIfAbsent(request.get("platform"), p -> new HashMap<>()).put(uid(state, request), token);
            return null;
        });
        server.route("push/token-error", request -> {
            JSONObject error = new JSONObject();
            error.put("platform", request.get("platform"));
            error.put("code", request.get("code"));
            error.put("message", request.get("message"));
            error.put("user_id", uid(state, request));
            area.pushErrors.add(error);
            return null;
        });
    }

    private static int uid(State state, AppServer.Request request) {
        JSONObject user = state.userOf(request);
        return user == null ? 0 : user.getIntValue("user_id");
    }
}
