package cn.telvozo.quadalio.activity.Forum;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.telvozo.quadalio.MainTabActivity;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.UrlBuilder;
import cn.telvozo.quadalio.activity.advertisement.RewardVideoActivity;
import cn.telvozo.quadalio.wedgit.PostBottomRedPacket;
import cn.telvozo.quadalio.wedgit.dialog.CommentDialog;
import cn.telvozo.quadalio.wedgit.previewredpacket.CircleTaskProgress;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyrofen.base.base.BaseActivity;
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
import com.cyrofen.base.util.CloudAdUtils;
import com.cyrofen.base.util.FaceAuthLimitUtil;
import com.cyrofen.skinlibrary.helper.ConfigHelper;
import com.wangjing.utilslibrary.LogUtils;
import com.wangjing.utilslibrary.StringUtils;
import com.wangjing.utilslibrary.thread.ThreadHelper;
import java.util.HashMap;
import java.util.List;

import jsbridge.JsCallbackSender;
import page.FinishPageEvent;
import redpacket.BottomRedPacketEvent;
import redpacket.RedPacketSendEvent;
import reply.JsReplyEvent;
import reward.RedPacketResultEvent;
import script.ScriptBuilder;
import app.dialog.ShareDialog;
import account.AccountCleaner;
import task.TaskProgressEvent;
import task.TaskStopEvent;
import uploadevent.UploadForumFailedEvent;
import uploadevent.UploadPaiFailedEvent;
import uploadevent.UploadPaiSuccessEvent;
import uploadevent.UploadPublishForumSuccessEvent;
import account.UserSession;
import webview.IWebView;

public class SystemPostActivity extends BaseActivity {

    public int replyNum;
    public int shareKind;
    public String directUrl;
    public String extraParam;
    public String forumId;
    public ShareDialog shareDialog;
    public CommentDialog commentDialog;
    public String extraText;
    public String functionName;
    public FrameLayout webContainer;
    @BindView(R.id.circle_task_progress)
    CircleTaskProgress circle_task_progress;
    public String shareUrl;
    public String postCallbackName;
    public View fullVideoView;
    @BindView(R.id.icon_share)
    RelativeLayout icon_share;
    public int orderId;
    public float rewardGold;
    public String avatarUrl;
    public String cacheKey;
    @BindView(R.id.post_bottom_redPacket)
    PostBottomRedPacket postBottomRedPacket;
    @BindView(R.id.rl_collect)
    RelativeLayout rlCollect;
    public String adTag;
    @BindView(R.id.tv_reply_num)
    TextView tv_reply_num;
    public String shareUrl2;
    public String shareImage;
    public WebChromeClient.CustomViewCallback customViewCallback;
    public String title;
    public String shareContent;
    public String postId = null;
    public int bottomRedPacketCount = 0;
    /**
     * Default bottom red packet type until a BottomRedPacketEvent overwrites count, type and
     * status.
     */
    public int bottomRedPacketType = 2;
    public int bottomRedPacketStatus = 0;
    /**
     * Page numbers start at 1.
     */
    public int page = 1;
    public boolean fromNewJs = false;
    public boolean hasShow = false;

    /**
     * 收到UploadForumFailedEvent 回调
     *
     * @param event
     */
    public void onEvent(UploadForumFailedEvent event) {
        // Without a callback name registered by PostThreadEvent there is no JS function to report
        // to, so the failure is dropped.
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
        // Appending "" turns each value into a string, so a null title reaches the page as "null".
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
        // Appending "" turns a null function name into the text "null", so this check only stops
        // an empty name, not a missing one.
        if (TextUtils.isEmpty(event.getFunctionName() + "")) {
            return;
        }
        // Events are broadcast to every open page, so each handler compares the event's tag with
        // this page's cacheKey and ignores events meant for another page. Where the check is
        // written as cacheKey.equals(...), cacheKey must already be set before any such event
        // arrives.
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
        // Remembers the JS callback name; the forum upload success and failure handlers below
        // answer the page only after this has been set.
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
        // Only 1 counts as success; the page gets status 1 with order id, gift name and count, and
        // any other value gets status 0 with an empty object.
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
        if (!event.getTag().equals(cacheKey))
            return;
        // Appending "" stores null values as the text "null" rather than leaving the fields null.
        this.title = event.getTitle() + "";
        this.shareUrl2 = event.getUrl() + "";
        this.shareImage = event.getImage() + "";
        this.shareContent = event.getDescription() + "";
        this.shareKind = event.getShareType();
        this.directUrl = event.getShareAppLink();
        this.fromNewJs = event.isFromNewJS();
        this.functionName = event.getFunctionName();

        LogUtils.e("PostActivity", "QfH5_SetShareInfoEvent===>threadTitle: " + this.title + "; shareLink : " + this.shareUrl2 + ": sahreimg: " + this.shareImage + "; sharecontent: " + this.shareContent + "; fromNewJs: " + fromNewJs + "; shareFunctionName: " + functionName);
    }

    /**
     * 分享成功
     *
     * @param event
     */
    public void onEvent(QfH5_ShareSuccessEvent event) {
        // functionName comes from QfH5_SetShareInfoEvent; without it there is no JS callback to
        // answer.
        if (StringUtils.isEmpty(functionName)) {
            return;
        }
        if (webContainer != null) {
            // The answer is sent 500 ms later, and only when checkFullScreen passes; if
            // webContainer is null nothing is posted at all.
            webContainer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        LogUtils.e("webviewActivity", "QfH5_ShareSuccessEvent===>type: " + event.getPlatType());
                        JSONObject data = new JSONObject();
                        data.put("type", event.getPlatType());
                        if (checkFullScreen(SystemPostActivity.this)) {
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
                    if (checkFullScreen(SystemPostActivity.this)) {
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
        // Only type 2 is handled here; hideMenu 1 hides both share and collect, and any other
        // value shows them.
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
        // 1 hides the third-party platforms and any other value shows them; when shareDialog is
        // still null the setting is not kept.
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
        // 1 hides "open in browser" and any other value shows it; when shareDialog is null the
        // setting is lost.
        if (event.getHideOut() == 1) {
            LogUtils.e("webviewActivity", "QfH5_SetOutOpenEvent===>hide");
            if (shareDialog != null)
                shareDialog.hideOpenInBrowser = true;
        } else {
            LogUtils.e("webviewActivity", "QfH5_SetOutOpenEvent===>show");
            if (shareDialog != null)
                shareDialog.hideOpenInBrowser = false;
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
        // Type 1 opens the main tab screen in a new task before this page closes; other types only
        // close the page.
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
        // Only status 1 is processed; resultCode 1 means the reward was received and 2 carries an
        // error back to the page.
        if (event.getStatus() != 1) {
            return;
        }
        if (event.getResultCode() == 1) { // 领取成功
            // Reward type 4 reports gold only, so order_id and cash are sent as 0 and desc stays
            // empty when the detail has no content.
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
                // Type 3 only stores the order, gold and avatar; the PayResultEvent handler later
                // compares its order id with orderId to tell a reward payment from an ordinary
                // one.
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
            if (event.object != null) {
                // The event payload is converted to a JSON object, or an empty one is used, and
                // "open" and "err" are added; the page receives it wrapped in a one-element array.
                object = (JSONObject) JSON.toJSON(event.object);
            } else {
                object = new JSONObject();
            }
            object.put("open", event.open);
            object.put("err", event.err);
            arrayData.add(object);

            // event.open doubles as the callback status code.
            JsCallbackSender.send(getIWebview(), event.open, arrayData.toString(), event.getFunctionName());
        } catch (Exception e) {

        }
    }

    /**
     * 开启任务刷新
     */
    public void onEvent(TaskProgressEvent event) {
        // Not filtered by tag, so every open page attaches the progress view with its own postId.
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
            // Ordinary success is reported 200 ms later with the order id; any other result code
            // is passed through as the status with the result text as the error.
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
        // shareUrl holds the JS callback name set by PostSideEvent, not a link; with none
        // registered the result is dropped.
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
        // Stores a function name; both UploadPai handlers use it as their callback target.
        shareUrl = event.getFunctionName();
    }

    /**
     * 收到quan回复回调
     *
     * @param event
     */
    public void onEvent(JsReplyEvent event) {
        if (cacheKey.equals(event.getTag())) {
            // Replying is blocked while the face-auth limit applies.
            if (FaceAuthLimitUtil.INSTANCE.isLimited(1)) {
                return;
            }
            HashMap<String, String> customParams = new HashMap<>();
            customParams.put("additionalParams", event.getAdditionalParams());
            customParams.put("requestUrl", event.getRequestUrl());
            customParams.put("callbackName", event.getJsCallbackName());
            // jsTag carries this page's cacheKey so the reply result event can be routed back to
            // this page.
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
            // The counter is raised before the page is told, so the label shows, for example, 5
            // replies as 6.
            replyNum++;
            tv_reply_num.setText(formatNum(String.valueOf(replyNum)));
            // callbackParams must parse to a JSON object, because is_anonymous is added to it
            // before it is sent raw to the page.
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
        List<CusShareEntity> cusShareEntits = event.getList();
        // Not filtered by tag and assumes shareDialog already exists; the adapter gets this page's
        // webview so custom share items can call back into it.
        shareDialog.setShareItems(cusShareEntits);
        ShareDialog dialog = shareDialog;
        IWebView iWebview = getIWebview();
        dialog.shareAdapter.webview = iWebview;

    }

    /**
     * 收到全屏视频回调
     *
     * @param event
     */
    public void onEvent(FullVideoSizeEvent event) {
        LogUtils.e("Debug", "收到FullVideoSizeEvent==》width==>" + event.getWidth() + " height==>" + event.getHeight());
        if (customViewCallback != null && cacheKey.equals(event.getTag())) {
            if (fullVideoView != null) {
                fullVideoView.setVisibility(View.VISIBLE);
            }
            // Landscape is forced only when the video is wider than tall, e.g. 1920x1080; a square
            // or portrait video keeps the current orientation.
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
            // hasShow records that a preload was requested, and is passed on as has_preload when
            // the reward video opens.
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
            // The JS callback name is kept in adTag so the reward video result can be matched to
            // it later.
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
        // The event id is an int and postId a string, so the id is turned into text first, e.g.
        // 123 becomes "123"; postId must be non-null here.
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
        if (event.getType() == SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_POST && postId.equals(Integer.toString(event.getId()))) {
            checkSettingsAndLoad();
        }

    }

    public void onEvent(JsUploadEvent event) {
        if (!event.getTag().equals(cacheKey)) {
            return;
        }
        LogUtils.e("webview", "收到JsUploadEvent==》" + event.getFunctionName());
        JsCallbackSender.send(getIWebview(), event.getState(), event.getJsonUrls(), event.getFunctionName());
    }

    //口令js回调
    public void onEvent(QfH5_SetShareWordEvent event) {
        if (!event.getTag().equals(cacheKey)) {
            return;
        }
        LogUtils.e("webview", "收到QfH5_SetShareWordEvent==》" + event.getWord() + "\nJsCallbackName==>" + event.getJsCallbackName());
        // extraParam holds the share word and forumId holds the JS callback name; an empty word is
        // answered with status 2 and an error instead of 1.
        extraParam = event.getWord();
        forumId = event.getJsCallbackName();
        if (!TextUtils.isEmpty(extraParam)) {
            JsCallbackSender.send(getIWebview(), 1, "", forumId);
        } else {
            JSON jsonObj = JsonResultHelper.create("error", "口令不能为空哦");
            JsCallbackSender.send(getIWebview(), 2, jsonObj.toString(), forumId);
        }
    }

    //添加红包回调
    public void onEvent(JsAddRedPacketEvent event) {
        // Not filtered by tag; the order and package ids are always reported with status 1.
        JSONObject data = new JSONObject();
        data.put("order_id", event.getOrder_id());
        data.put("package_id", event.getPackage_id());
        JsCallbackSender.send(getIWebview(), 1, data.toString(), event.getFuncationName());
    }

    public void onEvent(TaskStopEvent event) {
        // Only the page whose tag matches releases the shared task progress.
        if (event != null) {
            if (cacheKey.equals(event.getTag())) {
                AccountCleaner.getInstance().release();
            }
        }
    }


}
