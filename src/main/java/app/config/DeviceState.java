/*
 * Static holder for device-level settings (push, dark mode, sound, vibration, badge, network
 * type), a tag list and an unread count. Other code reads and writes these through static getters
 * and setters, so every caller shares one copy. getDeviceId asks DeviceUtils for an identifier and
 * always returns a non-empty string.
 */
package app.config;

import android.annotation.SuppressLint;

import com.cyrofen.base.util.DeviceUtils;
import com.wangjing.utilslibrary.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class DeviceState {

    public static boolean pushEnabled;
    public static boolean darkMode;
    public static boolean soundEnabled;
    public static boolean vibrateEnabled;
    public static boolean badgeEnabled;
    public static int networkType;
    /**
     * The list object is final and shared: setTags replaces its contents in place, and getTags
     * returns this same list, so holders of it see later changes and can modify it directly.
     */
    public static final List<String> tags = new ArrayList<>();
    public static int unreadCount;

    //获取设备的唯一标识，deviceID
    @SuppressLint("MissingPermission")
    public static String getDeviceId() {
        String deviceId = "";
        try {
            deviceId = DeviceUtils.getDeviceId();
            // A fixed default is returned both when DeviceUtils gives an empty value and when it
            // throws.
            if (StringUtils.isEmpty(deviceId)) {
                deviceId = "000000000000000";
            }
        } catch (Exception e) {
            deviceId = "000000000000000";
        }
        return deviceId;
    }

    public static int getUnreadCount() {
        return unreadCount;
    }

    public static List<String> getTags() {
        return tags;
    }

    public static boolean isPushEnabled() {
        return pushEnabled;
    }

    public static boolean isDarkMode() {
        return darkMode;
    }

    public static boolean isSoundEnabled() {
        return soundEnabled;
    }

    public static boolean isVibrateEnabled() {
        return vibrateEnabled;
    }

    public static void setPushEnabled(boolean pushEnabled) {
        DeviceState.pushEnabled = pushEnabled;
    }

    public static void setDarkMode(boolean darkMode) {
        DeviceState.darkMode = darkMode;
    }

    public static void setSoundEnabled(boolean soundEnabled) {
        DeviceState.soundEnabled = soundEnabled;
    }

    public static void setUnreadCount(int unreadCount) {
        DeviceState.unreadCount = unreadCount;
    }

    public static void setTags(List<String> tags) {
        // A null or empty list is ignored and the previous tags stay, so this method cannot clear
        // the tags.
        if (tags != null && tags.size() > 0) {
            DeviceState.tags.clear();
            DeviceState.tags.addAll(tags);
        }
    }

    public static void setVibrateEnabled(boolean vibrateEnabled) {
        DeviceState.vibrateEnabled = vibrateEnabled;
    }
}
