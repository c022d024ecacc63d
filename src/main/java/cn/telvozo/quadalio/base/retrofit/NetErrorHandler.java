package cn.telvozo.quadalio.base.retrofit;

import com.cyrofen.base.entity.event.LoginOutEvent;

import account.UserSession;
import cn.telvozo.quadalio.MyApplication;
import cn.telvozo.quadalio.util.WebNavigator;

/**
 * Acts on a server ret that says the session is over: 401 and 2005 log the user out and open the
 * login page, 2007 logs out quietly. Any other ret is left to the caller's own callback.
 */
public final class NetErrorHandler {

    private NetErrorHandler() {
    }

    public static void handleRet(int retId, String msg, String urlStr) {
        switch (retId) {
            case 401:
            case 2005:
                endSession();
                WebNavigator.jumpToLogin();
                break;
            case 2007:
                endSession();
                break;
            default:
                break;
        }
    }

    /**
     * Clears the session (if any) and tells the screens.
     */
    static void endSession() {
        if (UserSession.getInstance().isLogin()) {
            UserSession.getInstance().logout();
            MyApplication.getBus().post(new LoginOutEvent());
        }
    }
}
