package cn.telvozo.quadalio.activity.Forum;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import account.AccountCleaner;
import adevent.AdEvent;
import app.network.ApiClient;
import asset.AssetBitmapLoader;
import butterknife.BindView;
import callback.ApiCallback;
import cn.telvozo.quadalio.MyApplication;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.UserIdText;
import cn.telvozo.quadalio.activity.LoginActivity;
import cn.telvozo.quadalio.util.PageResourceManager;
import cn.telvozo.quadalio.util.WebLinkUtils;
import cn.telvozo.quadalio.webviewlibrary.SystemWebviewActivity;
import cn.telvozo.quadalio.wedgit.PostBottomRedPacket;
import cn.telvozo.quadalio.wedgit.dialog.CommentDialog;
import cn.telvozo.quadalio.wedgit.dialog.LoadingDialog;
import collect.CollectApi;
import config.UrlConfig;
import imageevent.SaveImageEvent;
import webevent.CaptureEvent;
import event.LoginStateEvent;
import events.RewardEvent;
import webevent.WebviewLoginEvent;
import imaging.BitmapEncoder;
import jsbridge.JsCallbackSender;
import jsbridge.WebviewTypeHelper;
import jsevents.FollowEvent;
import jsevents.LegacyEvent;
import jsevents.LikeEvent;
import jsevents.PageChangeEvent;
import jsevents.QuickReplyEvent;
import jsevents.ReplyFloorEvent;
import jsevents.ReplyThreadEvent;
import jsevents.RewardListEvent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyrofen.base.apiservice.UserService;
import com.cyrofen.base.base.BaseActivity;
import com.cyrofen.base.entity.BaseEntity;
import com.cyrofen.base.entity.WxParams;
import com.cyrofen.base.entity.event.LoginEvent;
import com.cyrofen.base.entity.event.forum.ForumReplySuccessEvent;
import com.cyrofen.base.entity.event.webview.QfH5_AddressEvent;
import com.cyrofen.base.entity.event.webview.QfH5_JumpBindMobileEvent;
import com.cyrofen.base.entity.event.webview.QfH5_OpenShareEvent;
import com.cyrofen.base.entity.event.webview.QfH5_RefreshEvent;
import com.cyrofen.base.entity.event.webview.QfH5_SetTitleEvent;
import com.cyrofen.base.entity.webview.LocalShareEntity;
import com.cyrofen.base.entity.webview.ShareEntity;
import com.cyrofen.base.util.ActionReporter;
import com.cyrofen.base.util.BindPhoneUtils;
import com.cyrofen.base.util.CloudAdUtils;
import com.cyrofen.base.util.FaceAuthLimitUtil;
import com.cyrofen.base.util.ReplyUtils;
import com.cyrofen.base.util.SaveImageUtils;
import com.cyrofen.base.util.ShareHelper;
import com.cyrofen.base.util.ShareUtils;
import com.cyrofen.base.wedgit.expression.ExpressionDataManager;
import com.cyrofen.base.wedgit.expression.entity.EveryExpression;
import com.cyrofen.base.wedgit.expression.entity.ExpressionClassification;
import com.tencent.smtt.sdk.ValueCallback;
import com.wangjing.utilslibrary.LogUtils;
import com.wangjing.utilslibrary.StringUtils;
import com.wangjing.utilslibrary.thread.UiExecutor;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import screenshot.ScreenShotListenManager;
import app.dialog.ShareDialog;
import account.UserSession;
import webcore.WebController;

public class SystemPostActivity extends BaseActivity {
    public String postId = null;
    public int forumId2;
    public String forumId;
    public String authorId2;
    public String directUrl;
    public String extraParam;
    public String shareImage;
    public String shareUrl2;
    public String shareTitle;
    public String shareContent;
    public int shareKind;
    public String allowEditUrl;
    public String shareFunctionName;
    public int authorId;
    public String author;
    public ShareEntity shareEntity;
    public boolean disableShareBar = false;
    public int packageId = 0;
    public int commentNum = 0;
    public int collectState;
    public WxParams wxParams;
    public FrameLayout webContainer;
    public WebView webView;

    public WebController webController;
    public CommentDialog dialog;

    public boolean followInProgress = false;

    public ShareDialog shareDialog;

    public boolean allowShare = true;
    public String queryParam = "";
    public boolean isCollapsed = false;
    public boolean commentMode = false;
    public boolean canGoBack = true;

    public LoadingDialog inputDialog;

    public int bottomRedPacketCount = 0;
    public int bottomRedPacketType = 2;
    public int bottomRedPacketStatus = 0;
    public int currentPage = 1;
    public int totalPages = 1;
    public int pointValue = 0;
    public int postType;
    public String pageUrl;
    public String replyContent;

    public ScreenShotListenManager screenShotListener;
    public boolean screenShotListening = false;
    public String cacheKey;
    public Handler handler = new Handler();

    @BindView(R.id.post_bottom_redPacket)
    PostBottomRedPacket postBottomRedPacket;
    @BindView(R.id.tv_page)
    TextView tvPage;
    @BindView(R.id.tv_reply_num)
    TextView tv_reply_num;
    @BindView(R.id.rel_root)
    LinearLayout rel_root;
    public int localReplyCount;

    public ProgressDialog progressDialog;
    public String adTag;
    public boolean adShowing = false;
    public long currentTapTime = 0L;

    public long startTime;
    public boolean needReloadOnResume = false;
    public boolean isLoading = false;
    public boolean firstResume = true;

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
                if (!StringUtils.isEmpty(shareFunctionName)) {
                    JSON json = JsonResultHelper.create("error", "分享平台错误，platforum:0不存在");
                    JsCallbackSender.sendCallback(getIWebview(), 0, json.toString(), shareFunctionName);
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
            Uri uri = Uri.parse(url);
            startActivity(new Intent(Intent.ACTION_DIAL, uri));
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

    public void onEvent(AdEvent word) {
        if (word == null
                || !cacheKey.equals(word.tag)) {
            return;
        }
        adShowing = false;
        CloudAdUtils.INSTANCE.sendAdCallback(getIWebview(), word.type, word.data, adTag);
    }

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
        JSONObject object = new JSONObject();
        object.put("id", event.getId());
        JsCallbackSender.sendCallback(getIWebview(), 1, object.toString(), event.getFunctionName());
    }


    public void onEvent(QfH5_SetTitleEvent event) {
        if (!event.getTag().equals(cacheKey)) {
            return;
        }
    }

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
        isLoading = true;
        requestLikeToggle(event.getJsCallbackName() + "");
    }

    public void onEvent(RewardEvent myEvent) {
        // 打赏跳转
        openRewardJump();
    }

    public void onEvent(FollowEvent followEvent) {
        if (!followEvent.getTag().equals(cacheKey)) {
            return;
        }
        final int followValue = followEvent.getFollowStatus() == 1 ? 0 : 1;
        if (followInProgress) return;
        try {
            followInProgress = true;
            if (followValue == 1) {
                showProgressDialog("正在关注用户...");
            } else if (followValue == 0) {
                showProgressDialog("正在取消关注用户...");
            }
            progressDialog.show();
        } catch (Exception e) {

        }
        ApiClient.getInstance().create(UserService.class)
                .followUser(authorId + "", followValue)
                .b(new ApiCallback<BaseEntity<String>>() {
                    @Override
                    public void onFail(Call<BaseEntity<String>> call, Throwable t, int errorType) {
                    }

                    @Override
                    public void onSuc(BaseEntity<String> result) {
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
        if (!TextUtils.isEmpty(replyEvent.getUserLabel()) && replyEvent.getUserLabel().contains("楼主")) {
            toValue = replyEvent.getUserName() + "(楼主)";
        }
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
        rankList.putExtra("tid", StringUtils.isEmpty(postId) ? 0 : Integer.valueOf(postId));
        rankList.putExtra("type", 1);
        rankList.putExtra("type_header", typeHeader);
        startActivity(rankList);
    }

    public void onEvent(QfH5_RefreshEvent event) {
        if (!cacheKey.equals(event.getTag())) {
            return;
        }
        resetPagingDefaults();
        // 重新请求一遍settings
        checkSettingsAndLoad();
    }

    public void onEvent(LoginStateEvent loginEvent) {
        resetPagingDefaults();
        // 重新请求一遍settings
        checkSettingsAndLoad();
    }

    public void onEvent(ForumReplySuccessEvent replyEvent) {
        try {
            if (!replyEvent.getTag().equals(postId)) {
                return;
            }
            ActionReporter.INSTANCE.report(mContext, 4);
            String str = allowShare ? queryParam : "0";
            replyContent = replyEvent.getReplyContent() + "";
            replyContent = replyContent.replace("'", "\\'");
            Pattern pattern = Pattern.compile("\\[s:[0-9]+\\]");
            final Matcher matcher = pattern.matcher(replyContent);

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
                            String url = "<img src='data:image/png;base64," + base64 + "' width='24' height='24' />";
                            replyContent = replyContent.replace(smilie, url).replace("\n", "").replace("\r", "");
                        }
                    }
                }
            }
            String u = "javascript:client_comment_user(" + toJsString(str) + "," + toJsString(UserSession.getInstance().getFaceUrl()) + "," + toJsString(UserSession.getInstance().getUserName()) + "," + replyContent + "," + toJsString(replyEvent.getReply_username()) + "," + toJsString(replyEvent.getReply_avatar()) + "," + toJsString(replyEvent.getPid()) + ")";
            LogUtils.e("ForumReplySuccessEvent", "url: " + u);

            if (WebviewTypeHelper.isX5(getIWebview())) {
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
            totalPages = computeTotalPages(newTotalPages);
            updatePageText(totalPages, currentPage);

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

    private static String toJsString(Object value) {
        return JSON.toJSONString(String.valueOf(value));
    }

    public void onEvent(PageChangeEvent event) {
        try {
            if (!event.getTag().equals(cacheKey)) {
                return;
            }
            if (currentPage <= totalPages) {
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
        if(firstResume){
            firstResume = false;
        }else{
            //刷新红包任务信息
            postBottomRedPacket.getReplyPackageTaskInfo();
        }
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
        this.getWindow().setFormat(PixelFormat.TRANSLUCENT);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

    }

    @Override
    public void onDestroy() {
        try {
            int cost = (int) ((System.currentTimeMillis() - startTime) / 1000);
            // 上报页面停留时间
            CollectApi.getInstance().newsInfoVisitV2(UserSession.getInstance().getUid() + "", postId, authorId2, "",
                    "1", WebLinkUtils.getClientVersion() + "", cost, "4", (System.currentTimeMillis() / 1000) + "", "", "");

            saveScrollState();
            MyApplication.getBus().unregister(this);
            ((ViewGroup) this.getWindow().getDecorView()).removeAllViews();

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
            handler.removeCallbacksAndMessages(null);
            reportContentStats();
            AccountCleaner.getInstance().stop();
            AccountCleaner.getInstance().clear();
            PageResourceManager.getInstance().release();
        } catch (Exception e) {

        }
        super.onDestroy();
    }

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


    public void stopScreenShotListen() {
        if (screenShotListening && screenShotListener != null) {
            screenShotListener.stopListen();
            screenShotListening = false;
        }
    }
}
