/*
 * Has one shared instance. The setter replaces the whole JSONObject, and volatile makes a setting
 * stored on one thread visible to reads on other threads.
 */
package com.cyrofen.base.business.powerfulsearch;

import com.alibaba.fastjson.JSONObject;

/**
 * Holds the server's settings for the app-wide ("powerful") search, taken from the base settings
 * each time they arrive.
 */
public final class PowerfulSearchUtils {

    public static final PowerfulSearchUtils INSTANCE = new PowerfulSearchUtils();

    private volatile JSONObject powerfulSearchSetting;

    private PowerfulSearchUtils() {
    }

    public void setPowerfulSearchSetting(JSONObject setting) {
        this.powerfulSearchSetting = setting;
    }
}
