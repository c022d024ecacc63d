package cn.telvozo.quadalio.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.cyrofen.base.router.QfRouterClass;
import com.wangjing.utilslibrary.ActivityStack;

import java.net.URISyntaxException;
import java.util.Locale;

import account.UserSession;
import app.config.DeviceState;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.StartActivity;
import cn.telvozo.quadalio.webviewlibrary.SystemWebviewActivity;
import router.ActionRouter;

/**
 * Opens links. An http(s) link opens in the app's web page (or the outside browser when asked);
 * an in-app link "<app scheme>://<screen>?key=value" opens the screen whose router name matches
 * (PhotoSeeAndSaveChatActivity for "photoseeandsavechat"; PersonHomeActivity for "user") as a VIEW
 * of the link, with the query as string extras, or the main tabs when none matches; another app's
 * link (intent://, taobao://, ...) opens that app when it is installed. The open methods answer 0
 * when the link was opened and 1 when not.
 */
public final class WebLinkUtils {

    public static final int OPENED = 0;
    public static final int NOT_OPENED = 1;

    /** 1 while the screens shown were opened from an outside link, 0 otherwise. */
    private static int visitSource;

    private WebLinkUtils() {
    }

    public static int open(Context context, String url, Boolean isOpenBrowser) {
        // A link opened inside the app: the screens it shows no longer come from an outside link.
        visitSource = 0;
        if (context == null || url == null || url.trim().length() == 0) {
            return NOT_OPENED;
        }
        String link = url.trim();
        if (Boolean.TRUE.equals(isOpenBrowser) && isWebUrl(link)) {
            return start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(link)), -1);
        }
        Intent intent = getIntent(context, link, null);
        return intent == null ? NOT_OPENED : start(context, intent, -1);
    }

    public static int openUrl(Context context, String url, boolean isOpenBrowser) {
        return open(context, url, isOpenBrowser);
    }

    /**
     * Opens a link that started the app: with withMainTab the main tabs open first, so that
     * leaving the linked screen returns to them.
     */
    public static int openUrl(Context context, String url, boolean isOpenBrowser, Bundle bundle, boolean withMainTab) {
        visitSource = 1;
        if (withMainTab) {
            Class<?> main = ActionRouter.getActivityClass(QfRouterClass.MainTabActivity);
            if (main != null) {
                start(context, new Intent(context, main), -1);
            }
        }
        if (Boolean.TRUE.equals(isOpenBrowser) && isWebUrl(url)) {
            return open(context, url, true);
        }
        Intent intent = getIntent(context, url, bundle);
        return intent == null ? NOT_OPENED : start(context, intent, -1);
    }

    public static int openLink(Context context, String url, boolean isOpenBrowser) {
        return open(context, url, isOpenBrowser);
    }

    public static int openDirect(Context context, String url, boolean isOpenBrowser) {
        return open(context, url, isOpenBrowser);
    }

    public static int openWeb(Context context, String url, boolean isOpenBrowser) {
        return open(context, url, isOpenBrowser);
    }

    public static int jumpToUrl(Context context, String url, boolean isOpenBrowser) {
        return open(context, url, isOpenBrowser);
    }

    public static int jump(Context context, String url) {
        return open(context, url, false);
    }

    /**
     * Opens a link for a result: a positive code starts it for that result from an activity;
     * method 1 opens a web link in the outside browser.
     */
    public static void jump(Context context, String url, int code, int method) {
        if (method == 1) {
            open(context, url, true);
            return;
        }
        Intent intent = getIntent(context, url, null);
        if (intent != null) {
            start(context, intent, code);
        }
    }

    /**
     * Opens content given by its type (as ads and modules describe it): its web url (typeNum) when
     * it has one, otherwise the in-app link "<scheme>://type?type_id=..&name=..&desc=..&num=..&style=..".
     */
    public static void toTypeIntent(Context context, int typeId, String typeName, String typeDesc, String typeNum,
                                    int qfStyle, String extraInfo) {
        if (typeNum != null && isWebUrl(typeNum)) {
            open(context, typeNum, false);
            return;
        }
        Uri link = Uri.parse(context.getString(R.string.app_name_pinyin) + "://type").buildUpon()
                .appendQueryParameter("type_id", String.valueOf(typeId))
                .appendQueryParameter("name", typeName == null ? "" : typeName)
                .appendQueryParameter("desc", typeDesc == null ? "" : typeDesc)
                .appendQueryParameter("num", typeNum == null ? "" : typeNum)
                .appendQueryParameter("style", String.valueOf(qfStyle))
                .appendQueryParameter("extra", extraInfo == null ? "" : extraInfo)
                .build();
        open(context, link.toString(), false);
    }

    public static void openTarget(Context context, int typeId, String typeName, String typeDesc, String typeNum,
                                  int qfStyle, String extraInfo) {
        toTypeIntent(context, typeId, typeName, typeDesc, typeNum, qfStyle, extraInfo);
    }

    /** The contacts entry of the chat page: the user's friends. */
    public static void openContactsEntry(Context context) {
        Class<?> friends = ActionRouter.getActivityClass(QfRouterClass.ChatFriendActivity);
        if (friends != null) {
            start(context, new Intent(context, friends), -1);
        }
    }

    public static void startActivity(Context context, Class<?> screen, Bundle bundle, boolean newTask) {
        Intent intent = new Intent(context, screen);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The intent that opens the link, or null when nothing can open it. */
    public static Intent getIntent(Context context, String url, Bundle bundle) {
        if (context == null || url == null || url.trim().length() == 0 || "null".equals(url)) {
            return null;
        }
        String link = url.trim();
        Intent intent;
        if (isWebUrl(link)) {
            intent = new Intent(context, SystemWebviewActivity.class);
            intent.putExtra("url", link);
        } else if (link.startsWith(context.getString(R.string.app_name_pinyin) + "://")) {
            intent = inAppIntent(context, Uri.parse(link));
        } else {
            try {
                intent = link.startsWith("intent:") ? Intent.parseUri(link, Intent.URI_INTENT_SCHEME)
                        : new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            } catch (URISyntaxException e) {
                return null;
            }
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                return null;
            }
        }
        if (intent != null && bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }

    private static Intent inAppIntent(Context context, Uri link) {
        String name = link.getHost() == null ? "" : link.getHost().toLowerCase(Locale.ROOT);
        if ("user".equals(name)) {
            name = QfRouterClass.PersonHomeActivity.name().toLowerCase(Locale.ROOT);
        }
        Class<?> screen = null;
        for (QfRouterClass type : QfRouterClass.values()) {
            String typeName = type.name().toLowerCase(Locale.ROOT);
            if (typeName.equals(name) || typeName.equals(name + "activity")) {
                screen = ActionRouter.getActivityClass(type);
                break;
            }
        }
        if (screen == null || !Activity.class.isAssignableFrom(screen)) {
            // A screen that takes the link itself (an intent filter in the manifest) opens it.
            Intent view = new Intent(Intent.ACTION_VIEW, link).setPackage(context.getPackageName());
            ComponentName taker = view.resolveActivity(context.getPackageManager());
            // The splash takes every link of the scheme only to hand it on to here.
            if (taker != null && !taker.getClassName().equals(StartActivity.class.getName())) {
                return view.setComponent(taker);
            }
            screen = ActionRouter.getActivityClass(QfRouterClass.MainTabActivity);
        }
        if (screen == null) {
            return null;
        }
        Intent intent = new Intent(context, screen);
        for (String key : link.getQueryParameterNames()) {
            intent.putExtra(key, link.getQueryParameter(key));
        }
        intent.setAction(Intent.ACTION_VIEW).setData(link);
        return intent;
    }

    private static int start(Context context, Intent intent, int requestCode) {
        try {
            if (context instanceof Activity && requestCode > 0) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
            return OPENED;
        } catch (RuntimeException e) {
            return NOT_OPENED;
        }
    }

    private static boolean isWebUrl(String url) {
        String lower = url == null ? "" : url.toLowerCase(Locale.ROOT);
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    // ---- facts sent with statistics and pages ----

    public static String getDeviceId() {
        return DeviceState.getDeviceId();
    }

    public static int getUid() {
        return UserSession.getInstance().getUid();
    }

    public static String getChannel() {
        return BuildInfo.getChannel();
    }

    /** The app's version name. */
    public static String getClientVersion() {
        Context context = ActivityStack.getContext();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int getVisitSource() {
        return visitSource;
    }
}
