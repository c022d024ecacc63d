package router;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.cyrofen.base.router.OnJumpListener;
import com.cyrofen.base.router.QfRouterClass;
import com.wangjing.utilslibrary.ResourceUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import cn.telvozo.quadalio.R;

/**
 * The router of the base library: it resolves screens and opens links through the OnJumpListener
 * that the app registers at start (MyApplication.initRouter).
 */
public final class ActionRouter {

    /**
     * A single shared listener; each set replaces the previous one.
     */
    private static OnJumpListener listener;

    private ActionRouter() {
    }

    public static void setOnJumpListener(OnJumpListener onJumpListener) {
        listener = onJumpListener;
    }

    /** The screen class for the type, or null when the app has none (or no listener yet). */
    public static Class<?> getActivityClass(QfRouterClass type) {
        return listener == null ? null : listener.onGetClass(type);
    }

    /** True when the activity is the screen registered for the type. */
    public static boolean isActivity(Activity activity, QfRouterClass type) {
        Class<?> screen = getActivityClass(type);
        // isInstance also matches subclasses of the registered screen, and a null activity or
        // unknown type gives false.
        return activity != null && screen != null && screen.isInstance(activity);
    }

    /** Opens a link (an http page or an in-app direct link); returns the listener's answer, 0 without one. */
    public static int route(Context context, String url, Boolean isOpenBrowser) {
        return listener == null ? 0 : listener.onJump(context, url, isOpenBrowser);
    }

    public static int openDirect(Context context, String direct, boolean isOpenBrowser) {
        // A thin alias of route(), with the boolean boxed.
        return route(context, direct, isOpenBrowser);
    }

    /** Opens a content type (thread, topic, user, ...) by its id or url. */
    public static void jump(Context context, int typeId, String typeName, String typeDesc, String typeNum,
                            int qfStyle, String extraInfo) {
        if (listener != null) {
            listener.toTypeIntent(context, typeId, typeName, typeDesc, typeNum, qfStyle, extraInfo);
        }
    }

    /** Starts an in-app direct link "scheme://path?key=value..." with the app's scheme. */
    public static Builder build(String path) {
        return new Builder(path);
    }

    public static final class Builder {
        private final String path;
        /**
         * Insertion order is kept; adding the same key twice keeps its first position and the last
         * value.
         */
        private final Map<String, String> params = new LinkedHashMap<>();

        private Builder(String path) {
            this.path = path;
        }

        public Builder with(String key, String value) {
            params.put(key, value);
            return this;
        }

        /** A number or flag parameter, carried in the url as its text. */
        public Builder with(String key, int value) {
            return with(key, String.valueOf(value));
        }

        public Builder with(String key, boolean value) {
            return with(key, String.valueOf(value));
        }

        private String toUrl() {
            StringBuilder url = new StringBuilder(ResourceUtils.getString(R.string.app_name_pinyin)).append("://").append(path);
            String separator = path.contains("?") ? "&" : "?";
            for (Map.Entry<String, String> param : params.entrySet()) {
                // Keys and values are percent-encoded, so "&" or "=" inside a value cannot split
                // the query.
                url.append(separator).append(Uri.encode(param.getKey())).append('=').append(Uri.encode(param.getValue()));
                separator = "&";
            }
            return url.toString();
        }

        public int navigate(Context context) {
            // Builder links always go through route() with the browser flag off.
            return route(context, toUrl(), Boolean.FALSE);
        }
    }
}
