/*
 * Returns the device id from the base library's DeviceUtils.
 */
package device;

import com.cyrofen.base.util.DeviceUtils;

/**
 * The device id the app reports.
 */
public final class DeviceIdUtils {

    private DeviceIdUtils() {
    }

    public static String getDeviceId() {
        // The value is returned as given, with no null check here, unlike DeviceInfo.
        return DeviceUtils.getDeviceId();
    }
}
