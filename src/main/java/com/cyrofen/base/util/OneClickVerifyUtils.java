/*
 * Sends phone binding and password recovery either to the one-click verification screen or to a
 * fallback, deciding by SIM readiness alone. The same verification activity serves both flows,
 * told apart by the comeType extra. Several public methods are aliases, so callers may use any of
 * the names.
 */
package com.cyrofen.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import cn.telvozo.quadalio.activity.My.BindPhoneActivity;
import cn.telvozo.quadalio.activity.login.OneClickVerifyPhoneActivity;
import cn.telvozo.quadalio.util.WebNavigator;
import config.UrlConfig;

/**
 * One-click phone verification (the carrier confirms the SIM's number). It needs a ready SIM;
 * without one the flows fall back to typing the number and an SMS code.
 */
public final class OneClickVerifyUtils {

    /**
     * A relative path that UrlConfig resolves against the configured server.
     */
    static final String PATH_FIND_PASSWORD = "wap-view/user/find-password";

    private OneClickVerifyUtils() {
    }

    /** True when the phone has a ready SIM card, which one-click verification needs. */
    public static boolean isSupported(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Only SIM_STATE_READY counts. Absent, locked or unknown SIM states, and a missing
        // telephony service, all lead to the fallback.
        return telephony != null && telephony.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    public static boolean isAvailable(Context context) {
        return isSupported(context);
    }

    public static boolean canOneClickVerify(Context context) {
        return isSupported(context);
    }

    /** Binds a phone number to the signed-in account. */
    public static void start(Context context) {
        Intent intent;
        if (isSupported(context)) {
            intent = new Intent(context, OneClickVerifyPhoneActivity.class);
            // comeType tells the shared verification screen which flow to run; here it is binding
            // a new phone.
            intent.putExtra("comeType", "bind_newphone");
        } else {
            intent = new Intent(context, BindPhoneActivity.class);
        }
        // Android needs FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startBindPhone(Context context) {
        start(context);
    }

    /** Recovers a forgotten password: by the SIM's number when possible, else on the web page. */
    public static void verify(Activity activity) {
        // verify takes an Activity, so no new-task flag is needed here.
        if (isSupported(activity)) {
            Intent intent = new Intent(activity, OneClickVerifyPhoneActivity.class);
            intent.putExtra("comeType", "verify_phone_findpwd");
            activity.startActivity(intent);
        } else {
            openForgetPassword(activity);
        }
    }

    /** The forgotten-password page. */
    public static void openForgetPassword(Context context) {
        // Used directly and as verify's fallback when no SIM is ready.
        WebNavigator.openWebPage(context, UrlConfig.getUrl(PATH_FIND_PASSWORD), null);
    }

    public static void openForget(Context context) {
        openForgetPassword(context);
    }

    public static void jumpForgetPassword(Context context) {
        openForgetPassword(context);
    }
}
