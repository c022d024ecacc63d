/*
 * Reads the top of the ActivityStack on each call; when there is no activity it returns an empty
 * string instead of a name.
 */
package cn.telvozo.quadalio.activity.Forum;

import android.app.Activity;

import com.wangjing.utilslibrary.ActivityStack;

/**
 * Where an action happens, for the statistics: the screen on top (its class's simple name).
 */
public final class PageSourceUtils {

    private PageSourceUtils() {
    }

    public static String getPageSource() {
        Activity top = ActivityStack.getTopActivity();
        return top == null ? "" : top.getClass().getSimpleName();
    }
}
