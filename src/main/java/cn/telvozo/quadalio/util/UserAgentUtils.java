/*
 * Passes its arguments straight to UserAgentHelper.buildUserAgent, so both classes give the same
 * agent for the same url.
 */
package cn.telvozo.quadalio.util;

/**
 * The user agent of the embedded web tabs; the same as the web screen's.
 */
public class UserAgentUtils {

    public static String buildUserAgent(String url, String baseUserAgent) {
        return UserAgentHelper.buildUserAgent(url, baseUserAgent);
    }
}
