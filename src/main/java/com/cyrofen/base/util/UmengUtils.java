/*
 * reportContentDetail turns the entity into a fastjson object and copies every non-null field into
 * a plain map. It sends that map as one object event under EVENT_CONTENT_DETAIL, and does nothing
 * until UMConfigure reports that initialisation is done. getUmid reads the id stored in
 * preferences. deviceToken is a shared static field that code outside this class assigns.
 */
package com.cyrofen.base.util;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyrofen.base.entity.umeng.event.UmengContentDetailEntity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

import prefs.PreferenceManager;

/** Umeng statistics: the device's Umeng id, the push token, and content reading reports. */
public final class UmengUtils {

    /** The content detail event of Umeng's content statistics. */
    static final String EVENT_CONTENT_DETAIL = "um_plus_content_detail";

    /** The push token Umeng gave this device ("" until it registers). */
    public static String deviceToken = "";

    private UmengUtils() {
    }

    /** The Umeng device id the app stored under "umid" ("" before Umeng started). */
    public static String getUmid() {
        // Returns "" when nothing is stored under "umid".
        return PreferenceManager.getInstance().getString("umid", "");
    }

    /** Reports how a content was read, once Umeng has started (after privacy consent). */
    public static void reportContentDetail(Context context, UmengContentDetailEntity entity) {
        if (!UMConfigure.getInitStatus() || entity == null) {
            return;
        }
        // JSON.toJSON on a bean gives an object keyed by its property names, and the cast relies
        // on the entity serialising to such an object.
        JSONObject fields = (JSONObject) JSON.toJSON(entity);
        Map<String, Object> event = new HashMap<>();
        for (Map.Entry<String, Object> field : fields.entrySet()) {
            // Null values are dropped, so the event carries only the fields that were set.
            if (field.getValue() != null) {
                event.put(field.getKey(), field.getValue());
            }
        }
        // The map is sent with the caller's context under the fixed event id, and no result comes
        // back to the caller.
        MobclickAgent.onEventObject(context, EVENT_CONTENT_DETAIL, event);
    }
}
