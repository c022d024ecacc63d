/*
 * Fans incoming JSON reports out to registered listeners. dispatch reads "protol_type", maps it
 * through routes to one or more event constants, and schedules a CallbackTask on a thread pool for
 * each listener registered under each constant. Every task gets its own copy of the JSON. For
 * "start_info" reports, each element of the "data" array is first merged with the remaining
 * top-level fields and dispatched again. listeners starts empty, so nothing is delivered until
 * entries are added to it.
 */
package com.galnolio.device;

import android.text.TextUtils;

import com.bangcle.andJni.JniLib1623898157;
import com.bangcle.everisk.core.OfflineType;
import com.bangcle.everisk.core.Type;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventRouter {

    public static EventRouter instance;
    public final ExecutorService executor;
    /**
     * Keys are the same Type or OfflineType constants used in routes, so lookup depends on their
     * equals and hashCode. Each value is cast by CallbackTask to CallBack or OfflineCallBack.
     */
    public final Map<Object, List<Object>> listeners;
    /**
     * A key with two targets, such as "start", delivers the same report to both an online and an
     * offline listener type.
     */
    public final Map<String, List<Object>> routes;

    public EventRouter() {
        // A cached pool creates threads on demand, so callbacks run concurrently and in no fixed
        // order.
        executor = Executors.newCachedThreadPool();
        listeners = new HashMap<>();
        routes = new HashMap<String, List<Object>>() {
            {
                put("devinfo", Collections.singletonList(Type.DEVINFO));
                put("apkinfo", Collections.singletonList(Type.APKINFO));
                put("start", Arrays.asList(Type.START, OfflineType.RUN));
                put("crash", Collections.singletonList(Type.CRASH));
                put("emulator", Arrays.asList(Type.EMULATOR, OfflineType.EMULATOR));
                put("location", Collections.singletonList(Type.LOCATION));
                put("env_check", Collections.singletonList(Type.ENV_CHECK));
                put("host_fraud", Collections.singletonList(Type.HOST_FRAUD));
                put("moc_dev", Arrays.asList(Type.DEVICES_REUSE, Type.MOC_DEV));
                put("inject", Arrays.asList(Type.INJECT, OfflineType.INJECT));
                put("debug", Arrays.asList(Type.DEBUG, OfflineType.DEBUG));
                put("game_plugin", Collections.singletonList(Type.GAME_PLUGIN));
                put("multi_open", Arrays.asList(Type.MULTI_OPEN, OfflineType.MULTI_OPEN));
                put("modify", Collections.singletonList(Type.MODIFY));
                put("udid", Arrays.asList(Type.UDID, OfflineType.UDID));
                put("new_root", Arrays.asList(Type.ROOT, OfflineType.ROOT));
                put("https", Collections.singletonList(Type.HTTPS));
                put("httpproxy", Arrays.asList(Type.HTTPPROXY, OfflineType.HTTP_PROXY));
                put("vpnproxy", Collections.singletonList(Type.VPNPROXY));
                put("risk_frame", Collections.singletonList(OfflineType.RISK_FRAME));
                put("risk_env", Collections.singletonList(OfflineType.RISK_ENV));
            }
        };
    }

    public static synchronized boolean equalsTarget(Object a, Object b) {
        return JniLib1623898157.cZ(a, b, 81);
    }

    public static synchronized void broadcast(JSONObject jsonObject) {
        JniLib1623898157.cV(jsonObject, 82);
    }

    public final void dispatch(JSONObject jsonObject) {
        String type = jsonObject.optString("protol_type");
        // Reports with a missing or empty type are dropped silently.
        if (TextUtils.isEmpty(type)) {
            return;
        }
        if (type.equals("start_info")) {
            // 启动信息包含多条数据，逐条合并公共字段后再分发
            JSONArray array = jsonObject.optJSONArray("data");
            if (array == null) {
                return;
            }
            // Stripping both fields mutates the caller's object, and it means mergeJson receives
            // only the shared fields. The recursive call then routes on whatever protol_type the
            // merged object carries.
            jsonObject.remove("data");
            jsonObject.remove("protol_type");
            for (int i = 0; i < array.length(); i++) {
                // An element that isn't a JSON object is replaced by an empty object, so it still
                // receives the shared fields and is dispatched.
                JSONObject object2 = ReportUtils.mergeJson(array.optJSONObject(i) == null ? new JSONObject() : array.optJSONObject(i), jsonObject);
                Objects.toString(object2);
                dispatch(object2);
            }
            return;
        }
        // Types with no route are ignored.
        List<Object> list = routes.get(type);
        if (list == null) {
            return;
        } else {
            for (Object item : list) {
                if (listeners.containsKey(item)) {
                    for (Object listener : listeners.get(item)) {
                        Objects.toString(item);
                        listener.getClass();
                        try {
                            // The toString/parse round trip gives each listener a separate copy,
                            // so one callback's changes reach neither the others nor the caller; a
                            // parse failure skips only that listener.
                            JSONObject newJs = new JSONObject(jsonObject.toString());
                            // The task may run after dispatch returns; the caller gets no result
                            // and no completion signal.
                            executor.execute(new CallbackTask(this, listener, item, newJs));
                        } catch (JSONException ignored) {
                        }
                    }
                }
            }
        }
    }

}
