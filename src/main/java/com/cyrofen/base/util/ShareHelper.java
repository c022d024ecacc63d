package com.cyrofen.base.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;

import com.cyrofen.base.entity.WxParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shares one piece of content (title, link, text, picture) to a platform app. The platforms'
 * share SDKs are not part of this build, so the content goes to the platform app through the
 * system's send intent; when the app is not installed the user is told so.
 */
public class ShareHelper {

    static final String WECHAT = "com.tencent.mm";
    static final String QQ = "com.tencent.mobileqq";
    static final String QZONE = "com.qzone";
    static final String WEIBO = "com.sina.weibo";

    private final Context context;
    private final FragmentManager fragmentManager;
    private final String sourceId;
    private final String title;
    private final String url;
    private final String content;
    private final String imageUrl;
    private final int from;
    private final int shareType;
    private final WxParams wxParams;
    private final String shareWord;

    /** A picture of the page, shared with the text when set. */
    public Bitmap drawingCache;
    /** A picture to share instead of the page's. */
    public Bitmap bitmap;

    public ShareHelper(Context context, FragmentManager fragmentManager, String sourceId, String title, String url,
                       String content, String imageUrl, int from, int shareType, WxParams wxParams, String shareWord) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.sourceId = sourceId;
        this.title = title;
        this.url = url;
        this.content = content;
        this.imageUrl = imageUrl;
        this.from = from;
        this.shareType = shareType;
        this.wxParams = wxParams;
        this.shareWord = shareWord;
    }

    /** The activity behind the context, or null when there is none or it is closing. */
    public static Activity getActivity(Context context) {
        Context current = context;
        while (current instanceof ContextWrapper) {
            if (current instanceof Activity) {
                Activity activity = (Activity) current;
                return activity.isFinishing() || activity.isDestroyed() ? null : activity;
            }
            current = ((ContextWrapper) current).getBaseContext();
        }
        return null;
    }

    public void shareToWechat() {
        send(WECHAT, null, "微信");
    }

    public void shareWechat() {
        shareToWechat();
    }

    public void shareToMoments() {
        send(WECHAT, "com.tencent.mm.ui.tools.ShareToTimeLineUI", "微信");
    }

    public void shareWechatMoments() {
        shareToMoments();
    }

    public void shareToQQ() {
        send(QQ, null, "QQ");
    }

    public void shareQQ() {
        shareToQQ();
    }

    public void shareQq() {
        shareToQQ();
    }

    public void shareToQZone() {
        send(QZONE, null, "QQ空间");
    }

    public void shareQzone() {
        shareToQZone();
    }

    public void shareToWeibo() {
        send(WEIBO, null, "微博");
    }

    public void shareWeibo() {
        shareToWeibo();
    }

    /** Shares the picture through the system's share sheet. */
    public void shareImage() {
        Intent intent = pictureIntent();
        if (intent != null) {
            startChooser(intent);
        }
    }

    /** Shares a moving picture by its link (its frames would be lost in a still copy). */
    public void shareGif() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, imageUrl);
        startChooser(intent);
    }

    /** The text sent: the share word when the page gave one, else title, text and link. */
    String text() {
        if (shareWord != null && shareWord.length() > 0) {
            return shareWord;
        }
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{title, content, url}) {
            if (part != null && part.length() > 0 && !"null".equals(part)) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(part);
            }
        }
        return text.toString();
    }

    private void send(String packageName, String activityName, String appName) {
        if (!isInstalled(packageName)) {
            Toast.makeText(context, "未安装" + appName + "，无法分享", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = pictureIntent();
        if (intent == null) {
            intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
        }
        intent.putExtra(Intent.EXTRA_TEXT, text());
        if (activityName != null) {
            intent.setComponent(new ComponentName(packageName, activityName));
        } else {
            intent.setPackage(packageName);
        }
        start(intent);
    }

    /** An image send intent for the bitmap set on this helper, or null without one. */
    private Intent pictureIntent() {
        Bitmap picture = bitmap != null ? bitmap : drawingCache;
        if (picture == null) {
            if (imageUrl == null || imageUrl.length() == 0 || !new File(imageUrl).exists()) {
                return null;
            }
            return imageIntent(new File(imageUrl));
        }
        File file = new File(context.getCacheDir(), "share_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return null;
        }
        return imageIntent(file);
    }

    /** The file goes out as a content Uri of the app's file provider, which the receiving app may read. */
    private Intent imageIntent(File file) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file));
        return intent;
    }

    private boolean isInstalled(String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void startChooser(Intent intent) {
        start(Intent.createChooser(intent, "分享到"));
    }

    private void start(Intent intent) {
        if (getActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
