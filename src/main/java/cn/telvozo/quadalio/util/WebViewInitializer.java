/*
 * Entry points for setting up the X5 web view. The two pre-setup methods both delegate to
 * X5Helper.setup. initX5Environment applies loader settings and the download flag to QbSdk, then
 * starts initialization with the caller's callback.
 */
package cn.telvozo.quadalio.util;

import android.content.Context;

import com.tencent.smtt.sdk.QbSdk;

import java.util.HashMap;

public class WebViewInitializer {

    public static final String EMPTY_STRING = "";

    /**
     * Always returns true.
     */
    public static boolean isEnabled() {
        return true;
    }

    public static void preInitX5(Context context, boolean isWifi) {
        X5Helper.setup(context, isWifi);
    }

    public static void initX5Settings(Context context, boolean isWifi) {
        X5Helper.setup(context, isWifi);
    }

    public static void initX5Environment(Context context, QbSdk.PreInitCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
        // The settings and this flag are applied before initX5Environment, so they are already in
        // place when initialization starts.
        QbSdk.setDownloadWithoutWifi(true);
        QbSdk.initX5Environment(context, callback);
    }
}
