/*
 * Runs OneClickLoginHelper against Robolectric's subscription-manager and permission shadows. The
 * SIM label depends on the READ_PHONE_STATE grant and on how many subscriptions are active.
 * logLoginResult writes to FileLogUtils' log file only for some result codes. The log check relies
 * on the file not existing until a logged code arrives, so the skipped codes are sent first.
 */
package cn.telvozo.quadalio.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import com.cyrofen.base.util.FileLogUtils;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;

/** The carrier one-click helpers' rules: the SIM count and which results are logged. */
@RunWith(RobolectricTestRunner.class)
public class OneClickLoginHelperTest {

    @Test
    public void simCardsAreCountedOnlyWithThePhonePermissionAndSkippedCodesAreNotLogged() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SubscriptionInfo sim1 = SubscriptionInfoBuilder.newBuilder().setId(1).setSimSlotIndex(0).buildSubscriptionInfo();
        SubscriptionInfo sim2 = SubscriptionInfoBuilder.newBuilder().setId(2).setSimSlotIndex(1).buildSubscriptionInfo();
        shadowOf(app.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(sim1, sim2);
        // Two SIMs are active, yet without the permission the helper reports the no-card label, so
        // the count depends on the grant.
        assertEquals("without the permission nothing is read", "无卡", OneClickLoginHelper.getSimCardType(app));

        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertEquals("双卡", OneClickLoginHelper.getSimCardType(app));
        shadowOf(app.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(sim1);
        assertEquals("单卡", OneClickLoginHelper.getSimCardType(app));

        OneClickLoginHelper.logLoginResult(app, "1.0", "中国移动", "700000", "用户取消");
        OneClickLoginHelper.logLoginResult(app, "1.0", "中国移动", "600008", "切换方式");
        // Neither 700000 nor 600008 is written. Had either been logged, the file would already
        // exist here.
        assertFalse(FileLogUtils.getInstance().getLogFile().exists());
        OneClickLoginHelper.logLoginResult(app, "1.0", "中国移动", "600011", "获取token失败");
        String log = new String(Files.readAllBytes(FileLogUtils.getInstance().getLogFile().toPath()), "UTF-8");
        // The logged line carries the SIM label read at logging time, which is single because sim2
        // was removed above.
        assertTrue(log.contains("sim_info-->单卡") && log.contains("carrierName-->中国移动") && log.contains("code-->600011"));
    }
}
