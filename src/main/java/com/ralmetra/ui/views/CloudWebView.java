/*
 * A WebView built on JsBridgeWebView that configures itself in each constructor. It enables
 * JavaScript, installs a CloudObject as the default bridge handler and turns off caching and zoom,
 * and it routes downloads to WebDownloadListener. File choosing, progress, title and action-mode
 * calls are handed to JniLib1628582523. setActionMode clears the text-selection menu unless
 * CloudObject.isCopy is "1".
 */
package com.ralmetra.ui.views;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.MenuItem;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.bangcle.andJni.JniLib1628582523;
import com.ralmetra.web.bridge.view.JsBridgeWebView;
import com.ralmetra.web.download.WebDownloadListener;
import com.ralmetra.ui.h5.js.CloudObject;

public class CloudWebView extends JsBridgeWebView implements MenuItem.OnMenuItemClickListener {
    private static final String CACHE_DIR = "/webcache";
    long lastClickTime=0;
    private String TAG =CloudWebView.class.getSimpleName();

    private Context context;

    // file chooser and page callbacks are implemented in native code
    WebChromeClient chromeClient = new WebChromeClient() {

        // Overloads with no @Override match hidden WebChromeClient methods that older WebView
        // versions call by name; they pass the callback and accept type on.
        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            JniLib1628582523.cV(this, uploadMsg, acceptType, 222);
        }

        public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
            JniLib1628582523.cV(this, uploadFile, acceptType, capture, 223);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                WebChromeClient.FileChooserParams fileChooserParams) {
            // Its return value tells the WebView whether the chooser will answer through
            // filePathCallback.
            return JniLib1628582523.cZ(this, webView, filePathCallback, fileChooserParams, 226);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            JniLib1628582523.cV(this, view, newProgress, 224);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            JniLib1628582523.cV(this, view, title, 225);
        }
    };

    public CloudWebView(Context context) {
        super(context);
        this.context = context;
        // Field initializers, chromeClient included, have run by this point, and context is
        // assigned first because initSettings passes it to CloudObject and uses it for the cache
        // path.
        this.initSettings();
    }

    public CloudWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.initSettings();
    }

    public CloudWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.initSettings();
    }

    public void initSettings() {
        WebSettings settings = this.getSettings();
        // Compatibility mode lets an HTTPS page load some HTTP content, such as images, instead of
        // blocking all of it.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        settings.setJavaScriptEnabled(true);
        this.setDefaultHandler(new CloudObject(this.context, this));
        settings.setPluginState(WebSettings.PluginState.ON);
        // Appends "/ccbcsdk" to the WebView's default agent, so pages see the normal browser
        // string with this suffix.
        settings.setUserAgentString(settings.getUserAgentString() + "/ccbcsdk");
        settings.setUseWideViewPort(true); //自适应内容大小
        settings.setLoadWithOverviewMode(true); //自适应内容大小
        // Zoom is disabled and built-in controls are off, so setDisplayZoomControls(true) two
        // lines down has no visible effect; setTextZoom(100) keeps text at its default size.
        settings.setSupportZoom(false); //缩放
        settings.setBuiltInZoomControls(false); //缩放
        settings.setDisplayZoomControls(true); //缩放
        settings.setTextZoom(100); //缩放
        settings.setAllowFileAccess(true);// 设置可以访问文件
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);// 支持自动加载图片
        settings.setDefaultTextEncodingName("UTF-8"); //默认编码

        // The value 2 is WebSettings.LOAD_NO_CACHE, so pages always come from the network even
        // though DOM storage, databases and the app cache are switched on.
        settings.setCacheMode(2);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAppCacheEnabled(true);
        // The app cache goes under the app's files directory, as "<files dir>/webcache".
        String cachePath = this.context.getFilesDir().getAbsolutePath() + CACHE_DIR;
        settings.setAppCachePath(cachePath);

        this.setDownloadListener(new WebDownloadListener(this.context));

        // The chrome client is set last, after all settings are in place.
        this.setWebChromeClient(chromeClient);
    }

    public void handleMenuClick() {
        JniLib1628582523.cV(this, 227);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        handleMenuClick();
        return true;
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback) {
        return (ActionMode) JniLib1628582523.cL(this, callback, 228);
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback, int type) {
        return (ActionMode) JniLib1628582523.cL(this, callback, type, 229);
    }

    private ActionMode actionMode;

    /**
     * A null mode is returned unchanged and not stored; a non-null mode is stored and returned,
     * with its menu cleared when CloudObject.isCopy is anything other than "1".
     */
    public ActionMode setActionMode(ActionMode action) {
        if (action != null) {
            // the copy menu is only kept when copying is allowed
            if (!CloudObject.isCopy.equals("1")) {
                action.getMenu().clear();
            }

            this.actionMode = action;
        }

        return action;
    }

    /**
     * Public slot for a pending file-chooser callback; none of the Java code here assigns it.
     */
    public ValueCallback<Uri[]> fileChooserCallback;

}
