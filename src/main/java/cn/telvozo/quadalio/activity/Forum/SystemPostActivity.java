/*
 * Shows one forum thread as server-rendered HTML inside a web view, either the X5 kernel or the
 * system WebView as chosen by settings, with a native bottom bar for reply, like, favourite and
 * share. init reads the thread id from the intent and initView wires the bar and dialogs. Once
 * base settings arrive, initWebview builds the web view and calls checkSettingsAndLoad, which
 * fetches the page HTML plus a Params block through loadPostContent and copies that block into
 * many fields. The share dialog, reply dialog, like and favourite requests and JS callbacks all
 * read those shared fields. Bus events, mostly filtered by cacheKey, carry requests from the page
 * script and answers from other screens, and the activity replies by evaluating JavaScript in the
 * page.
 */
package cn.telvozo.quadalio.activity.Forum;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import poster.PosterBuilder;

import butterknife.BindView;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.js.AndroidJsUtil;
import cn.telvozo.quadalio.js.WapAppInterface;
import cn.telvozo.quadalio.util.WebLinkUtils;
import cn.telvozo.quadalio.wedgit.PostAwardTip;
import cn.telvozo.quadalio.wedgit.PostBottomRedPacket;
import cn.telvozo.quadalio.wedgit.dialog.CommentDialog;
import cn.telvozo.quadalio.wedgit.dialog.ImageLongClickDialog;
import cn.telvozo.quadalio.wedgit.dialog.LoadingDialog;
import cn.telvozo.quadalio.wedgit.dialog.PhotoDialog;
import cn.telvozo.quadalio.wedgit.previewredpacket.CircleTaskProgress;
import com.cyrofen.base.base.BaseActivity;
import com.cyrofen.base.entity.WxParams;
import com.cyrofen.base.entity.pai.PaiPublishZhuanFaEntity;
import com.cyrofen.base.entity.webview.ShareEntity;
import com.cyrofen.base.wedgit.JsReplyView;
import com.cyrofen.base.wedgit.LoadingView;
import app.dialog.ShareDialog;
import com.cyrofen.base.wedgit.custom.ReplyConfig;
import com.cyrofen.qfui.rlayout.RLinearLayout;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.wangjing.utilslibrary.LogUtils;

import collect.CollectApi;
import debugtools.DebugSwitch;
import jsbridge.JsCallbackSender;
import logging.JsLogger;
import postmenu.PostMenuHelper;
import com.cyrofen.base.util.ShareHelper;
import account.AccountCleaner;
import account.UserSession;
import android.view.WindowManager;
import androidx.core.content.ContextCompat;
import com.cyrofen.base.util.basesetting.BaseSettingUtils;
import com.cyrofen.base.util.DrawableUtils;
import com.cyrofen.base.wedgit.share.ShareCallBack;
import com.cyrofen.skinlibrary.helper.ConfigHelper;
import webview.IWebView;
import android.graphics.drawable.Drawable;
import callback.ApiCallback;
import cn.telvozo.quadalio.util.ThreadViewReporter;
import com.cyrofen.base.apiservice.ForumService;
import com.cyrofen.base.entity.BaseEntity;
import com.cyrofen.base.entity.forum.Params;
import com.cyrofen.base.entity.forum.PostData;
import com.cyrofen.base.util.DrawableTintUtils;
import com.cyrofen.base.wedgit.SharePosterDialog;
import com.wangjing.utilslibrary.StringUtils;
import config.AppUrlConfig;
import app.config.AppConstants;
import app.network.ApiClient;
import java.util.HashMap;
import like.LikeClickHelper;
import prefs.PreferenceManager;
import retrofit2.Call;
import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;
import cn.telvozo.quadalio.MyApplication;
import cn.telvozo.quadalio.activity.LoginActivity;
import com.cyrofen.base.util.DarkModeUtils;
import com.wangjing.qfwebview.custom.CustomWebview;
import com.wangjing.qfwebview.customx5.CustomWebviewX5;
import debug.DebugFunction;
import webcore.WebviewStrategy;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.ViewGroup;
import androidx.appcompat.app.AlertDialog;
import cn.telvozo.quadalio.js.WebAppInterface;
import cn.telvozo.quadalio.js.system.SystemCookieUtil;
import cn.telvozo.quadalio.util.WebViewInitializer;
import cn.telvozo.quadalio.weboffonline.OfflineResourceHelper;
import cn.telvozo.quadalio.webviewlibrary.AndroidPermissionRequest;
import cn.telvozo.quadalio.webviewlibrary.PermissionHelper;
import cn.telvozo.quadalio.webviewlibrary.X5PermissionRequest;
import com.cyrofen.base.util.FontSizeUtils;
import com.cyrofen.base.util.WebSettingsHelper;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.wangjing.utilslibrary.ResourceUtils;
import com.wangjing.utilslibrary.ScreenUtils;
import config.AppSettings;
import log.Logger;
import sysclient.SystemChromeClient;
import sysclient.SystemFileChooserCallback;
import sysclient.SystemRequestInterceptor;
import sysclient.SystemUrlLoadingClient;
import webcore.OnScrollChangedListener;
import webcore.WebviewBuilder;
import x5check.X5Checker;
import x5client.X5ChromeClient;
import x5client.X5FileChooserCallback;
import x5client.X5RequestInterceptor;
import x5client.X5UrlLoadingClient;
import cn.telvozo.quadalio.UrlBuilder;
import com.cyrofen.base.entity.event.pai.PaiPostLikeEvent;
import com.cyrofen.base.entity.forum.ThumbsUpEntity;
import com.cyrofen.base.entity.my.CollectResponse;
import com.cyrofen.base.rongmedia.IRongMediaProvider;
import com.cyrofen.base.util.BindPhoneUtils;
import com.cyrofen.base.util.FaceAuthLimitUtil;
import com.cyrofen.base.util.TintUtils;
import com.cyrofen.base.util.basesetting.BaseSettingObserver;
import com.cyrofen.base.wedgit.collect.CollectToastUtil;
import com.wangjing.dbhelper.model.ForumViewStateEntity;
import java.net.MalformedURLException;
import java.net.URL;
import app.dialog.DialogFactory;
import database.ReadHistoryDb;
import media.RongMediaHelper;
import viewstate.ForumViewStateHelper;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.ViewTreeObserver;
import capture.PosterCallback;
import butterknife.ButterKnife;
import butterknife.OnClick;
import cn.telvozo.quadalio.wedgit.cropscreenshare.CropScreenShareDialog;
import cn.telvozo.quadalio.wedgit.postview.NewSharePosterView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyrofen.base.entity.forum.CheckAnonymous;
import com.cyrofen.base.entity.gift.GiftSourceEntity;
import com.cyrofen.base.entity.umeng.event.UmengContentDetailEntity;
import com.cyrofen.base.util.UmengUtils;
import com.cyrofen.base.wedgit.dialog.gift.GiftDialog;
import com.tencent.mmkv.MMKV;
import com.wangjing.dbhelper.model.ViewHistoryItemEntity;
import com.wangjing.utilslibrary.ActivityStack;
import debuglog.DebugLog;
import stats.StatsTracker;
import config.UrlConfig;
import java.util.Map;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.view.Window;
import adevent.AdEvent;
import asset.AssetBitmapLoader;
import cn.telvozo.quadalio.UserIdText;
import cn.telvozo.quadalio.util.PageResourceManager;
import cn.telvozo.quadalio.webviewlibrary.SystemWebviewActivity;
import imageevent.SaveImageEvent;
import webevent.CaptureEvent;
import event.LoginStateEvent;
import events.RewardEvent;
import webevent.WebviewLoginEvent;
import imaging.BitmapEncoder;
import jsevents.FollowEvent;
import jsevents.LegacyEvent;
import jsevents.LikeEvent;
import jsevents.PageChangeEvent;
import jsevents.QuickReplyEvent;
import jsevents.ReplyFloorEvent;
import jsevents.ReplyThreadEvent;
import jsevents.RewardListEvent;
import com.cyrofen.base.apiservice.UserService;
import com.cyrofen.base.entity.event.LoginEvent;
import com.cyrofen.base.entity.event.forum.ForumReplySuccessEvent;
import com.cyrofen.base.entity.event.webview.QfH5_AddressEvent;
import com.cyrofen.base.entity.event.webview.QfH5_JumpBindMobileEvent;
import com.cyrofen.base.entity.event.webview.QfH5_OpenShareEvent;
import com.cyrofen.base.entity.event.webview.QfH5_RefreshEvent;
import com.cyrofen.base.entity.event.webview.QfH5_SetTitleEvent;
import com.cyrofen.base.entity.webview.LocalShareEntity;
import com.cyrofen.base.util.ActionReporter;
import com.cyrofen.base.util.CloudAdUtils;
import com.cyrofen.base.util.ReplyUtils;
import com.cyrofen.base.util.SaveImageUtils;
import com.cyrofen.base.util.ShareUtils;
import com.cyrofen.base.wedgit.expression.ExpressionDataManager;
import com.cyrofen.base.wedgit.expression.entity.EveryExpression;
import com.cyrofen.base.wedgit.expression.entity.ExpressionClassification;
import com.wangjing.utilslibrary.thread.UiExecutor;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import screenshot.ScreenShotListenManager;
import cn.telvozo.quadalio.MainTabActivity;
import cn.telvozo.quadalio.activity.advertisement.RewardVideoActivity;
import com.alibaba.fastjson.JSONArray;
import com.cyrofen.base.entity.CusShareEntity;
import com.cyrofen.base.entity.event.forum.CustomForumReplyEvent;
import com.cyrofen.base.entity.event.gift.GiftResultEvent;
import com.cyrofen.base.entity.event.my.JsOpenRedPacketEvent;
import com.cyrofen.base.entity.event.my.PayResultEvent;
import com.cyrofen.base.entity.event.pai.JsAddRedPacketEvent;
import com.cyrofen.base.entity.event.pai.RedPacketReceiveEvent;
import com.cyrofen.base.entity.event.webview.CusShareEvent;
import com.cyrofen.base.entity.event.webview.FullVideoSizeEvent;
import com.cyrofen.base.entity.event.webview.InspireVideoEvent;
import com.cyrofen.base.entity.event.webview.JsUploadEvent;
import com.cyrofen.base.entity.event.webview.PostSideEvent;
import com.cyrofen.base.entity.event.webview.PostThreadEvent;
import com.cyrofen.base.entity.event.webview.PreloadInspireEvent;
import com.cyrofen.base.entity.event.webview.QfH5_HideMenuEvent;
import com.cyrofen.base.entity.event.webview.QfH5_OpenShareDialogEvent;
import com.cyrofen.base.entity.event.webview.QfH5_SetOutOpenEvent;
import com.cyrofen.base.entity.event.webview.QfH5_SetSharableEvent;
import com.cyrofen.base.entity.event.webview.QfH5_SetShareInfoEvent;
import com.cyrofen.base.entity.event.webview.QfH5_SetShareWordEvent;
import com.cyrofen.base.entity.event.webview.QfH5_ShareFailedEvent;
import com.cyrofen.base.entity.event.webview.QfH5_ShareSuccessEvent;
import com.cyrofen.base.entity.event.webview.QfH5_jumpNewWebviewEvent;
import com.cyrofen.base.entity.event.webview.UpdateInsipreTask;
import com.cyrofen.base.entity.packet.SendPacketEntity;
import com.wangjing.utilslibrary.thread.ThreadHelper;
import page.FinishPageEvent;
import redpacket.BottomRedPacketEvent;
import redpacket.RedPacketSendEvent;
import reply.JsReplyEvent;
import reward.RedPacketResultEvent;
import script.ScriptBuilder;
import task.TaskProgressEvent;
import task.TaskStopEvent;
import uploadevent.UploadForumFailedEvent;
import uploadevent.UploadPaiFailedEvent;
import uploadevent.UploadPaiSuccessEvent;
import uploadevent.UploadPublishForumSuccessEvent;

public class SystemPostActivity extends BaseActivity {
    public static final int ACTION_REFRESH = 1;
    public static final int ACTION_LOAD_MORE = 2;
    public static final int BOTTOM_TYPE_COMMENT = 1;
    public static final int BOTTOM_TYPE_RED_PACKET = 2;
    public static final int BOTTOM_TYPE_TASK = 3;
    public static final int REQUEST_CODE_PHOTO = 520;
    /**
     * Being static, this holds for the whole process: once the praise tip has been shown on any
     * thread, loadPostContent does not show it again on any other thread until the process
     * restarts.
     */
    public static boolean hasShowPraise = false; //是否显示过点赞有礼 icon
    // 是否有融合分享图标
    public static boolean hasShowShareIcon = false;
    /**
     * Holds the thread's reply count from Params.getReplies as a string, not a URL;
     * ForumReplySuccessEvent parses it, adds one and derives totalPages from the new value.
     */
    public String pageUrl;
    /**
     * Created in initListener. Its likeState mirrors isPing after each load and each successful
     * request and is rolled back when a request fails. likeType is set to 2 or 3 on each tap, from
     * isPing, before the animation starts.
     */
    public LikeClickHelper likeClicker;
    public ViewStub viewStub;
    /**
     * Total replies shown on the comment badge. It is set from Params.getTotalReplies on each load
     * and raised by one by ForumReplySuccessEvent and CustomForumReplyEvent without a reload.
     */
    public int localReplyCount;
    public WebView webView;
    public WxParams wxParams;
    public PosterBuilder posterBuilder;
    /**
     * Share type from QfH5_SetShareInfoEvent, passed into every ShareEntity and ShareHelper built
     * here; it stays 0 until the page sends share info.
     */
    public int shareKind;
    /**
     * The pid of the floor last opened for reply by ReplyFloorEvent; ForumReplySuccessEvent passes
     * it to the page only while allowShare is true, and "0" otherwise.
     */
    public String queryParam;
    public PaiPublishZhuanFaEntity paiPublishEntity;
    public String filterParam;
    /**
     * JS callback name stored by PostThreadEvent. The forum upload success and failure events
     * answer through it and return at once while it is empty.
     */
    public String postCallbackName;
    /**
     * Sent with every page request. BottomRedPacketEvent writes it, the share dialog's
     * onItemChanged writes it through setOnlyAuthor, and resetPageParams sets it back to 0.
     * showShareDialog passes bottomRedPacketCount == 1 to LocalShareEntity as a flag.
     */
    public int bottomRedPacketCount;
    /**
     * Read only in onBackPressed, where true makes the screen call finishAndGoToMain instead of
     * finish.
     */
    public boolean goToMainOnExit = false; //通过其他app调用，这个值会被赋值，退出时跳到首页
    /**
     * The share word from QfH5_SetShareWordEvent, passed as the extra parameter of every
     * ShareEntity and ShareHelper built afterwards.
     */
    public String extraParam;
    /**
     * Set in init to the current time in milliseconds followed by postId; for example, time 5000
     * with thread "42" gives "500042". It is handed to WapAppInterface and the web view builder,
     * and most bus handlers compare an event tag with it, so only events raised for this screen
     * instance are acted on. It stays null when init finds no thread id.
     */
    public String cacheKey;
    public PostMenuHelper postMenuHelper;
    /**
     * Rebuilt by setupShareDialog after every successful load and built on demand by
     * showShareDialog. The sharable and open-in-browser events change it only when it already
     * exists.
     */
    public ShareDialog shareDialog;
    /**
     * Rebuilt by showShareDialog, shareToPlatform and the system-share platform of
     * QfH5_OpenShareEvent; loadShareWeb passes whichever of these was built last.
     */
    public ShareEntity shareEntity;
    /**
     * Replaced by each showProgressDialog call; the favourite and follow callbacks dismiss
     * whichever dialog is current when they finish.
     */
    public ProgressDialog progressDialog;
    /**
     * Callback name from the last QfH5_SetShareWordEvent; the answer to that event goes here.
     */
    public String shareWordCallbackName;
    /**
     * initView creates it. tvPage opens it with totalPages and currentPage, and its onPageSelected
     * listener loads the chosen page.
     */
    public cn.telvozo.quadalio.wedgit.dialog.LoadingDialog inputDialog;//分页选择器
    public ImageView headerImageView;
    public FrameLayout fullscreenContainer;
    @BindView(R.id.circle_task_progress)
    CircleTaskProgress circle_task_progress;
    @BindView(R.id.cover)
    View cover;
    /**
     * Exposed to page script under the name "QFNewPost". After each successful load,
     * loadPostContent pushes the forum id, author id, anonymity flag and tid into it.
     */
    public WapAppInterface wapAppInterface;
    public LoadingDialog loadingDialog;
    public String pageTitle;
    @BindView(R.id.fl_all)
    FrameLayout fl_all;
    /**
     * frame_full_video hosts a full-screen custom view while fl_all, the normal page, is hidden.
     * Every show and hide path swaps the two together.
     */
    @BindView(R.id.frame_full_video_content)
    FrameLayout frameFullVideoContent;
    @BindView(R.id.frame_full_video)
    FrameLayout frame_full_video;
    public String replyId;
    public View customView;
    /**
     * share_poster_url from Params; onPosterClicked loads it in the poster view unless
     * posterFixedUrl is on.
     */
    public String defaultShareUrl;
    @BindView(R.id.icon_share)
    RelativeLayout icon_share;
    @BindView(R.id.imv_collect)
    ImageView imvCollect;
    @BindView(R.id.imv_comment)
    ImageView imvComment;
    @BindView(R.id.imv_like)
    ImageView imvLike;
    /**
     * Shown on the share button when the thread has a share red packet and no help count; see the
     * commentNum branches in loadPostContent.
     */
    @BindView(R.id.imv_red_packet)
    ImageView imvRedPacket;
    /**
     * Red point on the share icon, shown only to the author. Tapping icon_share hides it and
     * stores a preference flag, so later loads keep it hidden.
     */
    @BindView(R.id.imv_share_new)
    ImageView imvShareNew;
    /**
     * Back button over a full-screen video; enterFullscreenVideo shows it only when
     * PermissionHelper.isVideoBackEnabled is true.
     */
    @BindView(R.id.imv_video_back)
    ImageView imvVideoBack;
    public int isCollected;
    /**
     * Forum id from Params.getFid. It stays 0 until the first successful load, so the reply, like,
     * share and screenshot paths treat 0 as "still loading" and show a toast instead of acting.
     */
    public int forumId2;
    public int orderResource;
    public float downY;
    public int topicCacheStatus;
    @BindView(R.id.lin_poi_detail_bottom)
    LinearLayout linBottom;
    /**
     * Opens the reply editor; loadPostContent enables it only while Params.getAllow_reply is 1.
     */
    @BindView(R.id.ll_say_post)
    RLinearLayout llWriteComment;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.ll_novideo)
    LinearLayout ll_novideo;
    public String authorName;
    public int lastScrollY;
    public PhotoDialog photoDialog;
    public int replyCount;
    /**
     * Like count from Params.getPingnum. requestLikeToggle raises or lowers it by one after a
     * successful like or unlike, and formatCount shows it.
     */
    public int likeCount;
    public String photoPath;
    @BindView(R.id.pai_image_share)
    ImageView pai_image_share;
    /**
     * Overlay shown while a poster is made; the PosterBuilder callback hides it on both finish and
     * failure.
     */
    @BindView(R.id.fl_poster_loading)
    RelativeLayout pbPoster;
    /**
     * Receives float-frame and reply-task data from Params. It is refreshed on every resume after
     * the first and by UpdateInsipreTask, and it gets task info after likes and replies.
     */
    @BindView(R.id.post_bottom_redPacket)
    PostBottomRedPacket postBottomRedPacket;
    @BindView(R.id.post_comment)
    RelativeLayout post_comment;
    @BindView(R.id.post_share)
    RelativeLayout post_share;
    /**
     * Help-count badge on the share button, placed by initReplyCountPosition.
     */
    @BindView(R.id.post_share_num)
    TextView post_share_num;
    /**
     * Like-count badge; hidden when the count is 0 and placed by initReplyCountPosition.
     */
    @BindView(R.id.post_zan_num)
    TextView post_zan_num;
    /**
     * "Praise gift" tip; shown for 5 seconds at most once per process, controlled by
     * hasShowPraise.
     */
    @BindView(R.id.praise_tip)
    PostAwardTip praise_tip;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    /**
     * Despite the name, loadPostContent stores the thread title here. It is sent as the title in
     * like, favourite, visit and share calls, and getDisplayName falls back to it when shareTitle
     * is empty.
     */
    public String authorId2;
    public int shareCount;
    @BindView(R.id.rel_root)
    LinearLayout rel_root;
    @BindView(R.id.rl_collect)
    RelativeLayout rlCollect;
    /**
     * Like button area; LikeClickHelper attaches its click handling here, and loadPostContent
     * shows it only when allow_like is 1.
     */
    @BindView(R.id.rl_forum_detail_like)
    RelativeLayout rl_forum_detail_like;
    public int screenWidth;
    public String adTag;
    @BindView(R.id.share_tip)
    PostAwardTip share_tip;
    /**
     * Enabled only while the web view's scroll top is at most 1 px; both kernels' scroll listeners
     * call setRefreshEnabled on every scroll.
     */
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    public int screenHeight;
    public boolean adShowing;
    @BindView(R.id.tool_bar)
    Toolbar toolbar;
    @BindView(R.id.tv_page)
    TextView tvPage;
    @BindView(R.id.tv_say_post)
    TextView tvWriteComment;
    @BindView(R.id.tv_reply_num)
    TextView tv_reply_num;
    /**
     * Share link from Params.getSharelink; QfH5_SetShareInfoEvent overwrites it until the next
     * load.
     */
    public String shareUrl2;
    public long enterTime;
    public String shareImage;
    /**
     * System-kernel callback for a full-screen custom view. onShowCustomView sets it through
     * setSystemCustomViewCallback, and exitFullScreen fires and clears it. FullVideoSizeEvent acts
     * only while it is set.
     */
    public WebChromeClient.CustomViewCallback customViewCallback;
    public String shareTitle;
    /**
     * Created by the first showReplyDialog call and reused by every later one.
     */
    public JsReplyView jsReplyView;
    public String shareContent;
    /**
     * Created once and reused, so each showReplyDialog call overwrites only the fields it sets.
     * setCheckAnonymous runs only on a successful check, so after a failed check the previous
     * result stays.
     */
    public ReplyConfig replyConfig;
    /**
     * Created by getWebviewStrategy on first use and set to null in onDestroy after the web view
     * is destroyed.
     */
    public WebviewStrategy webController;
    /**
     * Thread id as a string, taken from the intent in init and replaced with Params.getTid after
     * each load. Several paths pass it to Integer.parseInt, so once loaded it must hold a number.
     */
    public String postId = null;
    /**
     * Reply id the page is opened at, with "0" meaning none; it is sent with every page request.
     * The page picker resets it to "0", and a comment tap with any other value opens a new screen
     * for the thread.
     */
    public String orderType = "0";
    /**
     * True only until the first loadPostContent call, which shows the loading view once and clears
     * it; later loads show no loading view.
     */
    public boolean autoScroll = true;
    /**
     * Share red packet id from Params. A value above 0 means the thread already has a packet,
     * which turns on "packet record" and turns off "add packet" in the share dialog.
     */
    public int packageId = 0;
    /**
     * Despite the name, this holds Params.getPackage_status. In loadPostContent, 1 and 2 pick the
     * two red-packet icons on the share button and 0 hides the icon; it is also passed into every
     * ShareEntity.
     */
    public int commentNum = 0;
    /**
     * Blocks a second FollowEvent until the first request's onAfter clears it on the UI thread.
     */
    public boolean followInProgress = false;
    /**
     * Lets onResume skip the task refresh on the first resume, which follows init.
     */
    public boolean firstResume = true;
    public String jsCallbackName = "";
    public String jsCallbackParam = "";
    /**
     * Keeps shareWithCrop from registering the screenshot listener twice; stopScreenShotListen
     * clears it.
     */
    public boolean screenShotListening = false;

    public ScreenShotListenManager screenShotListener;
    /**
     * When true at page finish, the page jumps to its reply section through client_view_reply and
     * the flag is cleared. The toComment extra and a comment tap set it.
     */
    public boolean commentMode = false;
    public boolean isFirstLoad2 = true;
    /**
     * Starts true and is cleared on the first page finish; shouldGoBack reads it.
     */
    public boolean canGoBack = true;
    /**
     * Set true on every page finish.
     */
    public boolean fetched = false;
    public int retryCount = 0;
    public int bottomRedPacketType = 2;
    /**
     * Also written by setReplyOrder from the share dialog's order item and by
     * BottomRedPacketEvent. It is sent with every page request and reset to 0 by resetPageParams.
     */
    public int bottomRedPacketStatus = 0;
    /**
     * 1-based page number sent with every request. The jump dialog only accepts values from 1 to
     * totalPages, and PageChangeEvent ignores values above totalPages.
     */
    public int currentPage = 1;//当前页
    public int totalPages = 1;//总页数
    public int pageIndex = 0;
    /**
     * While true, updateProgress ignores all progress values, so neither the bar nor the bottom
     * bar changes.
     */
    public boolean progressDisabled = false;
    /**
     * Main-thread handler used for the 5-second tip hides; onDestroy removes everything still
     * queued on it.
     */
    public Handler handler = new Handler();
    /**
     * Shared by every isFastDoubleClick caller, so a tap on one guarded control within a second of
     * another counts as a double click.
     */
    public long lastClickTime = 0L;
    public long currentTapTime = 0L;
    public int fullScreenOrientation = 0;
    /**
     * Chooses the callback style in requestLikeToggle. LikeEvent sets it true, a
     * QfH5_SetShareInfoEvent can set it either way, and a tap on the native like button sets it
     * false.
     */
    public boolean fromNewJs = false;
    public boolean isLiked = false;
    public boolean isFavorite = false;
    public boolean hasShared = false;
    public long stayTime = 0L;
    public boolean isLoading = false;
    public boolean isPaused = false;
    public boolean showBottomBar = true;
    public boolean isDestroyed = false;
    public boolean webViewCreated = false;

    /**
     * Returns the reply view created by showReplyDialog; it is null before the first reply dialog.
     */
    public static JsReplyView getJsReplyView(SystemPostActivity activity) {
        return activity.jsReplyView;
    }

    /**
     * Sets the reply id the next page request opens at; "0" means no reply anchor.
     */
    public static void setOrderType(SystemPostActivity activity, String str) {
        activity.orderType = str;
    }

    /**
     * One of many numbered accessors that all return the same mLoadingView, a field declared in a
     * superclass.
     */
    public static LoadingView getLoadingView1(SystemPostActivity activity) {
        return activity.mLoadingView;
    }

    public static Context getAndroidJsContext(SystemPostActivity activity) {
        return activity.mContext;
    }

    /**
     * Returns the dialog that initView creates and that serves here as the page-number jump
     * dialog, not as a reply editor.
     */
    public static CommentDialog getCommentDialog(SystemPostActivity activity) {
        return activity.dialog;
    }

    public static void setFollowInProgress(SystemPostActivity activity, boolean bl) {
        activity.followInProgress = bl;
    }

    public static LoadingView getLoadingView2(SystemPostActivity activity) {
        return activity.mLoadingView;
    }

    public static Context getVideoJsContext(SystemPostActivity activity) {
        return activity.mContext;
    }

    public static Handler getHandler(SystemPostActivity activity) {
        return activity.handler;
    }

    public static void setPaiPublishEntity(SystemPostActivity activity, PaiPublishZhuanFaEntity paiPublishZhuanFaEntity) {
        activity.paiPublishEntity = paiPublishZhuanFaEntity;
    }

    public static LoadingView getLoadingView3(SystemPostActivity activity) {
        return activity.mLoadingView;
    }

    /**
     * Runs on every page finish from either kernel's chrome client. It injects debug and bridge
     * scripts, then marks the load done and hands the thread to AccountCleaner; any exception is
     * swallowed.
     */
    private void onPageFinished2() {
        // The vConsole script is injected only while the debug switch is on.
        if (DebugSwitch.isVConsoleEnabled()) {
            JsCallbackSender.evaluate(getIWebview(), AndroidJsUtil.getVConsoleJs());
        }
        // Reports a visit with duration 0 on every page finish; onDestroy sends the second report
        // with the stay time.
        CollectApi.getInstance().newsInfoVisitV2(String.valueOf(UserSession.getInstance().getUserId()), postId + "", authorId2 + "", "", 0 + "", WebLinkUtils.getVisitSource() + "", 0, "4", "", "", "");
        try {
            // Both branches probe the page for a global QF function. If it is missing, the three
            // bridge scripts are injected one after another, each from the previous one's
            // completion callback, so they always run in the order video, wap, then main.
            if (X5Checker.isX5(getIWebview())) {
                getIWebview().getX5WebView().evaluateJavascript("javascript:typeof QF == 'function'", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        // "true" means the bridge is already there. Nothing is injected then, and
                        // commentMode is not consumed on this finish.
                        if (!"true".equals(value)) {
                            JsLogger.log("");
                            JsCallbackSender.evaluateWithCallback(SystemPostActivity.webviewOf(SystemPostActivity.this), AndroidJsUtil.getAndroidVideoJs(SystemPostActivity.getFloorContext(SystemPostActivity.this)), null, new ValueCallback() {
                                @Override
                                public void onReceiveValue(Object value) {
                                    JsCallbackSender.evaluateWithCallback(SystemPostActivity.webviewOf(SystemPostActivity.this), AndroidJsUtil.getAndroidWapJs(SystemPostActivity.getPhotoContext(SystemPostActivity.this)), null, new ValueCallback() {
                                        @Override
                                        public void onReceiveValue(Object value) {
                                            JsCallbackSender.evaluateWithCallback(SystemPostActivity.webviewOf(SystemPostActivity.this), AndroidJsUtil.getAndroidJs(SystemPostActivity.getAndroidJsContext(SystemPostActivity.this)), null, new ValueCallback() {
                                                @Override
                                                public void onReceiveValue(Object value) {
                                                    // An empty script is evaluated last only to get one
                                                    // more completion callback, so the reply-section
                                                    // jump runs after all three injections have
                                                    // finished.
                                                    JsCallbackSender.evaluateWithCallback(SystemPostActivity.webviewOf(SystemPostActivity.this), "", null, new ValueCallback() {
                                                        @Override
                                                        public void onReceiveValue(Object value) {
                                                            // commentMode is cleared before the jump, so a later
                                                            // page finish, such as after a refresh, does not
                                                            // jump again.
                                                            if (SystemPostActivity.isCommentMode(SystemPostActivity.this)) {
                                                                SystemPostActivity activity = SystemPostActivity.this;
                                                                activity.commentMode = false;
                                                                JsCallbackSender.evaluate(SystemPostActivity.webviewOf(activity), "if(typeof(client_view_reply) != \"undefined\"){client_view_reply();}");
                                                            }
                                                        }
                                                    });
                                                }
                                            });
                                        }
                                    });
                                }
                            });

                        }
                    }
                });

            } else {
                // The system-kernel chain matches the X5 one, but its callback is the third
                // argument and null the fourth, the reverse of the X5 calls.
                getIWebview().getWebView().evaluateJavascript("javascript:typeof QF == 'function'", new android.webkit.ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        if (!"true".equals(value)) {
                            JsLogger.log("");
                            JsCallbackSender.evaluateWithCallback(SystemPostActivity.webviewOf(SystemPostActivity.this), AndroidJsUtil.getAndroidVideoJs(SystemPostActivity.getVideoJsContext(SystemPostActivity.this)), new android.webkit.ValueCallback() {
                                @Override
                                public void onReceiveValue(Object value) {
                                    JsCallbackSender.evaluateWithCallback(SystemPostActivity.webviewOf(SystemPostActivity.this), AndroidJsUtil.getAndroidWapJs(SystemPostActivity.getScrollContext(SystemPostActivity.this)), new android.webkit.ValueCallback() {
                                        @Override
                                        public void onReceiveValue(Object value) {
                                            JsCallbackSender.evaluateWithCallback(SystemPostActivity.webviewOf(SystemPostActivity.this), AndroidJsUtil.getAndroidJs(SystemPostActivity.getSignContext(SystemPostActivity.this)), new android.webkit.ValueCallback() {
                                                @Override
                                                public void onReceiveValue(Object value) {
                                                    JsCallbackSender.evaluateWithCallback(SystemPostActivity.webviewOf(SystemPostActivity.this), "", new android.webkit.ValueCallback() {
                                                        @Override
                                                        public void onReceiveValue(Object value) {
                                                            if (SystemPostActivity.isCommentMode(SystemPostActivity.this)) {
                                                                SystemPostActivity activity = SystemPostActivity.this;
                                                                activity.commentMode = false;
                                                                JsCallbackSender.evaluate(SystemPostActivity.webviewOf(activity), "if(typeof(client_view_reply) != \"undefined\"){client_view_reply();}");
                                                            }
                                                        }
                                                    }, null);
                                                }
                                            }, null);
                                        }
                                    }, null);
                                }
                            }, null);

                        }
                    }
                });

            }

            // These lines run right away, not after the injections, because evaluateJavascript
            // answers asynchronously.
            swipeRefreshLayout.setRefreshing(false);
            fetched = true; //标记加载成功
            icon_share.setEnabled(true);
            //加载成功后标记状态
            if (canGoBack) {
                canGoBack = false;
            }

            // Points the shared AccountCleaner at this thread and its progress ring and turns it
            // on; the scroll listeners call its clear on every scroll.
            AccountCleaner.getInstance().setPostId(postId);
            AccountCleaner.getInstance().bindProgressView(circle_task_progress);
            AccountCleaner.getInstance().setActive(true);
        } catch (Exception e) {
        }
    }

    public static WapAppInterface getWapAppInterface(SystemPostActivity activity) {
        return activity.wapAppInterface;
    }

    public static void setCurrentTapTime(SystemPostActivity activity, long time) {
        activity.currentTapTime = time;
    }

    public static LoadingView getLoadingView4(SystemPostActivity activity) {
        return activity.mLoadingView;
    }

    /**
     * Mirrors page load progress from 0 to 100 on the bar. At 100 the bar is hidden, the bottom
     * bar is shown and any pull-to-refresh spinner stops; any lower value keeps the bar visible.
     */
    private void updateProgress(int progress) {
        try {
            if (!progressDisabled) {
                ProgressBar progressbar = this.progressbar;
                if (progressbar != null) {
                    progressbar.setProgress(progress);
                }
                // Only exactly 100 counts as done; for example, 99 keeps the bar visible.
                if (progress == 100) {
                    this.progressbar.setVisibility(View.GONE);
                    linBottom.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setRefreshing(false);
                } else {
                    this.progressbar.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
        }
    }

    public static int getPackageId(SystemPostActivity activity) {
        return activity.packageId;
    }

    public static void setDefaultShareUrl(SystemPostActivity activity, String str) {
        activity.defaultShareUrl = str;
    }

    public static LoadingView getLoadingView5(SystemPostActivity activity) {
        return activity.mLoadingView;
    }

    public static int getCommentNum(SystemPostActivity activity) {
        return activity.commentNum;
    }

    public static void setShareTitle(SystemPostActivity activity, String str) {
        activity.shareTitle = str;
    }

    public static LoadingView getLoadingView6(SystemPostActivity activity) {
        return activity.mLoadingView;
    }

    public static LoadingDialog getInputDialog(SystemPostActivity activity) {
        return activity.inputDialog;
    }

    public static void setShareContent(SystemPostActivity activity, String str) {
        activity.shareContent = str;
    }

    public static Context getContext1(SystemPostActivity activity) {
        return activity.mContext;
    }

    // 拨号、应用内链接和其他 scheme 在这里处理，http(s) 链接只在低版本系统上拦截
    private boolean handleUrlLoading(WebResourceRequest request) {
        LogUtils.e("aaaa", "" + request.getUrl().toString());
        String url = "" + request.getUrl().toString();
        // The checks run in a fixed order: dial links, then the app's own scheme, then other
        // non-web schemes, then web links.
        if (url.startsWith("tel:")) {
            Uri uri = Uri.parse(url);
            startActivity(new Intent("android.intent.action.DIAL", uri));
            return true;
        }
        // A URL that starts with the app's scheme string resource is passed to
        // WebLinkUtils.openUrl and consumed.
        if (url.startsWith(getString(R.string.app_name_pinyin))) {
            WebLinkUtils.openUrl(mContext, url, false);
            return true;
        }
        // The "http" prefix also matches "https", so this branch covers every non-web scheme. It
        // opens the URL in an outside app only if one resolves the intent; otherwise control
        // reaches the final return.
        if (!url.startsWith("http") && !url.startsWith("https")) {
            try {
                if (!TextUtils.isEmpty(url)) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                        return true;
                    }
                }
            } catch (Exception e) {
            }
        } else if (Build.VERSION.SDK_INT < 26) {
            checkSettingsAndLoad();
        }
        // Returns true below API 26 and false from API 26 up; false lets the web view load web
        // links and unresolved schemes itself. For example, an https link on API 30 returns false
        // and the page navigates.
        return Build.VERSION.SDK_INT < 26;
    }

    public static LoadingDialog getLoadingDialog(SystemPostActivity activity) {
        return activity.loadingDialog;
    }

    public static void setShareImage(SystemPostActivity activity, String str) {
        activity.shareImage = str;
    }

    public static Context getContext2(SystemPostActivity activity) {
        return activity.mContext;
    }

    public static int getBottomRedPacketStatus(SystemPostActivity activity) {
        return activity.bottomRedPacketStatus;
    }

    public static void setShareUrl2(SystemPostActivity activity, String str) {
        activity.shareUrl2 = str;
    }

    public static Context getContext3(SystemPostActivity activity) {
        return activity.mContext;
    }

    public static String getOrderType(SystemPostActivity activity) {
        return activity.orderType;
    }

    public static void setBottomRedPacketType(SystemPostActivity activity, int type) {
        activity.bottomRedPacketType = type;
    }

    public static Context getContext4(SystemPostActivity activity) {
        return activity.mContext;
    }

    public static PaiPublishZhuanFaEntity getPaiPublishEntity(SystemPostActivity activity) {
        return activity.paiPublishEntity;
    }

    public static void setCustomViewCallback(SystemPostActivity activity, WebChromeClient.CustomViewCallback customViewCallback) {
        activity.customViewCallback = customViewCallback;
    }

    public static Context getContext5(SystemPostActivity activity) {
        return activity.mContext;
    }

    public static long getCurrentTapTime(SystemPostActivity activity) {
        return activity.currentTapTime;
    }

    public static void setCurrentPage(SystemPostActivity activity, int page) {
        activity.currentPage = page;
    }

    public static Context getContext6(SystemPostActivity activity) {
        return activity.mContext;
    }

    public static String getShareFunctionName(SystemPostActivity activity) {
        return activity.functionName;
    }

    public static void setAuthorId2(SystemPostActivity activity, String str) {
        activity.authorId2 = str;
    }

    public static Context getContext7(SystemPostActivity activity) {
        return activity.mContext;
    }

    public static String getDefaultShareUrl(SystemPostActivity activity) {
        return activity.defaultShareUrl;
    }

    public static void setPostId(SystemPostActivity activity, String str) {
        activity.postId = str;
    }

    public static LoadingView getLoadingView7(SystemPostActivity activity) {
        return activity.mLoadingView;
    }

    public static int getShareKind(SystemPostActivity activity) {
        return activity.shareKind;
    }

    public static void setTotalPages(SystemPostActivity activity, int pages) {
        activity.totalPages = pages;
    }

    public static LoadingView getLoadingView8(SystemPostActivity activity) {
        return activity.mLoadingView;
    }

    /**
     * Always -1; passed as webViewFlag to both kernels' builders.
     */
    private int getWebViewFlag() {
        return -1;
    }

    public static String getExtraParam(SystemPostActivity activity) {
        return activity.extraParam;
    }

    public static void setLocalReplyCount(SystemPostActivity activity, int count) {
        activity.localReplyCount = count;
    }

    public static LoadingView getLoadingView9(SystemPostActivity activity) {
        return activity.mLoadingView;
    }

    public static String getShareContent(SystemPostActivity activity) {
        return activity.shareContent;
    }

    public static void setIsLoading(SystemPostActivity activity, boolean bl) {
        activity.isLoading = bl;
    }

    public static LoadingView getLoadingView10(SystemPostActivity activity) {
        return activity.mLoadingView;
    }

    public static String getShareImage(SystemPostActivity activity) {
        return activity.shareImage;
    }

    public static void setWxParams(SystemPostActivity activity, WxParams wxParams) {
        activity.wxParams = wxParams;
    }

    public static LoadingView getLoadingView11(SystemPostActivity activity) {
        return activity.mLoadingView;
    }

    public static String getShareUrl2(SystemPostActivity activity) {
        return activity.shareUrl2;
    }

    public static void setX5CustomViewCallback(SystemPostActivity activity, IX5WebChromeClient.CustomViewCallback customViewCallback) {
        activity.customViewCallback2 = customViewCallback;
    }

    public static LoadingView getLoadingView12(SystemPostActivity activity) {
        return activity.mLoadingView;
    }

    public static int getCurrentPage(SystemPostActivity activity) {
        return activity.currentPage;
    }

    public static void callOnPageFinished2(SystemPostActivity activity) {
        activity.onPageFinished2();
    }

    public static Context getContext8(SystemPostActivity activity) {
        return activity.mContext;
    }

    public static String getAuthorId2(SystemPostActivity activity) {
        return activity.authorId2;
    }

    public static void callUpdateProgress(SystemPostActivity activity, int progress) {
        activity.updateProgress(progress);
    }

    public static LoadingView getLoadingView13(SystemPostActivity activity) {
        return activity.mLoadingView;
    }

    public static String getPostId(SystemPostActivity activity) {
        return activity.postId;
    }

    public static boolean callOnShowFileChooserSystem(SystemPostActivity activity, android.webkit.ValueCallback callback,
            WebChromeClient.FileChooserParams params) {
        return activity.onShowFileChooserSystem(callback, params);
    }

    public static LoadingView getLoadingView14(SystemPostActivity activity) {
        return activity.mLoadingView;
    }

    public static int getTotalPages(SystemPostActivity activity) {
        return activity.totalPages;
    }

    public static boolean callOnShowFileChooserX5(SystemPostActivity activity, ValueCallback callback,
            com.tencent.smtt.sdk.WebChromeClient.FileChooserParams params) {
        return activity.onShowFileChooserX5(callback, params);
    }

    public static Context getContext9(SystemPostActivity activity) {
        return activity.mContext;
    }

    public CommentDialog dialog;
    public String avatarUrl;
    public String threadUrl;
    public String pendingUrl = null;
    public int canDelete;
    public int anonymousFlag;
    public int collectStatus = 0;
    public boolean canCollect = false;
    public boolean isLoaded = false;
    public boolean isScrollSaved = false;
    public String allowEditUrl;
    public ImageView iconView;
    public FrameLayout frameContainer;
    public int authorId;
    /**
     * 是否收藏
     */
    public int collectState;
    public int hidePosterFlag;
    public boolean disableShareBar = false;

    /**
     * Rebuilds shareDialog from the latest load's fields. loadPostContent calls it after every
     * successful load, and showShareDialog calls it when no dialog exists yet.
     */
    private void setupShareDialog() {
        ShareDialog.Builder builder;
        builder = new ShareDialog.Builder(mContext, 0);

        // The manage item appears whenever the user's manage status is non-zero.
        builder.setHasManage(BaseSettingUtils.getInstance().getManageStatus() != 0);
        builder.setHasDelete(canDelete == 1);
        builder.setHasEdit(!TextUtils.isEmpty(allowEditUrl));
        if (!disableShareBar) {
            // Example: packageId 0, a current uid equal to authorId, the share-packet setting at
            // 1, package_open 1 and a non-anonymous thread show "add share packet"; any one
            // failing hides it.
            builder.setHasAddSharePacket(packageId <= 0 && UserSession.getInstance().getUid() == authorId && BaseSettingUtils.getInstance().getOpenShareRedPacket() == 1 && canCollect && anonymousFlag == 0);
            builder.setHasPacketRecord(packageId > 0);
            // The poster item is hidden when Params.getIs_hide_poster is anything but 0.
            builder.setHasMakePoster(hidePosterFlag == 0);
            shareDialog = builder.build();
        } else {
            builder.setHasAddSharePacket(false);
            builder.setHasPacketRecord(false);
            builder.setHasMakePoster(false);
            builder.setHasRemoveFan(false);
            builder.setHasCollect(false);
            builder.setHasViewMaster(false);
            builder.setHasJumpPage(false);
            builder.setHasReport(false);
            builder.setHasOrder(false);
            builder.setHasCopy(false);
            builder.setHasRefresh(false);
            shareDialog = builder.buildWithPost(true);
        }
        // The dialog gets the current web view; CusShareEvent sets it again when custom share
        // items arrive.
        shareDialog.setWebView(getIWebview());

        // The dialog calls these by its handler codes (see CusShareManagerAdapter): 14 page jump,
        // 4 post deleted, 7 collect changed, 12 only-author, 13 order, 1 refresh, 19 poster.
        shareDialog.setCallBack(new ShareCallBack() {

            @Override
            public void onCopyClicked() {
                //评论
                getCommentDialog(SystemPostActivity.this).getInputView().setText(null);
                String pageNum = currentPage + "/" + totalPages;
                dialog.getPageTextView().setText(pageNum);
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                dialog.show();
            }

            @Override
            public void onCollectClicked() {
                if (getCurrentProgress(SystemPostActivity.this) == 0) {
                    collectStatus = 1;
                } else {
                    collectStatus = 0;
                }
                callResetPagingDefaults(SystemPostActivity.this);
                saveScrollState();
                checkSettingsAndLoad();
            }

            @Override
            public void onReportClicked() {
                finish();
            }

            @Override
            public void onPosterClicked() {
                LogUtils.e("cost_time_load", "" + System.currentTimeMillis());
                if (isPosterFixedUrl(SystemPostActivity.this)) {
                    loadShareWeb("https://forum.example/wap/thread/view-thread/tid/211583/share_user_id/1730");
                } else {
                    loadShareWeb(defaultShareUrl);
                }
            }

            @Override
            public void onRefreshClicked() {
                callResetPagingDefaults(SystemPostActivity.this);
                saveScrollState();
                checkSettingsAndLoad();
            }

            @Override
            public void onShareStarted(int collectStatus) {
                //收藏
                setCollectStatus2(SystemPostActivity.this, collectStatus);

                if (collectState == 1) {
                    imvCollect.setImageDrawable(DrawableUtils.tintDrawable(ContextCompat.getDrawable(getPageContext(SystemPostActivity.this), R.mipmap.ic_forum_collection_selected), ConfigHelper.getColorMainInt(getDialogContext(SystemPostActivity.this))));
                } else {
                    imvCollect.setImageDrawable(DrawableUtils.tintDrawable(ContextCompat.getDrawable(getRootContext(SystemPostActivity.this), R.mipmap.ic_forum_collection_unselected), ContextCompat.getColor(getDialogContext2(SystemPostActivity.this), R.color.color_666666)));

                }
            }

            @Override
            public void onItemChanged(int onlyAuthor) {
                setOnlyAuthor(SystemPostActivity.this, onlyAuthor);

                currentPage = 1;
                checkSettingsAndLoad();
            }

            @Override
            public void onItemSelected(int order) {
                setReplyOrder(SystemPostActivity.this, order);

                if (bottomRedPacketStatus == 1) {
                    bottomRedPacketType = 2;
                }
                currentPage = 1;
                checkSettingsAndLoad();
            }
        });
    }

    /**
     * Returns localReplyCount, the reply total.
     */
    public static int getPageType(SystemPostActivity a) {
        return a.localReplyCount;
    }

    /**
     * Forwards a system-kernel request to afterShouldOverrideUrlLoading, whose true result
     * consumes the URL.
     */
    public static boolean shouldOverrideUrl(SystemPostActivity a, android.webkit.WebResourceRequest c) {
        return a.afterShouldOverrideUrlLoading(c);
    }

    public static Context getContext(SystemPostActivity a) {
        return a.mContext;
    }

    /**
     * App link from Params.getDirect, overwritten by share info and setPostTitle; it is passed
     * into every ShareEntity.
     */
    public String directUrl;
    /**
     * Author name from Params; getFloorLabel puts it in the floor-owner label.
     */
    public String author;
    public String webUrl;
    public SharePosterDialog sharePosterDialog;
    /**
     * 点赞图标
     */
    public ImageView likeIcon;
    /**
     * Layout that hosts the web view. onDestroy sets it to null, and several handlers check it
     * before touching the page.
     */
    public FrameLayout webContainer;
    /**
     * Params.getIs_hot_pings, also written by setPageIndex and setHotPingFlag.
     */
    public int hotPingFlag;
    /**
     * Despite the name, this holds Params.getIs_hide_poster_content; loadShareWeb passes
     * collectCount == 1 to the poster view.
     */
    public int collectCount;
    /**
     * 是否点赞
     */
    public int isPing;
    /**
     * X5-kernel full-screen callback, kept apart from the system one; the X5 onHideCustomView
     * fires and clears it.
     */
    public IX5WebChromeClient.CustomViewCallback customViewCallback2;
    public boolean isRefreshing = false;

    /**
     * Fetches the thread page for the current request fields and, on success, loads the HTML and
     * copies Params into fields and the bottom bar. Any exception while building the request is
     * swallowed.
     */
    private void loadPostContent() {
        try {
            // The loading view is shown only for the very first load; refreshes and page changes
            // rely on the progress bar.
            if (autoScroll) {
                if (mLoadingView != null) {
                    mLoadingView.showLoading(true);
                }
                autoScroll = false;
            }
            boolean authed = false;
            // Any non-zero web string flag sends 1 in the request; 0 sends 0.
            if (BaseSettingUtils.getInstance().getWebStringFlag() != 0) {
                authed = true;
            }

            HashMap<String, String> headers = new HashMap<>();
            // The screen width goes as a header so the server can size the HTML.
            headers.put("screen-width", "" + AppConstants.screenWidth);
            // Parameters in order: thread id, page, bottomRedPacketCount, bottomRedPacketStatus,
            // bottomRedPacketType, the flag above, reply anchor and collectStatus. The share
            // dialog items and bus events change these fields before a reload.
            ApiClient.getInstance().create(ForumService.class).getWebString(headers, postId, currentPage, bottomRedPacketCount, bottomRedPacketStatus, bottomRedPacketType, authed ? 1 : 0, orderType, collectStatus).enqueue(new ApiCallback<BaseEntity<PostData>>() {
                @Override
                public void onSuc(BaseEntity<PostData> response) {
                    // The loading view is hidden on every success, even when the HTML comes back
                    // empty.
                    if (SystemPostActivity.mSuccessView(SystemPostActivity.this) != null) {
                        SystemPostActivity.mSuccessHolder(SystemPostActivity.this).dismissLoadingView();
                    }
                    // Empty HTML leaves the page and the bottom bar as they were, apart from the
                    // badge repositioning at the end.
                    if (!TextUtils.isEmpty(response.getData().getData())) {
                        // onDestroy sets webContainer to null, so a response that arrives after
                        // the screen is gone stops here.
                        if (webContainer == null) {
                            return;
                        }
                        // 优先使用配置的 html 基础地址，没有则用默认地址
                        String baseUrl = BaseSettingUtils.getInstance().getPostHtmlBaseUrl();
                        // Both branches load the same HTML and differ only in the base URL that
                        // relative links resolve against; without a configured base,
                        // AppUrlConfig.baseUrl plus "v5_0/" is used.
                        if (TextUtils.isEmpty(baseUrl)) {
                            baseUrl = AppUrlConfig.baseUrl + "v5_0/";
                            SystemPostActivity.webView(SystemPostActivity.this).loadDataWithBaseURL(baseUrl, "" + response.getData().getData(), "text/html", "utf-8", null);
                        } else {
                            SystemPostActivity.webView(SystemPostActivity.this).loadDataWithBaseURL(baseUrl, "" + response.getData().getData(), "text/html", "utf-8", null);
                        }
                        Params params = response.getData().getParams();
                        paiPublishEntity = params.getRetweet();

                        // A deleted thread hides share, favourite and the bottom bar and skips
                        // every field update below, so the fields keep the previous load's values.
                        if (params.getIs_delete() == 1) {
                            icon_share.setVisibility(View.GONE);
                            rlCollect.setVisibility(View.GONE);
                            ll_bottom.setVisibility(View.GONE);
                        } else {
                            rlCollect.setVisibility(View.VISIBLE);
                            ll_bottom.setVisibility(View.VISIBLE);
                            // postId is replaced with the server's tid, so later numeric parses
                            // see the server value.
                            postId = "" + params.getTid();
                            forumId2 = params.getFid();
                            anonymousFlag = params.getIs_anonymous();
                            wapAppInterface.setFid(forumId2);
                            authorId = params.getTouid();
                            wapAppInterface.setAuthorId(authorId);
                            wapAppInterface.setAnonymous(anonymousFlag);
                            wapAppInterface.setTid(params.getTid());
                            authorId2 = params.getThreadTitle();
                            isPing = params.getIsping();
                            likeClicker.likeState = isPing;
                            collectState = params.getIsfavor();
                            shareUrl2 = params.getSharelink();
                            shareImage = params.getShareimg();
                            shareTitle = params.getShareTitle();
                            shareContent = params.getSharecontent();
                            wxParams = params.getWxMiniProgram();
                            // The reply count goes into pageUrl as text; ForumReplySuccessEvent
                            // later parses it back.
                            pageUrl = "" + params.getReplies();
                            localReplyCount = params.getTotalReplies();
                            totalPages = params.getTotalpages();
                            canDelete = params.getIs_can_del();
                            packageId = params.getPackage_id();
                            commentNum = params.getPackage_status();
                            directUrl = params.getDirect();
                            allowEditUrl = params.getAllow_edit_url();
                            author = params.getAuthor();
                            defaultShareUrl = params.getShare_poster_url();
                            hotPingFlag = params.getIs_hot_pings();
                            hidePosterFlag = params.getIs_hide_poster();
                            collectCount = params.getIs_hide_poster_content();

                            // The edit-menu icon shows when the thread has passed review or when
                            // the user has an edit URL.
                            if (params.getIfcheck() == 1) {
                                icon_share.setVisibility(View.VISIBLE);
                            } else if (!TextUtils.isEmpty(allowEditUrl)) {
                                icon_share.setVisibility(View.VISIBLE);
                            } else {
                                icon_share.setVisibility(View.GONE);
                            }
                            // Read history is written on every successful load unless the user
                            // turned it off.
                            saveReadHistory(params);
                            // A count of 0 hides the badge but keeps its space (INVISIBLE); for
                            // example, 23456 replies show as "2.3w".
                            if (localReplyCount == 0) {
                                tv_reply_num.setVisibility(View.INVISIBLE);
                            } else {
                                tv_reply_num.setVisibility(View.VISIBLE);
                                tv_reply_num.setText(formatCount(String.valueOf(localReplyCount)));
                                initReplyCountPosition();
                            }
                            likeCount = params.getPingnum();
                            // The like badge is removed from layout (GONE) at 0, unlike the reply
                            // badge.
                            if (params.getPingnum() == 0) {
                                post_zan_num.setVisibility(View.GONE);
                            } else {
                                post_zan_num.setVisibility(View.VISIBLE);
                                post_zan_num.setText(formatCount("" + params.getPingnum()));
                                initReplyCountPosition();
                            }
                            LogUtils.e("Client_get_paramsEvent", "totalPages==>" + totalPages);
                            //点赞状态更新
                            if (isPing == 1) {
                                Drawable bg = DrawableTintUtils.tint(ContextCompat.getDrawable(SystemPostActivity.getLikeSelectedContext(SystemPostActivity.this), R.mipmap.ic_forum_like_selected), ConfigHelper.getColorMainInt(SystemPostActivity.getLikeColorContext(SystemPostActivity.this)));
                                likeIcon.setImageDrawable(bg);
                            } else if (isPing == 0) {
                                likeIcon.setImageResource(R.mipmap.ic_forum_like_unselected);
                            }
                            // The page label is refreshed with the server's page count and the
                            // current page.
                            updatePageText(totalPages, currentPage);
                            // 收藏状态更新
                            if (collectState == 1) {
                                Drawable bg2 = DrawableTintUtils.tint(ContextCompat.getDrawable(SystemPostActivity.getCollectSelectedContext(SystemPostActivity.this), R.mipmap.ic_forum_collection_selected), ConfigHelper.getColorMainInt(SystemPostActivity.getCollectColorContext(SystemPostActivity.this)));
                                imvCollect.setImageDrawable(bg2);
                            } else {
                                Drawable bg3 = DrawableTintUtils.tint(ContextCompat.getDrawable(SystemPostActivity.getCollectUnselectedContext(SystemPostActivity.this), R.mipmap.ic_forum_collection_unselected), ContextCompat.getColor(SystemPostActivity.getColorContext(SystemPostActivity.this), R.color.color_666666));
                                imvCollect.setImageDrawable(bg3);
                            }
                            // 保存帖子作者id
                            PreferenceManager.getInstance().putInt("author_id", authorId);

                            //红点 自己 非匿名
                            if (UserSession.getInstance().isLogin() && authorId == UserSession.getInstance().getUid() && (BaseSettingUtils.getInstance().getShareRedPointFlag() == 1) && !PreferenceManager.getInstance().getBoolean("forum_has_show_share_red_point", false) && anonymousFlag == 0) {
                                imvShareNew.setVisibility(View.VISIBLE);
                            } else {
                                imvShareNew.setVisibility(View.GONE);
                            }
                            // commentNum holds the package status: 1 gives the tip plus the full
                            // packet icon, 2 the empty packet icon, and 0 no icon. Any other value
                            // leaves the button as it was.
                            if (commentNum != 0) {
                                if (commentNum == 1) {
                                    // The tip needs red packets not hidden by settings and is
                                    // shown at most once per process.
                                    if (!hasShowShareIcon && BaseSettingUtils.getInstance().getRedPacketHidden() == 0) {
                                        share_tip.setVisibility(View.VISIBLE);
                                        share_tip.setText("分享领红包");
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                share_tip.setVisibility(View.GONE);
                                            }
                                        }, 5000);
                                        hasShowShareIcon = true;
                                    } else {
                                        share_tip.setVisibility(View.GONE);
                                    }
                                    // An empty or zero help count shows the packet icon; otherwise
                                    // the number replaces it, for example "12" shows "12".
                                    if (StringUtils.isEmpty(params.getShare_help_num()) || Integer.valueOf(params.getShare_help_num()) == 0) {
                                        imvRedPacket.setImageResource(R.mipmap.icon_pai_red_packet);
                                        imvRedPacket.setVisibility(View.VISIBLE);
                                        post_share_num.setVisibility(View.GONE);
                                    } else {
                                        post_share_num.setVisibility(View.VISIBLE);
                                        imvRedPacket.setVisibility(View.GONE);
                                        post_share_num.setText(formatCount(params.getShare_help_num()));
                                    }
                                } else if (commentNum == 2) {
                                    share_tip.setVisibility(View.GONE);
                                    if (StringUtils.isEmpty(params.getShare_help_num()) || Integer.valueOf(params.getShare_help_num()) == 0) {
                                        imvRedPacket.setImageResource(R.mipmap.icon_pai_red_packet_empty);
                                        imvRedPacket.setVisibility(View.VISIBLE);
                                        post_share_num.setVisibility(View.GONE);
                                    } else {
                                        post_share_num.setVisibility(View.VISIBLE);
                                        imvRedPacket.setVisibility(View.GONE);
                                        post_share_num.setText(formatCount(params.getShare_help_num()));
                                    }
                                }
                            } else {
                                imvRedPacket.setVisibility(View.GONE);
                                if (StringUtils.isEmpty(params.getShare_help_num()) || Integer.valueOf(params.getShare_help_num()) == 0) {
                                    post_share_num.setVisibility(View.GONE);
                                } else {
                                    post_share_num.setVisibility(View.VISIBLE);
                                    post_share_num.setText(formatCount(params.getShare_help_num()));
                                }
                                share_tip.setVisibility(View.GONE);
                            }
                            // canCollect follows package_open and feeds the "add share packet"
                            // condition in setupShareDialog.
                            if (params.package_open == 1) {
                                canCollect = true;
                            } else {
                                canCollect = false;
                            }
                            // disableShareBar is decided here, right before the share dialog is
                            // rebuilt from this load's values.
                            if (params.getIfcheck() == 0 && !TextUtils.isEmpty(allowEditUrl)) {
                                disableShareBar = true;
                            } else {
                                disableShareBar = false;
                            }
                            SystemPostActivity.callSetupShareDialog(SystemPostActivity.this);
                            // Red-packet widgets are updated only when the hidden setting is 0.
                            if (BaseSettingUtils.getInstance().getRedPacketHidden() == 0) {
                                postBottomRedPacket.setFloatFrame(params.getShow_float_frame(), params.getFloat_frame_icon(), params.getFloat_frame_direct());
                                if (params.getTask_reply_info() != null) {
                                    postBottomRedPacket.setTaskReplyInfo(params.getTask_reply_info());
                                    postBottomRedPacket.updateTaskReplyView(params.getTask_reply_info());

                                    // The praise tip needs an open ping task, no visible share tip
                                    // and no earlier praise tip in this process.
                                    if (params.getTask_reply_info().ping_open == 1 && share_tip.getVisibility() != View.VISIBLE && !hasShowPraise) {
                                        praise_tip.setText("点赞有礼");
                                        praise_tip.setVisibility(View.VISIBLE);
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                praise_tip.setVisibility(View.GONE);
                                            }
                                        }, 5000);
                                        hasShowPraise = true;
                                    } else {
                                        praise_tip.setVisibility(View.GONE);
                                    }
                                }
                            }

                            // Integer.valueOf throws on a non-numeric postId; the catch keeps that
                            // from stopping the rest of the update.
                            try {
                                ThreadViewReporter.getInstance().report(1, Integer.valueOf(postId), forumId2);
                            } catch (Exception e) {
                            }
                            if (params.getAllow_like() == 1) {
                                rl_forum_detail_like.setVisibility(View.VISIBLE);
                            } else {
                                rl_forum_detail_like.setVisibility(View.GONE);
                            }
                            // Without reply permission the write-comment area shows the forbidden
                            // hint and stops taking taps.
                            if (params.getAllow_reply() == 1) {
                                post_comment.setVisibility(View.VISIBLE);
                                if (StringUtils.isEmpty(BaseSettingUtils.getInstance().getReplyHint())) {
                                    tvWriteComment.setText("说点什么吧...");
                                } else {
                                    tvWriteComment.setText(BaseSettingUtils.getInstance().getReplyHint());
                                }
                                llWriteComment.setEnabled(true);
                            } else {
                                post_comment.setVisibility(View.GONE);
                                tvWriteComment.setText(BaseSettingUtils.getInstance().getReplyForbiddenHint());
                                llWriteComment.setEnabled(false);
                            }
                        }

                        // The share button uses the same rule as the edit-menu icon, but runs
                        // outside the deleted-thread branch, with allowEditUrl as it stands.
                        if (params.getIfcheck() == 1) {
                            post_share.setVisibility(View.VISIBLE);
                        } else if (!TextUtils.isEmpty(allowEditUrl)) {
                            post_share.setVisibility(View.VISIBLE);
                        } else {
                            post_share.setVisibility(View.GONE);
                        }
                    }
                    LogUtils.e("onResponse", "" + response.getData().getData());
                    // The badges are repositioned after every success, whatever the data held.
                    initReplyCountPosition();
                }

                @Override
                public void onFail(Call<BaseEntity<PostData>> call, Throwable t, int code) {
                    if (SystemPostActivity.mFailHolder(SystemPostActivity.this) != null) {
                        SystemPostActivity.mFailLoading(SystemPostActivity.this).dismissLoadingView();
                        SystemPostActivity.mFailError(SystemPostActivity.this).showFailed(code);
                        SystemPostActivity.mFailRetry(SystemPostActivity.this).setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SystemPostActivity.reloadPostContent(SystemPostActivity.this);
                            }
                        });
                    }
                }

                @Override
                public void onAfter() {
                }

                @Override
                public void onOtherRet(BaseEntity<PostData> response, int ret) {
                    if (SystemPostActivity.mOtherHolder(SystemPostActivity.this) != null) {
                        SystemPostActivity.mOtherLoading(SystemPostActivity.this).dismissLoadingView();
                        SystemPostActivity.mOtherError(SystemPostActivity.this).showFailed(ret);
                        SystemPostActivity.mOtherRetry(SystemPostActivity.this).setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SystemPostActivity.reloadPostContent(SystemPostActivity.this);
                            }
                        });
                    }
                }
            });

        } catch (Exception e) {

        }
    }

    public static boolean getIsLoading(SystemPostActivity activity) {
        return activity.isLoading;
    }

    public static boolean callHandleUrlOverride(SystemPostActivity activity, WebResourceRequest request) {
        return activity.handleUrlOverride(request);
    }

    public static Context getActivityContext(SystemPostActivity activity) {
        return activity.mContext;
    }

    public static WxParams getWxParams(SystemPostActivity activity) {
        return activity.wxParams;
    }

    public static boolean callAfterShouldOverrideUrlLoading(SystemPostActivity activity, String url) {
        return activity.afterShouldOverrideUrlLoading(url);
    }

    public static Context getHostContext(SystemPostActivity activity) {
        return activity.mContext;
    }

    public static IX5WebChromeClient.CustomViewCallback getCustomViewCallback(SystemPostActivity activity) {
        return activity.customViewCallback2;
    }

    public static void callCheckSettingsAndLoad(SystemPostActivity activity) {
        activity.checkSettingsAndLoad();
    }

    public static Context getOwnerContext(SystemPostActivity activity) {
        return activity.mContext;
    }

    /**
     * System-kernel counterpart of handleUrlLoading, with the same order and the same API-26
     * return rule. The app scheme goes through WebLinkUtils.openLink rather than openUrl, and a
     * failed dial is caught.
     */
    private boolean afterShouldOverrideUrlLoading(android.webkit.WebResourceRequest request) {
        LogUtils.e("aaaa", "" + request.getUrl().toString());
        String url = "" + request.getUrl().toString();
        if (url.startsWith("tel:")) {
            try {
                Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse(url));
                startActivity(intent);
            } catch (Exception ignored) {
            }
            return true;
        }

        if (url.startsWith(getString(R.string.app_name_pinyin))) {
            WebLinkUtils.openLink(mContext, url, false);
            return true;
        }


        // Web links below API 26 reload this thread; from API 26 up the return below hands them
        // back to the web view.
        if (url.startsWith("http") || url.startsWith("https")) {
            if (Build.VERSION.SDK_INT < 26) {
                checkSettingsAndLoad();
            }
        } else {
            try {
                if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                        return true;
                    }
                }
            } catch (Exception e) {
            }
        }

        return Build.VERSION.SDK_INT < 26;

    }

    public static void setAllowEditUrl(SystemPostActivity activity, String url) {
        activity.allowEditUrl = url;
    }

    public static void callProcessUrl(SystemPostActivity activity, String url) {
        activity.processUrl(url);
    }

    public static Context getPageContext(SystemPostActivity activity) {
        return activity.mContext;
    }

    // 重置分页与红包请求参数
    private void resetPageParams() {
        // These match the field defaults, so a request after a reset looks like a first load: page
        // 1, count 0, type 2, status 0.
        bottomRedPacketCount = 0;
        bottomRedPacketType = 2;
        bottomRedPacketStatus = 0;
        currentPage = 1;
        totalPages = 1;
    }

    public static void setAuthor(SystemPostActivity activity, String author) {
        activity.author = author;
    }

    public static void callHandleViewClick(SystemPostActivity activity, View view) {
        activity.handleViewClick(view);
    }

    public static Context getViewContext(SystemPostActivity activity) {
        return activity.mContext;
    }

    public static void setAuthorId(SystemPostActivity activity, int authorId) {
        activity.authorId = authorId;
    }

    public static String callFormatCount(SystemPostActivity activity, String countText) {
        return activity.formatCount(countText);
    }

    public boolean isLocked=false;
    public long lastTapTime = 0L;
    public boolean fullscreenLocked;
    public String shareImageUrl = "";
    public boolean isFirstPage = true;
    public boolean posterFixedUrl = false;
    public String shareUrl;
    public View fullVideoView;

    public static Context getDialogContext2(SystemPostActivity activity) {
        return activity.mContext;
    }

    /**
     * Despite the name, this writes canDelete, which decides whether the share dialog shows the
     * delete item.
     */
    public static void setOrderType(SystemPostActivity activity, int order) {
        activity.canDelete = order;
    }

    public static IWebView webviewOf(SystemPostActivity activity) {
        return activity.getIWebview();
    }
    public static Context getLikeContext(SystemPostActivity activity) {
        return activity.mContext;
    }

    public static void setCollectStatus(SystemPostActivity activity, int status) {
        activity.collectStatus = status;
    }

    /**
     * Returns getDisplayName: shareTitle, or the thread title when that is empty.
     */
    public static String getStartParam(SystemPostActivity activity) {
        return activity.getDisplayName();
    }

    public static Context getToastContext(SystemPostActivity activity) {
        return activity.mContext;
    }



    public static void setLocked(SystemPostActivity activity, boolean locked) {
        activity.isLocked = locked;
    }

    public static void openCommentEditor(SystemPostActivity activity) {
        activity.onReplyClick();
    }

    public static Context getAnimationContext(SystemPostActivity activity) {
        return activity.mContext;
    }

    /**
     * Every page operation goes through here, so the first call also creates the web view.
     */
    private IWebView getIWebview() {
        return getWebviewStrategy().getWebview();
    }

    /**
     * Creates the strategy on first use, or again when it or its web view is null. The kernel
     * follows isX5Webview at creation time and does not change afterwards.
     */
    private WebviewStrategy getWebviewStrategy() {
        if (webController == null || webController.getWebview() == null) {
            IWebView webview;
            if (BaseSettingUtils.getInstance().isX5Webview()) {
                webview = new CustomWebviewX5(this);
            } else {
                webview = new CustomWebview(this);
            }
            webController = new WebviewStrategy(webview);
        }
        return webController;
    }

    public static void setPostTitle(SystemPostActivity activity, String title) {
        activity.directUrl = title;
    }

    public static void hideKeyboardOf(SystemPostActivity activity) {
        activity.hideKeyboard();
    }

    public static Context getDrawableContext(SystemPostActivity activity) {
        return activity.mContext;
    }

    /**
     * Acts only while the input method is active. It uses the focused view's token when there is
     * one and otherwise the jump dialog's input.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            if (getCurrentFocus() != null) {
                if (getCurrentFocus().getWindowToken() != null) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            } else {
                imm.hideSoftInputFromWindow(dialog.getInputView().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }

        }
    }



    public static void setLoadStatus(SystemPostActivity activity, int status) {
        activity.forumId2 = status;
    }

    public static void callSetupShareDialog(SystemPostActivity activity) {
        activity.setupShareDialog();
    }

    public static Context getThemeContext(SystemPostActivity activity) {
        return activity.mContext;
    }
    private void initFileChooseDialog() {
        photoDialog = new PhotoDialog(mContext);
    }
    /**
     * Wires the write-comment area, the like button and the jump dialog's buttons; it needs
     * dialog, so initView creates dialog first.
     */
    private void initListener() {
        llWriteComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCommentEditor(SystemPostActivity.this);
            }
        });
        likeClicker = new LikeClickHelper();
        likeClicker.attach(rl_forum_detail_like, new LikeClickHelper.OnClickCallback() {
            @Override
            public void onClick() {
                setFromNewJs(SystemPostActivity.this, false);
                if (UserSession.getInstance().isLogin()) {
                    // A forum id of 0 means no load has finished yet, so the like is refused with
                    // a toast.
                    if (SystemPostActivity.this.forumId2 == 0) {
                        Toast.makeText(SystemPostActivity.getToastContext(SystemPostActivity.this), "加载中，请稍后操作...", Toast.LENGTH_SHORT).show();
                    } else {
                        if (SystemPostActivity.this.isPing == 0) {
                            likeClicker.likeType = 2; // 点赞
                        } else {
                            likeClicker.likeType = 3; // 取消点赞
                        }
                        // The like request is sent only when this animation ends, not on the tap.
                        final AnimatorSet animator = (AnimatorSet) AnimatorInflater.loadAnimator(SystemPostActivity.getAnimationContext(SystemPostActivity.this), R.animator.btn_like_click);
                        animator.setTarget(SystemPostActivity.this.likeIcon);
                        animator.start();


                        animator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                super.onAnimationStart(animation);
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                try {
                                    // isPing still holds the old state, so 0 paints the liked icon
                                    // ahead of the response; imvLike and likeIcon are the same
                                    // view.
                                    if (SystemPostActivity.getLikeStatus(SystemPostActivity.this) == 0) {
                                        SystemPostActivity.this.likeIcon.setImageDrawable(DrawableTintUtils.tint(
                                                ContextCompat.getDrawable(SystemPostActivity.getDrawableContext(SystemPostActivity.this), R.mipmap.ic_forum_like_selected),
                                                ConfigHelper.getColorMainInt(SystemPostActivity.getThemeContext(SystemPostActivity.this))));
                                    } else {
                                        SystemPostActivity.this.imvLike.setImageResource(R.mipmap.ic_forum_like_unselected);
                                    }

                                    // The callback name is null because fromNewJs was set false on
                                    // this tap, so requestLikeToggle takes the client_ping_thread
                                    // path.
                                    requestLikeToggle(null);
                                } catch (Exception ignored) {
                                }
                            }
                        });
                    }
                } else {
                    // Without a login, a second tap within a second is ignored so the login screen
                    // opens once.
                    if (isFastDoubleClick()) {
                        return;
                    }
                    Intent intent = new Intent(getShareContext(SystemPostActivity.this), LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        dialog.getConfirmView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pageNum=getCommentDialog(SystemPostActivity.this).getInputView().getText().toString();
                if(StringUtils.isEmpty(pageNum.trim())){
                    Toast.makeText(SystemPostActivity.this,"请输入需要跳转的页数",Toast.LENGTH_SHORT).show();
                }else {
                    // Unparsable input leaves page 0, which fails the range check. For example,
                    // "x" shows the error toast, "3" with 5 pages loads page 3, and "6" is
                    // refused.
                    int page=0;
                    try{
                        page=Integer.valueOf(pageNum);
                    }catch (NumberFormatException e){

                    }

                    if(page<1||page>totalPages){
                        Toast.makeText(SystemPostActivity.this,"请输入正确的页数",Toast.LENGTH_SHORT).show();
                    }else {
                        currentPage=page;
                        hideKeyboardOf(SystemPostActivity.this);
                        dialog.dismiss();
                        checkSettingsAndLoad();
                    }
                }
            }
        });
        dialog.getCancelView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboardOf(SystemPostActivity.this);
                dialog.dismiss();
            }
        });
    }
    /**
     * Sets up the toolbar, dialogs and bottom bar and registers on the bus; init calls it only for
     * a non-empty thread id, after ButterKnife has bound the views.
     */
    private void initView() {
        setSupportActionBar(toolbar);
        rel_root.setFitsSystemWindows(true);
        toolbar.setContentInsetsAbsolute(0, 0);
        likeIcon = findViewById(R.id.imv_like);
        // The page picker and the jump dialog are created here, before initListener attaches their
        // listeners.
        inputDialog =new cn.telvozo.quadalio.wedgit.dialog.LoadingDialog(mContext);
        dialog=new CommentDialog(mContext);
        if (DarkModeUtils.isDarkMode()) {
            imvComment.setImageTintList(ColorStateList.valueOf(Color.WHITE));
        }

        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // Pull-to-refresh saves the scroll position, resets paging and reloads page 1.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ll_bottom.setVisibility(View.VISIBLE);
                saveScrollState();
                callResetPagingDefaults(SystemPostActivity.this);
                checkSettingsAndLoad();
            }
        });
        tvPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               getInputDialog(SystemPostActivity.this).showPages(totalPages,currentPage,toolbar);
            }
        });
        inputDialog.setOnPageListener(new cn.telvozo.quadalio.wedgit.dialog.LoadingDialog.OnPageListener() {
            @Override
            public void onShow() {
                cover.setVisibility(View.VISIBLE);
                cover.startAnimation(inputDialog.getShowAnimation(getHostContext(SystemPostActivity.this)));
                Drawable drawable= ContextCompat.getDrawable(getLoadContext(SystemPostActivity.this), R.mipmap.ic_forum_drop_up);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvPage.setCompoundDrawables(null, null, drawable, null);
            }
            @Override
            public void onDismiss() {
                cover.startAnimation(inputDialog.getDismissAnimation(getDismissContext(SystemPostActivity.this)));
                cover.setVisibility(View.GONE);
                Drawable drawable= ContextCompat.getDrawable(getContext(SystemPostActivity.this), R.mipmap.ic_forum_drop_down);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvPage.setCompoundDrawables(null, null, drawable, null);
            }

            @Override
            public void onPageSelected(int page) {
                setCurrentPage(SystemPostActivity.this, page);
                // Choosing a page clears the reply anchor, so the request no longer targets a
                // single reply.
                orderType="0";
                checkSettingsAndLoad();
            }
        });

        rlCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads collectState, the favourite flag: 1 sends a remove request (0) and
                // anything else an add request (1).
                if (getCollectStatus(SystemPostActivity.this) == 1) {
                    showProgressDialog("正在取消收藏...");
                    requestCollect(Integer.parseInt(postId), 0);
                } else {
                    showProgressDialog("正在收藏...");
                    requestCollect(Integer.parseInt(postId), 1);
                }
            }
        });

        // The bus is registered here, so a screen opened without a thread id never receives
        // events.
        MyApplication.getBus().register(this);

        icon_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
                imvShareNew.setVisibility(View.GONE);
                PreferenceManager.getInstance().putBoolean("forum_has_show_share_red_point", true);
            }
        });
        // bindShareAndCommentClicks runs before initListener; neither depends on the other.
        bindShareAndCommentClicks();
        initListener();
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While isFullVideoShowing returns true, toolbar taps are ignored and the
                // double-tap timer is left unchanged.
                if (isFullVideoShowing(SystemPostActivity.this)) {
                    return;
                }
                // a second tap within 200 ms scrolls the page back to the top
                if (lastTapTime > 0L) {
                    currentTapTime = System.currentTimeMillis();
                    if (currentTapTime - lastTapTime < 200L) {
                        webviewOf(SystemPostActivity.this).scrollToPosition(0, 0);
                        lastTapTime = 0L;
                        fullscreenLocked = true;
                        return;
                    }
                }
                // A first tap, or one more than 200 ms after the last, starts a new pair; for
                // example, taps at 1000 ms and 1150 ms scroll to the top, while taps at 1000 ms
                // and 1300 ms do not.
                lastTapTime = System.currentTimeMillis();
                fullscreenLocked = false;
            }
        });
        addDebugFunction(new DebugFunction("海报固定地址") {
            @Override
            public String call() throws Exception {
                // Each call flips posterFixedUrl to the opposite of isPosterFixedUrl, and the
                // returned label reports the new state.
                posterFixedUrl = !isPosterFixedUrl(SystemPostActivity.this);
                return posterFixedUrl?"固定地址":"正常地址";
            }
        });
        // Sizes the comment, like and share buttons from the screen width.
        adjustCommentWidths();
    }

    /**
     * Despite the name, this is the share poster dialog that shareToPlatform shows; it is created
     * on first use and reused.
     */
    public SharePosterDialog errorView;
    public ImageView imageView;
    /**
     * Created in init; a long press on an image in the page binds the image URL to it.
     */
    public ImageLongClickDialog imageLongClickDialog;
    /**
     * Order id and gold from a RedPacketResultEvent with reward type 3; PayResultEvent compares
     * its order id with this one.
     */
    public int orderId;
    public float rewardGold;
    public int postType;
    public String postUrl;
    public int sourceType;
    /**
     * ReplyFloorEvent sets it true and a thread-level reply sets it false, so it tells
     * ForumReplySuccessEvent whether the last reply went to a floor.
     */
    public boolean allowShare = true;
    public boolean canRefresh = true;
    /**
     * Cleared on every page start by both kernels.
     */
    public boolean fabControlsEnabled = false;
    /**
     * Set in init; the stay time in onDestroy and reportContentStats is measured from it.
     */
    public long startTime = 0L;

    /**
     * Adds the web view to its container, configures it for the kernel in use, wires the bridges,
     * clients and listeners, then starts the first load. init runs it from a settings observer.
     */
    private void initWebview() {
        webContainer.addView(getIWebview().getIView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webContainer.setVisibility(View.VISIBLE);
        getIWebview().setAcceptThirdPartyCookies(true);
        // Site cookies are synced for the site domain with a leading dot, which covers its
        // subdomains under cookie domain rules.
        SystemCookieUtil.syncBBSCookie(this, "." + ResourceUtils.getString(R.string.site_domain));
        String ua = getIWebview().getUserAgentString() + "; " + AppConstants.USER_AGENT_SUFFIX;
        // wapAppInterface is built before either builder, so both kernels expose the same
        // instance.
        wapAppInterface = new WapAppInterface(this, getIWebview(), cacheKey);
        // X5 kernel and system WebView are set up with the same builder values but their own callbacks
        if (X5Checker.isX5(getIWebview())) {
            WebSettingsHelper.setupX5(getIWebview().getX5WebView());
            // The X5 video parameters are set only when the X5 extension object is available.
            if (getIWebview().getX5WebView().getX5WebViewExtension() != null) {
                Bundle data = new Bundle();
                data.putBoolean("standardFullScreen", false);
                data.putBoolean("supportLiteWnd", false);
                data.putInt("DefaultVideoScreen", 2);
                getIWebview().getX5WebView().getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
            }
            IWebView iWebview = getIWebview();
            WebviewBuilder webviewBuilder = new WebviewBuilder();
            webviewBuilder.debug = AppSettings.isDebug();
            webviewBuilder.userAgent = ua;
            webviewBuilder.textZoom = FontSizeUtils.getTextZoom();
            webviewBuilder.cacheKey = cacheKey;
            webviewBuilder.webViewFlag = getWebViewFlag();
            webviewBuilder.javaScriptEnabled = true;
            webviewBuilder.domStorageEnabled = true;
            webviewBuilder.initEnabled = WebViewInitializer.isEnabled();
            // Two separate WebAppInterface objects are registered under "QFNew" and "QFH5", and
            // wapAppInterface under "QFNewPost".
            iWebview.setWebviewBuilderWithBuild(webviewBuilder
                    .addJavascriptInterface(new WebAppInterface(this, getIWebview(), false, postId, 0, ScreenUtils.dp2px(mContext, 50.0F)), "QFNew")
                    .addJavascriptInterface(new WebAppInterface(this, getIWebview(), false, postId, 0, ScreenUtils.dp2px(mContext, 50.0F)), "QFH5")
                    .addJavascriptInterface(wapAppInterface, "QFNewPost")
                    .setOnScrollChangedListener(new OnScrollChangedListener() {
                        @Override
                        public void onScrollChanged(int l, int t, int oldl, int oldt) {
                            // Refresh is enabled only near the top: for example, a scroll top of 0
                            // or 1 enables it and 30 disables it.
                            callSetRefreshEnabled(SystemPostActivity.this, t <= 1);
                            AccountCleaner.getInstance().clear();
                        }
                    }).setX5FileChooserCallback(new X5FileChooserCallback() {
                @Override
                public boolean onShowFileChooser(ValueCallback<Uri[]> filePathCallback, com.tencent.smtt.sdk.WebChromeClient.FileChooserParams fileChooserParams) {
                    return openX5FileChooser(SystemPostActivity.this, filePathCallback, fileChooserParams);
                }
            }).setX5UrlLoadingClient(new X5UrlLoadingClient() {
                @Override
                public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView view, String url) {
                    return shouldOverrideUrl(SystemPostActivity.this, url);
                }

                @Override
                public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView webView, WebResourceRequest webResourceRequest) {
                    return overrideX5UrlLoading(SystemPostActivity.this, webResourceRequest);
                }
            }).setX5ChromeClient(new X5ChromeClient() {

                @Override
                public void onPageStarted(String s, Bitmap bitmap) {
                    super.onPageStarted(s, bitmap);
                    // Share is disabled while a page loads; onPageFinished2 enables it again.
                    try {
                        SystemPostActivity.setFabControlsEnabled(SystemPostActivity.this, false);
                        if (icon_share != null) {
                            icon_share.setEnabled(false);
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onPageFinished(String s) {
                    super.onPageFinished(s);
                    triggerPageFinished(SystemPostActivity.this);
                }

                @Override
                public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
                    LogUtils.e("Debug", "onShowCustomViewX5");
                    setX5CustomViewCallback(SystemPostActivity.this, customViewCallback);
                    frameFullVideoContent.removeAllViews();
                    frameFullVideoContent.addView(view, 0);
                    frame_full_video.setVisibility(View.VISIBLE);
                    fl_all.setVisibility(View.GONE);
                }

                @Override
                public void onPermissionRequest(PermissionRequest permissionRequest) {
                    PermissionHelper.requestWebPermission(SystemPostActivity.getPermissionContext(SystemPostActivity.this), new X5PermissionRequest(permissionRequest));
                }

                @Override
                public void onHideCustomView() {
                    LogUtils.e("Debug", "onHideCustomView");
                    if (getCustomViewCallback(SystemPostActivity.this) != null) {
                        customViewCallback2.onCustomViewHidden();
                        customViewCallback2 = null;
                    }
                    fl_all.setVisibility(View.VISIBLE);
                    frameFullVideoContent.removeAllViews();
                    frame_full_video.setVisibility(View.GONE);
                }

                @Override
                public void onReceivedSslError(final SslErrorHandler handler, SslError error) {
                    // The certificate dialog offers only cancel, which cancels the request on the
                    // handler.
                    AlertDialog.Builder builder = new AlertDialog.Builder(SystemPostActivity.getX5SslContext(SystemPostActivity.this));
                    builder.setMessage("SSL证书验证失败");
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            handler.cancel();
                        }
                    });
                    AlertDialog dialogs = builder.create();
                    dialogs.show();
                }

                @Override
                public void onProgressChanged(int i) {
                    super.onProgressChanged(i);
                    updateProgress(SystemPostActivity.this, i);
                }

                @Override
                public void onReceivedTitle(String s) {
                    super.onReceivedTitle(s);
                }

                @Override
                public void onJsAlert(String url, String message, final JsResult result) {
                    // The page's alert becomes a non-cancelable native dialog whose buttons
                    // confirm or cancel the JS result.
                    AlertDialog.Builder localBuilder = new AlertDialog.Builder(SystemPostActivity
                            .getX5AlertContext(SystemPostActivity.this))
                            .setTitle("提示").setMessage(message)
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    result.cancel();
                                }
                            })
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    result.confirm();
                                }
                            });
                    localBuilder.setCancelable(false);
                    localBuilder.create();
                    localBuilder.show();
                }
            }).setX5RequestInterceptor(new X5RequestInterceptor() {
                @Override
                public WebResourceResponse shouldInterceptRequest(com.tencent.smtt.sdk.WebView webView, final WebResourceRequest webResourceRequest) {
                    // shouldInterceptRequest is called off the main thread, so the cookie sync is
                    // posted to the UI thread while the response is decided here.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LogUtils.e("shouldInterceptRequest2", "执行了shouldInterceptRequest2");
                            String s = "" + webResourceRequest.getUrl().toString();
                            SystemCookieUtil.syncBBSCookie(SystemPostActivity.this, s);
                        }
                    });
                    // The offline helper returns a local response, or null to let the kernel fetch
                    // from the network.
                    WebResourceResponse response = OfflineResourceHelper.INSTANCE.interceptX5Request(webResourceRequest);
                    return response;
                }


                @Override
                public WebResourceResponse shouldInterceptRequest(com.tencent.smtt.sdk.WebView webView, String url) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                    // The string variant always returns null, so those requests load normally.
                    return null;
                }
            }));
            getIWebview().getX5WebView().setDownloadListener(new com.tencent.smtt.sdk.DownloadListener() {
                @Override
                public void onDownloadStart(String url, final String userAgent, String contentDisposition, String mimetype, final long contentLength) {
                    // Downloads are not handled in-app; the URL goes to an outside app when one
                    // resolves it.
                    Logger.info("download url--->" + url + " userAgent--->" + userAgent + " contentDisposition-->" + contentDisposition + " mimetype-->" + mimetype + " contentLength-->" + contentLength);
                    Uri uri = Uri.parse("" + url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    }
                }
            });
        } else {
            // The system branch uses the same builder values and bridge objects, wired to the
            // system-kernel client interfaces.
            WebSettingsHelper.setupSystem(getIWebview().getWebView());
            IWebView iWebview = getIWebview();
            WebviewBuilder webviewBuilder = new WebviewBuilder();
            webviewBuilder.debug = AppSettings.isDebug();
            webviewBuilder.userAgent = ua;
            webviewBuilder.textZoom = FontSizeUtils.getTextZoom();
            webviewBuilder.cacheKey = cacheKey;
            webviewBuilder.webViewFlag = getWebViewFlag();
            webviewBuilder.javaScriptEnabled = true;
            webviewBuilder.domStorageEnabled = true;
            webviewBuilder.initEnabled = WebViewInitializer.isEnabled();
            iWebview.setWebviewBuilderWithBuild(webviewBuilder
                    .addJavascriptInterface(new WebAppInterface(this, getIWebview(), false, postId, 0, ScreenUtils.dp2px(mContext, 50.0F)), "QFNew")
                    .addJavascriptInterface(new WebAppInterface(this, getIWebview(), false, postId, 0, ScreenUtils.dp2px(mContext, 50.0F)), "QFH5")
                    .addJavascriptInterface(wapAppInterface, "QFNewPost")
                    .setOnScrollChangedListener(new OnScrollChangedListener() {
                        @Override
                        public void onScrollChanged(int l, int t, int oldl, int oldt) {
                            callSetRefreshEnabled(SystemPostActivity.this, t <= 1);
                            AccountCleaner.getInstance().clear();
                        }
                    }).setSystemFileChooserCallback(new SystemFileChooserCallback() {
                @Override
                public boolean onShowFileChooser(android.webkit.ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                    return openSystemFileChooser(SystemPostActivity.this, filePathCallback, fileChooserParams);
                }
            }).setSystemUrlLoadingClient(new SystemUrlLoadingClient() {
                @Override
                public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                    return shouldOverrideUrl(SystemPostActivity.this, url);
                }

                @Override
                public boolean shouldOverrideUrlLoading(android.webkit.WebView webView, android.webkit.WebResourceRequest webResourceRequest) {
                    return overrideSystemUrlLoading(SystemPostActivity.this, webResourceRequest);
                }
            }).setSystemChromeClient(new SystemChromeClient() {

                @Override
                public void onPageStarted(String s, Bitmap bitmap) {
                    super.onPageStarted(s, bitmap);
                    try {
                        SystemPostActivity.setFabControlsEnabled(SystemPostActivity.this, false);
                        if (icon_share != null) {
                            icon_share.setEnabled(false);
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onPageFinished(String s) {
                    super.onPageFinished(s);
                    triggerPageFinished(SystemPostActivity.this);
                }

                @Override
                public void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
                    super.onShowCustomView(view, customViewCallback);
                    LogUtils.e("Debug", "onShowCustomView");
                    // The system kernel stores its callback and goes through enterFullscreenVideo,
                    // which also hides the system bars.
                    setSystemCustomViewCallback(SystemPostActivity.this, customViewCallback);
                    enterFullscreenVideo(view);
                }

                @Override
                public void onPermissionRequest(android.webkit.PermissionRequest permissionRequest) {
                    PermissionHelper.requestWebPermission(SystemPostActivity.getAlertContext(SystemPostActivity.this), new AndroidPermissionRequest(permissionRequest));
                }

                @Override
                public void onHideCustomView() {
                    super.onHideCustomView();
                    LogUtils.e("Debug", "onHideCustomView");
                    // Leaving full screen goes through exitFullScreen, which restores what
                    // enterFullscreenVideo changed.
                    hideVideoView(SystemPostActivity.this);
                }

                @Override
                public void onReceivedSslError(final android.webkit.SslErrorHandler handler, android.net.http.SslError error) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(SystemPostActivity.getLikeContext(SystemPostActivity.this));
                    builder.setMessage("SSL证书验证失败");
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            handler.cancel();
                        }
                    });
                    AlertDialog dialogs = builder.create();
                    dialogs.show();
                }

                @Override
                public void onProgressChanged(int i) {
                    super.onProgressChanged(i);
                    updateProgress(SystemPostActivity.this, i);
                }

                @Override
                public void onJsAlert(String url, String message, final android.webkit.JsResult result) {
                    AlertDialog.Builder localBuilder = new AlertDialog.Builder(SystemPostActivity.getJsAlertContext(SystemPostActivity.this))
                            .setTitle("提示").setMessage(message)
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    result.cancel();
                                }
                            })
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    result.confirm();
                                }
                            });
                    localBuilder.setCancelable(false);
                    localBuilder.create();
                    localBuilder.show();
                }
            }).setSystemRequestInterceptor(new SystemRequestInterceptor() {
                @Override
                public android.webkit.WebResourceResponse shouldInterceptRequest(android.webkit.WebView webView, final android.webkit.WebResourceRequest webResourceRequest) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String s = "" + webResourceRequest.getUrl().toString();
                            SystemCookieUtil.syncBBSCookie(SystemPostActivity.this, s);
                        }
                    });
                    // The system kernel uses the helper's non-X5 entry point; a null result means
                    // a network fetch.
                    android.webkit.WebResourceResponse response = OfflineResourceHelper.INSTANCE.interceptRequest(webResourceRequest);
                    return response;
                }

                @Override
                public android.webkit.WebResourceResponse shouldInterceptRequest(android.webkit.WebView webView, String url) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                    return null;
                }
            }));
            getIWebview().getWebView().setDownloadListener(new android.webkit.DownloadListener() {
                @Override
                public void onDownloadStart(String url, final String userAgent, String contentDisposition, String mimetype, final long contentLength) {
                    Logger.info("download url--->" + url + " userAgent--->" + userAgent + " contentDisposition-->" + contentDisposition + " mimetype-->" + mimetype + " contentLength-->" + contentLength);
                    Uri uri = Uri.parse("" + url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    }
                }
            });
        }

        // a long press on an image opens the image dialog for it
        getIWebview().getIView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (X5Checker.isX5(webviewOf(SystemPostActivity.this))) {
                    com.tencent.smtt.sdk.WebView.HitTestResult result = webviewOf(SystemPostActivity.this).getHitTestResult2X5();
                    Logger.info("长按事件触发,type=====>" + result.getType() + "extra=====>" + result.getExtra());
                    // Only image and image-link hits open the dialog; returning false keeps the
                    // default long-press handling.
                    if (result.getType() == com.tencent.smtt.sdk.WebView.HitTestResult.IMAGE_TYPE || result.getType() == com.tencent.smtt.sdk.WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                        imageLongClickDialog.setShareParams(postId + "", getDisplayName() + "", 0);
                        imageLongClickDialog.bindImageUrl(result.getExtra());
                    }
                } else {
                    WebView.HitTestResult result = webviewOf(SystemPostActivity.this).getHitTestResult2();
                    Logger.info("长按事件触发,type=====>" + result.getType() + "extra=====>" + result.getExtra());
                    if (result.getType() == WebView.HitTestResult.IMAGE_TYPE || result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                        imageLongClickDialog.setShareParams(postId + "", getDisplayName() + "", 0);
                        imageLongClickDialog.bindImageUrl(result.getExtra());
                    }
                }
                return false;
            }
        });
        // The drawing cache is kept so the share paths can pass a snapshot of the page.
        getIWebview().getIView().setDrawingCacheEnabled(true);
        // First load, made after the web view is ready.
        checkSettingsAndLoad();
    }

    /**
     * Despite the name, this writes lastTapTime, the toolbar double-tap timer.
     */
    public static void setLoadStartTime(SystemPostActivity systemPostActivity, long l) {
        systemPostActivity.lastTapTime = l;
    }

    public static void callInitWebview(SystemPostActivity systemPostActivity) {
        systemPostActivity.initWebview();
    }

    public static Context getShareContext(SystemPostActivity systemPostActivity) {
        return systemPostActivity.mContext;
    }

    /**
     * Despite the name, this returns allowEditUrl.
     */
    public static String getShareUrl(SystemPostActivity systemPostActivity) {
        return systemPostActivity.allowEditUrl;
    }

    /**
     * Despite the name, this writes disableShareBar.
     */
    public static void setLoading(SystemPostActivity systemPostActivity, boolean z) {
        systemPostActivity.disableShareBar = z;
    }

    public static void callLoadPostContent(SystemPostActivity systemPostActivity) {
        systemPostActivity.loadPostContent();
    }

    public static Context getDialogContext3(SystemPostActivity systemPostActivity) {
        return systemPostActivity.mContext;
    }

    /**
     * Despite the name, this returns authorId.
     */
    public static int getRequestCode(SystemPostActivity systemPostActivity) {
        return systemPostActivity.authorId;
    }

    /**
     * Despite the name, this writes commentMode.
     */
    public static void setFullscreen(SystemPostActivity systemPostActivity, boolean z) {
        systemPostActivity.commentMode = z;
    }

    /**
     * Despite the name, this only saves the scroll position; it does not reload.
     */
    public static void refreshPage2(SystemPostActivity systemPostActivity) {
        systemPostActivity.saveScrollState();
    }

    public static Context getWebContext(SystemPostActivity systemPostActivity) {
        return systemPostActivity.mContext;
    }

    /**
     * Despite the name, this returns collectStatus, the request flag that onCollectClicked flips.
     */
    public static int getCurrentProgress(SystemPostActivity systemPostActivity) {
        return systemPostActivity.collectStatus;
    }

    public static void setFullscreenLocked(SystemPostActivity systemPostActivity, boolean z) {
        systemPostActivity.fullscreenLocked = z;
    }

    /**
     * Despite the name, this sends a favourite request for thread i with value i2.
     */
    public static void updateScrollState(SystemPostActivity systemPostActivity, int i, int i2) {
        systemPostActivity.requestCollect(i, i2);
    }

    public static Context getLoginContext(SystemPostActivity systemPostActivity) {
        return systemPostActivity.mContext;
    }

    public static ReplyConfig getReplyConfig(SystemPostActivity systemPostActivity) {
        return systemPostActivity.replyConfig;
    }

    /**
     * Despite the name, this writes hidePosterFlag.
     */
    public static void setReplyMode(SystemPostActivity systemPostActivity, int i) {
        systemPostActivity.hidePosterFlag = i;
    }

    /**
     * Despite the name, this sends a like toggle with str as the callback name.
     */
    public static void setTitleText(SystemPostActivity systemPostActivity, String str) {
        systemPostActivity.requestLikeToggle(str);
    }

    public static Context getReplyContext(SystemPostActivity systemPostActivity) {
        return systemPostActivity.mContext;
    }

    public static ProgressDialog getProgressDialog(SystemPostActivity systemPostActivity) {
        return systemPostActivity.progressDialog;
    }

    /**
     * Despite the name, this writes hotPingFlag.
     */
    public static void setPageIndex(SystemPostActivity systemPostActivity, int i) {
        systemPostActivity.hotPingFlag = i;
    }

    public static void callResetPagingDefaults(SystemPostActivity systemPostActivity) {
        systemPostActivity.resetPagingDefaults();
    }

    public static Context getPostContext(SystemPostActivity systemPostActivity) {
        return systemPostActivity.mContext;
    }

    /**
     * Despite the name, this returns directUrl.
     */
    public static String getShareTitle(SystemPostActivity systemPostActivity) {
        return systemPostActivity.directUrl;
    }

    /**
     * Writes bottomRedPacketCount, the field sent with the next page request.
     */
    public static void setOnlyAuthor(SystemPostActivity systemPostActivity, int onlyAuthor) {
        systemPostActivity.bottomRedPacketCount = onlyAuthor;
    }

    public static void hideVideoView(SystemPostActivity systemPostActivity) {
        systemPostActivity.exitFullScreen();
    }

    public static Context getAlertContext(SystemPostActivity systemPostActivity) {
        return systemPostActivity.mContext;
    }

    /**
     * Despite the name, this returns forumId2; shareWithCrop uses it as its "loaded" check.
     */
    public static int getReplyCount(SystemPostActivity systemPostActivity) {
        return systemPostActivity.forumId2;
    }

    public static void setPosterFixedUrl(SystemPostActivity systemPostActivity, boolean z) {
        systemPostActivity.posterFixedUrl = z;
    }

    /**
     * Only saves read history from the given Params; no other fields change.
     */
    public static void applyPostParams(SystemPostActivity systemPostActivity, Params params) {
        systemPostActivity.saveReadHistory(params);
    }

    public static Context getCookieContext(SystemPostActivity systemPostActivity) {
        return systemPostActivity.mContext;
    }

    public static long getLastTapTime(SystemPostActivity systemPostActivity) {
        return systemPostActivity.lastTapTime;
    }

    /**
     * Replies per page in computeTotalPages.
     */
    private static final int PAGE_SIZE = 10;

    public String sourceParam;
    /**
     * rootPaddingTop and fitsSystemWindows are saved by enterFullscreenVideo and put back by
     * exitFullScreen.
     */
    public int rootPaddingTop;
    public boolean fitsSystemWindows;
    public String jumpUrl;
    public int fromType;
    public int replyState;
    public String forumName;
    public String jumpType;
    /**
     * Blocks a second like request until the first one's onAfter or onFail clears it.
     */
    public boolean pingInProgress = false;
    public boolean hasUpdate = false;

    public static void setHotPingFlag(SystemPostActivity activity, int hotPingFlag) {
        activity.hotPingFlag = hotPingFlag;
    }

    public static void callInitReplyCountPosition(SystemPostActivity activity) {
        activity.initReplyCountPosition();
    }

    public static Context getMainColorContext(SystemPostActivity activity) {
        return activity.mContext;
    }

    public static boolean isPageLoading(SystemPostActivity activity) {
        return activity.isLoading;
    }

    public static void setReplyState(SystemPostActivity activity, int replyState) {
        activity.replyState = replyState;
    }

    /**
     * Takes (current, total) but passes them to updatePageText as (total, current), matching that
     * method's order.
     */
    public static void callUpdatePageText(SystemPostActivity activity, int current, int total) {
        activity.updatePageText(total, current);
    }

    public static Context getCollectContext(SystemPostActivity activity) {
        return activity.mContext;
    }

    public static boolean isCommentMode(SystemPostActivity activity) {
        return activity.commentMode;
    }

    public static void setCollectState(SystemPostActivity activity, int collectState) {
        activity.collectState = collectState;
    }

    public static void callToggleLoadingDialog(SystemPostActivity activity, boolean show) {
        activity.toggleLoadingDialog(show);
    }

    public static Context getGrayColorContext(SystemPostActivity activity) {
        return activity.mContext;
    }

    public static boolean shouldGoBack(SystemPostActivity activity) {
        return activity.canGoBack;
    }

    public static void setIsPing(SystemPostActivity activity, int isPing) {
        activity.isPing = isPing;
    }

    public static void callOnPosterBitmap(SystemPostActivity activity, Bitmap bitmap) {
        activity.onPosterBitmap(bitmap);
    }

    public static Context getPosterContext(SystemPostActivity activity) {
        return activity.mContext;
    }

    public static boolean isPosterFixedUrl(SystemPostActivity activity) {
        return activity.posterFixedUrl;
    }

    public static void setFetched(SystemPostActivity activity, boolean fetched) {
        activity.fetched = fetched;
    }

    public static void callShareToPlatform(SystemPostActivity activity) {
        activity.shareToPlatform();
    }

    public static int getHotPingFlag(SystemPostActivity activity) {
        return activity.hotPingFlag;
    }

    public static void setPackageId(SystemPostActivity activity, int packageId) {
        activity.packageId = packageId;
    }

    public static Context getDialogContext(SystemPostActivity activity) {
        return activity.mContext;
    }

    public static int getCollectState(SystemPostActivity activity) {
        return activity.collectState;
    }

    public static void setCommentNum(SystemPostActivity activity, int commentNum) {
        activity.commentNum = commentNum;
    }

    public static int getIsPing(SystemPostActivity activity) {
        return activity.isPing;
    }

    public static void setSourceParam(SystemPostActivity activity, String sourceParam) {
        activity.sourceParam = sourceParam;
    }

    public static LikeClickHelper getLikeClicker(SystemPostActivity activity) {
        return activity.likeClicker;
    }

    public static void setBottomRedPacketStatus(SystemPostActivity activity, int bottomRedPacketStatus) {
        activity.bottomRedPacketStatus = bottomRedPacketStatus;
    }

    public static Context getReplyDialogContext(SystemPostActivity activity) {
        return activity.mContext;
    }

    public static Context getFileChooserContext(SystemPostActivity activity) {
        return activity.mContext;
    }

    /**
     * Creates the photo dialog on demand and hands it the callback. Returning true tells the web
     * view that the app has taken the request and will answer the callback.
     */
    public final boolean onShowFileChooserSystem(android.webkit.ValueCallback<Uri[]> filePathCallbackSystem, WebChromeClient.FileChooserParams fileChooserParams) {
        LogUtils.e("onShowFileChooser==>", "执行了");
        if (photoDialog == null) {
            initFileChooseDialog();
        }
        photoDialog.setSystemFileCallback(filePathCallbackSystem, fileChooserParams);
        photoDialog.show();
        return true;
    }

    /**
     * 处理文件上传
     *
     * @return true
     */
    public final boolean onShowFileChooserX5(ValueCallback<Uri[]> filePathCallbackX5, com.tencent.smtt.sdk.WebChromeClient.FileChooserParams fileChooserParams) {
        LogUtils.e("onShowFileChooser==>", "执行了");
        if (photoDialog == null) {
            initFileChooseDialog();
        }
        photoDialog.setX5FileCallback(filePathCallbackX5, fileChooserParams);
        photoDialog.show();
        return true;
    }

    // Ten items per page, and at least one page.
    public final int computeTotalPages(int count) {
        // Examples: 0 gives 1, 10 gives 1, 11 gives 2, and 25 gives 2 + 1 = 3.
        if (count == 0) {
            return 1;
        }
        return (count / PAGE_SIZE) + (count % PAGE_SIZE > 0 ? 1 : 0);
    }

    public final void openRewardJump() {
        // Calls the page's client_reward_jump function through a javascript: URL.
        String wapForumShareUrl = "javascript:client_reward_jump()";
        getIWebview().loadUrl(wapForumShareUrl);
    }

    public final void toggleKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the soft keyboard, showing it when hidden and hiding it when shown.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Gives the comment, like and share buttons one equal width. For example, on a 1080 px screen
     * where 43 dp is 129 px, (1080 − 129) × 0.41551247 / 3 ≈ 131.7, and each button gets 131 px.
     */
    public final void adjustCommentWidths() {
        // 获取屏幕宽度
        int screenWidth = ScreenUtils.getScreenWidth(this);

        // 计算
        float rightBarWidth = (float) (screenWidth - ScreenUtils.dp2px(mContext, 43.0F));
        float imageWidthRatio = 0.41551247f;
        float imageWidth = rightBarWidth * imageWidthRatio / 3.0f;

        ViewGroup.LayoutParams lp1 = post_comment.getLayoutParams();
        lp1.width = (int) imageWidth;
        post_comment.setLayoutParams(lp1);

        ViewGroup.LayoutParams lp2 = rl_forum_detail_like.getLayoutParams();
        lp2.width = (int) imageWidth;
        rl_forum_detail_like.setLayoutParams(lp2);

        ViewGroup.LayoutParams lp3 = post_share.getLayoutParams();
        lp3.width = (int) imageWidth;
        post_share.setLayoutParams(lp3);
    }

    /**
     * Loads at once when the wap host, cookie domain and allowed cookie domains are all known.
     * Otherwise it requests settings first, then loads on success or shows failure code 9999 with
     * a retry that runs this method again.
     */
    public final void checkSettingsAndLoad() {
        if (!TextUtils.isEmpty(BaseSettingUtils.getInstance().getWapHost()) && !TextUtils.isEmpty(BaseSettingUtils.getInstance().getCookieDomain()) && !SystemCookieUtil.getAllowdomainsIsEmpty()) {
            loadPostContent();
            return;
        }
        BaseSettingUtils.getInstance().requestSetting(new BaseSettingObserver() {
            @Override
            public void onBaseSettingReceived(boolean success) {
                if (success) {
                    try {
                        callLoadPostContent(SystemPostActivity.this);
                    } catch (Exception e) {

                    }
                } else {
                    if (getLoadingView(SystemPostActivity.this) != null) {
                        getLoadingViewForHide(SystemPostActivity.this).dismissLoadingView();
                        getLoadingViewForError(SystemPostActivity.this).showFailed(9999);
                        getLoadingViewForRetry(SystemPostActivity.this).setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                refreshPage(SystemPostActivity.this);
                            }
                        });
                    }
                }
            }

        });
    }

    /**
     * Both branches show the same dialog with no title and the given message; the result replaces
     * progressDialog.
     */
    public final void showProgressDialog(String message) {
        if (DialogFactory.useDefaultStyle()) {
            progressDialog = ProgressDialog.show(mContext, null, message);
        } else {
            progressDialog = ProgressDialog.show(mContext, null, message);
        }
    }

    /**
     * Moves the system kernel's custom view into the full-screen frame, saves the root's
     * fitsSystemWindows and top padding for exitFullScreen, and sets full-screen window flags.
     */
    public final void enterFullscreenVideo(View view) {
        if (PermissionHelper.isVideoBackEnabled()) {
            imvVideoBack.setVisibility(View.VISIBLE);
            imvVideoBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideVideoView(SystemPostActivity.this);
                }
            });
        }
        fullVideoView = view;
        // The view stays hidden until FullVideoSizeEvent reports its size, which also picks
        // landscape for wide videos.
        fullVideoView.setVisibility(View.GONE);
        fitsSystemWindows = rel_root.getFitsSystemWindows();
        rootPaddingTop = rel_root.getPaddingTop();
        rel_root.setFitsSystemWindows(false);
        rel_root.setPadding(0, 0, 0, 0);
        // The flags hide the navigation and status bars and keep the layout stable while they are
        // hidden.
        fullVideoView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LOW_PROFILE);
        frameFullVideoContent.removeAllViews();
        frameFullVideoContent.addView(fullVideoView);
        frame_full_video.setVisibility(View.VISIBLE);
        fl_all.setVisibility(View.GONE);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }

    /**
     * Counts of 10000 and more become one decimal plus "w", anything below stays as the number,
     * and unparsable text comes back unchanged. For example, "12345" gives "1.2w", "9999" gives
     * "9999", and "abc" gives "abc".
     */
    public final String formatCount(String desc) {
        try {
            int count = Integer.parseInt(desc);
            if (count >= 10000) {
                float w = (float) count / 10000;
                desc = String.format("%.1f", w) + "w";
            } else {
                desc = count + "";
            }
        } catch (Exception e) {
        }
        return desc;
    }

    public final String extractHost(String url) {
        String host = "";
        try {
            URL u = new URL(url);
            host = u.getHost();
        } catch (MalformedURLException e) {
        }
        return host;
    }

    /**
     * Returns the scroll position saved by saveScrollState for this thread, or 0 when none was
     * saved.
     */
    public final int getSavedScrollY() {
        ForumViewStateEntity forumViewStateEntity = ForumViewStateHelper.query(Integer.parseInt(postId));
        int savedY = forumViewStateEntity == null ? 0 : forumViewStateEntity.getScrollY();
        return savedY;
    }

    /**
     * Floor-owner label, with the author's name in brackets when one is known.
     */
    public final String getFloorLabel() {
        if (!TextUtils.isEmpty(author)) {
            return "楼主(" + author + ")";
        }
        return "楼主";
    }

    /**
     * Prefers the share title from the page and falls back to the thread title held in authorId2.
     */
    public final String getDisplayName() {
        return TextUtils.isEmpty(shareTitle) ? authorId2 : shareTitle;
    }

    /**
     * Opens the thread-level reply editor after four checks in order: no double tap, logged in,
     * thread loaded, and bind-phone and face-auth limits passed; without a login it opens the
     * login screen.
     */
    public final void onReplyClick() {
        if (isFastDoubleClick()) {
            return;
        }
        if (UserSession.getInstance().isLogin()) {
            if (forumId2 == 0) {
                Toast.makeText(mContext, "加载中，请稍后操作...", Toast.LENGTH_SHORT).show();
                return;
            }
            // Marks this reply as thread-level, so the success event sends "0" as the target.
            allowShare = false;
            if (!BindPhoneUtils.checkBindPhone(mContext, 3)) {
                return;
            }
            if (FaceAuthLimitUtil.INSTANCE.isLimited(1)) {
                return;
            }
            // A thread reply goes to id "0", with the floor-owner label as the title, authorId as
            // the hint and filter type 1.
            showReplyDialog("0", "回复 ", getFloorLabel(), authorId + "", null, 1, null);
        } else {
            Intent an = new Intent(SystemPostActivity.this, LoginActivity.class);
            startActivity(an);
        }
    }

    public final void bindShareAndCommentClicks() {
        post_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Share type 1 skips the share dialog and opens the poster share directly.
                if (Integer.parseInt(BaseSettingUtils.getInstance().getShareType() + "") == 1) {
                    shareToPlatform();
                } else {
                    showShareDialog();
                }
            }
        });
        post_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getOtherId returns postId, so this checks for a non-empty thread id and a reply
                // anchor other than "0". A screen opened at a reply starts a new screen for the
                // whole thread with toComment; otherwise this page scrolls to its replies.
                if (!TextUtils.isEmpty(getOtherId(SystemPostActivity.this)) && !orderType.equals("0")) {
                    if (webContainer != null) {
                        Intent intent = new Intent(SystemPostActivity.this, SystemPostActivity.class);
                        intent.putExtra("tid", "" + postId);
                        intent.putExtra("toComment", true);
                        startActivity(intent);
                    }
                } else if (webContainer != null) {
                    commentMode = true;
                    // isLocked is set alongside commentMode here.
                    isLocked = true;
                    webviewOf(SystemPostActivity.this).loadUrl("javascript:client_view_reply();");
                }
            }
        });
    }

    /**
     * Inserts or updates this thread's stored scroll position before a reload and on destroy;
     * postId must be numeric.
     */
    public final void saveScrollState() {
        ForumViewStateEntity forumViewStateEntity = ForumViewStateHelper.query(Integer.parseInt(postId));
        if (forumViewStateEntity == null) {
            ForumViewStateHelper.insert(Integer.parseInt(postId), getIWebview().getScrollY2(), 1);
        } else {
            forumViewStateEntity.setScrollY(getIWebview().getScrollY2());
            ReadHistoryDb.getInstance().update(forumViewStateEntity);
        }
    }

    /**
     * Sends a favourite change and toggles the star when it succeeds. The state flips from its
     * previous value rather than from the response, and failures leave it unchanged.
     */
    public final void requestCollect(final int tid, int collect) {
        ApiClient.getInstance().create(ForumService.class).requestCollectThreadNew(tid, collect).enqueue(new ApiCallback<BaseEntity<CollectResponse>>() {
            @Override
            public void onAfter() {
                // Once the screen is finishing, the progress dialog is left alone.
                if (isFinishing()) {
                    return;
                }
                if (getProgressDialog(SystemPostActivity.this) != null) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFail(Call<BaseEntity<CollectResponse>> call, Throwable t, int id) {

            }

            @Override
            public void onOtherRet(BaseEntity<CollectResponse> response, int id) {

            }

            @Override
            public void onSuc(BaseEntity<CollectResponse> response) {
                if (getCollectState(SystemPostActivity.this) == 0) {
                    collectState = 1;
                    imvCollect.setImageDrawable(TintUtils.tint(ContextCompat.getDrawable(getCookieContext(SystemPostActivity.this), R.mipmap.ic_forum_collection_selected), ConfigHelper.getColorMainInt(getMainColorContext(SystemPostActivity.this))));
                    CollectToastUtil.INSTANCE.showCollectToast(response.getData().getFavorite(), tid, 2);
                    RongMediaHelper.getProvider().newsInfoCollectV2(UrlBuilder.buildUrl(new StringBuilder(), ""), tid + "", authorId2, "4", true);
                } else {
                    collectState = 0;
                    imvCollect.setImageDrawable(TintUtils.tint(ContextCompat.getDrawable(getCollectContext(SystemPostActivity.this), R.mipmap.ic_forum_collection_unselected), ContextCompat.getColor(getGrayColorContext(SystemPostActivity.this), R.color.color_666666)));
                    Toast.makeText(SystemPostActivity.this, "取消收藏成功", Toast.LENGTH_SHORT).show();
                    RongMediaHelper.getProvider().newsInfoCollectV2(UrlBuilder.buildUrl(new StringBuilder(), ""), tid + "", authorId2, "4", false);
                }
            }
        });
    }

    /**
     * Sends the opposite of isPing as the new like state; only one request is in flight at a time.
     * Success updates the count, icon and page and then flips isPing; failure restores the helper
     * state.
     */
    public final void requestLikeToggle(final String callbackName) {
        if (pingInProgress) {
            return;
        }
        final int flag;
        if (isPing == 1) {
            flag = 0;
        } else {
            flag = 1;
        }
        pingInProgress = true;
        ApiClient.getInstance().create(ForumService.class).requestPingForum(flag, authorId + "", postId + "", authorId2, 3).enqueue(new ApiCallback<BaseEntity<ThumbsUpEntity>>() {
            @Override
            public void onAfter() {
                setPingInProgress(SystemPostActivity.this, false);
            }

            @Override
            public void onFail(Call<BaseEntity<ThumbsUpEntity>> call, Throwable t, int id) {
                // On failure the helper goes back to the unchanged isPing, but the optimistic icon
                // stays.
                getLikeClicker(SystemPostActivity.this).likeState = isPing;
                pingInProgress = false;
            }

            @Override
            public void onOtherRet(BaseEntity<ThumbsUpEntity> response, int id) {
                // A non-success result repaints the icon from the unchanged isPing, undoing the
                // optimistic icon from the animation.
                LikeClickHelper clicker = getLikeClicker(SystemPostActivity.this);
                clicker.likeState = isPing;
                if (clicker.likeState == 0) {
                    likeIcon.setImageResource(R.mipmap.ic_forum_like_unselected);
                } else {
                    likeIcon.setImageDrawable(TintUtils.tint(ContextCompat.getDrawable(getLoginContext(SystemPostActivity.this), R.mipmap.ic_forum_like_selected), ConfigHelper.getColorMainInt(getReplyContext(SystemPostActivity.this))));
                }
            }

            @Override
            public void onSuc(BaseEntity<ThumbsUpEntity> response) {
                final String jsUrl = UrlBuilder.buildUrl(new StringBuilder(), "");
                String uid = UserSession.getInstance().getUid() + "";
                String token = UserSession.getInstance().getToken() + "";
                PaiPostLikeEvent event = new PaiPostLikeEvent();
                // Other screens receive the forum id and whether this was a like; isPing still
                // holds the old state here.
                event.setFid(Integer.valueOf(getForumId(SystemPostActivity.this)));
                event.setLike(isPing == 0);
                MyApplication.getBus().post(event);
                if (isPing == 0) {
                    // For example, 9999 likes become 10000 and show as "1.0w".
                    int i = ++likeCount;
                    post_zan_num.setVisibility(View.VISIBLE);
                    post_zan_num.setText(formatCount(String.valueOf(i)));
                } else {
                    // The count is kept as a number (likeCount); the label only shows it, as "1.2w" from 10000 on.
                    int i = --likeCount;
                    // At zero or below the count label is hidden and cleared.
                    if (i <= 0) {
                        post_zan_num.setVisibility(View.GONE);
                        post_zan_num.setText("");
                    } else {
                        post_zan_num.setVisibility(View.VISIBLE);
                        post_zan_num.setText(formatCount(String.valueOf(i)));
                    }
                }
                initReplyCountPosition();
                if (fromNewJs) {
                    // The new-style page gets its callback by name with unquoted arguments, while
                    // the old page gets client_ping_thread with uid and token quoted as strings;
                    // the two formats differ and each must match the script it targets.
                    // isPing still holds the state before this request: 0 means this was a like.
                    if (isPing == 0) {
                        likeIcon.setImageDrawable(TintUtils.tint(ContextCompat.getDrawable(getLikeIconContext(SystemPostActivity.this), R.mipmap.ic_forum_like_selected), ConfigHelper.getColorMainInt(getWebContext(SystemPostActivity.this))));
                    } else {
                        likeIcon.setImageResource(R.mipmap.ic_forum_like_unselected);
                    }
                    IWebView iWebView = webviewOf(SystemPostActivity.this);
                    StringBuilder s = new StringBuilder("");
                    s.append(callbackName);
                    s.append("(");
                    s.append(jsUrl);
                    s.append(",");
                    s.append(uid);
                    s.append(",");
                    s.append(token);
                    s.append(");");
                    JsCallbackSender.evaluate(iWebView, s.toString());
                } else {
                    final String jsCallback = "javascript:client_ping_thread(" + jsUrl + ",\"" + uid
                            + "\",\"" + token + "\")";
                    webviewOf(SystemPostActivity.this).loadUrl(jsCallback);
                }
                // isPing flips only after the count, icon and page callbacks have used the old
                // value.
                if (isPing == 0) {
                    isPing = 1;
                } else {
                    isPing = 0;
                }
                likeClicker.likeState = isPing;
                // 点赞和取消点赞埋点
                if (flag == 1) {
                    IRongMediaProvider provider = RongMediaHelper.getProvider();
                    provider.thumbsUpLogV2(ForumStatUtil.getUserTag(), postId, authorId2, 1, "4");
                } else {
                    IRongMediaProvider provider = RongMediaHelper.getProvider();
                    provider.thumbsUpLogV2(ForumStatUtil.getUserTag(), postId, authorId2, 2, "4");
                }
                // Task progress is shown only after a like, and only when the response carries
                // task info.
                if (flag == 1 && response.getData() != null && response.getData().task_info != null) {
                    postBottomRedPacket.updateTaskInfo(response.getData().task_info);
                    postBottomRedPacket.showTaskInfo(response.getData().task_info);
                }
            }
        });
    }

    /**
     * Undoes the custom-view full-screen state. The callback is fired once and then cleared so a
     * later back press or second call cannot fire it again. The saved fitsSystemWindows and
     * top padding are put back on the root so the layout looks as it did before full screen.
     */
    public final void exitFullScreen() {
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
            customViewCallback = null;
        }
        frameFullVideoContent.removeAllViews();
        frame_full_video.setVisibility(View.GONE);
        fullVideoView = null;
        rel_root.setFitsSystemWindows(fitsSystemWindows);
        rel_root.setPadding(0, rootPaddingTop, 0, 0);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        fl_all.setVisibility(View.VISIBLE);
    }

    //记录阅读历史
    public final void saveReadHistory(Params contentEntity) {
        MMKV mmkv = MMKV.defaultMMKV();
        boolean isNotSave = mmkv.getBoolean("not_save_read_history", false);
        if (isNotSave) {
            return;
        }
        ViewHistoryItemEntity viewHistoryItemEntity = new ViewHistoryItemEntity();
        viewHistoryItemEntity.setUid(UserSession.getInstance().getUid());
        viewHistoryItemEntity.setSide_id(contentEntity.getTid());
        viewHistoryItemEntity.setContent(contentEntity.getThreadTitle());
        viewHistoryItemEntity.setNum_replay(contentEntity.getReplies());
        viewHistoryItemEntity.setType(1);
        // -1 is stored as the like count for every entry written here.
        viewHistoryItemEntity.setNum_like(-1);
        ReadHistoryDb.getInstance().insert(viewHistoryItemEntity);
    }


    /**
     * Adds one-shot layout listeners that place each badge over the right edge of its icon. For
     * example, an icon right of 200 px and a badge 44 px wide give x = 200 − 44 / 2.2 = 180, and a
     * 40 px badge height gives translationY −10.
     */
    public final void initReplyCountPosition() {
        tv_reply_num.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                tv_reply_num.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                tv_reply_num.setX(imvComment.getRight() - tv_reply_num.getWidth() / 2.2f);
                tv_reply_num.setTranslationY(-tv_reply_num.getHeight() / 4);
            }
        });
        post_zan_num.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                post_zan_num.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                post_zan_num.setX(imvLike.getRight() - post_zan_num.getWidth() / 2.2f);
                DebugLog.print("post_zan_num_x===>" + post_zan_num.getX() + "post_zan_num_trans===>" + post_zan_num.getTranslationX() + "width===>" + post_zan_num.getWidth());
                post_zan_num.setTranslationY(-post_zan_num.getHeight() / 4);
            }
        });
        post_share_num.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                post_share_num.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                post_share_num.setX(pai_image_share.getRight() - post_share_num.getWidth() / 2.2f);
                post_share_num.setTranslationY(-post_share_num.getHeight() / 4);
            }
        });

    }


    /**
     * Takes (pageMax, currentPage) and shows "current/max", for example "2/7".
     */
    public final void updatePageText(int pageMax, int currentPage) {
        tvPage.setVisibility(View.VISIBLE);
        tvPage.setText(currentPage + "/" + pageMax);
        tvPage.setVisibility(View.VISIBLE);
    }

    public String extraText;

    public final void setRefreshEnabled(boolean enable) {
        //设置是否可以刷新
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(enable);
        }
    }

    /**
     * Builds replyConfig and shows the reply editor after asking the server whether this forum and
     * thread allow anonymous replies; the request is sent with forumId2 and postId.
     */
    public final void showReplyDialog(String replyId, String replyPrefix, String replyTitle, String replyHint, String replyConfigString, int filterType, Map<String, String> imgJson) {
        if (jsReplyView == null)
            jsReplyView = new JsReplyView();
        if (replyConfig == null) {
            replyConfig = new ReplyConfig();
        }
        ForumService forumService = ApiClient.getInstance().create(ForumService.class);
        HashMap map = new HashMap<>();
        map.put("fid", forumId2);//板块ID
        map.put("tid", postId); //帖子id
        forumService.getHasOpenAnonymous(map).enqueue(new ApiCallback<BaseEntity<CheckAnonymous>>() {
            @Override
            public void onFail(retrofit2.Call<BaseEntity<CheckAnonymous>> call, Throwable th, int type) {
                getReplyConfig(SystemPostActivity.this).hideUser = 0;
            }

            @Override
            public void onOtherRet(BaseEntity<CheckAnonymous> baseEntity, int type) {
                getReplyConfig(SystemPostActivity.this).hideUser = 0;
            }

            @Override
            public void onAfter() {
                // The editor is built and shown from onAfter, with hideUser as the result
                // callbacks left it.
                getReplyConfig(SystemPostActivity.this).page_title_pre = replyPrefix;
                replyConfig.page_title_after = replyTitle;
                if (android.text.TextUtils.isEmpty(BaseSettingUtils.getInstance().getReplyPlaceholder())) {
                    replyConfig.contentPlaceholder = getRootContext(SystemPostActivity.this).getResources().getString(R.string.video_comment_hint);
                } else {
                    replyConfig.contentPlaceholder = BaseSettingUtils.getInstance().getReplyPlaceholder();
                }
                replyConfig.login = 0;
                replyConfig.content = 1;
                replyConfig.style = 0;
                // No config string gives emoji, @ and attachment type 3. Otherwise each is
                // switched by the JSON: for example, {"emoji":true,"at":false} gives emoticon 1,
                // at 0 and attach 0.
                if (android.text.TextUtils.isEmpty(replyConfigString)) {
                    replyConfig.emoticon = 1;
                    replyConfig.at = 1;
                    replyConfig.attach = 3;
                } else {
                    JSONObject replyConfigJSONObject = JSON.parseObject(replyConfigString);
                    if (replyConfigJSONObject.getBooleanValue("emoji")) {
                        replyConfig.emoticon = 1;
                    } else {
                        replyConfig.emoticon = 0;
                    }
                    if (replyConfigJSONObject.getBooleanValue("at")) {
                        replyConfig.at = 1;
                    } else {
                        replyConfig.at = 0;
                    }
                    if (replyConfigJSONObject.getBooleanValue("section")) {
                        replyConfig.attach = 1;
                    } else {
                        replyConfig.attach = 0;
                    }
                    String placeHolder = replyConfigJSONObject.getString("textPlaceholder");
                    if (!TextUtils.isEmpty(placeHolder)) {
                        // A placeholder overrides both title parts; for example, a placeholder of
                        // "回复楼主" gives the prefix "回复给" and the title "楼主".
                        replyConfig.page_title_pre = "回复给";
                        replyConfig.page_title_after = placeHolder.replace("回复", "");
                    }
                }
                replyConfig.filter_type = 0;
                replyConfig.callBackName = "";
                // Fixed attachment options: up to 9 images at most 1280 px, quality 80, camera
                // shown.
                replyConfig.attach_options = "{\"picFormat\":0,\"picMaxSize\":1280,\"compressOption\":80,\"uploadNum\":9,\"uploadType\":0,\"showCamera\":true}";

                replyConfig.position = 1;
                // The editor is not shown once the fragment manager is destroyed, so a late
                // response after the screen is gone is dropped.
                if (!getSupportFragmentManager().isDestroyed()) {
                    jsReplyView.showReply(getSupportFragmentManager(), replyConfig, webviewOf(SystemPostActivity.this), true, filterType, forumId2, Integer.parseInt(postId), replyId, authorId + "", replyHint, authorId2, imgJson, true, paiPublishEntity);

                }
            }

            @Override
            public void onSuc(BaseEntity<CheckAnonymous> checkAnonymousBaseEntity) {
                // Anonymous allowed with a selectable button gives hideUser 2, allowed without it
                // gives 1, and not allowed gives 0.
                if (checkAnonymousBaseEntity.getData().anonymous == 1) {
                    if (checkAnonymousBaseEntity.getData().select_anonymous_btn == 1) {
                        getReplyConfig(SystemPostActivity.this).hideUser = 2;
                    } else {
                        getReplyConfig(SystemPostActivity.this).hideUser = 1;
                    }
                } else {
                    getReplyConfig(SystemPostActivity.this).hideUser = 0;
                }
                getReplyConfig(SystemPostActivity.this).setCheckAnonymous(checkAnonymousBaseEntity.getData());


            }
        });
    }

    public int pointValue = 0;


    @Override
    public void init(Bundle savedInstanceState) {
        // Start of the stay time reported by onDestroy and reportContentStats.
        this.startTime = System.currentTimeMillis();
        setContentView(R.layout.activity_systempost);
        // Views must be bound before the intent handling and initView below touch them.
        ButterKnife.bind(this);
        setSlideBack();
        imageLongClickDialog = new ImageLongClickDialog(mContext);
        // A VIEW intent carries the thread in its URI query; any other launch reads extras.
        if ("android.intent.action.VIEW".equals(getIntent().getAction())) {
            Uri data = getIntent().getData();
            if (data != null) {
                try {
                    // Opened as the task root or as the only activity, leaving this screen goes to
                    // the home screen instead of back.
                    if (isTaskRoot()) {
                        goToMainOnExit = true;
                    } else {
                        if (ActivityStack.isSingleActivity()) {
                            goToMainOnExit = true;
                        } else {
                            goToMainOnExit = false;
                        }
                    }
                    // A missing query parameter leaves the default: no thread, reply order "0".
                    String tid = data.getQueryParameter("tid");
                    String replyId = data.getQueryParameter("replyid");
                    postId = tid == null ? "" : tid;
                    orderType = replyId == null ? "0" : replyId;
                } catch (Exception e) {
                    postId = "";
                }
            }
        } else {
            try {
                // Extras give the thread id, reply anchor, start page, a point value and the
                // toComment flag; missing extras keep the defaults.
                postId = getIntent().getExtras().getString("tid", "") + "";
                orderType = getIntent().getExtras().getString("reply_id", "0") + "";
                currentPage = getIntent().getExtras().getInt("target_page", 1);
                pointValue = getIntent().getExtras().getInt("point", 0);
                commentMode = getIntent().getExtras().getBoolean("toComment", false);
                LogUtils.e("reply_id", orderType + "");
                LogUtils.e("reply_id", "reply_id==>" + orderType);
                goToMainOnExit = getIntent().getBooleanExtra("isGoToMain", false);

            } catch (Exception e) {

            }
        }
        webContainer = findViewById(R.id.web_layout);
        // Without a thread id nothing else is set up: no views, no web view, no bus registration
        // and no cacheKey.
        if (!StringUtils.isEmpty(postId)) {
            cacheKey = System.currentTimeMillis() + postId;
            initView();
            if (mLoadingView != null) {
                mLoadingView.showLoading(true);
            }
            // initWebview runs when base settings are delivered, whether or not they succeeded;
            // initWebview then loads through checkSettingsAndLoad.
            BaseSettingUtils.getInstance().addObserver(new BaseSettingObserver() {
                @Override
                public void onBaseSettingReceived(boolean isSuc) {
                    callInitWebview(SystemPostActivity.this);
                }
            });
            //开始统计
            StatsTracker.start(Integer.parseInt(postId));
        }
    }

    /**
     * Returns true when under a second has passed since the previous call, and always records this
     * call's time. The first call sees a large gap and returns false; calls at 5000 ms and 5800 ms
     * make the second true.
     */
    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        lastClickTime = time;
        if (timeD <= 1000L) {
            return true;
        } else {
            return false;
        }
    }


    @OnClick(R.id.rl_finish)
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_finish) {
            onBackPressed();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result for this request code opens the gift dialog aimed at the thread author.
        if (requestCode == 564) {
            if (resultCode == RESULT_OK) {
                GiftDialog giftDialog = new GiftDialog();
                GiftSourceEntity giftSourceEntity = new GiftSourceEntity();
                giftSourceEntity.setType(1);
                giftSourceEntity.setToUid(authorId);
                giftSourceEntity.setTargetId(authorId);
                giftDialog.showDialog(getSupportFragmentManager(), giftSourceEntity);
            }
        } else if (requestCode == 621) {
            if (data != null) {
                String poi_name = data.getExtras().getString("poi_name");
                String latitude = data.getExtras().getString("latitude", "");
                String lontitude = data.getExtras().getString("lontitude", "");
                String jsCallbackName = data.getExtras().getString("jsCallbackName", "");
                if (!TextUtils.isEmpty(jsCallbackName)) {
                    // A fixed name marks "no location chosen" and is answered with status 2 and an
                    // error.
                    if (poi_name.equals("显示位置")) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("error", "未选择位置");
                        JsCallbackSender.send(getIWebview(), 2, jsonObject.toString(), jsCallbackName);
                    } else {
                        JSONObject jo = new JSONObject();
                        jo.put("address", poi_name);
                        jo.put("latitude", latitude);
                        jo.put("lontitude", lontitude);
                        JsCallbackSender.send(getIWebview(), 1, jo.toString(), jsCallbackName);
                    }
                }
            }
        }

    }

    @Override
    public void onBackPressed() {
        // While a full-screen video is visible, back closes the video frame and stays on the page.
        // Only the frames are swapped here; the system callback fires but is not cleared.
        if (frame_full_video != null && frame_full_video.getVisibility() == View.VISIBLE) {
            if (customViewCallback != null) {
                customViewCallback.onCustomViewHidden();
            }
            fl_all.setVisibility(View.VISIBLE);
            frameFullVideoContent.removeAllViews();
            frame_full_video.setVisibility(View.GONE);
        } else {  //直接退出
            if (goToMainOnExit) {
                finishAndGoToMain();
            } else {//默认行为
                finish();
            }
        }
    }

    /**
     * Opens the share poster dialog with the thread title from authorId2 and the POST_SHARE URL
     * plus postId; it is refused until the thread has loaded.
     */
    public final void shareToPlatform() {
        if (forumId2 == 0) {
            Toast.makeText(mContext, "加载中，请稍后操作...", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            if (errorView == null) {
                errorView = new SharePosterDialog(mContext, 1);
            }
            shareEntity = new ShareEntity("" + postId, "" + authorId2, "" + shareUrl2, "" + shareContent,
                    "" + shareImage, 0, packageId, commentNum, shareKind, "" + directUrl, UrlConfig.getUrl(UrlConfig.POST_SHARE) + postId, extraParam, wxParams);
            errorView.showShare(shareEntity, paiPublishEntity);
        } catch (Exception e) {

        }
    }

    public final void onPosterBitmap(Bitmap bitmap) {

    }

    /**
     * Builds the poster builder once, with a 10 px offset, and reuses it for later calls. On
     * finish it hides the overlay, passes on the bitmap and scrolls the page back to the top.
     */
    public final void createPoster(final WebView webView) {
        if (posterBuilder == null) {
            PosterBuilder.Builder builder = new PosterBuilder.Builder(this);
            builder.webView = webView;
            builder.offsetEnabled = true;
            builder.offset = 10;
            builder.callback = new PosterCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onFinish(Bitmap bitmap, boolean success) {
                    pbPoster.setVisibility(View.GONE);
                    onPosterBitmap(bitmap);
                    LogUtils.e("cost_time_pic_merg", System.currentTimeMillis() + "");
                    webView.scrollTo(0, 0);
                }

                @Override
                public void onFail(int code, String msg) {
                    pbPoster.setVisibility(View.GONE);
                }
            };
            posterBuilder = new PosterBuilder(builder);
        }
        posterBuilder.start();
    }


    /**
     * Registers the screenshot listener once. Each screenshot then opens the crop-share dialog on
     * the top activity, unless the thread has not loaded.
     */
    public final void shareWithCrop() {
        screenShotListener = ScreenShotListenManager.getInstance(mContext);
        if (!screenShotListening && screenShotListener != null) {
            screenShotListener.setListener(new ScreenShotListenManager.ShareCallback() {
                @Override
                public void onShot(String imagePath) {
                    if (getReplyCount(SystemPostActivity.this) == 0) {
                        Toast.makeText(getCommentContext(SystemPostActivity.this), "请稍后操作，请稍后操作...", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    ShareEntity entity = new ShareEntity("" + postId, "" + getDisplayName(), "" + shareUrl2, "" + shareContent, "" + shareImage, 0, packageId, commentNum, shareKind, "" + directUrl, UrlConfig.getUrl(UrlConfig.POST_SHARE) + postId, extraParam, wxParams);
                    new CropScreenShareDialog().showDialog((BaseActivity) ActivityStack.getTopActivity(), imagePath, entity);
                }
            });
            screenShotListener.startListen();
            screenShotListening = true;
        }
    }

    /**
     * Shows the poster view for the given URL, with collectCount == 1 passed as its flag.
     */
    public void loadShareWeb(String url) {
        NewSharePosterView newSharePosterView = new NewSharePosterView();
        newSharePosterView.setupWebPages(url, shareEntity, collectCount == 1);
        newSharePosterView.showPoster(SystemPostActivity.this);
    }

    /**
     * Sends the content-detail stats: watch length in milliseconds and hold time in whole seconds.
     * For example, 12,500 ms gives 12.
     */
    public final void reportContentStats() {
        UmengContentDetailEntity contentDetailEntity = new UmengContentDetailEntity();
        contentDetailEntity.setUM_Key_Content_id(postId);
        UserSession userSession = UserSession.getInstance();
        if (userSession.isLogin()) {
            contentDetailEntity.setUM_Key_User_ID(userSession.getUid());
            contentDetailEntity.setUM_Key_User_Level("0");
        }
        contentDetailEntity.setUM_Key_Content_Type("帖子");
        contentDetailEntity.setUM_Key_Content_forum(forumId2 + "");
        contentDetailEntity.setUM_Key_Content_Video_Watch_Length(System.currentTimeMillis() - startTime);
        // Division by 1000 truncates, so stays under a second report 0.
        contentDetailEntity.setUM_Key_Hold_Duration((System.currentTimeMillis() - startTime) / 1000); //停留时长
        UmengUtils.reportContentDetail(mContext, contentDetailEntity);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public boolean isCollapsed = false;
    public String replyContent;
    public boolean needReloadOnResume = false;

    /**
     * Shares to the platform the page asked for, using the current share fields and a page
     * snapshot. Platforms 1 to 5 go through ShareHelper, 6 opens the system share sheet, and any
     * other value sends an error to functionName when it is set.
     */
    public void onEvent(QfH5_OpenShareEvent qfH5_openShareEvent) {
        if (!qfH5_openShareEvent.getTag().equals(cacheKey)) {
            return;
        }

        LogUtils.e("PostActivity", "QfH5_OpenShareEvent===>platform: " + qfH5_openShareEvent.getPlatform());
        ShareHelper shareHelper = new ShareHelper(mContext, getSupportFragmentManager(), postId + "", "" + getDisplayName(), shareUrl2 + "", shareContent + "", shareImage + "", 0, shareKind, wxParams, extraParam);
        shareHelper.drawingCache = getIWebview().getIView().getDrawingCache();
        switch (qfH5_openShareEvent.getPlatform()) {
            case 1:
                shareHelper.shareToWechat();
                break;
            case 2:
                shareHelper.shareToMoments();
                break;
            case 3:
                shareHelper.shareToQQ();
                break;
            case 4:
                shareHelper.shareToQZone();
                break;
            case 5:
                shareHelper.shareToWeibo();
                break;
            case 6:
                shareEntity = new ShareEntity(postId + "", "" + getDisplayName(), shareUrl2 + "", shareContent + "",
                        shareImage + "", 0, shareKind, directUrl);
                ShareUtils.openSystemShare(mContext, shareEntity);
                break;
            default:
                if (!StringUtils.isEmpty(functionName)) {
                    JSON json = JsonResultHelper.create("error", "分享平台错误，platforum:0不存在");
                    JsCallbackSender.sendCallback(getIWebview(), 0, json.toString(), functionName);
                }
                break;
        }
    }

    public void onEvent(SaveImageEvent qfH5_saveImage) {
        if (qfH5_saveImage != null && cacheKey.equals(qfH5_saveImage.tag)) {
            SaveImageUtils.saveImage(qfH5_saveImage.url, new SaveImageUtils.SaveImageListenerCallBack() {
                @Override
                public void onError(String s) {
                    Toast.makeText(getUpdateContext(SystemPostActivity.this), s, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(String s) {
                    Toast.makeText(SystemPostActivity.getReplyContext2(SystemPostActivity.this), "图片保存成功", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * A login reloads the page when the web view exists, and marks AccountCleaner for a refresh on
     * the next resume.
     */
    public void onEvent(LoginEvent event) {
        LogUtils.e("onEvent", "收到LoginEvent");
        if (webContainer != null) {
            resetPagingDefaults();
            saveScrollState();
            checkSettingsAndLoad();
        }
        needReloadOnResume = true;
    }

    // 拨号、应用内协议、其他协议和网页链接分别处理
    private boolean afterShouldOverrideUrlLoading(String url) {
        LogUtils.e("bbbbb", "" + url);
        if (url.startsWith("tel:")) {
            try {
                Uri uri = Uri.parse(url);
                startActivity(new Intent(Intent.ACTION_DIAL, uri));
            } catch (Exception ignored) {
            }
        } else if (url.startsWith(getString(R.string.app_name_pinyin))) {
            WebLinkUtils.openUrl(mContext, url, false);
        } else if (!url.startsWith("http") && !url.startsWith("https")) {
            try {
                if (!TextUtils.isEmpty(url)) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    }
                }
            } catch (Exception e) {

            }
        } else {
            Intent intent = new Intent(mContext, SystemWebviewActivity.class);
            intent.putExtra("url", url);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
        return true;
    }

    /*********
     * 事件订阅
     **********/
    @Deprecated
    public void onEvent(LegacyEvent word) {
    }

    /**
     * Clears adShowing and forwards the ad result to the page under adTag, the callback name
     * stored by InspireVideoEvent.
     */
    public void onEvent(AdEvent word) {
        if (word == null
                || !cacheKey.equals(word.tag)) {
            return;
        }
        adShowing = false;
        CloudAdUtils.INSTANCE.sendAdCallback(getIWebview(), word.type, word.data, adTag);
    }

    /**
     * Only a failed login is answered here, with status 0 and an error, and only when the page
     * gave a callback name.
     */
    public void onEvent(WebviewLoginEvent word) {
        if (!word.getTag().equals(cacheKey)) {
            return;
        }
        LogUtils.e("onEvent", "收到WebviewLoginEvent");
        if (webContainer != null) {
            if (!UserSession.getInstance().isLogin()) {
                // 未登录
                if (!TextUtils.isEmpty(word.getFunctionName())) {
                    JSON json = JsonResultHelper.create("error", "登录失败");
                    String url = "javascript:" + word.getFunctionName() + "(0," + json.toString() + ");";
                    getIWebview().loadUrl(url);
                }
            }
        }
    }

    public void onEvent(QfH5_JumpBindMobileEvent sendEvent) {
        if (!cacheKey.equals(sendEvent.getTag())) {
            return;
        }

        JSONObject object1 = new JSONObject();
        // A successful bind sends the user's id, name, avatar, device id and phone to the page,
        // then reloads.
        if (sendEvent.isBindSuccess()) {
            LogUtils.e("QfH5_JumpBindMobileEvent", "bind success");
            String uid = UserIdText.build(new StringBuilder(), "");
            String etUserName = UserSession.getInstance().getUserName() + "";
            String face = UserSession.getInstance().getFaceUrl() + "";
            String deviceId = WebLinkUtils.getDeviceId() + "";
            String phone = UserSession.getInstance().getPhone() + "";

            object1.put("uid", uid);
            object1.put("etUserName", etUserName);
            object1.put("face", face);
            object1.put("deviceid", deviceId);
            object1.put("phone", phone);
            JsCallbackSender.sendCallback(getIWebview(), 1, object1.toString(), sendEvent.getFunctionName());

            // 重新请求一遍settings
            checkSettingsAndLoad();

        } else {
            object1.put("error", "绑定手机失败");
            JsCallbackSender.sendCallback(getIWebview(), 0, object1.toString(), sendEvent.getFunctionName());
            LogUtils.e("QfH5_JumpBindMobileEvent", "bind fail");
        }
    }

    public void onEvent(CaptureEvent onCaptureEvent) {
        LogUtils.e("onCaptureEvent", "收到了onCaptureEvent" + onCaptureEvent.getContent());
        if (!cacheKey.equals(onCaptureEvent.getTag())) {
            return;
        }
        // Content equal to a fixed marker string counts as a cancelled scan and is answered with
        // status 2.
        if (!onCaptureEvent.getContent().equals("quadalio##1024")) {
            JSONObject o = new JSONObject();
            o.put("content", onCaptureEvent.getContent());
            JsCallbackSender.sendCallback(getIWebview(), 1, o.toString(), onCaptureEvent.getFunctionName());
        } else {
            JSON json = JsonResultHelper.create("error", "取消了扫一扫");
            JsCallbackSender.sendCallback(getIWebview(), 2, json.toString(), onCaptureEvent.getFunctionName());
        }
    }

    public void onEvent(QfH5_AddressEvent event) {
        if (!cacheKey.equals(event.getTag())) {
            return;
        }
        // Sends the chosen address id back to the page with status 1.
        JSONObject object = new JSONObject();
        object.put("id", event.getId());
        JsCallbackSender.sendCallback(getIWebview(), 1, object.toString(), event.getFunctionName());
    }


    public void onEvent(QfH5_SetTitleEvent event) {
        if (!event.getTag().equals(cacheKey)) {
            return;
        }
    }

    /**
     * Same checks as onReplyClick without the double-tap guard; allowShare is cleared before the
     * load check here.
     */
    public void onEvent(ReplyThreadEvent event) {
        if (!event.getTag().equals(cacheKey)) {
            return;
        }
        if (UserSession.getInstance().isLogin()) {
            allowShare = false;
            if (forumId2 == 0) {
                Toast.makeText(mContext, "加载中，请稍后操作...", Toast.LENGTH_SHORT).show();
                return;
            }
            // 绑定手机
            if (!BindPhoneUtils.checkBindPhone(mContext, 3)) {
                return;
            }
            if (FaceAuthLimitUtil.INSTANCE.isLimited(1)) {
                return;
            }
            showReplyDialog("0", "回复 ", getFloorLabel(), authorId + "", null, 1, null);
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }


    public void onEvent(LikeEvent event) {
        if (!event.getTag().equals(cacheKey)) {
            return;
        }
        // A like from the page is answered through the page's own callback (see requestLikeToggle).
        fromNewJs = true;
        // The callback name comes from the page; a null name becomes "null".
        requestLikeToggle(event.getJsCallbackName() + "");
    }

    public void onEvent(RewardEvent myEvent) {
        if (!cacheKey.equals(myEvent.getTag())) {
            return;
        }
        // 打赏跳转
        openRewardJump();
    }

    /**
     * Toggles following the thread author: a follow status of 1 sends 0 (unfollow) and anything
     * else sends 1.
     */
    public void onEvent(FollowEvent followEvent) {
        if (!followEvent.getTag().equals(cacheKey)) {
            return;
        }
        final int followValue = followEvent.getFollowStatus() == 1 ? 0 : 1;
        // followValue is computed before this guard, but nothing is sent while an earlier follow
        // is in flight.
        if (followInProgress) return;
        try {
            followInProgress = true;
            if (followValue == 1) {
                showProgressDialog("正在关注用户...");
            } else if (followValue == 0) {
                showProgressDialog("正在取消关注用户...");
            }
            // show is called again on the dialog that showProgressDialog has just shown.
            progressDialog.show();
        } catch (Exception e) {

        }
        ApiClient.getInstance().create(UserService.class)
                .followUser(authorId + "", followValue)
                .enqueue(new ApiCallback<BaseEntity<String>>() {
                    @Override
                    public void onFail(Call<BaseEntity<String>> call, Throwable t, int errorType) {
                    }

                    @Override
                    public void onSuc(BaseEntity<String> result) {
                        // Only ret 0 calls the page back with the new follow value and shows a
                        // toast.
                        if (result.getRet() == 0) {
                            // js回调刷新
                            JsCallbackSender.evaluate(webviewOf(SystemPostActivity.this), followEvent.getCallbackName() + "(" + followValue + ");");
                            // 提示用户
                            if (followValue == 1) {
                                Toast.makeText(SystemPostActivity.this, "关注用户成功", Toast.LENGTH_SHORT).show();
                                ActionReporter.INSTANCE.report(getPostContext(SystemPostActivity.this), 2);
                            } else {
                                Toast.makeText(SystemPostActivity.this, "取消关注用户成功", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onOtherRet(BaseEntity<String> result, int serviceCode) {
                    }

                    @Override
                    public void onAfter() {
                        try {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The in-progress flag is cleared before the finishing check,
                                    // so it is reset even if the screen is closing.
                                    setFollowLoading(SystemPostActivity.this, false);
                                    if (SystemPostActivity.this.isFinishing()) {
                                        return;
                                    }
                                    if (progressDialog != null) {
                                        progressDialog.dismiss();
                                    }
                                }
                            });
                        } catch (Exception e) {

                        }
                    }
                });
    }

    public void onEvent(QuickReplyEvent event) {
        if (!event.getTag().equals(cacheKey)) {
            return;
        }
        if (!UserSession.getInstance().isLogin()) {
            Intent intent = new Intent(mContext, LoginActivity.class);
            mContext.startActivity(intent);
        } else {
            // The thread, target and pid are parsed with Integer.valueOf, so each must be numeric.
            ReplyUtils.openQuickReply(mContext, Integer.valueOf(postId), Integer.valueOf(event.getTargetId()), Integer.valueOf(event.getPid()));
        }
    }

    public void onEvent(ReplyFloorEvent replyEvent) {
        if (!replyEvent.getTag().equals(cacheKey)) {
            return;
        }
        if (forumId2 == 0) {
            Toast.makeText(mContext, "加载中，请稍后操作...", Toast.LENGTH_SHORT).show();
            return;
        }
        // 绑定手机
        if (!BindPhoneUtils.checkBindPhone(mContext, 3)) {
            return;
        }
        if (FaceAuthLimitUtil.INSTANCE.isLimited(1)) {
            return;
        }
        String toValue = replyEvent.getUserName();
        // A user label containing the floor-owner marker appends it in brackets to the name in the
        // editor title.
        if (!TextUtils.isEmpty(replyEvent.getUserLabel()) && replyEvent.getUserLabel().contains("楼主")) {
            toValue = replyEvent.getUserName() + "(楼主)";
        }
        // Floor replies go to the floor's pid with the floor user's id as the hint; queryParam
        // keeps that pid for the success event.
        showReplyDialog(replyEvent.getPid(), "回复", toValue, replyEvent.getUserId(), null, 1, null);
        allowShare = true;
        queryParam = replyEvent.getPid();
    }


    public void onEvent(RewardListEvent rewardlistEvent) {
        if (!rewardlistEvent.getTag().equals(cacheKey)) {
            return;
        }
        LogUtils.debug("alice", "postActivity rewardlist");
        rewardlistEvent.getPid();
        rewardlistEvent.getDisplayName();
        String typeHeader = rewardlistEvent.getTypeHeader();

        Intent rankList = new Intent(this, RankListActivity.class);
        // An empty thread id sends 0 to the ranking screen.
        rankList.putExtra("tid", StringUtils.isEmpty(postId) ? 0 : Integer.valueOf(postId));
        rankList.putExtra("type", 1);
        rankList.putExtra("type_header", typeHeader);
        startActivity(rankList);
    }

    public void onEvent(QfH5_RefreshEvent event) {
        if (!cacheKey.equals(event.getTag())) {
            return;
        }
        // Resets paging and reloads page 1 for this screen only.
        resetPagingDefaults();
        // 重新请求一遍settings
        checkSettingsAndLoad();
    }

    /**
     * Has no tag check, so every open thread screen resets and reloads on a login state change.
     */
    public void onEvent(LoginStateEvent loginEvent) {
        resetPagingDefaults();
        // 重新请求一遍settings
        checkSettingsAndLoad();
    }

    /**
     * Inserts a just-posted reply into the page without reloading, then updates the badge and page
     * count. This event is matched by postId, not cacheKey.
     */
    public void onEvent(ForumReplySuccessEvent replyEvent) {
        try {
            if (!replyEvent.getTag().equals(postId)) {
                return;
            }
            ActionReporter.INSTANCE.report(mContext, 4);
            // Floor replies send the stored pid and thread replies "0".
            String str = allowShare ? queryParam : "0";
            replyContent = replyEvent.getReplyContent() + "";
            // Escapes the text for the single-quoted JS argument below. For example, it's becomes
            // it\'s, a backslash is doubled, CR is dropped and LF becomes the two characters \n.
            replyContent = replyContent.replace("\\", "\\\\").replace("'", "\\'").replace("\r", "").replace("\n", "\\n");
            // Emoticon tags look like [s:12]; each known tag becomes an inline 24×24 base64 PNG.
            Pattern pattern = Pattern.compile("\\[s:[0-9]+\\]");
            final Matcher matcher = pattern.matcher(replyContent);

            // The matcher walks the text as it was before the replacements. Each replace swaps
            // every copy of a tag, so a repeated tag is found again but changes nothing more.
            while (matcher.find()) {
                String smilie = matcher.group();
                List<ExpressionClassification> expressionClassificationList = ExpressionDataManager.getInstance().getClassifications();
                for (ExpressionClassification expressionClassification : expressionClassificationList) {
                    List<EveryExpression> expressionDetailList = expressionClassification.allExpression;
                    for (EveryExpression expressionDetail : expressionDetailList) {
                        if (expressionDetail.getName().equals(smilie)) {
                            String expressionUrl = expressionDetail.getLocalSmilePath();
                            Bitmap bitmap;
                            if (expressionUrl.startsWith(ExpressionDataManager.LOCAL_SMILE_DIR)) {
                                bitmap = BitmapFactory.decodeFile(expressionUrl);
                            } else {
                                bitmap = AssetBitmapLoader.load(mContext, expressionUrl);
                            }
                            String base64 = BitmapEncoder.toBase64(bitmap);
                            String url = "<img src=\"data:image/png;base64," + base64 + "\" width=\"24\" height=\"24\" />";
                            replyContent = replyContent.replace(smilie, url).replace("\n", "").replace("\r", "");
                        }
                    }
                }
            }
            // Every argument except the reply text is JSON-quoted by toJsString.
            String u = "javascript:client_comment_user(" + toJsString(str) + "," + toJsString(UserSession.getInstance().getFaceUrl()) + "," + toJsString(UserSession.getInstance().getUserName()) + ",'" + replyContent + "'," + toJsString(replyEvent.getReply_username()) + "," + toJsString(replyEvent.getReply_avatar()) + "," + toJsString(replyEvent.getPid()) + ")";
            LogUtils.e("ForumReplySuccessEvent", "url: " + u);

            if (X5Checker.isX5(getIWebview())) {
                getIWebview().getX5WebView().evaluateJavascript(u, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        AppLogger.log("s==>", s, "onReceiveValue");
                    }
                });
            } else {
                getIWebview().getWebView().evaluateJavascript(u, new android.webkit.ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        AppLogger.log("s==>", s, "onReceiveValue");
                    }
                });
            }

            localReplyCount = localReplyCount + 1;
            tv_reply_num.setText(formatCount(String.valueOf(localReplyCount)));
            tv_reply_num.setVisibility(View.VISIBLE);
            initReplyCountPosition();

            // 回复数加一后重新计算总页数
            int newTotalPages = Integer.parseInt(pageUrl) + 1;
            pageUrl = newTotalPages + "";
            // For example, 20 replies become 21, which gives 3 pages.
            totalPages = computeTotalPages(newTotalPages);
            updatePageText(totalPages, currentPage);

            // Task progress for the reply appears a second later, when the event carries task
            // info.
            UiExecutor.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (replyEvent.getTask_reply_info() != null) {
                        postBottomRedPacket.updateTaskInfo(replyEvent.getTask_reply_info());
                        postBottomRedPacket.showTaskTip(replyEvent.getTask_reply_info());
                    }
                }
            }, 1000);
        } catch (Exception e) {

        }
    }

    /**
     * Turns any value into a quoted JS string literal through its text form; for example, null
     * becomes "null" in quotes and 5 becomes "5".
     */
    private static String toJsString(Object value) {
        return JSON.toJSONString(String.valueOf(value));
    }

    public void onEvent(PageChangeEvent event) {
        try {
            if (!event.getTag().equals(cacheKey)) {
                return;
            }
            // A page beyond totalPages is ignored, but the label is still redrawn with the current
            // values.
            if (event.getPage() <= totalPages) {
                currentPage = event.getPage();
            }
            if (tvPage != null) {
                tvPage.setText(currentPage + "/" + totalPages);
            }
        } catch (Exception e) {

        }
    }

    /*********
     * 系统方法
     **********/
    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume follows init, so the task info is refreshed only on later resumes.
        if(firstResume){
            firstResume = false;
        }else{
            //刷新红包任务信息
            postBottomRedPacket.getReplyPackageTaskInfo();
        }
        // Set by LoginEvent; AccountCleaner is refreshed and enabled once, then the flag is
        // cleared.
        if (needReloadOnResume) {
            AccountCleaner.getInstance().refresh();
            AccountCleaner.getInstance().setEnabled(true);
            needReloadOnResume = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void setAppTheme() {
        // Translucent format, no title bar and hardware acceleration are applied to the window.
        this.getWindow().setFormat(PixelFormat.TRANSLUCENT);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

    }

    @Override
    public void onDestroy() {
        try {
            // Stay time in whole seconds; for example, 95,400 ms gives 95.
            int cost = (int) ((System.currentTimeMillis() - startTime) / 1000);
            // 上报页面停留时间
            CollectApi.getInstance().newsInfoVisitV2(UserSession.getInstance().getUid() + "", postId, authorId2, "",
                    "1", WebLinkUtils.getClientVersion() + "", cost, "4", (System.currentTimeMillis() / 1000) + "", "", "");

            // All teardown steps share one try, so an exception at any step skips the rest;
            // super.onDestroy runs either way.
            saveScrollState();
            MyApplication.getBus().unregister(this);
            ((ViewGroup) this.getWindow().getDecorView()).removeAllViews();

            // The web view is destroyed before its container is emptied and removed; webContainer
            // is then set to null, which later handlers check.
            if (rel_root != null && webContainer != null) {
                if (webView != null) {
                    webView.destroy();
                }
                // 销毁webview，防止内存泄漏
                getIWebview().destroy();
                // 删除webview
                webController = null;
                webContainer.setVisibility(View.GONE);
                webContainer.removeAllViews();
                rel_root.removeView(webContainer);
                webContainer = null;
            }
            // Removes queued runnables, including the 5-second tip hides.
            handler.removeCallbacksAndMessages(null);
            reportContentStats();
            AccountCleaner.getInstance().stop();
            AccountCleaner.getInstance().clear();
            PageResourceManager.getInstance().release();
        } catch (Exception e) {

        }
        super.onDestroy();
    }

    /**
     * Builds the share entities from the current fields and shows the share dialog, using the
     * reduced form when disableShareBar is set; it is refused until the thread has loaded.
     */
    public void showShareDialog() {
        if (forumId2 == 0) {
            Toast.makeText(mContext, "加载中，请稍后操作...", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            if (shareDialog == null) {
                setupShareDialog();
            }
            shareEntity = new ShareEntity("" + postId, "" + getDisplayName(), "" + shareUrl2, "" + shareContent,
                    "" + shareImage, 0, packageId, commentNum, shareKind, "" + directUrl, UrlConfig.getUrl(UrlConfig.SHARE_POST) + postId, extraParam, wxParams);
            // The local variable shadows the field, so this.shareEntity below refers to the field.
            LocalShareEntity shareEntity = new LocalShareEntity("" + postId, "" + shareUrl2, 0, forumId2, packageId, commentNum, "" + allowEditUrl, collectState, authorId, bottomRedPacketCount == 1, bottomRedPacketStatus == 0, null);
            shareEntity.settTitle(getDisplayName());
            if (disableShareBar) {
                shareDialog.showShareWithOptions(true, true, this.shareEntity, shareEntity, getIWebview().getIView().getDrawingCache());
            } else {
                shareDialog.showShare(this.shareEntity, shareEntity, getIWebview().getIView().getDrawingCache());
            }
        } catch (Exception e) {

        }
    }


    /**
     * Stops the screenshot listener started by shareWithCrop.
     */
    public void stopScreenShotListen() {
        if (screenShotListening && screenShotListener != null) {
            screenShotListener.stopListen();
            screenShotListening = false;
        }
    }

    public String functionName;
    public int page = 1;
    public boolean hasShow = false;

    /**
     * 收到UploadForumFailedEvent 回调
     *
     * @param event
     */
    public void onEvent(UploadForumFailedEvent event) {
        if (TextUtils.isEmpty(postCallbackName)) {
            return;
        }
        JSON jsonObj = JsonResultHelper.create("error", "帖子发布失败");
        JsCallbackSender.send(getIWebview(), 2, jsonObj.toString(), postCallbackName);

        LogUtils.e("UploadForumFailedlEvent", "帖子发布失败");
    }

    /**
     * 收到UploadPublishForumSuccessEvent 回调
     *
     * @param event
     */
    public void onEvent(UploadPublishForumSuccessEvent event) {
        if (TextUtils.isEmpty(postCallbackName)) {
            return;
        }
        String tid = event.getTid() + "";
        String fid = event.getFid() + "";
        String title = event.getTitle() + "";
        String uid = UrlBuilder.build(new StringBuilder(), "");
        JSONObject data = new JSONObject();
        data.put("tid", tid);
        data.put("fid", fid);
        data.put("title", title);
        data.put("uid", uid);
        JsCallbackSender.send(getIWebview(), 1, data.toString(), postCallbackName);
        LogUtils.e("UploadPublishForumSuccessEvent", "webview帖子发布成功");
    }

    /**
     * 收到QfH5_jumpNewWebviewEvent 回调
     *
     * @param event
     */
    public void onEvent(QfH5_jumpNewWebviewEvent event) {
        LogUtils.e("QfH5_jumpNewWebviewEvent", "收到QfH5_jumpNewWebviewEvent 回调");
        // A null name becomes "null" here and passes this check; only an empty name returns.
        if (TextUtils.isEmpty(event.getFunctionName() + "")) {
            return;
        }
        if (!this.cacheKey.equals(event.getFromTag())) {
            return;
        }
        JsCallbackSender.send(getIWebview(), 1, "", event.getFunctionName());
    }

    /**
     * 收到QfPostThreadEvent 回调
     *
     * @param event
     */
    public void onEvent(PostThreadEvent event) {
        if (!this.cacheKey.equals(event.getTag())) {
            return;
        }
        postCallbackName = event.getFunctionName();
    }

    /**
     * 收到赠送礼物结果
     */
    public void onEvent(GiftResultEvent event) {
        if (!this.cacheKey.equals(event.getTag())) {
            return;
        }
        JSONObject data = new JSONObject();
        // Success sends the order id, gift name and count; failure sends an empty object with
        // status 0.
        if (event.getIsSuccess() == 1) {
            data.put("order_id", event.getOrderId());
            data.put("name", event.getDisplayEntity().getGiftName());
            data.put("num", event.getDisplayEntity().getGiftCount());
            JsCallbackSender.send(getIWebview(), 1, data.toString(), event.getJsCallbackName());
            LogUtils.d("赠送礼物成功");
        } else {
            JsCallbackSender.send(getIWebview(), 0, data.toString(), event.getJsCallbackName());
            LogUtils.d("赠送礼物失败");
        }
    }


    /**
     * 获取分享信息
     *
     * @param event
     */
    public void onEvent(QfH5_SetShareInfoEvent event) {
        // Stores the page's share details for later shares; the callback name kept here also
        // receives share results and errors.
        if (!event.getTag().equals(cacheKey))
            return;
        this.shareTitle = event.getTitle() + "";
        this.shareUrl2 = event.getUrl() + "";
        this.shareImage = event.getImage() + "";
        this.shareContent = event.getDescription() + "";
        this.shareKind = event.getShareType();
        this.directUrl = event.getShareAppLink();
        this.fromNewJs = event.isFromNewJS();
        this.functionName = event.getFunctionName();

        LogUtils.e("PostActivity", "QfH5_SetShareInfoEvent===>threadTitle: " + this.shareTitle + "; shareLink : " + this.shareUrl2 + ": sahreimg: " + this.shareImage + "; sharecontent: " + this.shareContent + "; fromNewJs: " + fromNewJs + "; shareFunctionName: " + functionName);
    }

    /**
     * 分享成功
     *
     * @param event
     */
    public void onEvent(QfH5_ShareSuccessEvent event) {
        if (StringUtils.isEmpty(functionName)) {
            return;
        }
        if (webContainer != null) {
            // The answer is sent 500 ms later, and only when hasWebContainer passes; if
            // webContainer is null nothing is posted at all.
            webContainer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        LogUtils.e("webviewActivity", "QfH5_ShareSuccessEvent===>type: " + event.getPlatType());
                        JSONObject data = new JSONObject();
                        data.put("type", event.getPlatType());
                        if (hasWebContainer(SystemPostActivity.this)) {
                            JsCallbackSender.send(getWebview(SystemPostActivity.this), 1, data.toString(), functionName);
                        }
                    } catch (Exception e) {

                    }

                }
            }, 500);
        }
    }

    /**
     * 分享失败
     *
     * @param event
     */
    public void onEvent(QfH5_ShareFailedEvent event) {
        if (StringUtils.isEmpty(functionName)) {
            return;
        }
        if (webContainer != null) {
            webContainer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtils.e("webviewActivity", "QfH5_ShareFailedEvent===>failedReason: " + event.getFailedReason());
                    JSONObject data = new JSONObject();
                    data.put("error", event.getFailedReason() + "");
                    if (hasWebContainer(SystemPostActivity.this)) {
                        JsCallbackSender.send(getWebview(SystemPostActivity.this), 0, data.toString(), functionName);
                    }
                }
            }, 500);
        }
    }

    /**
     * 显示隐藏h5的分享和收藏
     *
     * @param event
     */
    public void onEvent(QfH5_HideMenuEvent event) {
        if (!event.getTag().equals(cacheKey)) {
            return;
        }
        // Only type 2 changes the menu: 1 hides share and favourite, and any other value shows
        // them.
        if (event.getType() == 2) {
            if (event.getHideMenu() == 1) {
                icon_share.setVisibility(View.GONE);
                rlCollect.setVisibility(View.GONE);
            } else {
                icon_share.setVisibility(View.VISIBLE);
                rlCollect.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 隐藏分享的第三方平台
     *
     * @param event
     */
    public void onEvent(QfH5_SetSharableEvent event) {
        if (!event.getTag().equals(cacheKey))
            return;

        LogUtils.e("webviewActivity", "QfH5_SetSharableEvent===>hide:" + event.getHide());
        if (event.getHide() == 1) {
            LogUtils.e("webviewActivity", "QfH5_SetSharableEvent===>hide");
            if (shareDialog != null)
                shareDialog.setHideSharePlat(true);
        } else {
            LogUtils.e("webviewActivity", "QfH5_SetSharableEvent===>show");
            if (shareDialog != null)
                shareDialog.setHideSharePlat(false);
        }
    }

    /**
     * 隐藏在浏览器打开
     *
     * @param event
     */
    public void onEvent(QfH5_SetOutOpenEvent event) {
        if (!event.getTag().equals(cacheKey))
            return;

        LogUtils.e("webviewActivity", "QfH5_SetOutOpenEvent===>hide:" + event.getHideOut());
        if (event.getHideOut() == 1) {
            LogUtils.e("webviewActivity", "QfH5_SetOutOpenEvent===>hide");
            if (shareDialog != null)
                shareDialog.setHideOpenInBrowser(true);
        } else {
            LogUtils.e("webviewActivity", "QfH5_SetOutOpenEvent===>show");
            if (shareDialog != null)
                shareDialog.setHideOpenInBrowser(false);
        }
    }

    /**
     * 结束界面
     *
     * @param event
     */
    public void onEvent(FinishPageEvent event) {
        if (!event.getTag().equals(cacheKey)) {
            return;
        }
        // Type 1 opens the main screen in a new task before this screen finishes.
        if (event.getType() == 1) {
            Intent intent = new Intent(this, MainTabActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        finish();
    }

    /**
     * 收到红包
     *
     * @param event
     */
    public void onEvent(RedPacketResultEvent event) {
        if (!event.getTag().equals(cacheKey)) {
            return;
        }
        // Only status 1 is handled. Result 1 with reward type 4 answers the page with the gold,
        // type 3 stores the order for PayResultEvent, and result 2 sends an error.
        if (event.getStatus() != 1) {
            return;
        }
        if (event.getResultCode() == 1) { // 领取成功
            if (event.getRewardType() == 4) {
                try {
                    String desc = "";
                    if (!StringUtils.isEmpty(event.getDetail().getContent())) {
                        desc = event.getDetail().getContent();
                    }
                    JSONObject data = new JSONObject();
                    data.put("order_id", 0);
                    data.put("cash", 0);
                    data.put("gold", event.getGold());
                    data.put("desc", desc);
                    JsCallbackSender.send(getIWebview(), 1, data.toString(), event.getFunctionName());
                } catch (Exception e) {

                }
            } else if (event.getRewardType() == 3) {
                orderId = event.getOrderId();
                rewardGold = event.getGold();
                avatarUrl = event.getAvatarUrl();
            }
        } else if (event.getResultCode() == 2) {
            JSONObject data = new JSONObject();
            data.put("error", event.getErrorMessage() + "");
            JsCallbackSender.send(getIWebview(), 2, data.toString(), event.getFunctionName());
        }
    }

    /**
     * 收到打开红包回调
     *
     * @param event
     */
    public void onEvent(JsOpenRedPacketEvent event) {
        try {
            JSONArray arrayData = new JSONArray();
            JSONObject object = null;
            // Wraps the event's object, or an empty one, with its open and err values in a
            // one-element array; open is also the callback status.
            if (event.object != null) {
                object = (JSONObject) JSON.toJSON(event.object);
            } else {
                object = new JSONObject();
            }
            object.put("open", event.open);
            object.put("err", event.err);
            arrayData.add(object);

            JsCallbackSender.send(getIWebview(), event.open, arrayData.toString(), event.getFunctionName());
        } catch (Exception e) {

        }
    }

    /**
     * 开启任务刷新
     */
    public void onEvent(TaskProgressEvent event) {
        // Ties the progress ring to this thread; there is no tag check.
        AccountCleaner.getInstance().attach(circle_task_progress, postId);
    }

    /**
     * 收到支付结果回调
     *
     * @param event
     */
    public void onEvent(PayResultEvent event) {
        if (!cacheKey.equals(event.getTag())) {
            return;
        }
        // 如果打开是由赏打开，则回调
        if (event.getResultCode() == 9000 && orderId == event.getOrderId()) {
            String funcationName = ScriptBuilder.build(new StringBuilder("javascript:client_reward_success(")
                    .append(UserSession.getInstance().getUserId()).append(",")
                    .append(JSON.toJSONString(String.valueOf(UserSession.getInstance().getSessionId()))).append(",")
                    .append(JSON.toJSONString(String.valueOf(UserSession.getInstance().getNickname()))).append(",2,")
                    .append(rewardGold).append(",\""), avatarUrl, "\")");
            if (webContainer != null) {
                getIWebview().evaluateJavascript(funcationName);
            }
            return;
        }
        if (event.getResultCode() == 9000) { // 支付成功
            // Other 9000 results answer the page after 200 ms; any other code is sent as the
            // status with the result text.
            ThreadHelper.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    JSONObject data = new JSONObject();
                    data.put("order_id", event.getOrderId());
                    JsCallbackSender.send(getWebview(SystemPostActivity.this), 1, data.toString(), event.getFunctionName());
                }
            }, 200);
        } else {
            JSONObject data = new JSONObject();
            data.put("error", event.getResultText());
            JsCallbackSender.send(getIWebview(), event.getResultCode(), data.toString(), event.getFunctionName());
        }
    }

    /**
     * 收到回调更新底部红包数据
     *
     * @param event
     */
    public void onEvent(BottomRedPacketEvent event) {
        if (!event.getTag().equals(cacheKey)) {
            return;
        }
        // These take effect on the next page request, not right away.
        bottomRedPacketCount = event.getCount();
        bottomRedPacketType = event.getType();
        bottomRedPacketStatus = event.getStatus();

    }

    /**
     * 收到QfH5_OpenShareDialogEvent 回调
     *
     * @param event
     */
    public void onEvent(QfH5_OpenShareDialogEvent event) {
        if (!event.getTag().equals(cacheKey)) {
            return;
        }
        try {
            showShareDialog();
        } catch (Exception e) {
        }
    }

    /**
     * 收到UploadPaiSuccessEvent 回调
     *
     * @param event
     */
    public void onEvent(UploadPaiSuccessEvent event) {
        // shareUrl holds the callback name from PostSideEvent, and an empty name means nobody is
        // waiting.
        if (TextUtils.isEmpty(shareUrl)) {
            return;
        }
        String sid = "" + event.getPaiId();
        String uid = UrlBuilder.build(new StringBuilder(), "");
        JSONObject data = new JSONObject();
        data.put("sid", sid);
        data.put("uid", uid);
        JsCallbackSender.send(getIWebview(), 1, data.toString(), shareUrl);
        LogUtils.e("UploadPaiSuccessEvent", "webview本地圈发布成功");
    }

    /**
     * 收到UploadPaiFailedEvent 回调
     *
     * @param event
     */
    public void onEvent(UploadPaiFailedEvent event) {
        if (TextUtils.isEmpty(shareUrl)) {
            return;
        }
        JSONObject data = new JSONObject();
        String string = ConfigHelper.getPaiName(mContext) + "发布失败";
        data.put("error", string + "");
        JsCallbackSender.send(getIWebview(), 0, data.toJSONString(), shareUrl);
        LogUtils.e("UploadPaiFailedEvent", "本地圈发布失败");
    }

    /**
     * 收到PostSideEvent 回调
     *
     * @param event
     */
    public void onEvent(PostSideEvent event) {
        if (!cacheKey.equals(event.getTag())) {
            return;
        }
        // Stores a callback name in shareUrl; the pai upload events answer through it.
        shareUrl = event.getFunctionName();
    }

    /**
     * 收到quan回复回调
     *
     * @param event
     */
    public void onEvent(JsReplyEvent event) {
        // Opens the reply editor in filter type 2 with the page's request URL, callback and this
        // screen's tag.
        if (cacheKey.equals(event.getTag())) {
            if (FaceAuthLimitUtil.INSTANCE.isLimited(1)) {
                return;
            }
            HashMap<String, String> customParams = new HashMap<>();
            customParams.put("additionalParams", event.getAdditionalParams());
            customParams.put("requestUrl", event.getRequestUrl());
            customParams.put("callbackName", event.getJsCallbackName());
            customParams.put("jsTag", cacheKey);

            showReplyDialog("", "回复 ", getFloorLabel(), "0", event.getBody(), 2, customParams);
        }
    }

    /**
     * 收到reply回调
     *
     * @param event
     */
    public void onEvent(CustomForumReplyEvent event) {
        if (cacheKey.equals(event.getTag())) {
            // Raises the local badge and returns the reply's callback data to the page with its
            // anonymous flag.
            localReplyCount++;
            tv_reply_num.setText(formatNum(String.valueOf(localReplyCount)));
            JSONObject jsonObject = JSON.parseObject(event.getCallbackParams());
            jsonObject.put("is_anonymous", event.getAnonymous());
            JsCallbackSender.sendRaw(getIWebview(), jsonObject.toString(), event.getCallbackName());
        }
    }

    /**
     * 更新回复任务
     *
     * @param event
     */
    public void onEvent(UpdateInsipreTask event) {
        if (cacheKey.equals(event.getTag())) {
            postBottomRedPacket.getReplyPackageTaskInfo();
        }
    }

    /**
     * 回调，更新自定义分享
     *
     * @param event
     */
    public void onEvent(CusShareEvent event) {
        // Has no tag check; the custom items and the current web view go into the existing share
        // dialog.
        List<CusShareEntity> cusShareEntits = event.getList();
        shareDialog.setShareItems(cusShareEntits);
        ShareDialog dialog = shareDialog;
        IWebView iWebview = getIWebview();
        dialog.setWebView(iWebview);

    }

    /**
     * 收到全屏视频回调
     *
     * @param event
     */
    public void onEvent(FullVideoSizeEvent event) {
        LogUtils.e("Debug", "收到FullVideoSizeEvent==》width==>" + event.getWidth() + " height==>" + event.getHeight());
        // Acts only while a system-kernel full-screen view is active; a video wider than it is
        // tall switches to landscape.
        if (customViewCallback != null && cacheKey.equals(event.getTag())) {
            if (fullVideoView != null) {
                fullVideoView.setVisibility(View.VISIBLE);
            }
            if (event.getWidth() > event.getHeight()) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }

    /**
     * 收到预加载激励视频回调
     *
     * @param event
     */
    public void onEvent(PreloadInspireEvent event) {
        LogUtils.e("webview", "PreloadInspireEvent==》" + event.getType() + event.getJsCallbackName());
        if (cacheKey.equals(event.getTag())) {
            // hasShow records that a preload was requested, and InspireVideoEvent passes it on as
            // has_preload.
            hasShow = true;
            CloudAdUtils.INSTANCE.preloadInspire(mContext, event.getType(), cacheKey);
        }

    }

    /**
     * 收到激励视频回调
     *
     * @param event
     */
    public void onEvent(InspireVideoEvent event) {
        LogUtils.e("webview", "收到InspireVideoEvent==》" + event.getType() + event.getJsCallbackName());
        if (cacheKey.equals(event.getTag())) {
            // adTag keeps the page's callback name so AdEvent can answer it after the video
            // screen.
            adTag = event.getJsCallbackName();
            Intent intent = new Intent(mContext, RewardVideoActivity.class);
            intent.putExtra("sign_type", event.getType());
            intent.putExtra("wap_tag", cacheKey);
            intent.putExtra("has_preload", hasShow);
            mContext.startActivity(intent);
        }

    }

    /**
     * 发送红包回调，帖子红包时刷新
     *
     * @param event
     */
    public void onEvent(RedPacketSendEvent event) {
        // Reloads when a red packet is sent to this thread; the id is compared as text with
        // postId.
        if (event.getTargetType() == SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_POST && postId.equals(Integer.toString(event.getTargetId()))) {
            checkSettingsAndLoad();
        }
    }

    /**
     * 领取红包回调，帖子红包时刷新
     *
     * @param event
     */
    public void onEvent(RedPacketReceiveEvent event) {
        // Reloads when a red packet on this thread is received.
        if (event.getType() == SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_POST && postId.equals(Integer.toString(event.getId()))) {
            checkSettingsAndLoad();
        }

    }

    public void onEvent(JsUploadEvent event) {
        if (!event.getTag().equals(cacheKey)) {
            return;
        }
        LogUtils.e("webview", "收到JsUploadEvent==》" + event.getFunctionName());
        // Sends the upload state and URLs to the page's callback.
        JsCallbackSender.send(getIWebview(), event.getState(), event.getJsonUrls(), event.getFunctionName());
    }

    //口令js回调
    public void onEvent(QfH5_SetShareWordEvent event) {
        if (!event.getTag().equals(cacheKey)) {
            return;
        }
        LogUtils.e("webview", "收到QfH5_SetShareWordEvent==》" + event.getWord() + "\nJsCallbackName==>" + event.getJsCallbackName());
        // extraParam holds the share word and shareWordCallbackName the JS callback name; an empty
        // word is answered with status 2 and an error instead of 1.
        extraParam = event.getWord();
        shareWordCallbackName = event.getJsCallbackName();
        if (!TextUtils.isEmpty(extraParam)) {
            JsCallbackSender.send(getIWebview(), 1, "", shareWordCallbackName);
        } else {
            JSON jsonObj = JsonResultHelper.create("error", "口令不能为空哦");
            JsCallbackSender.send(getIWebview(), 2, jsonObj.toString(), shareWordCallbackName);
        }
    }

    //添加红包回调
    public void onEvent(JsAddRedPacketEvent event) {
        // Has no tag check; the order and package ids go to the named callback.
        JSONObject data = new JSONObject();
        data.put("order_id", event.getOrder_id());
        data.put("package_id", event.getPackage_id());
        JsCallbackSender.send(getIWebview(), 1, data.toString(), event.getFuncationName());
    }

    public void onEvent(TaskStopEvent event) {
        if (event != null) {
            // Releases AccountCleaner only for this screen's tag.
            if (cacheKey.equals(event.getTag())) {
                AccountCleaner.getInstance().release();
            }
        }
    }

    /*
     * Accessors and forwarders that the callbacks above call by these names. Most of them hand out
     * the activity context or the loading view; the others forward to the member named in each.
     */
    public static Context getFloorContext(SystemPostActivity activity) {
        return activity.mContext;
    }

    public static Context getPhotoContext(SystemPostActivity activity) {
        return activity.mContext;
    }

    public static Context getScrollContext(SystemPostActivity activity) {
        return activity.mContext;
    }

    public static Context getSignContext(SystemPostActivity activity) {
        return activity.mContext;
    }

    public static Context getRootContext(SystemPostActivity activity) {
        return activity.mContext;
    }

    public static Context getCollectColorContext(SystemPostActivity activity) {
        return activity.mContext;
    }

    public static Context getCollectSelectedContext(SystemPostActivity activity) {
        return activity.mContext;
    }

    public static Context getCollectUnselectedContext(SystemPostActivity activity) {
        return activity.mContext;
    }

    public static Context getColorContext(SystemPostActivity activity) {
        return activity.mContext;
    }

    public static Context getLikeColorContext(SystemPostActivity activity) {
        return activity.mContext;
    }

    public static Context getLikeSelectedContext(SystemPostActivity activity) {
        return activity.mContext;
    }

    public static Context getDismissContext(SystemPostActivity activity) {
        return activity.mContext;
    }

    public static Context getLoadContext(SystemPostActivity activity) {
        return activity.mContext;
    }

    public static Context getJsAlertContext(SystemPostActivity activity) {
        return activity.mContext;
    }

    public static Context getPermissionContext(SystemPostActivity activity) {
        return activity.mContext;
    }

    public static Context getX5SslContext(SystemPostActivity activity) {
        return activity.mContext;
    }

    public static Context getX5AlertContext(SystemPostActivity activity) {
        return activity.mContext;
    }

    public static Context getLikeIconContext(SystemPostActivity activity) {
        return activity.mContext;
    }

    public static Context getCommentContext(SystemPostActivity activity) {
        return activity.mContext;
    }

    public static Context getReplyContext2(SystemPostActivity activity) {
        return activity.mContext;
    }

    public static Context getUpdateContext(SystemPostActivity activity) {
        return activity.mContext;
    }

    /**
     * Like the numbered accessors, every LoadingView accessor below returns the same mLoadingView.
     */
    public static LoadingView mSuccessView(SystemPostActivity activity) {
        return activity.mLoadingView;
    }

    public static LoadingView mSuccessHolder(SystemPostActivity activity) {
        return activity.mLoadingView;
    }

    public static LoadingView mFailHolder(SystemPostActivity activity) {
        return activity.mLoadingView;
    }

    public static LoadingView mFailLoading(SystemPostActivity activity) {
        return activity.mLoadingView;
    }

    public static LoadingView mFailError(SystemPostActivity activity) {
        return activity.mLoadingView;
    }

    public static LoadingView mFailRetry(SystemPostActivity activity) {
        return activity.mLoadingView;
    }

    public static LoadingView mOtherHolder(SystemPostActivity activity) {
        return activity.mLoadingView;
    }

    public static LoadingView mOtherLoading(SystemPostActivity activity) {
        return activity.mLoadingView;
    }

    public static LoadingView mOtherError(SystemPostActivity activity) {
        return activity.mLoadingView;
    }

    public static LoadingView mOtherRetry(SystemPostActivity activity) {
        return activity.mLoadingView;
    }

    public static LoadingView getLoadingView(SystemPostActivity activity) {
        return activity.mLoadingView;
    }

    public static LoadingView getLoadingViewForHide(SystemPostActivity activity) {
        return activity.mLoadingView;
    }

    public static LoadingView getLoadingViewForError(SystemPostActivity activity) {
        return activity.mLoadingView;
    }

    public static LoadingView getLoadingViewForRetry(SystemPostActivity activity) {
        return activity.mLoadingView;
    }

    public static IWebView webView(SystemPostActivity activity) {
        return activity.getIWebview();
    }

    public static IWebView getWebview(SystemPostActivity activity) {
        return activity.getIWebview();
    }

    /**
     * Reloads through checkSettingsAndLoad, so the settings are fetched first when they are
     * missing.
     */
    public static void reloadPostContent(SystemPostActivity activity) {
        activity.checkSettingsAndLoad();
    }

    public static void refreshPage(SystemPostActivity activity) {
        activity.checkSettingsAndLoad();
    }

    /**
     * X5 request overrides go through handleUrlLoading.
     */
    private boolean handleUrlOverride(WebResourceRequest request) {
        return handleUrlLoading(request);
    }

    public static void triggerPageFinished(SystemPostActivity activity) {
        callOnPageFinished2(activity);
    }

    public static void updateProgress(SystemPostActivity activity, int progress) {
        callUpdateProgress(activity, progress);
    }

    public static boolean openX5FileChooser(SystemPostActivity activity, ValueCallback<Uri[]> callback,
            com.tencent.smtt.sdk.WebChromeClient.FileChooserParams params) {
        return callOnShowFileChooserX5(activity, callback, params);
    }

    public static boolean openSystemFileChooser(SystemPostActivity activity, android.webkit.ValueCallback<Uri[]> callback,
            WebChromeClient.FileChooserParams params) {
        return callOnShowFileChooserSystem(activity, callback, params);
    }

    public static boolean overrideX5UrlLoading(SystemPostActivity activity, WebResourceRequest request) {
        return callHandleUrlOverride(activity, request);
    }

    public static boolean overrideSystemUrlLoading(SystemPostActivity activity, android.webkit.WebResourceRequest request) {
        return shouldOverrideUrl(activity, request);
    }

    /**
     * String URL overrides from both kernels go through afterShouldOverrideUrlLoading(String).
     */
    public static boolean shouldOverrideUrl(SystemPostActivity activity, String url) {
        return callAfterShouldOverrideUrlLoading(activity, url);
    }

    public static void setSystemCustomViewCallback(SystemPostActivity activity, WebChromeClient.CustomViewCallback callback) {
        setCustomViewCallback(activity, callback);
    }

    // Pull to refresh is only allowed while the page is scrolled to the top.
    public static void callSetRefreshEnabled(SystemPostActivity activity, boolean atTop) {
        activity.setRefreshEnabled(atTop);
    }

    public static void setFabControlsEnabled(SystemPostActivity activity, boolean enabled) {
        activity.fabControlsEnabled = enabled;
    }

    /**
     * Resets the page and red-packet request fields to the values of a first load.
     */
    public final void resetPagingDefaults() {
        resetPageParams();
    }

    public static void setPingInProgress(SystemPostActivity activity, boolean inProgress) {
        activity.pingInProgress = inProgress;
    }

    public static void setFollowLoading(SystemPostActivity activity, boolean loading) {
        setFollowInProgress(activity, loading);
    }

    public final String formatNum(String count) {
        return formatCount(count);
    }

    public static int getLikeStatus(SystemPostActivity activity) {
        return getIsPing(activity);
    }

    // The favourite state (collectState), not the only-author flag kept in collectStatus.
    public static void setCollectStatus2(SystemPostActivity activity, int collectState) {
        setCollectState(activity, collectState);
    }

    /**
     * Despite the name, this returns collectState, the favourite flag, not collectStatus.
     */
    public static int getCollectStatus(SystemPostActivity activity) {
        return activity.collectState;
    }

    // The forum id of the post.
    public static int getForumId(SystemPostActivity activity) {
        return activity.forumId2;
    }

    private void processUrl(String url) {
        afterShouldOverrideUrlLoading(url);
    }

    private void handleViewClick(View view) {
        onClick(view);
    }

    /**
     * true shows a progress dialog; false dismisses the current one if it is showing.
     */
    private void toggleLoadingDialog(boolean show) {
        if (show) {
            showProgressDialog("加载中...");
        } else if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    // The id a comment tap hands to a new screen, when this one was opened at a reply.
    public static String getOtherId(SystemPostActivity activity) {
        return activity.postId;
    }

    // Toolbar taps are ignored while a full-screen video covers the page.
    public static boolean isFullVideoShowing(SystemPostActivity activity) {
        return activity.frame_full_video != null && activity.frame_full_video.getVisibility() == View.VISIBLE;
    }

    // A like tapped on the native bar carries no JS callback name, so the answer goes to the
    // page's classic client_ping_thread callback.
    public static void setFromNewJs(SystemPostActivity activity, boolean fromJs) {
        activity.fromNewJs = fromJs;
    }

    // The order picked in the share dialog (0 newest first, 1 oldest first), sent with the next page request and
    // read back as orderDesc when the dialog is shown again.
    public static void setReplyOrder(SystemPostActivity activity, int order) {
        activity.bottomRedPacketStatus = order;
    }

    // Share results are only answered while the page's web view is still there.
    public static boolean hasWebContainer(SystemPostActivity activity) {
        return activity.webContainer != null;
    }
}
