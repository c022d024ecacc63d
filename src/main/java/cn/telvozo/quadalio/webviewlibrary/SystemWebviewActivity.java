/*
 * Hosts one embedded web page and bridges its scripts to native features. getWebviewStrategy
 * builds either an X5-backed or a platform web view on first use, and initWebview wires either one
 * with the same builder settings, two script bridges, link interception, resource hooks and script
 * injection after each page finishes. init reads the launch intent into fields such as currentUrl,
 * comeType, topBarType and topBarMode, then waits for base settings before calling initWebview,
 * which ends in loadWebview, checkAndLoad and finally loadCurrentUrl or loadUrlWithReferer.
 * Toolbar buttons follow the MutableLiveData flags, and adjustTitlePadding reads those same flags,
 * so it must run after they change. Page scripts answer through events on the application bus:
 * most onEvent handlers ignore events whose tag differs from webViewTag and reply with
 * JsCallbackSender under the callback name the event or a stored field holds.
 */
package cn.telvozo.quadalio.webviewlibrary;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import adevent.CloudAdEvent;
import adevent.RewardStepEvent;
import callback.ApiCallback;
import appenv.AppEnv;
import dbmanager.DiscoverStateManager;
import debuglog.DebugLog;
import app.dialog.DialogFactory;
import app.dialog.ShareDialog;
import imageevent.SaveImageEvent;
import jsbridge.JsCallbackSender;
import jsbridge.WebViewTypeHelper;
import app.network.ApiClient;
import replyevent.ReplyRequestEvent;
import screenshot.ScreenshotHelper;
import scrollstate.ScrollPositionStore;
import spstore.SpUtils;
import systemwebclient.ChromeClient;
import systemwebclient.FileChooser;
import systemwebclient.ResourceInterceptor;
import systemwebclient.ViewClient;
import uploadevent.UploadForumFailedEvent;
import uploadevent.UploadPaiFailedEvent;
import uploadevent.UploadPaiSuccessEvent;
import uploadevent.UploadPublishForumSuccessEvent;
import account.UserSession;
import wallet.WalletService;
import webview.IWebView;
import webcore.ScrollListener;
import webcore.WebviewBuilder;
import webcore.WebviewStrategy;
import webevent.CaptureEvent;
import webevent.WebReloadEvent;
import webevent.WebviewLoginEvent;
import x5client.X5ChromeClient;
import x5webclient.X5FileChooser;
import x5webclient.X5ResourceInterceptor;
import x5webclient.X5ViewClient;

import cn.telvozo.quadalio.MyApplication;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.RxHelper;
import cn.telvozo.quadalio.SchedulerHelper;
import cn.telvozo.quadalio.UrlBuilder;
import cn.telvozo.quadalio.activity.Forum.AppLogger;
import cn.telvozo.quadalio.activity.Forum.JsonResultHelper;
import cn.telvozo.quadalio.activity.JsFullCommentActivity;
import cn.telvozo.quadalio.activity.advertisement.RewardVideoActivity;
import cn.telvozo.quadalio.base.retrofit.HostManager;
import cn.telvozo.quadalio.entity.webview.WebviewTitleEntity;
import cn.telvozo.quadalio.js.AndroidJsUtil;
import cn.telvozo.quadalio.js.WebAppInterface;
import cn.telvozo.quadalio.js.system.SystemCookieUtil;
import cn.telvozo.quadalio.util.H5AssetManager;
import cn.telvozo.quadalio.util.IntentUtils;
import cn.telvozo.quadalio.util.ThirdPartyLoginUtils;
import cn.telvozo.quadalio.util.UserAgentHelper;
import cn.telvozo.quadalio.util.WebLinkUtils;
import cn.telvozo.quadalio.util.WebViewInitializer;
import cn.telvozo.quadalio.weboffonline.WebOfflineHelper;
import cn.telvozo.quadalio.wedgit.dialog.ImageLongClickDialog;
import cn.telvozo.quadalio.wedgit.dialog.PhotoDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.binding.webview.DelegateBottomReplayComponent;
import com.binding.webview.SystemWebViewViewModel;
import com.cyrofen.base.apiservice.ForumService;
import com.cyrofen.base.apiservice.InitService;
import com.cyrofen.base.base.BaseActivity;
import com.cyrofen.base.entity.BaseEntity;
import com.cyrofen.base.entity.CusShareEntity;
import com.cyrofen.base.entity.EveryButtonData;
import com.cyrofen.base.entity.InitIndexEntity;
import com.cyrofen.base.entity.WxParams;
import com.cyrofen.base.entity.event.BaseJsEvent;
import com.cyrofen.base.entity.event.CloseRedPacketEvent;
import com.cyrofen.base.entity.event.LoginEvent;
import com.cyrofen.base.entity.event.LoginOutEvent;
import com.cyrofen.base.entity.event.forum.CustomForumReplyEvent;
import com.cyrofen.base.entity.event.gift.GiftResultEvent;
import com.cyrofen.base.entity.event.my.JsOpenRedPacketEvent;
import com.cyrofen.base.entity.event.my.PayResultEvent;
import com.cyrofen.base.entity.event.pai.JsAddRedPacketEvent;
import com.cyrofen.base.entity.event.webview.CusShareEvent;
import com.cyrofen.base.entity.event.webview.FullVideoSizeEvent;
import com.cyrofen.base.entity.event.webview.H5AuthSceneEvent;
import com.cyrofen.base.entity.event.webview.InspireVideoEvent;
import com.cyrofen.base.entity.event.webview.JsUploadEvent;
import com.cyrofen.base.entity.event.webview.PostSideEvent;
import com.cyrofen.base.entity.event.webview.PostThreadEvent;
import com.cyrofen.base.entity.event.webview.PreloadInspireEvent;
import com.cyrofen.base.entity.event.webview.QFH5CloseEvent;
import com.cyrofen.base.entity.event.webview.QFH5_Bottom_ReplyEvent;
import com.cyrofen.base.entity.event.webview.QFH5_Reply_ComponentEvent;
import com.cyrofen.base.entity.event.webview.QfH5_AddressEvent;
import com.cyrofen.base.entity.event.webview.QfH5_HideMenuEvent;
import com.cyrofen.base.entity.event.webview.QfH5_JumpBindMobileEvent;
import com.cyrofen.base.entity.event.webview.QfH5_JumpPostThread_CancelEvent;
import com.cyrofen.base.entity.event.webview.QfH5_OpenShareDialogEvent;
import com.cyrofen.base.entity.event.webview.QfH5_OpenShareEvent;
import com.cyrofen.base.entity.event.webview.QfH5_RefreshEvent;
import com.cyrofen.base.entity.event.webview.QfH5_SetOutOpenEvent;
import com.cyrofen.base.entity.event.webview.QfH5_SetSharableEvent;
import com.cyrofen.base.entity.event.webview.QfH5_SetShareInfoEvent;
import com.cyrofen.base.entity.event.webview.QfH5_SetShareWordEvent;
import com.cyrofen.base.entity.event.webview.QfH5_SetTitleEvent;
import com.cyrofen.base.entity.event.webview.QfH5_ShareFailedEvent;
import com.cyrofen.base.entity.event.webview.QfH5_ShareSuccessEvent;
import com.cyrofen.base.entity.event.webview.QfH5_ShowEvent;
import com.cyrofen.base.entity.event.webview.QfH5_jumpNewWebviewEvent;
import com.cyrofen.base.entity.event.webview.oldwebview.Webview_StartOtherAppEvent;
import com.cyrofen.base.entity.event.webview.oldwebview.Webview_ThirdWebLoginEvent;
import com.cyrofen.base.entity.forum.CheckAnonymous;
import com.cyrofen.base.entity.js.JsReplyData;
import com.cyrofen.base.entity.reward.AddressCancelEvent;
import com.cyrofen.base.entity.webview.ShareEntity;
import com.cyrofen.base.retrofit.rx.BaseObserver;
import com.cyrofen.base.util.CloudAdUtils;
import com.cyrofen.base.util.FaceAuthLimitUtil;
import com.cyrofen.base.util.RequestHeaderUtils;
import com.cyrofen.base.util.SaveImageUtils;
import com.cyrofen.base.util.ShareHelper;
import com.cyrofen.base.util.ShareUtils;
import com.cyrofen.base.util.WebViewConfigurator;
import com.cyrofen.base.util.basesetting.BaseSettingObserver;
import com.cyrofen.base.util.basesetting.BaseSettingUtils;
import com.cyrofen.base.wedgit.JsReplyView;
import com.cyrofen.base.wedgit.custom.ReplyConfig;
import com.cyrofen.base.wedgit.dialog.Custom2btnDialog;
import com.cyrofen.base.wedgit.share.ShareCallBack;
import com.cyrofen.skinlibrary.helper.ConfigHelper;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebView;
import com.wangjing.dbhelper.model.DiscoverViewStateEntity;
import com.wangjing.qfwebview.custom.CustomWebview;
import com.wangjing.qfwebview.customx5.CustomWebviewX5;
import com.wangjing.utilslibrary.ActivityStack;
import com.wangjing.utilslibrary.LogUtils;
import com.wangjing.utilslibrary.ResourceUtils;
import com.wangjing.utilslibrary.ScreenUtils;
import com.wangjing.utilslibrary.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import retrofit2.Call;

public class SystemWebviewActivity  extends BaseActivity {
    /**
     * Created on the first showProgressDialog call and reused after that; dismissProgress does
     * nothing while it is still null.
     */
    private ProgressDialog progressDialog;

    /**
     * Back area of the classify toolbar, wired to clickBack. It is hidden for home entries, and
     * its visibility picks the padding branch in adjustTitlePadding.
     */
    @BindView(R.id.rl_finish)
    RelativeLayout backRl_classify;

    /**
     * Bound to R.id.ll_share_left, but initListener wires it to clickBack and adjustTitlePadding
     * reads its visibility as the mini-program back area.
     */
    @BindView(R.id.ll_share_left)
    RelativeLayout backRl_miniProgram;

    @BindView(R.id.refleshiv_classify)
    ImageView refleshIv_classify;

    @BindView(R.id.refleshiv_miniProgram)
    ImageView refleshIv_miniProgram;

    @BindView(R.id.backiv_classify)
    ImageView backIv_classify;

    @BindView(R.id.backiv_miniProgram)
    ImageView backIv_miniProgram;

    @BindView(R.id.deleteiv_miniProgram)
    ImageView deleteIv_miniProgram;

    @BindView(R.id.shareiv_miniProgram)
    ImageView shareIv_miniProgram;

    @BindView(R.id.shareiv_classify)
    ImageView shareIv_classify;

    @BindView(R.id.deleteiv_classify)
    ImageView deleteIv_classify;

    @BindView(R.id.closeiv_miniProgram)
    ImageView closeIv_miniProgram;

    @BindView(R.id.closeiv_classify)
    ImageView closeIv_classify;

    @BindView(R.id.titletv_miniProgram)
    TextView title_miniProgram;

    @BindView(R.id.titletv_classify)
    TextView title_classify;

    @BindView(R.id.toolbar_lassify)
    Toolbar toolbar_lassify;

    @BindView(R.id.toolbar_miniProgram)
    Toolbar toolbarMiniProgram;

    @BindView(R.id.view_line)
    View view_line;

    /**
     * Share button of the classify toolbar. The shareLiveData observer shows or hides it, and
     * AppEnv.shareHidden makes it invisible and disabled regardless of the flag.
     */
    @BindView(R.id.icon_share)
    RelativeLayout icon_share;

    /**
     * Share-and-close group of the mini-program toolbar. It follows shareLiveData like icon_share,
     * and the dark and light styles swap its background.
     */
    @BindView(R.id.ll_share_and_close)
    LinearLayout ll_share_and_close;

    /**
     * Refresh area of the mini-program bar; it shares clickRefresh and refreshLiveData with
     * rel_top_refresh.
     */
    @BindView(R.id.rl_refresh)
    RelativeLayout rlRefresh;

    @BindView(R.id.progressbar)
    ProgressBar progressbar;

    /**
     * Root layout. Full-screen video saves and restores its fitsSystemWindows and top padding,
     * overlayTopBar moves the top bar into it, and share preparation screenshots it.
     */
    @BindView(R.id.rel_root)
    RelativeLayout rel_root;

    @BindView(R.id.rel_novideo)
    RelativeLayout rel_novideo;

    /**
     * Refresh area of the classify toolbar; the refreshLiveData observer toggles it together with
     * rlRefresh.
     */
    @BindView(R.id.rel_top_refresh)
    RelativeLayout rel_top_refresh;

    /**
     * Normal page column that holds the top bar until overlayTopBar moves it out. onBackPressed
     * makes it visible again when leaving full-screen video.
     */
    @BindView(R.id.ll_main)
    LinearLayout ll_main;

    /**
     * Host for the engine's full-screen video view; showFullVideo clears it before adding a view,
     * so it holds at most one child.
     */
    @BindView(R.id.frame_full_video_content)
    FrameLayout frameFullVideoContent;

    /**
     * Full-screen video frame. While it is visible, onBackPressed only leaves video mode and does
     * not navigate.
     */
    @BindView(R.id.frame_full_video)
    FrameLayout frame_full_video;

    /**
     * Back button for full-screen video, shown only when PermissionHelper.showVideoBack() allows
     * it.
     */
    @BindView(R.id.imv_video_back)
    ImageView imvVideoBack;

    /**
     * Bottom reply bar; QFH5_Bottom_ReplyEvent fills its buttons and hands it the current web
     * view.
     */
    @BindView(R.id.bottom_replay_component)
    DelegateBottomReplayComponent bottom_replay_component;

    /**
     * Created on first use by the reply handlers and then reused for later reply requests.
     */
    private JsReplyView jsReplyView;

    /**
     * Top bar that the scroll listener tints, initTopBar styles or hides, and overlayTopBar may
     * reparent.
     */
    @BindView(R.id.layout_topbar)
    LinearLayout ll_topbar;

    /**
     * URL, or raw HTML text, to load next. Navigation hooks, H5AssetManager.processUrl and
     * handlePageFinished rewrite it, and share and scroll state are keyed on it. It stays null
     * until init sets it.
     */
    private String currentUrl=null;

    /**
     * Shared view model; it carries topBarType and the two toolbar visibility flags that
     * initObserver watches.
     */
    private SystemWebViewViewModel viewModel;

    /**
     * From the "type_find_password" extra; when true, initView keeps the share buttons hidden.
     */
    private boolean isFindPassword = false;
    /**
     * Cached owner of the web view; getWebviewStrategy rebuilds it when it or its view is null,
     * and onDestroy nulls it.
     */
    private WebviewStrategy webviewStrategy;

    /**
     * Container the web view is added into. initView looks it up, so the null checks on it
     * elsewhere test whether view setup has run.
     */
    private FrameLayout webLayout;

    /**
     * Title shown on both toolbars; the title handlers and the launch "title" extra set it, and
     * prepareShareData falls back to it.
     */
    public MutableLiveData<String> titleLiveData = new MutableLiveData<>();

    /**
     * Controls both refresh buttons. QfH5_ShowEvent can change it later, and adjustTitlePadding
     * reads it.
     */
    public MutableLiveData<Boolean> refreshLiveData = new MutableLiveData<>();

    /**
     * Controls both clear-wallet-notice buttons; only the showClearWalletNotice launch flag turns
     * it on.
     */
    public MutableLiveData<Boolean> cleanLiveData = new MutableLiveData<>();

    /**
     * Controls both share entries; initView sets it from the launch flags and QfH5_HideMenuEvent
     * changes it later.
     */
    public MutableLiveData<Boolean> shareLiveData = new MutableLiveData<>();

    /**
     * Controls the classify close button; going back in history turns it on so the user can leave
     * in one tap.
     */
    public MutableLiveData<Boolean> closeLiveData = new MutableLiveData<>();

    /**
     * For deep links this is true exactly when the activity is the task root; otherwise it comes
     * from the "isGoToMain" extra. It makes back and close call finishAndGoToMain instead of
     * finish.
     */
    private boolean isGoToMain = false;//是否返回主页

    /**
     * Set on every back action and cleared by handlePageFinished once the engine reports a URL.
     */
    private boolean isBackPressed = false;
    private boolean isLoading = true;

    /**
     * From the "webview_from_mianze_notice" extra. init then loads without waiting for base
     * settings, checkAndLoad skips the confirm dialog, and share and refresh stay hidden.
     */
    private boolean fromMianzeNotice = false;

    /**
     * Enables the clear-wallet-notice button and hides share and refresh in initView.
     */
    private boolean showClearWalletNotice = false;//是否显示清除钱包通知

    private String newFunctionName;
    /**
     * Cleared by the first finished page; nothing in this class reads it.
     */
    private boolean isFirstLoad = true;//记录是否第一次加载

    /**
     * checkAndLoad clears it before each load and handlePageFinished sets it. clickShare refuses
     * to share while it is false, and the login handlers pass it on as the loaded flag.
     */
    private boolean isDataLoaded = false;//页面是否加载好

    private boolean isFromNewJs = false;

    /**
     * Built as "" plus the extra, so it is never null after init; a missing extra becomes the text
     * "null", which matches neither "wxPay" nor "scan".
     */
    private String comeType = "";//"wxPay" 微信Pay用  标记需要在下次onResume关闭

    /**
     * Set in onPause only for comeType "wxPay", so that the next onResume finishes the screen.
     */
    private boolean pendingWxPay = false;

    /**
     * Reward order stored from a RewardStepEvent with status 3. A PayResultEvent with the same
     * order id reports these values with its result and then zeroes them.
     */
    private int pendingOrderId;
    private float pendingCash;
    private String pendingDesc;

    /**
     * Read from the "wap_tag" launch extra. CustomForumReplyEvent reads the same extra again to
     * tag the refresh it posts.
     */
    private String wapTag = "";
    /**
     * Built once in initListener with copy and refresh entries. The share events reuse it, and the
     * visibility events change it before it is shown.
     */
    private ShareDialog shareDialog;
    /**
     * Screenshot of rel_root that prepareShareData refreshes. resetShareData drops it, and
     * QfH5_OpenShareEvent captures it again if it is missing.
     */
    private Bitmap shareBitmap;
    private String shareUrl;
    private String shareTitle;
    private String shareDesc;
    private String shareImageUrl;
    /**
     * Extra share parameters supplied by the page through QfH5_SetShareInfoEvent; resetShareData
     * clears them on each navigation.
     */
    private WxParams wxParams;

    /**
     * Forum ids read from launch extras; showReplyConfig sends fid and tid to ask whether
     * anonymous replies are allowed.
     */
    private int forumTid;
    private int forumFid;
    private int forumAuthorId;
    private int isAnonymous;

    /**
     * Share type passed into every ShareEntity; resetShareData sets it back to 1 and
     * QfH5_SetShareInfoEvent replaces it.
     */
    private int shareType;
    /**
     * Link the page asked to share. prepareShareData uses it as shareLink unless it is empty or
     * the text "undefined".
     */
    private String shareAppLink;

    /**
     * Share values supplied by the page. resetShareData does not clear them, so they outlive
     * navigation until the page sends new ones; prepareShareData uses each one when it is not
     * empty.
     */
    private String jsShareUrl;
    private String jsShareDesc;
    private String jsShareTitle;
    private String jsShareImageUrl;
    /**
     * Callback name for share results; the share success and failure events reply to it only when
     * isFromNewJs is set.
     */
    private String shareFunctionName;

    /**
     * File chooser dialog, created lazily by both chooser paths before its permission scene is
     * set.
     */
    private PhotoDialog photoDialog;

    public static final int TOP_BAR_DEFAULT = 3;
    public static final int TOP_BAR_PRIMARY = 1;
    public static final int TOP_BAR_MINI_PROGRAM = 2;
    public static final int TOP_BAR_HIDDEN = 3;

    /**
     * init sets it to 0 for type "primary", 1 for "mini" and 2 for any other value or a missing
     * one, then copies it into the view model. There, 0 selects the classify styles and 1 selects
     * the mini-program padding branch.
     */
    private int topBarType = 2;
    /**
     * Parsed from the "model" extra, or 0 when the extra is empty or not a number. Modes 1 and 2
     * lay the bar over the page, 3 hides it, and any other value uses the normal dark bar.
     */
    private int topBarMode;

    /**
     * Source id given to the share dialog and to the long-press image dialog.
     */
    private int shareSourceId = 3;
    /**
     * Instance tag built in initWebview and passed to the web view builder. Tagged bus events are
     * compared with it so that only the matching screen reacts.
     */
    private String webViewTag;
    /**
     * Set when a preload is requested and cleared when the ad result arrives; InspireVideoEvent
     * passes it on to the reward activity.
     */
    private boolean hasPreloadInspire = false;
    /**
     * Page callback stored by InspireVideoEvent and answered by CloudAdEvent once the ad finishes.
     */
    private String inspireCallbackName;

    /**
     * Reply settings reused across showReplyConfig calls; each call overwrites the titles,
     * placeholder and the flags it sets.
     */
    private ReplyConfig replyConfig;
    /**
     * Dialog for long-pressed images; init creates it before the web view exists, so the
     * long-click listener can rely on it.
     */
    private ImageLongClickDialog imageLongClickDialog;
    /**
     * Permission scene list for the page; H5AuthSceneEvent replaces it, and geolocation,
     * permission and file chooser prompts read it together with currentUrl.
     */
    private List<InitIndexEntity.H5Auth> h5Auths = new ArrayList<>();
    /**
     * Callback names that the upload result events answer; PostSideEvent and PostThreadEvent set
     * them.
     */
    private String postSideFunctionName;
    private String postThreadFunctionName;
    /**
     * Leave-app confirmation; showHijackDialog dismisses a visible one before building the next.
     */
    private AlertDialog hijackDialog;

    /**
     * From the "isHome" extra; hides both back areas.
     */
    private boolean isHomeEntry = false;

    /**
     * From the "is_raw_content" extra. currentUrl is then loaded as HTML data, and title tracking
     * is skipped.
     */
    private boolean isRawContent = false;
    /**
     * Root padding and fitsSystemWindows saved on entering full-screen video and restored by
     * hideFullVideo.
     */
    private int originalPaddingTop;
    /**
     * Platform engine callback for the full-screen video view. It is set in onShowCustomView and
     * cleared in onHideCustomView, and FullVideoSizeEvent is ignored while it is null.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Full-screen video view, kept hidden until FullVideoSizeEvent makes it visible.
     */
    private View fullVideoView;
    private boolean originalFitsSystemWindows;

    /**
     * Requires photoDialog to exist; both chooser paths create it first. The scene is rebuilt from
     * currentUrl and the latest h5Auths on every call.
     */
    public void setPhotoDialogPermissionScene() {
        photoDialog.setPermissionScene(WebViewHelper.Companion.buildH5Auths(currentUrl, h5Auths));
    }

    /**
     * Replaces the whole list rather than merging it, so each event carries the full set of
     * scenes.
     */
    public void onEvent(H5AuthSceneEvent h5AuthSceneEvent) {
        if (webViewTag.equals(h5AuthSceneEvent.getTag())) {
            h5Auths = h5AuthSceneEvent.getList();
        }
    }

    private boolean shouldOverrideUrl(WebResourceRequest webResourceRequest) {
        LogUtils.e("aaaa", "" + webResourceRequest.getUrl().toString());
        String mUrl = "" + webResourceRequest.getUrl().toString();
        // Records the redirect from the old currentUrl before any branch changes it.
        WebPageTracker.onUrlRedirect(currentUrl, mUrl, true);
        // The user agent is rebuilt for every target URL, from the engine's default agent captured
        // in initWebview.
        getIWebview().setUserAgentString(UserAgentHelper.buildUserAgent(mUrl, userAgent));
        // Phone links open the dialer and are never loaded; a launch failure is ignored and the
        // URL still counts as handled.
        if (mUrl.startsWith("tel:")) {
            try {
                Uri uri = Uri.parse(mUrl);
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                startActivity(intent);
            } catch (Exception ignored) {
            }
            return true;
        }
        // Links that start with the app's own scheme text go to in-app routing instead of the web
        // view.
        if (mUrl.startsWith(getString(R.string.app_name_pinyin))) {
            WebLinkUtils.jumpToUrl(mContext, mUrl, false);
            return true;
        }
        // Any URL starting with "http" counts as a web URL here, so "https" URLs also go to the
        // else branch.
        if (!mUrl.startsWith("http") && !mUrl.startsWith("https")) {
            // Bundled local pages become the new currentUrl. Below API 26 the activity loads them
            // itself; otherwise the engine does.
            if (H5AssetManager.isLocalAssetUrl(this, mUrl)) {
                currentUrl = mUrl;
                resetShareData();
                if (Build.VERSION.SDK_INT < 26) {
                    loadCurrentUrl();
                    return true;
                }
                return false;
            }
            // Other schemes go through the whitelist check in handleOtherScheme. If it throws,
            // control falls through to the version check below.
            try {
                if (!StringUtils.isEmpty(mUrl)) {
                    handleOtherScheme(mUrl);
                }
                return true;
            } catch (Exception ignored) {
            }
        } else {
            // Web URLs replace currentUrl and clear share data, so share values from the previous
            // page are not reused.
            currentUrl = mUrl;

            resetShareData();

            if (Build.VERSION.SDK_INT < 26) {
                loadWebview();
            }
        }
        // Below API 26 the activity has already started the load itself, so the engine is told to
        // skip it.
        if (Build.VERSION.SDK_INT < 26) {
            return true;
        }
        // On API 26 and up, cookies for the new URL are synced on the UI thread while the engine
        // loads it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SystemCookieUtil.syncBBSCookie(mContext, mUrl);
            }
        });

        return false;
    }

    /**
     * Same decision tree as shouldOverrideUrl, for the platform engine's request type; a change to
     * one should be made to both.
     */
    private boolean afterShouldOverrideUrlLoading(android.webkit.WebResourceRequest webResourceRequest) {
        LogUtils.e("aaaa", "" + webResourceRequest.getUrl().toString());
        String mUrl = "" + webResourceRequest.getUrl().toString();
        WebPageTracker.onUrlRedirect(currentUrl, mUrl, true);
        getIWebview().setUserAgentString(UserAgentHelper.buildUserAgent(mUrl, userAgent));
        if (mUrl.startsWith("tel:")) {
            try {
                Uri uri = Uri.parse(mUrl);
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                startActivity(intent);
            } catch (Exception ignored) {
            }
            return true;
        }
        if (mUrl.startsWith(getString(R.string.app_name_pinyin))) {
            WebLinkUtils.jumpToUrl(mContext, mUrl, false);
            return true;
        }
        if (!mUrl.startsWith("http") && !mUrl.startsWith("https")) {
            if (H5AssetManager.isLocalAssetUrl(this, mUrl)) {
                currentUrl = mUrl;
                resetShareData();
                if (Build.VERSION.SDK_INT < 26) {
                    loadCurrentUrl();
                    return true;
                }
                return false;
            }
            try {
                if (!StringUtils.isEmpty(mUrl)) {
                    handleOtherScheme(mUrl);
                }
                return true;
            } catch (Exception ignored) {
            }
        } else {
            currentUrl = mUrl;

            resetShareData();

            if (Build.VERSION.SDK_INT < 26) {
                loadWebview();
            }
        }
        if (Build.VERSION.SDK_INT < 26) {
            return true;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SystemCookieUtil.syncBBSCookie(mContext, mUrl);
            }
        });

        return false;
    }

    /**
     * String-based link hook for both engines. It returns true in every case, so the activity
     * starts each load itself through loadCurrentUrl or loadWebview.
     */
    public final boolean handleOverrideUrl(String url) {
        WebPageTracker.onUrlRedirect(currentUrl, url, true);
        if (url.startsWith("tel:")) {
            try {
                Uri uri = Uri.parse(url);
                startActivity(new Intent(Intent.ACTION_DIAL, uri));
            } catch (Exception ignored) {
            }
        } else if (url.startsWith(getString(R.string.app_name_pinyin))) {
            WebLinkUtils.jumpToUrl(mContext, url, false);
        } else if (!url.startsWith("http") && !url.startsWith("https")) {
            if (H5AssetManager.isLocalAssetUrl(this, url)) {
                currentUrl = url;
                resetShareData();
                loadCurrentUrl();
            } else {
                try {
                    if (!StringUtils.isEmpty(url)) {
                        handleOtherScheme(url);
                    }
                } catch (Exception ignored) {
                }
            }
        } else {
            // Unlike the request-based hooks, the web branch here goes through loadWebview on
            // every API level.
            resetShareData();
            currentUrl = url;
            loadWebview();
        }
        return true;
    }

    // 仅当url匹配白名单中的scheme时直接打开，否则提示即将离开
    public final void openWithWhiteList(List<String> list, String url) {
        // A null or empty list does nothing at all, not even the leave-app dialog.
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                // Matching is a plain prefix test against each entry, and the loop stops at the
                // first match.
                if (url.startsWith(list.get(i))) {
                    try {
                        if (!TextUtils.isEmpty(url)) {
                            if (url.startsWith("intent://")) {
                                Intent intent = IntentUtils.parseUri(url, 1);
                                if (intent != null && intent.resolveActivity(getPackageManager()) != null) {
                                    startActivity(intent);
                                }
                            } else {
                                Uri uri = Uri.parse(url);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                if (intent.resolveActivity(getPackageManager()) != null) {
                                    startActivity(intent);
                                }
                            }
                        }
                    } catch (Exception ignored) {
                    }
                    // Returns after the first match even if nothing could handle the link, so no
                    // dialog follows.
                    return;
                }
            }
            // Reached only when no whitelist entry matched; the stored "isShowHijack" preference,
            // true by default, decides whether to ask the user.
            if (SpUtils.getInstance().getBoolean("isShowHijack", true)) {
                showHijackDialog(url);
            }
        }
    }

    /**
     * When the cached whitelist is empty, fetches the init index, stores it and retries with the
     * new list. A request failure or a non-success ret shows the leave-app dialog instead.
     */
    public final void handleOtherScheme(String url) {
        List<String> list = BaseSettingUtils.getInstance().getSchemeWhiteList();
        if (list != null && !list.isEmpty()) {
            openWithWhiteList(list, url);
        } else {
            RxHelper.bind(SchedulerHelper.applySchedulers(ApiClient.getInstance().createRx(InitService.class).getInitIndex()))
                    .subscribe(new BaseObserver<InitIndexEntity>() {
                        @Override
                        public void onSuccess(InitIndexEntity entity) {
                            try {
                                BaseSettingUtils.getInstance().setInitIndexEntity(entity);
                                // The list is read again after storing the entity; if it is still
                                // empty, openWithWhiteList does nothing.
                                openWithWhiteList(BaseSettingUtils.getInstance().getSchemeWhiteList(), url);
                            } catch (Exception ignored) {
                            }
                        }

                        @Override
                        public void onAfter() {
                        }

                        @Override
                        public void onFail(Throwable throwable, int code) {
                            showHijackDialog(url);
                        }

                        @Override
                        public void onOtherRet(BaseEntity entity, int ret) {
                            showHijackDialog(url);
                        }
                    });
        }
    }

    /**
     * Main-looper handler. Message code 3 reloads through loadUrlWithReferer, and the pay result
     * path uses it for a delayed callback.
     */
    private Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 3) {
                AppLogger.log("locationUrl; ", (String) msg.obj, "location_handler");
                loadUrlWithReferer();
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void setAppTheme() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            getWindow().setSoftInputMode(18);
        } catch (Exception ignored) {
        }
    }

    /**
     * Normalises currentUrl, clears share data and syncs cookies, then decides how to load. The
     * test reads as (not a web pattern and no http or file prefix) or isRawContent, so raw content
     * always loads as data.
     */
    private void loadCurrentUrl() {
        currentUrl = H5AssetManager.processUrl(this, currentUrl);
        resetShareData();
        SystemCookieUtil.syncBBSCookie(mContext, currentUrl);
        LogUtils.e("loadUrl", "url==>" + currentUrl);
        // 非网页地址或原始内容时按html数据加载
        if (!Patterns.WEB_URL.matcher(currentUrl).find() && !currentUrl.startsWith("http") && !currentUrl.startsWith("https")
                && !currentUrl.startsWith("file") || isRawContent) {
            // HTML data is loaded after a 300 ms delay on the container view instead of at once.
            webLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getIWebview().loadData(currentUrl, "text/html; charset=UTF-8", null);
                }
            }, 300L);
        } else {
            loadUrlWithReferer();
        }
    }

    /**
     * Loads currentUrl according to comeType. "wxPay" sends the wap host as Referer, except on
     * Android 4.4.3 and 4.4.4, which get a script redirect page instead. "scan" loads currentUrl
     * as HTML with the host as base. Anything else uses the engine's current URL as Referer.
     */
    private void loadUrlWithReferer() {
        currentUrl = H5AssetManager.processUrl(this, currentUrl);
        if (comeType.equals("wxPay")) {
            String release = Build.VERSION.RELEASE;
            if (!"4.4.3".equals(release) && !"4.4.4".equals(release)) {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Referer", HostManager.HOST);
                getIWebview().loadUrl(currentUrl, headers);
            } else {
                getIWebview().loadDataWithBaseURL(HostManager.HOST,
                        "<script>window.location.href=\"" + currentUrl + "\";</script>", "text/html", "utf-8", null);
            }
        } else if ("scan".equals(comeType)) {
            getIWebview().loadDataWithBaseURL(HostManager.HOST, currentUrl, "text/html", "utf-8", null);
        } else {
            HashMap<String, String> headers = new HashMap<>();
            // With no page loaded yet, getUrl2 may return null, which becomes the text "null" in
            // the header.
            headers.put("Referer", "" + getIWebview().getUrl2());
            getIWebview().loadUrl("" + currentUrl, headers);
        }
    }

    /**
     * Entry point for every fresh load; it passes false so the confirm dialog treats the page as
     * not yet shown.
     */
    private void loadWebview() {
        checkAndLoad(false);
    }

    /**
     * Marks the page as not loaded, then takes one of three paths. fromMianzeNotice loads
     * directly. If the wap domain and host are known and the allowed domains are set, the confirm
     * dialog runs at once. Otherwise base settings are fetched first, and a failed fetch shows a
     * retry view that calls this method again.
     */
    public final void checkAndLoad(boolean loaded) {
        isDataLoaded = false;
        if (fromMianzeNotice) {
            loadCurrentUrl();
        } else if (!TextUtils.isEmpty(BaseSettingUtils.getInstance().getWapDomain().trim())
                && !TextUtils.isEmpty(BaseSettingUtils.getInstance().getWapHost().trim()) && !SystemCookieUtil.getAllowdomainsIsEmpty()) {
            // The dialog helper receives two callbacks, one for a fresh load and one for a cookie
            // sync plus reload; this branch always passes false as the loaded flag.
            WebViewHelper.Companion.showConfirmDialog(false, currentUrl, () -> loadAfterCheck(), () -> reloadAfterCheck());
        } else {
            BaseSettingUtils.getInstance().getBaseSetting(new BaseSettingObserver() {
                private Unit loadPage() {
                    loadCurrentUrl();
                    return Unit.INSTANCE;
                }

                private Unit reloadPage() {
                    syncCookieAndReload();
                    return Unit.INSTANCE;
                }

                @Override
                public void onBaseSettingReceived(boolean success) {
                    if (success) {
                        try {
                            // Here the caller's loaded flag is passed through, so a login during a
                            // shown page can take the reload path.
                            WebViewHelper.Companion.showConfirmDialog(loaded, currentUrl, () -> loadPage(), () -> reloadPage());
                        } catch (Exception ignored) {
                        }
                    } else if (mLoadingView != null) {
                        mLoadingView.dismissLoadingView();
                        mLoadingView.showFailed(9999);
                        mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                checkAndLoad(false);
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Kotlin-facing wrappers: the dialog helper expects lambdas that return Unit, so these adapt
     * loadCurrentUrl and syncCookieAndReload.
     */
    public final Unit loadAfterCheck() {
        loadCurrentUrl();
        return Unit.INSTANCE;
    }

    public final Unit reloadAfterCheck() {
        syncCookieAndReload();
        return Unit.INSTANCE;
    }

    /**
     * Syncs cookies for currentUrl first so the reload sends them. reload repeats the engine's
     * current page, which may differ from currentUrl.
     */
    private void syncCookieAndReload() {
        SystemCookieUtil.syncBBSCookie(mContext, currentUrl);
        getIWebview().reload();
    }

    /**
     * Clears only the derived share values and wxParams. The page-supplied js* fields and
     * shareAppLink stay set, so prepareShareData can rebuild from them.
     */
    public final void resetShareData() {
        shareUrl = "";
        shareTitle = "";
        shareDesc = "";
        shareImageUrl = "";
        shareBitmap = null;
        shareLink = "";
        shareType = 1;
        wxParams = null;
    }

    public final int getColorRes(int colorId) {
        return getColor(colorId);
    }

    public final void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * The message is set as the dialog title, and the same dialog instance is shown again on later
     * calls.
     */
    public final void showProgressDialog(String message) {
        if (progressDialog == null) {
            progressDialog = DialogFactory.createProgressDialog(mContext);
            progressDialog.setProgressStyle(0);
        }
        progressDialog.setTitle(message);
        progressDialog.show();
    }

    /**
     * Returns -1 in all cases; initWebview passes this value as builder.scrollY for both engines.
     */
    private int getRestoreScrollY() {
        return -1;
    }

    /**
     * Stored scroll offset for currentUrl, or 0 when nothing has been saved for that exact URL.
     */
    private int getSavedScrollY() {
        DiscoverViewStateEntity findByUrl = ScrollPositionStore.findByUrl(currentUrl);
        if (findByUrl == null) {
            return 0;
        }
        return findByUrl.getScrollY();
    }

    /**
     * Inserts a new record keyed by currentUrl or updates the existing one. It reads the engine's
     * scroll offset, so it must run before the web view is destroyed.
     */
    private void saveScrollState() {
        DiscoverViewStateEntity entity = ScrollPositionStore.findByUrl(currentUrl);
        if (entity == null) {
            ScrollPositionStore.save(currentUrl, getIWebview().getScrollY2(), 1);
        } else {
            entity.setScrollY(getIWebview().getScrollY2());
            DiscoverStateManager.getInstance().update(entity);
        }
    }

    /**
     * All button flags are first set to false, then the launch flags are applied in order, so
     * later rules win. Example: with showClearWalletNotice alone, share is set to true and then
     * back to false, clean becomes true and refresh stays false.
     */
    private void initView() {
        viewModel.miniProgramToolbarVisible.setValue(false);
        toolbarMiniProgram.setContentInsetsAbsolute(0, 0);
        closeLiveData.setValue(false);
        refreshLiveData.setValue(false);
        cleanLiveData.setValue(false);
        refreshLiveData.setValue(false);
        shareLiveData.setValue(false);
        viewModel.classifyToolbarVisible.setValue(false);
        toolbar_lassify.setContentInsetsAbsolute(0, 0);
        closeLiveData.setValue(false);
        refreshLiveData.setValue(false);
        webLayout = (FrameLayout) findViewById(R.id.web_layout);
        // Registers only once, so calling this method again does not register the screen twice on
        // the bus.
        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this);
        }
        if (isFindPassword) {
            shareLiveData.setValue(false);
        } else {
            shareLiveData.setValue(true);
        }
        if (fromMianzeNotice) {
            shareLiveData.setValue(false);
            refreshLiveData.setValue(false);
        } else if (!isFindPassword) {
            shareLiveData.setValue(true);
        }
        if (showClearWalletNotice) {
            cleanLiveData.setValue(true);
            shareLiveData.setValue(false);
            refreshLiveData.setValue(false);
        }
        if (comeType.equals("wxPay")) {
            shareLiveData.setValue(false);
        }
        // Listeners and the share dialog are set up here, so initView must run before any share
        // event can use shareDialog.
        initListener();
    }

    /**
     * Builds the share dialog with copy and refresh entries and maps the buttons of both toolbars
     * to the same click handlers. It also adds the clean flag observer, which toggles both delete
     * icons.
     */
    private void initListener() {
        ShareDialog.Builder builder = new ShareDialog.Builder(mContext, shareSourceId);
        builder.setHasCopy(true);
        builder.setHasRefresh(true);
        shareDialog = builder.build();
        backRl_miniProgram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickBack();
            }
        });

        rlRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickRefresh();
            }
        });

        deleteIv_miniProgram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickClean();
            }
        });

        cleanLiveData.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    deleteIv_classify.setVisibility(View.VISIBLE);
                    deleteIv_miniProgram.setVisibility(View.VISIBLE);
                } else {
                    deleteIv_classify.setVisibility(View.GONE);
                    deleteIv_miniProgram.setVisibility(View.GONE);
                }
            }
        });

        shareIv_miniProgram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickShare();
            }
        });

        closeIv_miniProgram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickClose();
            }
        });

        backRl_classify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickBack();
            }
        });

        rel_top_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickRefresh();
            }
        });

        icon_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickShare();
            }
        });

        deleteIv_classify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickClean();
            }
        });

        closeIv_classify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickClose();
            }
        });
    }

    /**
     * Linear search with exact string equality; returns the first matching index, or -1 when the
     * URL has no title entry.
     */
    public final int findTitleIndex(String url) {
        for (int i = 0; i < titleHistory.size(); i++) {
            if (url.equals(titleHistory.get(i).getUrl())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Simplest launcher: only the "url" extra, with NEW_TASK so a non-activity context can start
     * it.
     */
    public static void jump(Context context, String str) {
        Intent intent = new Intent(context, SystemWebviewActivity.class);
        intent.putExtra("url", str);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Full launcher. The extra keys written here are the ones init reads back, so renaming one on
     * either side breaks the handoff.
     */
    public static void jump(Context context, String url, String comeType, boolean isGoToMain, boolean isFindPassword,
            boolean fromMianzeNotice, int fid, boolean showClearWalletNotice, String functionName) {
        Intent intent = new Intent(context, SystemWebviewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("comeType", comeType);
        intent.putExtra("isGoToMain", isGoToMain);
        intent.putExtra("type_find_password", isFindPassword);
        intent.putExtra("webview_from_mianze_notice", fromMianzeNotice);
        intent.putExtra("newWebviewFunctionName", functionName);
        intent.putExtra("show_clear_wallet_notice", showClearWalletNotice);
        intent.putExtra("fid", fid);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Goes through getWebviewStrategy, so the first call creates the web view.
     */
    public IWebView getIWebview() {
        return getWebviewStrategy().getIWebView();
    }

    public String getUrl() {
        return currentUrl;
    }

    /**
     * Binds views and reads the launch intent. Links that belong to another app exit early;
     * otherwise, if a URL is present, observers and views are set up, and initWebview runs once
     * base settings have been fetched.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_system_webview);
        ButterKnife.bind(this);

        viewModel = new ViewModelProvider(this).get(SystemWebViewViewModel.class);

        String action =getIntent().getAction();
        imageLongClickDialog = new ImageLongClickDialog(mContext);

        if (Intent.ACTION_VIEW.equals(action) ) {
            try {
                Uri intentUrl = getIntent().getData();
                if (intentUrl != null) {
                    if(intentUrl.toString().contains(getResources().getString(R.string.app_name_pinyin)+"://webview/?url=")){
                        currentUrl= "" + intentUrl.toString().replace(getResources().getString(R.string.app_name_pinyin)+"://webview/?url=", "");
                    }else if(intentUrl.toString().contains(getResources().getString(R.string.app_name_pinyin)+"://webview?url=")){
                        currentUrl= "" + intentUrl.toString().replace(getResources().getString(R.string.app_name_pinyin)+"://webview?url=", "");
                    }else{
                        currentUrl=null;
                    }

                    if(isTaskRoot()){
                        isGoToMain=true;
                    }else{
                        isGoToMain=false;
                    }
                } else {
                    // A missing "url" extra becomes the four-character text "null", which passes
                    // the empty checks below.
                    currentUrl= "" + getIntent().getStringExtra("url");
                    if(getIntent().hasExtra("title")){
                        titleLiveData.setValue("" + getIntent().getStringExtra("title"));
                    }
                }
            } catch (Exception e) {
                // A parsing failure leaves an empty URL, so the empty view is shown instead of a
                // web view.
                currentUrl="";
            }

        } else {
            isGoToMain = getIntent().getBooleanExtra("isGoToMain", false);
            currentUrl= "" + getIntent().getStringExtra("url");
            if(getIntent().hasExtra("title")){
                titleLiveData.setValue("" + getIntent().getStringExtra("title"));
            }
        }

        //适配app内部勾起自身app
        if(!StringUtils.isEmpty(currentUrl)){
            // The app's own scheme and five fixed external app schemes are handed to WebLinkUtils
            // instead of being loaded.
            if(currentUrl.startsWith(getString(R.string.app_name_pinyin))||
                    currentUrl.contains("openapp.jdmobile://")||
                    currentUrl.contains("imeituan://")||
                    currentUrl.contains("pinduoduo://")||
                    currentUrl.contains("tbopen://") ||
                    currentUrl.contains("taobaolite://")

            ){
                // The screen closes only when the jump returns 0. Either way init returns here, so
                // no web view or observers are created.
                if(WebLinkUtils.jumpToUrl(mContext,currentUrl,false)==0){
                    finish();
                }
                return;
            }
        }


        isFindPassword = getIntent().getBooleanExtra("type_find_password", false);
        fromMianzeNotice = getIntent().getBooleanExtra("webview_from_mianze_notice", false);
        newFunctionName = getIntent().getStringExtra("newWebviewFunctionName");
        showClearWalletNotice = getIntent().getBooleanExtra("show_clear_wallet_notice", false);
        comeType = "" + getIntent().getStringExtra("comeType");
        forumFid = getIntent().getIntExtra("fid", 0);
        forumTid = getIntent().getIntExtra("tid", 0);
        forumAuthorId = getIntent().getIntExtra("fourm_author_id", 0);
        isAnonymous = getIntent().getIntExtra("is_anonymous", 0);
        wapTag = getIntent().getStringExtra("wap_tag");
        isHomeEntry = getIntent().getBooleanExtra("isHome", false);
        isRawContent = getIntent().getBooleanExtra("is_raw_content", false);

        // Only a non-empty "type" extra changes topBarType; otherwise the field keeps its initial
        // value 2.
        if (getIntent().hasExtra("type")) {
            String tempType = getIntent().getStringExtra("type");
            if (!StringUtils.isEmpty(tempType)) {
                LogUtils.v("webview", "tempType-->" + tempType);
                if ("primary".equals(tempType)) {
                    topBarType = 0;
                } else if ("mini".equals(tempType)) {
                    topBarType = 1;
                } else {
                    topBarType = 2;
                }
            }
        }
        viewModel.topBarType = topBarType;
        DebugLog.log("webview load url-->" + currentUrl);

        try {
            // An empty "model" extra is treated as "0"; non-numeric text also ends up as 0 through
            // the catch.
            topBarMode = Integer.parseInt(StringUtils.isEmpty(getIntent().getStringExtra("model")) ? "0"
                    : getIntent().getStringExtra("model"));
        } catch (Exception ignored) {
            topBarMode = 0;
        }

        if(!StringUtils.isEmpty(currentUrl)) {
            // Observers are attached before initView sets the flags, and the web view is created
            // only after that.
            initObserver();
            initView();
            if (fromMianzeNotice) {
                initWebview();
            } else {
                // initWebview runs whether or not the settings fetch succeeded; the flag is not
                // checked.
                BaseSettingUtils.getInstance().getBaseSetting(new BaseSettingObserver() {
                    @Override
                    public void onBaseSettingReceived(boolean z) {
                        initWebview();
                    }
                });
            }
        }else{
            // An empty URL shows the loading view's empty state, and the rest of the page setup is
            // skipped.
            mLoadingView.showEmpty(false);
        }

        // Only the "wxPay" flow gets a non-light status bar.
        boolean isLightStatusBar = !comeType.equals("wxPay");

        viewModel.setLightStatusBar(isLightStatusBar);

        if (isHomeEntry) {
            backRl_classify.setVisibility(View.GONE);
            backRl_miniProgram.setVisibility(View.GONE);
        }
        // true lets initTopBar move the bar over the page in modes 1 and 2; later calls from the
        // scroll listener pass false.
        initTopBar(true);
        if(!StringUtils.isEmpty(currentUrl)){
            // Padding depends on the flags initView set, so it runs after them; with no URL,
            // initView never ran.
            adjustTitlePadding();
        }
    }

    /**
     * Connects each visibility flag to its views. The share observer checks AppEnv.shareHidden
     * first, so a global hide beats any page request.
     */
    public final void initObserver() {
        viewModel.miniProgramToolbarVisible.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    toolbarMiniProgram.setVisibility(View.VISIBLE);
                } else {
                    toolbarMiniProgram.setVisibility(View.GONE);
                }
            }
        });
        titleLiveData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String title) {
                title_miniProgram.setText(title);
                title_classify.setText(title);
            }
        });
        refreshLiveData.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    rel_top_refresh.setVisibility(View.VISIBLE);
                    rlRefresh.setVisibility(View.VISIBLE);
                } else {
                    rel_top_refresh.setVisibility(View.GONE);
                    rlRefresh.setVisibility(View.GONE);
                }
            }
        });
        shareLiveData.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (AppEnv.shareHidden) {
                    icon_share.setVisibility(View.INVISIBLE);
                    icon_share.setEnabled(false);
                    ll_share_and_close.setVisibility(View.INVISIBLE);
                    ll_share_and_close.setEnabled(false);
                    return;
                }
                if (aBoolean) {
                    icon_share.setVisibility(View.VISIBLE);
                    ll_share_and_close.setVisibility(View.VISIBLE);
                } else {
                    icon_share.setVisibility(View.GONE);
                    ll_share_and_close.setVisibility(View.GONE);
                }
            }
        });
        viewModel.classifyToolbarVisible.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    toolbar_lassify.setVisibility(View.VISIBLE);
                } else {
                    toolbar_lassify.setVisibility(View.GONE);
                }
            }
        });
        closeLiveData.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    closeIv_classify.setVisibility(View.VISIBLE);
                } else {
                    closeIv_classify.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Builds the share fields from the page's js* values, falling back to the engine URL and the
     * current title. It takes a new screenshot on every call. Example: no jsShareDesc and title
     * "News" gives shareDesc "News"; a null title gives the text "null".
     */
    private void prepareShareData() {
        if (StringUtils.isEmpty(jsShareUrl)) {
            shareUrl = getIWebview().getUrl2();
        } else {
            shareUrl = jsShareUrl;
        }
        if (StringUtils.isEmpty(jsShareTitle)) {
            shareTitle = titleLiveData.getValue();
        } else {
            shareTitle = jsShareTitle;
        }
        if (StringUtils.isEmpty(jsShareDesc)) {
            shareDesc = titleLiveData.getValue() + "";
        } else {
            shareDesc = jsShareDesc;
        }
        if (StringUtils.isEmpty(jsShareImageUrl)) {
            shareImageUrl = "";
        } else {
            shareImageUrl = jsShareImageUrl;
        }
        shareBitmap = ScreenshotHelper.captureView(rel_root);
        // shareAppLink is used only when it is not empty and not the text "undefined"; otherwise
        // the engine's current URL is shared.
        if (!StringUtils.isEmpty(shareAppLink) && (shareAppLink == null || !shareAppLink.equals("undefined"))) {
            shareLink = shareAppLink;
        } else {
            shareLink = "" + getIWebview().getUrl2();
        }
    }

    /**
     * Creates the engine only when no strategy exists or its view is gone, choosing X5 when base
     * settings enable it. After onDestroy nulls the strategy, the next call would build a new
     * view.
     */
    private WebviewStrategy getWebviewStrategy() {
        if (webviewStrategy == null || webviewStrategy.getIWebView() == null) {
            IWebView webview = BaseSettingUtils.getInstance().isX5Enabled() ? new CustomWebviewX5(this) : new CustomWebview(this);
            webviewStrategy = new WebviewStrategy(webview);
        }
        return webviewStrategy;
    }

    public void initFileChooseDialog() {
        photoDialog = new PhotoDialog(mContext);
    }

    /**
     * Returns true to tell the engine the dialog now owns filePathCallback and will deliver the
     * chosen files through it.
     */
    private boolean showFileChooser(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        LogUtils.e("onShowFileChooser==>", "执行了");
        if (photoDialog == null) {
            initFileChooseDialog();
        }
        setPhotoDialogPermissionScene();
        photoDialog.setSystemCallback(filePathCallback, fileChooserParams);
        photoDialog.show();
        return true;
    }

    private boolean showX5FileChooser(com.tencent.smtt.sdk.ValueCallback<Uri[]> filePathCallback,
            com.tencent.smtt.sdk.WebChromeClient.FileChooserParams fileChooserParams) {
        LogUtils.e("onShowFileChooser==>", "执行了");
        if (photoDialog == null) {
            initFileChooseDialog();
        }
        setPhotoDialogPermissionScene();
        photoDialog.setX5Callback(filePathCallback, fileChooserParams);
        photoDialog.show();
        return true;
    }

    /**
     * The bar hides only at exactly 100 and shows for every other value; errors from a detached
     * view are ignored.
     */
    private void updateProgress(int progress) {
        try {
            if (progressbar != null) {
                progressbar.setProgress(progress);
                if (progress == 100) {
                    progressbar.setVisibility(View.GONE);
                } else {
                    progressbar.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Builds the tag, attaches the engine view and captures its default user agent. It then
     * configures the X5 or platform branch with the same builder fields and bridges, adds the
     * long-press handler and starts the first load.
     */
    private void initWebview() {
        webViewTag = System.currentTimeMillis() + currentUrl;
        webLayout.addView(getIWebview().getIView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The default agent is stored before any per-URL agent is applied and serves as the base
        // for every UserAgentHelper.buildUserAgent call.
        userAgent =  getIWebview().getUserAgentString();
        getIWebview().setAcceptThirdPartyCookies(true);
        SystemCookieUtil.syncBBSCookie(this, currentUrl);

        if (WebViewTypeHelper.isX5(getIWebview())) {
            WebViewConfigurator.configureX5(getIWebview().getX5WebView());
            // Video parameters are set only when the X5 extension object is available.
            if (getIWebview().getX5WebView().getX5WebViewExtension() != null) {
                Bundle data = new Bundle();

                data.putBoolean("standardFullScreen", false);

                data.putBoolean("supportLiteWnd", false);

                data.putInt("DefaultVideoScreen", 2);

                getIWebview().getX5WebView().getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);

            }

            WebviewBuilder builder = new WebviewBuilder();
            builder.debugMode = AppEnv.isDebug();
            // Local asset mode is decided once from the first URL.
            builder.localAsset = H5AssetManager.isLocalAssetUrl(this, currentUrl);
            builder.userAgent = UserAgentHelper.buildUserAgent(currentUrl, userAgent);
            builder.headers = RequestHeaderUtils.getHeaders();
            builder.tag = webViewTag;
            builder.scrollY = getRestoreScrollY();
            builder.showProgressBar = true;
            builder.enableCache = true;
            builder.x5Enabled = WebViewInitializer.isEnabled();
            // Two separate WebAppInterface instances with the same arguments are exposed under the
            // names "QFNew" and "QFH5". The 50 dp value is converted to pixels for the current
            // screen.
            getIWebview().setWebviewBuilderWithBuild(builder
                    .addJsInterface(new WebAppInterface(this,getIWebview(), true, topBarMode, ScreenUtils.dp2px(mContext,50.0F)), "QFNew")
                    .addJsInterface(new WebAppInterface(this,getIWebview(), true, topBarMode, ScreenUtils.dp2px(mContext,50.0F)), "QFH5")
                    .setScrollListener(new ScrollListener() {
                        @Override
                        public void onScrollChanged(int i, int i1, int i2, int i3) {
                            // i1 is used as the vertical scroll offset. At 0 or below the bar is
                            // transparent; from 1 to 199 it fades to white; at 200 or more it is
                            // opaque white with dark icons. Example: i1 = 100 gives alpha (100 /
                            // 200) × 255 = 127.5, cast to 127.
                            if (i1 <= 0) {
                                ll_topbar.setBackgroundColor(getColorRes(R.color.transparent));
                            } else if (i1 > 0 && i1 < 200) {
                                // Each scroll step inside the fade band re-applies the light
                                // style, undoing the dark icons set past 200.
                                initTopBar(false);
                                ll_topbar.setBackgroundColor(Color.argb((int) (((float) i1 / 200) * 255), 255, 255, 255));
                            } else {
                                ll_topbar.setBackgroundColor(getColorRes(R.color.white));
                                if (viewModel.getTopBarType() == 0) {
                                    setClassifyDarkStyle(true);
                                } else {
                                    setMiniProgramDarkStyle(true);
                                }
                            }
                        }
                    })
                    .setX5FileChooser(new X5FileChooser() {
                        @Override
                        public boolean onShowFileChooser(com.tencent.smtt.sdk.ValueCallback<Uri[]> filePathCallback, com.tencent.smtt.sdk.WebChromeClient.FileChooserParams fileChooserParams) {
                            return showX5FileChooser(filePathCallback, fileChooserParams);
                        }
                    })
                    .setX5ChromeClient(new X5ChromeClient() {
                        @Override
                        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
                            // Scene index 0 selects the location text from the page's auth list.
                            PermissionHelper.requestGeolocation(origin, new X5GeolocationCallback(callback), WebViewHelper.Companion.getSceneText(currentUrl, h5Auths, 0));
                        }

                        // X5 custom views are only logged here; full-screen video layout exists
                        // only in the platform branch.
                        @Override
                        public void onHideCustomView() {
                            LogUtils.e("Debug", "onHideCustomViewX5");

                        }

                        // js弹框触发:alert
                        @Override
                        public void onJsAlert(String url, String message, final JsResult result) {
                            AlertDialog.Builder localBuilder = new AlertDialog.Builder(mContext).setTitle("提示").setMessage(message).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    result.cancel();
                                }
                            }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    result.confirm();
                                }
                            });
                            localBuilder.setCancelable(false);
                            localBuilder.create();
                            localBuilder.show();
                        }

                        @Override
                        public void onPageFinished(String url) {
                            super.onPageFinished(url);
                            // handlePageFinished runs before the tracker call, so the tracker sees
                            // the updated currentUrl.
                            handlePageFinished();
                            WebPageTracker.onPageFinished(url);
                        }

                        @Override
                        public void onPageStarted(String url, Bitmap bitmap) {
                            super.onPageStarted(url, bitmap);
                            WebPageTracker.onPageStarted(url);
                        }

                        @Override
                        public void onPermissionRequest(PermissionRequest permissionRequest) {
                            // Scene index 3 selects the text for media permission prompts.
                            PermissionHelper.requestPermission(mContext, new X5PermissionRequest(permissionRequest), WebViewHelper.Companion.getSceneText(currentUrl, h5Auths, 3));
                        }

                        @Override
                        public void onProgressChanged(int i1) {
                            super.onProgressChanged(i1);
                            updateProgress(i1);
                        }

                        @Override
                        public void onReceivedSslError(final SslErrorHandler handler, SslError error) {
                            WebPageTracker.onSslError(getIWebview().getUrl2(), error.getPrimaryError());
                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                            builder.setMessage("SSL证书验证失败");
                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    handler.cancel();
                                }
                            });
                            final AlertDialog dialog = builder.create();
                            dialog.show();
                        }

                        @Override
                        public void onReceivedTitle(String title) {
                            super.onReceivedTitle(title);
                            handleReceivedTitle(title);
                        }

                        @Override
                        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
                            LogUtils.e("Debug", "onShowCustomViewX5");
                        }
                    })
                    .setX5ViewClient(new X5ViewClient() {
                        //拦截url跳转
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                            // This hook returns true for every URL, so the activity performs each
                            // of these loads itself.
                            return handleOverrideUrl(url);
                        }

                        @Override
                        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                            return shouldOverrideUrl(webResourceRequest);
                        }
                    })
                    .setX5ResourceInterceptor(new X5ResourceInterceptor() {
                        @Override
                        public com.tencent.smtt.export.external.interfaces.WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
                            return interceptRequestX5(webResourceRequest);
                        }

                        @Override
                        public com.tencent.smtt.export.external.interfaces.WebResourceResponse shouldInterceptRequest(WebView webView, final String url) {
                            // This hook runs off the UI thread, so the URL is posted to the UI
                            // thread. Returning null leaves the request to the engine.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onDownloadUrl(url);
                                }
                            });
                            return null;
                        }
                    }));

            // Downloads are handed to any app that can view the URL; if none resolves it, nothing
            // happens.
            getIWebview().getX5WebView().setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String s1, String s2, String s3, long l) {
                    Uri uri2 = Uri.parse("" + url);
                    Intent intent2 = new Intent(Intent.ACTION_VIEW, uri2);
                    if (intent2.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent2);
                    }
                }
            });
        } else {
            // Platform engine branch: the same builder fields and bridges, but with the platform
            // clients and full-screen video support.
            WebViewConfigurator.configureSystem(getIWebview().getWebView());
            WebviewBuilder builder = new WebviewBuilder();
            builder.debugMode = AppEnv.isDebug();
            builder.localAsset = H5AssetManager.isLocalAssetUrl(this, currentUrl);
            builder.userAgent = UserAgentHelper.buildUserAgent(currentUrl, userAgent);
            builder.headers = RequestHeaderUtils.getHeaders();
            builder.tag = webViewTag;
            builder.scrollY = getRestoreScrollY();
            builder.showProgressBar = true;
            builder.enableCache = true;
            builder.x5Enabled = WebViewInitializer.isEnabled();
            getIWebview().setWebviewBuilderWithBuild(builder
                    .addJsInterface(new WebAppInterface(this,getIWebview(), true, topBarMode, ScreenUtils.dp2px(mContext,50.0F)), "QFNew")
                    .addJsInterface(new WebAppInterface(this,getIWebview(), true, topBarMode, ScreenUtils.dp2px(mContext,50.0F)), "QFH5")
                    .setScrollListener(new ScrollListener() {
                        @Override
                        public void onScrollChanged(int i, int i1, int i2, int i3) {
                            if (i1 <= 0) {
                                ll_topbar.setBackgroundColor(getColorRes(R.color.transparent));
                            } else if (i1 > 0 && i1 < 200) {
                                initTopBar(false);
                                ll_topbar.setBackgroundColor(Color.argb((int) (((float) i1 / 200) * 255), 255, 255, 255));
                            } else {
                                ll_topbar.setBackgroundColor(getColorRes(R.color.white));
                                if (viewModel.getTopBarType() == 0) {
                                    setClassifyDarkStyle(true);
                                } else {
                                    setMiniProgramDarkStyle(true);
                                }
                            }
                        }
                    })
                    .setFileChooser(new FileChooser() {
                        @Override
                        public boolean onShowFileChooser(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                            return showFileChooser(filePathCallback, fileChooserParams);
                        }
                    })
                    .setChromeClient(new ChromeClient() {
                        @Override
                        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                            PermissionHelper.requestGeolocation(origin, new GeolocationCallback(callback), WebViewHelper.Companion.getSceneText(currentUrl, h5Auths, 0));
                        }

                        // Tells the engine the custom view is gone, then drops the callback so it
                        // is not called twice, and restores the layout.
                        @Override
                        public void onHideCustomView() {
                            super.onHideCustomView();
                            LogUtils.e("Debug", "onHideCustomView");
                            if (customViewCallback != null) {
                                customViewCallback.onCustomViewHidden();
                                customViewCallback = null;
                            }
                            hideFullVideo();
                        }

                        // js弹框触发:alert
                        @Override
                        public void onJsAlert(String url, String message, final android.webkit.JsResult result) {
                            AlertDialog.Builder localBuilder = new AlertDialog.Builder(mContext).setTitle("提示").setMessage(message).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    result.cancel();
                                }
                            }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    result.confirm();
                                }
                            });
                            localBuilder.setCancelable(false);
                            localBuilder.create();
                            localBuilder.show();
                        }

                        @Override
                        public void onPageFinished(String url) {
                            super.onPageFinished(url);
                            handlePageFinished();
                            WebPageTracker.onPageFinished(url);
                        }

                        @Override
                        public void onPageStarted(String url, Bitmap bitmap) {
                            super.onPageStarted(url, bitmap);
                            WebPageTracker.onPageStarted(url);
                        }

                        @Override
                        public void onPermissionRequest(android.webkit.PermissionRequest permissionRequest) {
                            PermissionHelper.requestPermission(mContext, new AndroidPermissionRequest(permissionRequest), WebViewHelper.Companion.getSceneText(currentUrl, h5Auths, 3));
                        }

                        @Override
                        public void onProgressChanged(int i1) {
                            super.onProgressChanged(i1);
                            updateProgress(i1);
                        }

                        @Override
                        public void onReceivedSslError(final android.webkit.SslErrorHandler handler, android.net.http.SslError error) {
                            WebPageTracker.onSslError(getIWebview().getUrl2(), error.getPrimaryError());
                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                            builder.setMessage("SSL证书验证失败");
                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    handler.cancel();
                                }
                            });
                            final AlertDialog dialog = builder.create();
                            dialog.show();
                        }

                        @Override
                        public void onReceivedTitle(String title) {
                            super.onReceivedTitle(title);
                            handleReceivedTitle(title);
                        }

                        @Override
                        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
                            super.onShowCustomView(view, customViewCallback);
                            LogUtils.e("Debug", "onShowCustomView");
                            // The callback is stored before showing the view, because
                            // FullVideoSizeEvent ignores events while it is null.
                            SystemWebviewActivity.this.customViewCallback = customViewCallback;
                            showFullVideo(view);
                        }
                    })
                    .setViewClient(new ViewClient() {
                        //拦截url跳转
                        @Override
                        public boolean shouldOverrideUrlLoading(android.webkit.WebView webView, String url) {
                            return handleOverrideUrl(url);
                        }

                        @Override
                        public boolean shouldOverrideUrlLoading(android.webkit.WebView webView, android.webkit.WebResourceRequest webResourceRequest) {
                            // Request-based navigations use afterShouldOverrideUrlLoading, whose
                            // return value depends on the scheme and the API level.
                            return afterShouldOverrideUrlLoading(webResourceRequest);
                        }
                    })
                    .setResourceInterceptor(new ResourceInterceptor() {
                        @Override
                        public WebResourceResponse shouldInterceptRequest(android.webkit.WebView webView, android.webkit.WebResourceRequest webResourceRequest) {
                            return interceptRequest(webResourceRequest);
                        }

                        @Override
                        public WebResourceResponse shouldInterceptRequest(android.webkit.WebView webView, final String url) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onDownloadUrl(url);
                                }
                            });
                            return null;
                        }
                    }));

            getIWebview().getWebView().setDownloadListener(new android.webkit.DownloadListener() {
                @Override
                public void onDownloadStart(String url, String s1, String s2, String s3, long l) {
                    Uri uri2 = Uri.parse("" + url);
                    Intent intent2 = new Intent(Intent.ACTION_VIEW, uri2);
                    if (intent2.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent2);
                    }
                }
            });

        }

        // With long press disabled in base settings, the click is consumed. For hit types 5 and 8,
        // the hit extra is passed to the image dialog as its image URL. Returning false lets the
        // engine continue its own long-press handling.
        getIWebview().getIView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!BaseSettingUtils.enableLongPress) {
                    return true;
                }
                if (WebViewTypeHelper.isX5(getIWebview())) {
                    WebView.HitTestResult result = getIWebview().getHitTestResult2X5();
                    DebugLog.log("长按事件触发,type=====>" + result.getType() + "extra=====>" + result.getExtra());
                    if (result.getType() == 5 || result.getType() == 8) {
                        imageLongClickDialog.setShareParams("0", shareTitle, shareSourceId);
                        imageLongClickDialog.bindImageUrl(result.getExtra());
                    }
                } else {
                    android.webkit.WebView.HitTestResult result = getIWebview().getHitTestResult2();
                    DebugLog.log("长按事件触发,type=====>" + result.getType() + "extra=====>" + result.getExtra());
                    if (result.getType() == 5 || result.getType() == 8) {
                        imageLongClickDialog.setShareParams("0", shareTitle, shareSourceId);
                        imageLongClickDialog.bindImageUrl(result.getExtra());
                    }
                }
                return false;
            }
        });

        // The first load starts only after every client is attached, so its callbacks reach them.
        loadWebview();
    }

    /**
     * Marks the page as loaded and adds the debug console in debug builds. It injects the bridge
     * scripts if "QF" is not yet a function, then calls QFH5ready when the page defines it.
     * Finally it updates currentUrl and applies any title the page sent earlier.
     */
    private void handlePageFinished() {
        LogUtils.i("onReceivedTitle", "" + getIWebview().getTitle2());
        LogUtils.e("onPageFinished", "onPageFinished url-->" + getIWebview().getUrl2());
        isFirstLoad = false;
        isDataLoaded = true;
        if (AppEnv.isDebug()) {
            JsCallbackSender.runJs(getIWebview(), AndroidJsUtil.getVConsoleJs());
        }
        if (WebViewTypeHelper.isX5(getIWebview())) {
            getIWebview().getX5WebView().evaluateJavascript("javascript:typeof QF == 'function'",
                    new com.tencent.smtt.sdk.ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            // evaluateJavascript returns its result as JSON text, so a defined
                            // function gives the string "true".
                            if (!"true".equals(value)) {
                                DebugLog.log("未注入过js，开始注入，注入完成调用QFH5ready");
                                JsCallbackSender.evaluateJs(getIWebview(), AndroidJsUtil.getAndroidJs(mContext), null,
                                        new com.tencent.smtt.sdk.ValueCallback() {
                                            @Override
                                            public void onReceiveValue(Object o) {
                                                JsCallbackSender.runJs(getIWebview(),
                                                        "if(typeof(QFH5ready) != \"undefined\"){QFH5ready();}");
                                            }
                                        });
                            } else {
                                DebugLog.log("已经注入过js，无需再注入");
                            }
                        }
                    });
        } else {
            getIWebview().getWebView().evaluateJavascript("javascript:typeof QF == 'function'", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    if (!"true".equals(value)) {
                        DebugLog.log("未注入过js，开始注入，注入完成调用QFH5ready");
                        // On the platform engine the video script is injected first, then the main
                        // script, and QFH5ready is called only after both have finished.
                        JsCallbackSender.evaluateJs(getIWebview(), AndroidJsUtil.getAndroidVideoJs(mContext),
                                new ValueCallback() {
                                    @Override
                                    public void onReceiveValue(Object o) {
                                        JsCallbackSender.evaluateJs(getIWebview(), AndroidJsUtil.getAndroidJs(mContext),
                                                new ValueCallback() {
                                                    @Override
                                                    public void onReceiveValue(Object o) {
                                                        JsCallbackSender.runJs(getIWebview(),
                                                                "if(typeof(QFH5ready) != \"undefined\"){QFH5ready();}");
                                                    }
                                                }, null);
                                    }
                                }, null);
                    } else {
                        DebugLog.log("已经注入过js，无需再注入");
                    }
                }
            });
        }
        if (!TextUtils.isEmpty(getIWebview().getUrl2())) {
            // currentUrl follows the engine's final URL after redirects, so reloads after login
            // use the page the user actually sees.
            currentUrl = getIWebview().getUrl2();
        }
        if (isBackPressed && getIWebview().getUrl2() != null) {
            isBackPressed = false;
        }
        LogUtils.i("onReceivedTitle2", "jsTitle==>" + jsTitle + "   url==>" + getIWebview().getUrl2());
        // A title the page sent before this point is stored for the finished URL only when that
        // URL has no entry yet, then shown and cleared.
        if (!StringUtils.isEmpty(jsTitle) && !isRawContent) {
            if (findTitleIndex("" + getIWebview().getUrl2()) < 0) {
                WebviewTitleEntity webviewTitleEntity = new WebviewTitleEntity();
                webviewTitleEntity.setJsTitle(jsTitle);
                webviewTitleEntity.setTitle(jsTitle);
                webviewTitleEntity.setUrl("" + getIWebview().getUrl2());
                titleHistory.add(webviewTitleEntity);
            }
            titleLiveData.setValue("" + jsTitle);
            jsTitle = "";
        }
    }

    public final void handleReceivedTitle(String title) {
        LogUtils.i("onReceivedTitle", "" + title);
        if (isRawContent) {
            return;
        }
        try {
            int position = findTitleIndex("" + getIWebview().getUrl2());
            if (position >= 0 && !StringUtils.isEmpty(titleHistory.get(position).getJsTitle())) {
                titleLiveData.setValue("" + titleHistory.get(position).getJsTitle());
                LogUtils.e("onReceivedTitle", "收到onReceivedTitle i>=0");
            } else {
                LogUtils.e("onReceivedTitle", "收到onReceivedTitle i<0 或者jstitle为空=>" + position);
                if (!StringUtils.isEmpty(title) && !getIWebview().getUrl2().contains(title)) {
                    titleLiveData.setValue("" + title);
                } else {
                    titleLiveData.setValue("");
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Request hook. The engine calls it off the UI thread, so tracking and cookie sync are posted
     * to the UI thread. The offline helper decides the returned response.
     */
    public final WebResourceResponse interceptRequest(android.webkit.WebResourceRequest request) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.e("shouldInterceptRequest2", "执行了shouldInterceptRequest2");
                String url = "" + request.getUrl().toString();
                if (request.isForMainFrame()) {
                    WebPageTracker.onMainFrameRequest(url, request.getMethod());
                }
                SystemCookieUtil.syncBBSCookie(SystemWebviewActivity.this, url);
            }
        });
        return WebOfflineHelper.INSTANCE.interceptRequest(request);
    }

    /**
     * X5 version of interceptRequest, with the same posting and the offline helper's X5 lookup.
     */
    public final com.tencent.smtt.export.external.interfaces.WebResourceResponse interceptRequestX5(WebResourceRequest request) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.e("shouldInterceptRequest2", "执行了shouldInterceptRequest2");
                String url = "" + request.getUrl().toString();
                if (request.isForMainFrame()) {
                    WebPageTracker.onMainFrameRequest(url, request.getMethod());
                }
                SystemCookieUtil.syncBBSCookie(SystemWebviewActivity.this, url);
            }
        });
        return WebOfflineHelper.INSTANCE.interceptX5Request(request);
    }

    public final void onDownloadUrl(String url) {
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        if (i == 621 && intent != null) {
            String address = intent.getExtras().getString("poi_name");
            String latitude = intent.getExtras().getString("latitude", "");
            String lontitude = intent.getExtras().getString("lontitude", "");
            String jsCallbackName = intent.getExtras().getString("jsCallbackName", "");
            if (!TextUtils.isEmpty(jsCallbackName)) {
                if (address.equals("显示位置")) {
                    JSON json = JsonResultHelper.build("error", "未选择位置");
                    JsCallbackSender.sendResult(getIWebview(), 2, json.toString(), jsCallbackName);
                } else {
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put("address", address);
                    jSONObject.put("latitude", latitude);
                    jSONObject.put("lontitude", lontitude);
                    JsCallbackSender.sendResult(getIWebview(), 1, jSONObject.toString(), jsCallbackName);
                }
            }
        }
    }

    /**
     * Full-screen video takes priority and is closed first. Otherwise the page goes back in
     * history when it can, and the screen closes when it cannot. Any error while navigating also
     * closes the screen.
     */
    @Override
    public void onBackPressed() {
        if (frame_full_video != null && frame_full_video.getVisibility() == View.VISIBLE) {
            if (customViewCallback != null) {
                customViewCallback.onCustomViewHidden();
            }
            ll_main.setVisibility(View.VISIBLE);
            frame_full_video.removeAllViews();
            frame_full_video.setVisibility(View.GONE);
            return;
        }
        isBackPressed = true;
        try {
            if (webLayout != null && getIWebview().canGoBack()) {
                getIWebview().goBack();
                // After going back, the close button appears, the title padding is recomputed and
                // a CloseRedPacketEvent is posted.
                closeLiveData.setValue(true);
                adjustTitlePadding();
                MyApplication.getBus().post(new CloseRedPacketEvent());
            } else if (isGoToMain) {
                finishAndGoToMain();
            } else {
                finish();
            }
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        int orientation = configuration.orientation;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Same as onBackPressed without the full-screen video check or the error guard.
     */
    public void clickBack() {
        isBackPressed = true;
        if (webLayout != null && getIWebview().canGoBack()) {
            getIWebview().goBack();
            closeLiveData.setValue(true);
            adjustTitlePadding();
            MyApplication.getBus().post(new CloseRedPacketEvent());
        } else if (isGoToMain) {
            finishAndGoToMain();
        } else {
            finish();
        }
    }

    /**
     * Asks for confirmation, then calls the clear-wallet API. A ret of 0 reloads currentUrl. The
     * progress dialog closes in onAfter, and the confirm dialog closes right after the request is
     * queued.
     */
    public void clickClean() {
        Custom2btnDialog dialog = new Custom2btnDialog(mContext);
        dialog.showInfo("确认清空钱包通知吗?", "清空", "取消");
        dialog.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog("清除中...");

                ApiClient.getInstance().create(WalletService.class)
                        .clearWallet()
                        .enqueue(new ApiCallback<BaseEntity<Void>>() {
                            @Override
                            public void onSuc(BaseEntity<Void> data) {
                                if (data.getRet() == 0) {
                                    loadCurrentUrl();
                                }
                            }

                            @Override
                            public void onFail(Call<BaseEntity<Void>> call, Throwable throwable, int responeThrowable) {

                            }

                            @Override
                            public void onOtherRet(BaseEntity<Void> data, int ret) {
                            }

                            @Override
                            public void onAfter() {
                                dismissProgress();
                            }
                        });
                dialog.dismiss();
            }
        });
    }

    /**
     * Closes the screen without going back in history, returning to the main screen when
     * isGoToMain is set.
     */
    public void clickClose() {
        if (isGoToMain) {
            finishAndGoToMain();
        } else {
            finish();
        }
    }

    /**
     * Time of the last accepted refresh tap; starting at 0 means the first tap always passes.
     */
    private long lastRefreshTime;

    /**
     * Taps within one second of the last accepted one are ignored. Example: taps at 5000 ms and
     * 5600 ms, the second is dropped since 600 ≤ 1000; a tap at 6100 ms goes through.
     */
    public void clickRefresh() {
        if ((System.currentTimeMillis() - lastRefreshTime) > 1000) {
            lastRefreshTime = System.currentTimeMillis();
            syncCookieAndReload();
        }
    }

    /**
     * Refuses to share until the page has finished loading. It then rebuilds the share fields,
     * opens the dialog with the new screenshot and makes its refresh entry reload the page.
     */
    public void clickShare() {
        if (!isDataLoaded) {
            Toast.makeText(mContext, "数据还没加载完成，请稍后重试~", Toast.LENGTH_SHORT).show();
            return;
        }
        prepareShareData();
        if (shareDialog != null) {
            ShareEntity shareEntity = new ShareEntity("0", shareTitle, shareUrl, shareDesc, shareImageUrl, shareSourceId, shareType,
                    shareLink, "" + getIWebview().getUrl2(), wxParams, shareWord);
            shareDialog.showShareWithBitmap(shareEntity, shareBitmap);
            shareDialog.setCallBack(new ShareCallBack() {
                @Override
                public void onRefreshClicked() {
                    syncCookieAndReload();
                }
            });
        }
    }

    /**
     * The engine's video view is added hidden and stays hidden until FullVideoSizeEvent makes it
     * visible. The root's fitsSystemWindows and padding are saved for hideFullVideo before they
     * are cleared.
     */
    private void showFullVideo(View view) {
        if (PermissionHelper.showVideoBack()) {
            imvVideoBack.setVisibility(View.VISIBLE);
            imvVideoBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hideFullVideo();
                }
            });
        }
        fullVideoView = view;
        view.setVisibility(View.GONE);
        originalFitsSystemWindows = rel_root.getFitsSystemWindows();
        originalPaddingTop = rel_root.getPaddingTop();
        rel_root.setFitsSystemWindows(false);
        rel_root.setPadding(0, 0, 0, 0);
        view.setSystemUiVisibility(775);
        frameFullVideoContent.removeAllViews();
        frameFullVideoContent.addView(view);
        frame_full_video.setVisibility(View.VISIBLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }

    /**
     * Undoes showFullVideo: it clears the frame, restores the saved root state, forces portrait
     * and turns full screen off.
     */
    private void hideFullVideo() {
        frameFullVideoContent.removeAllViews();
        frame_full_video.setVisibility(View.GONE);
        fullVideoView = null;
        rel_root.setFitsSystemWindows(originalFitsSystemWindows);
        rel_root.setPadding(0, originalPaddingTop, 0, 0);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }

    /**
     * Asks before leaving the app for url, unless the user chose "do not remind". The message
     * depends on the scheme: "market" or "itms-apps" means an app store, "http" means a browser,
     * and anything else, including a missing scheme, means a third-party app.
     */
    public final void showHijackDialog(String url) {
        if (!SpUtils.getInstance().getBoolean("isShowHijack", true)) {
            return;
        }
        if (hijackDialog != null && hijackDialog.isShowing()) {
            hijackDialog.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String scheme = "";
        try {
            Uri uri = Uri.parse(url);
            if (uri.getScheme() != null) {
                scheme = uri.getScheme().toLowerCase();
            }
        } catch (Exception ignored) {
        }
        String message = !scheme.startsWith("market") && !scheme.startsWith("itms-apps")
                ? scheme.startsWith("http")
                ? "即将在浏览器中打开外部网页"
                : "即将打开第三方应用"
                : "即将跳转至应用市场，查看或下载相关应用";
        builder.setTitle("即将离开" + ResourceUtils.getString(R.string.app_name));
        builder.setMessage(message + "，是否继续？\n跳转链接：\n" + url);
        builder.setCancelable(true);
        // The neutral button turns the reminder off for good, for every later call.
        builder.setNeutralButton("不再提醒", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SpUtils.getInstance().putBoolean("isShowHijack", false);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    dialog.dismiss();
                    // The confirm action opens the raw URL with ACTION_VIEW, only when some
                    // activity resolves it.
                    if (!TextUtils.isEmpty(url)) {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        if (intent.resolveActivity(getPackageManager()) != null) {
                            startActivity(intent);
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        });
        hijackDialog = builder.create();
        hijackDialog.show();
    }

    // 根据左右两侧显示的按钮调整标题的内边距，使标题居中
    public final void adjustTitlePadding() {
        try {
            // Type 1 (mini-program) pads title_miniProgram, branching on back visibility and then
            // share, refresh and clean. Every other type pads title_classify, branching on back
            // and close. A null flag value on a path without a null check throws, the catch
            // ignores it, and the padding stays as it was.
            if (viewModel.getTopBarType() == 1) {
                if (backRl_miniProgram.getVisibility() == View.VISIBLE) {
                    if (shareLiveData != null && shareLiveData.getValue()) {
                        if (refreshLiveData.getValue() != null && refreshLiveData.getValue().booleanValue()) {
                            if (cleanLiveData.getValue() != null && cleanLiveData.getValue().booleanValue()) {
                                title_miniProgram.setPadding(ScreenUtils.dp2px(mContext, 148.0F), 0, 0, 0);
                            } else {
                                title_miniProgram.setPadding(ScreenUtils.dp2px(mContext, 93.0F), 0, 0, 0);
                            }
                        } else if (cleanLiveData.getValue() != null && cleanLiveData.getValue().booleanValue()) {
                            title_miniProgram.setPadding(ScreenUtils.dp2px(mContext, 97.0F), 0, 0, 0);
                        } else {
                            title_miniProgram.setPadding(ScreenUtils.dp2px(mContext, 45.0F), 0, 0, 0);
                        }
                    } else if (refreshLiveData.getValue() != null && refreshLiveData.getValue().booleanValue()) {
                        if (cleanLiveData.getValue() != null && cleanLiveData.getValue().booleanValue()) {
                            title_miniProgram.setPadding(ScreenUtils.dp2px(mContext, 55.0F), 0, 0, 0);
                        } else {
                            title_miniProgram.setPadding(ScreenUtils.dp2px(mContext, 0.0F), 0, 0, 0);
                        }
                    } else if (cleanLiveData.getValue() != null && cleanLiveData.getValue().booleanValue()) {
                        title_miniProgram.setPadding(ScreenUtils.dp2px(mContext, 5.0F), 0, 0, 0);
                    } else {
                        title_miniProgram.setPadding(0, 0, ScreenUtils.dp2px(mContext, 45.0F), 0);
                    }
                } else {
                    if (shareLiveData != null && shareLiveData.getValue()) {
                        if (refreshLiveData.getValue() != null && refreshLiveData.getValue().booleanValue()) {
                            if (cleanLiveData.getValue() != null && cleanLiveData.getValue().booleanValue()) {
                                title_miniProgram.setPadding(ScreenUtils.dp2px(mContext, 193.0F), 0, 0, 0);
                            } else {
                                title_miniProgram.setPadding(ScreenUtils.dp2px(mContext, 137.0F), 0, 0, 0);
                            }
                        } else if (cleanLiveData.getValue() != null && cleanLiveData.getValue().booleanValue()) {
                            title_miniProgram.setPadding(ScreenUtils.dp2px(mContext, 142.0F), 0, 0, 0);
                        } else {
                            title_miniProgram.setPadding(ScreenUtils.dp2px(mContext, 87.0F), 0, 0, 0);
                        }
                    } else if (refreshLiveData.getValue() != null && refreshLiveData.getValue().booleanValue()) {
                        if (cleanLiveData.getValue() != null && cleanLiveData.getValue().booleanValue()) {
                            title_miniProgram.setPadding(ScreenUtils.dp2px(mContext, 105.0F), 0, 0, 0);
                        } else {
                            title_miniProgram.setPadding(ScreenUtils.dp2px(mContext, 50.0F), 0, 0, 0);
                        }
                    } else if (cleanLiveData.getValue() != null && cleanLiveData.getValue().booleanValue()) {
                        title_miniProgram.setPadding(ScreenUtils.dp2px(mContext, 55.0F), 0, 0, 0);
                    } else {
                        title_miniProgram.setPadding(0, 0, 0, 0);
                    }
                }
            } else if (backRl_classify.getVisibility() == View.VISIBLE) {
                // Example: back visible, close, refresh and share shown, clean hidden gives a left
                // padding of 10 dp.
                if (closeLiveData.getValue() != null && closeLiveData.getValue().booleanValue()) {
                    if (refreshLiveData.getValue() != null && refreshLiveData.getValue().booleanValue()) {
                        if (shareLiveData.getValue() != null && shareLiveData.getValue().booleanValue()) {
                            if (cleanLiveData.getValue() != null && cleanLiveData.getValue().booleanValue()) {
                                title_classify.setPadding(ScreenUtils.dp2px(mContext, 65.0F), 0, 0, 0);
                            } else {
                                title_classify.setPadding(ScreenUtils.dp2px(mContext, 10.0F), 0, 0, 0);
                            }
                        } else if (cleanLiveData.getValue() != null && cleanLiveData.getValue().booleanValue()) {
                            title_classify.setPadding(ScreenUtils.dp2px(mContext, 15.0F), 0, 0, 0);
                        } else {
                            title_classify.setPadding(0, 0, ScreenUtils.dp2px(mContext, 40.0F), 0);
                        }
                    } else if (shareLiveData.getValue() != null && shareLiveData.getValue().booleanValue()) {
                        if (cleanLiveData.getValue() != null && cleanLiveData.getValue().booleanValue()) {
                            title_classify.setPadding(ScreenUtils.dp2px(mContext, 15.0F), 0, 0, 0);
                        } else {
                            title_classify.setPadding(0, 0, ScreenUtils.dp2px(mContext, 40.0F), 0);
                        }
                    } else if (cleanLiveData.getValue() != null && cleanLiveData.getValue().booleanValue()) {
                        title_classify.setPadding(0, 0, ScreenUtils.dp2px(mContext, 35.0F), 0);
                    } else {
                        title_classify.setPadding(0, 0, ScreenUtils.dp2px(mContext, 90.0F), 0);
                    }
                } else if (refreshLiveData.getValue() != null && refreshLiveData.getValue().booleanValue()) {
                    if (shareLiveData.getValue() != null && shareLiveData.getValue().booleanValue()) {
                        if (cleanLiveData.getValue() != null && cleanLiveData.getValue().booleanValue()) {
                            title_classify.setPadding(ScreenUtils.dp2px(mContext, 105.0F), 0, 0, 0);
                        } else {
                            title_classify.setPadding(ScreenUtils.dp2px(mContext, 50.0F), 0, 0, 0);
                        }
                    } else if (cleanLiveData.getValue() != null && cleanLiveData.getValue().booleanValue()) {
                        title_classify.setPadding(ScreenUtils.dp2px(mContext, 55.0F), 0, 0, 0);
                    } else {
                        title_classify.setPadding(0, 0, 0, 0);
                    }
                } else if (shareLiveData.getValue() != null && shareLiveData.getValue().booleanValue()) {
                    if (cleanLiveData.getValue() != null && cleanLiveData.getValue().booleanValue()) {
                        title_classify.setPadding(ScreenUtils.dp2px(mContext, 55.0F), 0, 0, 0);
                    } else {
                        title_classify.setPadding(0, 0, 0, 0);
                    }
                } else if (cleanLiveData.getValue() != null && cleanLiveData.getValue().booleanValue()) {
                    title_classify.setPadding(ScreenUtils.dp2px(mContext, 5.0F), 0, 0, 0);
                } else {
                    title_classify.setPadding(0, 0, ScreenUtils.dp2px(mContext, 50.0F), 0);
                }
            } else if (closeLiveData.getValue() != null && closeLiveData.getValue().booleanValue()) {
                if (refreshLiveData.getValue() != null && refreshLiveData.getValue().booleanValue()) {
                    if (shareLiveData.getValue() != null && shareLiveData.getValue().booleanValue()) {
                        if (cleanLiveData.getValue() != null && cleanLiveData.getValue().booleanValue()) {
                            title_classify.setPadding(ScreenUtils.dp2px(mContext, 115.0F), 0, 0, 0);
                        } else {
                            title_classify.setPadding(ScreenUtils.dp2px(mContext, 60.0F), 0, 0, 0);
                        }
                    } else if (cleanLiveData.getValue() != null && cleanLiveData.getValue().booleanValue()) {
                        title_classify.setPadding(ScreenUtils.dp2px(mContext, 65.0F), 0, 0, 0);
                    } else {
                        title_classify.setPadding(ScreenUtils.dp2px(mContext, 10.0F), 0, 0, 0);
                    }
                } else if (shareLiveData.getValue() != null && shareLiveData.getValue().booleanValue()) {
                    if (cleanLiveData.getValue() != null && cleanLiveData.getValue().booleanValue()) {
                        title_classify.setPadding(ScreenUtils.dp2px(mContext, 65.0F), 0, 0, 0);
                    } else {
                        title_classify.setPadding(ScreenUtils.dp2px(mContext, 10.0F), 0, 0, 0);
                    }
                } else if (cleanLiveData.getValue() != null && cleanLiveData.getValue().booleanValue()) {
                    title_classify.setPadding(ScreenUtils.dp2px(mContext, 15.0F), 0, 0, 0);
                } else {
                    title_classify.setPadding(0, 0, ScreenUtils.dp2px(mContext, 40.0F), 0);
                }
            } else if (refreshLiveData.getValue() != null && refreshLiveData.getValue().booleanValue()) {
                if (shareLiveData.getValue() != null && shareLiveData.getValue().booleanValue()) {
                    if (cleanLiveData.getValue() != null && cleanLiveData.getValue().booleanValue()) {
                        title_classify.setPadding(ScreenUtils.dp2px(mContext, 155.0F), 0, 0, 0);
                    } else {
                        title_classify.setPadding(ScreenUtils.dp2px(mContext, 100.0F), 0, 0, 0);
                    }
                } else if (cleanLiveData.getValue() != null && cleanLiveData.getValue().booleanValue()) {
                    title_classify.setPadding(ScreenUtils.dp2px(mContext, 105.0F), 0, 0, 0);
                } else {
                    title_classify.setPadding(ScreenUtils.dp2px(mContext, 50.0F), 0, 0, 0);
                }
            } else if (shareLiveData.getValue() != null && shareLiveData.getValue().booleanValue()) {
                if (cleanLiveData.getValue() != null && cleanLiveData.getValue().booleanValue()) {
                    title_classify.setPadding(ScreenUtils.dp2px(mContext, 105.0F), 0, 0, 0);
                } else {
                    title_classify.setPadding(ScreenUtils.dp2px(mContext, 50.0F), 0, 0, 0);
                }
            } else if (cleanLiveData.getValue() != null && cleanLiveData.getValue().booleanValue()) {
                title_classify.setPadding(ScreenUtils.dp2px(mContext, 50.0F), 0, 0, 0);
            } else {
                title_classify.setPadding(0, 0, 0, 0);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Draws the titles with a fill-and-stroke paint 1.3 px wide, then styles the bar by
     * topBarMode. Modes 1 and 2 use the light style and may overlay the bar, 3 hides it, and any
     * other mode uses the dark style inside system window insets. An exception falls back to
     * fitting system windows.
     */
    public final void initTopBar(boolean relayout) {
        try {
            Paint.Style style = Paint.Style.FILL_AND_STROKE;
            title_miniProgram.getPaint().setStyle(style);
            title_miniProgram.getPaint().setStrokeWidth(1.3F);
            title_classify.getPaint().setStyle(style);
            title_classify.getPaint().setStrokeWidth(1.3F);
            int mode = topBarMode;
            if (mode == 1) {
                ll_topbar.setVisibility(View.VISIBLE);
                // Only the first call from init moves the bar; scroll callbacks pass false,
                // because moving it twice would re-add a view that already has a parent.
                if (relayout) {
                    overlayTopBar(1);
                }
                if (viewModel.getTopBarType() == 0) {
                    setClassifyLightStyle(false, 1);
                } else {
                    setMiniProgramLightStyle(false);
                }
            } else if (mode == 2) {
                ll_topbar.setVisibility(View.VISIBLE);
                if (relayout) {
                    overlayTopBar(2);
                }
                if (viewModel.getTopBarType() == 0) {
                    setClassifyLightStyle(false, 2);
                } else {
                    setMiniProgramLightStyle(false);
                }
            } else if (mode == 3) {
                ll_topbar.setVisibility(View.GONE);
            } else {
                ll_topbar.setVisibility(View.VISIBLE);
                rel_root.setFitsSystemWindows(true);
                if (viewModel.getTopBarType() == 0) {
                    setClassifyDarkStyle(false);
                } else {
                    setMiniProgramDarkStyle(false);
                }
            }
        } catch (Exception e) {
            rel_root.setFitsSystemWindows(true);
        }
    }

    /**
     * Dark icons and a black title for a white bar; resetMargin moves the back icon to 12 dp from
     * the left.
     */
    public final void setClassifyDarkStyle(boolean resetMargin) {
        if (resetMargin) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) backIv_classify.getLayoutParams();
            layoutParams.leftMargin = ScreenUtils.dp2px(mContext, 12.0F);
            backIv_classify.setLayoutParams(layoutParams);
        }
        backIv_classify.setImageResource(R.mipmap.icon_web_new_back);
        title_classify.setTextColor(getColorRes(R.color.black));
        refleshIv_classify.setImageResource(R.mipmap.icon_web_new_refresh);
        deleteIv_classify.setImageResource(R.mipmap.icon_clear_wallet_notice);
        shareIv_classify.setImageResource(R.mipmap.icon_web_share);
        closeIv_classify.setImageResource(R.mipmap.icon_close_25);
    }

    public final void setMiniProgramDarkStyle(boolean resetMargin) {
        if (resetMargin) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) backIv_miniProgram.getLayoutParams();
            layoutParams.leftMargin = ScreenUtils.dp2px(mContext, 12.0F);
            backIv_miniProgram.setLayoutParams(layoutParams);
        }
        backIv_miniProgram.setImageResource(R.mipmap.icon_web_new_back);
        title_miniProgram.setTextColor(getColorRes(R.color.black));
        refleshIv_miniProgram.setImageResource(R.mipmap.icon_web_new_refresh);
        deleteIv_miniProgram.setImageResource(R.mipmap.icon_clear_wallet_notice);
        shareIv_miniProgram.setImageResource(R.mipmap.icon_web_more);
        closeIv_miniProgram.setImageResource(R.mipmap.icon_web_new_close);
        ll_share_and_close.setBackground(getDrawable(R.drawable.bg_web_share_and_close));
    }

    /**
     * White-on-transparent icons for a bar over the page; keepMargin false moves the back icon to
     * 3 dp. Mode 1 gets a white title, other modes a black one.
     */
    public final void setClassifyLightStyle(boolean keepMargin, int mode) {
        if (!keepMargin) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) backIv_classify.getLayoutParams();
            layoutParams.leftMargin = ScreenUtils.dp2px(mContext, 3.0F);
            backIv_classify.setLayoutParams(layoutParams);
        }
        backIv_classify.setImageResource(R.mipmap.icon_web_new_close_whitebg);
        backIv_classify.setBackground(getDrawable(R.drawable.bg_half_transparent));
        if (mode == 1) {
            title_classify.setTextColor(getColorRes(R.color.white));
        } else {
            title_classify.setTextColor(getColorRes(R.color.black));
        }
        refleshIv_classify.setImageResource(R.mipmap.icon_web_refresh_white);
        deleteIv_classify.setImageResource(R.mipmap.icon_clear_wallet_notice_white);
        shareIv_classify.setImageResource(R.mipmap.icon_web_share_white);
        closeIv_classify.setImageResource(R.mipmap.close_web_white);
    }

    /**
     * The mini-program light style keeps a black title in all cases and puts half-transparent
     * backgrounds behind the more and close buttons.
     */
    public final void setMiniProgramLightStyle(boolean keepMargin) {
        if (!keepMargin) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) backIv_miniProgram.getLayoutParams();
            layoutParams.leftMargin = ScreenUtils.dp2px(mContext, 3.0F);
            backIv_miniProgram.setLayoutParams(layoutParams);
        }
        backIv_miniProgram.setImageResource(R.mipmap.icon_web_new_close_white);
        title_miniProgram.setTextColor(getColorRes(R.color.black));
        refleshIv_miniProgram.setImageResource(R.mipmap.icon_web_new_refresh);
        deleteIv_miniProgram.setImageResource(R.mipmap.icon_clear_wallet_notice);
        shareIv_miniProgram.setImageResource(R.mipmap.icon_web_more);
        closeIv_miniProgram.setImageResource(R.mipmap.icon_web_new_close);
        ll_share_and_close.setBackground(getDrawable(R.drawable.bg_half_transparent));
        shareIv_miniProgram.setBackground(getDrawable(R.drawable.bg_web_more_htransparent));
        closeIv_miniProgram.setBackground(getDrawable(R.drawable.bg_web_close_htransparent));
    }

    // 将顶部栏移出线性布局，浮于网页之上
    public final void overlayTopBar(int mode) {
        // Moves the bar from ll_main into rel_root so the page draws under it. Mode 1 lets the bar
        // itself fit system windows; other modes make the root fit them. Call it at most once,
        // since adding a view that already has a parent throws.
        rel_root.setFitsSystemWindows(false);
        ll_main.removeView(ll_topbar);
        rel_root.addView(ll_topbar);
        if (mode == 1) {
            ll_topbar.setFitsSystemWindows(true);
        } else {
            rel_root.setFitsSystemWindows(true);
        }
        view_line.setVisibility(View.GONE);
    }

    /**
     * Asks the server whether the forum allows anonymous replies; the result callbacks set
     * hideUser. onAfter then fills in the rest of the config and opens the reply view. Without
     * options, emoji and @ are on and attach is 3. Example: textPlaceholder "回复楼主" sets the titles
     * to "回复" and "楼主".
     */
    private void showReplyConfig(String targetId, String pageTitlePre, String pageTitleAfter, String replyUid, String options,
            int replyType, Map<String, String> ext) {
        if (jsReplyView == null) {
            jsReplyView = new JsReplyView();
        }
        if (replyConfig == null) {
            replyConfig = new ReplyConfig();
        }
        replyConfig.page_title_pre = pageTitlePre;
        replyConfig.page_title_after = pageTitleAfter;
        if (TextUtils.isEmpty(BaseSettingUtils.getInstance().getReplyHint())) {
            replyConfig.contentPlaceholder = mContext.getResources().getString(R.string.video_comment_hint);
        } else {
            replyConfig.contentPlaceholder = BaseSettingUtils.getInstance().getReplyHint();
        }
        ForumService service = ApiClient.getInstance().create(ForumService.class);
        HashMap<String, Object> params = new HashMap<>();
        params.put("fid", forumFid);
        params.put("tid", forumTid);
        service.getHasOpenAnonymous(params).enqueue(new ApiCallback<BaseEntity<CheckAnonymous>>() {
            @Override
            public void onAfter() {
                replyConfig.login = 0;
                replyConfig.content = 1;
                replyConfig.style = 0;
                if (TextUtils.isEmpty(options)) {
                    replyConfig.emoticon = 1;
                    replyConfig.at = 1;
                    replyConfig.attach = 3;
                } else {
                    LogUtils.i("===", options);
                    JSONObject object = JSON.parseObject(options);
                    if (object.getBooleanValue("emoji")) {
                        replyConfig.emoticon = 1;
                    } else {
                        replyConfig.emoticon = 0;
                    }
                    if (object.getBooleanValue("at")) {
                        replyConfig.at = 1;
                    } else {
                        replyConfig.at = 0;
                    }
                    if (object.getBooleanValue("section")) {
                        replyConfig.attach = 1;
                    } else {
                        replyConfig.attach = 0;
                    }
                    String placeholder = object.getString("textPlaceholder");
                    if (!TextUtils.isEmpty(placeholder)) {
                        replyConfig.page_title_pre = "回复";
                        replyConfig.page_title_after = placeholder.replace("回复", "");
                    }
                }
                replyConfig.filter_type = 0;
                replyConfig.callBackName = "";
                replyConfig.attach_options = "{\"picFormat\":0,\"picMaxSize\":1280,\"compressOption\":80,\"uploadNum\":9,\"uploadType\":0,\"showCamera\":true}";
                jsReplyView.showReply(getSupportFragmentManager(), replyConfig, getIWebview(), true, replyType,
                        forumFid, 0, targetId, forumAuthorId + "", replyUid, "", ext);
            }

            @Override
            public void onFail(Call<BaseEntity<CheckAnonymous>> call, Throwable throwable, int code) {
                replyConfig.hideUser = 0;
            }

            @Override
            public void onOtherRet(BaseEntity<CheckAnonymous> entity, int ret) {
                replyConfig.hideUser = 0;
            }

            @Override
            public void onSuc(BaseEntity<CheckAnonymous> entity) {
                // anonymous 1 gives hideUser 2 when the select button is enabled and 1 when it is
                // not; any other value gives 0.
                if (entity.getData().anonymous == 1) {
                    if (entity.getData().select_anonymous_btn == 1) {
                        replyConfig.hideUser = 2;
                    } else {
                        replyConfig.hideUser = 1;
                    }
                } else {
                    replyConfig.hideUser = 0;
                }
                replyConfig.setCheckAnonymous(entity.getData());
            }
        });
    }

    /**
     * Reloads through loadWebview, which starts at currentUrl and runs the confirm check again.
     */
    public void onEvent(QfH5_RefreshEvent refreshEvent) {
        LogUtils.e("onEvent", "收到QfH5_RefreshEvent");
        if (!webViewTag.equals(refreshEvent.getTag())) {
            return;
        }
        loadWebview();
    }

    /**
     * No tag check, so every open instance reloads.
     */
    public void onEvent(WebReloadEvent event) {
        loadWebview();
    }

    /**
     * Clears the preload flag and sends the ad result to the callback stored by InspireVideoEvent.
     */
    public void onEvent(CloudAdEvent cloudAdEvent) {
        if (cloudAdEvent != null && webViewTag.equals(cloudAdEvent.tag)) {
            hasPreloadInspire = false;
            CloudAdUtils.INSTANCE.callbackRewardResult(getIWebview(), cloudAdEvent.adType, cloudAdEvent.adCode, inspireCallbackName);
        }
    }

    public void onEvent(SaveImageEvent saveImageEvent) {
        if (saveImageEvent != null && webViewTag.equals(saveImageEvent.tag)) {
            SaveImageUtils.saveImage(saveImageEvent.imageUrl, new SaveImageUtils.SaveImageListenerCallBack() {
                @Override
                public void onError(String msg) {
                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(String path) {
                    Toast.makeText(mContext, "图片保存成功", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Only type 3 is handled. Step 1 with status 4 returns the reward step at once; status 3
     * stores the order for the PayResultEvent. Step 2 returns the error with status 2.
     */
    public void onEvent(RewardStepEvent rewardStepEvent) {
        if (!rewardStepEvent.getTag().equals(webViewTag)) {
            return;
        }
        if (rewardStepEvent.getType() == 3) {
            if (rewardStepEvent.getStep() == 1) {
                if (rewardStepEvent.getStatus() == 4) {
                    JSONObject jSONObject2 = new JSONObject();
                    jSONObject2.put("rewardstep", rewardStepEvent.getRewardStep());
                    JsCallbackSender.sendResult(getIWebview(), 1, jSONObject2.toString(), rewardStepEvent.getCallbackName());
                } else if (rewardStepEvent.getStatus() == 3) {
                    pendingOrderId = rewardStepEvent.getOrderId();
                    pendingCash = rewardStepEvent.getRewardStep();
                    pendingDesc = rewardStepEvent.getDesc();
                }
            } else if (rewardStepEvent.getStep() == 2) {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("error", "" + rewardStepEvent.getError());
                JsCallbackSender.sendResult(getIWebview(), 2, jSONObject.toString(), rewardStepEvent.getCallbackName());
            }
        }
    }

    /**
     * A show value of 1 hides the refresh buttons and any other value shows them; padding is then
     * recomputed.
     */
    public void onEvent(QfH5_ShowEvent qfH5_ShowEvent) {
        if (!webViewTag.equals(qfH5_ShowEvent.getTag())) {
            return;
        }
        if (qfH5_ShowEvent.getShow() == 1) {
            refreshLiveData.setValue(false);
        } else {
            refreshLiveData.setValue(true);
        }
        adjustTitlePadding();
    }

    /**
     * For the pending reward order, result 9000 returns order, cash, gold 0 and desc; any other
     * code is sent back as the status, and the pending values are cleared. For other orders, 9000
     * returns only the order id after 200 ms.
     */
    public void onEvent(PayResultEvent payResultEvent) {
        if (!webViewTag.equals(payResultEvent.getTag())) {
            return;
        }
        if (pendingOrderId == payResultEvent.getOrderId()) {
            if (payResultEvent.getResultCode() == 9000) {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("order_id", payResultEvent.getOrderId());
                jSONObject.put("cash", pendingCash);
                jSONObject.put("gold", 0);
                jSONObject.put("desc", pendingDesc);
                JsCallbackSender.sendResult(getIWebview(), 1, jSONObject.toString(), payResultEvent.getFunctionName());
            } else {
                JSONObject jSONObject2 = new JSONObject();
                jSONObject2.put("error", payResultEvent.getResultText());
                JsCallbackSender.sendResult(getIWebview(), payResultEvent.getResultCode(), jSONObject2.toString(), payResultEvent.getFunctionName());
            }
            pendingOrderId = 0;
            pendingDesc = "";
            pendingCash = 0F;
            return;
        } else {
            if (payResultEvent.getResultCode() == 9000) {
                messageHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject jSONObject = new JSONObject();
                        jSONObject.put("order_id", payResultEvent.getOrderId());
                        JsCallbackSender.sendResult(getIWebview(), 1, jSONObject.toString(), payResultEvent.getFunctionName());
                    }
                }, 200);
            } else {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("error", payResultEvent.getResultText());
                JsCallbackSender.sendResult(getIWebview(), payResultEvent.getResultCode(), jSONObject.toString(), payResultEvent.getFunctionName());
            }
        }
    }

    /**
     * A cancelled address pick is reported as status 0 with id 0.
     */
    public void onEvent(AddressCancelEvent addressCancelEvent) {
        if (!webViewTag.equals(addressCancelEvent.getTag())) {
            return;
        }
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("id", 0);
        JsCallbackSender.sendResult(getIWebview(), 0, jSONObject.toString(), addressCancelEvent.getFunctionName());
    }

    /**
     * Content equal to the fixed marker means the scan was cancelled and is sent as status 2; any
     * other content is returned as the scan result.
     */
    public void onEvent(CaptureEvent captureEvent) {
        LogUtils.e("onCaptureEvent", "收到了onCaptureEvent" + captureEvent.getContent());
        if (!webViewTag.equals(captureEvent.getTag())) {
            return;
        }
        if (!captureEvent.getContent().equals("quadalio##1024")) {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("content", captureEvent.getContent());
            JsCallbackSender.sendResult(getIWebview(), 1, jSONObject.toString(), captureEvent.getCallbackName());
        } else {
            JSON json = JsonResultHelper.build("error", "取消了扫一扫");
            JsCallbackSender.sendResult(getIWebview(), 2, json.toString(), captureEvent.getCallbackName());
        }
    }

    /**
     * On success, returns the user's profile fields and reloads the page the engine currently
     * shows, so its session data refreshes. On failure, returns status 0 with an error.
     */
    public void onEvent(QfH5_JumpBindMobileEvent qfH5_JumpBindMobileEvent) {
        if (!webViewTag.equals(qfH5_JumpBindMobileEvent.getTag())) {
            return;
        }
        JSONObject jSONObject = new JSONObject();
        if (qfH5_JumpBindMobileEvent.isBindSuccess()) {

            LogUtils.e("QfH5_JumpBindMobileEvent", "bind success");
            String uid = UrlBuilder.buildUrl(new StringBuilder(), "");
            String userName = "" + UserSession.getInstance().getUserName();
            String userAvatarUrl = "" + UserSession.getInstance().getFaceUrl();
            String deviceId = "" + WebLinkUtils.getDeviceId();
            String mobile = "" + UserSession.getInstance().getPhone();
            jSONObject.put("uid", uid);
            jSONObject.put("etUserName", userName);
            jSONObject.put("face", userAvatarUrl);
            jSONObject.put("deviceid", deviceId);
            jSONObject.put("phone", mobile);
            JsCallbackSender.sendResult(getIWebview(), 1, jSONObject.toString(), qfH5_JumpBindMobileEvent.getFunctionName());
            if (!StringUtils.isEmpty(getIWebview().getUrl2())) {
                currentUrl = getIWebview().getUrl2();
            }
            loadWebview();
        } else {
            jSONObject.put("error", "绑定手机失败");
            JsCallbackSender.sendResult(getIWebview(), 0, jSONObject.toString(), qfH5_JumpBindMobileEvent.getFunctionName());
            LogUtils.e("QfH5_JumpBindMobileEvent", "bind fail");
        }
    }

    /**
     * No tag check: any instance that has stored a post-thread callback answers with status 0.
     */
    public void onEvent(QfH5_JumpPostThread_CancelEvent qfH5_JumpPostThread_CancelEvent) {
        try {
            if (TextUtils.isEmpty(postThreadFunctionName)) {
                return;
            }
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("error", "取消发布帖子");
            JsCallbackSender.sendResult(getIWebview(), 0, jSONObject.toString(), postThreadFunctionName);
            LogUtils.e("QfH5_JumpPostThread_CancelEvent", "取消发布帖子");
        } catch (Exception e) {
        }
    }

    public void onEvent(QfH5_AddressEvent qfH5_AddressEvent) {
        if (!webViewTag.equals(qfH5_AddressEvent.getTag())) {
            return;
        }
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("id", qfH5_AddressEvent.getId());
        JsCallbackSender.sendResult(getIWebview(), 1, jSONObject.toString(), qfH5_AddressEvent.getFunctionName());
    }

    /**
     * Upload results have no tag check either; they go to whichever instances have a post-side
     * callback stored.
     */
    public void onEvent(UploadPaiSuccessEvent event) {
        if (TextUtils.isEmpty(postSideFunctionName)) {
            return;
        }
        String sid = "" + event.getSid();
        String uid = UrlBuilder.buildUrl(new StringBuilder(), "");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("sid", sid);
        jsonObject.put("uid", uid);
        JsCallbackSender.sendResult(getIWebview(), 1, jsonObject.toString(), postSideFunctionName);
        LogUtils.e("UploadPaiSuccessEvent", "webview本地圈发布成功");
    }

    public void onEvent(UploadPaiFailedEvent event) {
        if (TextUtils.isEmpty(postSideFunctionName)) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        String error = ConfigHelper.getPaiName(mContext) + "发布失败";
        jsonObject.put("error", "" + error);
        JsCallbackSender.sendResult(getIWebview(), 0, jsonObject.toJSONString(), postSideFunctionName);
        LogUtils.e("UploadPaiFailedEvent", "本地圈发布失败");
    }

    /**
     * Stores the callback name that the later upload events answer.
     */
    public void onEvent(PostSideEvent postSideEvent) {
        if (!webViewTag.equals(postSideEvent.getTag())) {
            return;
        }
        postSideFunctionName = postSideEvent.getFunctionName();
    }

    /**
     * Each value is built as "" plus the event value, so a missing value becomes the text "null",
     * which prepareShareData treats as supplied. shareAppLink falls back to the current URL when
     * the event's value is empty, "null" or "undefined".
     */
    public void onEvent(QfH5_SetShareInfoEvent qfH5_SetShareInfoEvent) {
        if (!qfH5_SetShareInfoEvent.getTag().equals(webViewTag)) {
            return;
        }
        jsShareTitle = "" + qfH5_SetShareInfoEvent.getTitle();
        jsShareImageUrl = "" + qfH5_SetShareInfoEvent.getImage();
        jsShareUrl = "" + qfH5_SetShareInfoEvent.getUrl();
        jsShareDesc = "" + qfH5_SetShareInfoEvent.getDescription();
        isFromNewJs = qfH5_SetShareInfoEvent.isFromNewJS();
        shareFunctionName = qfH5_SetShareInfoEvent.getFunctionName();
        if (!TextUtils.isEmpty(qfH5_SetShareInfoEvent.getShareAppLink()) && !qfH5_SetShareInfoEvent.getShareAppLink().equals("null") && !qfH5_SetShareInfoEvent.getShareAppLink().equals("undefined")) {
            shareAppLink = qfH5_SetShareInfoEvent.getShareAppLink();
        } else {
            shareAppLink = getIWebview().getUrl2();
        }
        shareType = qfH5_SetShareInfoEvent.getShareType();
        wxParams = qfH5_SetShareInfoEvent.getWxParams();
        LogUtils.e("QfH5_SetShareInfoEvent", "shareTitle: " + jsShareTitle + "; content: " + jsShareDesc + "; " +
                "shareImageUrl: " + jsShareImageUrl + "; shareLink: " + jsShareUrl + "; fromNewJs: " + isFromNewJs + "; shareFunctionName: " +
                shareFunctionName + "; \ndirect: " + shareAppLink + "; \nshareType: " + shareType + "; \nwxParams: " + wxParams);
    }

    /**
     * Only type 1 is handled: hideMenu 1 hides the share entries, and any other value shows them.
     */
    public void onEvent(QfH5_HideMenuEvent qfH5_HideMenuEvent) {
        if (!qfH5_HideMenuEvent.getTag().equals(webViewTag)) {
            return;
        }
        LogUtils.e("webview", "hideMenuEvent===>>hideMenu_value: " + qfH5_HideMenuEvent.getHideMenu());
        if (qfH5_HideMenuEvent.getType() == 1) {
            if (qfH5_HideMenuEvent.getHideMenu() == 1) {
                shareLiveData.setValue(false);
            } else {
                shareLiveData.setValue(true);
            }
            adjustTitlePadding();
        }
    }

    /**
     * shareLink is filled by prepareShareData. userAgent holds the engine's default agent captured
     * in initWebview.
     */
    private String shareLink;
    private String userAgent;

    /**
     * Stores the page-set title for the current URL. A new URL gets an entry at once. For a known
     * URL the stored js title is updated only when it differs, and the display falls back from js
     * title to title to "详情". When the site_id resource equals 1085, the video script is evaluated
     * again.
     */
    public void onEvent(QfH5_SetTitleEvent qfH5_SetTitleEvent) {
        LogUtils.e("onReceivedTitle", "收到QfH5_SetTitleEvent==》" + qfH5_SetTitleEvent.getTitle());
        if (!qfH5_SetTitleEvent.getTag().equals(webViewTag)) {
            return;
        }
        try {
            int position = findTitleIndex("" + getIWebview().getUrl2());
            if (position < 0) {//当前url未存储过相关数据
                LogUtils.e("onReceivedTitle", "当前url未存储相关数据");
                try {
                    //创建新的数据
                    jsTitle = "" + qfH5_SetTitleEvent.getTitle();
                    titleLiveData.setValue("" + jsTitle);
                    WebviewTitleEntity webviewTitleEntity = new WebviewTitleEntity();
                    webviewTitleEntity.setJsTitle(jsTitle);
                    webviewTitleEntity.setTitle(jsTitle);
                    webviewTitleEntity.setUrl("" + getIWebview().getUrl2());
                    titleHistory.add(webviewTitleEntity);
                    jsTitle = "";
                } catch (Exception e) {
                }
            } else {
                jsTitle = "" + qfH5_SetTitleEvent.getTitle();
                //当前url已经存储了相关数据
                WebviewTitleEntity webviewTitleEntity = titleHistory.get(position);
                LogUtils.e("onReceivedTitle", "当前ur已经存储了相关数据==>url==>" + getIWebview().getUrl2().toString() + "  jstitle==>" + webviewTitleEntity.getTitle());
                // A repeated identical title clears the pending jsTitle, so handlePageFinished
                // does not apply it a second time.
                if (jsTitle.equals("" + webviewTitleEntity.getJsTitle())) {
                    jsTitle = "";
                } else {
                    webviewTitleEntity.setJsTitle(jsTitle);
                }

                if (!StringUtils.isEmpty(webviewTitleEntity.getJsTitle())) {
                    titleLiveData.setValue("" + webviewTitleEntity.getJsTitle());
                } else {
                    if (!StringUtils.isEmpty(webviewTitleEntity.getTitle())) {
                        titleLiveData.setValue("" + webviewTitleEntity.getTitle());
                    } else {
                        titleLiveData.setValue("详情");
                    }
                }
            }
            if (getResources().getInteger(R.integer.site_id)==1085) {
                JsCallbackSender.evaluateJs(getIWebview(), AndroidJsUtil.getAndroidVideoJs(mContext), new ValueCallback() {
                    @Override
                    public void onReceiveValue(Object o) {
                    }
                }, null);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Per-URL title record; entries are only added here, one per distinct URL string.
     */
    private List<WebviewTitleEntity> titleHistory = new ArrayList<>();
    /**
     * Title from the page waiting to be applied on the next page finish; it is cleared once used.
     */
    private String jsTitle;


    /**
     * Shares directly to one platform without the dialog. Platform codes 1 to 5 call the matching
     * ShareHelper method, 6 uses the system share sheet, and other codes do nothing. The source id
     * here is the literal 3.
     */
    public void onEvent(QfH5_OpenShareEvent qfH5_OpenShareEvent) {
        if (!qfH5_OpenShareEvent.getTag().equals(webViewTag)) {
            return;
        }
        LogUtils.e("webviewActivity", "QfH5_OpenShareEvent===>platform: " + qfH5_OpenShareEvent.getPlatform());
        prepareShareData();
        ShareHelper shareHelper = new ShareHelper(mContext, null, "0", shareTitle + "", shareUrl + "",
                shareDesc + "", shareImageUrl + "",
                3, shareType, wxParams, shareWord);
        if (shareBitmap == null) {
            shareBitmap = ScreenshotHelper.captureView(rel_root);
        }
        shareHelper.bitmap=shareBitmap;
        switch (qfH5_OpenShareEvent.getPlatform()) {
            case 1:
                shareHelper.shareWechat();
                break;
            case 2:
                shareHelper.shareWechatMoments();
                break;
            case 3:
                shareHelper.shareQQ();
                break;
            case 4:
                shareHelper.shareQzone();
                break;
            case 5:
                shareHelper.shareWeibo();
                break;
            case 6:
                ShareEntity shareEntity = new ShareEntity("0", shareTitle + "", shareUrl + "",
                        shareDesc + "", shareImageUrl + "", 3, shareType, shareLink);
                ShareUtils.shareBySystem(mContext, shareEntity);
                break;
            default:
                break;
        }
    }

    /**
     * Same flow as clickShare, but started by the page and without the loaded check.
     */
    public void onEvent(QfH5_OpenShareDialogEvent qfH5_OpenShareDialogEvent) {
        if (!qfH5_OpenShareDialogEvent.getTag().equals(webViewTag)) {
            return;
        }
        try {
            prepareShareData();
            if (shareDialog != null) {
                ShareEntity shareEntity = new ShareEntity("0", shareTitle, shareUrl, shareDesc, shareImageUrl, shareSourceId, shareType, shareLink, "" + getIWebview().getUrl2(), wxParams, shareWord);
                shareDialog.showShareWithBitmap(shareEntity, shareBitmap);
                shareDialog.setCallBack(new ShareCallBack() {
                    @Override
                    public void onRefreshClicked() {
                        syncCookieAndReload();
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * hideOut 1 hides the open-in-browser entry, and any other value shows it; nothing changes
     * before initListener has built the dialog.
     */
    public void onEvent(QfH5_SetOutOpenEvent qfH5_SetOutOpenEvent) {
        if (!qfH5_SetOutOpenEvent.getTag().equals(webViewTag)) {
            return;
        }
        LogUtils.e("webviewActivity", "QfH5_SetOutOpenEvent===>hide:" + qfH5_SetOutOpenEvent.getHideOut());
        if (qfH5_SetOutOpenEvent.getHideOut() == 1) {
            LogUtils.e("webviewActivity", "QfH5_SetOutOpenEvent===>hide");
            if (shareDialog != null) {
                shareDialog.setHideOpenInBrowser(true);
            }
        } else {
            LogUtils.e("webviewActivity", "QfH5_SetOutOpenEvent===>show");
            if (shareDialog != null) {
                shareDialog.setHideOpenInBrowser(false);
            }
        }
    }

    /**
     * hide 1 hides the platform row of the share dialog, and any other value shows it.
     */
    public void onEvent(QfH5_SetSharableEvent qfH5_SetSharableEvent) {
        if (!qfH5_SetSharableEvent.getTag().equals(webViewTag)) {
            return;
        }
        LogUtils.e("webviewActivity", "QfH5_SetSharableEvent===>hide:" + qfH5_SetSharableEvent.getHide());
        if (qfH5_SetSharableEvent.getHide() == 1) {
            LogUtils.e("webviewActivity", "QfH5_SetSharableEvent===>hide");
            if (shareDialog != null) {
                shareDialog.setHideSharePlat(true);
            }
        } else {
            LogUtils.e("webviewActivity", "QfH5_SetSharableEvent===>show");
            if (shareDialog != null) {
                shareDialog.setHideSharePlat(false);
            }
        }
    }

    /**
     * No tag check: every open instance picks up the engine's current URL and goes through
     * checkAndLoad, passing isDataLoaded as the loaded flag.
     */
    public void onEvent(LoginEvent event) {
        LogUtils.e("onEvent", "收到LoginEvent");
        if (webLayout != null) {
            if (!StringUtils.isEmpty(getIWebview().getUrl2())) {
                currentUrl = getIWebview().getUrl2();
            }
            checkAndLoad(isDataLoaded);
        }
    }

    /**
     * Logout triggers the same reload as login.
     */
    public void onEvent(LoginOutEvent event) {
        LogUtils.e("onEvent", "收到LoginEvent");
        if (webLayout != null) {
            if (!StringUtils.isEmpty(getIWebview().getUrl2())) {
                currentUrl = getIWebview().getUrl2();
            }
            checkAndLoad(isDataLoaded);
        }
    }

    /**
     * Sends only a failure result, when the user is still not logged in and a callback name
     * exists.
     */
    public void onEvent(WebviewLoginEvent event) {
        if (!event.getTag().equals(webViewTag)) {
            return;
        }
        LogUtils.e("onEvent", "收到WebviewLoginEvent==》" + event.getFunctionName());
        if (webLayout != null && !UserSession.getInstance().isLogin() && !TextUtils.isEmpty(event.getFunctionName())) {
            JSON json = JsonResultHelper.build("error", "登录失败");
            JsCallbackSender.sendResult(getIWebview(), 0, json.toString(), "" + event.getFunctionName());
        }
    }

    /**
     * Waits 500 ms before answering, and answers only pages that set their share info through the
     * new script bridge.
     */
    public void onEvent(QfH5_ShareSuccessEvent event) {
        if (StringUtils.isEmpty(shareFunctionName)) {
            return;
        }
        if (webLayout != null) {
            webLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        LogUtils.e("webviewActivity", "QfH5_ShareSuccessEvent===>type: " + event.getPlatType());
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("type", event.getPlatType());
                        if (isFromNewJs) {
                            JsCallbackSender.sendResult(getIWebview(), 1, jsonObject.toString(), shareFunctionName);
                        }
                    } catch (Exception e) {
                    }
                }
            }, 500);
        }
    }

    public void onEvent(QfH5_ShareFailedEvent event) {
        if (StringUtils.isEmpty(shareFunctionName)) {
            return;
        }
        if (webLayout != null) {
            webLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtils.e("webviewActivity", "QfH5_ShareFailedEvent===>failedReason: " + event.getFailedReason());
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("error", "" + event.getFailedReason());
                    if (isFromNewJs) {
                        JsCallbackSender.sendResult(getIWebview(), 0, jsonObject.toString(), shareFunctionName);
                    }
                }
            }, 500);
        }
    }

    /**
     * Launches another app by package name; a tag mismatch or a launch error is ignored.
     */
    public void onEvent(Webview_StartOtherAppEvent webview_startOtherAppEvent) {
        try {
            if (!webview_startOtherAppEvent.getTag().equals(webViewTag)) {
                return;
            }
            ActivityStack.launchApp(mContext,webview_startOtherAppEvent.getPackageName());
        } catch (Exception e) {
        }
    }

    /**
     * No tag check. The object is converted to JSON, the open and err fields are added, and it is
     * sent inside a one-element array, with the open value as the status.
     */
    public void onEvent(JsOpenRedPacketEvent jsOpenRedPacketEvent) {
        try {
            JSONArray jsonarray = new JSONArray();
            JSONObject jsonobject;
            if (jsOpenRedPacketEvent.object != null) {
                jsonobject = (JSONObject) JSON.toJSON(jsOpenRedPacketEvent.object);
            } else {
                jsonobject = new JSONObject();
            }
            jsonobject.put("open", jsOpenRedPacketEvent.open);
            jsonobject.put("err", jsOpenRedPacketEvent.err);
            jsonarray.add(jsonobject);
            JsCallbackSender.sendResult(getIWebview(), jsOpenRedPacketEvent.open, jsonarray.toString(), jsOpenRedPacketEvent.getFunctionName());
        } catch (Exception e) {
        }
    }

    /**
     * Reports status 2 to the stored post-thread callback; there is no tag check.
     */
    public void onEvent(UploadForumFailedEvent uploadForumFailedEvent) {
        if (TextUtils.isEmpty(postThreadFunctionName)) {
            return;
        }
        JSON json = JsonResultHelper.build("error", "帖子发布失败");
        JsCallbackSender.sendResult(getIWebview(), 2, json.toString(), postThreadFunctionName);
        LogUtils.e("UploadForumFailedlEvent", "帖子发布失败");
    }

    /**
     * Sends the new thread's ids and title to the stored post-thread callback; there is no tag
     * check.
     */
    public void onEvent(UploadPublishForumSuccessEvent event) {

        if (TextUtils.isEmpty(postThreadFunctionName)) {
            return;
        }
        String tid = "" + event.getTid();
        String fid = "" + event.getFid();
        String title = "" + event.getTitle();
        String uid = UrlBuilder.buildUrl(new StringBuilder(), "");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("tid", tid);
        jsonObject.put("fid", fid);
        jsonObject.put("title", title);
        jsonObject.put("uid", uid);
        JsCallbackSender.sendResult(getIWebview(), 1, jsonObject.toString(), postThreadFunctionName);
        LogUtils.e("UploadPublishForumSuccessEvent", "webview帖子发布成功");
    }

    /**
     * Stores the callback name that the thread upload events answer.
     */
    public void onEvent(PostThreadEvent event) {
        if (!webViewTag.equals(event.getTag())) {
            return;
        }
        postThreadFunctionName = event.getFunctionName();
    }

    /**
     * Success returns the order id, gift name and count; failure sends an empty object with status
     * 0.
     */
    public void onEvent(GiftResultEvent giftResultEvent) {
        if (!webViewTag.equals(giftResultEvent.getTag())) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        if (giftResultEvent.getIsSuccess() == 1) {
            jsonObject.put("order_id", giftResultEvent.getOrderId());
            jsonObject.put("name", giftResultEvent.getDisplayEntity().getGiftName());
            jsonObject.put("num", giftResultEvent.getDisplayEntity().getGiftCount());
            JsCallbackSender.sendResult(getIWebview(), 1, jsonObject.toString(), giftResultEvent.getJsCallbackName());
            LogUtils.d("赠送礼物成功");
        } else {
            JsCallbackSender.sendResult(getIWebview(), 0, jsonObject.toString(), giftResultEvent.getJsCallbackName());
            LogUtils.d("赠送礼物失败");
        }
    }

    public void onEvent(QFH5CloseEvent qfH5CloseEvent) {
        if (!webViewTag.equals(qfH5CloseEvent.getTag())) {
            return;
        }
        finish();
    }

    /**
     * Clears the window, leaves the bus and saves the scroll position while the engine still
     * exists. It then destroys the engine, nulls the strategy and detaches the container. Any
     * error in this sequence is ignored.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            ((ViewGroup) this.getWindow().getDecorView()).removeAllViews();
            MyApplication.getBus().unregister(this);
            saveScrollState();
            if (rel_root != null && webLayout != null) {
                getIWebview().destroy();
                webviewStrategy = null;
                webLayout.setVisibility(View.GONE);
                webLayout.removeAllViews();
                rel_root.removeView(webLayout);
            }
        } catch (Exception ignored) {
        }

    }

    /**
     * In the "wxPay" flow, posts the string "finish" on the bus; cookies are synced every time the
     * screen stops.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (comeType.equals("wxPay")) {
            MyApplication.getBus().post("finish");
        }
        SystemCookieUtil.syncCookie();
    }

    /**
     * Marks that the "wxPay" screen has been left once, so that returning to it closes it.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (comeType.equals("wxPay")) {
            pendingWxPay = true;
        }
    }

    /**
     * The first onResume after creation finds the flag false and keeps the screen open. A resume
     * after an onPause finishes it in the "wxPay" flow.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (comeType.equals("wxPay") && pendingWxPay) {
            pendingWxPay = false;
            finish();
        }
    }

    /**
     * Passes the upload state and the JSON list of URLs straight to the page callback.
     */
    public void onEvent(JsUploadEvent jsUploadEvent) {
        if (!jsUploadEvent.getTag().equals(webViewTag)) {
            return;
        }
        LogUtils.e("webview", "收到JsUploadEvent==》" + jsUploadEvent.getFunctionName());
        JsCallbackSender.sendResult(getIWebview(), jsUploadEvent.getState(), jsUploadEvent.getJsonUrls(), jsUploadEvent.getFunctionName());
    }

    /**
     * Share word passed into every ShareEntity and ShareHelper, and the callback that confirmed
     * it.
     */
    private String shareWord;
    private String shareWordCallback;

    /**
     * An empty word is rejected with status 2 and an error; a non-empty word is stored and
     * confirmed with status 1 and empty data.
     */
    public void onEvent(QfH5_SetShareWordEvent qfH5_SetShareWordEvent) {
        if (!qfH5_SetShareWordEvent.getTag().equals(webViewTag)) {
            return;
        }
        LogUtils.e("webview", "收到QfH5_SetShareWordEvent==》" + qfH5_SetShareWordEvent.getWord() + "\nJsCallbackName==>" + qfH5_SetShareWordEvent.getJsCallbackName());
        shareWord = qfH5_SetShareWordEvent.getWord();
        shareWordCallback = qfH5_SetShareWordEvent.getJsCallbackName();
        if (!TextUtils.isEmpty(shareWord)) {
            JsCallbackSender.sendResult(getIWebview(), 1, "", shareWordCallback);
        } else {
            JSON json = JsonResultHelper.build("error", "口令不能为空哦");
            JsCallbackSender.sendResult(getIWebview(), 2, json.toString(), shareWordCallback);
        }
    }

    public void onEvent(QFH5_Bottom_ReplyEvent qfh5_bottom_replyEvent) {
        if (!qfh5_bottom_replyEvent.getTag().equals(webViewTag)) {
            return;
        }
        List<EveryButtonData> buttons = qfh5_bottom_replyEvent.getButtons();
        bottom_replay_component.setButtons(buttons,getIWebview());
    }

    /**
     * Blocked while face authentication limits scene 1. A full config opens JsFullCommentActivity
     * and returns its reply data; otherwise the inline reply view is shown for the current web
     * view.
     */
    public void onEvent(QFH5_Reply_ComponentEvent qfh5_reply_componentEvent) {
        if (!qfh5_reply_componentEvent.getTag().equals(webViewTag)) {
            return;
        }
        if (FaceAuthLimitUtil.INSTANCE.isLimited(1)) {
            return;
        }
        ReplyConfig replyConfig = qfh5_reply_componentEvent.getReplyConfig();
        replyConfig.webViewTag = webViewTag;
        if (replyConfig.isFull()) {
            //打开全能键盘
            JsFullCommentActivity.naveToActivity(this, replyConfig, new JsFullCommentActivity.ReplyCallback() {
                @Override
                public void onReply(JsReplyData jsReplyData) {
                    JsCallbackSender.sendReplyData(getIWebview(), 1, jsReplyData, replyConfig.callBackName);
                }
            });
        } else {
            if (jsReplyView==null){
                jsReplyView =new JsReplyView();
            }
            jsReplyView.show(getSupportFragmentManager(),replyConfig,getIWebview());
        }
    }

    /**
     * No tag check; every instance sends the order and package ids to the named callback.
     */
    public void onEvent(JsAddRedPacketEvent jsAddRedPacketEvent) {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("order_id", jsAddRedPacketEvent.getOrder_id());
        jSONObject.put("package_id", jsAddRedPacketEvent.getPackage_id());
        JsCallbackSender.sendResult(getIWebview(), 1, jSONObject.toString(), jsAddRedPacketEvent.getFuncationName());
    }


    /**
     * Returns the third-party ids on success; on failure it shows a toast and sends nothing to the
     * page.
     */
    public void onEvent(Webview_ThirdWebLoginEvent webview_thirdWebLoginEvent) {
        if (!webViewTag.equals(webview_thirdWebLoginEvent.getTag())) {
            return;
        }
        ThirdPartyLoginUtils.handleWebLoginEvent(webview_thirdWebLoginEvent, new ThirdPartyLoginUtils.ThirdLoginCallback() {
            @Override
            public void onSuccess(String type, String unionId, String openId) {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("unionid", unionId);
                jSONObject.put("openid", openId);
                JsCallbackSender.sendResult(getIWebview(), 1, jSONObject.toJSONString(), webview_thirdWebLoginEvent.getBindThirdPlatformCallbackName());
            }

            @Override
            public void onFailure(String err) {
                Toast.makeText(mContext,err,Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Blocked while face authentication limits scene 1. Otherwise the request details go into ext,
     * and the reply view opens as reply type 2 with an empty target and the titles "回复 " and "楼主".
     */
    public void onEvent(ReplyRequestEvent replyRequestEvent) {
        if (!webViewTag.equals(replyRequestEvent.getTag())) {
            return;
        }
        if (FaceAuthLimitUtil.INSTANCE.isLimited(1)) {
            return;
        }
        HashMap<String, String> ext = new HashMap<>();
        ext.put("additionalParams", replyRequestEvent.getAdditionalParams());
        ext.put("requestUrl",replyRequestEvent.getRequestUrl());
        ext.put("callbackName",replyRequestEvent.getJsCallbackName());
        ext.put("jsTag",webViewTag);
        showReplyConfig("","回复 ","楼主","0",replyRequestEvent.getAnonymousConfig(),2,ext);
    }

    /**
     * Adds the anonymous flag to the page's callback params and notifies the page. It then posts a
     * refresh tagged with the launch "wap_tag" extra, so only a screen with that tag reloads.
     */
    public void onEvent(CustomForumReplyEvent customForumReplyEvent) {
        if (!webViewTag.equals(customForumReplyEvent.getTag())) {
            return;
        }
        JSONObject jsonObject = JSON.parseObject(customForumReplyEvent.getCallbackParams());
        jsonObject.put("is_anonymous", customForumReplyEvent.getAnonymous());
        JsCallbackSender.sendNotify(getIWebview(), jsonObject.toString(), customForumReplyEvent.getCallbackName());

        //刷新当前页面
        try {
            String wapTag= getIntent().getStringExtra("wap_tag");
            BaseJsEvent qfH5_refreshEvent = new QfH5_RefreshEvent();
            qfH5_refreshEvent.setTag(wapTag);
            MyApplication.getBus().post(qfH5_refreshEvent);
        } catch (Exception e) {
        }
    }

    /**
     * No tag check, and it needs shareDialog from initListener; it sets custom share items and the
     * web view on the dialog.
     */
    public void onEvent(CusShareEvent event) {
        List<CusShareEntity> list = event.getList();
        shareDialog.setShareItems(list);
        shareDialog.setWebView(getIWebview());
    }

    /**
     * Only acts while a custom view callback is stored, which only the platform engine sets. It
     * shows the hidden video view and switches to landscape only when the video is wider than it
     * is tall.
     */
    public void onEvent(FullVideoSizeEvent fullVideoSizeEvent) {
        LogUtils.e("Debug", "收到FullVideoSizeEvent==》width==>" + fullVideoSizeEvent.getWidth() + " height==>" + fullVideoSizeEvent.getHeight());
        if (customViewCallback == null) {
            return;
        }
        if (!webViewTag.equals(fullVideoSizeEvent.getTag())) {
            return;
        }
        if (fullVideoView != null) {
            fullVideoView.setVisibility(View.VISIBLE);
        }
        if (fullVideoSizeEvent.getWidth() > fullVideoSizeEvent.getHeight()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * Marks that a preload was requested and starts it with this screen's tag, so the reward
     * activity can reuse it.
     */
    public void onEvent(PreloadInspireEvent preloadInspireEvent) {
        LogUtils.e("webview", "PreloadInspireEvent==》" + preloadInspireEvent.getType() + preloadInspireEvent.getJsCallbackName());
        if (!webViewTag.equals(preloadInspireEvent.getTag())) {
            return;
        }
        hasPreloadInspire = true;
        CloudAdUtils.INSTANCE.preloadRewardVideo(mContext, preloadInspireEvent.getType(), webViewTag);
    }

    /**
     * Stores the callback for CloudAdEvent and opens the reward activity with the type, this
     * screen's tag and the preload flag.
     */
    public void onEvent(InspireVideoEvent inspireVideoEvent) {
        LogUtils.e("webview", "收到InspireVideoEvent==》" + inspireVideoEvent.getType() + inspireVideoEvent.getJsCallbackName());
        if (!webViewTag.equals(inspireVideoEvent.getTag())) {
            return;
        }
        inspireCallbackName = inspireVideoEvent.getJsCallbackName();
        Intent intent = new Intent(mContext, RewardVideoActivity.class);
        intent.putExtra("sign_type", inspireVideoEvent.getType());
        intent.putExtra("wap_tag", webViewTag);
        intent.putExtra("has_preload", hasPreloadInspire);
        mContext.startActivity(intent);
    }

    /**
     * Answers only the screen that opened the new web view, as identified by fromTag, and only
     * when a callback name exists.
     */
    public void onEvent(QfH5_jumpNewWebviewEvent qfH5_jumpNewWebviewEvent){
        LogUtils.e("QfH5_jumpNewWebviewEvent", "收到QfH5_jumpNewWebviewEvent 回调" +
                ",functionName:"+qfH5_jumpNewWebviewEvent.getFunctionName()+
                " fromTag:"+qfH5_jumpNewWebviewEvent.getFromTag()+
                " mTag"+ webViewTag);
        if (TextUtils.isEmpty(qfH5_jumpNewWebviewEvent.getFunctionName())) {
            return;
        }
        if (!webViewTag.equals(qfH5_jumpNewWebviewEvent.getFromTag())) {
            return;
        }
        JsCallbackSender.sendResult(getIWebview(), 1, "", qfH5_jumpNewWebviewEvent.getFunctionName());
    }
}
