/*
 * Passes through whatever IpHostManager reports as the current host or IP, unchanged.
 */
package host;

import cn.telvozo.quadalio.base.retrofit.IpHostManager;

/**
 * The server address the app talks to, for display.
 */
public final class HostUtils {

    private HostUtils() {
    }

    public static String getHost() {
        return IpHostManager.INSTANCE.getHostOrIp();
    }
}
