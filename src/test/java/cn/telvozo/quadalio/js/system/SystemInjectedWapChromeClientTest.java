/*
 * Tests SystemCookieUtil's URL allow rule and SystemInjectedWapChromeClient. That client injects a
 * bridge script into loading pages and answers JavaScript prompts by calling static methods of a
 * given class. Both tests depend on the allow list, so setUp puts two allow_domains entries into
 * the server's base settings, clears BaseSettingUtils and refreshes, then waits until the list is
 * loaded. tearDown clears the settings again.
 */
package cn.telvozo.quadalio.js.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;
import com.alibaba.fastjson.JSONObject;
import com.cyrofen.base.util.basesetting.BaseSettingUtils;
import java.util.Arrays;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import server.AppServer;
import testsupport.Screens;

/** The trusted-URL rule and the prompt bridge of the system web view that rests on it. */
@RunWith(RobolectricTestRunner.class)
public class SystemInjectedWapChromeClientTest {

    private AppServer server;

    /** What a page may call through the prompt bridge. */
    public static class Calls {
        /**
         * Called by name from a prompt: the view comes first, then the prompt's args in order. For
         * example, bob and 2 give nCopies of "hi bob" joined by a space, which is "hi bob hi bob".
         */
        public static String greet(WebView view, String name, int times) {
            return String.join(" ", java.util.Collections.nCopies(times, "hi " + name));
        }
    }

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        server.state.baseSettings.put("allow_domains", Arrays.asList("*.example.com", "127.0.0.1"));
        // Clearing first drops any list cached by an earlier test, so the wait below sees the
        // refreshed list.
        BaseSettingUtils.getInstance().clear();
        BaseSettingUtils.getInstance().refreshBaseSetting();
        Screens.waitFor(() -> !BaseSettingUtils.getInstance().getAllowDomains().isEmpty(), 5000);
    }

    @After
    public void tearDown() {
        BaseSettingUtils.getInstance().clear();
        server.stop();
    }

    @Test
    public void onlyAssetsAppFilesAndHostsOfTheAllowListAreTrusted() {
        // Pages under android_asset are trusted without consulting the list; other file paths are
        // not.
        assertTrue(SystemCookieUtil.isInWhiteList("file:///android_asset/help.html"));
        assertFalse(SystemCookieUtil.isInWhiteList("file:///sdcard/evil.html"));
        assertTrue(SystemCookieUtil.isInWhiteList("https://m.example.com/a"));
        assertTrue(SystemCookieUtil.isInWhiteList("https://example.com/a"));
        // The wildcard matches only at a dot: badexample.com ends in example.com yet is refused.
        // The ftp scheme is refused even on an allowed host.
        assertFalse(SystemCookieUtil.isInWhiteList("https://badexample.com/a"));
        assertFalse(SystemCookieUtil.isInWhiteList("ftp://m.example.com/a"));
        assertFalse(SystemCookieUtil.isInWhiteList(""));
        assertEquals("m.example.com", SystemCookieUtil.getDomainFromUrl("https://m.example.com/a?b=1"));
        // A string that does not parse as a URL gives an empty domain rather than an exception.
        assertEquals("", SystemCookieUtil.getDomainFromUrl("not a url"));
    }

    @Test
    public void promptsFromTrustedPagesCallJavaAndOthersAreRefused() {
        WebView view = new WebView(Robolectric.buildActivity(Activity.class).setup().get());
        SystemInjectedWapChromeClient client = new SystemInjectedWapChromeClient("QFWap", Calls.class);
        // Past 25% of a load the bridge script goes in, once per load.
        client.onProgressChanged(view, 30);
        String script = shadowOf(view).getLastLoadedUrl();
        assertTrue(script.startsWith("javascript:") && script.contains("window.QFWap") && script.contains("b.greet="));
        client.onProgressChanged(view, 80);
        // A second progress report in the same load loads nothing new, so the last loaded URL is
        // still the script.
        assertEquals(script, shadowOf(view).getLastLoadedUrl());

        String[] answer = {null};
        JsResult.ResultReceiver receiver = result -> {
            answer[0] = ((JsPromptResult) result).getStringResult();
        };
        // A call gives the method, one type per argument and the arguments; the type "number"
        // carries 2 into greet's int parameter.
        String call = "{\"method\":\"greet\",\"types\":[\"string\",\"number\"],\"args\":[\"bob\",2]}";
        client.onJsPrompt(view, AppServer.url("wap/page"), call, "", new JsPromptResult(receiver));
        assertEquals("hi bob hi bob", JSONObject.parseObject(answer[0]).getString("result"));
        client.onJsPrompt(view, AppServer.url("wap/page"), "{\"method\":\"missing\",\"types\":[],\"args\":[]}", "", new JsPromptResult(receiver));
        // An unknown method is still answered, with code 500 in the result JSON, rather than
        // cancelled.
        assertEquals(500, JSONObject.parseObject(answer[0]).getIntValue("code"));
        JsPromptResult refused = new JsPromptResult(receiver);
        // A prompt from a host outside the allow list is cancelled, not answered.
        client.onJsPrompt(view, "https://other.org/", call, "", refused);
        assertTrue(((org.robolectric.shadows.ShadowJsResult) org.robolectric.shadow.api.Shadow.extract(refused)).wasCancelled());
    }
}
