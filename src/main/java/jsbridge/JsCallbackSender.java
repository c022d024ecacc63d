/*
 * Builds JavaScript call strings and runs them in an IWebView, posting each run through the view's
 * post() so it happens on the view's thread. The answer helpers all end in evaluate(). The
 * evaluateJs overloads that take callbacks pick the X5 or system engine at run time and adapt one
 * callback type to the other when only one is given.
 */
package jsbridge;

import com.alibaba.fastjson.JSON;

import webview.IWebView;

/**
 * Runs scripts in a page and answers the page's JS callbacks. A callback answer calls the page's
 * function by name: functionName(state, "data") with the data as a JS string (send, sendResult,
 * sendCallback, sendReply...), or functionName(data) with the data as a JS value (sendRaw,
 * sendNotify). Scripts run on the web view's thread; nothing runs without a view or a name.
 */
public final class JsCallbackSender {

    private JsCallbackSender() {
    }

    // ---- answers to the page ----

    public static void send(IWebView webView, int state, String data, String functionName) {
        if (functionName == null || functionName.length() == 0) {
            return;
        }
        // JSON.toJSONString quotes and escapes the data as a JS string literal: state 1, data ok
        // and function cb give cb(1,"ok");. Null data is sent as an empty string.
        evaluate(webView, functionName + "(" + state + "," + JSON.toJSONString(data == null ? "" : data) + ");");
    }

    public static void sendResult(IWebView webView, int state, String data, String functionName) {
        send(webView, state, data, functionName);
    }

    public static void sendCallback(IWebView webView, int state, String data, String functionName) {
        send(webView, state, data, functionName);
    }

    /** Hands a reply (an object, sent as its JSON text) to the page. */
    public static void sendReply(IWebView webView, int state, Object reply, String functionName) {
        // A String reply is sent as it is. Any other object is first turned into JSON text, which
        // send() then wraps as a JS string, so the page receives text to parse.
        send(webView, state, reply instanceof String ? (String) reply : JSON.toJSONString(reply), functionName);
    }

    public static void sendReplyData(IWebView webView, int state, Object reply, String functionName) {
        sendReply(webView, state, reply, functionName);
    }

    /** Calls the function with the JSON text as a JS value. */
    public static void sendRaw(IWebView webView, String json, String functionName) {
        if (functionName == null || functionName.length() == 0) {
            return;
        }
        // The json is pasted in unquoted, so it must be a valid JS expression; null or empty
        // becomes cb(null);.
        evaluate(webView, functionName + "(" + (json == null || json.length() == 0 ? "null" : json) + ");");
    }

    public static void sendNotify(IWebView webView, String json, String functionName) {
        sendRaw(webView, json, functionName);
    }

    // ---- scripts ----

    public static void evaluate(final IWebView webView, final String script) {
        // A null view, or a null or empty script, is dropped before anything is posted.
        if (webView == null || script == null || script.length() == 0) {
            return;
        }
        // post() defers the call to the view's thread, so the script runs later, not before this
        // method returns.
        webView.getIView().post(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript(script);
            }
        });
    }

    public static void evaluateJs(IWebView webView, String script) {
        evaluate(webView, script);
    }

    public static void runJs(IWebView webView, String script) {
        evaluate(webView, script);
    }

    /** Runs the script; the callback gets its result (only a system web view has one). */
    public static void evaluateJs(IWebView webView, String script, android.webkit.ValueCallback<String> callback) {
        // The callback is passed as the system one; the four-argument overload wraps it for an X5
        // view as well.
        evaluateJs(webView, script, callback, null);
    }

    /**
     * Runs the script and hands its result to the callback of the view's kind: systemCallback for a
     * system web view, x5Callback for an X5 one (either may stand in for the other).
     */
    public static void evaluateJs(final IWebView webView, final String script,
                                  final android.webkit.ValueCallback<String> systemCallback,
                                  final com.tencent.smtt.sdk.ValueCallback<String> x5Callback) {
        // Unlike evaluate(), an empty script is still posted here; only null is dropped.
        if (webView == null || script == null) {
            return;
        }
        webView.getIView().post(new Runnable() {
            @Override
            public void run() {
                // The X5 view is checked first. Its callback is x5Callback, or else systemCallback
                // wrapped in the X5 interface, or null when neither is given.
                if (webView.getX5WebView() != null) {
                    webView.getX5WebView().evaluateJavascript(script, x5Callback != null ? x5Callback
                            : systemCallback == null ? null : new com.tencent.smtt.sdk.ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            systemCallback.onReceiveValue(value);
                        }
                    });
                } else if (webView.getWebView() != null) {
                    // Mirrors the X5 branch: systemCallback, else x5Callback wrapped, else none.
                    webView.getWebView().evaluateJavascript(script, systemCallback != null ? systemCallback
                            : x5Callback == null ? null : new android.webkit.ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            x5Callback.onReceiveValue(value);
                        }
                    });
                } else {
                    // With neither view available the script still runs through IWebView, but no
                    // callback is ever called.
                    webView.evaluateJavascript(script);
                }
            }
        });
    }

    /**
     * evaluateWithCallback and evaluateJsWithCallback make the same call as evaluateJs with the
     * same arguments.
     */
    public static void evaluateWithCallback(IWebView webView, String script, android.webkit.ValueCallback<String> callback) {
        evaluateJs(webView, script, callback, null);
    }

    public static void evaluateWithCallback(IWebView webView, String script, android.webkit.ValueCallback<String> systemCallback,
                                            com.tencent.smtt.sdk.ValueCallback<String> x5Callback) {
        evaluateJs(webView, script, systemCallback, x5Callback);
    }

    public static void evaluateJsWithCallback(IWebView webView, String script, android.webkit.ValueCallback<String> callback) {
        evaluateJs(webView, script, callback, null);
    }

    public static void evaluateJsWithCallback(IWebView webView, String script, android.webkit.ValueCallback<String> systemCallback,
                                              com.tencent.smtt.sdk.ValueCallback<String> x5Callback) {
        evaluateJs(webView, script, systemCallback, x5Callback);
    }
}
