/*
 * Answers, for a scene number, whether an action is blocked until face verification. isRestricted
 * performs the same check under another name.
 */
package com.cyrofen.base.util;

import com.cyrofen.base.util.basesetting.BaseSettingUtils;
import com.wangjing.dbhelper.model.UserDataEntity;

import account.UserSession;

/**
 * Whether an action waits for face (real-person) verification: the server lists the scenes in the
 * base setting face_auth_scenes (1 replying, 2 publishing) and the signed-in user has not passed
 * it (face_auth_status 1). Callers reach it directly or through INSTANCE, instance or Companion.
 */
public final class FaceAuthLimitUtil {

    public static final FaceAuthLimitUtil INSTANCE = new FaceAuthLimitUtil();
    public static final FaceAuthLimitUtil instance = INSTANCE;
    public static final FaceAuthLimitUtil Companion = INSTANCE;

    private FaceAuthLimitUtil() {
    }

    public static boolean isLimited(int scene) {
        // The scene is compared as text: scene 1 matches an entry "1" in the server list. A scene
        // that is not listed is never limited.
        if (!BaseSettingUtils.getInstance().getFaceAuthScenes().contains(String.valueOf(scene))) {
            return false;
        }
        UserDataEntity user = UserSession.getInstance().getUserDataEntity();
        // With no signed-in user nothing is limited. A signed-in user is limited for any status
        // other than 1, for example 0.
        return user != null && user.getFace_auth_status() != 1;
    }

    public static boolean isRestricted(int scene) {
        return isLimited(scene);
    }
}
