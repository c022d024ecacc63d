package cn.telvozo.quadalio.activity.Forum;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import account.UserSession;
import butterknife.BindView;
import callback.ApiCallback;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.js.WapAppInterface;
import cn.telvozo.quadalio.util.ThreadViewReporter;
import cn.telvozo.quadalio.util.WebLinkUtils;
import cn.telvozo.quadalio.wedgit.PostAwardTip;
import cn.telvozo.quadalio.wedgit.PostBottomRedPacket;
import cn.telvozo.quadalio.wedgit.dialog.CommentDialog;
import com.cyrofen.base.apiservice.ForumService;
import com.cyrofen.base.base.BaseActivity;
import com.cyrofen.base.entity.BaseEntity;
import com.cyrofen.base.entity.WxParams;
import com.cyrofen.base.entity.forum.Params;
import com.cyrofen.base.entity.forum.PostData;
import com.cyrofen.base.entity.pai.PaiPublishZhuanFaEntity;
import com.cyrofen.base.util.DrawableTintUtils;
import com.cyrofen.base.util.basesetting.BaseSettingUtils;
import com.cyrofen.base.wedgit.SharePosterDialog;
import com.cyrofen.qfui.rlayout.RLinearLayout;
import com.cyrofen.skinlibrary.helper.ConfigHelper;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.wangjing.utilslibrary.LogUtils;
import com.wangjing.utilslibrary.StringUtils;
import config.AppUrlConfig;
import app.config.AppConstants;
import app.network.ApiClient;
import java.util.HashMap;

import like.LikeClickHelper;
import prefs.PreferenceManager;
import retrofit2.Call;
import app.dialog.ShareDialog;

public class SystemPostActivity extends BaseActivity {
    /**
     * Static, so the flag is shared by every instance in the process. The "点赞有礼" tip is shown at
     * most once until the process restarts.
     */
    public static boolean hasShowPraise = false; //是否显示过点赞有礼 icon
    /**
     * Static like hasShowPraise, so the "分享领红包" tip is also shown at most once per process.
     */
    public static boolean hasShowShareIcon = false;
    public String pageUrl;
    public LikeClickHelper likeClicker;
    public int localReplyCount;
    public WxParams wxParams;
    public String directUrl;
    public PaiPublishZhuanFaEntity paiPublishEntity;
    public String allowEditUrl;
    public String author;
    public String webUrl;
    public ShareDialog shareDialog;
    public SharePosterDialog sharePosterDialog;
    public CommentDialog dialog;
    public ImageView likeIcon;
    public FrameLayout webContainer;
    public WapAppInterface wapAppInterface;
    public String defaultShareUrl;

    @BindView(R.id.icon_share)
    RelativeLayout icon_share;
    @BindView(R.id.imv_collect)
    ImageView imvCollect;
    @BindView(R.id.imv_red_packet)
    ImageView imvRedPacket;
    @BindView(R.id.imv_share_new)
    ImageView imvShareNew;
    public int hotPingFlag;
    public int hidePosterFlag;
    public int collectCount;
    @BindView(R.id.ll_say_post)
    RLinearLayout llWriteComment;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    public int forumId2;
    public int anonymousFlag;
    public int authorId;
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
    public String authorId2;
    public int isPing;
    @BindView(R.id.rl_collect)
    RelativeLayout rlCollect;
    @BindView(R.id.rl_forum_detail_like)
    RelativeLayout rl_forum_detail_like;
    public int collectState;
    @BindView(R.id.share_tip)
    PostAwardTip share_tip;
    public int canDelete;
    @BindView(R.id.tv_say_post)
    TextView tvWriteComment;
    @BindView(R.id.tv_reply_num)
    TextView tv_reply_num;
    public String shareUrl2;
    public String shareImage;
    public String shareTitle;
    public IX5WebChromeClient.CustomViewCallback customViewCallback2;
    public String shareContent;
    public String postId = null;
    public String orderType = "0";
    public boolean disableShareBar = false;
    public int packageId = 0;
    public int commentNum = 0;
    public boolean isRefreshing = false;
    public boolean autoScroll = true;
    public boolean canGoBack = true;
    public int bottomRedPacketCount = 0;
    public int bottomRedPacketType = 2;
    public int bottomRedPacketStatus = 0;
    public int currentPage = 1;
    public int totalPages = 1;
    public Handler handler = new Handler();
    public int collectStatus = 0;
    public boolean canCollect = false;
    public boolean isLoading = false;

    /**
     * Requests the rendered post HTML plus its params for the current page and applies them to the
     * web view and the bottom bar. The request is asynchronous, so the surrounding try only covers
     * building and enqueuing the call, not the callback bodies.
     */
    private void loadPostContent() {
        try {
            // autoScroll acts as a first-load flag. Only the first call shows the full loading
            // view, and it is cleared at once, so later page loads or refreshes keep the current
            // content on screen.
            if (autoScroll) {
                if (mLoadingView != null) {
                    mLoadingView.showLoading(true);
                }
                autoScroll = false;
            }
            boolean authed = false;
            // Any non-zero setting is sent to the server as 1, otherwise 0.
            if (BaseSettingUtils.getInstance().getWebStringFlag() != 0) {
                authed = true;
            }

            HashMap<String, String> headers = new HashMap<>();
            headers.put("screen-width", AppConstants.screenWidth);
            // The paging and red-packet values are sent as they are now. Call resetPageParams
            // first to request the first page with default red-packet values.
            ApiClient.getInstance().create(ForumService.class).getWebString(headers, postId, currentPage, bottomRedPacketCount, bottomRedPacketStatus, bottomRedPacketType, authed ? 1 : 0, orderType, collectStatus).enqueue(new ApiCallback<BaseEntity<PostData>>() {
                @Override
                public void onSuc(BaseEntity<PostData> response) {
                    if (SystemPostActivity.mSuccessView(SystemPostActivity.this) != null) {
                        SystemPostActivity.mSuccessHolder(SystemPostActivity.this).dismissLoadingView();
                    }
                    // An empty HTML body skips every param update below. Only the log line and
                    // initReplyCountPosition still run.
                    if (!TextUtils.isEmpty(response.getData().getData())) {
                        // If there is no web container, returning here also skips the trailing
                        // initReplyCountPosition call.
                        if (webContainer == null) {
                            return;
                        }
                        // 优先使用配置的 html 基础地址，没有则用默认地址
                        String baseUrl = BaseSettingUtils.getInstance().getPostHtmlBaseUrl();
                        // A configured base URL wins. Otherwise relative resources in the HTML
                        // resolve against AppUrlConfig.baseUrl plus "v5_0/".
                        if (TextUtils.isEmpty(baseUrl)) {
                            baseUrl = AppUrlConfig.baseUrl + "v5_0/";
                            SystemPostActivity.webView(SystemPostActivity.this).loadDataWithBaseURL(baseUrl, "" + response.getData().getData(), "text/html", "utf-8", null);
                        } else {
                            SystemPostActivity.webView(SystemPostActivity.this).loadDataWithBaseURL(baseUrl, "" + response.getData().getData(), "text/html", "utf-8", null);
                        }
                        Params params = response.getData().getParams();
                        paiPublishEntity = params.getRetweet();

                        // For a deleted post the share icon, collect button and bottom bar are
                        // hidden, and none of the fields below are refreshed. They keep their
                        // values from any earlier load.
                        if (params.getIs_delete() == 1) {
                            icon_share.setVisibility(View.GONE);
                            rlCollect.setVisibility(View.GONE);
                            ll_bottom.setVisibility(View.GONE);
                        } else {
                            rlCollect.setVisibility(View.VISIBLE);
                            ll_bottom.setVisibility(View.VISIBLE);
                            // postId is replaced by the tid the server returns. The later view
                            // report parses this string back to an int.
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
                            // Keeps the like helper's state in step with the server, so the next
                            // tap toggles from the correct state.
                            likeClicker.likeState = isPing;
                            collectState = params.getIsfavor();
                            shareUrl2 = params.getSharelink();
                            shareImage = params.getShareimg();
                            shareTitle = params.getShareTitle();
                            shareContent = params.getSharecontent();
                            wxParams = params.getWxMiniProgram();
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

                            // The share icon shows when the post is checked (ifcheck 1) or when an
                            // edit URL is present, even for an unchecked post.
                            if (params.getIfcheck() == 1) {
                                icon_share.setVisibility(View.VISIBLE);
                            } else if (!TextUtils.isEmpty(allowEditUrl)) {
                                icon_share.setVisibility(View.VISIBLE);
                            } else {
                                icon_share.setVisibility(View.GONE);
                            }
                            saveReadHistory(params);
                            // INVISIBLE, not GONE, keeps the badge's space in the layout when
                            // there are no replies. The position is only recalculated when the
                            // count is shown.
                            if (localReplyCount == 0) {
                                tv_reply_num.setVisibility(View.INVISIBLE);
                            } else {
                                tv_reply_num.setVisibility(View.VISIBLE);
                                tv_reply_num.setText(formatCount(String.valueOf(localReplyCount)));
                                initReplyCountPosition();
                            }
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
                            // commentNum holds the package status. 0 means no red packet; 1 and 2
                            // choose the full or the empty packet icon. Any other non-zero value
                            // leaves the share views as they were.
                            if (commentNum != 0) {
                                if (commentNum == 1) {
                                    // The tip hides itself after 5000 ms. The static flag is set
                                    // right away, so another post opened within those 5 seconds
                                    // does not show it again.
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
                                    // An empty or "0" help count shows the packet icon in place of
                                    // the number. The icon and the number are never visible
                                    // together.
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
                                    // An emptied packet (status 2) never shows the share tip.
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
                                // With no packet the icon stays hidden, and the share count is
                                // shown only when it is non-empty and not "0".
                                imvRedPacket.setVisibility(View.GONE);
                                if (StringUtils.isEmpty(params.getShare_help_num()) || Integer.valueOf(params.getShare_help_num()) == 0) {
                                    post_share_num.setVisibility(View.GONE);
                                } else {
                                    post_share_num.setVisibility(View.VISIBLE);
                                    post_share_num.setText(formatCount(params.getShare_help_num()));
                                }
                                share_tip.setVisibility(View.GONE);
                            }
                            if (params.package_open == 1) {
                                canCollect = true;
                            } else {
                                canCollect = false;
                            }
                            // disableShareBar is true only for an unchecked post that still has an
                            // edit URL. That is the same case that kept the share icon visible
                            // above.
                            if (params.getIfcheck() == 0 && !TextUtils.isEmpty(allowEditUrl)) {
                                disableShareBar = true;
                            } else {
                                disableShareBar = false;
                            }
                            SystemPostActivity.reloadPosts(SystemPostActivity.this);
                            // While red packets are hidden by setting, neither the float frame nor
                            // the reply task view is updated.
                            if (BaseSettingUtils.getInstance().getRedPacketHidden() == 0) {
                                postBottomRedPacket.setFloatFrame(params.getShow_float_frame(), params.getFloat_frame_icon(), params.getFloat_frame_direct());
                                if (params.getTask_reply_info() != null) {
                                    postBottomRedPacket.setTaskReplyInfo(params.getTask_reply_info());
                                    postBottomRedPacket.updateTaskReplyView(params.getTask_reply_info());

                                    // The praise tip is skipped while the share tip is visible, so
                                    // the two tips never show at once. Like the share tip, it
                                    // hides after 5000 ms and shows once per process.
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

                            // The view report is best-effort. Any failure there, including a
                            // non-numeric postId, is ignored so the like and reply setup below
                            // still runs.
                            try {
                                ThreadViewReporter.getInstance().report(1, Integer.valueOf(postId), forumId2);
                            } catch (Exception e) {
                            }
                            if (params.getAllow_like() == 1) {
                                rl_forum_detail_like.setVisibility(View.VISIBLE);
                            } else {
                                rl_forum_detail_like.setVisibility(View.GONE);
                            }
                            // When replies are allowed, the hint falls back to "说点什么吧..." if none
                            // is configured. When they are not, the input is disabled and shows
                            // the configured forbidden hint.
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

                        // This runs for deleted posts too, using the same rule as icon_share.
                        // allowEditUrl may still hold a value from an earlier load.
                        if (params.getIfcheck() == 1) {
                            post_share.setVisibility(View.VISIBLE);
                        } else if (!TextUtils.isEmpty(allowEditUrl)) {
                            post_share.setVisibility(View.VISIBLE);
                        } else {
                            post_share.setVisibility(View.GONE);
                        }
                    }
                    LogUtils.e("onResponse", "" + response.getData().getData());
                    initReplyCountPosition();
                }

                @Override
                public void onFail(Call<BaseEntity<PostData>> call, Throwable t, int code) {
                    // Both failure paths leave a retry listener that reloads the post content.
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

    /**
     * Static accessors let callbacks and helpers declared outside this class reach private members
     * and the activity context. Each one only reads a field or forwards a call.
     */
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
     * The return value tells the web view whether the URL was handled here. "tel:" links open the
     * dialer. Links with the app's pinyin scheme prefix go to WebLinkUtils.
     */
    private boolean afterShouldOverrideUrlLoading(android.webkit.WebResourceRequest request) {
        LogUtils.e("aaaa", "" + request.getUrl().toString());
        String url = "" + request.getUrl().toString();
        if (url.startsWith("tel:")) {
            Intent intent = new Intent(Intent.ACTION_DIAL,
                    Uri.parse(url));
            startActivity(intent);
            return true;
        }

        if (url.startsWith(getString(R.string.app_name_pinyin))) {
            WebLinkUtils.openLink(mContext, url, false);
            return true;
        }


        // For http(s) links below API 26, the page is reloaded through checkSettingsAndLoad and
        // true is returned. From API 26 on, false lets the web view load the link itself.
        if (url.startsWith("http") || url.startsWith("https")) {
            if (Build.VERSION.SDK_INT < 26) {
                checkSettingsAndLoad();
            }
        } else {
            // Other schemes open in an external app only if one can handle them. Parse or launch
            // errors are ignored, and the call falls through to the API-level result.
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

        // For an unhandled non-http URL this is also true below API 26, which blocks the load.
        // From API 26 on it is false.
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
}
