/*
 * Delegates every call to a DeviceInfo built in the constructor. BOGUS_MAC_PREFIXES is the same
 * array object as DeviceInfo's, and context is whatever DeviceInfo stored, not necessarily the one
 * passed in.
 */
package com.galnolio.device;

import android.content.Context;

import com.galnolio.device2.DeviceInfo;

/**
 * The device's network identity for the older SDK generation: the MAC address and the rules for
 * usable values, as the newer generation's DeviceInfo reads them.
 */
public class NetworkIdentity {
    public static final String[] BOGUS_MAC_PREFIXES = DeviceInfo.FAKE_MAC_PREFIXES;

    public final Context context;
    private final DeviceInfo info;

    public NetworkIdentity(Context context) {
        this.info = new DeviceInfo(context);
        this.context = info.context;
    }

    public String getMacAddress() {
        return info.getMacAddress();
    }

    public boolean isUsableMac(String value) {
        return info.isUsableValue(value);
    }

    public static boolean hasPermission(Context context, String permission) {
        return DeviceInfo.hasPermission(context, permission);
    }
}
