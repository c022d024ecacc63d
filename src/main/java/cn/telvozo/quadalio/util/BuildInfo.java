/*
 * Reports the channel name from resources, and "debug" or "release" from BuildFlags. Both are read
 * afresh on each call, with nothing cached.
 */
package cn.telvozo.quadalio.util;

import cn.telvozo.quadalio.R;

import com.wangjing.utilslibrary.ResUtils;

import config.BuildFlags;

/**
 * What this build is: its distribution channel (string resource "channel") and build type.
 */
public final class BuildInfo {

    private BuildInfo() {
    }

    public static String getChannel() {
        return ResUtils.getString(R.string.channel);
    }

    public static String getBuildType() {
        return BuildFlags.isDebug() ? "debug" : "release";
    }
}
