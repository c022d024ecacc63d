package cn.telvozo.quadalio.activity.Forum;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import poster.PosterBuilder;
import capture.PosterCallback;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import app.network.ApiClient;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.wedgit.cropscreenshare.CropScreenShareDialog;
import cn.telvozo.quadalio.wedgit.dialog.LoadingDialog;
import cn.telvozo.quadalio.wedgit.postview.NewSharePosterView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyrofen.base.apiservice.ForumService;
import com.cyrofen.base.base.BaseActivity;
import com.cyrofen.base.entity.BaseEntity;
import com.cyrofen.base.entity.WxParams;
import com.cyrofen.base.entity.forum.CheckAnonymous;
import com.cyrofen.base.entity.forum.Params;
import com.cyrofen.base.entity.gift.GiftSourceEntity;
import com.cyrofen.base.entity.pai.PaiPublishZhuanFaEntity;
import com.cyrofen.base.entity.umeng.event.UmengContentDetailEntity;
import com.cyrofen.base.entity.webview.ShareEntity;
import com.cyrofen.base.util.basesetting.BaseSettingObserver;
import com.cyrofen.base.util.basesetting.BaseSettingUtils;
import com.cyrofen.base.util.UmengUtils;
import com.cyrofen.base.wedgit.JsReplyView;
import com.cyrofen.base.wedgit.SharePosterDialog;
import com.cyrofen.base.wedgit.custom.ReplyConfig;
import com.cyrofen.base.wedgit.dialog.gift.GiftDialog;
import com.tencent.mmkv.MMKV;
import com.wangjing.dbhelper.model.ViewHistoryItemEntity;
import com.wangjing.utilslibrary.ActivityStack;
import com.wangjing.utilslibrary.LogUtils;
import com.wangjing.utilslibrary.StringUtils;
import debuglog.DebugLog;
import stats.StatsTracker;
import callback.ApiCallback;
import config.UrlConfig;
import java.util.HashMap;
import java.util.Map;
import database.ReadHistoryDb;
import account.UserSession;
import com.cyrofen.base.util.ShareHelper;
import jsbridge.JsCallbackSender;

public class SystemPostActivity extends BaseActivity {
    public int paddingBottom;
    public boolean fitsSystemWindows;
    @BindView(R.id.frame_full_video)
    FrameLayout frame_full_video;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.frame_full_video_content)
    FrameLayout frameFullVideoContent;
    @BindView(R.id.imv_like)
    ImageView imvLike;
    @BindView(R.id.imv_comment)
    ImageView imvComment;
    @BindView(R.id.fl_all)
    FrameLayout fl_all;
    @BindView(R.id.rel_root)
    LinearLayout rel_root;
    public FrameLayout webContainer;
    @BindView(R.id.post_share_num)
    TextView post_share_num;

    @BindView(R.id.post_zan_num)
    TextView post_zan_num;

    @BindView(R.id.tv_reply_num)
    TextView tv_reply_num;
    @BindView(R.id.fl_poster_loading)
    RelativeLayout pbPoster;

    @BindView(R.id.tv_page)
    TextView tvPage;

    @BindView(R.id.pai_image_share)
    ImageView pai_image_share;
    public WebChromeClient.CustomViewCallback customViewCallback;
    public View fullVideoView;
    public WxParams wxParams;
    public PosterBuilder posterBuilder;

    /**
     * Undoes the custom-view full-screen state. The callback is fired once and then cleared so a
     * later back press or second call cannot fire it again. The saved fitsSystemWindows and
     * paddingBottom are put back on the root so the layout looks as it did before full screen.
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
        rel_root.setPadding(0, 0, 0, paddingBottom);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        fl_all.setVisibility(View.VISIBLE);
    }



    public ShareEntity shareEntity;
    public LoadingDialog loadingDialog;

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
        viewHistoryItemEntity.setNum_like(-1);
        ReadHistoryDb.getInstance().insert(viewHistoryItemEntity);
    }


    /**
     * Each listener removes itself on its first call, so it runs once, after layout, when the
     * badge widths and icon positions are known. Each count badge is centred near the right edge
     * of its icon. For example, an icon right of 300 and a badge width of 44 gives x = 300 - 20 =
     * 280. It is then raised by a quarter of its height using integer division, so a height of 30
     * gives a shift of -7.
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
     * Shows the current page over the total, for example "2/5" for page 2 of 5.
     */
    public final void updatePageText(int pageMax, int currentPage) {
        tvPage.setVisibility(View.VISIBLE);
        tvPage.setText(currentPage + "/" + pageMax);
        tvPage.setVisibility(View.VISIBLE);
    }

    public String postId = null;
    public String orderType = "0";
    public int forumId2;
    public int authorId;
    public String cacheKey;
    public String authorId2;
    public String shareUrl2;
    public String directUrl;
    public String shareContent;
    public String shareImage;
    public String extraParam;
    public String extraText;
    public int packageId = 0;
    public int commentNum = 0;
    public int shareKind;
    public int collectState;
    public long startTime;
    public boolean allowShare = true;
    public boolean goToMainOnExit = false; //通过其他app调用，这个值会被赋值，退出时跳到首页
    public boolean commentMode = false;
    public SharePosterDialog errorView;
    public boolean fetched = false;
    public int bottomRedPacketCount = 0;
    public int bottomRedPacketType = 2;
    public int bottomRedPacketStatus = 0;
    public int hotPingFlag;
    public PaiPublishZhuanFaEntity paiPublishEntity;

    /**
     * Null check because the layout may not be bound yet when this is called.
     */
    public final void setRefreshEnabled(boolean enable) {
        //设置是否可以刷新
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(enable);
        }
    }

    public ReplyConfig replyConfig;
    public JsReplyView jsReplyView;
    public int hidePosterFlag;

    /**
     * The anonymous-reply check runs first, and the dialog is built in onAfter. onAfter runs after
     * success, failure and other results alike, so the reply box always opens. It falls back to
     * hideUser 0 when the check does not succeed.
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
        forumService.getHasOpenAnonymous(map).b(new ApiCallback<BaseEntity<CheckAnonymous>>() {
            @Override
            public void onFail(retrofit2.d_2<BaseEntity<CheckAnonymous>> call, Throwable th, int type) {
                getReplyConfig(SystemPostActivity.this).hideUser = 0;
            }

            @Override
            public void onOtherRet(BaseEntity<CheckAnonymous> baseEntity, int type) {
                getReplyConfig(SystemPostActivity.this).hideUser = 0;
            }

            @Override
            public void onAfter() {
                // A textPlaceholder in the config replaces the prefix and title given by the
                // caller.
                getReplyConfig(SystemPostActivity.this).page_title_pre = replyPrefix;
                replyConfig.page_title_after = replyTitle;
                // The placeholder from the base settings wins, and the built-in hint string is
                // used only when that setting is empty.
                if (android.text.TextUtils.isEmpty(BaseSettingUtils.getInstance().getReplyPlaceholder())) {
                    replyConfig.contentPlaceholder = getRootContext(SystemPostActivity.this).getResources().getString(R.string.video_comment_hint);
                } else {
                    replyConfig.contentPlaceholder = BaseSettingUtils.getInstance().getReplyPlaceholder();
                }
                replyConfig.login = 0;
                replyConfig.content = 1;
                replyConfig.style = 0;
                // With no config string, emoji, @ and attachments are all on, with attach set to
                // 3. With a config string, each feature follows its boolean key.
                if (android.text.TextUtils.isEmpty(replyConfigString)) {
                    replyConfig.emoticon = 1;
                    replyConfig.at = 1;
                    replyConfig.attach = 3;
                } else {
                    JSONObject replyConfigJSONObject = JSON.parseObject(replyConfigString);
                    if (replyConfigJSONObject.getBoolean("emoji")) {
                        replyConfig.emoticon = 1;
                    } else {
                        replyConfig.emoticon = 0;
                    }
                    if (replyConfigJSONObject.getBoolean("at")) {
                        replyConfig.at = 1;
                    } else {
                        replyConfig.at = 0;
                    }
                    if (replyConfigJSONObject.getBoolean("section")) {
                        replyConfig.attach = 1;
                    } else {
                        replyConfig.attach = 0;
                    }
                    String placeHolder = replyConfigJSONObject.getString("textPlaceholder");
                    if (!TextUtils.isEmpty(placeHolder)) {
                        replyConfig.page_title_pre = "回复给";
                        replyConfig.page_title_after = placeHolder.replace("回复", "");
                    }
                }
                replyConfig.filter_type = 0;
                replyConfig.callBackName = "";
                replyConfig.attach_options = "{\"picFormat\":0,\"picMaxSize\":1280,\"compressOption\":80,\"uploadNum\":9,\"uploadType\":0,\"showCamera\":true}";

                replyConfig.position = 1;
                // Skipped once the fragment manager is destroyed, because the request can finish
                // after the screen has closed. postId must be numeric here or parseInt throws.
                if (!getSupportFragmentManager().isDestroyed()) {
                    jsReplyView.showReply(getSupportFragmentManager(), replyConfig, webviewOf(SystemPostActivity.this), true, filterType, forumId2, Integer.parseInt(postId), replyId, authorId + "", replyHint, authorId2, imgJson, true, paiPublishEntity);

                }
            }

            @Override
            public void onSuc(BaseEntity<CheckAnonymous> checkAnonymousBaseEntity) {
                // hideUser is 2 when anonymous replies are allowed and the anonymous button shows,
                // 1 when they are allowed without the button, and 0 otherwise.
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



    public int currentPage = 1;
    public int totalPages = 1;
    public int pointValue = 0;


    @Override
    public void init(Bundle savedInstanceState) {
        this.startTime = System.currentTimeMillis();
        setContentView(R.layout.activity_systempost);
        ButterKnife.bind(this);
        setSlideBack();
        loadingDialog = new LoadingDialog(mContext);
        // Opened from a link. When this screen is the task root or the only activity, leaving it
        // goes to the main page so the user does not drop out of the app.
        if ("android.intent.action.VIEW".equals(getIntent().getAction())) {
            Uri data = getIntent().getData();
            if (data != null) {
                try {
                    if (isTaskRoot()) {
                        goToMainOnExit = true;
                    } else {
                        if (ActivityStack.isSingleActivity()) {
                            goToMainOnExit = true;
                        } else {
                            goToMainOnExit = false;
                        }
                    }
                    // Appending "" turns a missing query parameter into the text "null" rather
                    // than a null reference.
                    postId = data.getQueryParameter("tid") + "";
                    orderType = data.getQueryParameter("replyid") + "";
                } catch (Exception e) {
                    postId = "";
                }
            }
        } else {
            try {
                // Launched from inside the app. Missing extras leave the defaults in place because
                // the exception is swallowed.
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
        // The page is built only for a non-empty post id. The web view is created once the base
        // settings arrive, because reply placeholders and similar values come from them.
        if (!StringUtils.isEmpty(postId)) {
            // The timestamp prefix makes the cache key differ for each opening of the same post.
            cacheKey = System.currentTimeMillis() + postId;
            initView();
            if (mLoadingView != null) {
                mLoadingView.showLoading(true);
            }
            BaseSettingUtils.getInstance().addObserver(new BaseSettingObserver() {
                @Override
                public void onBaseSettingReceived(boolean isSuc) {
                    callInitWebview(SystemPostActivity.this);
                }
            });
        }
        //开始统计
        StatsTracker.start(Integer.parseInt(postId));
    }

    public long currentTapTime = 0;

    public long lastClickTime = 0;

    /**
     * Returns true when called within 1000 ms of the previous call. Every call resets the
     * reference time, so steady tapping keeps returning true.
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
        // 564 is a successful return that opens the gift dialog aimed at the post author.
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
        // While a full-screen video is showing, back closes it instead of leaving the screen.
        if (frame_full_video != null && frame_full_video.getVisibility() == View.VISIBLE) {
            if (customViewCallback != null) {
                customViewCallback.onCustomViewHidden();
            }
            fl_all.setVisibility(View.VISIBLE);
            frame_full_video.removeAllViews();
            frame_full_video.setVisibility(View.GONE);
        } else {  //直接退出
            // Set when the screen was opened from outside the app.
            if (goToMainOnExit) {
                finishAndGoToMain();
            } else {//默认行为
                finish();
            }
        }
    }

    public final void shareToPlatform() {
        // forumId2 stays 0 until the post data has loaded, so sharing is refused until then.
        if (forumId2 == 0) {
            Toast.makeText(mContext, "加载中，请稍后操作...", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // The dialog is created once and reused, while the share entity is rebuilt each time
            // with the current values.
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

    public final void createPoster(final WebView webView) {
        // The builder is made on first use and reused. The web view passed on later calls is
        // ignored because the first one is kept. After capture, the web view is scrolled back to
        // the top, since taking the long image scrolls it.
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
                    // The loading overlay is hidden on both success and failure.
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

    public boolean screenShotListening = false;
    public ShareHelper screenShotListener;


    public final void shareWithCrop() {
        screenShotListener = ShareHelper.getInstance(mContext);
        // The flag keeps the screenshot listener from being registered more than once.
        if (!screenShotListening && screenShotListener != null) {
            screenShotListener.setListener(new ShareHelper.ShareCallback() {
                @Override
                public void onShot(String imagePath) {
                    // A reply count of 0 is treated as not loaded yet, so no share dialog opens.
                    if (getReplyCount(SystemPostActivity.this) == 0) {
                        Toast.makeText(getCommentContext(SystemPostActivity.this), "请稍后操作，请稍后操作...", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    ShareEntity entity = new ShareEntity("" + postId, "" + getDisplayName(), "" + shareUrl2, "" + shareContent, "" + shareImage, 0, packageId, commentNum, shareKind, "" + directUrl, UrlConfig.getUrl(UrlConfig.POST_SHARE) + postId, extraParam, wxParams);
                    // The dialog is shown on the top activity, since the screenshot may be taken
                    // while another screen is in front.
                    new CropScreenShareDialog().showDialog((BaseActivity) ActivityStack.getTopActivity(), imagePath, entity);
                }
            });
            screenShotListener.startListen();
            screenShotListening = true;
        }
    }

    public void loadShareWeb(String url) {
        NewSharePosterView newSharePosterView = new NewSharePosterView();
        // A collectCount of 1 is passed as the collected flag.
        newSharePosterView.setData(url, shareEntity, collectCount == 1);
        newSharePosterView.showPoster(SystemPostActivity.this);
    }


    public int collectCount;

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
        // Watch length is sent in milliseconds and hold duration in whole seconds. For example,
        // 65400 ms gives 65.
        contentDetailEntity.setUM_Key_Content_Video_Watch_Length(System.currentTimeMillis() - startTime);
        contentDetailEntity.setUM_Key_Hold_Duration((System.currentTimeMillis() - startTime) / 1000); //停留时长
        UmengUtils.reportContentDetail(mContext, contentDetailEntity);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
