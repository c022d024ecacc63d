package cn.telvozo.quadalio.webviewlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.FrameLayout;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.My.PersonHomeActivity;
import cn.telvozo.quadalio.js.WebAppInterface;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyrofen.base.util.basesetting.BaseSettingUtils;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import server.AppServer;
import server.ProfileRoutes;
import server.WebRoutes;
import testsupport.Screens;
import testsupport.SignedIn;

/** The embedded web tab, as a user's home page shows its shop tab. */
@RunWith(RobolectricTestRunner.class)
public class SystemWebViewFragmentTest {

    private AppServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Controllers built by the test; tearDown pauses, stops and destroys each so no screen
     * outlives it.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private JSONObject alice;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        server.area(WebRoutes.class).pages.put("shop", "<html><head><title>小店</title></head><body>商品</body></html>");
        // Lists the local server's host so the pages it serves are on the allowed list.
        server.state.baseSettings.put("allow_domains", Arrays.asList("127.0.0.1"));
        server.area(WebRoutes.class).schemeWhiteList.add("weixin://");
        // Clears base settings cached by an earlier test so this one reads them from the server.
        BaseSettingUtils.getInstance().clear();
        alice = server.state.addUser("alice");
        JSONArray tabs = new JSONArray();
        JSONObject feed = new JSONObject();
        feed.put("type", 1);
        feed.put("name", "动态");
        tabs.add(feed);
        JSONObject shop = new JSONObject();
        // Type 6 with a url is the tab that holds the web fragment; type 1 is the feed tab beside
        // it.
        shop.put("type", 6);
        shop.put("name", "小店");
        shop.put("url", AppServer.url("wap/page?name=shop"));
        tabs.add(shop);
        server.area(ProfileRoutes.class).tabs.put(alice.getInteger("user_id"), tabs);
        // bob views alice's home page, so the tab shown belongs to another user.
        SignedIn.user(server, "bob");
    }

    @After
    public void tearDown() {
        for (ActivityController<?> screen : opened) {
            screen.pause().stop().destroy();
        }
        BaseSettingUtils.getInstance().clear();
        server.stop();
    }

    /**
     * Depth-first search of a fragment list and each added fragment's children, returning the
     * first SystemWebViewFragment found or null; fragments not added are skipped because their
     * child manager cannot be read before attach.
     */
    private static SystemWebViewFragment find(List<Fragment> fragments) {
        for (Fragment fragment : fragments) {
            if (fragment instanceof SystemWebViewFragment) {
                return (SystemWebViewFragment) fragment;
            }
            SystemWebViewFragment child = fragment.isAdded() ? find(fragment.getChildFragmentManager().getFragments()) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    private static WebResourceRequest link(String url) {
        // A main-frame GET with a user gesture and no headers, as a tapped link gives; only the
        // url varies between calls.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
    }

    @Test
    public void aHomePagesWebTabLoadsItsPageAndAnswersOnlyItsOwnPage() throws Exception {
        Intent intent = new Intent(app, PersonHomeActivity.class).putExtra("uid", alice.getString("user_id"));
        ActivityController<PersonHomeActivity> controller = Robolectric.buildActivity(PersonHomeActivity.class, intent).setup();
        opened.add(controller);
        FragmentActivity home = controller.get();
        // One-element array so the waiting lambda can assign the found fragment.
        SystemWebViewFragment[] tab = {null};
        Screens.waitFor(() -> (tab[0] = find(home.getSupportFragmentManager().getFragments())) != null && tab[0].getView() != null, 10000);
        FrameLayout layout = tab[0].getView().findViewById(R.id.web_layout);
        String url = AppServer.url("wap/page?name=shop");
        // The WebView is added to web_layout after the fragment's view exists, so the wait needs
        // both a child and the shop url as its last load.
        Screens.waitFor(() -> layout.getChildCount() > 0 && url.equals(shadowOf((WebView) layout.getChildAt(0)).getLastLoadedUrl()), 10000);
        WebView view = (WebView) layout.getChildAt(0);
        assertTrue(shadowOf(view).getLastAdditionalHttpHeaders().containsKey("Referer"));

        // The bridge is registered as QFH5 (its blank name mended) and carries the tab's tag.
        WebAppInterface bridge = (WebAppInterface) shadowOf(view).getJavascriptInterface("QFH5");
        bridge.setShareWord("口令123", "onWord");
        // The bridge answers by evaluating a call to the named function, here status 1 with an
        // empty message.
        Screens.waitFor(() -> "onWord(1,\"\");".equals(shadowOf(view).getLastEvaluatedJavascript()), 5000);
        // The page hides the tab bar's scan entry, and hears back its red packet.
        bridge.isShowScan(1);
        assertEquals(android.view.View.GONE, tab[0].getView().findViewWithTag("scan").getVisibility());
        bridge.openRedPacket("{\"amount\":\"2.50\"}", 0, "已领完", "onPacket");
        // The red packet answer begins with status 0 and carries the message the page passed.
        Screens.waitFor(() -> shadowOf(view).getLastEvaluatedJavascript().startsWith("onPacket(0,"), 5000);
        assertTrue(shadowOf(view).getLastEvaluatedJavascript().contains("已领完"));

        // tel: dials (the blank prefix mended), another page opens in the browser screen.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, link("tel:02512345")));
        assertEquals(Intent.ACTION_DIAL, shadowOf(home).getNextStartedActivity().getAction());
        String other = AppServer.url("wap/page?name=help");
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, link(other)));
        // The browser screen is recorded on the application's shadow, not the activity's.
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(SystemWebviewActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals(other, browser.getStringExtra("url"));

        // The scan entry's camera permission: granted opens the scanner, refused says why.
        tab[0].onRequestPermissionsResult(125, new String[]{android.Manifest.permission.CAMERA}, new int[]{0});
        Intent scanner = shadowOf(home).getNextStartedActivity();
        assertEquals(cn.telvozo.quadalio.activity.photo.CaptureActivity.class.getName(), scanner.getComponent().getClassName());
        tab[0].onRequestPermissionsResult(125, new String[]{android.Manifest.permission.CAMERA}, new int[]{-1});
        assertEquals("没有权限无法进行操作哦", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        // A link to another app asks first unless it starts with a scheme on the server's list;
        // naming a listed scheme further on is not enough.
        String elsewhere = "shopapp://open?back=weixin://pay";
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, link(elsewhere)));
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000);
        assertTrue(Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("是否跳转到对应链接地址\n" + elsewhere));
        // Dismissed so that the next latest dialog is the certificate warning.
        ShadowDialog.getLatestDialog().dismiss();

        // A page whose certificate fails is stopped, with no way to go on.
        shadowOf(view).getWebViewClient().onReceivedSslError(view, null, new SslError(SslError.SSL_UNTRUSTED, (SslCertificate) null, url));
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(Screens.texts(warning.getWindow().getDecorView()).contains("SSL证书验证失败"));
        assertEquals(android.view.View.GONE, warning.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
    }
}
