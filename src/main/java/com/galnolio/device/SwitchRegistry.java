/*
 * Tracks named switches in one JSON object. registerKeys adds each given key with value 0,
 * overwriting any earlier value, while instance lookup and change handling go through
 * JniLib1623898157 calls.
 */
package com.galnolio.device;

import com.bangcle.andJni.JniLib1623898157;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SwitchRegistry {

    public static SwitchRegistry instance;

    public JSONObject switches = new JSONObject();

    public static synchronized SwitchRegistry getInstance() {
        return (SwitchRegistry) JniLib1623898157.cL(76);
    }
    public void notifyChange(Object data){
        JniLib1623898157.cV(this, data, 75);
    }
    public void registerKeys(Object data){
        // Null input is ignored; any non-null value must be an ArrayList of strings, or the cast
        // throws ClassCastException.
        if (data == null) {
            return;
        }
        for (String key : (ArrayList<String>) data) {
            try {
                switches.put(key, 0);
            } catch (JSONException e) {
            }
        }
    }
}
