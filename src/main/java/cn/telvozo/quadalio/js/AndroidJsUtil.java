/*
 * Getters that read a named script asset fully into a UTF-8 string through readAsset. They return
 * an empty string when there is no context or reading fails. getVConsoleJs uses the application
 * context held statically, so it needs no context from its caller.
 */
package cn.telvozo.quadalio.js;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import cn.telvozo.quadalio.MyApplication;

/**
 * The scripts the app injects into its pages after they load: the bridge glue (QF, QFH5ready),
 * the video and wap helpers and the vConsole debug console. They ship as assets under js/; a
 * missing asset gives an empty script, which injects nothing.
 */
public class AndroidJsUtil {

    /**
     * Paths are relative to the assets root.
     */
    static final String ANDROID_JS = "js/android.js";
    static final String ANDROID_VIDEO_JS = "js/android_video.js";
    static final String ANDROID_WAP_JS = "js/android_wap.js";
    static final String VCONSOLE_JS = "js/vconsole.js";

    public static String getAndroidJs(Context context) {
        return readAsset(context, ANDROID_JS);
    }

    public static String getAndroidVideoJs(Context context) {
        return readAsset(context, ANDROID_VIDEO_JS);
    }

    public static String getAndroidWapJs(Context context) {
        return readAsset(context, ANDROID_WAP_JS);
    }

    public static String getVConsoleJs() {
        return readAsset(MyApplication.mContext, VCONSOLE_JS);
    }

    static String readAsset(Context context, String path) {
        // A null context yields an empty script rather than an exception.
        if (context == null) {
            return "";
        }
        InputStream in = null;
        try {
            in = context.getAssets().open(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads in 4096-byte chunks until read returns -1. A chunk can be shorter than the
            // buffer, so only n bytes are written each time.
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decoding once, after all bytes are collected, keeps intact any multi-byte UTF-8
            // character that spans two chunks.
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        } finally {
            // in stays null if open threw, so close is tried only on an opened stream. A failure
            // to close is ignored.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
