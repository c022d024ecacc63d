/*
 * Passes every cookie operation straight to the platform's process-wide
 * android.webkit.CookieManager.
 */
package cn.telvozo.quadalio.js.system.cookie;

import android.webkit.CookieManager;

/**
 * Cookies of the system WebView.
 */
public class SystemCookieManager extends AbstractCookieManager {

    /**
     * The private constructor keeps this shared instance the only one.
     */
    public static final SystemCookieManager INSTANCE = new SystemCookieManager();

    private SystemCookieManager() {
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
