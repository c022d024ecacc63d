/*
 * Compares the trimmed maker name without regard to case, so "HUAWEI " counts; a null maker
 * becomes empty and gives false.
 */
package hmspush;

import android.os.Build;

/**
 * Whether Huawei push can serve this device: a Huawei or Honor phone.
 */
public final class DeviceChecker {

    private DeviceChecker() {
    }

    public static boolean isSupported() {
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.trim();
        return "huawei".equalsIgnoreCase(maker) || "honor".equalsIgnoreCase(maker);
    }
}
