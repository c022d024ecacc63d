/*
 * Requests a push token for the given app ID on supported devices and hands the outcome to
 * TokenReporter: the token when one comes back, or an error code and message when it is empty.
 */
package app.hms;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;

import hmspush.DeviceChecker;
import hmspush.Logger;
import hmspush.TokenReporter;
import pushnotify.Notifier;

public class HmsTokenFetcher {

    public static void requestToken(final Context context, final String appId) {
        if (!DeviceChecker.isSupported()) {
            return;
        }
        if (TextUtils.isEmpty(appId)) {
            Notifier.notifyEmptyAppId();
        } else {
            // The token call runs on a new thread, so requestToken returns at once and the result
            // reaches TokenReporter later.
            new Thread() {
                @Override
                public void run() {
                    try {
                        String token = HmsInstanceId.getInstance(context).getToken(appId, "HCM");
                        if (!TextUtils.isEmpty(token)) {
                            TokenReporter.getInstance().reportToken("" + token);
                        } else {
                            TokenReporter.getInstance().reportError("88", "HuaWei Token\u4e3a\u7a7a");
                        }
                    } catch (ApiException e) {
                        // An ApiException is only logged; TokenReporter hears nothing in that
                        // case.
                        Logger.e("" + e.toString());
                    }
                }
            }.start();
        }
    }
}
