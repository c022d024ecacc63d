/*
 * Static holder: getSdkVersion returns null until something assigns instance, and "0-0-0" for an
 * instance whose version was never set.
 */
package com.galnolio.device;

import android.content.Context;

/**
 * The older SDK generation's started instance and its version (its start is not in the tree, so
 * here none is made).
 */
public class SdkLauncher {
    public static SdkLauncher instance;

    public Context context;
    public String sdkVersion = "0-0-0";

    public static String getSdkVersion() {
        return instance == null ? null : instance.sdkVersion;
    }
}
