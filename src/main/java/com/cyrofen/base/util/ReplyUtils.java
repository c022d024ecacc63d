/*
 * Builds server page addresses from UrlConfig's result for a path, followed by a query string, and
 * opens them in the app's web view through open. jumpByUid instead starts the routed person home
 * activity. Ids are appended as plain decimal integers, so they need no escaping. Every report
 * link shares the REPORT path and differs only in its type and parameters.
 */
package com.cyrofen.base.util;

import android.content.Context;
import android.content.Intent;

import com.cyrofen.base.router.QfRouterClass;

import cn.telvozo.quadalio.util.WebLinkUtils;
import config.UrlConfig;
import router.ActionRouter;

/**
 * Opens the server's reply and report pages: a quick reply to a floor, and the report forms for a
 * thread, a pai, a content and a content's reply.
 */
public final class ReplyUtils {
    /**
     * The query string is appended directly after what UrlConfig.getUrl returns for these paths.
     */
    private static final String QUICK_REPLY = "wap-view/thread/quick-reply";
    private static final String REPORT = "wap-view/report";

    private ReplyUtils() {
    }

    /** Replies to floor pid of thread tid, written by user targetId. */
    public static void openQuickReply(Context context, int tid, int targetId, int pid) {
        // For example, tid 12, targetId 5 and pid 30 give "...quick-reply?tid=12&touid=5&pid=30".
        open(context, UrlConfig.getUrl(QUICK_REPLY) + "?tid=" + tid + "&touid=" + targetId + "&pid=" + pid);
    }

    public static void reportThread(Context context, int tid, int authorId) {
        open(context, UrlConfig.getUrl(REPORT) + "?type=thread&id=" + tid + "&uid=" + authorId);
    }

    public static void reportPai(Context context, int paiId, int uid) {
        open(context, UrlConfig.getUrl(REPORT) + "?type=pai&id=" + paiId + "&uid=" + uid);
    }

    public static void jumpToReport(Context context, int paiId, int uid) {
        // Gives the same result as reportPai under another name.
        reportPai(context, paiId, uid);
    }

    public static void reportContent(Context context, int contentId) {
        // Unlike the other report links, this one carries no uid parameter.
        open(context, UrlConfig.getUrl(REPORT) + "?type=content&id=" + contentId);
    }

    public static void reportContentReply(Context context, int contentId, int uid) {
        open(context, UrlConfig.getUrl(REPORT) + "?type=content_reply&id=" + contentId + "&uid=" + uid);
    }

    /** Reports user uid, who wrote in live room roomId of live liveId; reporter is the signed-in user. */
    public static void report(Context context, int liveId, int roomId, int uid, int reporter) {
        open(context, UrlConfig.getUrl(REPORT) + "?type=live&id=" + liveId + "&room_id=" + roomId + "&uid=" + uid
                + "&reporter=" + reporter);
    }

    /** Reports reply replyId by user uid under the post targetId. */
    public static void reportReply(Context context, int targetId, int uid, int replyId) {
        // id carries replyId and target_id carries the post. For example, reply 8 on post 3 by uid
        // 2 gives "?type=reply&id=8&target_id=3&uid=2".
        open(context, UrlConfig.getUrl(REPORT) + "?type=reply&id=" + replyId + "&target_id=" + targetId + "&uid=" + uid);
    }

    /** Opens the home page of user uid. */
    public static void jumpByUid(Context context, int uid) {
        Intent intent = new Intent(context, ActionRouter.getActivityClass(QfRouterClass.PersonHomeActivity));
        // The uid is sent as a String extra, so the home activity has to read it with
        // getStringExtra.
        intent.putExtra("uid", String.valueOf(uid));
        context.startActivity(intent);
    }

    private static void open(Context context, String url) {
        WebLinkUtils.openUrl(context, url, false);
    }
}
