/*
 * Covers RedPacketHintUtils.showRedPacketHint, which reads red_packet_switch from the base
 * settings served by AppServer. The settings are cleared before and after each run, so every run
 * starts from unloaded settings. The test turns the switch off and then on, confirms the hint, and
 * then checks that a second call builds no new dialog.
 */
package cn.telvozo.quadalio.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.webviewlibrary.SystemWebviewActivity;
import cn.telvozo.quadalio.wedgit.TipDialog;
import com.cyrofen.base.util.basesetting.BaseSettingUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import server.AppServer;
import testsupport.Screens;

/** The one-time hint that red packets can be set on posts. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketHintUtilsTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        BaseSettingUtils.getInstance().clear();
    }

    @After
    public void tearDown() {
        BaseSettingUtils.getInstance().clear();
        server.stop();
    }

    /**
     * Puts the switch into the server's settings and asks BaseSettingUtils to refresh. The refresh
     * finishes asynchronously, so this polls for up to 5000 ms until the settings report loaded
     * with this same value. Without the value check, settings from an earlier load could pass too
     * early.
     */
    private void loadSettings(int redPacketSwitch) {
        server.state.baseSettings.put("red_packet_switch", redPacketSwitch);
        BaseSettingUtils.getInstance().refreshBaseSetting();
        Screens.waitFor(() -> BaseSettingUtils.getInstance().isLoaded() && BaseSettingUtils.getInstance().getRedPacketSwitch() == redPacketSwitch, 5000);
    }

    @Test
    public void showsOnceWhileRedPacketsAreOnAndLeadsToTheirExplanation() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        loadSettings(0);
        RedPacketHintUtils.showRedPacketHint();
        // With the switch at 0, no dialog is shown at all.
        assertNull(ShadowDialog.getLatestDialog());

        loadSettings(1);
        RedPacketHintUtils.showRedPacketHint();
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(hint.isShowing());
        assertTrue(Screens.texts(hint.getWindow().getDecorView()).contains("在发布的内容中，设置红包促进内容分享"));
        ((TipDialog) hint).getConfirmButton().performClick();
        // Confirming must close the hint and start SystemWebviewActivity from the current
        // activity. The page is the host string resource followed by html/package_explain.php.
        assertFalse(hint.isShowing());
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(SystemWebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(screen.getString(R.string.host) + "html/package_explain.php", page.getStringExtra("url"));

        // The latest dialog is still the first hint, so the repeated call showed nothing new.
        RedPacketHintUtils.showRedPacketHint();
        assertEquals(hint, ShadowDialog.getLatestDialog());
    }
}
