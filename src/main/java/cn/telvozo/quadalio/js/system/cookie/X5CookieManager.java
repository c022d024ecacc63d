/*
 * Forwards every cookie operation to the X5 SDK's CookieManager singleton, mirroring the system
 * version method for method.
 */
package cn.telvozo.quadalio.js.system.cookie;

import com.tencent.smtt.sdk.CookieManager;

/**
 * Cookies of the Tencent X5 web view.
 */
public class X5CookieManager extends AbstractCookieManager {

    /**
     * The private constructor keeps this shared instance the only one.
     */
    public static final X5CookieManager INSTANCE = new X5CookieManager();

    private X5CookieManager() {
    }

    @Override
    public void setCookie(String url, String cookie) {
        CookieManager.getInstance().setCookie(url, cookie);
    }

    @Override
    public String getCookie(String url) {
        return CookieManager.getInstance().getCookie(url);
    }

    @Override
    public void flush() {
        CookieManager.getInstance().flush();
    }
}
