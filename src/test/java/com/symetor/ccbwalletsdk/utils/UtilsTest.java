/*
 * Checks which Application Utils ends up holding. init takes the running application whether it is
 * given null or an activity. setApp left a held bare Application in place when given another new
 * one, but replaced it with the running application.
 */
package com.symetor.ccbwalletsdk.utils;

import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The wallet SDK's holder of the Application. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @After
    public void tearDown() {
        // Utils.app is static, so it is cleared to keep one test's value out of the next.
        Utils.app = null;
    }

    @Test
    public void holdsTheApplicationFromAContextOrFromTheRunningProcess() {
        Application app = RuntimeEnvironment.getApplication();
        // Even given null, init still ends up holding the running application.
        Utils.init(null);
        assertSame(app, Utils.app);

        Utils.app = null;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Given an activity, init stores the application, not the activity itself.
        Utils.init(activity);
        assertSame(app, Utils.app);

        Application plain = new Application();
        Utils.app = plain;
        // Utils.app keeps the bare Application set just above; this new one does not replace it.
        Utils.setApp(new Application());
        assertSame(plain, Utils.app);
        Utils.setApp(app);
        assertSame(app, Utils.app);
    }
}
