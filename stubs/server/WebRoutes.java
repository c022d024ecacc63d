// Part of the stand-in for the app's own server (see AppServer): the paths for the in-app browser and JS uploads, and
// the state they keep. Tests reach this state through server.area(WebRoutes.class).
package server;

import com.alibaba.fastjson.JSONObject;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class WebRoutes {

    /** The site's web pages by name, served as HTML under wap/page?name=<name>. */
    public final Map<String, String> pages = new HashMap<>();
    /** URL schemes that may open another app without asking (init/index). */
    public final List<String> schemeWhiteList = new ArrayList<>();
    /** Partner domains whose pages load only after the user agreed once: {domain, name, content} (init/index). */
    public final List<JSONObject> confirmDomains = new ArrayList<>();
    /** Each user's wallet notices (user_id -> texts), shown on a wallet page and cleared by wallet/clear-notice. */
    public final Map<Integer, List<String>> walletNotices = new HashMap<>();

    static void install(AppServer server) {
        WebRoutes area = new WebRoutes();
        server.areas.put(WebRoutes.class, area);
        State state = server.state;

        // A page of the site: its HTML, or a plain "not found" page.
        server.route("wap/page", request -> {
            String html = area.pages.get(request.get("name"));
            if (html == null) {
                html = "<html><head><title>404</title></head><body>页面不存在</body></html>";
            }
            return new AppServer.Raw(html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
        });

        // The start settings that the browser reads: the scheme white list and the domains that need consent.
        server.route("init/index", request -> {
            JSONObject whiteDomain = new JSONObject();
            whiteDomain.put("confirm", area.confirmDomains);
            JSONObject data = new JSONObject();
            data.put("scheme_white_list", area.schemeWhiteList);
            data.put("white_domain", whiteDomain);
            return data;
        });

        // Clears the signed-in user's wallet notices.
        server.route("wallet/clear-notice", request -> {
            JSONObject user = state.userOf(request);
            if (user == null) {
                throw new AppServer.ApiError(401, "请先登录");
            }
            area.walletNotices.remove(user.getInteger("user_id"));
            return null;
        });
    }
}
