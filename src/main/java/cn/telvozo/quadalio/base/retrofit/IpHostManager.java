/*
 * A single shared instance that looks up the host resource through ResUtils on every call, instead
 * of caching it.
 */
package cn.telvozo.quadalio.base.retrofit;

import cn.telvozo.quadalio.R;

import com.wangjing.utilslibrary.ResUtils;

/**
 * Hands out the app server's address: the string resource "host" (with its trailing "/").
 */
public final class IpHostManager {

    public static final IpHostManager INSTANCE = new IpHostManager();

    private IpHostManager() {
    }

    public String getHostOrIp() {
        return ResUtils.getString(R.string.host);
    }
}
