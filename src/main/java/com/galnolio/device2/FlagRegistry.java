/*
 * Keeps flag names as keys of a JSONObject, each mapped to 0, and gets its shared instance from
 * JniLib1632994834.
 */
package com.galnolio.device2;

import com.bangcle.andJni.JniLib1632994834;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  status & risk flag regist
 *
 */

public class FlagRegistry {
    public  static FlagRegistry instance;

    // simple mod flags memory storage
    public JSONObject flags;

    public static synchronized FlagRegistry getInstance() {
        return ((FlagRegistry)JniLib1632994834.cL(107));
    }

    public FlagRegistry() {
        flags = new JSONObject();
    }

    public void dispatch(Object flagList) {
        JniLib1632994834.cV(this, flagList, 106);
    }

    /**
     * Expects an ArrayList of strings, and any other type fails the cast with ClassCastException.
     * A repeated name rewrites the same key, so each flag is stored once.
     */
    public void addFlags(Object flagList) {
        if (flagList == null)
            return ;

        for (String info : (ArrayList<String>)flagList) {
            try {
                flags.put(info, 0);
            }catch (JSONException ex){

            }
        }
    }
}
