/*
 * Every page call becomes an event object built from its arguments and, in most cases, the current
 * tag. Each event goes through post, which drops it when the activity is finishing and otherwise
 * posts it on the app's bus from the main thread. Some events take the tag in their constructor
 * and others through tagged(). The red-packet and map events carry no tag, so they are not tied to
 * the sending page. Upload is the exception: it runs an UploadRunnable on the main thread instead
 * of posting. Events built before setTag carry an empty tag.
 */
package cn.telvozo.quadalio.js;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyrofen.base.entity.CusShareEntity;
import com.cyrofen.base.entity.EveryButtonData;
import com.cyrofen.base.entity.InitIndexEntity;
import com.cyrofen.base.entity.WxParams;
import com.cyrofen.base.entity.event.BaseJsEvent;
import com.cyrofen.base.entity.event.my.JsOpenRedPacketEvent;
import com.cyrofen.base.entity.event.pai.JsAddRedPacketEvent;
import com.cyrofen.base.entity.event.webview.CusShareEvent;
import com.cyrofen.base.entity.event.webview.FullVideoSizeEvent;
import com.cyrofen.base.entity.event.webview.H5AuthSceneEvent;
import com.cyrofen.base.entity.event.webview.InspireVideoEvent;
import com.cyrofen.base.entity.event.webview.PostSideEvent;
import com.cyrofen.base.entity.event.webview.PostThreadEvent;
import com.cyrofen.base.entity.event.webview.PreloadInspireEvent;
import com.cyrofen.base.entity.event.webview.QFH5CloseEvent;
import com.cyrofen.base.entity.event.webview.QFH5IsShowScanEvent;
import com.cyrofen.base.entity.event.webview.QFH5_Bottom_ReplyEvent;
import com.cyrofen.base.entity.event.webview.QFH5_Reply_ComponentEvent;
import com.cyrofen.base.entity.event.webview.QfH5_AddressEvent;
import com.cyrofen.base.entity.event.webview.QfH5_GetLocationEvent;
import com.cyrofen.base.entity.event.webview.QfH5_HideMenuEvent;
import com.cyrofen.base.entity.event.webview.QfH5_InitMapEvent;
import com.cyrofen.base.entity.event.webview.QfH5_JumpBindMobileEvent;
import com.cyrofen.base.entity.event.webview.QfH5_OpenShareDialogEvent;
import com.cyrofen.base.entity.event.webview.QfH5_OpenShareEvent;
import com.cyrofen.base.entity.event.webview.QfH5_RefreshEvent;
import com.cyrofen.base.entity.event.webview.QfH5_SetOutOpenEvent;
import com.cyrofen.base.entity.event.webview.QfH5_SetSharableEvent;
import com.cyrofen.base.entity.event.webview.QfH5_SetShareInfoEvent;
import com.cyrofen.base.entity.event.webview.QfH5_SetShareWordEvent;
import com.cyrofen.base.entity.event.webview.QfH5_SetTitleEvent;
import com.cyrofen.base.entity.event.webview.QfH5_ShowEvent;
import com.cyrofen.base.entity.event.webview.QfH5_jumpNewWebviewEvent;
import com.cyrofen.base.entity.event.webview.oldwebview.Webview_StartOtherAppEvent;
import com.cyrofen.base.entity.event.webview.oldwebview.Webview_ThirdWebLoginEvent;
import com.cyrofen.base.wedgit.custom.ReplyConfig;

import cn.telvozo.quadalio.MyApplication;
import cn.telvozo.quadalio.js.system.SystemCookieUtil;
import imageevent.SaveImageEvent;
import replyevent.ReplyRequestEvent;
import webevent.WebviewLoginEvent;
import webview.IWebView;

/**
 * The bridge object a page reaches as window.QFH5 / window.QFNew. It knows its screen, its web
 * view and the page tag that the events it causes carry, so that only that page's screen answers
 * them. isInWhiteList() tells whether the page may use the upload bridge. The page reaches the
 * methods marked @JavascriptInterface.
 */
public class WebAppInterface {
    private final Activity activity;
    private final IWebView webView;
    /** True when the page lives in a web screen, false in a thread (post) screen. */
    private final boolean fromWebScreen;
    /** The thread id of a post screen, "" otherwise. */
    private final String postId;
    /**
     * Reported only for web screens; getTopBarInfo sends mode 0 for thread screens.
     */
    private final int topBarMode;
    /**
     * Sent as it is, whatever the screen type.
     */
    private final int topBarHeight;
    /**
     * Read each time a call builds its event, so a later setTag changes the tag of later events
     * only.
     */
    private String tag = "";

    public WebAppInterface(Activity activity, IWebView webView, boolean fromWebScreen, int topBarMode, int topBarHeight) {
        // The web-screen form, with an empty post id.
        this(activity, webView, fromWebScreen, "", topBarMode, topBarHeight);
    }

    public WebAppInterface(Activity activity, IWebView webView, boolean fromWebScreen, String postId, int topBarMode,
                           int topBarHeight) {
        this.activity = activity;
        this.webView = webView;
        this.fromWebScreen = fromWebScreen;
        // A null postId becomes "", so getTopBarInfo always has a string to send.
        this.postId = postId == null ? "" : postId;
        this.topBarMode = topBarMode;
        this.topBarHeight = topBarHeight;
    }

    /** The tag of the page this bridge belongs to (set when the web view is built). */
    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        // null becomes "", so events never carry a null tag from here.
        this.tag = tag == null ? "" : tag;
    }

    /**
     * True when the page now shown may use the bridge's uploads: a trusted URL by the app's own
     * rule (SystemCookieUtil.isInWhiteList). Must run on the main thread, as it reads the web
     * view's URL.
     */
    public boolean isInWhiteList() {
        // False when there is no web view or activity. Otherwise SystemCookieUtil decides, using
        // the URL from getUrl2.
        return webView != null && activity != null && SystemCookieUtil.isInWhiteList(webView.getUrl2());
    }

    // ---- what the page asks for (each call is posted to the screen, tagged with the page) ----

    /** {"mode":.., "height":.., "post_id":..}: how the screen's top bar lies over the page (height in px). */
    @JavascriptInterface
    public String getTopBarInfo() {
        JSONObject info = new JSONObject();
        // Example: a thread screen built with mode 2 and height 120 reports mode 0, height 120 and
        // its post id. A web screen with the same values reports mode 2, height 120 and post_id
        // "".
        info.put("mode", fromWebScreen ? topBarMode : 0);
        info.put("height", topBarHeight);
        info.put("post_id", postId);
        return info.toJSONString();
    }

    @JavascriptInterface
    public void setTitle(String title) {
        post(new QfH5_SetTitleEvent(tag, title));
    }

    @JavascriptInterface
    public void refresh() {
        // The event is created bare, then given the tag and a null function name by tagged.
        post(tagged(new QfH5_RefreshEvent(), null));
    }

    @JavascriptInterface
    public void close() {
        post(tagged(new QFH5CloseEvent(), null));
    }

    /** info: {title, url, image, description, shareType, direct (the app link), wxParams}; fn hears how sharing went. */
    @JavascriptInterface
    public void setShareInfo(String info, String fn) {
        // info must be a JSON object. Keys it lacks come back null from getString, and a missing
        // shareType reads as 0 through getIntValue.
        JSONObject json = JSON.parseObject(info);
        QfH5_SetShareInfoEvent event = new QfH5_SetShareInfoEvent();
        event.setTag(tag);
        event.setTitle(json.getString("title"));
        event.setUrl(json.getString("url"));
        event.setImage(json.getString("image"));
        event.setDescription(json.getString("description"));
        event.setShareType(json.getIntValue("shareType"));
        event.setShareAppLink(json.getString("direct"));
        // wxParams is converted directly into WxParams and is null when absent.
        event.setWxParams(json.getObject("wxParams", WxParams.class));
        event.setFromNewJS(true);
        event.setFunctionName(fn);
        post(event);
    }

    @JavascriptInterface
    public void openShareDialog() {
        post(new QfH5_OpenShareDialogEvent(tag));
    }

    /** platform: 1 WeChat, 2 Moments, 3 QQ, 4 Qzone, 5 Weibo, 6 the system's share. */
    @JavascriptInterface
    public void openShare(int platform) {
        post(new QfH5_OpenShareEvent(tag, platform));
    }

    /** type 1 is the share menu; hide 1 hides it. */
    @JavascriptInterface
    public void hideMenu(int type, int hide) {
        post(new QfH5_HideMenuEvent(tag, type, hide));
    }

    /** hide 1 hides the refresh button. */
    @JavascriptInterface
    public void hideRefresh(int hide) {
        post(new QfH5_ShowEvent(tag, hide));
    }

    @JavascriptInterface
    public void setOutOpen(int hide) {
        post(new QfH5_SetOutOpenEvent(tag, hide));
    }

    @JavascriptInterface
    public void setSharable(int hide) {
        post(new QfH5_SetSharableEvent(tag, hide));
    }

    @JavascriptInterface
    public void setShareWord(String word, String fn) {
        post(new QfH5_SetShareWordEvent(tag, word, fn));
    }

    /** scenes: [{auth, scene}], the reasons the page gives for the permissions it asks (auth 0 location, 1 images, 2 video, 3 camera). */
    @JavascriptInterface
    public void setAuthScenes(String scenes) {
        // scenes is parsed into InitIndexEntity.H5Auth objects here, on the bridge thread, so the
        // subscriber receives typed entries.
        post(new H5AuthSceneEvent(tag, JSON.parseArray(scenes, InitIndexEntity.H5Auth.class)));
    }

    @JavascriptInterface
    public void saveImage(String url) {
        post(new SaveImageEvent(tag, url));
    }

    @JavascriptInterface
    public void startOtherApp(String packageName) {
        post(new Webview_StartOtherAppEvent(tag, packageName));
    }

    @JavascriptInterface
    public void preloadInspireVideo(int type, String fn) {
        post(new PreloadInspireEvent(tag, type, fn));
    }

    @JavascriptInterface
    public void showInspireVideo(int type, String fn) {
        post(new InspireVideoEvent(tag, type, fn));
    }

    /** The size of the video the page plays full screen. */
    @JavascriptInterface
    public void videoSize(int width, int height) {
        post(new FullVideoSizeEvent(tag, width, height));
    }

    /** type: the storage space (SpaceType); options: JsUploadOptions as JSON; fn hears the uploaded files. */
    @JavascriptInterface
    public void uploadImageOrVideo(int type, String options, String fn) {
        // Posts no event; it runs UploadRunnable on the main thread and passes this bridge along
        // with the arguments. It uses the same finishing check as post.
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new UploadRunnable(this, type, options, fn));
        }
    }

    /** fn hears "登录失败" while the user is still logged out. */
    @JavascriptInterface
    public void login(String fn) {
        post(new WebviewLoginEvent(tag, fn));
    }

    /** bindSuccess: whether the phone is now bound; fn hears the user (uid, name, face, device, phone) or the failure. */
    @JavascriptInterface
    public void jumpBindMobile(boolean bindSuccess, String fn) {
        // The tag goes in through the constructor and the rest through setters.
        QfH5_JumpBindMobileEvent event = new QfH5_JumpBindMobileEvent(tag);
        event.setBindSuccess(bindSuccess);
        event.setFunctionName(fn);
        post(event);
    }

    /**
     * info: {fromType ("from_acc_set" binds to the signed-in account), platname (QQ, WEIXIN, SINA), thirdLoginPlatType,
     * thirdLoginOpenId, thirdLoginUnionId, username}; fn hears the unionid and openid.
     */
    @JavascriptInterface
    public void thirdWebLogin(String info, String fn) {
        // The event is built directly from info's JSON fields and then tagged with the page and
        // the callback name. Fields of info that match no property of the event are ignored.
        Webview_ThirdWebLoginEvent event = JSON.parseObject(info, Webview_ThirdWebLoginEvent.class);
        event.setTag(tag);
        event.setBindThirdPlatformCallbackName(fn);
        post(event);
    }

    /** id: the shipping address chosen; fn hears it back. */
    @JavascriptInterface
    public void address(int id, String fn) {
        post(new QfH5_AddressEvent(tag, id, fn));
    }

    /** packet: the packet as JSON; fn is called with status open and [packet + open + err]. */
    @JavascriptInterface
    public void openRedPacket(String packet, int open, String err, String fn) {
        // packet is parsed into a JSONObject here. Neither this event nor addRedPacket's carries a
        // page tag.
        post(new JsOpenRedPacketEvent(JSON.parseObject(packet), open, err, fn));
    }

    @JavascriptInterface
    public void addRedPacket(int orderId, int packageId, String fn) {
        post(new JsAddRedPacketEvent(orderId, packageId, fn));
    }

    /** buttons: [{type, title, icon, count, callbackName}], the bottom reply bar; a tap tells callbackName its type. */
    @JavascriptInterface
    public void bottomReply(String buttons) {
        // Parsed into EveryButtonData items, one per bottom-bar button.
        post(new QFH5_Bottom_ReplyEvent(tag, JSON.parseArray(buttons, EveryButtonData.class)));
    }

    /** config: the reply box (ReplyConfig as JSON; style 1 is the full-screen editor); its callBackName hears the reply. */
    @JavascriptInterface
    public void replyComponent(String config) {
        post(new QFH5_Reply_ComponentEvent(tag, JSON.parseObject(config, ReplyConfig.class)));
    }

    /** A forum reply box (anonymousConfig: {emoji, at, section, textPlaceholder}); fn hears the reply with additionalParams and requestUrl. */
    @JavascriptInterface
    public void replyRequest(String additionalParams, String requestUrl, String anonymousConfig, String fn) {
        ReplyRequestEvent event = new ReplyRequestEvent();
        event.setAdditionalParams(additionalParams);
        event.setRequestUrl(requestUrl);
        event.setAnonymousConfig(anonymousConfig);
        event.setJsCallbackName(fn);
        // The callback name ends up set twice: once as jsCallbackName and, through tagged, as the
        // function name.
        post(tagged(event, fn));
    }

    /** items: [{type, title, icon, direct}], the page's own items of the share dialog. */
    @JavascriptInterface
    public void cusShare(String items) {
        post(new CusShareEvent(tag, JSON.parseArray(items, CusShareEntity.class)));
    }

    @JavascriptInterface
    public void jumpNewWebview(String fn) {
        post(new QfH5_jumpNewWebviewEvent(tag, fn));
    }

    /** isShowScan 0 shows the tab bar's scan entry, else hides it. */
    @JavascriptInterface
    public void isShowScan(int isShowScan) {
        post(new QFH5IsShowScanEvent(tag, isShowScan));
    }

    /** fn hears how the user's forum post ends. */
    @JavascriptInterface
    public void postThread(String fn) {
        post(new PostThreadEvent(tag, fn));
    }

    /** fn hears how the user's local-circle post ends. */
    @JavascriptInterface
    public void postSide(String fn) {
        post(new PostSideEvent(tag, fn));
    }

    /** The map page asks for its start; fn hears {lat, lng}. */
    @JavascriptInterface
    public void initMap(String fn) {
        // initMap and getLocation events carry no tag, so they do not depend on which page sent
        // them.
        post(new QfH5_InitMapEvent(fn));
    }

    /** The map page's new centre. */
    @JavascriptInterface
    public void getLocation(String lat, String lng) {
        post(new QfH5_GetLocationEvent(lat, lng));
    }

    /**
     * Sets tag and function name on any BaseJsEvent and returns the same event for post. fn may be
     * null when the page gives no callback.
     */
    private BaseJsEvent tagged(BaseJsEvent event, String fn) {
        event.setTag(tag);
        event.setFunctionName(fn);
        return event;
    }

    private void post(final Object event) {
        // Dropped once the screen is finishing, so nothing is posted for a page being torn down.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // JavaScript interface methods run on a WebView thread, not the main one, so the bus post
        // is moved to the main thread here.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyApplication.getBus().post(event);
            }
        });
    }
}
