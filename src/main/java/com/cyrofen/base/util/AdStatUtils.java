/*
 * Builds a string map for each ad event and hands it to the bury point manager under ad_click or
 * ad_track_click.
 */
package com.cyrofen.base.util;

import android.content.Context;

import com.qianfanyidong.bury_point.BuryPointManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Ad statistics: clicks on ads are reported to the analytics SDK.
 */
public final class AdStatUtils {

    private AdStatUtils() {
    }

    /**
     * A click on an ad of adType at a position ("1" is the splash screen).
     */
    public static void reportClick(Context context, int adType, String position, String adId) {
        // adType becomes its decimal string; position and adId go in as given, null included.
        Map<String, String> params = new HashMap<>();
        params.put("ad_type", String.valueOf(adType));
        params.put("position", position);
        params.put("ad_id", adId);
        BuryPointManager.getInstance().onEvent("ad_click", params);
    }

    public static void trackClick(int adId, String position, String name) {
        // Converts the numeric id, so 1024 becomes "1024", then reuses the string version.
        trackClick(String.valueOf(adId), position, name);
    }

    public static void trackClick(String adId, String position, String name) {
        Map<String, String> params = new HashMap<>();
        params.put("ad_id", adId);
        params.put("position", position);
        // A null name is sent as an empty string, but a null position or id is not replaced.
        params.put("name", name == null ? "" : name);
        BuryPointManager.getInstance().onEvent("ad_track_click", params);
    }
}
