/*
 * Reads an on/off switch by resource id through ResourcesUtils.getBoolean, which takes bool or
 * "true"/"false" string resources.
 */
package com.wangjing.utilslibrary;

/**
 * Switches kept as resources ("true"/"false" strings or bools, e.g. has_qq).
 */
public final class FeatureConfig {

    private FeatureConfig() {
    }

    public static boolean isEnabled(int resId) {
        return ResourcesUtils.getBoolean(resId);
    }
}
