/*
 * Reads build-time switches from string resources when they are asked for, rather than from
 * constants.
 */
package config;

import cn.telvozo.quadalio.R;

import com.wangjing.utilslibrary.ResUtils;

/**
 * Build switches read from resources.
 */
public final class BuildFlags {

    private BuildFlags() {
    }

    /**
     * True for a debug build (the resource "debug").
     */
    public static boolean isDebug() {
        // Looked up on every call, so no value is cached here.
        return ResUtils.getBoolean(R.string.debug);
    }
}
