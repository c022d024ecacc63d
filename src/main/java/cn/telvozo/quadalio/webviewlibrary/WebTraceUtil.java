/*
 * Forwards each event to WebPageTracker with the same arguments, so tab events and web screen
 * events produce identical log lines.
 */
package cn.telvozo.quadalio.webviewlibrary;

/**
 * The embedded web tabs' trace; it goes to the same trace as the web screen's (WebPageTracker).
 */
public class WebTraceUtil {

    /**
     * onOverrideUrl maps to onUrlRedirect and onRequest to onMainFrameRequest; the other methods
     * keep their names.
     */
    public static void onOverrideUrl(String fromUrl, String toUrl, boolean redirect) {
        WebPageTracker.onUrlRedirect(fromUrl, toUrl, redirect);
    }

    public static void onPageStarted(String url) {
        WebPageTracker.onPageStarted(url);
    }

    public static void onPageFinished(String url) {
        WebPageTracker.onPageFinished(url);
    }

    public static void onSslError(String url, int primaryError) {
        WebPageTracker.onSslError(url, primaryError);
    }

    public static void onRequest(String url, String method) {
        WebPageTracker.onMainFrameRequest(url, method);
    }
}
