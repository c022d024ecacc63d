// Stands in for the device-risk SDK's config codec (com.galnolio.device2.ConfigDecryptor): its body is not in
// the tree and, like the native bodies (JniLib1632994834), hides how the SDK's config, stored IDs and
// requests are enciphered. No decoder is written: both directions give the plain default, null, so an
// enciphered config or stored value stays unread.
package com.galnolio.device2;

public final class ConfigDecryptor {

    private ConfigDecryptor() {
    }

    public static String decrypt(String text) {
        return null;
    }

    public static String encrypt(String text) {
        return null;
    }
}
