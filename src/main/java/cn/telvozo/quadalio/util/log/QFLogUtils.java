/*
 * Writes info lines to logcat under a tag made of "QFLog " and the title; INSTANCE is the only
 * object.
 */
package cn.telvozo.quadalio.util.log;

import android.util.Log;

/**
 * The app's log of IM events: each line is written with its title as the tag.
 */
public final class QFLogUtils {

    public static final QFLogUtils INSTANCE = new QFLogUtils();

    private QFLogUtils() {
    }

    public void i(String message, String title) {
        // String.valueOf turns a null message into "null" before it is logged.
        Log.i("QFLog " + title, String.valueOf(message));
    }
}
