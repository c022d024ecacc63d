/*
 * Reads the shared UserSession on each call, so the tag follows login and logout without any
 * caching.
 */
package cn.telvozo.quadalio.activity.Forum;

import account.UserSession;

/**
 * The user tag that forum statistics carry: the user's id, or "0" for a visitor.
 */
public final class ForumStatUtil {

    private ForumStatUtil() {
    }

    public static String getUserTag() {
        UserSession session = UserSession.getInstance();
        return session.isLogin() ? String.valueOf(session.getUid()) : "0";
    }
}
