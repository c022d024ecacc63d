/*
 * Formats each web view event into one text line and logs it at info level under the tag
 * WebPageTracker; nothing is stored.
 */
package cn.telvozo.quadalio.webviewlibrary;

import com.wangjing.utilslibrary.LogUtils;

/**
 * A trace of what the web screens did (redirects, page loads, SSL errors), written to the log.
 */
public class WebPageTracker {

    private static final String TAG = "WebPageTracker";

    public static void onUrlRedirect(String fromUrl, String toUrl, boolean redirect) {
        // For example, ("a", "b", true) logs "redirect a -> b (redirect)"; with false the suffix
        // is left out.
        record("redirect " + fromUrl + " -> " + toUrl + (redirect ? " (redirect)" : ""));
    }

    public static void onPageStarted(String url) {
        record("start " + url);
    }

    public static void onPageFinished(String url) {
        record("finish " + url);
    }

    public static void onSslError(String url, int primaryError) {
        // primaryError is logged as the raw number, ahead of the URL.
        record("ssl error " + primaryError + " " + url);
    }

    public static void onMainFrameRequest(String url, String method) {
        record("request " + method + " " + url);
    }

    private static void record(String line) {
        LogUtils.i(TAG, line);
    }
}
