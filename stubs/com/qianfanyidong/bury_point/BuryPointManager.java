// Stand-in for the analytics ("bury point") SDK com.qianfanyidong.bury_point (vendor, not public).
// It keeps the events of this run in memory instead of uploading them.
package com.qianfanyidong.bury_point;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BuryPointManager {

    private static final BuryPointManager INSTANCE = new BuryPointManager();

    private final List<Map<String, String>> events = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    private String siteId;
    private String deviceId;

    private BuryPointManager() {
    }

    public static BuryPointManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String host, String siteId, String deviceId, String version, String secretKey) {
        this.siteId = siteId;
        this.deviceId = deviceId;
    }

    /**
     * A tap on a headline (toutiao) item of a service account's message.
     */
    public void toutiaoClick(int id, String messageId) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(id));
        params.put("message_id", messageId);
        onEvent("toutiao_click", params);
    }

    public void onEvent(String name, Map<String, String> params) {
        Map<String, String> event = new HashMap<>(params);
        event.put("event", name);
        event.put("site_id", String.valueOf(siteId));
        event.put("device_id", String.valueOf(deviceId));
        events.add(event);
    }
}
