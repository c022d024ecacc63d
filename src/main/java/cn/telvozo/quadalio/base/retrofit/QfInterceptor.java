/*
 * Rebuilds each outgoing request with the common headers, then passes the copy on down the chain,
 * so later interceptors and the server see them.
 */
package cn.telvozo.quadalio.base.retrofit;

import android.text.TextUtils;

import com.cyrofen.base.util.DeviceUtils;

import java.io.IOException;

import account.UserSession;
import app.config.AppConstants;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the app's common headers to every request to its server: user agent, app and inner
 * version, site id, device id, and the session token once the user is logged in.
 */
public class QfInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header replaces any header of the same name already on the request, so these values take
        // the place of per-call ones.
        Request.Builder builder = chain.request().newBuilder();
        if (AppConstants.userAgent != null) {
            builder.header("User-Agent", AppConstants.userAgent);
        }
        builder.header("app-version", AppConstants.APP_VERSION);
        builder.header("inner-version", AppConstants.INNER_VERSION);
        builder.header("site-id", String.valueOf(AppConstants.siteId));
        // String concatenation keeps this from throwing if the device id is null.
        builder.header("device-id", "" + DeviceUtils.getDeviceId());
        // The bearer header goes out only when the session is logged in and its token is
        // non-empty.
        if (UserSession.getInstance().isLogin()) {
            String token = UserSession.getInstance().getToken();
            if (!TextUtils.isEmpty(token)) {
                builder.header("authorization", "Bearer " + token);
            }
        }
        return chain.proceed(builder.build());
    }
}
