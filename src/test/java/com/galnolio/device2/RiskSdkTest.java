/*
 * Checks how RiskSdk.start3 refuses to start and which code it leaves in Logger.code. The cases
 * are a key it cannot validate, a map with no key, a second attempt after a refusal, and a call
 * from a sub-process. The start counter, instance and code are cleared before and after each test,
 * because the counter changes how later calls are answered.
 */
package com.galnolio.device2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;
import com.bangcle.everisk00.core.RiskStubAPI;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RiskSdkTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    @After
    public void reset() {
        RiskSdk.startCount = 0;
        RiskSdk.instance = null;
        Logger.code = null;
    }

    // The licence stays in force: the config key is enciphered (its codec sits behind the native
    // library) and no key is made, so a start with any key is refused and leaves no instance.
    @Test
    public void aStartWithoutAValidKeyIsRefusedAndCannotBeRetried() {
        // A refused start returns false and leaves a code beginning with -102.
        assertFalse(RiskSdk.start3(app, "not-a-key", new HashMap<>()));
        assertTrue(Logger.code, Logger.code.startsWith("-102"));
        assertNull(RiskSdk.instance);

        // The repeated call is answered with -100#2 instead of a key error, so a refused start
        // cannot simply be run again.
        assertFalse(RiskSdk.start3(app, "not-a-key", new HashMap<>()));
        assertEquals("-100#2", Logger.code);
    }

    @Test
    public void theStartTakesContextAndKeyFromTheMapAndRefusesSubProcesses() {
        // The map form that the SDK's API uses: without a KEY there is nothing to start with.
        Map<RiskStubAPI.Param, Object> map = new HashMap<>();
        map.put(RiskStubAPI.Param.CONTEXT, app);
        // The context and key can come from the map instead of the arguments. Here only the
        // context is there, so the start fails on the key.
        assertFalse(RiskSdk.start3(null, null, map));
        assertTrue(Logger.code.startsWith("-102"));

        // Resetting the counter keeps the next attempt from being treated as a repeat.
        RiskSdk.startCount = 0;
        // Lists this pid as a process whose name ends in :remote. The SDK then sees itself in a
        // sub-process and answers -101 instead of the key error.
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName() + ":remote", Process.myPid(), null);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(info));
        assertFalse(RiskSdk.start3(app, "not-a-key", new HashMap<>()));
        assertEquals("-101", Logger.code);
    }
}
