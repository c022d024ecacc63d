/*
 * Delivers one routed event to one listener on a worker thread; EventRouter creates it with the
 * listener, the matched type and its own copy of the JSON payload.
 */
package com.galnolio.device;

import com.bangcle.everisk.core.CallBack;
import com.bangcle.everisk.core.OfflineCallBack;
import com.bangcle.everisk.core.OfflineType;
import com.bangcle.everisk.core.Type;

import org.json.JSONObject;

public class CallbackTask implements Runnable {
    public final Object callback;
    public final Object type;
    public final JSONObject payload;

    public CallbackTask(EventRouter eventRouter, Object callback, Object type, JSONObject payload) {
        this.callback = callback;
        this.type = type;
        this.payload = payload;
    }

    @Override
    public void run() {
        // The listener's class picks the cast, so the type must match it: OfflineType for an
        // OfflineCallBack, Type for anything else.
        if (callback instanceof OfflineCallBack) {
            ((OfflineCallBack) callback).onResult((OfflineType) type, payload);
        } else {
            ((CallBack) callback).onResult((Type) type, payload);
        }
    }
}
