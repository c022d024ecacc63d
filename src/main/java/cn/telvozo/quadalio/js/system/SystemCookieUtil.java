/*
 * Decides which page URLs may receive app cookies, and writes session and app-identity cookies
 * into the WebView cookie store the settings select. isInWhiteList gates both syncBBSCookie and
 * checkCookiesIsExistInCookieManager. syncBBSCookie extracts the host and calls setWebViewCookie,
 * which skips the work when a matching token cookie already exists and otherwise writes the login
 * and common cookies and flushes. Clearing the cookies runs on a separate thread that prepares its
 * own Looper.
 */
package cn.telvozo.quadalio.js.system;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import cn.telvozo.quadalio.activity.Forum.AppLogger;
import cn.telvozo.quadalio.activity.Forum.StringConcatUtil;
import cn.telvozo.quadalio.js.system.cookie.AbstractCookieManager;
import cn.telvozo.quadalio.js.system.cookie.SystemCookieManager;
import cn.telvozo.quadalio.js.system.cookie.X5CookieManager;

import codec.ByteEncoder;

import com.cyrofen.base.util.CloudAdUtils;
import com.cyrofen.base.util.basesetting.BaseSettingUtils;
import com.wangjing.utilslibrary.ActivityStack;
import com.wangjing.utilslibrary.LogUtils;
import com.wangjing.utilslibrary.StringUtils;

import app.config.AppConstants;
import config.DeviceInfo;
import account.UserSession;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

public class SystemCookieUtil {
    private final static String tag = "Log_SystemCookieUtil";

    public static AbstractCookieManager currentCookieManager() {
        return getCookieManager();
    }

    /**
     * Returns true for URLs outside the allow list, so only allowed domains can be reported as
     * missing cookies. For an allowed URL, the platform store must hold a non-empty
     * third_app_token. A cookie string containing "third_app_token=;" counts as absent.
     */
    public static boolean checkCookiesIsExistInCookieManager(String url) {
        if (isInWhiteList(url)) {
            String newDomain = getDomainFromUrl(url);
            CookieManager cookieManager = CookieManager.getInstance();
            if (!TextUtils.isEmpty(cookieManager.getCookie(newDomain))) {
                return cookieManager.getCookie(newDomain).contains("third_app_token") && !cookieManager.getCookie(newDomain).contains("third_app_token=;");
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * True when the allow list is null or has no entries; in that case isInWhiteList rejects every
     * http or https URL.
     */
    public static boolean getAllowdomainsIsEmpty() {
        List<String> allowDomains = BaseSettingUtils.getInstance().getAllowDomains();
        return allowDomains == null || allowDomains.isEmpty();
    }

    /**
     * The setting is read on each call, so switching it changes which store later reads, writes
     * and flushes use.
     */
    private static AbstractCookieManager getCookieManager() {
        return BaseSettingUtils.getInstance().isUseX5() ? X5CookieManager.INSTANCE : SystemCookieManager.INSTANCE;
    }

    public static String getDomainFromUrl(String url) {
        String d = "";
        String host;
        try {
            URL u = new URL(url);
            host = u.getHost();
            String per = "域名==》";
            LogUtils.e(per, "" + host);
            d = host;
        } catch (MalformedURLException ignored) {
        }
        return d;
    }

    /**
     * The checks run in a fixed order and the first one that matches decides. An empty URL is
     * rejected and bundled asset pages are accepted. File URLs inside the app's files, cache or
     * app file directory are accepted, and any other file URL is rejected. After that, only an
     * http or https URL with a parsable host is compared with the configured domains.
     */
    public static boolean isInWhiteList(String url) {
        if (StringUtils.isEmpty(url)) {
            LogUtils.e("isInWhiteList", "url为空");
            return false;
        }

        // 本地url直接放行
        if (url.startsWith("file:///android_asset/")) {
            return true;
        }

        // 判断url是否为app内部文件协议
        Context context = ActivityStack.getContext();
        // Without a current context the app-directory checks are skipped, and file URLs fall
        // through to the rejection below.
        if (context != null) {
            File filesDir = context.getFilesDir();
            String courseDir = filesDir == null ? null : context.getFilesDir().getAbsolutePath();
            String courseDirCache = context.getCacheDir() == null ? null : context.getCacheDir().getAbsolutePath();
            String courseDirAppDir = AppConstants.APP_FILE_DIR;
            if (isFileUrlInDir(url, courseDir) || isFileUrlInDir(url, courseDirCache) || isFileUrlInDir(url, courseDirAppDir)) {
                return true;
            }
        }
        if (url.startsWith("file://")) {
            LogUtils.e("isInWhiteList", "禁止非受信任的本地文件协议加载==》" + url);
            return false;
        }

        // 安全解析 URL
        Uri uri;
        try {
            uri = Uri.parse(url);
        } catch (Exception e) {
            LogUtils.e("isInWhiteList", "解析Url失败==》" + url);
            return false;
        }
        if (uri == null) {
            return false;
        }

        // 非 http/https 一律拒绝
        String scheme = uri.getScheme();
        if (scheme == null || (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme))) {
            LogUtils.e("isInWhiteList", "非http/https协议，拒绝放行==》" + url);
            return false;
        }

        // 安全解析 Host
        String host = uri.getHost();
        if (StringUtils.isEmpty(host)) {
            LogUtils.e("isInWhiteList", "无法解析Host==》" + url);
            return false;
        }
        host = host.toLowerCase().trim();

        // 白名单判断
        if (getAllowdomainsIsEmpty()) {
            LogUtils.e("isInWhiteList", "当前白名单列表为空==》" + url);
            return false;
        }

        List<String> list = BaseSettingUtils.getInstance().getAllowDomains();
        for (int i = 0; i < list.size(); i++) {
            String allowDomain = list.get(i);
            if (StringUtils.isEmpty(allowDomain)) continue;

            // A leading "*.", "." or "*" is stripped, so "*.example.com", ".example.com" and
            // "*example.com" all become "example.com". A bare "*" or "*." becomes empty and is
            // skipped, so it never matches every host.
            allowDomain = allowDomain.toLowerCase().trim();
            // 仅支持通配符模式，不支持 "*"
            if (allowDomain.startsWith("*.")) {
                allowDomain = allowDomain.substring(2);
            } else if (allowDomain.startsWith(".")) {
                allowDomain = allowDomain.substring(1);
            } else if (allowDomain.startsWith("*")) {
                allowDomain = allowDomain.substring(1);
            }

            // Matches the domain itself or any subdomain. With "example.com", the host
            // "a.b.example.com" passes because it ends with ".example.com", but "badexample.com"
            // fails because the dot is required.
            if (!allowDomain.isEmpty() && (host.equals(allowDomain) || host.endsWith("." + allowDomain))) {
                return true;
            }
        }

        LogUtils.e("isInWhiteList", "当前url不在白名单==》" + url);
        return false;
    }

    /**
     * Each call starts a new thread; synchronized only serialises starting the threads, not the
     * clearing itself.
     */
    public static synchronized void removeCookie() {
        new RemoveCookiesThread().start();
    }

    /**
     * The text prefix test alone is not enough, because "<dir>/../other" also starts with the
     * directory. Comparing canonical paths resolves such segments and symbolic links, and
     * appending the separator keeps a sibling like "<dir>2" from matching. Returns false for a
     * null directory, a URL without a path, or an I/O error.
     */
    private static boolean isFileUrlInDir(String url, String dir) {
        if (dir == null || !url.startsWith("file://" + dir)) {
            return false;
        }
        try {
            String path = Uri.parse(url).getPath();
            if (path == null) {
                return false;
            }
            String canonicalDir = new File(dir).getCanonicalPath();
            String canonicalPath = new File(path).getCanonicalPath();
            return canonicalPath.equals(canonicalDir) || canonicalPath.startsWith(canonicalDir + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Writes seven app-identity cookies, each scoped to the given domain with Path=/. The device
     * id is passed through ByteEncoder before it is stored.
     */
    private static void setCommonCookie(AbstractCookieManager cookieManager, String newDomain) {
        cookieManager.setCookie(newDomain, "third_app_token=" + BaseSettingUtils.getInstance().getThirdAppToken() + ";domain=" + newDomain + ";Path=/");
        cookieManager.setCookie(newDomain, "wap_token=" + BaseSettingUtils.getInstance().getWapToken() + ";domain=" + newDomain + ";Path=/");
        cookieManager.setCookie(newDomain, StringConcatUtil.concat(new StringBuilder("quadalio_appversion="), AppConstants.APP_VERSION, ";domain=", newDomain, ";Path=/"));
        cookieManager.setCookie(newDomain, "quadalio_appcode=5.4.1" + ";domain=" + newDomain + ";Path=/");
        cookieManager.setCookie(newDomain, "quadalio_deviceid=" + ByteEncoder.encode(DeviceInfo.getDeviceId().getBytes()) + ";domain=" + newDomain + ";Path=/");
        cookieManager.setCookie(newDomain, "uuid=" + CloudAdUtils.getUuid() + ";domain=" + newDomain + ";Path=/");
        cookieManager.setCookie(newDomain, StringConcatUtil.concat(new StringBuilder("inner_version="), AppConstants.INNER_VERSION, ";domain=", newDomain, ";Path=/"));
    }

    /**
     * Returns early when the store already holds a non-empty third_app_token that contains the
     * current token text, so repeated page loads don't rewrite cookies. Otherwise it writes the
     * login cookies (only when user info exists), then the common cookies, then flushes.
     */
    private static void setWebViewCookie(AbstractCookieManager cookieManager, String newDomain) {
        try {
            String oldCookies = cookieManager.getCookie(newDomain);
            if (!TextUtils.isEmpty(oldCookies) && oldCookies.contains("third_app_token") && !oldCookies.contains("third_app_token=;") && oldCookies.contains(BaseSettingUtils.getInstance().getThirdAppToken())) {
                return;
            }
        } catch (Exception ignored) {
        }

        if (UserSession.getInstance().getUserInfo() != null) {
            try {
                String key = "" + UserSession.getInstance().getCookieKey();
                String value = "" + UserSession.getInstance().getCookieValue();
                // The stored key and value pack two cookies separated by the literal characters
                // "/t". Example: key "a/tb" with value "1/tx/ty" gives "a=1" and "b=" plus the
                // URL-encoded "x/ty", because value parts after the second are rejoined with "/t".
                String[] keyNewsplit = key.split("/t");
                String[] valueNewsplit = value.split("/t");
                if (keyNewsplit.length == 2 && valueNewsplit.length >= 2) {
                    String cookie2 = null;
                    String cookie3 = null;
                    String value2 = valueNewsplit[1];
                    if (valueNewsplit.length > 2) {
                        for (int i = 2; i < valueNewsplit.length; i++) {
                            value2 = value2 + "/t" + valueNewsplit[i];
                        }
                    }
                    cookie2 = keyNewsplit[0] + "=" + valueNewsplit[0] + ";domain=" + newDomain + ";Path=/";
                    try {
                        cookie3 = keyNewsplit[1] + "=" + URLEncoder.encode(value2, "UTF-8") + ";domain=" + newDomain + ";Path=/";
                    } catch (UnsupportedEncodingException e) {
                    }
                    cookieManager.setCookie(newDomain, cookie3);
                    cookieManager.setCookie(newDomain, cookie2);
                } else {
                    // Any other shape is written as one cookie: the whole key equals the
                    // URL-encoded whole value.
                    String cookie4 = "";
                    try {
                        cookie4 = key + "=" + URLEncoder.encode(value, "UTF-8") + ";domain=" + newDomain + ";Path=/";
                    } catch (UnsupportedEncodingException e) {
                    }
                    cookieManager.setCookie(newDomain, cookie4);
                }
            } catch (Exception ignored) {
            }
        }

        try {
            setCommonCookie(cookieManager, newDomain);
            syncCookie();
        } catch (Exception e) {
        }
        // Logs the resulting cookie string for the domain whether or not a user is logged in.
        AppLogger.log("没有登录==》", cookieManager.getCookie(newDomain), "Cookie");
    }

    /**
     * An unparsable URL or a null host becomes an empty domain. Cookies are written only when
     * isInWhiteList accepts the URL, and synchronized keeps two calls from interleaving their
     * writes.
     */
    public static synchronized void syncBBSCookie(Context context, String url) {
        String newDomain;
        try {
            URL u = new URL(url);
            newDomain = u.getHost();
        } catch (MalformedURLException ignored) {
            newDomain = "";
        }
        if (null == newDomain) {
            newDomain = "";
        }

        if (isInWhiteList(url)) {
            AbstractCookieManager cookieManager = getCookieManager();
            setWebViewCookie(cookieManager, newDomain);
        }
    }

    /**
     * Calls flush on the store chosen by the current settings; setWebViewCookie calls this after
     * writing its cookies.
     */
    public static void syncCookie() {
        AbstractCookieManager cookieManager = getCookieManager();
        cookieManager.flush();
    }

    public static class RemoveCookiesThread extends Thread {
        private RemoveCookiesThread() {
        }

        @Override
        public void run() {
            try {
                // Looper.prepare gives this worker thread a message queue. Looper.loop then
                // blocks, so the thread keeps running after the cookies are cleared.
                Looper.prepare();
                CookieManager cookieManager = CookieManager.getInstance();
                CookieSyncManager.createInstance(ActivityStack.getContext());
                // Clears the cookies through both the older and the newer CookieManager calls,
                // then flushes the platform store.
                cookieManager.removeAllCookie();
                cookieManager.removeSessionCookie();
                cookieManager.removeAllCookies(null);
                cookieManager.flush();
                Looper.loop();
            } catch (Exception e) {
            }
        }
    }

    public static class SyncCookiesThread extends Thread {
        private SyncCookiesThread() {
        }

        @Override
        public void run() {
            try {
                Looper.prepare();
                // Flushes the store chosen by the current settings rather than always the platform
                // one.
                AbstractCookieManager cookieManager = currentCookieManager();
                cookieManager.flush();
                Looper.loop();
            } catch (Exception e) {
            }
        }
    }
}
