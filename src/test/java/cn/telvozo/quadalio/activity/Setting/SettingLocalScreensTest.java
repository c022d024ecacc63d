/*
 * Robolectric tests that drive the settings screens working on the device alone, with a local
 * AppServer started before each test and stopped after it. Each test opens a screen through
 * Screens.open and clicks its views. It then checks the stored preferences, the next started
 * Intent or the texts on screen. tearDown undoes process-wide state that would otherwise carry
 * into the next test in the same JVM: the signed-in user and saved accounts, the settings
 * BaseSettingUtils loaded, and AppCompatDelegate's default night mode.
 */
package cn.telvozo.quadalio.activity.Setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;
import cn.telvozo.quadalio.MainTabActivity;
import cn.telvozo.quadalio.MyApplication;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.Chat.MessageCommentNoticeActivity;
import cn.telvozo.quadalio.activity.Chat.MessageLikeActivity;
import cn.telvozo.quadalio.activity.My.BlackListActivity;
import cn.telvozo.quadalio.activity.My.MyCollectionActivity;
import cn.telvozo.quadalio.activity.My.myFriends.MyFriendActivity;
import cn.telvozo.quadalio.activity.My.myforums.MyForumActivity;
import cn.telvozo.quadalio.activity.ViewHistoryActivity;
import cn.telvozo.quadalio.activity.photo.PhotoSeeAndSaveChatActivity;
import cn.telvozo.quadalio.base.retrofit.HostManager;
import cn.telvozo.quadalio.databinding.ActivityLocalMusicsBinding;
import cn.telvozo.quadalio.databinding.ActivityLocationRecordBinding;
import cn.telvozo.quadalio.databinding.ActivityLoginRecordBinding;
import cn.telvozo.quadalio.webviewlibrary.SystemWebviewActivity;
import com.alibaba.fastjson.JSONArray;
import com.cyrofen.base.entity.event.pai.AutoPlayVideoEvent;
import com.cyrofen.base.util.DeviceUtils;
import com.cyrofen.base.util.NightModeUtils;
import com.cyrofen.base.util.basesetting.BaseSettingUtils;
import com.cyrofen.base.wedgit.SharePosterDialog;
import com.cyrofen.base.wedgit.dialog.Custom2btnDialog;
import com.cyrofen.qfui.recycleview.PullRefreshRecycleView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import location.LocationManager;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import prefs.PreferenceManager;
import server.AppServer;
import testsupport.Screens;

/** The settings screens that work on the device alone: modes, menus, legal pages, records. */
@RunWith(RobolectricTestRunner.class)
public class SettingLocalScreensTest {

    /**
     * Created fresh in setUp for every test. The credentials helper and the platform-info test
     * write into its state, and BaseSettingUtils loads the base settings from it.
     */
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
    }

    @After
    public void tearDown() {
        // Signs out and empties the saved logins, so the next test starts signed out, as the
        // platform-info test's first check requires.
        SettingUser.reset();
        BaseSettingUtils.getInstance().clear();
        // Puts the process-wide default back to following the system, since the night-mode test
        // may leave another mode in place.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        server.stop();
    }

    /**
     * Builds an explicit Intent from the application context and lets Screens.open start it. The
     * generic return type spares each caller a cast.
     */
    private static <T extends Activity> T open(Class<T> screen) throws Exception {
        return Screens.open(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /**
     * Waits up to 5000 ms for the activity to start another one, and returns only the target class
     * name, which the tests compare with Class.getName().
     */
    private static String nextScreen(Activity from) {
        return Screens.nextStarted(from, 5000).getComponent().getClassName();
    }

    @Test
    public void olderModeIsStoredAndRestartsTheMainTabsOnlyWhenTheModeChanged() throws Exception {
        // With nothing stored yet, the screen starts in standard mode, so only the standard row's
        // arrow shows.
        SettingOlderModeActivity screen = open(SettingOlderModeActivity.class);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ic_arrow_standard).getVisibility());
        screen.findViewById(R.id.rl_older).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ic_arrow_older).getVisibility());
        screen.findViewById(R.id.rl_finish).performClick();

        // getNextStartedActivity hands back the oldest Intent not yet read, so this is the one
        // that the rl_finish click started.
        Intent restart = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(restart.getBooleanExtra("restart", false));
        // The bit test passes as long as FLAG_ACTIVITY_CLEAR_TOP is set, whatever other flags the
        // Intent carries.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(PreferenceManager.getInstance().getBoolean("is_old_mode", false));
        // Choosing older mode also sets isUserEditFont, the flag that the skin test in
        // StartActivityTest shows keeps a server skin from changing the font scale.
        assertTrue(PreferenceManager.getInstance().getBoolean("isUserEditFont", false));
        assertEquals(148, SharePosterDialog.getConfig());
        assertTrue(screen.isFinishing());

        // Back in older mode: trying standard and going back to older changes nothing.
        SettingOlderModeActivity again = open(SettingOlderModeActivity.class);
        // With older mode stored, the reopened screen starts with the standard arrow hidden.
        assertEquals(View.GONE, again.findViewById(R.id.ic_arrow_standard).getVisibility());
        again.findViewById(R.id.rl_standard).performClick();
        again.findViewById(R.id.rl_older).performClick();
        // Standard and then older again leaves the choice equal to the stored mode, so going back
        // must queue no restart, which assertNull proves.
        again.onBackPressed();
        assertNull(shadowOf(again).getNextStartedActivity());
        assertTrue(again.isFinishing());
    }

    /** Receives the bus's video events (a public class, as the bus calls it by reflection). */
    public static class VideoEvents {
        /**
         * Records each event's isAutoPlay in the order the events arrive, so two toggles are
         * expected as [true, false].
         */
        public final List<Boolean> autoPlay = new ArrayList<>();

        public void onEvent(AutoPlayVideoEvent event) {
            autoPlay.add(event.isAutoPlay());
        }
    }

    @Test
    public void videoAutoPlayToggleIsStoredAndAnnounced() throws Exception {
        VideoEvents events = new VideoEvents();
        // Registered before the screen opens so that no toggle event is missed. The finally block
        // unregisters it even when an assert fails, so the shared bus is not left holding this
        // listener.
        MyApplication.getBus().register(events);
        try {
            SettingVideoActivity screen = open(SettingVideoActivity.class);
            // Each click flips wifi_video; the first click stores true.
            screen.findViewById(R.id.setting_video_togglebutton).performClick();
            assertTrue(PreferenceManager.getInstance().getBoolean("wifi_video", false));
            screen.findViewById(R.id.setting_video_togglebutton).performClick();
            // Reading with a default of true means a missing key would fail this check, so the
            // assertion proves that false was actually written.
            assertFalse(PreferenceManager.getInstance().getBoolean("wifi_video", true));
            assertEquals(Arrays.asList(true, false), events.autoPlay);
        } finally {
            MyApplication.getBus().unregister(events);
        }
    }

    @Test
    public void theSettingsMenusOpenTheirScreens() throws Exception {
        ContentInteractionActivity content = open(ContentInteractionActivity.class);
        // The two arrays run in parallel: rows[i] must open targets[i], so keep them in the same
        // order when adding a row.
        int[] rows = {R.id.rl_publish_record, R.id.rl_view_history, R.id.rl_comment_record, R.id.rl_like_record, R.id.rl_collect_record};
        Class<?>[] targets = {MyForumActivity.class, ViewHistoryActivity.class, MessageCommentNoticeActivity.class,
                MessageLikeActivity.class, MyCollectionActivity.class};
        for (int i = 0; i < rows.length; i++) {
            content.findViewById(rows[i]).performClick();
            // nextScreen consumes each click's Intent before the next click, so one row's Intent
            // cannot be read as another's.
            assertEquals(targets[i].getName(), nextScreen(content));
        }

        SocialRelationActivity social = open(SocialRelationActivity.class);
        social.findViewById(R.id.rl_follow_list).performClick();
        // The follow and fans Intents are captured first and opened only at the end. The title
        // text on each opened screen, not its class, tells the two apart.
        Intent follows = Screens.nextStarted(social, 5000);
        social.findViewById(R.id.rl_fans_list).performClick();
        Intent fans = Screens.nextStarted(social, 5000);
        social.findViewById(R.id.rl_black_list).performClick();
        assertEquals(BlackListActivity.class.getName(), nextScreen(social));
        assertEquals(MyFriendActivity.class.getName(), fans.getComponent().getClassName());
        assertTrue(Screens.texts(Screens.open(fans).getWindow().getDecorView()).contains("我的粉丝"));
        assertTrue(Screens.texts(Screens.open(follows).getWindow().getDecorView()).contains("我的关注"));
    }

    /** Loads the site's base settings with these licence images, as the app does at its start. */
    private void credentials(String... images) {
        // The varargs array is widened to a List of Object so that fastjson's JSONArray takes the
        // URLs as its elements.
        server.state.baseSettings.put("credentials", new JSONArray(new ArrayList<Object>(Arrays.asList((Object[]) images))));
        // A one-element array lets the lambda set the flag, because a captured local must be
        // effectively final.
        boolean[] loaded = new boolean[1];
        BaseSettingUtils.getInstance().loadSetting(success -> loaded[0] = success);
        // Blocks for up to 10 s. A callback reporting false leaves the flag false, so waitFor is
        // what gives up.
        Screens.waitFor(() -> loaded[0], 10000);
    }

    @Test
    public void theLegalPageOpensTheAgreementsPermissionNotesAndSdkList() throws Exception {
        ExplainActivity noCredentials = open(ExplainActivity.class);
        // This screen is opened before any credentials are loaded, so the credentials row is
        // hidden.
        assertEquals(View.GONE, noCredentials.findViewById(R.id.explain_credentials).getVisibility());

        // The licence image is loaded before the second screen opens, because that instance is the
        // one whose credentials row must show.
        credentials(AppServer.url("files/licence.png"));
        ExplainActivity screen = open(ExplainActivity.class);
        screen.findViewById(R.id.explain_xieyi).performClick();
        Intent agreement = Screens.nextStarted(screen, 5000);
        assertTrue(agreement.getStringExtra("url").contains("agreement"));
        screen.findViewById(R.id.setting_permission_des).performClick();
        assertEquals("file:///android_asset/apppermissiondes.html", Screens.nextStarted(screen, 5000).getStringExtra("url"));
        // The asset is read back to prove that the page the URL names is packaged. The \A
        // delimiter makes Scanner return the whole file as a single token.
        try (java.io.InputStream page = screen.getAssets().open("apppermissiondes.html")) {
            assertTrue(new java.util.Scanner(page, "UTF-8").useDelimiter("\\A").next().contains("<title>应用权限说明</title>"));
        }
        screen.findViewById(R.id.setting_sdk_collect_info).performClick();
        Intent sdk = Screens.nextStarted(screen, 5000);
        assertEquals(SystemWebviewActivity.class.getName(), sdk.getComponent().getClassName());
        // The expected URL is built from HostManager.HOST, so the check follows whatever host the
        // app is set to.
        assertEquals(HostManager.HOST + "wap/download/third-party-sdk-instruction", sdk.getStringExtra("url"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.explain_credentials).getVisibility());
        screen.findViewById(R.id.explain_credentials).performClick();
        assertEquals(CredentialsImageActivity.class.getName(), nextScreen(screen));
    }

    @Test
    public void theLicenceImagesListAndOpenInTheViewer() throws Exception {
        // Two images, so the list must show two rows before the second one is tapped.
        credentials(AppServer.url("files/a.png"), AppServer.url("files/b.png"));
        CredentialsImageActivity screen = open(CredentialsImageActivity.class);
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).contains("相关许可证"));
        RecyclerView list = ((PullRefreshRecycleView) screen.findViewById(R.id.recyclerView)).getRecyclerView();
        // The rows appear asynchronously, hence the wait instead of an immediate count.
        Screens.waitFor(() -> list.getChildCount() == 2, 5000);
        list.getChildAt(1).findViewById(R.id.iv_image).performClick();
        Intent viewer = Screens.nextStarted(screen, 5000);
        assertEquals(PhotoSeeAndSaveChatActivity.class.getName(), viewer.getComponent().getClassName());
        // Tapping index 1 must give the viewer position 1 together with the full two-image list,
        // not just the tapped image.
        assertEquals(1, viewer.getIntExtra("position", -1));
        assertEquals(2, ((List<?>) viewer.getSerializableExtra("photo_list")).size());
    }

    @Test
    public void choosingNightAsksToRestartAndHandsTheModeToTheMainTabs() throws Exception {
        DarkThemeActivity unchanged = open(DarkThemeActivity.class);
        // With the mode unchanged, the choice panel is hidden and confirming only closes the
        // screen.
        assertEquals(View.GONE, unchanged.findViewById(R.id.ll_choose).getVisibility());
        unchanged.findViewById(R.id.btn_sure).performClick();
        assertTrue(unchanged.isFinishing());

        DarkThemeActivity screen = open(DarkThemeActivity.class);
        // Turning off system-following reveals the white and night choice with white ticked. The
        // tick is the right compound drawable, index 2 in left, top, right, bottom order.
        screen.findViewById(R.id.tlb_follow_system).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_choose).getVisibility());
        assertNotNull(((TextView) screen.findViewById(R.id.tv_white)).getCompoundDrawables()[2]);
        screen.findViewById(R.id.tv_night).performClick();
        assertNotNull(((TextView) screen.findViewById(R.id.tv_night)).getCompoundDrawables()[2]);
        assertNull(((TextView) screen.findViewById(R.id.tv_white)).getCompoundDrawables()[2]);
        screen.findViewById(R.id.btn_sure).performClick();
        // Confirming a changed mode shows a Custom2btnDialog, and the restart starts only from its
        // confirm button.
        Custom2btnDialog dialog = (Custom2btnDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.confirmButton.performClick();
        Intent restart = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), restart.getComponent().getClassName());
        // The default of 0 in getIntExtra makes a missing new_mode extra fail the check instead of
        // passing unnoticed.
        assertEquals(2, restart.getIntExtra("new_mode", 0));
        assertTrue(restart.getBooleanExtra("restart", false));

        // The main tabs take the mode, which the screen starts from next time.
        Robolectric.buildActivity(MainTabActivity.class).setup().newIntent(restart);
        assertEquals(2, NightModeUtils.getNightMode());
    }

    @Test
    public void collectedPositionsAreListedNewestFirstWithinTheAskedRange() throws Exception {
        LocationRecordListActivity empty = open(LocationRecordListActivity.class);
        // With no location_records stored yet, the list shows its empty-state text.
        assertTrue(Screens.texts(empty.getWindow().getDecorView()).contains("暂无收集记录"));

        // An old record from 40 days ago, then a position the app's location code obtains now.
        PreferenceManager.getInstance().putString("location_records",
                "[{\"time\":" + (System.currentTimeMillis() - 40L * 86400000) + ",\"latitude\":39.9,\"longitude\":116.4}]");
        // The record seeded above is 40 days old (40 × 86,400,000 ms), which puts it outside the
        // 30-day range checked below. Location permission, an enabled GPS provider and a simulated
        // fix let the app's LocationManager return 31.2/121.5, and the list later shows that fix
        // as a record.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        android.location.LocationManager system = (android.location.LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(android.location.LocationManager.GPS_PROVIDER);
        here.setLatitude(31.2);
        here.setLongitude(121.5);
        shadowOf(system).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        shadowOf(system).simulateLocation(here);
        boolean[] located = new boolean[1];
        LocationManager.getInstance().getLocation(app, new com.cyrofen.base.map.LocationListener() {
            @Override
            public void locationSuccess(com.cyrofen.base.entity.LocationResultEntity result) {
                located[0] = true;
            }

            @Override
            public void locationError(String message) {
            }
        }, false);
        // Waits for the success callback. An error callback sets nothing, so the wait would time
        // out.
        Screens.waitFor(() -> located[0], 5000);

        List<String> all = Screens.texts(open(LocationRecordListActivity.class).getWindow().getDecorView());
        // Each row joins latitude and longitude with U+3000. Because indexOf returns -1 when a row
        // is absent, newer >= 0 checks that the fix is present and the comparison checks that it
        // comes before the older record.
        int newer = all.indexOf("纬度31.2\u3000经度121.5");
        assertTrue(newer >= 0 && newer < all.indexOf("纬度39.9\u3000经度116.4"));

        // range=30 in the data Uri limits the list to the last 30 days, so the 40-day-old record
        // drops out and only the fresh fix remains.
        Intent lastMonth = new Intent(app, LocationRecordListActivity.class).setData(Uri.parse("quadalio://records?range=30"));
        List<String> recent = Screens.texts(Screens.open(lastMonth).getWindow().getDecorView());
        assertTrue(recent.contains("纬度31.2\u3000经度121.5"));
        assertFalse(recent.contains("纬度39.9\u3000经度116.4"));
    }

    @Test
    public void platformInfoShowsTheSignedInUserAndTheDevice() throws Exception {
        PlatformInfoActivity signedOut = open(PlatformInfoActivity.class);
        // Signed out, tv_uid shows a fixed text instead of a number.
        assertEquals("未登录", ((TextView) signedOut.findViewById(R.id.tv_uid)).getText().toString());

        // signIn returns the server's user record, and its user_id is what the screen must show.
        int uid = SettingUser.signIn(server, "alice", "abc123").getInteger("user_id");
        PlatformInfoActivity screen = open(PlatformInfoActivity.class);
        assertEquals(String.valueOf(uid), ((TextView) screen.findViewById(R.id.tv_uid)).getText().toString());
        assertEquals(DeviceUtils.getDeviceId(), ((TextView) screen.findViewById(R.id.tv_device_id)).getText().toString());
    }

    @Test
    public void theGeneratedBindingsFindTheirViews() {
        // Inflating needs the app theme, so a ContextThemeWrapper supplies AppScreenTheme. Each
        // assertion proves that the generated field is bound to a view in its layout.
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppScreenTheme));
        assertNotNull(ActivityLocalMusicsBinding.inflate(inflater).rlvLocalMusic);
        assertNotNull(ActivityLoginRecordBinding.inflate(inflater).rvRecords);
        assertNotNull(ActivityLocationRecordBinding.inflate(inflater).llRecords);
    }
}
