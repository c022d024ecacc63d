// Stand-in for Umeng Share's UMShareAPI (com.umeng.umsdk:share-core, not served). There is no QQ,
// WeChat or Weibo app to sign in with here, so a sign-in answers "cancelled", unless a test has
// handed this stand-in an identity for that platform with setTestIdentity.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public final class UMShareAPI {
    private static final int ACTION_GET_INFO = 2;
    private static final int ACTION_DELETE = 1;
    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private static final Map<SHARE_MEDIA, Map<String, String>> testIdentities = new EnumMap<>(SHARE_MEDIA.class);

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /**
     * For tests only: the user fields (uid, openid, name, gender, iconurl) the next sign-ins with
     * this platform answer with; null takes them away again.
     */
    public static void setTestIdentity(SHARE_MEDIA platform, Map<String, String> data) {
        synchronized (testIdentities) {
            if (data == null) {
                testIdentities.remove(platform);
            } else {
                testIdentities.put(platform, new HashMap<>(data));
            }
        }
    }

    /** Signs in with the platform and hands its user fields to the listener. */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        // Umeng answers after the platform's app returns; here onStart and then onComplete or
        // onCancel run on the caller's thread before this method returns.
        listener.onStart(platform);
        Map<String, String> data;
        synchronized (testIdentities) {
            data = testIdentities.get(platform);
        }
        if (data != null) {
            listener.onComplete(platform, ACTION_GET_INFO, new HashMap<>(data));
        } else {
            listener.onCancel(platform, ACTION_GET_INFO);
        }
    }

    /** Forgets the platform's sign-in; nothing is kept here, so this only answers the listener. */
    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener != null) {
            listener.onComplete(platform, ACTION_DELETE, new HashMap<String, String>());
        }
    }
}
