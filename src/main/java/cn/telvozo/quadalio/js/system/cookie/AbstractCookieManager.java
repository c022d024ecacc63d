/*
 * Lets callers read, write and persist cookies without knowing which web view engine holds them.
 */
package cn.telvozo.quadalio.js.system.cookie;

/**
 * The cookie store of one kind of web view (X5 or system).
 */
public abstract class AbstractCookieManager {

    public abstract void setCookie(String url, String cookie);

    public abstract String getCookie(String url);

    /**
     * Writes the cookies to disk.
     */
    public abstract void flush();
}
