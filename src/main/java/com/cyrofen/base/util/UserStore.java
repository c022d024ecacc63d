/*
 * Passes a logged-in user and its login type straight to LoginDataUtils.saveLoginData, the same
 * call UserLoginHelper makes.
 */
package com.cyrofen.base.util;

import android.content.Context;

import com.wangjing.dbhelper.model.UserDataEntity;

/**
 * Keeps the user of a finished login, with how it logged in ("password", ...).
 */
public final class UserStore {

    private UserStore() {
    }

    public static void saveUser(Context context, UserDataEntity user, String loginType) {
        LoginDataUtils.saveLoginData(context, user, loginType);
    }
}
