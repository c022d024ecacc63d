/*
 * A thin front over WebOfflineHelper for the two web engines: each intercept method passes the
 * request on and returns its answer, where null means the web view loads from the network. init
 * only creates the default pack folder, and both public fields point to the same instance.
 */
package cn.telvozo.quadalio.weboffonline;

import android.content.Context;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import java.io.File;

/**
 * Answers page requests from the offline web pack when the pack holds the file; the lookup
 * itself is WebOfflineHelper's. Reached as INSTANCE or instance.
 */
public class OfflineResourceHelper {

    public static final OfflineResourceHelper INSTANCE = new OfflineResourceHelper();
    public static final OfflineResourceHelper instance = INSTANCE;

    private OfflineResourceHelper() {
    }

    /** Called once at start: makes sure the default pack folder (files/web_offline) exists. */
    public void init(Context context) {
        // A null context skips the folder; mkdirs also makes missing parents, and its result is
        // not checked.
        if (context != null) {
            File dir = new File(context.getFilesDir(), "web_offline");
            if (!dir.isDirectory()) {
                dir.mkdirs();
            }
        }
    }

    /** The pack's answer for a system WebView request, or null to load it from the network. */
    public WebResourceResponse interceptRequest(WebResourceRequest request) {
        // The request is passed on unchanged; a null request gives null.
        return WebOfflineHelper.INSTANCE.interceptRequest(request);
    }

    /** The pack's answer for an X5 WebView request, or null to load it from the network. */
    public com.tencent.smtt.export.external.interfaces.WebResourceResponse interceptX5Request(
            com.tencent.smtt.export.external.interfaces.WebResourceRequest request) {
        // Same lookup as the system path, answered with the X5 response type.
        return WebOfflineHelper.INSTANCE.interceptX5Request(request);
    }
}
