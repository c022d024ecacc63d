package com.ralmetra.util;

import android.os.Build;

import java.util.UUID;

/**
 * The device id sent as Eqmt_ID_No: a name-based UUID of the build's fixed fields, the same on every
 * call on one device.
 */
public final class DeviceUtil {

    private DeviceUtil() {
    }

    public static String getDeviceId() {
        String seed = Build.BRAND + Build.MODEL + Build.DEVICE + Build.FINGERPRINT;
        // nameUUIDFromBytes gives an MD5-based UUID, and dropping hyphens leaves 32 hex
        // characters. The seed uses the platform charset, and devices whose four fields match get
        // the same id.
        return UUID.nameUUIDFromBytes(seed.getBytes()).toString().replace("-", "");
    }
}
