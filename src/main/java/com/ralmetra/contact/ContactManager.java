/*
 * Static pass-through to SDKStore's listener; the private constructor blocks instances.
 */
package com.ralmetra.contact;

import com.ralmetra.api.SDKInitListener;

/**
 * The caller's listener as the H5 helpers reach it (kept by SDKStore).
 */
public final class ContactManager {

    private ContactManager() {
    }

    public static SDKInitListener getInitListener() {
        return SDKStore.getInitListener();
    }
}
