/*
 * setDefaultHandler installs a Bridge under two JS names. Each postMessage hands its data to that
 * handler, and the answer goes back on the view's thread as a responseId and responseData message.
 * callHandler goes the other way: it wraps a handler name and data, runs it in the page, and
 * passes the page's evaluation value to the callback. The page id is only stored and returned.
 */
package com.ralmetra.web.bridge.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.ralmetra.bridge.handler.callback.ResultCallback;

/**
 * A WebView with a JS bridge: the page calls in through the "invoke" and "send" interfaces
 * (postMessage(data, callbackId)), the default handler answers, and the container calls the page's
 * handlers by name (callHandler). The page is known by its page id.
 */
public class JsBridgeWebView extends WebView {

    /** Handles a message from the page; answers through the callback. */
    public interface BridgeHandler {
        void handle(String data, ResultCallback callback);
    }

    private BridgeHandler defaultHandler;
    private String pageId;

    public JsBridgeWebView(Context context) {
        super(context);
    }

    public JsBridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JsBridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
        // Interfaces added with addJavascriptInterface become visible to the page only from its
        // next load.
        addJavascriptInterface(new Bridge(), "invoke");
        addJavascriptInterface(new Bridge(), "send");
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getPageId() {
        return pageId;
    }

    public void evaluateJs(String script) {
        evaluateJavascript(script, null);
    }

    public void removeJsInterface(String name) {
        removeJavascriptInterface(name);
    }

    /**
     * Calls the page's handler with the data; its answer goes to the callback. Callers on other
     * threads are fine: the call runs on the view's thread.
     */
    public void callHandler(String handlerName, String data, final ResultCallback callback) {
        // JSONObject(true) keeps insertion order, so handlerName is written before data.
        final JSONObject message = new JSONObject(true);
        message.put("handlerName", handlerName);
        message.put("data", data);
        // evaluateJavascript must run on the view's thread, hence post. The callback receives the
        // script's value as JSON text, "null" when the page returns nothing.
        post(() -> evaluateJavascript("WebViewJavascriptBridge._handleMessageFromNative(" + message.toJSONString() + ")",
                value -> callback.onResult(value)));
    }

    /** The page's way in: a message and the id of the page's function that takes the answer. */
    final class Bridge {
        /**
         * JavascriptInterface methods run on a WebView background thread, so the handler is called
         * off the main thread.
         */
        @JavascriptInterface
        public void postMessage(String data, final String callbackId) {
            // With no handler set, the message is dropped and the page's callback never fires.
            if (defaultHandler == null) {
                return;
            }
            // The handler may answer from any thread; post moves the evaluation onto the view's
            // thread.
            defaultHandler.handle(data, result -> post(() -> {
                JSONObject answer = new JSONObject(true);
                answer.put("responseId", callbackId);
                answer.put("responseData", result);
                evaluateJs("WebViewJavascriptBridge._handleMessageFromNative(" + answer.toJSONString() + ")");
            }));
        }
    }
}
