/*
 * Builds an OkHttpClient whose first interceptor is a ChuckerInterceptor, enabled and given a
 * ChuckerOptions collector, and whose second interceptor answers every request itself, so no
 * network is used. The test checks that the request reaches the next interceptor with its header
 * and URL unchanged and that the body comes back intact. It also checks that
 * Chucker.getLaunchIntent returns an intent with neither a component nor an action.
 */
package chucker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;
import org.robolectric.RuntimeEnvironment;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChuckerInterceptorTest {

    @Test
    public void requestsPassThroughUnchangedAndThereIsNoInspectorScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A one-slot array lets the lambda, which can only capture effectively final variables,
        // hand back the request it received.
        Request[] seen = new Request[1];
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new ChuckerInterceptor.Builder(context)
                        .setCollector(new ChuckerOptions(context)).setEnabled(true).build())
                .addInterceptor(chain -> {
                    seen[0] = chain.request();
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                            .code(200).message("OK")
                            .body(ResponseBody.create(MediaType.get("text/plain"), "body")).build();
                })
                .build();
        Request request = new Request.Builder().url("http://127.0.0.1/ping").header("token", "t1").build();
        // A synchronous execute runs both interceptors on the test thread, so seen[0] is filled
        // once it returns.
        Response response = client.newCall(request).execute();

        assertEquals("body", response.body().string());
        assertEquals("t1", seen[0].header("token"));
        assertEquals(request.url(), seen[0].url());
        Intent launch = Chucker.getLaunchIntent(context);
        assertNull(launch.getComponent());
        assertNull(launch.getAction());
    }
}
