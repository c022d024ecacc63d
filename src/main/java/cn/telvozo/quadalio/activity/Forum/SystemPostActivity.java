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
import jsbridge.WebViewKind;
import like.LikeClicker;
import logging.JsLogger;
import postmenu.PostMenuHelper;
import com.cyrofen.base.util.ShareHelper;
import account.AccountCleaner;
import account.UserSession;
import webcore.WebController;

public class SystemPostActivity extends BaseActivity {
    public static final int ACTION_REFRESH = 1;
    public static final int ACTION_LOAD_MORE = 2;
    public static final int BOTTOM_TYPE_COMMENT = 1;
    public static final int BOTTOM_TYPE_RED_PACKET = 2;
    public static final int BOTTOM_TYPE_TASK = 3;
    public static final int REQUEST_CODE_PHOTO = 520;
    public static boolean hasShowPraise;
    // 是否有融合分享图标
    public static boolean hasShowShareIcon;
    public String pageUrl;
    public LikeClicker likeClicker;
    public ViewStub viewStub;
    public int localReplyCount;
    public WebView webView;
    public WxParams wxParams;
    public PosterBuilder posterBuilder;
    public int shareKind;
    public ShareHelper iScreenShotListener;
    public String queryParam;
    public PaiPublishZhuanFaEntity paiPublishEntity;
    public String filterParam;
    public String postCallbackName;
    public int bottomRedPacketCount;
    public boolean goToMainOnExit;
    public String extraParam;
    public String cacheKey;
    public PostMenuHelper postMenuHelper;
    public ShareDialog shareDialog;
    public ShareEntity shareEntity;
    public CommentDialog commentDialog;
    public ProgressDialog progressDialog;
    public String forumId;
    public LoadingDialog inputDialog;
    public String shareFunctionName;
    public ImageView headerImageView;
    public FrameLayout fullscreenContainer;
    @BindView(R.id.circle_task_progress)
    CircleTaskProgress circle_task_progress;
    @BindView(R.id.cover)
    View cover;
    public WapAppInterface wapAppInterface;
    public ImageLongClickDialog loadingDialog;
    public String pageTitle;
    @BindView(R.id.fl_all)
    FrameLayout fl_all;
    @BindView(R.id.frame_full_video_content)
    FrameLayout frameFullVideoContent;
    @BindView(R.id.frame_full_video)
    FrameLayout frame_full_video;
    public String replyId;
    public View customView;
    public String defaultShareUrl;
    @BindView(R.id.icon_share)
    RelativeLayout icon_share;
    @BindView(R.id.imv_collect)
    ImageView imvCollect;
    @BindView(R.id.imv_comment)
    ImageView imvComment;
    @BindView(R.id.imv_like)
    ImageView imvLike;
    @BindView(R.id.imv_red_packet)
    ImageView imvRedPacket;
    @BindView(R.id.imv_share_new)
    ImageView imvShareNew;
    @BindView(R.id.imv_video_back)
    ImageView imvVideoBack;
    public int isCollected;
    public int forumId2;
    public int orderResource;
    public float downY;
    public int topicCacheStatus;
    @BindView(R.id.lin_poi_detail_bottom)
    LinearLayout linBottom;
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
    public int likeCount;
    public String photoPath;
    @BindView(R.id.pai_image_share)
    ImageView pai_image_share;
    @BindView(R.id.fl_poster_loading)
    RelativeLayout pbPoster;
    @BindView(R.id.post_bottom_redPacket)
    PostBottomRedPacket postBottomRedPacket;
    @BindView(R.id.post_comment)
    RelativeLayout post_comment;
    @BindView(R.id.post_share)
    RelativeLayout post_share;
    @BindView(R.id.post_share_num)
    TextView post_share_num;
    @BindView(R.id.post_zan_num)
    TextView post_zan_num;
    @BindView(R.id.praise_tip)
    PostAwardTip praise_tip;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    public String authorId2;
    public int shareCount;
    @BindView(R.id.rel_root)
    LinearLayout rel_root;
    @BindView(R.id.rl_collect)
    RelativeLayout rlCollect;
    @BindView(R.id.rl_forum_detail_like)
    RelativeLayout rl_forum_detail_like;
    public int screenWidth;
    public String adTag;
    @BindView(R.id.share_tip)
    PostAwardTip share_tip;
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
    public String shareUrl2;
    public long enterTime;
    public String shareImage;
    public WebChromeClient.CustomViewCallback customViewCallback;
    public String shareTitle;
    public IX5WebChromeClient.CustomViewCallback x5CustomViewCallback;
    public JsReplyView jsReplyView;
    public String shareContent;
    public ReplyConfig replyConfig;
    public WebController webController;
    public String postId = null;
    public String orderType = "0";
    public boolean autoScroll = false;
    public int packageId = 0;
    public int commentNum = 0;
    public boolean followInProgress = false;
    public boolean firstResume = true;
    public String jsCallbackName = "";
    public String jsCallbackParam = "";
    public boolean screenShotListening = false;
    public boolean screenShotListener = false;
    public boolean commentMode = false;
    public boolean isFirstLoad2 = true;
    public boolean canGoBack = true;
    public boolean fetched = false;
    public int retryCount = 0;
    public int bottomRedPacketType = 2;
    public int bottomRedPacketStatus = 0;
    public int currentPage = 1;
    public int totalPages = 1;
    public int pageIndex = 0;
    public boolean progressDisabled = false;
    public Handler handler = new Handler();
    public long lastClickTime = 0L;
    public long currentTapTime = 0L;
    public int fullScreenOrientation = 0;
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

    public static JsReplyView getJsReplyView(SystemPostActivity activity) {
        return activity.jsReplyView;
    }

    public static void setOrderType(SystemPostActivity activity, String str) {
        activity.orderType = str;
    }

    public static LoadingView getLoadingView1(SystemPostActivity activity) {
        return activity.mLoadingView;
    }

    public static Context getAndroidJsContext(SystemPostActivity activity) {
        return activity.mContext;
    }

    public static CommentDialog getCommentDialog(SystemPostActivity activity) {
        return activity.commentDialog;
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

    private void onPageFinished2() {
        if (DebugSwitch.isVConsoleEnabled()) {
            JsCallbackSender.evaluate(getIWebview(), AndroidJsUtil.getVConsoleJs());
        }
        CollectApi.getInstance().newsInfoVisitV2(String.valueOf(UserSession.getInstance().getUserId()), postId + "", authorId2 + "", "", 0 + "", WebLinkUtils.getVisitSource() + "", 0, "4", "", "", "");
        try {
            if (WebViewKind.isX5(getIWebview())) {
                getIWebview().getX5WebView().evaluateJavascript("javascript:typeof QF == 'function'", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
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
                                                    JsCallbackSender.evaluateWithCallback(SystemPostActivity.webviewOf(SystemPostActivity.this), "", null, new ValueCallback() {
                                                        @Override
                                                        public void onReceiveValue(Object value) {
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

            swipeRefreshLayout.setRefreshing(false);
            fetched = true; //标记加载成功
            icon_share.setEnabled(true);
            //加载成功后标记状态
            if (canGoBack) {
                canGoBack = false;
            }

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

    private void updateProgress(int progress) {
        try {
            if (!progressDisabled) {
                ProgressBar progressbar = this.progressbar;
                if (progressbar != null) {
                    progressbar.setProgress(progress);
                }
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
        if (url.startsWith("")) {
            Uri uri = Uri.parse(url);
            startActivity(new Intent("android.intent.action.DIAL", uri));
            return true;
        }
        if (url.startsWith(getString(R.string.app_name_pinyin))) {
            WebLinkUtils.openUrl(mContext, url, false);
            return true;
        }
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
        return Build.VERSION.SDK_INT < 26;
    }

    public static ImageLongClickDialog getLoadingDialog(SystemPostActivity activity) {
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
        return activity.shareFunctionName;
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
        activity.x5CustomViewCallback = customViewCallback;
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

}
