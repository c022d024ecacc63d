/*
 * Checks the offline risk probe singleton. Without a key, openRiskManger returns false and leaves
 * a Logger code starting with -102. Detection messages sent through a Negotiator's handler still
 * reach the probe's listener and its result object. The probe, the RiskSdk counters and Logger are
 * static, so reset restores them after each test.
 */
package com.symetor.riskstublib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.galnolio.device2.Logger;
import com.galnolio.device2.Negotiator;
import com.galnolio.device2.RiskSdk;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import testsupport.Screens;

@RunWith(RobolectricTestRunner.class)
public class EsafeProbeOfflineTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void reset() throws Exception {
        // The singleton's result object outlives the test, so root is put back to 0.
        EsafeProbeOffline.getInstance().getRiskResult().put("root", 0);
        RiskSdk.startCount = 0;
        RiskSdk.instance = null;
        Logger.code = null;
    }

    @Test
    public void theProbeIsRefusedWithoutAKeyAndFlagsRisksOfHighCredibility() throws Exception {
        // The listener is called through the Negotiator's handler while the test thread reads the
        // list, so a thread-safe list is used.
        List<String> told = new CopyOnWriteArrayList<>();
        EsafeProbeOffline probe = EsafeProbeOffline.getInstance();
        // The SDK's API holds no key (none is made), so the offline start is refused.
        assertFalse(probe.openRiskManger(app, (key, value) -> told.add(key + "=" + value)));
        assertTrue(Logger.code.startsWith("-102"));
        assertEquals(0, probe.getRiskResult().getInt("root"));

        // Detection results as the SDK's native side hands them to its message router (201).
        Negotiator negotiator = new Negotiator();
        // Two type-201 reports: emulator with credibility 0.5 and new_root with 0.8. Only new_root
        // reaches the listener, under the key root with value 1, while emulator stays 0.
        negotiator.handler.obtainMessage(201, new JSONObject("{\"protol_type\":\"emulator\",\"credibility\":0.5}")).sendToTarget();
        negotiator.handler.obtainMessage(201, new JSONObject("{\"protol_type\":\"new_root\",\"credibility\":0.8}")).sendToTarget();
        // The test waits for exactly one listener call, then quits the Negotiator's looper so its
        // message loop stops.
        Screens.waitFor(() -> told.size() == 1, 5000);
        negotiator.looper.quit();

        assertEquals("[root=1]", told.toString());
        JSONObject result = probe.getRiskResult();
        assertEquals(1, result.getInt("root"));
        assertEquals(0, result.getInt("emulator"));
        // The result holds 11 keys here, so risks that were not flagged are present with the value
        // 0.
        assertEquals(11, result.length());
    }
}
