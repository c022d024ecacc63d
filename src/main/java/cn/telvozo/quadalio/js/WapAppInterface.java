package cn.telvozo.quadalio.js;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSONObject;

import cn.telvozo.quadalio.MyApplication;
import events.RewardEvent;
import jsevents.FollowEvent;
import jsevents.LikeEvent;
import jsevents.PageChangeEvent;
import jsevents.QuickReplyEvent;
import jsevents.ReplyFloorEvent;
import jsevents.ReplyThreadEvent;
import jsevents.RewardListEvent;
import webview.IWebView;

/**
 * The bridge a thread page reaches as window.QFNewPost. The page's actions (like, follow, reply,
 * page change, rewards) are posted on the app's event bus, on the main thread, tagged with the
 * page's cache key so that only its screen answers them. The screen tells the bridge the thread's
 * ids once they are loaded, and the page can read them back with getThreadInfo().
 */
public class WapAppInterface {
    private final Activity activity;
    private final IWebView webView;
    private final String cacheKey;
    private int tid;
    private int fid;
    private int authorId;
    private int anonymous;

    public WapAppInterface(Activity activity, IWebView webView, String cacheKey) {
        this.activity = activity;
        this.webView = webView;
        this.cacheKey = cacheKey;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public void setAuthorId(int authorId) {
        this.authorId = authorId;
    }

    public void setAnonymous(int anonymous) {
        this.anonymous = anonymous;
    }

    /** {"tid":..,"fid":..,"author_id":..,"is_anonymous":..} of the thread shown. */
    @JavascriptInterface
    public String getThreadInfo() {
        JSONObject info = new JSONObject();
        info.put("tid", tid);
        info.put("fid", fid);
        info.put("author_id", authorId);
        info.put("is_anonymous", anonymous);
        return info.toJSONString();
    }

    @JavascriptInterface
    public void likeThread(String callbackName) {
        post(new LikeEvent(cacheKey, callbackName));
    }

    /** followStatus is the current state: 1 following (so this unfollows), 0 not. */
    @JavascriptInterface
    public void followAuthor(int followStatus, String callbackName) {
        post(new FollowEvent(cacheKey, followStatus, callbackName));
    }

    @JavascriptInterface
    public void replyThread() {
        post(new ReplyThreadEvent(cacheKey));
    }

    @JavascriptInterface
    public void replyFloor(String pid, String userId, String userName, String userLabel) {
        post(new ReplyFloorEvent(cacheKey, pid, userId, userName, userLabel));
    }

    @JavascriptInterface
    public void quickReply(String targetId, String pid) {
        post(new QuickReplyEvent(cacheKey, targetId, pid));
    }

    @JavascriptInterface
    public void changePage(int page) {
        post(new PageChangeEvent(cacheKey, page));
    }

    @JavascriptInterface
    public void openRewardList(String pid, String displayName, String typeHeader) {
        post(new RewardListEvent(cacheKey, pid, displayName, typeHeader));
    }

    @JavascriptInterface
    public void reward() {
        post(new RewardEvent(cacheKey));
    }

    private void post(final Object event) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyApplication.getBus().post(event);
            }
        });
    }
}
