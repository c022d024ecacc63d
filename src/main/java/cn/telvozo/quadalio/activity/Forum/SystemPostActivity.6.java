package cn.telvozo.quadalio.activity.Forum;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import callback.ApiCallback;
import cn.telvozo.quadalio.MyApplication;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.UrlBuilder;
import cn.telvozo.quadalio.activity.LoginActivity;
import cn.telvozo.quadalio.js.system.SystemCookieUtil;
import cn.telvozo.quadalio.webviewlibrary.PermissionHelper;
import cn.telvozo.quadalio.wedgit.PostBottomRedPacket;
import cn.telvozo.quadalio.wedgit.dialog.CommentDialog;
import cn.telvozo.quadalio.wedgit.dialog.LoadingDialog;
import cn.telvozo.quadalio.wedgit.dialog.PhotoDialog;
import com.cyrofen.base.apiservice.ForumService;
import com.cyrofen.base.base.BaseActivity;
import com.cyrofen.base.entity.BaseEntity;
import com.cyrofen.base.entity.event.pai.PaiPostLikeEvent;
import com.cyrofen.base.entity.forum.ThumbsUpEntity;
import com.cyrofen.base.entity.my.CollectResponse;
import com.cyrofen.base.rongmedia.IRongMediaProvider;
import com.cyrofen.base.util.BindPhoneUtils;
import com.cyrofen.base.util.FaceAuthLimitUtil;
import com.cyrofen.base.util.TintUtils;
import com.cyrofen.base.util.basesetting.BaseSettingObserver;
import com.cyrofen.base.util.basesetting.BaseSettingUtils;
import com.cyrofen.base.wedgit.SharePosterDialog;
import com.cyrofen.base.wedgit.collect.CollectToastUtil;
import com.cyrofen.skinlibrary.helper.ConfigHelper;
import com.tencent.smtt.sdk.ValueCallback;
import com.wangjing.dbhelper.model.ForumViewStateEntity;
import com.wangjing.utilslibrary.LogUtils;
import com.wangjing.utilslibrary.ScreenUtils;
import com.wangjing.utilslibrary.StringUtils;

import java.net.MalformedURLException;
import java.net.URL;

import app.dialog.DialogFactory;
import app.dialog.ShareDialog;
import database.ReadHistoryDb;
import jsbridge.JsCallbackSender;
import like.LikeClicker;
import media.RongMediaHelper;
import app.network.ApiClient;
import retrofit2.Call;
import account.UserSession;
import viewstate.ForumViewStateHelper;
import webview.IWebView;

public class SystemPostActivity extends BaseActivity {

    private static final int PAGE_SIZE = 10;

    public String sourceParam;
    public LikeClicker likeClicker;
    public String shareUrl;
    public String shareImage;
    public String author;
    public int rootPaddingTop;
    public boolean fitsSystemWindows;
    public String shareContent;
    public String defaultShareUrl;
    public ShareDialog shareDialog;
    public SharePosterDialog errorView;
    public CommentDialog commentDialog;
    public ProgressDialog progressDialog;
    public String pageUrl;
    public LoadingDialog loadingDialog;
    /**
     * 点赞图标
     */
    public ImageView likeIcon;
    public FrameLayout webviewContainer;
    @BindView(R.id.fl_all)
    FrameLayout fl_all;
    @BindView(R.id.frame_full_video_content)
    FrameLayout frameFullVideoContent;
    @BindView(R.id.frame_full_video)
    FrameLayout frame_full_video;
    public View fullVideoView;
    public String jumpUrl;
    @BindView(R.id.imv_collect)
    ImageView imvCollect;
    @BindView(R.id.imv_video_back)
    ImageView imvVideoBack;
    public int replyNum;
    public int fromType;
    public float rewardGold;
    public int replyState;
    public String avatarUrl;
    public int fid;
    public PhotoDialog photoDialog;
    public int hotPingFlag;
    public int authorId;
    @BindView(R.id.post_bottom_redPacket)
    PostBottomRedPacket postBottomRedPacket;
    @BindView(R.id.post_comment)
    RelativeLayout post_comment;
    @BindView(R.id.post_share)
    RelativeLayout post_share;
    @BindView(R.id.post_zan_num)
    TextView post_zan_num;
    public String postTitle;
    /**
     * 是否点赞
     */
    public int isPing;
    @BindView(R.id.rel_root)
    LinearLayout rel_root;
    @BindView(R.id.rl_forum_detail_like)
    RelativeLayout rl_forum_detail_like;
    /**
     * 是否收藏
     */
    public int collectState;
    public int canDelete;
    public String forumName;
    public String directUrl;
    public String shareTitle;
    public String jumpType;
    public String postId = null;
    public String orderType = "0";
    public int packageId = 0;
    public int commentNum = 0;
    public boolean pingInProgress = false;
    public boolean allowShare = true;
    public String queryParam = "";
    public String filterParam = "";
    public boolean hasUpdate = false;
    public boolean commentMode = false;
    public boolean autoScroll = true;
    public boolean canGoBack = true;
    public boolean fetched = false;
    public int bottomRedPacketType = 2;
    public int bottomRedPacketStatus = 0;
    public int currentPage = 1;
    public int totalPages = 1;
    public boolean isLocked = false;
    public long currentTapTime = 0L;
    public boolean firstLoad = false;
    public boolean fromNewJs = false;
    public boolean isLoading = false;

    /**
     * Static accessors let callbacks and helpers outside this class read and set the activity's
     * state.
     */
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

    public static void callUpdatePageText(SystemPostActivity activity, int current, int total) {
        activity.updatePageText(current, total);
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

    public static boolean isFirstLoad(SystemPostActivity activity) {
        return activity.firstLoad;
    }

    public static void setFetched(SystemPostActivity activity, boolean fetched) {
        activity.fetched = fetched;
    }

    public static void callShareToPlatform(SystemPostActivity activity) {
        activity.shareToPlatform();
    }

    public static Context getShareContext(SystemPostActivity activity) {
        return activity.mContext;
    }

    public static int getHotPingFlag(SystemPostActivity activity) {
        return activity.hotPingFlag;
    }

    public static void setPackageId(SystemPostActivity activity, int packageId) {
        activity.packageId = packageId;
    }

    public static Context getToastContext(SystemPostActivity activity) {
        return activity.mContext;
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

    public static Context getPageContext(SystemPostActivity activity) {
        return activity.mContext;
    }

    public static Context getViewContext(SystemPostActivity activity) {
        return activity.mContext;
    }

    public static int getIsPing(SystemPostActivity activity) {
        return activity.isPing;
    }

    public static void setSourceParam(SystemPostActivity activity, String sourceParam) {
        activity.sourceParam = sourceParam;
    }

    public static Context getHostContext(SystemPostActivity activity) {
        return activity.mContext;
    }

    public static Context getOwnerContext(SystemPostActivity activity) {
        return activity.mContext;
    }

    public static LikeClicker getLikeClicker(SystemPostActivity activity) {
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

    public final boolean onShowFileChooserSystem(android.webkit.ValueCallback<Uri[]> filePathCallbackSystem, WebChromeClient.FileChooserParams fileChooserParams) {
        LogUtils.e("onShowFileChooser==>", "执行了");
        // The photo dialog is created once on first use and reused by both the system and X5 file
        // choosers.
        if (photoDialog == null) {
            initFileChooseDialog();
        }
        photoDialog.setSystemFileCallback(filePathCallbackSystem, fileChooserParams);
        photoDialog.show();
        // Returning true tells the WebView this code now handles the file callback.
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
        // An empty list still counts as one page, so callers can always show "page 1 of 1" instead
        // of "of 0".
        if (count == 0) {
            return 1;
        }
        // Rounds up to whole pages of PAGE_SIZE. For example 25 items give 2 full pages plus 1 for
        // the remaining 5, so 3; exactly 30 gives 3 with no extra page. A negative count is not
        // guarded and yields zero or a negative result.
        return (count / PAGE_SIZE) + (count % PAGE_SIZE > 0 ? 1 : 0);
    }

    public final void openRewardJump() {
        String wapForumShareUrl = "javascript:client_reward_jump()";
        getIWebview().loadUrl(wapForumShareUrl);
    }

    public final void toggleKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles rather than shows, so a call while the keyboard is already open hides it.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public final void adjustCommentWidths() {
        // 获取屏幕宽度
        int screenWidth = ScreenUtils.getScreenWidth(this);

        // 计算
        float rightBarWidth = (float) (screenWidth - ScreenUtils.dp2px(mContext, 43.0F));
        // The three bottom buttons (comment, like, share) together take this fraction of the width
        // left after the 43dp reserve; each gets a third of it. On a 1080px screen at density 3,
        // 1080 - 129 = 951, times 0.41551247 is about 395.2, divided by 3 is about 131.7, so each
        // button is 131px wide after the int cast.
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

    public final void checkSettingsAndLoad() {
        // The post is loaded right away only when the wap host, cookie domain and allowed domains
        // are all known; otherwise the settings are fetched first so cookies can be set for the
        // right domain.
        if (!TextUtils.isEmpty(BaseSettingUtils.getInstance().getWapHost()) && !TextUtils.isEmpty(BaseSettingUtils.getInstance().getCookieDomain()) && !SystemCookieUtil.getAllowdomainsIsEmpty()) {
            loadPostContent();
            return;
        }
        BaseSettingUtils.getInstance().requestSetting(new BaseSettingObserver() {
            @Override
            public void onBaseSettingReceived(boolean success) {
                if (success) {
                    try {
                        // Exceptions thrown while loading after a settings fetch are swallowed, so
                        // the loading view may stay up with no error shown.
                        callLoadPostContent(SystemPostActivity.this);
                    } catch (Exception e) {

                    }
                } else {
                    if (getLoadingView(SystemPostActivity.this) != null) {
                        getLoadingViewForHide(SystemPostActivity.this).dismissLoadingView();
                        // A failed settings fetch shows the failure state with code 9999, and
                        // tapping it reloads the whole page.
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

    public final void showProgressDialog(String message) {
        if (DialogFactory.useDefaultStyle()) {
            progressDialog = ProgressDialog.show(mContext, null, message);
        } else {
            progressDialog = ProgressDialog.show(mContext, null, message);
        }
    }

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
        fullVideoView.setVisibility(View.GONE);
        // The root's fitsSystemWindows flag and top padding are saved before they are cleared, so
        // leaving fullscreen can restore the original layout.
        fitsSystemWindows = rel_root.getFitsSystemWindows();
        rootPaddingTop = rel_root.getPaddingTop();
        rel_root.setFitsSystemWindows(false);
        rel_root.setPadding(0, 0, 0, 0);
        fullVideoView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LOW_PROFILE);
        // Any earlier fullscreen view is removed first, so the container holds at most one video
        // view.
        frameFullVideoContent.removeAllViews();
        frameFullVideoContent.addView(fullVideoView);
        frame_full_video.setVisibility(View.VISIBLE);
        fl_all.setVisibility(View.GONE);

        // Window flags are changed after the views swap, hiding the status bar over the already
        // visible video frame.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }

    /**
     * Non-numeric input (including an empty string or an already formatted "1.2w") makes parseInt
     * throw; the exception is swallowed and the text is returned unchanged.
     */
    public final String formatCount(String desc) {
        try {
            int count = Integer.parseInt(desc);
            // Counts of 10000 or more are shown in units of ten thousand with one decimal and a
            // "w" suffix: 12345 becomes "1.2w", 10000 becomes "1.0w". The formatting uses the
            // default locale, so the decimal separator can differ.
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
        // Returns an empty string for a malformed URL instead of throwing.
        String host = "";
        try {
            URL u = new URL(url);
            host = u.getHost();
        } catch (MalformedURLException e) {
        }
        return host;
    }

    public final int getSavedScrollY() {
        // postId must be set and numeric; parseInt throws on null or non-digit ids. With no saved
        // record the scroll position starts at 0.
        ForumViewStateEntity forumViewStateEntity = ForumViewStateHelper.query(Integer.parseInt(postId));
        int savedY = forumViewStateEntity == null ? 0 : forumViewStateEntity.getScrollY();
        return savedY;
    }

    public final String getFloorLabel() {
        if (!TextUtils.isEmpty(author)) {
            return "楼主(" + author + ")";
        }
        return "楼主";
    }

    public final String getDisplayName() {
        // The share title is preferred; the post title is used only when the share title is empty.
        return TextUtils.isEmpty(shareTitle) ? postTitle : shareTitle;
    }

    public final void onReplyClick() {
        if (isFastDoubleClick()) {
            return;
        }
        if (UserSession.getInstance().isLogin()) {
            // fid stays 0 until the post details arrive, so replying is refused until then.
            if (fid == 0) {
                Toast.makeText(mContext, "加载中，请稍后操作...", Toast.LENGTH_SHORT).show();
                return;
            }
            // Replying turns off sharing before the phone-binding and face-auth checks, so it
            // stays off even when one of those checks stops the reply.
            allowShare = false;
            if (!BindPhoneUtils.checkBindPhone(mContext, 3)) {
                return;
            }
            if (FaceAuthLimitUtil.Companion.isLimited(1)) {
                return;
            }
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
                // A share type of 1 goes straight to the platform share; any other value opens the
                // share dialog.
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
                // With another id present and a non-default order, comments open in a new instance
                // of this activity started at the comment section; otherwise the current page
                // scrolls to replies by script.
                if (!TextUtils.isEmpty(getOtherId(SystemPostActivity.this)) && !orderType.equals("0")) {
                    if (webviewContainer != null) {
                        Intent intent = new Intent(SystemPostActivity.this, SystemPostActivity.class);
                        intent.putExtra("tid", "" + postId);
                        intent.putExtra("toComment", true);
                        startActivity(intent);
                    }
                } else if (webviewContainer != null) {
                    commentMode = true;
                    // Comment mode and the lock are set before the script runs so the page knows
                    // the scroll came from the comment button.
                    isLocked = true;
                    webviewOf(SystemPostActivity.this).loadUrl("javascript:client_view_reply();");
                }
            }
        });
    }

    public final void saveScrollState() {
        // Same parse rule as getSavedScrollY. The first save inserts a record; later saves update
        // the existing one in place.
        ForumViewStateEntity forumViewStateEntity = ForumViewStateHelper.query(Integer.parseInt(postId));
        if (forumViewStateEntity == null) {
            ForumViewStateHelper.insert(Integer.parseInt(postId), getIWebview().getScrollY2(), 1);
        } else {
            forumViewStateEntity.setScrollY(getIWebview().getScrollY2());
            ReadHistoryDb.getInstance().update(forumViewStateEntity);
        }
    }

    public final void requestCollect(final int tid, int collect) {
        ApiClient.getInstance().create(ForumService.class).requestCollectThreadNew(tid, collect).enqueue(new ApiCallback<BaseEntity<CollectResponse>>() {
            @Override
            public void onAfter() {
                // Once the activity is finishing, its progress dialog is no longer touched.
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
                // The toggle direction follows the local collectState, not the server response; a
                // success flips the icon and state either way.
                if (getCollectState(SystemPostActivity.this) == 0) {
                    collectState = 1;
                    imvCollect.setImageDrawable(TintUtils.tint(ContextCompat.getDrawable(getCookieContext(SystemPostActivity.this), R.mipmap.ic_forum_collection_selected), ConfigHelper.getColorMainInt(getMainColorContext(SystemPostActivity.this))));
                    CollectToastUtil.Companion.showCollectToast(response.getData().getFavorite(), tid, 2);
                    RongMediaHelper.getProvider().newsInfoCollectV2(UrlBuilder.buildUrl(new StringBuilder(), ""), tid + "", postTitle, "4", true);
                } else {
                    collectState = 0;
                    imvCollect.setImageDrawable(TintUtils.tint(ContextCompat.getDrawable(getCollectContext(SystemPostActivity.this), R.mipmap.ic_forum_collection_unselected), ContextCompat.getColor(getGrayColorContext(SystemPostActivity.this), R.color.color_666666)));
                    Toast.makeText(SystemPostActivity.this, "取消收藏成功", Toast.LENGTH_SHORT).show();
                    RongMediaHelper.getProvider().newsInfoCollectV2(UrlBuilder.buildUrl(new StringBuilder(), ""), tid + "", postTitle, "4", false);
                }
            }
        });
    }

    public final void requestLikeToggle(final String callbackName) {
        // Only one like request may be in flight; a second tap while one is pending is dropped
        // rather than queued.
        if (pingInProgress) {
            return;
        }
        // The requested state is the opposite of the current isPing, captured before the call so
        // the callbacks still know which action was sent even after isPing flips.
        final int flag;
        if (isPing == 1) {
            flag = 0;
        } else {
            flag = 1;
        }
        pingInProgress = true;
        ApiClient.getInstance().create(ForumService.class).requestPingForum(flag, authorId + "", postId + "", postTitle, 3).enqueue(new ApiCallback<BaseEntity<ThumbsUpEntity>>() {
            @Override
            public void onAfter() {
                setPingInProgress(SystemPostActivity.this, false);
            }

            @Override
            public void onFail(Call<BaseEntity<ThumbsUpEntity>> call, Throwable t, int id) {
                // On network failure the clicker is reset to the unchanged isPing, so the
                // on-screen toggle does not stay in the state the user tapped to.
                getLikeClicker(SystemPostActivity.this).status = isPing;
                pingInProgress = false;
            }

            @Override
            public void onOtherRet(BaseEntity<ThumbsUpEntity> response, int id) {
                LikeClicker clicker = getLikeClicker(SystemPostActivity.this);
                // A non-success server reply also rolls the clicker and icon back to the last
                // confirmed state.
                clicker.status = isPing;
                if (clicker.status == 0) {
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
                event.setFid(Integer.valueOf(getForumId(SystemPostActivity.this)));
                // isPing still holds the state from before this request here, so 0 means this
                // request was a like. It is flipped only further down, after the counter and web
                // page are updated; moving the flip earlier would invert every branch that reads
                // isPing.
                event.setLike(isPing == 0);
                MyApplication.getBus().post(event);
                if (isPing == 0) {
                    int value = StringUtils.isEmpty(post_zan_num.getText().toString()) ? 0 : Integer.parseInt(post_zan_num.getText().toString());
                    int i = value + 1;
                    post_zan_num.setVisibility(View.VISIBLE);
                    post_zan_num.setText(formatCount(String.valueOf(i)));
                } else {
                    // Unlike the increment branch, this parse has no empty check; an empty or
                    // "w"-formatted count throws here. Once the count reaches 10000 and is shown
                    // as "1.0w", either parse fails.
                    int value = Integer.parseInt(post_zan_num.getText().toString());
                    int i = value - 1;
                    // At zero or below the count label is hidden and cleared, which is why the
                    // increment branch treats empty text as 0.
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
                    likeIcon.setImageDrawable(TintUtils.tint(ContextCompat.getDrawable(getLikeIconContext(SystemPostActivity.this), R.mipmap.ic_forum_like_selected), ConfigHelper.getColorMainInt(getWebContext(SystemPostActivity.this))));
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
                if (isPing == 0) {
                    isPing = 1;
                } else {
                    isPing = 0;
                }
                likeClicker.status = isPing;
                // 点赞和取消点赞埋点
                if (flag == 1) {
                    IRongMediaProvider provider = RongMediaHelper.getProvider();
                    provider.thumbsUpLogV2(ForumStatUtil.getUserTag(), postId, postTitle, 1, "4");
                } else {
                    IRongMediaProvider provider = RongMediaHelper.getProvider();
                    provider.thumbsUpLogV2(ForumStatUtil.getUserTag(), postId, postTitle, 2, "4");
                }
                // The task reward is only shown for a like, never for an un-like, and only when
                // the server sent task info.
                if (flag == 1 && response.getData() != null && response.getData().task_info != null) {
                    postBottomRedPacket.updateTaskInfo(response.getData().task_info);
                    postBottomRedPacket.showTaskInfo(response.getData().task_info);
                }
            }
        });
    }
}
