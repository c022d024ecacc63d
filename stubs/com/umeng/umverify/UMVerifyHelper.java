// Stand-in for Umeng U-Verify's UMVerifyHelper (com.umeng.umsdk:uverify, not served), the carrier
// one-click login: it asks the mobile carrier for the SIM's number, which cannot be had here. So
// the environment check, the page preparation and every token request answer "unavailable"
// through the listeners, in the SDK's JSON form {"code", "msg"}.
package com.umeng.umverify;

import android.content.Context;

import com.umeng.umverify.listener.UMAuthUIControlClickListener;
import com.umeng.umverify.listener.UMPreLoginResultListener;
import com.umeng.umverify.listener.UMTokenResultListener;

public final class UMVerifyHelper {
    /** The answer to every request: no carrier to ask. */
    public static final String UNAVAILABLE = "{\"code\":\"-1\",\"msg\":\"本机号码认证不可用\"}";

    private UMTokenResultListener tokenListener;
    private String authInfo = "";

    private UMVerifyHelper(UMTokenResultListener listener) {
        this.tokenListener = listener;
    }

    public static UMVerifyHelper getInstance(Context context, UMTokenResultListener listener) {
        return new UMVerifyHelper(listener);
    }

    /** The app's secret for the SDK. */
    public void setAuthSDKInfo(String info) {
        authInfo = info == null ? "" : info;
    }

    public String getAuthSDKInfo() {
        return authInfo;
    }

    public void setAuthListener(UMTokenResultListener listener) {
        tokenListener = listener;
    }

    public void setLoggerEnable(boolean enable) {
        // The stand-in writes no log.
    }

    public void setUIClickListener(UMAuthUIControlClickListener listener) {
        // The SDK's own login page never shows here, so nothing is tapped.
    }

    /** Checks whether one-click login can run (type 2: login); answers through the token listener. */
    public void checkEnvAvailable(int type) {
        fail();
    }

    public void accelerateLoginPage(int timeoutMs, UMPreLoginResultListener listener) {
        if (listener != null) {
            listener.onTokenFailed("", UNAVAILABLE);
        }
    }

    public void getLoginToken(Context context, int timeoutMs) {
        fail();
    }

    public void quitLoginPage() {
    }

    public String getVersion() {
        // A fixed text here, not the SDK's version number.
        return "stand-in";
    }

    /** The carrier of the SIM; none here. */
    public String getCurrentCarrierName() {
        return "";
    }

    private void fail() {
        if (tokenListener != null) {
            tokenListener.onTokenFailed(UNAVAILABLE);
        }
    }
}
