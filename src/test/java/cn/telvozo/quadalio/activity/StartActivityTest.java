/*
 * Drives the app's launch screen under Robolectric against a local AppServer, covering the
 * first-start consent dialog, the refusal guide, splash ads, server skins, deep links and the
 * guide shown after the config loads. setUp starts a fresh server and resets static fields that
 * would otherwise carry over between tests in the same JVM, and tearDown stops the server and
 * clears the static consent flag. Each test fills server.state, then launches StartActivity
 * through launch() or a built intent. It then reads the next started activity, the server's
 * recorded request paths and PreferenceManager values to see where control went.
 */
package cn.telvozo.quadalio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import app.config.AppConstants;
import cn.telvozo.quadalio.MainTabActivity;
import cn.telvozo.quadalio.MyApplication;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.Pai.PaiTagActivity;
import cn.telvozo.quadalio.activity.basefunction.BaseFunctionSettingActivity;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyrofen.base.util.basesetting.BaseSettingUtils;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import prefs.PreferenceManager;
import server.AppServer;
import testsupport.Screens;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    /**
     * Local server used as the app's backend; tests fill its state before launching so the
     * activity reads it during start, and its calls list records each request path for called().
     */
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        // Static fields outlive one test, so each test starts from a first config with no cache
        // folder; the consent test uses CACHE_PATH going from null to non-null as its sign that
        // lateInit ran.
        MyApplication.mIsConfigFirstConfig = true;
        AppConstants.CACHE_PATH = null;
    }

    @After
    public void tearDown() {
        server.stop();
        // The flag is static on BaseSettingUtils; left true, the next test would start as a user
        // who had already agreed.
        BaseSettingUtils.agreedPrivacyPolicy = false;
    }

    private static StartActivity launch() {
        // Resolves the package's launcher intent so the activity starts with the action and
        // category a home-screen tap gives; setup() then runs create, start and resume before the
        // activity is returned.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return Robolectric.buildActivity(StartActivity.class, launcher).setup().get();
    }

    /** A returning user: the consent given on an earlier start is in the settings. */
    private static void agreedBefore() {
        // Sets both the stored key and the static flag, the two values the consent test shows
        // agreeing writes.
        PreferenceManager.getInstance().putBoolean("checkIsAgreePrivacyPolicy", true);
        BaseSettingUtils.agreedPrivacyPolicy = true;
    }

    /** The dialog on top, once the looper has run what a tap queued (a dismissal's listener). */
    private static View dialogRoot() {
        // Idling the main looper first lets queued work, such as a dismiss listener that shows the
        // next dialog, run before the latest dialog is read; the assertion fails if that dialog is
        // not showing.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    private boolean called(String path) {
        // Exact string equality, so a path with a query string or any other prefix does not count
        // as a match.
        return server.calls.stream().anyMatch(call -> call.path.equals(path));
    }

    @Test
    public void firstLaunchAsksForConsentAndAgreeingLoadsTheConfigAndOpensTheMainTabs() throws Exception {
        // Seeding a share word lets the final wait confirm that the share-words answer was stored
        // in preferences.
        server.state.shareWords.add("快来看看");
        StartActivity start = launch();
        View dialog = dialogRoot();
        assertTrue(Screens.texts(dialog).contains("用户协议与隐私政策"));
        // The start-ad request must not be sent before consent, so it is checked while the dialog
        // is still open.
        assertFalse(called("home/start-ad"));

        Screens.withText(dialog, "同意并继续").performClick();

        // The config load does not finish within the click, so the next screen is waited for with
        // a 15000 ms limit.
        Intent next = Screens.nextStarted(start, 15000);
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(PreferenceManager.getInstance().getBoolean("checkIsAgreePrivacyPolicy", false));
        assertTrue(BaseSettingUtils.agreedPrivacyPolicy);
        assertNotNull("lateInit set up the app's folders", AppConstants.CACHE_PATH);
        assertTrue(called("home/start-ad") && called("home/init-start"));
        // The share-words call is polled separately with its own 5000 ms limit, and the wait needs
        // both the request and the stored value containing the seeded word.
        Screens.waitFor(() -> called("home/share-words")
                && PreferenceManager.getInstance().getString("share_words", "").contains("快来看看"), 5000);
    }

    @Test
    public void refusingShowsTheGuideWhichLeadsBackToConsentOrToBasicMode() {
        StartActivity start = launch();
        // Refusing replaces the consent dialog with the guide dialog, which dialogRoot returns
        // once the looper has run the dismissal.
        Screens.withText(dialogRoot(), "不同意").performClick();
        View guide = dialogRoot();
        // Nothing of the app's setup has run after refusing: no folders are set up and no ad
        // request is made.
        assertNull(AppConstants.CACHE_PATH);
        assertFalse(called("home/start-ad"));

        // Back from the guide returns to the consent dialog, which is refused again so the guide
        // shows a second time.
        guide.findViewById(R.id.btn_setting_guide_back).performClick();
        View consent = dialogRoot();
        assertNotNull(Screens.withText(consent, "同意并继续"));
        Screens.withText(consent, "不同意").performClick();
        dialogRoot().findViewById(R.id.btn_setting_guide_base_function).performClick();

        // Read without waiting, so basic mode has to start on the click itself.
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(BaseFunctionSettingActivity.class.getName(), next.getComponent().getClassName());
        // Entering basic mode does not record consent.
        assertFalse(PreferenceManager.getInstance().getBoolean("checkIsAgreePrivacyPolicy", false));
    }

    /**
     * Builds one start item of type 500 whose image is served at files/ad<id>.png; startAt and
     * expireAt are epoch seconds, as callers compute them from currentTimeMillis / 1000.
     */
    private JSONObject ownAd(int id, long startAt, long expireAt) {
        server.state.files.put("ad" + id + ".png", png());
        JSONObject data = JSON.parseObject("{\"ad_type\":1,\"show_ad\":1,\"time\":3000,\"show_pass_type\":0}");
        data.put("ad_id", id);
        data.put("name", "ad " + id);
        data.put("start_at", startAt);
        data.put("expire_at", expireAt);
        // The attach url points back at the served PNG, so the ad image is downloaded from the
        // local server.
        data.put("attach", JSON.parseArray("[{\"type\":1,\"url\":\"" + AppServer.url("files/ad" + id + ".png") + "\"}]"));
        JSONObject item = new JSONObject();
        item.put("type", 500);
        item.put("data", data);
        return item;
    }

    private static byte[] png() {
        // An 8 by 8 ARGB bitmap encoded as PNG gives the served ad file a decodable image.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Test
    public void anOwnAdInTimeShowsWithItsSkipCountdownAndSkippingOpensTheMainTabs() {
        // Ad 1 ran from two hours ago to one hour ago and ad 2 runs from an hour ago to an hour
        // ahead, so only ad 2 is inside its window.
        long now = System.currentTimeMillis() / 1000;
        server.state.startItems.add(ownAd(1, now - 7200, now - 3600));
        server.state.startItems.add(ownAd(2, now - 3600, now + 3600));
        agreedBefore();
        // The ad's shine runs for ever; with frames paused, the clock moves only as the test says.
        ShadowChoreographer.setPaused(true);
        StartActivity start = launch();

        Button skip = start.findViewById(R.id.btn_pass);
        // currentAd is polled for up to 10000 ms because it is set only after the start items have
        // been fetched.
        Screens.waitFor(() -> start.currentAd != null, 10000);
        assertEquals("the expired ad is left out", 2, start.currentAd.getAd_id());
        assertEquals(View.VISIBLE, skip.getVisibility());
        assertEquals(View.VISIBLE, start.findViewById(R.id.tv_ad_tag).getVisibility());
        assertEquals("广告", ((android.widget.TextView) start.findViewById(R.id.tv_ad_tag)).getText().toString());
        // With frames paused, advancing the main looper by 1100 ms moves the countdown one tick;
        // the button must still read as a skip label and no screen may have opened yet.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(skip.getText().toString(), skip.getText().toString().startsWith("跳过"));
        assertNull(shadowOf(start).getNextStartedActivity());

        skip.performClick();
        // Skipping opens the main tabs with no wait.
        assertEquals(MainTabActivity.class.getName(),
                shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCloudAdWithNoPositionLeavesTheSplashForTheMainTabs() {
        JSONObject cloud = new JSONObject();
        // Type 510 is the cloud ad item; position_type 0 gives it no place, and the splash moves
        // on to the main tabs.
        cloud.put("type", 510);
        cloud.put("data", JSON.parseObject("{\"position_type\":0}"));
        server.state.startItems.add(cloud);
        agreedBefore();
        assertEquals(MainTabActivity.class.getName(), Screens.nextStarted(launch(), 15000).getComponent().getClassName());
    }

    @Test
    public void aSkinFromTheServerSetsTheFontScaleOnTheNextStartUnlessTheUserChoseOne() {
        // The first launch stores skin_time 100 from the server; the skin's font_size_flag 2 shows
        // as a font scale of 1.16 only on the launch after that.
        server.state.skinTime = "100";
        server.state.skinConfig.put("other_setting", JSON.parseObject("{\"font_size_flag\":2}"));
        agreedBefore();
        Screens.nextStarted(launch(), 15000);
        assertEquals(100L, PreferenceManager.getInstance().getLong("skin_time", 0L));

        // A second launch applies the stored skin's font setting to the configuration.
        launch();
        assertEquals(1.16f, RuntimeEnvironment.getApplication().getResources().getConfiguration().fontScale, 0.001f);

        // With isUserEditFont set, a newer skin (time 200, flag 3) is fetched and applied on the
        // next launch, yet the scale stays at 1.16.
        PreferenceManager.getInstance().putBoolean("isUserEditFont", true);
        server.state.skinConfig.put("other_setting", JSON.parseObject("{\"font_size_flag\":3}"));
        server.state.skinTime = "200";
        Screens.nextStarted(launch(), 15000);
        launch();
        assertEquals(1.16f, RuntimeEnvironment.getApplication().getResources().getConfiguration().fontScale, 0.001f);
    }

    @Test
    public void aLinkOfTheAppsSchemeStartsTheAppWhichOpensItsScreenOverTheMainTabs() {
        agreedBefore();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("quadalio://paitag?tid=58"));
        // Resolving the view intent through the manifest confirms StartActivity takes the quadalio
        // scheme; the launch then names that component explicitly.
        ResolveInfo taker = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(StartActivity.class.getName(), taker.activityInfo.name);
        StartActivity start = Robolectric.buildActivity(StartActivity.class, link.setClassName(taker.activityInfo.packageName, taker.activityInfo.name)).setup().get();
        // Both the linked screen, carrying tid=58 in its data, and the main tabs are started; the
        // test reads them one after the other.
        Intent screen = Screens.nextStarted(start, 15000);
        assertEquals(PaiTagActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals("58", screen.getData().getQueryParameter("tid"));
        assertEquals(MainTabActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        // Its screens are visits from the outside link; a screen opened later inside the app is not.
        assertEquals(1, cn.telvozo.quadalio.util.WebLinkUtils.getVisitSource());
        // Opening a link through the router from inside the app sets the visit source back to 0.
        router.ActionRouter.openDirect(start, "quadalio://paitag?tid=59", false);
        assertEquals(0, cn.telvozo.quadalio.util.WebLinkUtils.getVisitSource());
    }

    @Test
    public void afterTheConfigTheGuideShowsOnceAndAConfigUpdateGoesStraightToTheMainTabs() {
        server.state.skinTime = "100";
        // The old-config base setting lists two start guide images, which makes GuideActivity the
        // first screen once the config is stored.
        server.state.skinOldConfig.put("base_setting",
                JSON.parseObject("{\"app_guide_img\":{\"start_guide_normal\":[\"g1.png\",\"g2.png\"]}}"));
        agreedBefore();
        assertEquals(GuideActivity.class.getName(), Screens.nextStarted(launch(), 15000).getComponent().getClassName());

        long now = System.currentTimeMillis() / 1000;
        // An ad inside its window is added before the update launch, so a null currentAd shows
        // that the update_config start skips ads.
        server.state.startItems.add(ownAd(3, now - 60, now + 3600));
        // The update_config extra starts the activity again for a config update; the guide,
        // already shown, is not shown again.
        Intent update = new Intent(RuntimeEnvironment.getApplication(), StartActivity.class).putExtra("update_config", true);
        Activity again = Robolectric.buildActivity(StartActivity.class, update).setup().get();
        assertEquals(MainTabActivity.class.getName(), Screens.nextStarted(again, 15000).getComponent().getClassName());
        assertNull(((StartActivity) again).currentAd);
    }
}
