/*
 * Writes one fixed error line under the tag PushNotify and changes no state.
 */
package pushnotify;

import android.util.Log;

/**
 * Tells the developer about a push setup that cannot work.
 */
public final class Notifier {

    private Notifier() {
    }

    /** The Huawei push app id is not set, so no token can be asked for. */
    public static void notifyEmptyAppId() {
        Log.e("PushNotify", "华为推送 appId 为空，请先配置 appId");
    }
}
