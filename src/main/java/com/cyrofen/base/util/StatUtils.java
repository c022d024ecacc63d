/*
 * Each method writes one info line to the log, listing its arguments as key=value pairs. Nothing
 * is sent or stored, and reportClick does not read its context.
 */
package com.cyrofen.base.util;

import android.content.Context;
import android.util.Log;

/**
 * Click and content statistics of the app's lists and ads; each report goes to the log under the
 * tag "StatUtils".
 */
public final class StatUtils {

    private static final String TAG = "StatUtils";

    private StatUtils() {
    }

    /** A tap on an item at a place of the app (position, e.g. "11" the weather ads) with its id. */
    public static void reportClick(Context context, int type, String position, String id) {
        // Null strings appear as "null" in the line, because string concatenation prints them that
        // way.
        Log.i(TAG, "click type=" + type + " position=" + position + " id=" + id);
    }

    /** A tap on an ad, with the ad's id and name. */
    public static void reportAdClick(int adId, String position, String name) {
        Log.i(TAG, "ad click id=" + adId + " position=" + position + " name=" + name);
    }

    /** An action on a piece of content (action 1: a like) of a kind ("帖子") in a section. */
    public static void reportContent(String contentId, String kind, String sectionId, int action) {
        Log.i(TAG, "content id=" + contentId + " kind=" + kind + " section=" + sectionId + " action=" + action);
    }
}
