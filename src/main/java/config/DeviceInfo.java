/*
 * Gives pages a device id that is never null.
 */
package config;

import app.config.DeviceState;

/**
 * The device id that the app sends to its pages.
 */
public class DeviceInfo {

    public static String getDeviceId() {
        String id = DeviceState.getDeviceId();
        // A missing id becomes an empty string, so callers can append it without a null check.
        return id == null ? "" : id;
    }
}
