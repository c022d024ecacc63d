/*
 * Builds a new map holding only a User-Agent header, worked out by UserAgentHelper for the url.
 */
package cn.telvozo.quadalio.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Headers sent with a page request besides the app's own (RequestHeaderUtils): the user agent,
 * which carries the app's part for the pages of the app's own domains (UserAgentHelper).
 */
public final class WebHeaderUtil {

    private WebHeaderUtil() {
    }

    public static Map<String, String> getExtraHeaders(String url, String userAgent) {
        Map<String, String> headers = new HashMap<>();
        String agent = UserAgentHelper.buildUserAgent(url, userAgent);
        // A null or empty agent adds no header, so the map can be empty.
        if (agent != null && !agent.isEmpty()) {
            headers.put("User-Agent", agent);
        }
        return headers;
    }
}
