// Stand-in for the Tongdun device-fingerprint SDK wrapper (vendor SDK, not served). It keeps the
// partner code it was started with and collects nothing.
package tongdun;

import android.content.Context;

public final class TongdunHelper {

    /**
     * The partner code the SDK was started with ("" until init).
     */
    public static String partnerCode = "";

    private TongdunHelper() {
    }

    public static void init(Context context, String code) {
        partnerCode = code == null ? "" : code;
    }

    /** The device fingerprint ("black box") the SDK would collect; this stand-in collects none. */
    public static String getBlackBox(Context context) {
        return "";
    }
}
