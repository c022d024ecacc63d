/*
 * Holds a shared status object with udid, is_root and is_emulator. It also exposes one CallBack
 * and one OfflineCallBack, each passing its results to a JniLib1623898157 call. getStatus returns
 * the live object under the holder's lock, so later setField calls change what earlier callers
 * hold.
 */
package com.galnolio.device;

import com.bangcle.andJni.JniLib1623898157;
import com.bangcle.everisk.core.CallBack;
import com.bangcle.everisk.core.OfflineCallBack;
import com.bangcle.everisk.core.OfflineType;
import com.bangcle.everisk.core.Type;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusHolder {

    public static StatusHolder instance = new StatusHolder();

    public OfflineCallBack offlineCallback;

    public CallBack callback;

    public JSONObject status;

    public StatusHolder() {

        offlineCallback = new OfflineCallBack() {
            @Override
            public void onResult(OfflineType type, Object obj) {
                JniLib1623898157.cV(this, type, obj, 85);
            }
        };
        callback = new CallBack(){
            @Override
            public void onResult(Type type, Object obj){
                JniLib1623898157.cV(this, type, obj, 86);
            }
        };
        try {
            // The placeholders are udid "-1" and -1 for both flags until results are written.
            status = new JSONObject("{\"udid\":\"-1\",\"is_root\":-1,\"is_emulator\":-1}");

        } catch (JSONException ignored) {
        }
    }

    public JSONObject getStatus() {
        synchronized (this) {
            return status;
        }
    }

    public void setField(String key, Object value) {
        synchronized (this) {
            try {
                // A JSONException from put, such as one for a NaN double, is swallowed and the
                // previous value stays.
                status.put(key, value);
                Objects.toString(value);
            } catch (JSONException ignored) {
            }
        }
    }
}
