/*
 * Extends WebviewBuilder with alias fields and callback setters and folds the aliases into the
 * base fields just before the base applyTo runs. Every setter returns this as WebViewBuilder, so
 * chains keep the subclass methods. After the base settings are applied, it can also enable pinch
 * zoom and request a screen orientation from the hosting Activity.
 */
package webcore;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

import webcallback.ChromeCallback;
import webcallback.FileChooserCallback;
import webcallback.InterceptCallback;
import webcallback.UrlLoadingCallback;
import x5client.X5ChromeCallback;
import x5client.X5FileChooserCallback;
import x5client.X5InterceptCallback;
import x5client.X5UrlLoadingCallback;

/**
 * The web view builder of the embedded web tabs (and the map screen), which name some settings
 * and setters their own way. Each one means the same as a WebviewBuilder one and is carried over
 * to it when a web view takes the builder: initializerEnabled/sandboxEnabled = initEnabled,
 * localAssetUrl = localAsset, showLoading = showProgressBar, key = cacheKey,
 * webviewType = webViewFlag, posterConfig = shareConfig, extraHeaders join headers. Besides,
 * supportZoom turns pinch zoom on and orientation (>= 0) is asked of the screen.
 */
public class WebViewBuilder extends WebviewBuilder {

    public boolean initializerEnabled;
    /** The share poster settings of the page; carried for the bridge, the view does not read it. */
    public Object shareConfig;
    /** The screen orientation the page wants (ActivityInfo.SCREEN_ORIENTATION_*), -1 for none. */
    public int orientation = -1;
    public boolean supportZoom;

    public boolean localAssetUrl;
    public Map<String, String> extraHeaders;
    public Object posterConfig;
    public String key;
    public int webviewType;
    /** The map screen keeps its page alive; carried for the screen, the view does not read it. */
    public boolean keepAlive;
    public boolean showLoading;
    public boolean sandboxEnabled;

    /**
     * Overridden only to narrow the return type for chaining; the base stores the interface by
     * name until applyTo.
     */
    @Override
    public WebViewBuilder addJavascriptInterface(Object jsInterface, String name) {
        super.addJavascriptInterface(jsInterface, name);
        return this;
    }

    @Override
    public WebViewBuilder setOnScrollChangedListener(OnScrollChangedListener listener) {
        super.setOnScrollChangedListener(listener);
        return this;
    }

    /**
     * These setters store through the base setters, so a later call to the base setter replaces
     * the value set here.
     */
    public WebViewBuilder setFileChooserCallback(FileChooserCallback callback) {
        setFileChooser(callback);
        return this;
    }

    public WebViewBuilder setChromeCallback(ChromeCallback callback) {
        setChromeClient(callback);
        return this;
    }

    public WebViewBuilder setInterceptCallback(InterceptCallback callback) {
        setResourceInterceptor(callback);
        return this;
    }

    public WebViewBuilder setUrlLoadingCallback(UrlLoadingCallback callback) {
        setViewClient(callback);
        return this;
    }

    @Override
    public WebViewBuilder setX5FileChooserCallback(X5FileChooserCallback callback) {
        super.setX5FileChooserCallback(callback);
        return this;
    }

    public WebViewBuilder setX5ChromeCallback(X5ChromeCallback callback) {
        setX5ChromeClient(callback);
        return this;
    }

    public WebViewBuilder setX5InterceptCallback(X5InterceptCallback callback) {
        setX5ResourceInterceptor(callback);
        return this;
    }

    public WebViewBuilder setX5UrlLoadingCallback(X5UrlLoadingCallback callback) {
        setX5ViewClient(callback);
        return this;
    }

    /**
     * Returns a new map on each call: the base headers with extraHeaders laid over them, so a
     * shared key takes the extraHeaders value. For example, base {A:1} with extra {A:2,B:3} gives
     * {A:2,B:3}. Editing the result changes neither source.
     */
    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> all = new HashMap<>(super.getHeaders());
        if (extraHeaders != null) {
            all.putAll(extraHeaders);
        }
        return all;
    }

    @Override
    public void applyTo(WebView webView) {
        // carryOver must run before super.applyTo, because the base reads localAsset and, through
        // the bridge tag, cacheKey while it applies.
        carryOver();
        super.applyTo(webView);
        // Zoom is only ever switched on here; with supportZoom false the engine's settings are
        // left as they are. The display controls are hidden so pinch works without on-screen
        // buttons.
        if (supportZoom) {
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setDisplayZoomControls(false);
        }
        askOrientation(webView.getContext());
    }

    @Override
    public void applyTo(com.tencent.smtt.sdk.WebView webView) {
        carryOver();
        super.applyTo(webView);
        if (supportZoom) {
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setDisplayZoomControls(false);
        }
        askOrientation(webView.getContext());
    }

    private void carryOver() {
        // Booleans are ORed, so either name can turn a flag on but neither can turn it off.
        initEnabled = initEnabled || initializerEnabled || sandboxEnabled;
        localAsset = localAsset || localAssetUrl;
        showProgressBar = showProgressBar || showLoading;
        // An alias only fills a target that is still empty: cacheKey when null or empty,
        // webViewFlag when 0, shareConfig when null. For example, cacheKey "a" with key "b" keeps
        // "a".
        if (TextUtils.isEmpty(cacheKey)) {
            cacheKey = key;
        }
        if (webViewFlag == 0) {
            webViewFlag = webviewType;
        }
        if (shareConfig == null) {
            shareConfig = posterConfig;
        }
    }

    private void askOrientation(Context context) {
        // A negative orientation such as the default -1 skips the request, and so does a context
        // that is not itself an Activity, such as a wrapper around one.
        if (orientation >= 0 && context instanceof Activity) {
            ((Activity) context).setRequestedOrientation(orientation);
        }
    }
}
