/*
 * Creates the pack folder if it does not yet exist: AppConstants.offlinePackDir when it is set,
 * else files/offline_pack in the app's private storage.
 */
package cn.telvozo.quadalio.weboffonline;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

import app.config.AppConstants;

/**
 * Prepares the offline web pack folder at start, so that pages found there can be served
 * without the network (see WebOfflineHelper).
 */
public final class OfflineWebHelper {

    public static final OfflineWebHelper instance = new OfflineWebHelper();

    private OfflineWebHelper() {
    }

    public void init(Context context) {
        // The setting is read each time init runs, so an empty value always falls back to the
        // private folder.
        String dir = AppConstants.offlinePackDir;
        if (TextUtils.isEmpty(dir)) {
            dir = new File(context.getFilesDir(), "offline_pack").getAbsolutePath();
        }
        File folder = new File(dir);
        if (!folder.exists()) {
            // The result of mkdirs is not checked.
            folder.mkdirs();
        }
    }
}
