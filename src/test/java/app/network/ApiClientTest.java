/*
 * Sends one HomeService share-words request at a time through the ApiClient singleton to a local
 * AppServer and checks which ApiCallback method the response envelope selects. Each ask() enqueues
 * the call and waits until two more entries reach the shared heard list: one for the outcome and
 * one for onAfter. Because of that, successive calls append in order and the test reads them by
 * index. The server is started before and stopped after each test, and the test also stops it
 * midway to force a transport failure.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.config.AppConstants;
import callback.ApiCallback;
import com.cyrofen.base.apiservice.HomeService;
import com.cyrofen.base.entity.BaseEntity;
import com.cyrofen.base.util.DeviceUtils;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import retrofit2.Call;
import server.AppServer;
import testsupport.Screens;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    private AppServer server;
    /**
     * Never cleared within a test, so every ask() adds exactly two entries and indexes keep
     * growing: 0 and 1, then 2 and 3, then 4 and 5.
     */
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void ask() {
        ApiClient.getInstance().createService(HomeService.class).getShareWords().enqueue(new ApiCallback<BaseEntity<List<String>>>() {
            @Override
            public void onSuc(BaseEntity<List<String>> body) {
                heard.add("suc " + body.getData());
            }

            @Override
            public void onOtherRet(BaseEntity<List<String>> body, int ret) {
                heard.add("ret " + ret + " " + body.getText());
            }

            @Override
            public void onFail(Call<BaseEntity<List<String>>> call, Throwable t, int httpCode) {
                heard.add("fail " + httpCode);
            }

            @Override
            public void onAfter() {
                heard.add("after");
            }
        });
        int before = heard.size();
        // Waits up to ten seconds for the outcome entry plus the onAfter entry.
        Screens.waitFor(() -> heard.size() >= before + 2, 10000);
    }

    @Test
    public void callsCarryTheAppsHeadersAndTheEnvelopeDecidesTheCallback() {
        server.state.shareWords.add("hello");
        ask();
        assertEquals("suc [hello]", heard.get(0));
        assertEquals("after", heard.get(1));
        AppServer.Request call = server.calls.get(0);
        assertEquals(AppConstants.userAgent, call.headers.get("user-agent"));
        assertEquals(String.valueOf(AppConstants.siteId), call.headers.get("site-id"));
        assertEquals(DeviceUtils.getDeviceId(), call.headers.get("device-id"));
        assertNull("signed out: no token", call.headers.get("authorization"));

        // A route that throws ApiError makes the server answer with ret 2007 and text "gone",
        // which the callback reports through onOtherRet rather than onSuc; index 3 holds this
        // call's "after".
        server.route("home/share-words", request -> {
            throw new AppServer.ApiError(2007, "gone");
        });
        ask();
        assertEquals("ret 2007 gone", heard.get(2));

        // With the server down, the request fails before any envelope arrives, so onFail runs with
        // an HTTP code and onAfter still follows at index 5.
        server.stop();
        ask();
        assertTrue(heard.get(4), heard.get(4).startsWith("fail"));
        assertEquals("after", heard.get(5));
    }
}
