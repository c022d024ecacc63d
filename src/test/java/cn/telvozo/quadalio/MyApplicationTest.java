/*
 * Tests MyApplication's process-wide behaviour under Robolectric: the ActionRouter table from
 * names to classes, the warnings and config reload across background and foreground, the native
 * library and tracer checks, links handed over by a notification, and static shared state. Config
 * freshness lives in the static fields mIsConfigFirstConfig and mConfigLastUpdateTime; tests set
 * them directly, so tearDown puts them back to true and 0 for the next test.
 */
package cn.telvozo.quadalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import cn.telvozo.quadalio.activity.LoginActivity;
import cn.telvozo.quadalio.activity.My.PersonHomeActivity;
import cn.telvozo.quadalio.activity.Pai.PaiTagActivity;
import cn.telvozo.quadalio.activity.StartActivity;
import cn.telvozo.quadalio.fragment.channel.ChannelFragment;
import com.cyrofen.base.router.QfRouterClass;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import prefs.PreferenceManager;
import router.ActionRouter;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    /**
     * Robolectric's application object, cast to MyApplication; the cast holds only when
     * Robolectric builds MyApplication as the app.
     */
    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        MyApplication.mIsConfigFirstConfig = true;
        MyApplication.mConfigLastUpdateTime = 0;
    }

    @Test
    public void theRouterHandsOutTheScreenForEachName() {
        assertEquals(LoginActivity.class, ActionRouter.getActivityClass(QfRouterClass.Login));
        assertEquals(MainTabActivity.class, ActionRouter.getActivityClass(QfRouterClass.MainTabActivity));
        assertEquals(StartActivity.class, ActionRouter.getActivityClass(QfRouterClass.StartActivity));
        assertEquals(PersonHomeActivity.class, ActionRouter.getActivityClass(QfRouterClass.PersonHomeActivity));
        // getActivityClass resolves fragments as well as activities.
        assertEquals(ChannelFragment.class, ActionRouter.getActivityClass(QfRouterClass.ChannelFragment));
    }

    @Test
    public void goingToTheBackgroundAndComingBackWarnsAndReloadsAStaleConfig() {
        // setup() takes the activity through create, start and resume.
        ActivityController<MainTabActivity> tabs = Robolectric.buildActivity(MainTabActivity.class).setup();
        // Stopping the only visible activity puts the app in the background; that shows the toast
        // and stores the time in new_foreground_time.
        tabs.pause().stop();
        assertEquals("Quadalio已进入后台运行", ShadowToast.getTextOfLatestToast());
        assertTrue(PreferenceManager.getInstance().getLong("new_foreground_time", 0L) > 0);

        // Back within 10 s with a fresh config: no welcome-back toast, no reload.
        MyApplication.mIsConfigFirstConfig = false;
        // Together with mIsConfigFirstConfig set to false, this marks the config as loaded just
        // now.
        MyApplication.mConfigLastUpdateTime = System.currentTimeMillis();
        int toasts = ShadowToast.shownToastCount();
        tabs.restart();
        assertEquals(toasts, ShadowToast.shownToastCount());
        // No activity is started, so the splash screen is not reopened.
        assertNull(shadowOf(tabs.get()).getNextStartedActivity());

        // Back after more than 10 s, with a config older than 3 h: the toast, then the splash reloads it.
        tabs.pause().stop();
        // The stored time moves back 11_000 ms, one second past the limit.
        PreferenceManager.getInstance().putLong("new_foreground_time", System.currentTimeMillis() - 11_000);
        // The update time was set to "now" before the first restart; subtracting 10,800,000 ms
        // makes it just over three hours old when the restart runs.
        MyApplication.mConfigLastUpdateTime -= 3 * 60 * 60 * 1000;
        tabs.restart();
        assertEquals("欢迎回来，请确认当前页面为Quadalio官方页面", ShadowToast.getTextOfLatestToast());
        Intent reload = shadowOf(tabs.get()).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), reload.getComponent().getClassName());
        // update_config=true tells StartActivity to load the config again rather than start as
        // usual.
        assertTrue(reload.getBooleanExtra("update_config", false));
    }

    @Test
    public void theSafeguardAllowsSystemAndHostLibrariesOnlyAndFindsNothingHere() {
        // Paths under /system, under the JVM's java.home and under Robolectric's native runtime in
        // the temp directory count as system libraries.
        assertTrue(app.isSystemLibrary("/system/lib64/libc.so"));
        assertTrue(app.isSystemLibrary(System.getProperty("java.home") + "/lib/libjava.so"));
        assertTrue(app.isSystemLibrary(System.getProperty("java.io.tmpdir") + "/robolectric-nativeruntime4021/libandroid_runtime.so"));
        // Another folder under the same temp directory, and /data/local/tmp, do not count.
        assertFalse(app.isSystemLibrary(System.getProperty("java.io.tmpdir") + "/plugins/libhook.so"));
        assertFalse(app.isSystemLibrary("/data/local/tmp/libhook.so"));
        // In the test JVM no tracer is attached and no foreign library is loaded.
        assertFalse(app.isTracerAttached());
        assertFalse(app.hasInjectedLibrary());
    }

    @Test
    public void aNotificationsLinkHandedToAScreenOpensWhenItShows() {
        // bg_msg_notify carries the link from a notification; the screen opens it once it is set
        // up.
        Intent tapped = new Intent(app, MainTabActivity.class).putExtra("bg_msg_notify", "quadalio://paitag?tid=73");
        ActivityController<MainTabActivity> tabs = Robolectric.buildActivity(MainTabActivity.class, tapped).setup();
        Intent next = shadowOf(tabs.get()).getNextStartedActivity();
        assertEquals(PaiTagActivity.class.getName(), next.getComponent().getClassName());
        // The link's tid of 73 arrives unchanged in the Uri of PaiTagActivity.
        assertEquals("73", next.getData().getQueryParameter("tid"));
        // The controller is destroyed so the screen does not outlive the test.
        tabs.pause().stop().destroy();
    }

    @Test
    public void theSmallSharedStateKeepsWhatIsSet() {
        // An id with no mapping gives an empty string, not null.
        assertEquals("", MyApplication.getHxId("u1"));
        MyApplication.addId("u1", "hx1");
        // A mapping under the empty key is dropped: getHxId("") still gives "".
        MyApplication.addId("", "hx2");
        assertEquals("hx1", MyApplication.getHxId("u1"));
        assertEquals("", MyApplication.getHxId(""));

        assertFalse(MyApplication.getDialogState("gift"));
        MyApplication.setCustomDialogState("gift", true);
        assertTrue(MyApplication.getDialogState("gift"));

        // The counter's start depends on earlier calls, so only the step of 1 is checked.
        int next = MyApplication.addchannelAuth();
        assertEquals(next + 1, MyApplication.addchannelAuth());

        MyApplication.setIsHasSearch(1);
        // setIsHasSearch stores its value in the hasSearch preference.
        assertEquals(1, PreferenceManager.getInstance().getInt("hasSearch", 0));

        // getUmid returns a non-empty id and keeps it in the umid preference.
        String umid = MyApplication.getUmid();
        assertFalse(umid.isEmpty());
        assertEquals(umid, PreferenceManager.getInstance().getString("umid", ""));
    }
}
