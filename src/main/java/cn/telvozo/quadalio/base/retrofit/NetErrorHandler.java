/*
 * Static only, with a private constructor. handleRet forwards just the ret code to
 * LoginStateUtils.dealWithRet, which decides what happens.
 */
package cn.telvozo.quadalio.base.retrofit;

import cn.telvozo.quadalio.util.LoginStateUtils;

/**
 * Acts on a server ret through LoginStateUtils.dealWithRet: 401 and 2005 end the session and open
 * the login page, 2006 asks to bind a phone, 2007 logs out quietly. The server's text of any other
 * ret is the caller's to show, in its own callback.
 */
public final class NetErrorHandler {

    private NetErrorHandler() {
    }

    public static void handleRet(int retId, String msg, String urlStr) {
        LoginStateUtils.dealWithRet(retId);
    }
}
