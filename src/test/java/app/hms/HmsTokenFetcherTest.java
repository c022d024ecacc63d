/*
 * Makes three requestToken calls against a local AppServer with a signed-in user. A non-Huawei
 * manufacturer and an empty app id must not reach the server. A Huawei phone with an app id must
 * report its token under the "huawei" key for that user.
 */
package app.hms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import com.alibaba.fastjson.JSONObject;
import com.huawei.hms.aaid.HmsInstanceId;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import account.UserSession;
import server.AppServer;
import server.BaseRoutes;
import testsupport.Screens;
import testsupport.SignedIn;

/** The Huawei push token: asked for on Huawei phones and reported to the app's server for the signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class HmsTokenFetcherTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
    }

    @After
    public void tearDown() {
        UserSession.getInstance().clear();
        server.stop();
    }

    @Test
    public void aHuaweiPhoneReportsItsTokenAndOtherPhonesOrNoAppIdAskNothing() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        JSONObject me = SignedIn.user(server, "huawei-user");
        ShadowBuild.setManufacturer("Xiaomi");
        HmsTokenFetcher.requestToken(app, "10086");
        // Waits briefly so any background request would have arrived before asserting that none
        // did.
        Thread.sleep(300);
        assertTrue(server.calls.isEmpty());

        ShadowBuild.setManufacturer("HUAWEI");
        HmsTokenFetcher.requestToken(app, "");
        // Checked with no wait, so the empty app id must be logged under PushNotify before
        // requestToken returns.
        assertTrue(ShadowLog.getLogsForTag("PushNotify").get(0).msg.contains("appId"));
        assertTrue(server.calls.isEmpty());

        HmsTokenFetcher.requestToken(app, "10086");
        BaseRoutes push = server.area(BaseRoutes.class);
        // The report arrives asynchronously, so the test polls for the entry instead of checking
        // once.
        Screens.waitFor(() -> push.pushTokens.containsKey("huawei"), 10000);
        String token = push.pushTokens.get("huawei").get(me.getIntValue("user_id"));
        // The reported token must equal what HmsInstanceId gives for the same app id and the HCM
        // scope.
        assertEquals(HmsInstanceId.getInstance(app).getToken("10086", "HCM"), token);
        assertFalse(token.isEmpty());
        assertTrue(push.pushErrors.isEmpty());
    }
}
