/*
 * Shows a web page inside a fragment, using an X5 web view or the platform WebView according to a
 * base setting, and surrounds it with a tab bar, pull-to-refresh, a share dialog, a file chooser
 * and a full-screen video frame. init must run first: it reads the arguments, binds the views and
 * registers on the app bus, builds and configures the web view, then calls fetchColumnData, which
 * in channel or column mode fetches the page link from the server. Every page load goes through
 * loadPage, which waits for base settings when needed and then lets WebViewHelper choose between
 * loadUrl and reloadWithCookies. Page scripts reach native code through two WebAppInterface
 * objects and bus events, and the fragment answers them through JsCallbackSender. Many handlers
 * drop events whose tag differs from this instance's fragmentTag. The share fields are filled from
 * page events and titles, given defaults by prepareShareData, and reset by each loadUrl.
 */
package cn.telvozo.quadalio.webviewlibrary;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.MutableLiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import app.network.ApiClient;
import cn.telvozo.quadalio.MyApplication;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.RxLifecycleHelper;
import cn.telvozo.quadalio.RxSubscribeHelper;
import cn.telvozo.quadalio.UrlBuilder;
import cn.telvozo.quadalio.activity.Forum.AppLogger;
import cn.telvozo.quadalio.activity.Forum.JsonResultHelper;
import cn.telvozo.quadalio.activity.JsFullCommentActivity;
import cn.telvozo.quadalio.activity.advertisement.RewardVideoActivity;
import cn.telvozo.quadalio.activity.photo.CaptureActivity;
import cn.telvozo.quadalio.js.AndroidJsUtil;
import cn.telvozo.quadalio.js.WebAppInterface;
import cn.telvozo.quadalio.js.system.SystemCookieUtil;
import cn.telvozo.quadalio.util.AreaCodeUtil;
import cn.telvozo.quadalio.util.DeepLinkFragments;
import cn.telvozo.quadalio.util.ThirdPartyLoginUtils;
import cn.telvozo.quadalio.util.UserAgentUtils;
import cn.telvozo.quadalio.util.WebLinkUtils;
import cn.telvozo.quadalio.util.WebNavigator;
import cn.telvozo.quadalio.util.WebViewInitializer;
import cn.telvozo.quadalio.wedgit.custom.BottomReplayComponent;
import cn.telvozo.quadalio.wedgit.dialog.ImageLongClickDialog;
import cn.telvozo.quadalio.wedgit.dialog.PhotoDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyrofen.base.BaseFragment;
import com.cyrofen.base.apiservice.HomeService;
import com.cyrofen.base.apiservice.InitService;
import com.cyrofen.base.base.BaseActivity;
import com.cyrofen.base.base.fragment.BaseColumnFragment;
import com.cyrofen.base.entity.BaseEntity;
import com.cyrofen.base.entity.EveryButtonData;
import com.cyrofen.base.entity.InitIndexEntity;
import com.cyrofen.base.entity.WxParams;
import com.cyrofen.base.entity.channel.ChannelAuthEntity;
import com.cyrofen.base.entity.cmd.UpdateUserInfoEvent;
import com.cyrofen.base.entity.event.LoginEvent;
import com.cyrofen.base.entity.event.LoginOutEvent;
import com.cyrofen.base.entity.event.gift.GiftResultEvent;
import com.cyrofen.base.entity.event.my.JsOpenRedPacketEvent;
import com.cyrofen.base.entity.event.my.PayResultEvent;
import com.cyrofen.base.entity.event.pai.JsAddRedPacketEvent;
import com.cyrofen.base.entity.event.webview.H5AuthSceneEvent;
import com.cyrofen.base.entity.event.webview.InspireVideoEvent;
import com.cyrofen.base.entity.event.webview.JsUploadEvent;
import com.cyrofen.base.entity.event.webview.PostSideEvent;
import com.cyrofen.base.entity.event.webview.PostThreadEvent;
import com.cyrofen.base.entity.event.webview.PreloadInspireEvent;
import com.cyrofen.base.entity.event.webview.QFH5IsShowScanEvent;
import com.cyrofen.base.entity.event.webview.QFH5_Bottom_ReplyEvent;
import com.cyrofen.base.entity.event.webview.QFH5_Reply_ComponentEvent;
import com.cyrofen.base.entity.event.webview.QfH5_AddressEvent;
import com.cyrofen.base.entity.event.webview.QfH5_HideMenuEvent;
import com.cyrofen.base.entity.event.webview.QfH5_JumpBindMobileEvent;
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
import com.cyrofen.base.entity.event.webview.QfH5_jumpNewWebviewEvent;
import com.cyrofen.base.entity.event.webview.oldwebview.Webview_StartOtherAppEvent;
import com.cyrofen.base.entity.event.webview.oldwebview.Webview_ThirdWebLoginEvent;
import com.cyrofen.base.entity.infoflowmodule.base.ModuleDataEntity;
import com.cyrofen.base.entity.js.JsReplyData;
import com.cyrofen.base.entity.reward.AddressCancelEvent;
import com.cyrofen.base.entity.webview.ShareEntity;
import com.cyrofen.base.retrofit.rx.BaseObserver;
import com.cyrofen.base.util.CloudAdUtils;
import com.cyrofen.base.util.FaceAuthLimitUtil;
import com.cyrofen.base.util.SaveImageUtils;
import com.cyrofen.base.util.ShareHelper;
import com.cyrofen.base.wedgit.SharePosterDialog;
import com.cyrofen.base.util.ShareUtils;
import com.cyrofen.base.util.WebViewSettingsUtil;
import com.cyrofen.base.util.basesetting.BaseSettingObserver;
import com.cyrofen.base.util.basesetting.BaseSettingUtils;
import com.cyrofen.base.wedgit.JsReplyView;
import com.cyrofen.base.wedgit.MainTabBar.MainTabBar;
import com.cyrofen.base.wedgit.MainTabBar.OnShareClickListener;
import com.cyrofen.base.wedgit.NestedScrollWebView;
import com.cyrofen.base.wedgit.NestedScrollWebViewX5;
import com.cyrofen.base.wedgit.custom.ReplyConfig;
import com.cyrofen.base.wedgit.doubleclick.OnDoubleClickListener;
import com.cyrofen.base.wedgit.share.ShareRefreshCallback;
import com.cyrofen.skinlibrary.bean.config.Center;
import com.cyrofen.skinlibrary.bean.config.Entrance;
import com.cyrofen.skinlibrary.bean.config.FloatEntrance;
import com.cyrofen.skinlibrary.bean.config.Left;
import com.cyrofen.skinlibrary.bean.config.Right;
import com.cyrofen.skinlibrary.helper.ConfigHelper;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;
import com.wangjing.utilslibrary.ActivityStack;
import com.wangjing.utilslibrary.LogUtils;
import com.wangjing.utilslibrary.ResourceUtils;
import com.wangjing.utilslibrary.ScreenUtils;
import com.wangjing.utilslibrary.StringUtils;

import account.UserSession;
import analytics.AnalyticsHelper;
import callback.ApiCallback;
import buildconfig.AppConfig;
import channelevent.ChannelAuthEvent;
import debuglog.DebugLog;
import imageevent.SaveImageEvent;
import jsbridge.JsCallbackSender;
import jsbridge.WebViewType;
import prefs.PreferenceManager;
import rewardevent.RewardPayEvent;
import rewardevent.RewardVideoResultEvent;
import screenshot.ScreenShotUtils;
import app.dialog.ShareDialog;
import uploadevent.UploadForumFailedEvent;
import uploadevent.UploadForumSuccessEvent;
import uploadevent.UploadPaiFailedEvent;
import uploadevent.UploadPaiSuccessEvent;
import webcallback.ChromeCallback;
import webcallback.FileChooserCallback;
import webcallback.InterceptCallback;
import webcallback.UrlLoadingCallback;
import webview.IWebView;
import webcore.OnScrollChangedListener;
import webcore.WebViewBuilder;
import webcore.WebViewHolder;
import webevent.CaptureResultEvent;
import webevent.LoginCheckEvent;
import webevent.ReloadWebEvent;
import x5client.X5ChromeCallback;
import x5client.X5FileChooserCallback;
import x5client.X5InterceptCallback;
import x5client.X5UrlLoadingCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;

/**
 * Relies on inherited state that this class reads but does not declare, such as isInChannel,
 * isColumn, mContext, mLoadingView, tabId, channelId and channelAuthEntity. The bus-facing onEvent
 * methods are public so the application bus can deliver events to them once initViews has
 * registered the instance.
 */
public class SystemWebViewFragment extends BaseColumnFragment {

    /**
     * Share type and source codes. shareSource starts as TYPE_D and is passed to the share dialog
     * and the long-click dialog, while loadUrl resets shareType to TYPE_B before each new page.
     */
    public static final int TYPE_A = 3;
    public static final int TYPE_B = 1;
    public static final int TYPE_C = 2;
    public static final int TYPE_D = 3;

    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    @BindView(R.id.bottom_replay_component)
    BottomReplayComponent bottomReplayComponent;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.web_layout)
    FrameLayout web_layout;
    /**
     * currentUrl follows the page being shown. It is overwritten from the web view after page
     * loads, refreshes and login changes, and by the channel link in fetchColumnData. originUrl
     * keeps the first or channel link, and shouldOverrideUrl compares it with each navigation to
     * choose a start mode.
     */
    public String currentUrl = "";
    public String originUrl = "";
    @BindView(R.id.rel_root)
    RelativeLayout rel_root;
    @BindView(R.id.mainTabBar)
    MainTabBar mainTabBar;
    /**
     * A screenshot of rel_root taken lazily by prepareShareData. loadUrl sets it back to null so
     * that each new page gets a fresh capture the next time it is shared.
     */
    public Bitmap shareBitmap;
    public ShareDialog shareDialog; // 分享出来的弹窗
    public ImageLongClickDialog longClickDialog;
    public PhotoDialog photoDialog; // 调用系统相机或者相册的弹出窗口
    /**
     * Created lazily by the reply component handler and kept for reuse, so later inline replies
     * show the same dialog object.
     */
    public JsReplyView replyView;

    /**
     * currentTitle is what the tab bar shows after page titles arrive. defaultTitle keeps the
     * argument title, which updateTitle falls back to when the page gives nothing usable.
     */
    public String currentTitle = "";
    public String defaultTitle = "";
    /**
     * Set in initArguments to the current time in milliseconds followed by the title, for example
     * 1000 and "News" give "1000News". Bus events carry this tag so that each fragment only
     * answers its own page's requests.
     */
    public String fragmentTag = "";
    public boolean showToolbar;
    public boolean showBack = false;
    public boolean enableRefresh = true;
    /**
     * Set to true by doRefresh and by the first channel load, and cleared by onPageReady once the
     * page has finished.
     */
    public boolean forceReload = false;
    /**
     * Becomes true when initTabBar receives a configured module. After that, neither page titles
     * nor the set-title event replace the configured title.
     */
    public boolean titleLocked = false;
    /**
     * Only cleared, by onPageReady, once the web view reports a non-null URL.
     */
    public boolean pendingReload = false;
    /**
     * Set by the login and logout handlers. The observer added in initArguments is tied to this
     * fragment's lifecycle, so the reload runs only while the fragment is active, and several
     * events that arrive while it is inactive collapse into one reload with the latest value.
     */
    public MutableLiveData<String> loginLiveData = new MutableLiveData<>();
    /**
     * False from the start of every loadPage until onPageReady runs. showShareDialog refuses to
     * open while it is false because the share data would still belong to the previous state.
     */
    public boolean dataLoaded = false; // 是否加载完成
    /**
     * When true, shouldOverrideUrl treats every navigation as start mode 1, so links stay in this
     * web view instead of opening a new activity.
     */
    public boolean redirectFlag = false;
    /**
     * Set by a matching ChannelAuthEvent and consumed by the next successful column fetch, which
     * then reloads the child fragment once.
     */
    public boolean needReload = false;
    /**
     * The child fragment resolved from the channel link. When it is present, it is placed into
     * web_layout by fragment transaction.
     */
    public BaseFragment webFragment;
    public FragmentManager fragmentManager; //用于管理Fragment
    public FragmentTransaction fragmentTransaction; //用于开启事务
    /**
     * Replaced whole by H5AuthSceneEvent. WebViewHelper.getSceneText reads it with index 0 for
     * location prompts, 1 for the photo dialog and 3 for media permission requests.
     */
    public List<InitIndexEntity.H5Auth> h5AuthScenes = new ArrayList<>(); // H5授权场景列表

    @BindView(R.id.imv_video_back)
    ImageView imvVideoBack;
    @BindView(R.id.frame_full_video)
    FrameLayout frame_full_video;
    @BindView(R.id.frame_full_video_content)
    FrameLayout frameFullVideoContent;
    @BindView(R.id.rel_novideo)
    RelativeLayout rel_novideo;
    /**
     * Only the platform WebView branch stores this callback. It is cleared after the first
     * notification so that the video back button and onHideCustomView do not report the end of
     * full screen twice.
     */
    public WebChromeClient.CustomViewCallback customViewCallback;

    public WebViewHolder webViewWrapper;

    /**
     * Creates the web view lazily. It is built again whenever the holder or its view is null,
     * which is the case after onDestroy clears webViewWrapper. The engine is picked from isUseX5
     * at creation time, so changing the setting later does not affect a view that already exists.
     */
    private WebViewHolder getWebViewWrapper() {
        if (webViewWrapper == null || webViewWrapper.getWebView() == null) {
            IWebView webView;
            if (BaseSettingUtils.getInstance().isUseX5()) {
                webView = new NestedScrollWebViewX5(mContext, null);
            } else {
                webView = new NestedScrollWebView(mContext, null);
            }
            webViewWrapper = new WebViewHolder(webView);
        }
        return webViewWrapper;
    }

    /**
     * Every web view access in this class goes through here, so the first call also creates the
     * view.
     */
    private IWebView currentWebView() {
        return getWebViewWrapper().getWebView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_system_webview;
    }

    /**
     * The order matters. initArguments sets mContext and currentUrl, which initWebView needs, and
     * initViews registers on the bus before the page can send events. In channel mode
     * pull-to-refresh stays off and nested scrolling is enabled so an outer scroller can move with
     * the page, and the first URL comes from fetchColumnData instead of the arguments.
     */
    @Override
    public void init() {
        initArguments();
        initViews();
        initWebView();
        if (isInChannel) {
            enableSwipeRefresh(false);
            currentWebView().getIView().setNestedScrollingEnabled(true);
        } else {
            currentWebView().getIView().setNestedScrollingEnabled(false);
        }
        fetchColumnData();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onTabReselected() {

    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
    }

    /**
     * Returns the web view itself, which creates it if it does not exist yet.
     */
    @Override
    public View getScrollableView() {
        return currentWebView().getIView();
    }

    public ViewGroup getSwipeRefreshView() {
        return swipeRefreshLayout;
    }

    /**
     * Returns 0 until the refresh layout has been bound and measured.
     */
    @Override
    public int getContentHeight() {
        return swipeRefreshLayout == null ? 0 : swipeRefreshLayout.getMeasuredHeight();
    }

    @Override
    public FloatEntrance getFloatEntrance() {
        return floatEntrance;
    }

    @Override
    public String getColumnTitle() {
        return columnTitle;
    }

    /**
     * Checking isRefreshing keeps a double tap or a repeated call from starting a second refresh.
     * The spinner is shown first, and doRefresh runs 300 ms later on the layout's message queue.
     */
    @Override
    public void refreshPage() {
        if (web_layout != null && !swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(true);
            swipeRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    doRefresh();
                }
            }, 300);
        }
    }

    /**
     * With no module, builds a default bar: a centered title using center option 2 and
     * currentTitle, a back view only when showBack is set, and two right-side entrances. With a
     * module from configuration, locks the title instead. The share click listener is attached in
     * both cases.
     */
    @Override
    public void initTabBar(com.cyrofen.skinlibrary.bean.config.Module module) {
        if (mainTabBar != null) {
            if (module == null) {
                module = new com.cyrofen.skinlibrary.bean.config.Module();
                Center center = new Center();
                center.setCenter_option(2);
                center.setTitle(currentTitle);
                module.setCenter(center);
                if (showBack) {
                    module.setLeft(new Left().setLeft_option(100));
                    // Back first walks the web view's history and finishes the hosting activity
                    // only when no history is left.
                    mainTabBar.getBackView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (currentWebView().canGoBack()) {
                                currentWebView().goBack();
                            } else if (getActivity() != null) {
                                getActivity().finish();
                            }
                        }
                    });
                }
                Right right = new Right();
                ArrayList<Entrance> entrances = new ArrayList<>();
                Entrance scanEntrance = new Entrance();
                scanEntrance.setIcon("scan_normal");
                // The entrances link to the app's own scheme. QfH5_HideMenuEvent and
                // QFH5IsShowScanEvent later show or hide them by the names "showsharedialog" and
                // "scan".
                scanEntrance.setDirect(ResourceUtils.getString(R.string.app_name_pinyin) + "://scan");
                entrances.add(scanEntrance);
                Entrance shareEntrance = new Entrance();
                shareEntrance.setIcon("icon_share_expend");
                shareEntrance.setDirect(ResourceUtils.getString(R.string.app_name_pinyin) + "://showsharedialog");
                entrances.add(shareEntrance);
                right.setFlat_entrances(entrances);
                module.setRight(right);
            } else {
                titleLocked = true;
            }
            mainTabBar.bindModule(module);
            mainTabBar.setOnShareClickListener(new OnShareClickListener() {
                @Override
                public void onShareClick() {
                    showShareDialog();
                }
            });
        }
    }

    /**
     * Requires arguments set by one of the factory methods, because getArguments is used without a
     * null check. Factories that omit "url" leave currentUrl and originUrl null until
     * fetchColumnData supplies a link.
     */
    private void initArguments() {
        mContext = getActivity();
        currentUrl = getArguments().getString("url");
        originUrl = currentUrl;
        currentTitle = getArguments().getString("title");
        showToolbar = getArguments().getBoolean("show_toolbar", true);
        showBack = getArguments().getBoolean("show_back", false);
        defaultTitle = currentTitle;
        fragmentTag = System.currentTimeMillis() + currentTitle;
        // The observer passes dataLoaded to loadPage, so the confirm step knows whether a page had
        // already finished loading when the login state changed.
        loginLiveData.observe(this, s -> {
            LogUtils.e("onEvent", "收到LoginEvent");
            if (web_layout != null) {
                loadPage(dataLoaded);
            }
        });
    }

    /**
     * Bus registration and the first tab bar refresh share one try block, so an exception from
     * registration also skips refreshMainTabBar. A pull gesture runs doRefresh at once, while a
     * double tap on the tab bar goes through refreshPage and its 300 ms delay.
     */
    private void initViews() {
        try {
            MyApplication.getBus().register(this);
            refreshMainTabBar();
        } catch (Exception e) {
        }
        if (showToolbar) {
            mainTabBar.setVisibility(View.VISIBLE);
        } else {
            mainTabBar.setVisibility(View.GONE);
        }
        mainTabBar.setOnDoubleClickListener(new OnDoubleClickListener() {
            @Override
            public void onDoubleClick() {
                refreshPage();
            }
        });
        // Built once here. The web view's long-click handler only fills it with share parameters
        // and an image URL.
        longClickDialog = new ImageLongClickDialog(getContext());
        swipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                doRefresh();
            }
        });
    }

    /**
     * The engine's own user agent, read before the builder installs a custom one.
     * handleUrlOverride rebuilds the agent from this base for each URL, so the customizations do
     * not pile up.
     */
    public String userAgent;
    /**
     * Share state for the current page. The page sets it through QfH5_SetShareInfoEvent and
     * QfH5_SetShareWordEvent. shareCallbackName and fromNewJs decide whether share results are
     * reported back to the page.
     */
    public int shareType;
    public String shareCallbackName;
    public String shareUrl;
    public String shareTitle;
    public String shareDescription;
    public String shareImageUrl;
    public int shareSource = TYPE_D;
    public String shareAppLink;
    public WxParams wxParams;
    public String shareWord;
    public String shareWordCallback;
    public boolean fromNewJs = false;

    /**
     * A pending reward payment saved by RewardPayEvent when the pay type is 3. The next
     * PayResultEvent with the same order id reports amount and description, then clears all three
     * fields.
     */
    public int orderId;
    public float payCash;
    public String payDesc;

    /**
     * Attaches the web view to web_layout, creates the share dialog, syncs cookies for the first
     * URL, and then configures one of two parallel branches. The X5 and platform branches set the
     * same builder fields and bridge names and differ mainly in callback types and in full-screen
     * video handling. The long-click handler and, outside channel mode, the first load come last,
     * once every callback is in place.
     */
    private void initWebView() {
        LogUtils.e("DebugWJ", "");
        enableSwipeRefresh(true);
        web_layout.addView(currentWebView().getIView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The dialog is built with the shareSource value current at this point, which is TYPE_D
        // unless it was changed before init.
        ShareDialog.Builder builder = new ShareDialog.Builder(mContext, shareSource);
        builder.setHasCopy(true);
        builder.setHasRefresh(true);
        shareDialog = builder.build();
        // Must run before setWebviewBuilderWithBuild replaces the agent. Otherwise buildUserAgent
        // would wrap an agent that is already customized.
        userAgent = currentWebView().getUserAgentString();
        currentWebView().setAcceptThirdPartyCookies(true);
        // Cookies are synced before the first load so the initial request carries the session.
        SystemCookieUtil.syncBBSCookie(mContext, currentUrl);
        if (WebViewType.isX5(currentWebView())) {
            WebViewSettingsUtil.applyX5Settings(currentWebView().getX5WebView());
            WebViewBuilder webViewBuilder = new WebViewBuilder();
            webViewBuilder.debug = AppConfig.isDebug();
            webViewBuilder.userAgent = UserAgentUtils.buildUserAgent(currentUrl, userAgent);
            webViewBuilder.shareConfig = SharePosterDialog.getConfig();
            webViewBuilder.tag = fragmentTag;
            webViewBuilder.orientation = getCustomOrientation();
            webViewBuilder.supportZoom = true;
            webViewBuilder.domStorageEnabled = true;
            webViewBuilder.initializerEnabled = WebViewInitializer.isEnabled();
            // The page sees two bridge objects, "QFNew" and "QFH5". Each is its own
            // WebAppInterface with the same arguments, including a 50 dp value converted to pixels
            // for this screen.
            currentWebView().setWebviewBuilderWithBuild(
                    webViewBuilder
                            .addJavascriptInterface(new WebAppInterface((BaseActivity) getActivity(), currentWebView(), true, 0, ScreenUtils.dp2px(mContext, 50.0F)), "QFNew")
                            .addJavascriptInterface(new WebAppInterface((BaseActivity) getActivity(), currentWebView(), true, 0, ScreenUtils.dp2px(mContext, 50.0F)), "QFH5")
                            .setOnScrollChangedListener(new OnScrollChangedListener() {
                                @Override
                                public void onScrollChanged(int l, int t, int oldl, int oldt) {
                                    LogUtils.e("onScrollChanged", "" + l + "" + t + "\noldl==>" + oldl + "\noldt==>" + oldt);
                                    LogUtils.e("onScrollChanged", "");
                                    // Pull-to-refresh is on only while the page is at the top, for
                                    // example t = 0 enables it and t = 240 disables it. A downward
                                    // drag in the middle of a page therefore scrolls the page and
                                    // does not start a refresh. In channel mode it stays off all
                                    // the time.
                                    if (t <= 1) {
                                        if (!isInChannel) {
                                            enableSwipeRefresh(true);
                                        }
                                    } else {
                                        if (!isInChannel) {
                                            enableSwipeRefresh(false);
                                        }
                                    }
                                }
                            })
                            .setX5FileChooserCallback(new X5FileChooserCallback() {
                                @Override
                                public boolean onShowFileChooser(ValueCallback<Uri[]> valueCallback, com.tencent.smtt.sdk.WebChromeClient.FileChooserParams fileChooserParams) {
                                    // The photo dialog is created on first use, and its permission
                                    // text is read again on every call because currentUrl and
                                    // h5AuthScenes may have changed. Returning true tells the
                                    // engine that the app takes over the chooser and will answer
                                    // through the value callback handed to the dialog.
                                    if (photoDialog == null) {
                                        createPhotoDialog();
                                    }
                                    showFileChooser();
                                    photoDialog.setX5FileChooser(valueCallback, fileChooserParams); //拍照相册上传功能
                                    photoDialog.show();
                                    return true;
                                }
                            })
                            .setX5ChromeCallback(new X5ChromeCallback() {

                                @Override
                                public void onJsAlert(String p1, String p2, JsResult p3) {
                                    // The alert cannot be dismissed without a button, so the
                                    // JsResult always receives confirm or cancel. Script execution
                                    // in the page waits until it does.
                                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext).setTitle("").setMessage(p2)
                                            .setNegativeButton("取消", (dialog, which) -> p3.cancel())
                                            .setPositiveButton("确定", (dialog, which) -> p3.confirm());
                                    builder.setCancelable(false);
                                    builder.create();
                                    builder.show();
                                }

                                @Override
                                public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
                                    // The X5 callback is wrapped in an adapter so that
                                    // PermissionHelper handles both engines through one type.
                                    // Scene index 0 supplies the explanation text shown with the
                                    // location request.
                                    PermissionHelper.requestLocation(origin, new X5GeolocationCallback(callback),
                                            WebViewHelper.Companion.getSceneText(currentUrl, h5AuthScenes, 0));
                                }

                                @Override
                                public void onPermissionRequest(PermissionRequest x5Request) {
                                    // Camera and microphone requests from the page use scene index
                                    // 3 for their explanation text.
                                    PermissionHelper.requestMedia(mContext, new X5PermissionRequest(x5Request), WebViewHelper.Companion.getSceneText(currentUrl, h5AuthScenes, 3));
                                }

                                // The X5 branch only calls the defaults for custom views. The
                                // fragment's full-screen video frame is used only by the platform
                                // branch.
                                @Override
                                public void onHideCustomView() {
                                    super.onHideCustomView();

                                }

                                @Override
                                public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
                                    super.onShowCustomView(view, customViewCallback);
                                }

                                // Both branches send progress through updateProgress, which rounds
                                // it into three steps.
                                @Override
                                public void onProgressChanged(int newProgress) {
                                    super.onProgressChanged(newProgress);
                                    updateProgress(newProgress);
                                }

                                // onPageReady injects the native bridge script when the page lacks
                                // it, marks the data as loaded and records the final URL.
                                @Override
                                public void onPageFinished(String url) {
                                    super.onPageFinished(url);
                                    onPageReady();
                                    WebTraceUtil.onPageFinished(url);
                                }

                                @Override
                                public void onPageStarted(String url, Bitmap favicon) {
                                    super.onPageStarted(url, favicon);
                                    WebTraceUtil.onPageStarted(url);
                                }

                                @Override
                                public void onReceivedTitle(String p2) {
                                    super.onReceivedTitle(p2);
                                    updateTitle(p2);
                                }

                                // The error is logged with the current URL before asking the user.
                                // The dialog's only button cancels the request through the
                                // handler.
                                @Override
                                public void onReceivedSslError(SslErrorHandler handler, SslError p3) {
                                    WebTraceUtil.onSslError(currentWebView().getUrl2(), p3.getPrimaryError());
                                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                                    builder.setMessage("SSL证书验证失败");
                                    builder.setNegativeButton("取消", (dialog, which) -> handler.cancel());
                                    builder.create().show();
                                }

                            }).setX5InterceptCallback(new X5InterceptCallback() {
                                // Called on an engine worker thread, so logging and cookie sync
                                // are posted to the UI thread. The response comes from
                                // OfflineResourceHelper, and a null response lets the engine fetch
                                // the resource from the network as usual.
                                @Override
                                public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            LogUtils.e("shouldInterceptRequest2", "执行了shouldInterceptRequest2");
                                            String url = "" + webResourceRequest.getUrl().toString();
                                            if (webResourceRequest.isForMainFrame()) {
                                                WebTraceUtil.onRequest(url, webResourceRequest.getMethod());
                                            }
                                            SystemCookieUtil.syncBBSCookie(mContext, url);
                                        }
                                    });
                                    return cn.telvozo.quadalio.weboffonline.OfflineResourceHelper.INSTANCE.interceptX5Request(webResourceRequest);
                                }

                                // This older overload posts an empty task and always returns null,
                                // leaving every request to the network.
                                @Override
                                public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {

                                        }
                                    });
                                    return null;
                                }
                            }).setX5UrlLoadingCallback(new X5UrlLoadingCallback() {
                                // The string overload always ends in handleUrlOverride, which
                                // handles every URL itself and returns true.
                                @Override
                                public boolean shouldOverrideUrlLoading(WebView p1, String url) {
                                    return handleUrlOverride(url);
                                }

                                // The request overload passes the engine's redirect flag so that
                                // shouldOverrideUrl can tell redirects apart from user navigation.
                                @Override
                                public boolean shouldOverrideUrlLoading(WebView p1, WebResourceRequest p2) {
                                    String url = "" + p2.getUrl().toString();
                                    return shouldOverrideUrl(url, p2.isRedirect());
                                }

                            })
            );
            // Downloads are not handled in the app. The URL goes to any external activity that can
            // view it, and it is dropped silently when none resolves.
            currentWebView().getX5WebView().setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                    Uri uri = Uri.parse("" + url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    if (intent.resolveActivity(mContext.getPackageManager()) != null) {
                        startActivity(intent);
                    }
                }
            });
        } else {
            // Platform WebView counterpart of the X5 branch above, with the same builder fields
            // and bridge names.
            WebViewSettingsUtil.applySettings(currentWebView().getWebView());
            WebViewBuilder webViewBuilder = new WebViewBuilder();
            webViewBuilder.debug = AppConfig.isDebug();
            webViewBuilder.userAgent = UserAgentUtils.buildUserAgent(currentUrl, userAgent);
            webViewBuilder.shareConfig = SharePosterDialog.getConfig();
            webViewBuilder.tag = fragmentTag;
            webViewBuilder.orientation = getCustomOrientation();
            webViewBuilder.supportZoom = true;
            webViewBuilder.domStorageEnabled = true;
            webViewBuilder.initializerEnabled = WebViewInitializer.isEnabled();
            currentWebView().setWebviewBuilderWithBuild(
                    webViewBuilder
                            .addJavascriptInterface(new WebAppInterface((BaseActivity) getActivity(), currentWebView(), true, 0, ScreenUtils.dp2px(mContext, 50.0F)), "QFNew")
                            .addJavascriptInterface(new WebAppInterface((BaseActivity) getActivity(), currentWebView(), true, 0, ScreenUtils.dp2px(mContext, 50.0F)), "QFH5")
                            .setOnScrollChangedListener(new OnScrollChangedListener() {
                                @Override
                                public void onScrollChanged(int l, int t, int oldl, int oldt) {
                                    LogUtils.e("onScrollChanged", "" + l + "" + t + "\noldl==>" + oldl + "\noldt==>" + oldt);
                                    LogUtils.e("onScrollChanged", "");
                                    if (t <= 1) {
                                        if (!isInChannel) {
                                            enableSwipeRefresh(true);
                                        }
                                    } else {
                                        if (!isInChannel) {
                                            enableSwipeRefresh(false);
                                        }
                                    }
                                }
                            })
                            .setFileChooserCallback(new FileChooserCallback() {
                                @Override
                                public boolean onShowFileChooser(android.webkit.ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                                    LogUtils.e("onShowFileChooser==>", "");
                                    if (photoDialog == null) {
                                        createPhotoDialog();
                                    }
                                    showFileChooser();
                                    photoDialog.setFileChooser(valueCallback, fileChooserParams); //拍照相册上传功能
                                    photoDialog.show();
                                    return true;
                                }
                            })
                            .setChromeCallback(new ChromeCallback() {

                                @Override
                                public void onJsAlert(String p1, String p2, android.webkit.JsResult p3) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext).setTitle("").setMessage(p2)
                                            .setNegativeButton("取消", (dialog, which) -> p3.cancel())
                                            .setPositiveButton("确定", (dialog, which) -> p3.confirm());
                                    builder.setCancelable(false);
                                    builder.create();
                                    builder.show();
                                }

                                @Override
                                public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                                    PermissionHelper.requestLocation(origin, new SystemGeolocationCallback(callback),
                                            WebViewHelper.Companion.getSceneText(currentUrl, h5AuthScenes, 0));
                                }

                                @Override
                                public void onPermissionRequest(android.webkit.PermissionRequest request) {
                                    PermissionHelper.requestMedia(mContext, new AndroidPermissionRequest(request),
                                            WebViewHelper.Companion.getSceneText(currentUrl, h5AuthScenes, 3));
                                }


                                @Override
                                public void onHideCustomView() {
                                    super.onHideCustomView();
                                    LogUtils.e("Debug", "onHideCustomView");
                                    // The callback is notified once and then cleared, and
                                    // hideFullVideo removes the video view and hides the
                                    // full-screen frame.
                                    if (customViewCallback != null) {
                                        customViewCallback.onCustomViewHidden();
                                        customViewCallback = null;
                                    }
                                    hideFullVideo();
                                }

                                @Override
                                public void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
                                    super.onShowCustomView(view, customViewCallback);
                                    LogUtils.e("Debug", "onShowCustomView");
                                    // Stores the engine's callback so the optional back button in
                                    // showFullVideo can end full screen as well.
                                    SystemWebViewFragment.this.customViewCallback = customViewCallback;
                                    showFullVideo(view);
                                }

                                @Override
                                public void onProgressChanged(int newProgress) {
                                    super.onProgressChanged(newProgress);
                                    updateProgress(newProgress);
                                }

                                @Override
                                public void onPageFinished(String url) {
                                    super.onPageFinished(url);
                                    onPageReady();
                                    WebTraceUtil.onPageFinished(url);
                                }

                                @Override
                                public void onPageStarted(String url, Bitmap favicon) {
                                    super.onPageStarted(url, favicon);
                                    WebTraceUtil.onPageStarted(url);
                                }

                                @Override
                                public void onReceivedTitle(String p2) {
                                    super.onReceivedTitle(p2);
                                    updateTitle(p2);
                                }

                                @Override
                                public void onReceivedSslError(android.webkit.SslErrorHandler handler, android.net.http.SslError p3) {
                                    WebTraceUtil.onSslError(currentWebView().getUrl2(), p3.getPrimaryError());
                                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                                    builder.setMessage("SSL证书验证失败");
                                    builder.setNegativeButton("取消", (dialog, which) -> handler.cancel());
                                    builder.create().show();
                                }


                            })
                            .setInterceptCallback(new InterceptCallback() {
                                @Override
                                public android.webkit.WebResourceResponse shouldInterceptRequest(android.webkit.WebView webView, android.webkit.WebResourceRequest webResourceRequest) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            LogUtils.e("shouldInterceptRequest2", "执行了shouldInterceptRequest2");
                                            String url = "" + webResourceRequest.getUrl().toString();
                                            if (webResourceRequest.isForMainFrame()) {
                                                WebTraceUtil.onRequest(url, webResourceRequest.getMethod());
                                            }
                                            SystemCookieUtil.syncBBSCookie(mContext, url);
                                        }
                                    });
                                    return cn.telvozo.quadalio.weboffonline.OfflineResourceHelper.INSTANCE.interceptRequest(webResourceRequest);
                                }


                                @Override
                                public android.webkit.WebResourceResponse shouldInterceptRequest(android.webkit.WebView webView, String url) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {

                                        }
                                    });
                                    return null;
                                }
                            })
                            .setUrlLoadingCallback(new UrlLoadingCallback() {
                                @Override
                                public boolean shouldOverrideUrlLoading(android.webkit.WebView p1, String url) {
                                    return handleUrlOverride(url);
                                }

                                @Override
                                public boolean shouldOverrideUrlLoading(android.webkit.WebView p1, android.webkit.WebResourceRequest p2) {
                                    // isRedirect is only read on API 24 and above, where
                                    // WebResourceRequest provides it. On older versions every
                                    // request counts as not a redirect.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        return shouldOverrideUrl("" + p2.getUrl().toString(), p2.isRedirect());
                                    } else {
                                        return shouldOverrideUrl("" + p2.getUrl().toString(), false);
                                    }
                                }

                            })
            );
            currentWebView().getWebView().setDownloadListener(new android.webkit.DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                    Uri uri = Uri.parse("" + url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    if (intent.resolveActivity(mContext.getPackageManager()) != null) {
                        startActivity(intent);
                    }
                }
            });
        }
        // On a long press over an image, the long-click dialog receives the page's share title and
        // the image URL from the hit test. Returning false leaves the view's default long-press
        // handling in place.
        currentWebView().getIView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (WebViewType.isX5(currentWebView())) {
                    WebView.HitTestResult hitTestResult = currentWebView().getHitTestResult2X5();
                    int intType = hitTestResult.getType();
                    if (intType == WebView.HitTestResult.IMAGE_TYPE) {
                        longClickDialog.setShareParams("0", shareTitle, shareSource);
                        longClickDialog.bindImageUrl(hitTestResult.getExtra());
                    }
                } else {
                    android.webkit.WebView.HitTestResult hitTestResult = currentWebView().getHitTestResult2();
                    int intType = hitTestResult.getType();
                    if (intType == android.webkit.WebView.HitTestResult.IMAGE_TYPE) {
                        longClickDialog.setShareParams("0", shareTitle, shareSource);
                        longClickDialog.bindImageUrl(hitTestResult.getExtra());
                    }
                }
                return false;
            }
        });
        // In channel mode nothing loads here, because fetchColumnData will supply the link and
        // call loadPage itself.
        if (!isInChannel) {
            reloadPage();
        }
    }

    /**
     * Always returns -1, which goes into the builder's orientation field.
     */
    private int getCustomOrientation() {
        return -1;
    }

    /**
     * Scene index 1 supplies the permission text for the camera and album choices.
     */
    private void createPhotoDialog() {
        photoDialog = new PhotoDialog(getContext());
        photoDialog.setPermissionSceneText(WebViewHelper.Companion.getSceneText(currentUrl, h5AuthScenes, 1));
    }

    public void showFileChooser() {
        photoDialog.setPermissionSceneText(WebViewHelper.Companion.getSceneText(currentUrl, h5AuthScenes, 1));
    }

    public void setRedirectFlag(boolean redirectFlag) {
        this.redirectFlag = redirectFlag;
    }

    /**
     * Fills only the empty share fields. The URL comes from the web view, the description copies
     * the title (a title "A" with no description gives "A"), the bitmap is a screenshot, and the
     * app link becomes the page URL when it is empty or the literal text "undefined". Values set
     * by the page are kept.
     */
    private void prepareShareData() {
        if (StringUtils.isEmpty(shareUrl)) {
            shareUrl = currentWebView().getUrl2();
        }
        if (StringUtils.isEmpty(shareTitle)) {
            shareTitle = "";
        }
        if (StringUtils.isEmpty(shareDescription)) {
            shareDescription = shareTitle + "";
        }
        if (StringUtils.isEmpty(shareImageUrl)) {
            shareImageUrl = "";
        }
        if (shareBitmap == null) {
            shareBitmap = ScreenShotUtils.capture(rel_root);
        }
        if (StringUtils.isEmpty(shareAppLink) || shareAppLink != null && shareAppLink.equals("undefined")) {
            shareAppLink = "" + currentWebView().getUrl2();
        }
    }

    /**
     * Null-safe because scroll callbacks can arrive before the views are bound.
     */
    private void enableSwipeRefresh(boolean enable) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(enable);
        }
    }

    /**
     * Takes the address from the web view first, so a refresh reloads the page the user has moved
     * to and not the original one. Then it fetches the column data again and starts a new load.
     */
    public final void doRefresh() {
        forceReload = true;
        shareDialog.dismiss();
        if (!StringUtils.isEmpty(currentWebView().getUrl2())) {
            currentUrl = "" + currentWebView().getUrl2();
        }
        fetchColumnData();
        reloadPage();
    }

    private void refreshMainTabBar() {
        if (mainTabBar != null) {
            mainTabBar.refreshUserInfo();
        }
    }

    /**
     * Returns true only when the web view had history to go back through, so the host knows the
     * back press was used.
     */
    public boolean handleBackPressed() {
        if (currentWebView().canGoBack()) {
            currentWebView().goBack();
            return true;
        }
        return false;
    }

    /**
     * Refuses with a toast until dataLoaded is true. Otherwise it fills in defaults and opens the
     * dialog with the current page URL, and the dialog's refresh action runs doRefresh.
     */
    public void showShareDialog() {
        if (!dataLoaded) {
            Toast.makeText(getActivity(), "数据还没加载完成，请稍后重试~", Toast.LENGTH_SHORT).show();
            return;
        }
        prepareShareData();
        if (shareDialog != null) {
            ShareEntity shareEntity = new ShareEntity("0", shareTitle, shareUrl, shareDescription, shareImageUrl, shareSource,
                    shareType, shareAppLink, "" + currentWebView().getUrl2(), wxParams, shareWord);
            shareDialog.showShareWithBitmap(shareEntity, shareBitmap);
            shareDialog.setCallBack(new ShareRefreshCallback() {
                @Override
                public void onRefresh() {
                    doRefresh();
                }
            });
        }
    }

    /**
     * A fresh load, as opposed to the login reload, which passes dataLoaded.
     */
    private void reloadPage() {
        loadPage(false);
    }

    /**
     * dataLoaded is cleared first so that sharing waits for the new page. When a cookie domain, a
     * cookie key and a list of allowed domains are all present, the confirm helper runs at once
     * with false whatever isPageLoaded is, and the refresh spinner is stopped. Otherwise the base
     * settings are requested first, the helper gets isPageLoaded, and a failed request shows the
     * failure view with code 9999 and a tap to retry.
     */
    private void loadPage(final boolean isPageLoaded) {
        dataLoaded = false;
        if (!TextUtils.isEmpty(BaseSettingUtils.getInstance().getCookieDomain()) && !TextUtils.isEmpty(BaseSettingUtils.getInstance().getCookieKey()) && !SystemCookieUtil.getAllowdomainsIsEmpty()) {
            // 如果已经有缓存的话
            WebViewHelper.Companion.showConfirmDialog(false, this.currentUrl,
                    () -> {
                        loadUrl();
                        return Unit.INSTANCE;
                    },
                    () -> {
                        reloadWithCookies();
                        return Unit.INSTANCE;
                    });
            if (swipeRefreshLayout != null) {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        } else {
            // The observer may be called after the view is gone, so the dialog call is wrapped and
            // any exception is dropped.
            BaseSettingUtils.getInstance().requestBaseSetting(new BaseSettingObserver() {
                @Override
                public void onBaseSettingReceived(boolean isSettingLoaded) {
                    if (isSettingLoaded) {
                        try {
                            if (mLoadingView != null) {
                                mLoadingView.dismissLoading();
                            }
                            WebViewHelper.Companion.showConfirmDialog(isPageLoaded, currentUrl,
                                    () -> {
                                        SystemWebViewFragment.this.loadUrl();
                                        return Unit.INSTANCE;
                                    },
                                    () -> {
                                        SystemWebViewFragment.this.reloadWithCookies();
                                        return Unit.INSTANCE;
                                    });
                        } catch (Exception e) {

                        }
                    } else {
                        if (mLoadingView != null) {
                            mLoadingView.dismissLoading();
                            mLoadingView.showFailed(9999);
                            mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadPage(false);
                                }
                            });
                        }
                    }
                }
            });
        }
    }

    /**
     * Does nothing when currentUrl is empty. The share fields are reset so the previous page's
     * share data does not carry over. Text starting with "http" or "file" loads as a URL with a
     * Referer header. Anything else, such as "<p>hi</p>", is loaded as HTML markup after 300 ms.
     */
    private void loadUrl() {
        if (!StringUtils.isEmpty(currentUrl)) {
            shareUrl = "";
            shareTitle = "";
            shareDescription = "";
            shareImageUrl = "";
            shareBitmap = null;
            shareAppLink = "";
            shareType = TYPE_B;
            wxParams = null;
            SystemCookieUtil.syncBBSCookie(getActivity(), "" + currentUrl);
            if (currentUrl.startsWith("http") || currentUrl.startsWith("https") || currentUrl.startsWith("file")) {
                loadUrlWithReferer("" + currentUrl);
            } else {
                web_layout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        currentWebView().loadData(currentUrl, "text/html; charset=UTF-8", null);
                    }
                }, 300);
            }
        }
    }

    /**
     * The second choice of the confirm helper. It refreshes cookies for currentUrl and reloads
     * whatever the web view already has, without building a new request.
     */
    private void reloadWithCookies() {
        SystemCookieUtil.syncBBSCookie(mContext, currentUrl);
        currentWebView().reload();
    }

    /**
     * The Referer is whatever the web view is showing at that moment. Before the first page loads
     * that may be empty, and if getUrl2 returns null, the string concatenation sends the text
     * "null".
     */
    private void loadUrlWithReferer(String url) {
        HashMap<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("Referer", "" + currentWebView().getUrl2());
        currentWebView().loadUrlWithHeaders("" + url, extraHeaders);
    }

    /**
     * Skipped entirely once the user has chosen the neutral button, which stores false under
     * "isShowHijack". Any dialog already showing is dismissed first, so only one prompt is on
     * screen. The positive button opens the link in another app when one resolves, and every
     * failure is swallowed.
     */
    private void showHijackConfirm(String hijackUrl) {
        if (!PreferenceManager.getInstance().getBoolean("isShowHijack", true)) {
            return;
        }
        if (hijackDialog != null && hijackDialog.isShowing()) {
            hijackDialog.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("");
        builder.setMessage("是否跳转到对应链接地址\n" + hijackUrl);
        builder.setCancelable(true);
        builder.setNeutralButton("不再提醒", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PreferenceManager.getInstance().putBoolean("isShowHijack", false);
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
                    if (!TextUtils.isEmpty(hijackUrl)) {
                        Uri uri = Uri.parse(hijackUrl);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                            startActivity(intent);
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
        hijackDialog = builder.create();
        hijackDialog.show();
    }

    /**
     * The back image is shown only when PermissionHelper allows it. Its click ends full screen the
     * same way onHideCustomView does. The engine's view is added to the content frame, which
     * hideFullVideo clears again.
     */
    private void showFullVideo(View view) {
        if (PermissionHelper.isVideoBackEnabled()) {
            imvVideoBack.setVisibility(View.VISIBLE);
            imvVideoBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (customViewCallback != null) {
                        customViewCallback.onCustomViewHidden();
                        customViewCallback = null;
                    }
                    hideFullVideo();
                }
            });
        }
        frame_full_video.setVisibility(View.VISIBLE);
        frameFullVideoContent.addView(view);
    }

    /**
     * Removes every child of the content frame, so only one video view ever stays there.
     */
    private void hideFullVideo() {
        if (PermissionHelper.isVideoBackEnabled()) {
            imvVideoBack.setVisibility(View.GONE);
        }
        frameFullVideoContent.removeAllViews();
        frame_full_video.setVisibility(View.GONE);
    }

    /**
     * Runs after every finished page load. In debug builds it first injects a console script, then
     * sets dataLoaded so sharing becomes possible.
     */
    private void onPageReady() {
        if (AppConfig.isDebug()) {
            JsCallbackSender.evaluateJs(currentWebView(), AndroidJsUtil.getVConsoleJs());
        }
        dataLoaded = true;
        // 页面中还没有QF对象时，注入本地JS
        if (WebViewType.isX5(currentWebView())) {
            // The result comes back as a JSON-encoded string, so the check compares it with the
            // text "true". When QF is missing, the native script is injected and QFH5ready is then
            // called if the page defines it. Pages that already have QF are left as they are.
            currentWebView().getX5WebView().evaluateJavascript("javascript:typeof QF == 'function'", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                    if ("true".equals(s)) {
                        DebugLog.d("");
                    } else {
                        DebugLog.d("");
                        JsCallbackSender.evaluateJsWithCallback(currentWebView(), AndroidJsUtil.getAndroidJs(mContext), null, new ValueCallback() {
                            @Override
                            public void onReceiveValue(Object s) {
                                JsCallbackSender.evaluateJs(currentWebView(), "if(typeof(QFH5ready) != \"undefined\"){QFH5ready();}");
                            }
                        });
                    }
                }
            });
        } else {
            currentWebView().getWebView().evaluateJavascript("javascript:typeof QF == 'function'", new android.webkit.ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                    if ("true".equals(s)) {
                        DebugLog.d("");
                    } else {
                        DebugLog.d("");
                        JsCallbackSender.evaluateJsWithCallback(currentWebView(), AndroidJsUtil.getAndroidJs(mContext), new android.webkit.ValueCallback() {
                            @Override
                            public void onReceiveValue(Object s) {
                                JsCallbackSender.evaluateJs(currentWebView(), "if(typeof(QFH5ready) != \"undefined\"){QFH5ready();}");
                            }
                        }, null);
                    }
                }
            });
        }
        // 更新当前URL
        if (!TextUtils.isEmpty(currentWebView().getUrl2())) {
            // Keeps currentUrl in step with in-page navigation so refreshes and login reloads go
            // to the page now shown.
            currentUrl = currentWebView().getUrl2();
        }
        // 加载完成后，重置pendingReload
        if (pendingReload && currentWebView().getUrl2() != null) {
            pendingReload = false;
        }
        if (forceReload) {
            forceReload = false;
        }
    }

    /**
     * Rounds progress up into three steps: 35 shows 80, 85 shows 90 and 95 shows 100. The bar
     * still stays visible at 95 and is hidden only when the value is exactly 100.
     */
    private void updateProgress(int newProgress) {
        DebugLog.d(currentUrl + "progress===>" + newProgress);
        if (progressbar != null) {
            if (newProgress <= 80) {
                progressbar.setProgress(80);
            } else if (newProgress <= 90) {
                progressbar.setProgress(90);
            } else {
                progressbar.setProgress(100);
            }
            if (newProgress == 100) {
                progressbar.setVisibility(View.GONE);
            } else {
                progressbar.setVisibility(View.VISIBLE);
            }
        }

    }

    private void updateTitle(String title) {
        LogUtils.i("onReceivedTitle", "" + title);
        if (!StringUtils.isEmpty(title)) {
            shareTitle = title;
        }
        if (mainTabBar != null && !titleLocked) {
            if (!StringUtils.isEmpty(title) && !TextUtils.isEmpty(currentWebView().getUrl2()) && !currentWebView().getUrl2().contains(title)) {
                currentTitle = title + "";
                mainTabBar.setTitle(currentTitle);
            } else {
                if (StringUtils.isEmpty(currentTitle)) {
                    currentTitle = defaultTitle;
                }
                mainTabBar.setTitle(defaultTitle);
            }
        }
    }

    /**
     * When the event's order matches the saved reward order, result code 9000 sends status 1 with
     * cash, description and a gold of 0, while any other code is passed on as the status along
     * with the error text. The saved order is then cleared. For other orders, 9000 sends only the
     * order id after 200 ms through locationHandler.
     */
    public void onEvent(PayResultEvent event) {
        if (!fragmentTag.equals(event.getTag())) {
            return;
        }
        if (orderId == event.getOrderId()) {
            if (event.getResultCode() == 9000) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("order_id", event.getOrderId());
                jsonObject.put("cash", payCash);
                jsonObject.put("gold", 0);
                jsonObject.put("desc", payDesc);
                JsCallbackSender.send(currentWebView(), 1, jsonObject.toString(), event.getFunctionName());
            } else {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("error", event.getResultText());
                JsCallbackSender.send(currentWebView(), event.getResultCode(), jsonObject.toString(), event.getFunctionName());
            }
            orderId = 0;
            payDesc = "";
            payCash = 0;
            return;
        }
        if (event.getResultCode() == 9000) {
            locationHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("order_id", event.getOrderId());
                    JsCallbackSender.send(currentWebView(), 1, jsonObject.toString(), event.getFunctionName());
                }
            }, 200);
        } else {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("error", event.getResultText());
            JsCallbackSender.send(currentWebView(), event.getResultCode(), jsonObject.toString(), event.getFunctionName());
        }
    }


    /**
     * Refreshes the user info shown on the tab bar after a logout.
     */
    public void onEventMainThread(LoginOutEvent event) {
        refreshMainTabBar();
    }

    /**
     * 上传地址回调
     *
     * @param event
     */
    public void onEvent(QfH5_AddressEvent event) {
        // The page gets status 1 with the chosen address id.
        if (!fragmentTag.equals(event.getTag())) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", event.getId());
        JsCallbackSender.send(currentWebView(), 1, jsonObject.toString(), event.getFunctionName());
    }

    /**
     * 上传地址取消的回调
     *
     * @param event
     */
    public void onEvent(AddressCancelEvent event) {
        // A cancelled address pick is reported as status 0 with id 0, which the page can tell
        // apart from a real id.
        if (!fragmentTag.equals(event.getTag())) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", 0);
        JsCallbackSender.send(currentWebView(), 0, jsonObject.toString(), event.getFunctionName());
    }

    /**
     * 扫码的回调
     *
     * @param event
     */
    public void onEvent(CaptureResultEvent event) {
        // The content is read before the tag is checked, so this log line runs for scans started
        // by other fragments too.
        LogUtils.e("onCaptureEvent", "收到了onCaptureEvent" + event.getContent());
        if (!fragmentTag.equals(event.getTag())) {
            return;
        }
        // The content "quadalio##1024" is handled as a cancelled scan and returns status 2 with an
        // error. Any other content is passed back as-is with status 1.
        if (!event.getContent().equals("quadalio##1024")) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("content", event.getContent());
            JsCallbackSender.send(currentWebView(), 1, jsonObject.toString(), event.getFunctionName());
        } else {
            JSON jsonObject = JsonResultHelper.create("error", "取消了扫一扫");
            JsCallbackSender.send(currentWebView(), 2, jsonObject.toString(), event.getFunctionName());
        }
    }

    /**
     * The refresh event reloads from currentUrl, which onPageReady keeps current.
     */
    public void onEvent(QfH5_RefreshEvent event) {
        if (!fragmentTag.equals(event.getTag())) {
            return;
        }
        LogUtils.e("onEvent", "收到QfH5_RefreshEvent");
        reloadPage();
    }

    /**
     * On success, sends the user's id, name, avatar, device id and phone with status 1, then
     * reloads the page so it sees the new binding. On failure it sends status 0 and an error.
     */
    public void onEvent(QfH5_JumpBindMobileEvent event) {
        if (!fragmentTag.equals(event.getTag())) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        if (event.isBindSuccess()) {
            LogUtils.e("QfH5_JumpBindMobileEvent", "bind success");
            String uid = UrlBuilder.append(new StringBuilder(), "");
            String userName = "" + UserSession.getInstance().getUserName();
            String face = "" + UserSession.getInstance().getFaceUrl();
            String deviceId = "" + WebLinkUtils.getDeviceId();
            String phone = "" + UserSession.getInstance().getPhone();
            jsonObject.put("uid", uid);
            jsonObject.put("etUserName", userName);
            jsonObject.put("face", face);
            jsonObject.put("deviceid", deviceId);
            jsonObject.put("phone", phone);
            JsCallbackSender.send(currentWebView(), 1, jsonObject.toString(), event.getFunctionName());
            reloadPage();
        } else {
            jsonObject.put("error", "绑定手机失败");
            JsCallbackSender.send(currentWebView(), 0, jsonObject.toString(), event.getFunctionName());
            LogUtils.e("QfH5_JumpBindMobileEvent", "bind fail");
        }
    }

    /**
     * Only matters in channel mode, and only for the auth entity with the same tag. It marks
     * needReload and fetches the column again, so the child fragment reloads once the data
     * arrives.
     */
    public void onEvent(ChannelAuthEvent event) {
        if (isInChannel) {
            ChannelAuthEntity authEntity = channelAuthEntity;
            if (authEntity != null && event.tag.equals(authEntity.getTag())) {
                needReload = true;
                fetchColumnData();
            }
        }
    }

    /**
     * Saves the image only for this fragment's own tag and reports the result in a toast.
     */
    public void onEvent(SaveImageEvent event) {
        if (event != null && fragmentTag.equals(event.tag)) {
            SaveImageUtils.saveImage(event.url, new SaveImageUtils.SaveImageListenerCallBack() {
                @Override
                public void onError(String message) {
                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(String message) {
                    Toast.makeText(mContext, "图片保存成功", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Does not reload directly. The URL goes into loginLiveData, and the observer from
     * initArguments reloads when the fragment is active.
     */
    public void onEvent(LoginEvent event) {
        LogUtils.e("onEvent", "收到LoginEvent");
        if (web_layout != null) {
            if (!StringUtils.isEmpty(currentWebView().getUrl2())) {
                currentUrl = currentWebView().getUrl2();
            }
            loginLiveData.setValue(currentUrl);
        }
    }

    /**
     * Same path as the login handler: logging out also reloads the current page through
     * loginLiveData.
     */
    public void onEvent(LoginOutEvent event) {
        LogUtils.e("onEvent", "收到LoginEvent");
        if (web_layout != null) {
            if (!StringUtils.isEmpty(currentWebView().getUrl2())) {
                currentUrl = currentWebView().getUrl2();
            }
            loginLiveData.setValue(currentUrl);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Only request code 621 with data is handled. When the address equals the placeholder "显示位置",
     * the page gets status 2 and an error saying no location was chosen. Otherwise it gets status
     * 1 with address, latitude and the "lontitude" value. Nothing is sent if no callback name came
     * back.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 621 && data != null) {
            String address = data.getExtras().getString("poi_name");
            String latitude = data.getExtras().getString("latitude", "");
            String lontitude = data.getExtras().getString("lontitude", "");
            String jsCallbackName = data.getExtras().getString("jsCallbackName", "");
            if (!TextUtils.isEmpty(jsCallbackName)) {
                if (address.equals("显示位置")) {
                    JSON json = JsonResultHelper.create("error", "未选择位置");
                    JsCallbackSender.send(currentWebView(), 2, json.toString(), jsCallbackName);
                } else {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("address", address);
                    jsonObject.put("latitude", latitude);
                    jsonObject.put("lontitude", lontitude);
                    JsCallbackSender.send(currentWebView(), 1, jsonObject.toString(), jsCallbackName);
                }
            }
        }
    }

    /**
     * For request code 125, a first result of 0, which is PackageManager.PERMISSION_GRANTED, opens
     * CaptureActivity with type 0. Any other result shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 125) {
            AnalyticsHelper.INSTANCE.onPermissionResult();
            if (grantResults.length > 0 && grantResults[0] == 0) {
                Intent intent = new Intent(getContext(), CaptureActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
            } else {
                Toast.makeText(getActivity(), "没有权限无法进行操作哦", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onDestroyView() {
        LogUtils.e("DebugWJ", "执行了 onDestroyView");
        super.onDestroyView();
    }

    /**
     * Bound to the main looper so its work always touches the web view on the UI thread. Message
     * code 3 loads the URL carried in obj. PayResultEvent also uses this handler for its delayed
     * callback.
     */
    public Handler locationHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) { // 可以更新UI
            if (msg.what == 3) {
                String locationUrl = (String) msg.obj;
                AppLogger.log("locationUrl; ", locationUrl, "location_handler");
                currentWebView().loadUrl(locationUrl);
                DebugLog.d(currentUrl + "");
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Unregisters from the bus before tearing the view down so that no event reaches a destroyed
     * web view. Clearing webViewWrapper means a later getWebViewWrapper would build a new view.
     * Exceptions are swallowed so super.onDestroy always runs.
     */
    @Override
    public void onDestroy() {
        try {
            LogUtils.e("DebugWJ", "");
            if (MyApplication.getBus().isRegistered(this)) {
                MyApplication.getBus().unregister(this);
            }
            if (rel_root != null && web_layout != null) {
                currentWebView().destroyWebView();
                webViewWrapper = null;
                web_layout.setVisibility(View.GONE);
                web_layout.removeAllViews();
                rel_root.removeView(web_layout);
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    /**
     * Flushes cookies whenever the fragment stops, so a session set by the page is kept when the
     * app goes to the background.
     */
    @Override
    public void onStop() {
        super.onStop();
        SystemCookieUtil.syncCookie();
    }

    /**
     * Does nothing unless the fragment is in a channel or is a column. The request sends the tab
     * id, the channel id, the saved "select_name" preference and the area code.
     */
    public final void fetchColumnData() {
        if (isInChannel || isColumn) {
            String selectName = PreferenceManager.getInstance().getString("select_name", "");
            ApiClient.getInstance().getService(HomeService.class).getColumData(tabId, channelId, 1, "0", selectName, AreaCodeUtil.INSTANCE.getAreaCode()).enqueue(new ApiCallback<BaseEntity<ModuleDataEntity.DataEntity>>() {
                @Override
                public void onAfter() {
                    try {
                        isDataLoaded = true;
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFail(retrofit2.Call<BaseEntity<ModuleDataEntity.DataEntity>> call, Throwable e, int errCode) {
                    try {
                        showLoadFailed();
                    } catch (Exception e1) {
                    }
                }

                @Override
                public void onOtherRet(BaseEntity<ModuleDataEntity.DataEntity> data, int ret) {
                    // For return code 1211 the right side of the tab bar is disabled and the empty
                    // view shows the unavailable-topic text.
                    if (ret == 1211) {
                        //活动话题为不可用状态
                        try {
                            mainTabBar.getRightView().setEnabled(false);
                            mLoadingView.showEmpty(getString(R.string.pai_topic_error), false);
                        } catch (Exception e) {

                        }
                    }
                }

                // Acts only on ret 0 with data. In channel mode, the first response resolves the
                // child fragment from the link and loads the page when the link is non-empty.
                // Later responses only update currentUrl. Column data is applied to the bar each
                // time, and any exception is dropped.
                @Override
                public void onSuc(BaseEntity<ModuleDataEntity.DataEntity> baseEntity) {
                    try {
                        if (baseEntity.getRet() == 0 && baseEntity.getData() != null) {
                            if (isInChannel) {
                                currentUrl = "" + baseEntity.getData().getExt().getLink();
                                if (webFragment == null) {
                                    webFragment = DeepLinkFragments.resolveFragment(mContext, currentUrl, true);
                                    originUrl = currentUrl;
                                    if (!TextUtils.isEmpty(originUrl)) {
                                        forceReload = true;
                                        loadPage(false);
                                    }
                                }
                            }

                            if (shareDialog != null && shareDialog.isShowing()) {
                                shareDialog.dismiss();
                            }
                            setColumnData(baseEntity.getData());

                            if (webFragment != null) {
                                initFragments();
                                // The child fragment is placed only when web_layout has no
                                // fragment yet, so repeated fetches do not stack transactions. It
                                // is reloaded only once per needReload.
                                if (fragmentManager.findFragmentById(R.id.web_layout) == null) {
                                    fragmentManager.beginTransaction().replace(R.id.web_layout, webFragment).commit();
                                }
                                if (needReload) {
                                    needReload = false;
                                    webFragment.reload();
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    /**
     * Both fields are created once and reused. The transaction kept here stays uncommitted,
     * because fetchColumnData commits a new transaction of its own.
     */
    public final void initFragments() {
        if (fragmentManager == null) {
            fragmentManager = getChildFragmentManager();
        }
        if (fragmentTransaction == null) {
            fragmentTransaction = fragmentManager.beginTransaction();
        }
    }

    /**
     * Start mode 0 means a user navigation to a new address. It requires that the request is not a
     * redirect, that redirectFlag is false and that the URL differs from originUrl. Otherwise the
     * mode is 1.
     */
    public final boolean shouldOverrideUrl(String url, boolean isRedirect) {
        DebugLog.d("" + url + " redirect：" + isRedirect);
        WebTraceUtil.onOverrideUrl(originUrl, url, isRedirect);
        boolean ret = false;
        int startMode;
        if (!isRedirect && !redirectFlag && !url.equals(originUrl)) {
            startMode = 0;
        } else {
            startMode = 1;
        }
        // Dial links open the dialer. If no dialer activity exists, the exception is caught and
        // the URL still counts as handled.
        if (url.startsWith("tel:")) {
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                startActivity(intent);
            } catch (Exception ignored) {
            }
            return true;
        } else if (url.startsWith(getString(R.string.app_name_pinyin))) {
            // Links in the app's own scheme are routed inside the app and never reach the web
            // view.
            WebLinkUtils.openLink(mContext, url, false);
            return true;
        } else if (url.startsWith("http") || url.startsWith("https")) {
            // Below API 26, mode 1 reloads the new address through loadPage and mode 0 opens a new
            // web activity. On API 26 and above nothing happens here, and the final block decides.
            if (startMode != 0) {
                currentUrl = url;
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    reloadPage();
                }
            } else {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    SystemWebviewActivity.jump(mContext, url);
                }
            }
        } else {
            // Any other scheme goes through the whitelist check and is always reported as handled.
            // Only an exception falls through to the final block.
            try {
                if (!StringUtils.isEmpty(url)) {
                    checkHijackSettings(url);
                }
                return true;
            } catch (Exception e) {

            }
        }
        // Below API 26 the method always returns true, because the code above has already loaded
        // or opened the page. From API 26, mode 0 opens a new activity and returns true, and mode
        // 1 returns false so the web view follows the link itself.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            ret = true;
        } else {
            if (startMode == 0) {
                SystemWebviewActivity.jump(mContext, url);
                ret = true;
            }
        }
        return ret;
    }

    /**
     * The open-link prompt. It is kept so a new prompt can dismiss the previous one.
     */
    public AlertDialog hijackDialog;

    /**
     * With no cached scheme whitelist, the init index is fetched first and stored, and the list is
     * checked again. If the request fails or returns another code, the prompt is shown without a
     * whitelist check.
     */
    private void checkHijackSettings(final String hijackUrl) {
        List<String> hostList = BaseSettingUtils.getInstance().getSchemeWhiteList();
        if (hostList == null || hostList.isEmpty()) {
            RxLifecycleHelper.apply(RxSubscribeHelper.apply(ApiClient.getInstance().getRxService(InitService.class).getInitIndex())).subscribe(new BaseObserver<InitIndexEntity>() {
                @Override
                public void onOtherRet(BaseEntity object, int ret) {
                    showHijackConfirm(hijackUrl);
                }

                @Override
                public void onSuccess(InitIndexEntity obj) {
                    try {
                        BaseSettingUtils.getInstance().setInitIndex(obj);
                        handleHijackList(BaseSettingUtils.getInstance().getSchemeWhiteList(), hijackUrl);
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onFail(Throwable e, int errorCode) {
                    showHijackConfirm(hijackUrl);
                }


                @Override
                public void onAfter() {

                }
            });
        } else {
            handleHijackList(hostList, hijackUrl);
        }
    }

    private void handleHijackList(List<String> hostList, String url) {
        if (hostList == null || hostList.isEmpty()) {
            return;
        }
        for (int i = 0; i < hostList.size(); i++) {
            if (url.startsWith(hostList.get(i))) {
                try {
                    if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(url)) {
                        if (url.startsWith("intent://")) {
                            Intent intent = WebNavigator.parseIntent(url, 1);
                            if (intent != null && intent.resolveActivity(getActivity().getPackageManager()) != null) {
                                startActivity(intent);
                            }
                        } else {
                            Uri uri = Uri.parse(url);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                                startActivity(intent);
                            }
                        }
                    }
                } catch (Exception exception) {

                }
                return;
            }
        }
        // The preference is checked here as well as inside showHijackConfirm, so after the neutral
        // choice no prompt appears on either path.
        if (PreferenceManager.getInstance().getBoolean("isShowHijack", true)) {
            showHijackConfirm(url);
        }
    }

    /**
     * Handles every URL itself and always returns true, so the web view never follows the link on
     * its own. Web addresses become currentUrl and load through reloadPage, which goes through
     * loadPage's confirm step and the Referer header.
     */
    private boolean handleUrlOverride(String url) {
        AppLogger.log("", url, "bbbbb");
        WebTraceUtil.onOverrideUrl(currentUrl, url, true);
        // The user agent is rebuilt from the original base for each target URL before any load
        // starts.
        currentWebView().setUserAgentString(UserAgentUtils.buildUserAgent(url, userAgent));
        if (url.startsWith("tel:")) {
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                startActivity(intent);
            } catch (Exception ignored) {
            }
        } else if (url.startsWith(getString(R.string.app_name_pinyin))) {
            WebLinkUtils.openLink(mContext, url, false);
        } else if (url.startsWith("http") || url.startsWith("https")) {
            currentUrl = url;
            reloadPage();
        } else {
            try {
                if (!StringUtils.isEmpty(url)) {
                    checkHijackSettings(url);
                }
            } catch (Exception exception) {

            }
        }
        return true;
    }

    /**
     * Tab id 0, toolbar and back both shown, and not a column.
     */
    public static final SystemWebViewFragment newInstanceSimple(String url, String title) {
        return newInstanceFull(url, title, 0, true, true, false, false);
    }

    /**
     * Writes the values that initArguments and the base class read into the arguments bundle.
     * showBackUtil is assigned directly on the new instance rather than through the bundle.
     */
    public static final SystemWebViewFragment newInstanceFull(String url, String title, int typeId, boolean showToolbar, boolean showBack, boolean showBackUtil, boolean isColumn) {
        SystemWebViewFragment webViewFragment = new SystemWebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        bundle.putInt("tab_id", typeId);
        bundle.putBoolean("show_toolbar", showToolbar);
        bundle.putBoolean("show_back", showBack);
        bundle.putBoolean("isColumn", isColumn);
        webViewFragment.setArguments(bundle);
        webViewFragment.showBackUtil = showBackUtil;
        return webViewFragment;
    }


    /**
     * The showBack parameter fills the showBackUtil slot while "show_back" is stored as false, and
     * the instance is always a column, so fetchColumnData runs its request.
     */
    public static final SystemWebViewFragment newInstanceWithToolbar(String url, String title, int typeId, boolean showToolbar, boolean showBack) {
        return newInstanceFull(url, title, typeId, showToolbar, false, showBack, true);
    }

    /**
     * Puts no "url" in the arguments. The page address is expected from fetchColumnData, and the
     * channel keys are read outside initArguments, which reads only url, title, show_toolbar and
     * show_back.
     */
    public static final SystemWebViewFragment newInstanceWithArgs(int typeId, String title, int cid, boolean isInChannel, boolean showToolbar, boolean showBack, boolean showBackUtil, ChannelAuthEntity authEntity) {
        Bundle args = new Bundle();
        args.putInt("tab_id", typeId);
        args.putString("title", title);
        args.putInt("channel_id", cid);
        args.putBoolean("is_in_channel", isInChannel);
        args.putBoolean("show_toolbar", showToolbar);
        args.putBoolean("show_back", showBack);
        args.putSerializable("channel_auth", authEntity);
        SystemWebViewFragment webViewFragment = new SystemWebViewFragment();
        webViewFragment.setArguments(args);
        webViewFragment.showBackUtil = showBackUtil;
        return webViewFragment;
    }

    /**
     * Like newInstanceSimple but with a choice of back button.
     */
    public static final SystemWebViewFragment newInstanceWithBack(String url, String title, boolean showBack) {
        return newInstanceFull(url, title, 0, true, showBack, false, false);
    }

    /**
     * The showBack parameter goes to showBackUtil, and the "show_back" argument is false.
     */
    public static final SystemWebViewFragment newInstanceWithToolbarBack(String url, String title, boolean showToolbar, boolean showBack) {
        return newInstanceFull(url, title, 0, showToolbar, false, showBack, false);
    }


    /**
     * Refreshes the tab bar's user info every time the fragment comes back to the front.
     */
    @Override
    public void onResume() {
        refreshMainTabBar();
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The new title is always kept for sharing but shown only when the bar is not locked. A null
     * tag or any other exception is swallowed.
     */
    public void onEvent(QfH5_SetTitleEvent event) {
        try {
            if (!event.getTag().equals(fragmentTag)) {
                return;
            }
            shareTitle = "" + event.getTitle();
            if (!titleLocked) {
                mainTabBar.setTitle("" + shareTitle);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Only type 1 is handled. A hideMenu value of 1 hides the share entrance and any other value
     * shows it again.
     */
    public void onEvent(QfH5_HideMenuEvent event) {
        if (!event.getTag().equals(fragmentTag)) {
            return;
        }
        LogUtils.e("", "hideMenuEvent===>>hideMenu_value: " + event.getHideMenu());
        // 隐藏或者显示
        if (event.getType() == 1) {
            if (event.getHideMenu() == 1) {
                mainTabBar.getRightView().hideEntrance("showsharedialog");
            } else {
                mainTabBar.getRightView().showEntrance("showsharedialog");
            }
        }
    }

    public void onEvent(QfH5_SetShareInfoEvent event) {
        if (!event.getTag().equals(fragmentTag)) {
            return;
        }
        // The empty-string concatenation turns a missing value into the text "null", which
        // prepareShareData will not replace, while shareAppLink is stored as it comes.
        shareTitle = "" + event.getTitle();
        shareImageUrl = "" + event.getImage();
        shareUrl = "" + event.getUrl();
        shareDescription = "" + event.getDescription();
        fromNewJs = event.isFromNewJS();
        shareCallbackName = event.getFunctionName();
        shareAppLink = event.getShareAppLink();
        shareType = event.getShareType();
        wxParams = event.getWxParams();
        LogUtils.e("QfH5_SetShareInfoEvent", "title: " + shareTitle + "; shareImageUrl: " + shareImageUrl + "; shareLink: " + shareUrl + "; content: " + shareDescription);
    }

    /**
     * Replaces the scene list for this fragment's page, which changes the permission texts shown
     * afterwards.
     */
    public void onEvent(H5AuthSceneEvent h5AuthSceneEvent) {
        if (fragmentTag.equals(h5AuthSceneEvent.getTag())) {
            h5AuthScenes = h5AuthSceneEvent.getList();
        }
    }

    /**
     * 收到js的Open Share信息
     *
     * @param event
     */
    public void onEvent(QfH5_OpenShareEvent event) {
        if (!event.getTag().equals(fragmentTag)) {
            return;
        }

        LogUtils.e("", "QfH5_OpenShareEvent===>platform: " + event.getPlatform());

        // Defaults are filled first so every platform gets a URL, a description and a bitmap.
        prepareShareData();

        // Share source is fixed at 3 here, and the text fields are concatenated with empty strings
        // so the helper never receives null.
        ShareHelper shareHelper = new ShareHelper(mContext, null, "0", shareTitle + "", shareUrl + "", shareDescription + "", shareImageUrl + "", 3, shareType, wxParams, shareWord);
        if (shareBitmap == null) {
            shareBitmap = ScreenShotUtils.capture(rel_root);
        }
        shareHelper.bitmap = shareBitmap;
        // Platform codes 1 to 5 each call one ShareHelper method, 6 opens the system-wide share
        // via ShareUtils, and any other code does nothing.
        switch (event.getPlatform()) {
            case 1:
                shareHelper.shareWechat();
                break;
            case 2:
                shareHelper.shareWechatMoments();
                break;
            case 3:
                shareHelper.shareQq();
                break;
            case 4:
                shareHelper.shareQzone();
                break;
            case 5:
                shareHelper.shareWeibo();
                break;
            case 6:
                ShareEntity shareEntity = new ShareEntity(
                        "0",
                        shareTitle + "",
                        shareUrl + "",
                        shareDescription + "",
                        shareImageUrl + "",
                        3,
                        shareType,
                        shareAppLink
                );
                ShareUtils.shareToMore(mContext, shareEntity);
                break;
            default:
                break;
        }
    }

    /**
     * There is no tag check. Any fragment that has a postSideCallback from an earlier
     * PostSideEvent answers with the new id and the uid.
     */
    public void onEvent(UploadPaiSuccessEvent event) {
        if (TextUtils.isEmpty(postSideCallback)) {
            return;
        }
        String id = "" + event.getId();
        String uid = UrlBuilder.append(new StringBuilder(), "");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("sid", id);
        jsonObject.put("uid", uid);
        JsCallbackSender.send(currentWebView(), 1, jsonObject.toString(), postSideCallback);
        LogUtils.e("UploadPaiSuccessEvent", "");
    }

    /**
     * The error text is the configured name from ConfigHelper, with status 0.
     */
    public void onEvent(UploadPaiFailedEvent event) {
        if (TextUtils.isEmpty(postSideCallback)) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        String paiName = ConfigHelper.getPaiName(mContext) + "";
        jsonObject.put("error", "" + paiName);
        JsCallbackSender.send(currentWebView(), 0, jsonObject.toJSONString(), postSideCallback);
        LogUtils.e("UploadPaiFailedEvent", "本地圈发布失败");
    }

    /**
     * 发帖成功的回调
     *
     * @param event
     */
    public void onEvent(UploadForumSuccessEvent event) {
        // Reports the new thread's gid as "tid" together with fid, title and uid, with status 1.
        // It requires a callback saved by PostThreadEvent.
        if (TextUtils.isEmpty(postThreadCallback)) {
            return;
        }
        String gid = "" + event.getGid();
        String fid = "" + event.getFid();
        String title = "" + event.getTitle();
        String uid = UrlBuilder.append(new StringBuilder(), "");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("tid", gid);
        jsonObject.put("fid", fid);
        jsonObject.put("title", title);
        jsonObject.put("uid", uid);
        JsCallbackSender.send(currentWebView(), 1, jsonObject.toString(), postThreadCallback);
        LogUtils.e("UploadPublishForumSuccessEvent", "");
    }


    /**
     * 发帖失败的回调
     *
     * @param event
     */
    public void onEvent(UploadForumFailedEvent event) {
        // A failed post is reported with status 2.
        if (TextUtils.isEmpty(postThreadCallback)) {
            return;
        }
        JSON jsonObject = JsonResultHelper.create("error", "帖子发布失败");
        JsCallbackSender.send(currentWebView(), 2, jsonObject.toString(), postThreadCallback);
        LogUtils.e("UploadForumFailedlEvent", "帖子发布失败");
    }

    /**
     * 打开分享弹窗
     *
     * @param event
     */
    public void onEvent(QfH5_OpenShareDialogEvent event) {
        // Opens the same dialog as showShareDialog but without the dataLoaded check, and it
        // swallows any exception.
        if (!event.getTag().equals(fragmentTag)) {
            return;
        }
        try {
            prepareShareData();
            if (shareDialog != null) {
                ShareEntity shareEntity = new ShareEntity(
                        "0",
                        shareTitle,
                        shareUrl,
                        shareDescription,
                        shareImageUrl,
                        shareSource,
                        shareType,
                        shareAppLink,
                        "" + currentWebView().getUrl2(),
                        wxParams,
                        shareWord
                );
                shareDialog.showShareWithBitmap(shareEntity, shareBitmap);
                shareDialog.setCallBack(new ShareRefreshCallback() {
                    @Override
                    public void onRefresh() {
                        doRefresh();
                    }
                });
            }
        } catch (Exception e) {

        }
    }


    /**
     * JS发送设置是否可以分享
     *
     * @param event
     */
    public void onEvent(QfH5_SetSharableEvent event) {
        // Hides or shows the share platforms in the dialog. Only a value of 1 hides them.
        if (!event.getTag().equals(fragmentTag)) {
            return;
        }
        LogUtils.e("", "QfH5_SetSharableEvent===>hide:" + event.getHide());
        // 隐藏或者显示
        if (event.getHide() == 1) {
            LogUtils.e("", "QfH5_SetSharableEvent===>hide");
            if (shareDialog != null) {
                shareDialog.setHideSharePlat(true);
            }
        } else {
            LogUtils.e("", "QfH5_SetSharableEvent===>show");
            if (shareDialog != null) {
                shareDialog.setHideSharePlat(false);
            }
        }
    }

    /**
     * Hides or shows the open-in-browser choice. Only a value of 1 hides it.
     */
    public void onEvent(QfH5_SetOutOpenEvent event) {
        if (!event.getTag().equals(fragmentTag)) {
            return;
        }
        LogUtils.e("", "QfH5_SetOutOpenEvent===>hide:" + event.getHideOut());
        if (event.getHideOut() == 1) {
            LogUtils.e("", "QfH5_SetOutOpenEvent===>hide");
            if (shareDialog != null) {
                shareDialog.setHideOpenInBrowser(true);
            }
        } else {
            LogUtils.e("", "QfH5_SetOutOpenEvent===>show");
            if (shareDialog != null) {
                shareDialog.setHideOpenInBrowser(false);
            }
        }
    }

    /**
     * There is no tag check, so it relies on shareCallbackName. The callback waits 500 ms and is
     * sent only when the share info came from the newer script interface.
     */
    public void onEvent(QfH5_ShareSuccessEvent event) {
        if (StringUtils.isEmpty(shareCallbackName)) {
            return;
        }
        if (web_layout != null) {
            web_layout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        LogUtils.e("", "QfH5_ShareSuccessEvent===>type: " + event.getPlatType());
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("type", event.getPlatType());
                        if (fromNewJs) {
                            JsCallbackSender.send(currentWebView(), 1, jsonObject.toString(), shareCallbackName);
                        }
                    } catch (Exception e) {
                    }
                }
            }, 500);
        }
    }

    /**
     * Same rules as the success handler, with status 0 and the failure reason.
     */
    public void onEvent(QfH5_ShareFailedEvent event) {
        if (StringUtils.isEmpty(shareCallbackName)) {
            return;
        }
        if (web_layout != null) {
            web_layout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtils.e("", "QfH5_ShareFailedEvent===>failedReason: " + event.getFailedReason());
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("error", "" + event.getFailedReason());
                    if (fromNewJs) {
                        JsCallbackSender.send(currentWebView(), 0, jsonObject.toString(), shareCallbackName);
                    }
                }
            }, 500);
        }
    }

    /**
     * 发帖相关
     *
     * @param event
     */
    public void onEvent(PostSideEvent event) {
        // Saves the callback name used by the two UploadPai handlers.
        if (!fragmentTag.equals(event.getTag())) {
            return;
        }
        this.postSideCallback = event.getFunctionName();
    }

    /**
     * Set only by PostSideEvent and PostThreadEvent. The upload handlers do nothing while these
     * are empty.
     */
    public String postSideCallback;

    public String postThreadCallback;

    public void onEvent(PostThreadEvent event) {
        if (!fragmentTag.equals(event.getTag())) {
            return;
        }
        this.postThreadCallback = event.getFunctionName();
    }

    /**
     * Passes the event's state and JSON string straight to the page. An empty string sends
     * nothing.
     */
    public void onEvent(JsUploadEvent event) {
        if (!event.getTag().equals(fragmentTag)) {
            return;
        }
        LogUtils.e("", "收到JsUploadEvent==》" + event.getFunctionName());
        if (!TextUtils.isEmpty(event.getJsonUrls())) {
            JsCallbackSender.send(currentWebView(), event.getState(), event.getJsonUrls(), event.getFunctionName());
        }
    }

    /**
     * Saves the word and answers status 1 with an empty payload when it is non-empty, or status 2
     * with an error when it is empty.
     */
    public void onEvent(QfH5_SetShareWordEvent event) {
        if (!event.getTag().equals(fragmentTag)) {
            return;
        }
        LogUtils.e("", "收到QfH5_SetShareWordEvent==》" + event.getWord() + "\nJsCallbackName==>" + event.getJsCallbackName());
        shareWord = event.getWord();
        shareWordCallback = event.getJsCallbackName();
        if (!TextUtils.isEmpty(shareWord)) {
            JsCallbackSender.send(currentWebView(), 1, "", shareWordCallback);
        } else {
            JSON json = JsonResultHelper.create("error", "口令不能为空哦");
            JsCallbackSender.send(currentWebView(), 2, json.toString(), shareWordCallback);
        }
    }

    /**
     * 0 shows the scan entrance and any other value hides it.
     */
    public void onEvent(QFH5IsShowScanEvent event) {
        if (!event.getTag().equals(fragmentTag)) {
            return;
        }
        if (event.getIsShowScan() == 0) {
            mainTabBar.getRightView().showEntrance("scan");
        } else {
            mainTabBar.getRightView().hideEntrance("scan");
        }
    }

    /**
     * js控制消息进行回复处理
     *
     * @param event
     */
    public void onEvent(QFH5_Bottom_ReplyEvent event) {
        // Hands the page's button list and the web view to the bottom component.
        if (!event.getTag().equals(fragmentTag)) {
            return;
        }
        List<EveryButtonData> buttonData = event.getButtons();
        bottomReplayComponent.setButtons(buttonData, currentWebView());
    }

    /**
     * Returns silently when FaceAuthLimitUtil limits scene 1. The config is tagged with
     * fragmentTag so replies are sent back to this page. Full-screen replies open
     * JsFullCommentActivity and are relayed with status 1. Otherwise the dialog is shown through
     * the child fragment manager.
     */
    public void onEvent(QFH5_Reply_ComponentEvent event) {
        if (!event.getTag().equals(fragmentTag)) {
            return;
        }
        // 校验人脸
        if (FaceAuthLimitUtil.INSTANCE.isLimited(1)) {
            return;
        }
        ReplyConfig replyConfig = event.getReplyConfig();
        replyConfig.webViewTag = fragmentTag;

        if (replyConfig.isFull()) {
            JsFullCommentActivity.naveToActivity(getActivity(), replyConfig, new JsFullCommentActivity.OnReplyCallback() {
                @Override
                public void onReply(JsReplyData jsReplyData) {
                    JsCallbackSender.sendReply(currentWebView(), 1, jsReplyData, replyConfig.callBackName);
                }
            });
            return;
        }
        if (replyView == null) {
            replyView = new JsReplyView();
        }
        replyView.show(getChildFragmentManager(), replyConfig, currentWebView());
    }

    /**
     * js接入第三方登录的通知接受
     *
     * @param event
     */
    public void onEvent(Webview_ThirdWebLoginEvent event) {
        // The login flow lives in ThirdPartyLoginUtils. Success sends unionid and openid with
        // status 1, and failure only shows a toast without answering the page.
        if (!fragmentTag.equals(event.getTag())) {
            return;
        }
        ThirdPartyLoginUtils.handleWebLoginEvent(event, new ThirdPartyLoginUtils.ThirdLoginCallback() {
            @Override
            public void onSuccess(String thirdPartyType, String unionId, String openId) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("unionid", unionId);
                jsonObject.put("openid", openId);
                JsCallbackSender.send(currentWebView(), 1, jsonObject.toJSONString(), event.getBindThirdPlatformCallbackName());
            }

            @Override
            public void onFailure(String error) {
                Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * js接入拆红包
     *
     * @param event
     */
    public void onEvent(JsOpenRedPacketEvent event) {
        // The event object becomes a JSONObject through fastjson before "open" and "err" are
        // added, and the result is wrapped in a one-element array. The event's open value is also
        // the status, and any exception, including a failed cast, is dropped.
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            if (event.object != null) {
                jsonObject = (JSONObject) JSON.toJSON(event.object);
            }
            jsonObject.put("open", event.open);
            jsonObject.put("err", event.err);
            jsonArray.add(jsonObject);
            JsCallbackSender.send(currentWebView(), event.open, jsonArray.toString(), event.getFunctionName());
        } catch (Exception e) {

        }
    }

    /**
     * There is no tag check. Each registered fragment sends the order and package id to the
     * function name in the event.
     */
    public void onEvent(JsAddRedPacketEvent event) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("order_id", event.getOrder_id());
        jsonObject.put("package_id", event.getPackage_id());
        JsCallbackSender.send(currentWebView(), 1, jsonObject.toString(), event.getFuncationName());
    }

    /**
     * Records that a reward video was preloaded for this tag. The value goes to
     * RewardVideoActivity and is cleared when the result arrives.
     */
    public boolean hasPreload = false;
    public void onEvent(PreloadInspireEvent event) {
        LogUtils.e("", "PreloadInspireEvent==》" + event.getType() + event.getJsCallbackName());
        if (fragmentTag.equals(event.getTag())) {
            hasPreload = true;
            CloudAdUtils.INSTANCE.preloadRewardVideo(mContext, event.getType(), fragmentTag);
        }
    }

    /**
     * 激励视频开通
     * @param event
     */
    public void onEvent(InspireVideoEvent event) {
        // Saves the callback name for the later result and starts the video activity with this
        // fragment's tag, so the result event comes back here.
        LogUtils.e("", "收到InspireVideoEvent==》" + event.getType() + event.getJsCallbackName());
        if (fragmentTag.equals(event.getTag())) {
            inspireCallback = event.getJsCallbackName();
            Intent intent = new Intent(mContext, RewardVideoActivity.class);
            intent.putExtra("sign_type", event.getType());
            intent.putExtra("wap_tag", fragmentTag);
            intent.putExtra("has_preload", hasPreload);
            mContext.startActivity(intent);
        }
    }

    public String inspireCallback;
    /**
     * Passes status and data to CloudAdUtils, which answers the saved callback.
     */
    public void onEvent(RewardVideoResultEvent event) {
        if (event != null && fragmentTag.equals(event.tag)) {
            hasPreload = false;
            CloudAdUtils.INSTANCE.onRewardVideoResult(currentWebView(), event.status, event.data, inspireCallback);
        }
    }

    /**
     * Matches on the event's source tag, not its own tag, and sends status 1 with an empty payload
     * to the named function.
     */
    public void onEvent(QfH5_jumpNewWebviewEvent event) {
        LogUtils.e("", "");
        if (TextUtils.isEmpty(event.getFunctionName())) {
            return;
        }
        if (!fragmentTag.equals(event.getFromTag())) {
            return;
        }
        JsCallbackSender.send(currentWebView(), 1, "", event.getFunctionName());
    }

    /**
     * 旧webview-启动第三方应用
     *
     * @param event
     */
    public void onEvent(Webview_StartOtherAppEvent event) {
        // Launches the named package through ActivityStack. A null tag or a launch failure is
        // swallowed.
        try {
            if (!event.getTag().equals(fragmentTag)) {
                return;
            }
            ActivityStack.launchApp(mContext, event.getPackageName());
        } catch (Exception e) {
        }
    }

    /**
     * Only a failed login is reported. If the user is logged in, or there is no function name,
     * nothing is sent.
     */
    public void onEvent(LoginCheckEvent event) {
        if (!event.getTag().equals(fragmentTag)) {
            return;
        }
        LogUtils.e("onEvent", "");
        if (web_layout != null && !UserSession.getInstance().isLogin() && !TextUtils.isEmpty(event.getFunctionName())) {
            JSON json = JsonResultHelper.create("error", "登录失败");
            // Builds a javascript: URL, for example a function "cb" gives
            // "javascript:cb(0,{...});", and runs it through loadUrl instead of JsCallbackSender.
            String jsStr = "javascript:" + event.getFunctionName() + "(0," + json.toString() + ");";
            currentWebView().loadUrl(jsStr);
        }
    }

    /**
     * There is no tag, so every registered fragment reloads its current page.
     */
    public void onEvent(ReloadWebEvent event) {
        reloadPage();
    }

    /**
     * Refreshes the tab bar's user info.
     */
    public void onEvent(UpdateUserInfoEvent event) {
        refreshMainTabBar();
    }

    public void onEvent(GiftResultEvent event) {
        if (!fragmentTag.equals(event.getTag())) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        // Success sends order id, gift name and count with status 1. Failure sends status 0 with
        // an empty object.
        if (event.getIsSuccess() == 1) {
            jsonObject.put("order_id", event.getOrderId());
            jsonObject.put("name", event.getDisplayEntity().getGiftName());
            jsonObject.put("num", event.getDisplayEntity().getGiftCount());
            JsCallbackSender.send(currentWebView(), 1, jsonObject.toString(), event.getJsCallbackName());
            LogUtils.d("赠送礼物成功");
        } else {
            JsCallbackSender.send(currentWebView(), 0, jsonObject.toString(), event.getJsCallbackName());
            LogUtils.d("");
        }
    }

    /**
     * Only type 3 is handled. Status 1 with pay type 4 answers at once with the amount as
     * "rewardstep". Status 1 with pay type 3 only saves the order for PayResultEvent. Status 2
     * reports the error with status 2.
     */
    public void onEvent(RewardPayEvent event) {
        if (!event.getTag().equals(fragmentTag)) {
            return;
        }

        if (event.getType() == 3) {
            if (event.getStatus() == 1) {
                if (event.getPayType() == 4) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("rewardstep", event.getAmount());
                    JsCallbackSender.send(currentWebView(), 1, jsonObject.toString(), event.getFunctionName());
                } else if (event.getPayType() == 3) {
                    orderId = event.getOrderId();
                    payCash = event.getAmount();
                    payDesc = event.getDesc();
                }
            } else if (event.getStatus() == 2) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("error", "" + event.getError());
                JsCallbackSender.send(currentWebView(), 2, jsonObject.toString(), event.getFunctionName());
            }
        }
    }

}
