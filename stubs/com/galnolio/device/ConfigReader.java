// Stands in for the older device-risk SDK's codec (com.galnolio.device.ConfigReader): its body is not in the
// tree and, like the native bodies (JniLib1623898157), hides how stored IDs and settings are enciphered. No
// decoder is written: every direction gives the plain default, null, so an enciphered value stays unread.
package com.galnolio.device;

public final class ConfigReader {

    private ConfigReader() {
    }

    public static String decode(String text) {
        return null;
    }

    public static String encode(String text) {
        return null;
    }

    public static String decrypt(String text) {
        return null;
    }

    public static String encrypt(String text) {
        return null;
    }
}
