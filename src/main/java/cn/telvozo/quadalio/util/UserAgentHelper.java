/*
 * Builds the user agent string for a url: pages outside SystemCookieUtil's white list get the base
 * agent unchanged, and allowed pages get the app tag added once at the end.
 */
package cn.telvozo.quadalio.util;

import android.text.TextUtils;

import app.config.AppConstants;
import cn.telvozo.quadalio.MyApplication;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.js.system.SystemCookieUtil;

/**
 * The user agent of the app's web views: the web view's own one, plus the app's part
 * (AppConstants.USER_AGENT_SUFFIX, else "<app>/<version>") for the pages of the app's own
 * (allowed) domains, so that they know they run inside the app.
 */
public class UserAgentHelper {

    public static String buildUserAgent(String url, String baseUserAgent) {
        String base = baseUserAgent == null ? "" : baseUserAgent;
        // An empty url is treated like a page outside the list.
        if (TextUtils.isEmpty(url) || !SystemCookieUtil.isInWhiteList(url)) {
            return base;
        }
        String suffix = appTag();
        // An agent that already holds the tag is returned as is, so feeding back the result of an
        // earlier call does not add the tag twice.
        if (base.contains(suffix)) {
            return base;
        }
        // An empty base gives just the tag, with no leading space.
        return TextUtils.isEmpty(base) ? suffix : base + " " + suffix;
    }

    private static String appTag() {
        if (!TextUtils.isEmpty(AppConstants.USER_AGENT_SUFFIX)) {
            return AppConstants.USER_AGENT_SUFFIX;
        }
        // Until MyApplication.mContext is set, "app" takes the place of the app's name.
        String name = MyApplication.mContext == null ? "app" : MyApplication.mContext.getString(R.string.app_name_pinyin);
        return name + "/" + AppConstants.APP_VERSION;
    }
}
