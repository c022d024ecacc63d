/*
 * Builds full page addresses. Relative paths are joined to the server base, absolute http or https
 * addresses pass through unchanged, and null gives the base itself.
 */
package config;

/** Web page addresses on the app's server: a path constant is joined to the base URL. */
public final class UrlConfig {

    /**
     * Copied from AppUrlConfig during class initialisation, so it carries that class's load-time
     * requirement.
     */
    public static final String baseUrl = AppUrlConfig.BASE_URL;

    /** Thread detail page; the thread id is appended. */
    public static final String THREAD_DETAIL = "wap-view/thread/detail/";
    /** Shared thread page; the thread id is appended. */
    public static final String SHARE_POST = "wap-view/thread/share/";
    public static final String POST_SHARE = SHARE_POST;
    /** Thread management page; takes ?tid=&uid=. */
    public static final String THREAD_MANAGE = "audit-view/thread/manage";
    /** Pai (moment) management page; takes ?id=. */
    public static final String PAI_MANAGE = "audit-view/pai/manage";
    public static final String PAI_MANAGE_URL = PAI_MANAGE;

    private UrlConfig() {
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    /** The full address of a path on the server; an absolute address comes back unchanged. */
    public static String getUrl(String path) {
        // A null path yields the bare base address instead of throwing.
        if (path == null) {
            return baseUrl;
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        // One leading slash is dropped because the base already ends in "/". For example,
        // "/wap-view/thread/detail/7" becomes base + "wap-view/thread/detail/7". A path starting
        // with "//" keeps one slash.
        return baseUrl + (path.startsWith("/") ? path.substring(1) : path);
    }

    public static String buildUrl(String path) {
        return getUrl(path);
    }
}
