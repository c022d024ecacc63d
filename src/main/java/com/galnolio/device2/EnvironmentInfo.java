/*
 * Holds one shared JSON record of device environment results, seeded so that every field reads -1
 * until a value is stored. put and getInfo lock the instance to guard the JSONObject, while
 * collect and the offline callback pass their work to JniLib1632994834.
 */
package com.galnolio.device2;

import com.bangcle.andJni.JniLib1632994834;
import com.bangcle.everisk00.core.OfflineCallBack;
import com.bangcle.everisk00.core.OfflineType;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class EnvironmentInfo {
    public static EnvironmentInfo instance = new EnvironmentInfo();
    public JSONObject info;
    public OfflineCallBack callback = new OfflineCallBack() {
        @Override
        public void onResult(OfflineType type, Object args) {
            JniLib1632994834.cV(this, type, args, 114);
        }
    };

    public EnvironmentInfo() {
        // udid, is_root, is_emulator, is_multi_open, is_inject, is_debug, is_http_proxy, is_risk_frame, is_risk_env 未知、不存在、初始值都是'-1'
        final String initInfo = "{\"udid\":\"-1\",\"is_root\":-1,\"is_emulator\":-1,\"is_multi_open\":-1,\"is_inject\":-1,\"is_debug\":-1,\"is_http_proxy\":-1,\"is_risk_frame\":-1,\"is_risk_env\":-1}";

        try {
            this.info = new JSONObject(initInfo);
        } catch (JSONException ex) {

        }
    }

    /**
     * Returns the live object, not a copy, so a caller reading it outside the lock can see later
     * put calls.
     */
    public JSONObject getInfo() {
        synchronized (this) {
            return info;
        }
    }

    public void collect() {
        JniLib1632994834.cV(this, 115);
    }

    public void put(String infoName, Object infoValue) {
        synchronized (this) {
            try {
                // put replaces an existing key, so a collected result overwrites its -1 default.
                info.put(infoName, infoValue);
                Objects.toString(infoValue);
            } catch (JSONException ex) {

            }
        }
    }
}
