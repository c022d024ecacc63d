/*
 * Holds the SDK's shared static state and exposes static entry points to initialize, prepare, open
 * and launch product pages. loadProductUrl is the one method here whose logic is written in Java.
 * It searches the stored URLInf list for the first entry whose trimmed product and scene ids equal
 * the caller's. It then tags the web view with a page id and loads that URL, or shows an error and
 * finishes the activity. The constructor and the other accessors and entry points hand their
 * arguments to JniLib1628582523, each with its own number.
 */
package com.ralmetra.contact;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import lib.bridge.data.BridgeData;

import com.bangcle.andJni.JniLib1628582523;
import com.ralmetra.api.SDKInitListener;
import com.ralmetra.entity.URLInf;
import com.ralmetra.util.NoticeUtil;
import com.ralmetra.ui.h5.js.JsResultUtil;
import com.ralmetra.ui.views.CloudWebView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SDKStore {

    /**
     * Public and not initialized in this class, so it stays null until something assigns it.
     */
    public static Map mapCache;

    /**
     * loadProductUrl stores each loaded page id as both key and value, so loading the same product
     * and scene again overwrites the entry instead of adding one.
     */
    public static Map pageIds = new HashMap();
    public static Map pageStates = new HashMap();

    /**
     * Read by loadProductUrl. A null list makes it return null with no notice, while an empty list
     * makes it report an error.
     */
    private static List<URLInf> urlList;

    private static SDKInitListener initListener;

    private static Context context;

    private static ValueCallback<Uri[]> filePathCallback;
    private static Intent intent;

    public SDKStore() {
        // Passes the new instance and 69 to JniLib1628582523.cV.
        JniLib1628582523.cV(this, 69);
    }

    /**
     * Looks up the page configured for the product and scene and loads it into the web view.
     * When no page matches, the error is reported and the activity is finished.
     */
    public static String loadProductUrl(Activity activity, String productId, String sceneId, CloudWebView webView) {
        // The null case returns quietly: no notice is shown and the activity stays open, unlike
        // the empty-list and no-match paths below.
        if (urlList == null) {
            return null;
        }

        // The base message is followed by '@' and the code SDK0100004. The branches below may
        // append one more '@'-separated part.
        String errMsg = "\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38,\u8bf7\u60a8\u7a0d\u540e\u91cd\u8bd5@".concat("SDK0100004");

        // A non-empty list is searched. An empty list skips straight to the error with its own
        // hint.
        if (urlList.size() != 0) {
            URLInf matched = null;
            Iterator<URLInf> iterator = urlList.iterator();
            while (iterator.hasNext()) {
                URLInf inf = iterator.next();
                String pdId = inf.getPdId();
                String fcnId = inf.getFcnId();
                // A match needs a non-empty pdId, fcnId and sceneId. The configured ids are trimmed
                // but the caller's are not, so caller ids with spaces never match. The first match
                // wins.
                if (!TextUtils.isEmpty(pdId) && !TextUtils.isEmpty(fcnId) && !TextUtils.isEmpty(sceneId) && pdId.trim().equals(productId)
                        && fcnId.trim().equals(sceneId)) {
                    matched = inf;
                    break;
                }
            }

            if (matched != null) {
                String url = matched.getURL();
                // The page id is plain concatenation: productId "P1" and sceneId "S2" give "P1S2".
                // "P" with "1S2" gives the same id, so such pairs share one pageIds entry.
                String pageId = productId.concat(sceneId);
                // The id is set on the view and recorded in pageIds before loadUrl starts loading
                // the matched URL.
                webView.setPageId(pageId);
                pageIds.put(pageId, pageId);
                webView.loadUrl(url);
                return url;
            }

            // The extra hint is added only when baseUrl does not start with gatewayUrl. Otherwise
            // the user sees just the base message and code.
            if (!SDKConfig.baseUrl.startsWith(SDKConfig.gatewayUrl)) {
                errMsg = errMsg.concat("@\u8bf7\u68c0\u67e5app\u5165\u53c2\u7684\u4ea7\u54c1ID\uff0c\u573a\u666fID\u662f\u5426\u6b63\u786e");
            }
        } else {
            if (!SDKConfig.baseUrl.startsWith(SDKConfig.gatewayUrl)) {
                errMsg = errMsg.concat("@\u4ea7\u54c1\u5217\u8868\u4e3a\u7a7a,\u8bf7\u8054\u7cfb\u5f00\u653e\u5e73\u53f0\u9879\u76ee\u7ec4\u8fdb\u884c\u914d\u7f6e");
            }
        }

        // The error goes through JsResultUtil.buildError with the same code and an empty
        // BridgeData. The activity is then finished, so callers must not keep using it after a
        // null return.
        NoticeUtil.show(activity, JsResultUtil.buildError("SDK0100004", errMsg, new BridgeData()));
        activity.finish();
        return null;
    }

    public static Map getCustomHeaders() {
        // HttpServiceImpl reads this map when it configures a connection to a gateway URL and adds
        // each entry as a request header.
        return (Map) JniLib1628582523.cL(78);
    }

    public static void setCustomHeaders(Map mapParam) {
        JniLib1628582523.cV(mapParam, 76);
    }

    public static SDKInitListener getInitListener() {
        return (SDKInitListener) JniLib1628582523.cL(79);
    }

    public static Context getContext() {
        // HttpServiceImpl uses this context to show header-format notices and to read the MAC
        // address header.
        return (Context) JniLib1628582523.cL(80);
    }


    public static ValueCallback<Uri[]> getFilePathCallback() {
        return (ValueCallback) JniLib1628582523.cL(82);
    }

    public static void setFilePathCallback(ValueCallback<Uri[]> filePathCallbackParam) {
        JniLib1628582523.cV(filePathCallbackParam, 73);
    }

    public static void setUrlList(List<URLInf> urlListParam) {
        // The stored list is what loadProductUrl searches later. Until it is set, loadProductUrl
        // returns null.
        JniLib1628582523.cV(urlListParam, 75);
    }


    public static boolean isReady(Context contextParam, String productId, String sceneId) {
        // Returns the boolean from JniLib1628582523.cZ with the context, both ids and 77.
        return JniLib1628582523.cZ(contextParam, productId, sceneId, 77);
    }


    /**
     * SDK初始化入口
     *
     * @param    contextParam	上下文
     * @param	 productId		产品编码
     * @param	 sceneId 		场景编码
     * @param	 bankNode 		分行信息
     * @param	 localeLanguage 语言环境
     * @param	 eqmtIdNo 		设备信息
     * @param	 listener
     */
    public static void initialize(Context contextParam, String productId, String sceneId, String bankNode, String localeLanguage, String eqmtIdNo, SDKInitListener listener) {
        // All arguments, including the listener later returned by getInitListener, go to
        // JniLib1628582523.cV with 71.
        JniLib1628582523.cV(contextParam, productId, sceneId, bankNode, localeLanguage, eqmtIdNo, listener, 71);
    }

    public static void reset() {
        JniLib1628582523.cV(70);
    }

    public static void open(Context contextParam, String productId, String sceneId, Map mapParam, String urlParam) {
        JniLib1628582523.cV(contextParam, productId, sceneId, mapParam, urlParam, 72);
    }


    public static void prepare(String productId, String sceneId, Map mapParam, Intent intentParam) {
        JniLib1628582523.cV(productId, sceneId, mapParam, intentParam, 74);
    }

    public static void launch(Context contextParam, String productId, String sceneId, Map mapParam, String urlParam) {
        JniLib1628582523.cV(contextParam, productId, sceneId, mapParam, urlParam, 81);
    }

}
