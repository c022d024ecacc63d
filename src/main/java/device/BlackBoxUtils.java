/*
 * Passes the Tongdun device fingerprint through to the login code via one static call.
 */
package device;

import android.content.Context;

import tongdun.TongdunHelper;

/**
 * The device-risk "black box" (the Tongdun device fingerprint) sent with a password login.
 */
public final class BlackBoxUtils {

    private BlackBoxUtils() {
    }

    public static String getBlackBox(Context context) {
        // The context is passed through unchanged, and the result is returned as the helper gives
        // it.
        return TongdunHelper.getBlackBox(context);
    }
}
