/*
 * The names cross over: setDarkMode calls setLightText and setLightMode calls setDarkText, because
 * the mode names the page and the text names the icons.
 */
package statusbar;

import android.app.Activity;
import android.content.Context;

/**
 * Status bar modes by the page's background: dark mode (a dark page, light icons) or light mode
 * (a light page, dark icons). The work is StatusBarUtils'.
 */
public final class StatusBarUtil {

    private StatusBarUtil() {
    }

    public static void setDarkMode(Activity activity) {
        StatusBarUtils.setLightText(activity);
    }

    public static void setLightMode(Activity activity) {
        StatusBarUtils.setDarkText(activity);
    }

    public static int getStatusBarHeight(Context context) {
        // Forwarded as is; this is 0 when the system has no such dimension.
        return StatusBarUtils.getStatusBarHeight(context);
    }
}
