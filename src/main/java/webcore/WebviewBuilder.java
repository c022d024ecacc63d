/*
 * Collects web view configuration from a screen and later applies it to a system WebView or an X5
 * WebView through the matching applyTo overload. Setters only store values and nothing touches a
 * view until applyTo, so settings must be in place before that call. Each engine has its own
 * callback slots, filled directly or through adapters that wrap the sys/x5 client interfaces.
 * applyTo installs one WebViewClient and one WebChromeClient, which forward each event to the
 * stored slot or fall back to a default. The scroll listener, the JS interfaces and the settings
 * fields are shared by both engines.
 */
package webcore;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;

import cn.telvozo.quadalio.js.WebAppInterface;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import sysclient.SystemChromeClient;
import sysclient.SystemFileChooserCallback;
import sysclient.SystemRequestInterceptor;
import sysclient.SystemUrlLoadingClient;
import systemwebclient.ChromeClient;
import systemwebclient.FileChooser;
import systemwebclient.ResourceInterceptor;
import systemwebclient.ViewClient;
import x5client.X5ChromeClient;
import x5client.X5FileChooserCallback;
import x5client.X5RequestInterceptor;
import x5client.X5UrlLoadingClient;
import x5webclient.X5FileChooser;
import x5webclient.X5ResourceInterceptor;
import x5webclient.X5ViewClient;

/**
 * What a screen wants from its web view: settings, JS interfaces and the callbacks for page
 * events, for the system and the X5 engine. The screens name some settings and setters
 * differently (debug/debugMode, tag/cacheKey, addJsInterface/addJavascriptInterface, ...); each
 * pair means the same thing. A web view hands itself to applyTo() to take all of it.
 */
public class WebviewBuilder {
    /**
     * Either debug flag alone enables web contents debugging; isDebug ORs them, and only the
     * system-engine applyTo reads it.
     */
    public boolean debugMode;
    public boolean debug;
    /**
     * Null or empty keeps the engine's default user agent.
     */
    public String userAgent;
    /**
     * May stay null, in which case getHeaders returns an empty map; applyTo itself does not use
     * it.
     */
    public Map<String, String> headers;
    /**
     * Preferred over cacheKey when non-empty; getPageTag chooses between them, and its result also
     * tags the JS bridge.
     */
    public String tag;
    public String cacheKey;
    /** Scroll position to return to once the first page has loaded. */
    public int scrollY;
    /** The page is one of the app's local assets (file access on). */
    public boolean localAsset;
    /** The screen shows a progress bar, fed from onProgressChanged. */
    public boolean showProgressBar;
    /**
     * True selects LOAD_DEFAULT and false selects LOAD_NO_CACHE, in both engines.
     */
    public boolean enableCache = true;
    /** Whether the X5 engine was set up; carried for the screen, the view does not read it. */
    public boolean x5Enabled;
    /**
     * Not read by this class; WebViewBuilder ORs its own flags into it.
     */
    public boolean initEnabled;
    /**
     * Text zoom percentage, applied only when positive. For example, 120 enlarges text to 120%,
     * while 0 leaves the engine default untouched.
     */
    public int textZoom;
    /** A screen-specific flag carried with the page; the view does not read it. */
    public int webViewFlag;
    /**
     * Both are on by default; setting either to false switches that feature off in the settings at
     * applyTo.
     */
    public boolean javaScriptEnabled = true;
    public boolean domStorageEnabled = true;

    /**
     * Keyed by the JavaScript name. Re-adding a name replaces its object but keeps the first
     * insertion position, and applyTo adds the interfaces in that order.
     */
    private final Map<String, Object> jsInterfaces = new LinkedHashMap<>();
    /**
     * One listener slot shared by both engines; setOnScrollChangedListener and setScrollListener
     * overwrite each other, and the last call wins.
     */
    private OnScrollChangedListener scrollListener;

    /**
     * A null slot makes applyTo use its fallback for that event: no handling, or a cancel or
     * denial for SSL errors and permissions.
     */
    private FileChooser fileChooser;
    private ChromeClient chromeClient;
    private ViewClient viewClient;
    private ResourceInterceptor resourceInterceptor;
    /**
     * Set only by setSystemRequestInterceptor; without it the view's download listener is left
     * untouched.
     */
    private android.webkit.DownloadListener downloadListener;

    /**
     * The X5 slots mirror the system ones and only the X5 applyTo reads them.
     */
    private X5FileChooserCallback x5FileChooser;
    private X5ChromeClient x5ChromeClient;
    private X5ViewClient x5ViewClient;
    private X5ResourceInterceptor x5ResourceInterceptor;
    private com.tencent.smtt.sdk.DownloadListener x5DownloadListener;

    /**
     * Nothing reaches a view until applyTo; adding the same name twice keeps only the later
     * object.
     */
    public WebviewBuilder addJsInterface(Object jsInterface, String name) {
        jsInterfaces.put(name, jsInterface);
        return this;
    }

    public WebviewBuilder addJavascriptInterface(Object jsInterface, String name) {
        return addJsInterface(jsInterface, name);
    }

    public WebviewBuilder setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.scrollListener = listener;
        return this;
    }

    /**
     * Adapts a ScrollListener by forwarding all four coordinates unchanged. Null clears the slot,
     * which also removes a listener set with setOnScrollChangedListener.
     */
    public WebviewBuilder setScrollListener(final ScrollListener listener) {
        this.scrollListener = listener == null ? null : new OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                listener.onScrollChanged(l, t, oldl, oldt);
            }
        };
        return this;
    }

    // ---- system WebView callbacks ----

    public WebviewBuilder setFileChooser(FileChooser chooser) {
        this.fileChooser = chooser;
        return this;
    }

    /**
     * Wraps the callback so it fits the FileChooser slot, replacing any chooser set before; null
     * clears the slot.
     */
    public WebviewBuilder setSystemFileChooserCallback(final SystemFileChooserCallback callback) {
        this.fileChooser = callback == null ? null : new FileChooser() {
            @Override
            public boolean onShowFileChooser(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams params) {
                return callback.onShowFileChooser(filePathCallback, params);
            }
        };
        return this;
    }

    public WebviewBuilder setChromeClient(ChromeClient client) {
        this.chromeClient = client;
        return this;
    }

    /**
     * The adapter forwards only the eight events it overrides. onReceivedTitle and
     * onGeolocationPermissionsShowPrompt are not overridden, so when applyTo calls them they run
     * ChromeClient's own versions and never reach client.
     */
    public WebviewBuilder setSystemChromeClient(final SystemChromeClient client) {
        this.chromeClient = client == null ? null : new ChromeClient() {
            @Override
            public void onProgressChanged(int newProgress) {
                client.onProgressChanged(newProgress);
            }

            @Override
            public void onPageStarted(String url, Bitmap favicon) {
                client.onPageStarted(url, favicon);
            }

            @Override
            public void onPageFinished(String url) {
                client.onPageFinished(url);
            }

            @Override
            public void onJsAlert(String url, String message, JsResult result) {
                client.onJsAlert(url, message, result);
            }

            @Override
            public void onReceivedSslError(SslErrorHandler handler, SslError error) {
                client.onReceivedSslError(handler, error);
            }

            @Override
            public void onPermissionRequest(PermissionRequest request) {
                client.onPermissionRequest(request);
            }

            @Override
            public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
                client.onShowCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                client.onHideCustomView();
            }
        };
        return this;
    }

    public WebviewBuilder setViewClient(ViewClient client) {
        this.viewClient = client;
        return this;
    }

    /**
     * Both shouldOverrideUrlLoading overloads are forwarded, so the client decides for the String
     * form and the request form alike.
     */
    public WebviewBuilder setSystemUrlLoadingClient(final SystemUrlLoadingClient client) {
        this.viewClient = client == null ? null : new ViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                return client.shouldOverrideUrlLoading(webView, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                return client.shouldOverrideUrlLoading(webView, request);
            }
        };
        return this;
    }

    public WebviewBuilder setResourceInterceptor(ResourceInterceptor interceptor) {
        this.resourceInterceptor = interceptor;
        return this;
    }

    /**
     * Fills two slots from one object: request interception and downloads. Null clears both; a
     * later setResourceInterceptor replaces only the interceptor and leaves this download listener
     * in place.
     */
    public WebviewBuilder setSystemRequestInterceptor(final SystemRequestInterceptor interceptor) {
        if (interceptor == null) {
            this.resourceInterceptor = null;
            this.downloadListener = null;
            return this;
        }
        this.resourceInterceptor = new ResourceInterceptor() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
                return interceptor.shouldInterceptRequest(webView, request);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
                return interceptor.shouldInterceptRequest(webView, url);
            }
        };
        this.downloadListener = new android.webkit.DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                        long contentLength) {
                interceptor.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
            }
        };
        return this;
    }

    // ---- X5 WebView callbacks ----

    public WebviewBuilder setX5FileChooserCallback(X5FileChooserCallback callback) {
        // Stores the callback as it is, unlike setX5FileChooser, which wraps an X5FileChooser into
        // this type.
        this.x5FileChooser = callback;
        return this;
    }

    public WebviewBuilder setX5FileChooser(final X5FileChooser chooser) {
        this.x5FileChooser = chooser == null ? null : new X5FileChooserCallback() {
            @Override
            public boolean onShowFileChooser(com.tencent.smtt.sdk.ValueCallback<Uri[]> filePathCallback,
                                             com.tencent.smtt.sdk.WebChromeClient.FileChooserParams params) {
                return chooser.onShowFileChooser(filePathCallback, params);
            }
        };
        return this;
    }

    public WebviewBuilder setX5ChromeClient(X5ChromeClient client) {
        this.x5ChromeClient = client;
        return this;
    }

    public WebviewBuilder setX5ViewClient(X5ViewClient client) {
        this.x5ViewClient = client;
        return this;
    }

    /**
     * Same adapter as the system URL client: both overloads are forwarded to the X5 client, and
     * null clears the slot.
     */
    public WebviewBuilder setX5UrlLoadingClient(final X5UrlLoadingClient client) {
        this.x5ViewClient = client == null ? null : new X5ViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView webView, String url) {
                return client.shouldOverrideUrlLoading(webView, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView webView,
                                                    com.tencent.smtt.export.external.interfaces.WebResourceRequest request) {
                return client.shouldOverrideUrlLoading(webView, request);
            }
        };
        return this;
    }

    public WebviewBuilder setX5ResourceInterceptor(X5ResourceInterceptor interceptor) {
        this.x5ResourceInterceptor = interceptor;
        return this;
    }

    /**
     * Like the system version, fills the X5 interceptor and download slots together and clears
     * both on null.
     */
    public WebviewBuilder setX5RequestInterceptor(final X5RequestInterceptor interceptor) {
        if (interceptor == null) {
            this.x5ResourceInterceptor = null;
            this.x5DownloadListener = null;
            return this;
        }
        this.x5ResourceInterceptor = new X5ResourceInterceptor() {
            @Override
            public com.tencent.smtt.export.external.interfaces.WebResourceResponse shouldInterceptRequest(
                    com.tencent.smtt.sdk.WebView webView, com.tencent.smtt.export.external.interfaces.WebResourceRequest request) {
                return interceptor.shouldInterceptRequest(webView, request);
            }

            @Override
            public com.tencent.smtt.export.external.interfaces.WebResourceResponse shouldInterceptRequest(
                    com.tencent.smtt.sdk.WebView webView, String url) {
                return interceptor.shouldInterceptRequest(webView, url);
            }
        };
        this.x5DownloadListener = new com.tencent.smtt.sdk.DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                        long contentLength) {
                interceptor.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
            }
        };
        return this;
    }

    /** Headers to send with every page load; never null. */
    public Map<String, String> getHeaders() {
        // When headers is set the field itself is returned, so editing the result edits headers.
        // When it is null a fresh empty map is returned each time, and edits to it are lost.
        return headers == null ? new HashMap<String, String>() : headers;
    }

    /** The page's tag: tag, or cacheKey when a screen sets that instead. */
    public String getPageTag() {
        // A null or empty tag falls back to cacheKey, which may itself be null. For example, tag
        // "" with cacheKey "news" gives "news".
        return !TextUtils.isEmpty(tag) ? tag : cacheKey;
    }

    // The app's bridge carries the page tag on the events it causes.
    private void tagBridge(Object jsInterface) {
        // Runs during applyTo, so the tag must be set before that call; this class does not pass
        // on later changes to tag or cacheKey. Other interface objects are added without a tag.
        if (jsInterface instanceof WebAppInterface) {
            ((WebAppInterface) jsInterface).setTag(getPageTag());
        }
    }

    public boolean isDebug() {
        return debug || debugMode;
    }

    // ---- applying to a view ----

    /** Applies settings, JS interfaces and callbacks to a system WebView. */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public void applyTo(final WebView webView) {
        // Settings come first, then JS interfaces and listeners, then the two clients. Every
        // boolean setting is written explicitly, so a false field turns that feature off rather
        // than leaving it as it was.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(javaScriptEnabled);
        settings.setDomStorageEnabled(domStorageEnabled);
        settings.setCacheMode(enableCache ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_NO_CACHE);
        // File access follows localAsset alone, so it is switched off for any page not marked as a
        // local asset.
        settings.setAllowFileAccess(localAsset);
        if (textZoom > 0) {
            settings.setTextZoom(textZoom);
        }
        if (!TextUtils.isEmpty(userAgent)) {
            settings.setUserAgentString(userAgent);
        }
        // In Android this switch is static and process-wide, and nothing here turns it back off,
        // so one debug screen leaves debugging on for every later WebView.
        if (isDebug()) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        for (Map.Entry<String, Object> entry : jsInterfaces.entrySet()) {
            tagBridge(entry.getValue());
            // Each object is tagged just before it is exposed under its name, in insertion order.
            webView.addJavascriptInterface(entry.getValue(), entry.getKey());
        }
        if (scrollListener != null) {
            // Replaces any scroll listener already on the view and reports the view's own scroll x
            // and y.
            webView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int x, int y, int oldX, int oldY) {
                    scrollListener.onScrollChanged(x, y, oldX, oldY);
                }
            });
        }
        // Installed only when an interceptor supplied a listener; otherwise a listener set on the
        // view earlier stays.
        if (downloadListener != null) {
            webView.setDownloadListener(downloadListener);
        }
        // Installs a new client on each call, replacing whatever the view had. The slots and
        // scrollY are read when an event fires, so a slot changed after applyTo still takes
        // effect, while the settings above do not.
        webView.setWebViewClient(new WebViewClient() {
            // Belongs to this client instance, so the saved scroll is restored at most once per
            // applyTo, on the first finished page with scrollY above 0.
            private boolean scrollRestored;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // With no view client this returns false, so the WebView loads the URL itself.
                return viewClient != null && viewClient.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return viewClient != null && viewClient.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The base method runs first; the chrome slot also receives page start and finish,
                // which the system reports through WebViewClient.
                super.onPageStarted(view, url, favicon);
                if (chromeClient != null) {
                    chromeClient.onPageStarted(url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // For example, with scrollY 800 the first finished load scrolls to (0, 800) before
                // the chrome slot hears of it, and later loads keep their own position. A scrollY
                // of 0 or less never scrolls.
                if (!scrollRestored && scrollY > 0) {
                    scrollRestored = true;
                    view.scrollTo(0, scrollY);
                }
                if (chromeClient != null) {
                    chromeClient.onPageFinished(url);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Without a chrome slot the error cancels the load; with one, the slot itself must
                // call proceed or cancel on the handler.
                if (chromeClient != null) {
                    chromeClient.onReceivedSslError(handler, error);
                } else {
                    handler.cancel();
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // A null response lets the WebView fetch the resource normally.
                return resourceInterceptor != null ? resourceInterceptor.shouldInterceptRequest(view, request) : null;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return resourceInterceptor != null ? resourceInterceptor.shouldInterceptRequest(view, url) : null;
            }
        });
        // Likewise replaces the view's chrome client, and each event reaches the slot only while a
        // slot is set.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (chromeClient != null) {
                    chromeClient.onProgressChanged(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (chromeClient != null) {
                    chromeClient.onReceivedTitle(title);
                }
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Without a slot the default dialog is used. With one, returning true tells the
                // WebView that the slot handles the alert, so the slot must confirm or cancel
                // result.
                if (chromeClient == null) {
                    return super.onJsAlert(view, url, message, result);
                }
                chromeClient.onJsAlert(url, message, result);
                return true;
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                if (chromeClient != null) {
                    chromeClient.onGeolocationPermissionsShowPrompt(origin, callback);
                } else {
                    // Denies the origin, and the two false arguments also keep the choice from
                    // being retained.
                    callback.invoke(origin, false, false);
                }
            }

            @Override
            public void onPermissionRequest(PermissionRequest request) {
                if (chromeClient != null) {
                    chromeClient.onPermissionRequest(request);
                } else {
                    // Without a slot every permission request is denied.
                    request.deny();
                }
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // Without a slot, fullscreen content such as video is not shown.
                if (chromeClient != null) {
                    chromeClient.onShowCustomView(view, callback);
                }
            }

            @Override
            public void onHideCustomView() {
                if (chromeClient != null) {
                    chromeClient.onHideCustomView();
                }
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // False without a chooser tells the WebView the request was not handled; a chooser
                // that returns true must later deliver a value to filePathCallback.
                return fileChooser != null && fileChooser.onShowFileChooser(filePathCallback, fileChooserParams);
            }
        });
    }

    /** Applies settings, JS interfaces and callbacks to an X5 WebView. */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public void applyTo(final com.tencent.smtt.sdk.WebView webView) {
        // Mirrors the system applyTo with the X5 types and slots, with two differences: the
        // debugging switch is not set, and the scroll listener goes on the inner view from
        // getView.
        com.tencent.smtt.sdk.WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(javaScriptEnabled);
        settings.setDomStorageEnabled(domStorageEnabled);
        settings.setCacheMode(enableCache ? com.tencent.smtt.sdk.WebSettings.LOAD_DEFAULT
                : com.tencent.smtt.sdk.WebSettings.LOAD_NO_CACHE);
        settings.setAllowFileAccess(localAsset);
        if (textZoom > 0) {
            settings.setTextZoom(textZoom);
        }
        if (!TextUtils.isEmpty(userAgent)) {
            settings.setUserAgentString(userAgent);
        }
        for (Map.Entry<String, Object> entry : jsInterfaces.entrySet()) {
            tagBridge(entry.getValue());
            webView.addJavascriptInterface(entry.getValue(), entry.getKey());
        }
        View inner = webView.getView();
        // getView may return null, and then no scroll events are reported for this view.
        if (scrollListener != null && inner != null) {
            inner.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int x, int y, int oldX, int oldY) {
                    scrollListener.onScrollChanged(x, y, oldX, oldY);
                }
            });
        }
        if (x5DownloadListener != null) {
            webView.setDownloadListener(x5DownloadListener);
        }
        webView.setWebViewClient(new com.tencent.smtt.sdk.WebViewClient() {
            // As in the system client: one restore per applyTo, on the first finished page with a
            // positive scrollY.
            private boolean scrollRestored;

            @Override
            public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView view, String url) {
                return x5ViewClient != null && x5ViewClient.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView view,
                                                    com.tencent.smtt.export.external.interfaces.WebResourceRequest request) {
                return x5ViewClient != null && x5ViewClient.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageStarted(com.tencent.smtt.sdk.WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (x5ChromeClient != null) {
                    x5ChromeClient.onPageStarted(url, favicon);
                }
            }

            @Override
            public void onPageFinished(com.tencent.smtt.sdk.WebView view, String url) {
                super.onPageFinished(view, url);
                if (!scrollRestored && scrollY > 0) {
                    scrollRestored = true;
                    view.scrollTo(0, scrollY);
                }
                if (x5ChromeClient != null) {
                    x5ChromeClient.onPageFinished(url);
                }
            }

            @Override
            public void onReceivedSslError(com.tencent.smtt.sdk.WebView view,
                                           com.tencent.smtt.export.external.interfaces.SslErrorHandler handler,
                                           com.tencent.smtt.export.external.interfaces.SslError error) {
                // Same rule as the system client: cancel without a slot, otherwise the slot must
                // answer the handler.
                if (x5ChromeClient != null) {
                    x5ChromeClient.onReceivedSslError(handler, error);
                } else {
                    handler.cancel();
                }
            }

            @Override
            public com.tencent.smtt.export.external.interfaces.WebResourceResponse shouldInterceptRequest(
                    com.tencent.smtt.sdk.WebView view, com.tencent.smtt.export.external.interfaces.WebResourceRequest request) {
                return x5ResourceInterceptor != null ? x5ResourceInterceptor.shouldInterceptRequest(view, request) : null;
            }

            @Override
            public com.tencent.smtt.export.external.interfaces.WebResourceResponse shouldInterceptRequest(
                    com.tencent.smtt.sdk.WebView view, String url) {
                return x5ResourceInterceptor != null ? x5ResourceInterceptor.shouldInterceptRequest(view, url) : null;
            }
        });
        webView.setWebChromeClient(new com.tencent.smtt.sdk.WebChromeClient() {
            @Override
            public void onProgressChanged(com.tencent.smtt.sdk.WebView view, int newProgress) {
                if (x5ChromeClient != null) {
                    x5ChromeClient.onProgressChanged(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(com.tencent.smtt.sdk.WebView view, String title) {
                if (x5ChromeClient != null) {
                    x5ChromeClient.onReceivedTitle(title);
                }
            }

            @Override
            public boolean onJsAlert(com.tencent.smtt.sdk.WebView view, String url, String message,
                                     com.tencent.smtt.export.external.interfaces.JsResult result) {
                // Same contract as the system alert: returning true means the X5 slot answers
                // result.
                if (x5ChromeClient == null) {
                    return super.onJsAlert(view, url, message, result);
                }
                x5ChromeClient.onJsAlert(url, message, result);
                return true;
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
                if (x5ChromeClient != null) {
                    x5ChromeClient.onGeolocationPermissionsShowPrompt(origin, callback);
                } else {
                    // With no X5 slot the origin is denied and the choice is not remembered.
                    callback.invoke(origin, false, false);
                }
            }

            @Override
            public void onPermissionRequest(com.tencent.smtt.export.external.interfaces.PermissionRequest request) {
                if (x5ChromeClient != null) {
                    x5ChromeClient.onPermissionRequest(request);
                } else {
                    // Without an X5 slot every permission request is denied.
                    request.deny();
                }
            }

            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
                if (x5ChromeClient != null) {
                    x5ChromeClient.onShowCustomView(view, callback);
                }
            }

            @Override
            public void onHideCustomView() {
                if (x5ChromeClient != null) {
                    x5ChromeClient.onHideCustomView();
                }
            }

            @Override
            public boolean onShowFileChooser(com.tencent.smtt.sdk.WebView view,
                                             com.tencent.smtt.sdk.ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // False without an X5 chooser, which leaves the request unhandled.
                return x5FileChooser != null && x5FileChooser.onShowFileChooser(filePathCallback, fileChooserParams);
            }
        });
    }
}
