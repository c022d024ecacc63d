/*
 * Serves the network layer's failure handling. It decides whether a refused token ends the current
 * session, and supplies the device id.
 */
package cn.telvozo.quadalio.util;

import android.content.Context;
import android.text.TextUtils;

import com.cyrofen.base.entity.event.LoginOutEvent;
import com.cyrofen.base.util.DeviceUtils;

import account.UserSession;
import cn.telvozo.quadalio.MyApplication;

/**
 * Helpers for the network layer's failure hooks.
 */
public final class NetErrorUtils {

    private NetErrorUtils() {
    }

    /**
     * A login token the server refused: when it is the current session's, the user is logged out
     * and sent to the login page.
     */
    public static void handleFailure(String unionId, String loginToken) {
        // The decision rests on loginToken alone: only a token equal to the session's current one
        // logs out. An empty token, or one from an earlier session, changes nothing.
        if (UserSession.getInstance().isLogin() && !TextUtils.isEmpty(loginToken)
                && loginToken.equals(UserSession.getInstance().getToken())) {
            // The session is cleared before LoginOutEvent is posted, so listeners already see a
            // logged-out state, and only then does the login page open.
            UserSession.getInstance().logout();
            MyApplication.getBus().post(new LoginOutEvent());
            WebNavigator.jumpToLogin();
        }
    }

    public static String getDeviceId(Context context) {
        return DeviceUtils.getDeviceId();
    }
}
