/*
 * Turns WebView prompts into a bridge from page JavaScript to Java. For allowed URLs, the prompt
 * message goes to SystemJsWapCallJava and its return value comes back as the prompt result. The
 * bridge's preload script is injected once per load, after progress passes 25.
 */
package cn.telvozo.quadalio.js.system;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.wangjing.utilslibrary.LogUtils;

public class SystemInjectedWapChromeClient extends WebChromeClient {
    private final String TAG = "SystemInjectedWapChromeClient";
    private boolean mIsInjectedJS;
    private SystemJsWapCallJava mJsWapCallJava;

    public SystemInjectedWapChromeClient(String jsRisk, Class cls){
        mJsWapCallJava = new SystemJsWapCallJava(jsRisk, cls);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result){
        // Alerts are confirmed at once, so no dialog appears and the page continues.
        result.confirm();
        return true;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message,String defaultValue, JsPromptResult result){
        if (!SystemCookieUtil.isInWhiteList(url)) {
            LogUtils.e(TAG, "onJsPrompt 当前域名不在白名单中==》" + url);
            result.cancel();
            return true;
        }
        result.confirm(mJsWapCallJava.call(view, message));
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Example: progress 10 clears the flag, 40 injects the script, 80 skips it, and a new load
        // reporting 5 clears the flag again.
        if(newProgress <= 25){
            mIsInjectedJS = false;
        }else if (!mIsInjectedJS){
            view.loadUrl(mJsWapCallJava.getPreloadInterfaceJS());
            mIsInjectedJS = true;
            LogUtils.log(TAG, " inject js interface completely on progress " + newProgress + "  injectjsname:" + mJsWapCallJava.getPreloadInterfaceJS());
        }
        super.onProgressChanged(view, newProgress);
    }
}
