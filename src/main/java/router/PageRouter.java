/*
 * Static entry points that hand each request straight to WebNavigator, so callers depend only on
 * PageRouter.
 */
package router;

import android.content.Context;
import android.os.Bundle;

import cn.telvozo.quadalio.util.WebNavigator;

/**
 * Opens pages for the base library's dialogs: a web address in the app's browser screen, or the
 * login screen.
 */
public final class PageRouter {

    private PageRouter() {
    }

    public static void openUrl(Context context, String url, Bundle bundle) {
        // The bundle is passed on as given.
        WebNavigator.openUrl(context, url, bundle);
    }

    public static void toLogin(Context context) {
        WebNavigator.startLogin(context);
    }
}
