/*
 * setup lets content draw under a transparent status bar and then picks dark icons. setLightText
 * and setDarkText switch the icon colour by rewriting the decor view's system UI flags. Both keep
 * LAYOUT_FULLSCREEN and LAYOUT_STABLE, so content stays under the bar whichever icons are chosen.
 */
package statusbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/** Status bar helpers: transparent bar over the content, light or dark icons, its height. */
public final class StatusBarUtils {

    private StatusBarUtils() {
    }

    /** Lets the activity draw under a transparent status bar with dark icons. */
    public static void setup(Activity activity) {
        Window window = activity.getWindow();
        // The translucent flag would add its own tinted scrim. setStatusBarColor only takes effect
        // with DRAWS_SYSTEM_BAR_BACKGROUNDS set.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        setDarkText(activity);
    }

    /** Light (white) status bar icons, for a dark background. */
    public static void setLightText(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // Setting the flags replaces all earlier ones, so leaving out LIGHT_STATUS_BAR is what
        // turns the icons light.
        decor.setSystemUiVisibility(flags);
    }

    /** Dark status bar icons, for a light background. */
    public static void setDarkText(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // LIGHT_STATUS_BAR exists only from API 23; older versions keep light icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    public static int getStatusBarHeight(Context context) {
        // The platform's status_bar_height dimension is looked up by name. getIdentifier answers 0
        // when there is no match, and the height is then 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
