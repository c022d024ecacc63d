/*
 * Stores the user of a finished login by passing it and its login type to
 * LoginDataUtils.saveLoginData; it keeps no state of its own.
 */
package com.cyrofen.base.util;

import android.content.Context;

import com.wangjing.dbhelper.model.UserDataEntity;

/**
 * Steps shared by the login screens.
 */
public final class UserLoginHelper {

    private UserLoginHelper() {
    }

    /**
     * Saves a user who has just logged in; loginType says how ("phone" for SMS login).
     */
    public static void saveLoginUser(Context context, UserDataEntity user, String loginType) {
        LoginDataUtils.saveLoginData(context, user, loginType);
    }
}
