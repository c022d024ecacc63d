/*
 * Reads the uid held by the shared UserSession and returns it as a decimal String, fresh on each
 * call.
 */
package cn.telvozo.quadalio.activity.Forum;

import account.UserSession;

/**
 * The signed-in user's id as the server writes user ids ("0" when nobody is signed in).
 */
public final class UserIdProvider {

    private UserIdProvider() {
    }

    public static String currentUserId() {
        return String.valueOf(UserSession.getInstance().getUid());
    }
}
