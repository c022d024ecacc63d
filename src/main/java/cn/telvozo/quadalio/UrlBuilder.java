/*
 * Every name calls buildUrl, which appends to the caller's builder. Anything already in the
 * builder comes first, and the builder keeps the appended text afterwards.
 */
package cn.telvozo.quadalio;

import account.UserSession;

/**
 * Appends the signed-in user's uid to a prefix: buildUrl(new StringBuilder(), "") gives the uid as
 * text, as the pages and requests that take "uid" expect. The four names are one operation.
 */
public final class UrlBuilder {

    private UrlBuilder() {
    }

    public static String buildUrl(StringBuilder builder, String prefix) {
        // Reads the uid from the UserSession singleton on each call, so a change of user shows in
        // the next result. For example, prefix "uid=" with uid 42 gives "uid=42".
        return builder.append(prefix).append(UserSession.getInstance().getUid()).toString();
    }

    public static String build(StringBuilder builder, String prefix) {
        return buildUrl(builder, prefix);
    }

    public static String append(StringBuilder builder, String prefix) {
        return buildUrl(builder, prefix);
    }

    public static String buildUrlPayed(StringBuilder builder, String prefix) {
        return buildUrl(builder, prefix);
    }
}
