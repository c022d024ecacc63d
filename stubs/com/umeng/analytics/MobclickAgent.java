// Stand-in for the Umeng analytics SDK's MobclickAgent (the served AAR's bytecode does not load on this
// JVM). There is no analytics service here: settings are kept and events are dropped.
package com.umeng.analytics;

import android.content.Context;
import java.util.Map;

public final class MobclickAgent {

    private MobclickAgent() {
    }

    public static void enableEncrypt(boolean enable) {
    }

    public static void setCatchUncaughtExceptions(boolean enable) {
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> event) {
    }
}
