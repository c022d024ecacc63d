/*
 * Answers whether a camera can be used from the app's current context.
 */
package com.cyrofen.base.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.cyrofen.base.business.photo.CameraConfig;
import com.wangjing.utilslibrary.ActivityStack;

/**
 * Camera availability.
 */
public final class CameraUtils {

    private CameraUtils() {
    }

    /**
     * True when the camera can be offered for this use, which needs a camera on the device.
     */
    public static boolean isCameraModeAvailable(CameraConfig.CAMERA_USE_MODE mode) {
        Context context = ActivityStack.getContext();
        // Any camera counts, front or back; a null mode or a null context from ActivityStack gives
        // false whatever the hardware.
        return mode != null && context != null
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }
}
