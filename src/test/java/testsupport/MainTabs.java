/*
 * Opens MainTabActivity the way the launcher would. It records privacy consent in the stored
 * preference and in the static flag, runs StartActivity from the launch intent, and builds the
 * main screen from the intent that StartActivity starts. Only one main screen is kept, in a static
 * field, so close() must run after each test.
 */
package testsupport;

import android.content.Intent;
import android.view.View;
import cn.telvozo.quadalio.MainTabActivity;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.StartActivity;
import cn.telvozo.quadalio.wedgit.CommonTabLayout;
import com.cyrofen.base.util.basesetting.BaseSettingUtils;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import prefs.PreferenceManager;

/** The main screen as a user reaches it: from the launcher (consent given on an earlier run), after the splash. */
public final class MainTabs {

    /**
     * Holds only the latest screen from open(); a second open without close replaces it here.
     */
    private static ActivityController<MainTabActivity> opened;

    private MainTabs() {
    }

    public static MainTabActivity open() throws Exception {
        PreferenceManager.getInstance().putBoolean("checkIsAgreePrivacyPolicy", true);
        BaseSettingUtils.agreedPrivacyPolicy = true;
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The main screen receives the exact intent the start screen issued, so whatever that
        // intent carries reaches it.
        Intent next = Screens.nextStarted(Robolectric.buildActivity(StartActivity.class, launcher).setup().get(), 15000);
        opened = Robolectric.buildActivity(MainTabActivity.class, next).setup();
        return opened.get();
    }

    /** The bottom bar's tabs. */
    public static CommonTabLayout tabs(MainTabActivity main) {
        // The CommonTabLayout is expected to be the first child of the bottomTabLayout container.
        return (CommonTabLayout) ((android.view.ViewGroup) main.findViewById(R.id.bottomTabLayout)).getChildAt(0);
    }

    /** Taps the tab with this name and waits until the page shows the text. */
    public static void tap(MainTabActivity main, int tab, String shown) {
        tabs(main).getTitleView(tab).performClick();
        View content = main.findViewById(R.id.fl_maintab);
        // The wait looks only at the fl_maintab content, for up to 10000 ms, so the same text
        // elsewhere on screen does not satisfy it.
        Screens.waitFor(() -> Screens.texts(content).contains(shown), 10000);
    }

    /** Destroys the main screen opened, and forgets the consent for the next test. */
    public static void close() {
        if (opened != null && !opened.get().isDestroyed()) {
            opened.pause().stop().destroy();
        }
        opened = null;
        BaseSettingUtils.agreedPrivacyPolicy = false;
    }
}
