/*
 * Keeps one shared JSON snapshot of offline check results with a placeholder in every field, and
 * exposes an OfflineCallBack whose results are handed to a JniLib1623898157 call. getStatus
 * returns the live object, so its holders see later setField changes outside the lock.
 */
package com.galnolio.device;

import com.bangcle.andJni.JniLib1623898157;
import com.bangcle.everisk.core.OfflineCallBack;
import com.bangcle.everisk.core.OfflineType;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class OfflineStatusHolder {

    public static OfflineStatusHolder instance = new OfflineStatusHolder();

    public OfflineCallBack callback;

    public JSONObject status;

    public OfflineStatusHolder() {

        callback = new OfflineCallBack() {
            @Override
            public void onResult(OfflineType type, Object obj) {
                JniLib1623898157.cV(this, type, obj, 83);
            }
        };
        try {
            // Every field is -1 (udid as the string "-1") until setField overwrites it.
            status = new JSONObject("{\"udid\":\"-1\",\"is_root\":-1,\"is_emulator\":-1,\"is_multi_open\":-1,\"is_inject\":-1,\"is_debug\":-1,\"is_http_proxy\":-1,\"is_risk_frame\":-1,\"is_risk_env\":-1}");
        }catch (JSONException ignored){
        }
    }

    public JSONObject getStatus(){
        synchronized(this){
            return status;
        }
    }

    public void reset(){
        JniLib1623898157.cV(this, 84);
    }

    public void setField(String key, Object value){
        synchronized(this){
            try {
                // put replaces an existing key or adds a new one; a JSONException, such as one for
                // a NaN double, is swallowed and status stays unchanged.
                status.put(key, value);
                Objects.toString(value);
            } catch (JSONException ignored) {
            }
        }
    }
}
