/*
 * Unlike UrlBuilder, this puts the uid before the suffix. With an empty builder, suffix "/" and
 * uid 42, the result is "42/".
 */
package cn.telvozo.quadalio;

import account.UserSession;

/**
 * Builds the text of the logged-in user's id: what the builder holds, the id, then the suffix.
 */
public final class UserIdText {

    private UserIdText() {
    }

    public static String build(StringBuilder builder, String suffix) {
        return builder.append(UserSession.getInstance().getUid()).append(suffix).toString();
    }
}
