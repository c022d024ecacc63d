/*
 * Builds and starts intents for fixed app destinations. Web pages go to SystemWebviewActivity with
 * a url extra, general links go through WebLinkUtils.getIntent, the register and legal pages are
 * server paths turned into urls by UrlConfig.getUrl, and profiles go to the router's
 * PersonHomeActivity. Most entry points add FLAG_ACTIVITY_NEW_TASK when the context is the
 * application context, since starting an activity from outside an activity needs a new task.
 * Several names are plain aliases of one method.
 */
package cn.telvozo.quadalio.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cyrofen.base.router.QfRouterClass;
import com.wangjing.utilslibrary.ActivityStack;

import java.net.URISyntaxException;

import cn.telvozo.quadalio.activity.LoginActivity;
import cn.telvozo.quadalio.webviewlibrary.SystemWebviewActivity;
import config.UrlConfig;
import router.ActionRouter;

/**
 * Opens the app's own pages: a web page in the app's browser screen, the login screen, the legal
 * pages (paths on the server) and a user's home page.
 */
public final class WebNavigator {

    /**
     * Relative paths; UrlConfig.getUrl turns them into full urls before they are opened.
     */
    static final String PATH_PRIVACY_POLICY = "wap-view/agreement/privacy";
    static final String PATH_USER_AGREEMENT = "wap-view/agreement/user";
    static final String PATH_REGISTER = "wap-view/user/register";

    private WebNavigator() {
    }

    /** Opens the url in the app's browser screen; the bundle's extras go along. */
    public static void openWebPage(Context context, String url, Bundle bundle) {
        // A null context or empty url opens nothing and reports nothing.
        if (context == null || url == null || url.length() == 0) {
            return;
        }
        Intent intent = new Intent(context, SystemWebviewActivity.class);
        intent.putExtra("url", url);
        if (bundle != null) {
            // The bundle's extras are added after the url, so a bundle with its own "url" key
            // replaces it.
            intent.putExtras(bundle);
        }
        // A context equal to its application context is not an activity, so it needs the new-task
        // flag.
        if (context == context.getApplicationContext()) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openWebView(Context context, String url, Bundle bundle) {
        openWebPage(context, url, bundle);
    }

    /** Opens any link (web page, in-app link, other app), see WebLinkUtils. */
    public static void open(Context context, String url, Bundle bundle) {
        // Unlike WebLinkUtils.open, exceptions from startActivity here reach the caller.
        Intent intent = WebLinkUtils.getIntent(context, url, bundle);
        if (intent != null) {
            if (context == context.getApplicationContext()) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    public static void openUrl(Context context, String url, Bundle bundle) {
        open(context, url, bundle);
    }

    public static void navigate(Context context, String url, Bundle bundle) {
        open(context, url, bundle);
    }

    /** An intent:// (or other) link as an intent, or null when it does not parse. */
    public static Intent parseIntent(String url, int flags) {
        // flags are passed to Intent.parseUri unchanged; a malformed link gives null instead of an
        // exception.
        try {
            return Intent.parseUri(url, flags);
        } catch (URISyntaxException e) {
            return null;
        }
    }

    // ---- login ----

    public static void startLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        if (context == context.getApplicationContext()) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens the login screen over the current screen (or from the app when none is shown). */
    public static void jumpToLogin() {
        // The top activity keeps the login screen in the current task; with none, the app context
        // is used and startLogin adds the new-task flag.
        Context context = ActivityStack.getTopActivity();
        startLogin(context != null ? context : ActivityStack.getContext());
    }

    public static void goToLogin() {
        jumpToLogin();
    }

    public static void openRegister(Context context) {
        // Registration opens as a server web page, not a native screen.
        openWebPage(context, UrlConfig.getUrl(PATH_REGISTER), null);
    }

    // ---- legal pages ----

    public static void openPrivacyPolicy(Context context) {
        openWebPage(context, UrlConfig.getUrl(PATH_PRIVACY_POLICY), null);
    }

    public static void openPrivacy(Context context) {
        openPrivacyPolicy(context);
    }

    /** The user (software licence and service) agreement. */
    public static void openUserAgreement(Context context) {
        openWebPage(context, UrlConfig.getUrl(PATH_USER_AGREEMENT), null);
    }

    public static void openService(Context context) {
        openUserAgreement(context);
    }

    public static void openServiceAgreement(Context context) {
        openUserAgreement(context);
    }

    // ---- users ----

    /** A user's home page; name and avatar show while it loads. */
    public static void openUserProfile(Context context, int uid, String username, String avatar) {
        Class<?> screen = ActionRouter.getActivityClass(QfRouterClass.PersonHomeActivity);
        // With no profile screen registered with the router, nothing opens.
        if (screen == null) {
            return;
        }
        Intent intent = new Intent(context, screen);
        // uid travels as a string extra, e.g. 42 as "42".
        intent.putExtra("uid", String.valueOf(uid));
        intent.putExtra("username", username);
        intent.putExtra("avatar", avatar);
        context.startActivity(intent);
    }
}
