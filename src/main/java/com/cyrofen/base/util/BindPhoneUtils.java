/*
 * Lets an action through unless its scene is configured, a user is logged in, and that user's
 * phone is empty; only then does the bind prompt appear.
 */
package com.cyrofen.base.util;

import android.content.Context;
import android.widget.Toast;

import com.cyrofen.base.util.basesetting.BaseSettingUtils;

import java.util.List;

import account.UserSession;

/**
 * Whether the signed-in user may go on with an action that the server wants only from users with
 * a bound phone (base setting bind_phone_scenes: 1 red packets, 2 publishing, 3 replying). When
 * not, the user is asked to bind a phone and the answer is false.
 */
public final class BindPhoneUtils {

    private BindPhoneUtils() {
    }

    public static boolean checkBindPhone(Context context, int scene) {
        List<String> scenes = BaseSettingUtils.getInstance().getBindPhoneScenes();
        // Scenes are compared as text, so scene 2 matches the entry "2"; an empty list lets every
        // scene through.
        if (!scenes.contains(String.valueOf(scene))) {
            return true;
        }
        UserSession session = UserSession.getInstance();
        // Guests pass, and a phone of any length above zero counts as bound.
        if (!session.isLogin() || session.getPhone().length() > 0) {
            return true;
        }
        // Shows a prompt and starts phone binding; the caller must stop its action when this
        // returns false.
        Toast.makeText(context, "请先绑定手机号", Toast.LENGTH_SHORT).show();
        OneClickVerifyUtils.startBindPhone(context);
        return false;
    }
}
