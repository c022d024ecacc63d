/*
 * Commits a login by updating three stores in order: the in-memory session, the local user table,
 * and the login-type preference.
 */
package com.cyrofen.base.util;

import android.content.Context;

import com.wangjing.dbhelper.model.UserDataEntity;

import account.UserSession;
import database.ReadHistoryDb;
import prefs.PreferenceManager;

/**
 * Keeps the data of a finished login.
 */
public final class LoginDataUtils {

    private LoginDataUtils() {
    }

    /**
     * Makes the user the session's user, stores it in the local database and remembers how it
     * logged in ("qq", "wechat", "sina", "phone", ...) under the pref login_type.
     */
    public static void saveLoginData(Context context, UserDataEntity user, String loginType) {
        // A null user leaves all three stores unchanged, so no half-saved login results.
        if (user == null) {
            return;
        }
        UserSession.getInstance().setUserDataEntity(user);
        ReadHistoryDb.getInstance().saveUser(user);
        PreferenceManager.getInstance().putString("login_type", loginType);
    }
}
