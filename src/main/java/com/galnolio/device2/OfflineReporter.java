/*
 * Keeps two static maps: TYPES turns a result's protol_type string into an OfflineType, and
 * listeners holds the callbacks registered for each type. register adds a callback once per type.
 * handleJson finds the type of an incoming result and calls every callback for it in registration
 * order, passing the type and the whole JSON. The add helpers append to a caller's list only when
 * the value is not already in it, which keeps the list free of duplicates.
 */
package com.galnolio.device2;

import com.bangcle.everisk00.core.OfflineCallBack;
import com.bangcle.everisk00.core.OfflineType;
import com.bangcle.everisk00.core.Type;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * Offline reporting: the report types a mode sends, and the offline detection results (Negotiator
 * message 201) handed to the listeners registered for their type.
 */
public class OfflineReporter {
    /** The result's "protol_type" for each offline type, as the older generation's EventRouter names them. */
    static final Map<String, OfflineType> TYPES = new HashMap<>();
    static final Map<OfflineType, List<OfflineCallBack>> listeners = new ConcurrentHashMap<>();

    static {
        // The string keys must match what the results carry exactly, e.g. "new_root" maps to ROOT.
        TYPES.put("start", OfflineType.RUN);
        TYPES.put("udid", OfflineType.UDID);
        TYPES.put("new_root", OfflineType.ROOT);
        TYPES.put("emulator", OfflineType.EMULATOR);
    }

    public static void addType(List<Type> types, Type type) {
        // contains uses equals, so adding a type that is already present leaves the list
        // unchanged.
        if (!types.contains(type)) {
            types.add(type);
        }
    }

    public static void addOfflineType(List<OfflineType> types, OfflineType type) {
        if (!types.contains(type)) {
            types.add(type);
        }
    }

    public static void register(OfflineCallBack callBack, OfflineType type) {
        List<OfflineCallBack> list = listeners.get(type);
        if (list == null) {
            // Copy-on-write lets handleJson iterate while another thread registers, without a
            // ConcurrentModificationException.
            list = new CopyOnWriteArrayList<>();
            listeners.put(type, list);
        }
        // The same callback registered twice for one type is called only once per result.
        if (!list.contains(callBack)) {
            list.add(callBack);
        }
    }

    public static void handleJson(JSONObject result) {
        // optString returns "" for a missing key, and "" maps to no type, so such a result is
        // dropped; an unknown string such as "foo" is dropped too.
        OfflineType type = TYPES.get(result.optString("protol_type"));
        List<OfflineCallBack> list = type == null ? null : listeners.get(type);
        if (list == null) {
            return;
        }
        for (OfflineCallBack callBack : list) {
            callBack.onResult(type, result);
        }
    }
}
