/*
 * Sets whether the X5 core may download without WiFi, then asks QbSdk to prepare the X5
 * environment with the application context; the callback only logs whether the X5 view is in use.
 */
package cn.telvozo.quadalio.util;

import android.content.Context;
import android.util.Log;

import com.tencent.smtt.sdk.QbSdk;

/**
 * Starts Tencent's X5 web core for the app's web views (they fall back to the system WebView).
 */
public final class X5Helper {

    private static final String TAG = "X5Helper";

    private X5Helper() {
    }

    /**
     * Starts the X5 environment; with isWifi the core is fetched over WiFi only.
     */
    public static void setup(Context context, boolean isWifi) {
        try {
            // The flag is the inverse of isWifi: isWifi true allows the download only over WiFi.
            QbSdk.setDownloadWithoutWifi(!isWifi);
            QbSdk.initX5Environment(context.getApplicationContext(), new QbSdk.PreInitCallback() {
                @Override
                public void onCoreInitFinished() {
                }

                // isX5 false means the web views run on the system core.
                @Override
                public void onViewInitFinished(boolean isX5) {
                    Log.d(TAG, "X5 web view ready: " + isX5);
                }
            });
        } catch (RuntimeException | LinkageError e) {
            // Without the X5 core the web views use the system WebView.
            Log.w(TAG, "X5 core not started", e);
        }
    }
}
