/*
 * Exercises SystemWebviewActivity against pages served by the local AppServer's WebRoutes. setUp
 * registers two pages, lists the local host in allow_domains, resets cached base settings and
 * signs alice in, and tearDown destroys every screen opened through open() before the server
 * stops. Each test opens the browser, waits for its WebView to load the page, and then plays the
 * engine's part by hand: arrive() fetches the HTML and reports the finish and title, link() feeds
 * shouldOverrideUrlLoading, and the bridge object is called directly. Answers are read back from
 * the last JavaScript the view evaluated, and started screens from the activity or application
 * shadows.
 */
package cn.telvozo.quadalio.webviewlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.photo.refactor.NewPhotoActivity;
import cn.telvozo.quadalio.js.WebAppInterface;
import cn.telvozo.quadalio.wedgit.dialog.PhotoDialog;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyrofen.base.business.photo.PictureSelector;
import com.cyrofen.base.entity.photo.FileEntity;
import com.cyrofen.base.util.basesetting.BaseSettingUtils;
import com.tencent.mmkv.MMKV;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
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
import org.robolectric.shadows.ShadowToast;
import server.AppServer;
import server.LoginRoutes;
import server.WebRoutes;
import testsupport.Screens;
import testsupport.SignedIn;

/** The in-app browser: opening the site's pages, its top bar, links, prompts and the page's bridge. */
@RunWith(RobolectricTestRunner.class)
public class SystemWebviewActivityTest {

    private AppServer server;
    /**
     * The server's web area: served pages, the scheme white list, confirm domains and wallet
     * notices that tests set and inspect.
     */
    private WebRoutes web;
    private JSONObject user;
    private final Application app = RuntimeEnvironment.getApplication();
    /** The screens opened, destroyed after the test so that their bus subscriptions end with it. */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        web = server.area(WebRoutes.class);
        web.pages.put("help", "<html><head><title>帮助中心</title></head><body>常见问题</body></html>");
        web.pages.put("authentication", "<html><head><title>商家认证</title></head><body>上传营业执照</body></html>");
        server.state.baseSettings.put("allow_domains", Arrays.asList("127.0.0.1"));
        BaseSettingUtils.getInstance().clear();
        // The cached start settings are reset too, so the scheme list and confirm domains come
        // from the server the first time a link or load needs them.
        BaseSettingUtils.getInstance().setInitIndexEntity(null);
        // Prepares the picture selector singleton that the upload and file-chooser tests drive
        // through getInstance.
        PictureSelector.create();
        // The returned user supplies user_id for per-user keys and server records.
        user = SignedIn.user(server, "alice");
    }

    @After
    public void tearDown() {
        for (ActivityController<?> screen : opened) {
            screen.pause().stop().destroy();
        }
        BaseSettingUtils.getInstance().clear();
        BaseSettingUtils.getInstance().setInitIndexEntity(null);
        server.stop();
    }

    private static String page(String name) {
        // Address of a named WebRoutes page; page("help") is the server's wap/page?name=help.
        return AppServer.url("wap/page?name=" + name);
    }

    /** Opens the browser the way SystemWebviewActivity.jump sends it (or with the given intent). */
    private SystemWebviewActivity open(Intent intent) {
        ActivityController<SystemWebviewActivity> screen = Robolectric.buildActivity(SystemWebviewActivity.class, intent).setup();
        opened.add(screen);
        return screen.get();
    }

    private SystemWebviewActivity jump(String url) {
        // Lets the real jump build the intent, then takes it from the application's started list,
        // so the test covers the extras jump sets.
        SystemWebviewActivity.jump(app, url);
        return open(shadowOf(app).getNextStartedActivity());
    }

    /** The screen's web view once it is built and has loaded url. */
    private static WebView webView(Activity screen, String url) {
        FrameLayout layout = screen.findViewById(R.id.web_layout);
        // Polls up to 5000 ms for web_layout's first child to be a WebView whose last load is url,
        // since the view is added after create.
        Screens.waitFor(() -> layout.getChildCount() > 0 && url.equals(shadowOf((WebView) layout.getChildAt(0)).getLastLoadedUrl()), 5000);
        return (WebView) layout.getChildAt(0);
    }

    /** What the engine does when the page arrives: fetches it from the site and tells the screen it finished, with its title. */
    private static void arrive(WebView view) throws Exception {
        String url = shadowOf(view).getLastLoadedUrl();
        String html = fetch(url);
        // The title is cut from between the first <title> and </title>, 7 being the opening tag's
        // length, so every served page must have a title.
        String title = html.substring(html.indexOf("<title>") + 7, html.indexOf("</title>"));
        // onPageFinished is reported before onReceivedTitle, the same order the engine uses, so
        // the title handling sees a finished page.
        shadowOf(view).getWebViewClient().onPageFinished(view, url);
        shadowOf(view).getWebChromeClient().onReceivedTitle(view, title);
    }

    private static String fetch(String url) throws Exception {
        // Reads the whole response in 4096-byte chunks until read returns 0 or -1, then decodes it
        // as UTF-8 so the Chinese titles come through intact.
        try (InputStream in = new URL(url).openStream()) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }

    private static WebAppInterface bridge(WebView view) {
        return (WebAppInterface) shadowOf(view).getJavascriptInterface("QFH5");
    }

    /** Waits until the page is sent a script that starts with the text, and returns it. */
    private static String sent(WebView view, String start) {
        // On timeout the wait's assertion is replaced by one naming the last script sent, so a
        // failure shows what the page actually got.
        try {
            Screens.waitFor(() -> shadowOf(view).getLastEvaluatedJavascript() != null
                    && shadowOf(view).getLastEvaluatedJavascript().startsWith(start), 5000);
        } catch (AssertionError e) {
            throw new AssertionError("the page was last sent: " + shadowOf(view).getLastEvaluatedJavascript());
        }
        return shadowOf(view).getLastEvaluatedJavascript();
    }

    private static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.titletv_classify)).getText().toString();
    }

    private static Dialog dialog() {
        // Waits up to 5000 ms for a showing dialog and returns the most recent one.
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000);
        return ShadowDialog.getLatestDialog();
    }

    private static List<String> texts(Dialog dialog) {
        return Screens.texts(dialog.getWindow().getDecorView());
    }

    private static void tap(Dialog dialog, String text) {
        Screens.withText(dialog.getWindow().getDecorView(), text).performClick();
        // Idles the looper after the tap so dismiss listeners and anything they post have run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static WebResourceRequest link(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
    }

    private void resolvable(String url) {
        // Registers an outside package as the target of a view intent for url, so resolving that
        // link finds an activity the screen can start.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "other.app";
        info.activityInfo.name = "other.app.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), info);
    }

    @Test
    public void opensASitePageWithItsCookiesAndTheBridgeAndInjectsTheGlueOnceItLoads() throws Exception {
        SystemWebviewActivity screen = jump(page("help"));
        WebView view = webView(screen, page("help"));
        // The load sends a Referer header.
        assertTrue(shadowOf(view).getLastAdditionalHttpHeaders().containsKey("Referer"));
        // The app code cookie is set for the page's address before the load.
        String cookies = CookieManager.getInstance().getCookie(page("help"));
        assertTrue(cookies, cookies.contains("quadalio_appcode=5.4.1"));
        // The same bridge type is also registered under the QFNew name.
        assertTrue(shadowOf(view).getJavascriptInterface("QFNew") instanceof WebAppInterface);

        arrive(view);
        assertEquals("帮助中心", title(screen));
        // The page has no glue yet (typeof QF is not "true"): it gets the video script, the bridge glue, then QFH5ready().
        List<String> scripts = new ArrayList<>();
        // Each round records the pending script, answers its callback, idles and records the next
        // script; the first answer, to the QF check, is "false" so the screen injects its glue,
        // and later answers are null. The loop stops once QFH5ready has been sent, or after five
        // rounds.
        for (int i = 0; i < 5 && !scripts.contains("if(typeof(QFH5ready) != \"undefined\"){QFH5ready();}"); i++) {
            scripts.add(shadowOf(view).getLastEvaluatedJavascript());
            shadowOf(view).getLastEvaluatedJavascriptCallback().onReceiveValue(i == 0 ? "false" : null);
            shadowOf(Looper.getMainLooper()).idle();
            scripts.add(shadowOf(view).getLastEvaluatedJavascript());
        }
        // The first script checks whether QF is already a function.
        assertEquals("javascript:typeof QF == 'function'", scripts.get(0));
        assertTrue(scripts.toString(), scripts.stream().anyMatch(script -> script.contains("window.QF = function")));
        assertTrue(scripts.toString(), scripts.contains("if(typeof(QFH5ready) != \"undefined\"){QFH5ready();}"));
    }

    @Test
    public void aLinkOfTheAppsOwnSchemeOpensThePageItCarries() throws Exception {
        // The webview host with a url parameter is the scheme form this screen takes from the
        // manifest.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("quadalio://webview?url=" + page("help")));
        ResolveInfo found = app.getPackageManager().resolveActivity(link, 0);
        assertEquals(SystemWebviewActivity.class.getName(), found.activityInfo.name);
        SystemWebviewActivity screen = open(link.setClassName(app, found.activityInfo.name));
        webView(screen, page("help"));
    }

    @Test
    public void theTitleComesFromTheIntentThenThePageThenThePagesScript() throws Exception {
        // The title extra shows first; the page's title replaces it on arrival, and the bridge's
        // setTitle replaces that.
        Intent intent = new Intent(app, SystemWebviewActivity.class).putExtra("url", page("help")).putExtra("title", "客服");
        SystemWebviewActivity screen = open(intent);
        WebView view = webView(screen, page("help"));
        assertEquals("客服", title(screen));
        arrive(view);
        assertEquals("帮助中心", title(screen));
        bridge(view).setTitle("我的订单");
        assertEquals("我的订单", title(screen));

        // Refresh reloads (once a second at most); back with no history closes the screen.
        screen.findViewById(R.id.rel_top_refresh).performClick();
        screen.findViewById(R.id.rel_top_refresh).performClick();
        assertEquals(1, shadowOf(view).getReloadInvocations());
        // With no history, the back control finishes the screen.
        screen.findViewById(R.id.rl_finish).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aFindPasswordPageOffersNoSharing() throws Exception {
        // This jump call's arguments mark the page as a find-password page, which must hide the
        // share icon.
        SystemWebviewActivity.jump(app, page("help"), "", false, true, false, 0, false, "");
        SystemWebviewActivity screen = open(shadowOf(app).getNextStartedActivity());
        webView(screen, page("help"));
        assertEquals(View.GONE, screen.findViewById(R.id.icon_share).getVisibility());
    }

    @Test
    public void linksDialOrOpenWhiteListedAppsAndAskBeforeLeavingForOthers() throws Exception {
        web.schemeWhiteList.add("weixin://");
        SystemWebviewActivity screen = jump(page("help"));
        WebView view = webView(screen, page("help"));
        android.webkit.WebViewClient client = shadowOf(view).getWebViewClient();

        assertTrue(client.shouldOverrideUrlLoading(view, link("tel:02512345")));
        // A tel: link starts a dial intent from this screen.
        assertEquals(Intent.ACTION_DIAL, shadowOf(screen).getNextStartedActivity().getAction());

        // The scheme white list comes from init/index the first time a link needs it.
        resolvable("weixin://dl/business");
        assertTrue(client.shouldOverrideUrlLoading(view, link("weixin://dl/business")));
        // The start is waited for because the white list is fetched first; the started intent's
        // data is the link itself.
        Screens.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null, 5000);
        assertEquals("weixin://dl/business", shadowOf(screen).getNextStartedActivity().getDataString());

        assertTrue(client.shouldOverrideUrlLoading(view, link("mqq://im/chat")));
        Dialog leaving = dialog();
        assertTrue(texts(leaving).contains("即将离开" + screen.getString(R.string.app_name)));
        // Choosing not to be reminded again means the same link later opens no dialog.
        tap(leaving, "不再提醒");
        // Clears the recorded dialogs so a null latest dialog proves none was shown afterwards.
        ShadowDialog.reset();
        assertTrue(client.shouldOverrideUrlLoading(view, link("mqq://im/chat")));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());

        // A page of the web loads in place.
        assertFalse(client.shouldOverrideUrlLoading(view, link(page("authentication"))));
        assertEquals(page("authentication"), screen.getUrl());
    }

    @Test
    public void aPartnerDomainIsConfirmedOncePerUserBeforeItsPageLoads() throws Exception {
        // A partner entry for the local host puts every page here behind a confirmation that shows
        // its name and content.
        JSONObject partner = new JSONObject();
        partner.put("domain", "127.0.0.1");
        partner.put("name", "合作伙伴服务");
        partner.put("content", "将向合作伙伴提供你的昵称");
        web.confirmDomains.add(partner);
        SystemWebviewActivity screen = jump(page("help"));
        WebView view = webView(screen, page("help"));
        // A link out of the app fetches the start settings, which name the partner domain.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, link("mqq://im/chat"));
        // Waits until the fetched settings hold the confirm list before the page reloads.
        Screens.waitFor(() -> !BaseSettingUtils.getInstance().getWhiteDomainConfirmList().isEmpty(), 5000);

        // A refresh through the bridge reloads the page, which now meets the partner check and
        // shows the confirm dialog.
        bridge(view).refresh();
        Dialog confirm = dialog();
        assertTrue(texts(confirm).toString(), texts(confirm).contains("合作伙伴服务"));
        // The first load had no page to name as Referer; the load after agreeing names this one.
        assertEquals("null", shadowOf(view).getLastAdditionalHttpHeaders().get("Referer"));
        // Agreeing loads the page with itself as Referer, records the domain in MMKV under
        // has_confirm_list_ plus the user id, and closes the dialog.
        Screens.withText(confirm.getWindow().getDecorView(), "同意").performClick();
        assertEquals(page("help"), shadowOf(view).getLastAdditionalHttpHeaders().get("Referer"));
        assertTrue(MMKV.defaultMMKV().getStringSet("has_confirm_list_" + user.getInteger("user_id"), null).contains("127.0.0.1"));
        assertFalse(confirm.isShowing());
        ShadowDialog.reset();
        // A second refresh finds the domain recorded for this user and shows no dialog.
        bridge(view).refresh();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void permissionPromptsGiveThePagesReasonAndTheFileInputOpensTheAlbum() throws Exception {
        SystemWebviewActivity screen = jump(page("authentication"));
        WebView view = webView(screen, page("authentication"));
        WebChromeClient chrome = shadowOf(view).getWebChromeClient();

        // Built-in scenes by URL keyword while the page declares none.
        chrome.onPermissionRequest(new Camera());
        assertTrue(texts(dialog()).contains("该页面请求使用摄像头，商家/组织/企业认证拍摄照片/视频"));
        // Refusing dismisses the prompt so the next dialog() call sees the file chooser's dialog.
        tap(dialog(), "拒绝");

        // The file input: the camera asks for its permission with the camera scene, the album picks.
        Uri[][] chosen = {null};
        chrome.onShowFileChooser(view, files -> chosen[0] = files, null);
        assertTrue(dialog() instanceof PhotoDialog);
        // The camera entry first asks for the camera permission, with the same scene text as the
        // page's camera prompt.
        dialog().findViewById(R.id.tv_photo_camera).performClick();
        assertTrue(texts(dialog()).contains("商家/组织/企业认证拍摄照片/视频"));
        dialog().dismiss();
        Thread.sleep(600); // the picker takes one tap per half second
        // A second chooser, opened after the pause, goes to the album; the picked path is pushed
        // through PictureSelector, and the callback receives a file URI for it.
        chrome.onShowFileChooser(view, files -> chosen[0] = files, null);
        dialog().findViewById(R.id.tv_photo_album).performClick();
        assertEquals(NewPhotoActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        FileEntity picked = new FileEntity();
        picked.setPath("/sdcard/DCIM/licence.jpg");
        PictureSelector.getInstance().selectedFiles.add(picked);
        PictureSelector.getInstance().deliverResult();
        assertEquals(Uri.fromFile(new File("/sdcard/DCIM/licence.jpg")), chosen[0][0]);

        // The page's own declarations replace the built-in scenes.
        bridge(view).setAuthScenes("[{\"auth\":0,\"scene\":\"用于查找附近门店\"}]");
        boolean[] allowed = {true};
        // The callback stores the allow flag, so refusing the location prompt leaves false.
        chrome.onGeolocationPermissionsShowPrompt(page("authentication"), (origin, allow, retain) -> allowed[0] = allow);
        assertTrue(texts(dialog()).contains("该页面请求获取你的位置，用于查找附近门店"));
        tap(dialog(), "拒绝");
        assertFalse(allowed[0]);
    }

    /** A page's request for the camera. */
    private static final class Camera extends android.webkit.PermissionRequest {
        public Uri getOrigin() { return Uri.parse(page("authentication")); }
        public String[] getResources() { return new String[]{RESOURCE_VIDEO_CAPTURE}; }
        /**
         * grant and deny do nothing, so only the prompt the screen shows is checked.
         */
        public void grant(String[] resources) { }
        public void deny() { }
    }

    @Test
    public void thePickedLocationOrItsCancelGoesBackToThePage() throws Exception {
        SystemWebviewActivity screen = jump(page("help"));
        WebView view = webView(screen, page("help"));
        // Extras as the location picker returns them, the lontitude key spelled as the screen
        // reads it; jsCallbackName names the page function to answer.
        Intent picked = new Intent().putExtra("poi_name", "新街口").putExtra("latitude", "32.04").putExtra("lontitude", "118.78")
                .putExtra("jsCallbackName", "onPlace");
        // Delivered on the request code the screen matches for a picked location.
        screen.onActivityResult(621, Activity.RESULT_OK, picked);
        // A named place is answered with status 1 and carries the name and coordinates.
        String answer = sent(view, "onPlace(1,");
        assertTrue(answer, answer.contains("新街口") && answer.contains("118.78"));
        // With this place name and no coordinates, the answer has status 2 and the no-location
        // message.
        screen.onActivityResult(621, Activity.RESULT_OK, new Intent().putExtra("poi_name", "显示位置").putExtra("jsCallbackName", "onPlace"));
        assertTrue(sent(view, "onPlace(2,").contains("未选择位置"));
    }

    @Test
    public void aWeChatPayPageIsSentWithTheSiteAsRefererAndClosesWhenTheUserComesBack() throws Exception {
        // The wxPay type argument makes the load send the HostManager host as Referer instead of a
        // page.
        SystemWebviewActivity.jump(app, page("help"), "wxPay", false, false, false, 0, false, "");
        Intent intent = shadowOf(app).getNextStartedActivity();
        ActivityController<SystemWebviewActivity> controller = Robolectric.buildActivity(SystemWebviewActivity.class, intent).setup();
        opened.add(controller);
        WebView view = webView(controller.get(), page("help"));
        assertEquals(cn.telvozo.quadalio.base.retrofit.HostManager.HOST, shadowOf(view).getLastAdditionalHttpHeaders().get("Referer"));
        // Pausing and resuming, as on coming back from the payment app, finishes the screen.
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void clearingWalletNoticesAsksThenClearsThemOnTheServerAndReloads() throws Exception {
        // Seeds a wallet notice list under alice's id; the clear must remove that entry on the
        // server.
        web.walletNotices.put(user.getInteger("user_id"), new ArrayList<>(Arrays.asList("收到红包 5 元")));
        // The last boolean argument set to true here makes the clear icon, deleteiv_classify,
        // visible.
        SystemWebviewActivity.jump(app, page("help"), "", false, false, false, 0, true, "");
        SystemWebviewActivity screen = open(shadowOf(app).getNextStartedActivity());
        WebView view = webView(screen, page("help"));
        View clean = screen.findViewById(R.id.deleteiv_classify);
        assertEquals(View.VISIBLE, clean.getVisibility());
        clean.performClick();
        Dialog ask = dialog();
        assertTrue(texts(ask).contains("确认清空钱包通知吗?"));
        // Confirming clears the notices on the server; the wait ends once the map no longer holds
        // the user id.
        tap(ask, "清空");
        Screens.waitFor(() -> !web.walletNotices.containsKey(user.getInteger("user_id")), 5000);
        // Then the page loads again (this time with itself as Referer).
        Screens.waitFor(() -> page("help").equals(shadowOf(view).getLastAdditionalHttpHeaders().get("Referer")), 5000);
    }

    @Test
    public void aTrustedPageUploadsPickedFilesToStorageAndGetsTheirAddresses() throws Exception {
        SystemWebviewActivity screen = jump(page("help"));
        WebView view = webView(screen, page("help"));
        // One file of upload type 1 without the camera; the page is on allow_domains, so the album
        // opens.
        String options = "{\"uploadNum\":1,\"uploadType\":1,\"showCamera\":false}";
        bridge(view).uploadImageOrVideo(0, options, "onUp");
        assertEquals(NewPhotoActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // A small file under the app's files directory is picked and uploaded to the local
        // server's storage.
        File clip = new File(app.getFilesDir(), "clip.mp4");
        Files.write(clip.toPath(), "video-bytes".getBytes(StandardCharsets.UTF_8));
        FileEntity picked = new FileEntity();
        picked.setPath(clip.getAbsolutePath());
        PictureSelector.getInstance().selectedFiles.add(picked);
        PictureSelector.getInstance().deliverResult();
        String answer = sent(view, "onUp(1,");
        // The answer has the form onUp(1,<string literal>); the literal is cut out by dropping the
        // prefix and the closing two characters, wrapped as a JSON value to unescape it, then
        // parsed as an array of files.
        String literal = answer.substring("onUp(1,".length(), answer.length() - 2);
        JSONObject file = JSONArray.parseArray(JSONObject.parseObject("{\"v\":" + literal + "}").getString("v")).getJSONObject(0);
        // The thumbnail address must end with the suffix asserted, and fetching the file's url
        // returns the uploaded bytes.
        assertTrue(file.getString("thumbnailUrl"), file.getString("thumbnailUrl").endsWith("?vframe/jpg/offset/0.1"));
        assertEquals("video-bytes", fetch(file.getString("url")));

        // Backing out of the album, or a refused token, tells the page so.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        bridge(view).uploadImageOrVideo(0, options, "onUp");
        PictureSelector.getInstance().cancelListener.cancel();
        assertTrue(sent(view, "onUp(0,").contains("用户返回"));
        // With the server's tokens cleared, the storage token request fails and the answer is
        // status 0 with the token error.
        server.state.tokens.clear();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        bridge(view).uploadImageOrVideo(0, options, "onUp");
        PictureSelector.getInstance().selectedFiles.add(picked);
        PictureSelector.getInstance().deliverResult();
        Screens.waitFor(() -> shadowOf(view).getLastEvaluatedJavascript().contains("获取七牛token失败"), 5000);
        assertTrue(shadowOf(view).getLastEvaluatedJavascript().startsWith("onUp(0,"));
    }

    @Test
    public void anUntrustedPageCannotUpload() throws Exception {
        // Only example.com is allowed, so the local page's upload request opens nothing.
        server.state.baseSettings.put("allow_domains", Arrays.asList("example.com"));
        SystemWebviewActivity screen = jump(page("help"));
        WebView view = webView(screen, page("help"));
        bridge(view).uploadImageOrVideo(0, "{\"uploadNum\":1}", "onUp");
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void theBridgeDrivesTheTopBarAndSharingOfItsOwnPageOnly() throws Exception {
        SystemWebviewActivity screen = jump(page("help"));
        WebView view = webView(screen, page("help"));
        screen.findViewById(R.id.icon_share).performClick();
        // Sharing before the page has arrived only shows the not-loaded toast.
        assertEquals("数据还没加载完成，请稍后重试~", ShadowToast.getTextOfLatestToast());
        arrive(view);

        // hideMenu(1, 1) hides the share icon and hideMenu(1, 0) shows it again.
        bridge(view).hideMenu(1, 1);
        assertEquals(View.GONE, screen.findViewById(R.id.icon_share).getVisibility());
        // An event posted on the bus for another page's url leaves this screen's icon unchanged.
        cn.telvozo.quadalio.MyApplication.getBus().post(new com.cyrofen.base.entity.event.webview.QfH5_HideMenuEvent("another page", 1, 0));
        assertEquals(View.GONE, screen.findViewById(R.id.icon_share).getVisibility());
        bridge(view).hideMenu(1, 0);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.icon_share).getVisibility());

        // An empty share word is answered with status 2 and the empty-word message.
        bridge(view).setShareWord("", "onWord");
        assertTrue(sent(view, "onWord(2,").contains("口令不能为空哦"));
        // setShareInfo stores the title, url and description; openShare(6) then sends them through
        // the system chooser with the title as subject.
        bridge(view).setShareInfo("{\"title\":\"春季特卖\",\"url\":\"" + page("help") + "\",\"description\":\"全场五折\"}", "onShare");
        bridge(view).openShare(6);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("春季特卖", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // cusShare adds a custom entry, which the share dialog lists once the icon is tapped.
        bridge(view).cusShare("[{\"type\":\"favorite\",\"title\":\"收藏本页\"}]");
        screen.findViewById(R.id.icon_share).performClick();
        assertTrue(dialog() instanceof app.dialog.ShareDialog);
        assertTrue(texts(dialog()).toString(), texts(dialog()).contains("收藏本页"));

        bridge(view).close();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aPageHearsOfItsBoundPhoneItsLoginAndBindsAnotherSitesAccount() throws Exception {
        SystemWebviewActivity screen = jump(page("help"));
        WebView view = webView(screen, page("help"));
        // The answer has status 1 and carries the user's JSON, escaped inside the string, with uid
        // and username.
        bridge(view).jumpBindMobile(true, "onBound");
        String bound = sent(view, "onBound(1,");
        assertTrue(bound, bound.contains("\\\"uid\\\":\\\"" + user.getInteger("user_id")) && bound.contains("alice"));
        // Then the page loads again, with itself as Referer, to pick up the account's new phone.
        Screens.waitFor(() -> page("help").equals(shadowOf(view).getLastAdditionalHttpHeaders().get("Referer")), 5000);
        // Passing false is answered with status 0 and the bind-failure message.
        bridge(view).jumpBindMobile(false, "onBound");
        assertTrue(sent(view, "onBound(0,").contains("绑定手机失败"));

        // A third-party login of the from_acc_set type binds the given union id to the signed-in
        // user; LoginRoutes records it under wechat|<union id> with the nickname.
        bridge(view).thirdWebLogin("{\"fromType\":\"from_acc_set\",\"platname\":\"WEIXIN\",\"thirdLoginOpenId\":\"wx-open-31\","
                + "\"thirdLoginUnionId\":\"wx-union-31\",\"username\":\"山间小雨\"}", "onThird");
        assertTrue(sent(view, "onThird(1,").contains("wx-union-31"));
        JSONObject binding = server.area(LoginRoutes.class).bindings.get("wechat|wx-union-31");
        assertEquals(user.getInteger("user_id"), binding.getInteger("user_id"));
        assertEquals("山间小雨", binding.getString("nickname"));

        account.UserSession.getInstance().logout();
        // With the session logged out, login is answered with status 0 and the failure message.
        bridge(view).login("onLogin");
        assertTrue(sent(view, "onLogin(0,").contains("登录失败"));
    }

    @Test
    public void aPagesRedPacketsAddressNewPageAndPostsAreAnsweredToTheirCallbacks() throws Exception {
        SystemWebviewActivity screen = jump(page("help"));
        WebView view = webView(screen, page("help"));
        bridge(view).openRedPacket("{\"amount\":\"6.66\"}", 1, "", "onOpened");
        // The answer is an array of packets in escaped JSON, carrying the amount and an open flag
        // of 1.
        String opened = sent(view, "onOpened(1,\"[{");
        assertTrue(opened, opened.contains("\\\"amount\\\":\\\"6.66\\\"") && opened.contains("\\\"open\\\":1"));
        // addRedPacket and address each answer status 1 containing the id passed.
        bridge(view).addRedPacket(3107, 42, "onAdded");
        assertTrue(sent(view, "onAdded(1,").contains("3107"));
        bridge(view).address(2718, "onAddress");
        assertTrue(sent(view, "onAddress(1,").contains("2718"));
        // jumpNewWebview answers its callback with status 1.
        bridge(view).jumpNewWebview("onReturned");
        sent(view, "onReturned(1,");

        // The composer's outcome (nothing in this build uploads a post yet) reaches the callback the page left.
        bridge(view).postThread("onPosted");
        // A forum upload failure answers postThread's callback with status 2; a pai upload failure
        // answers postSide's with status 0.
        cn.telvozo.quadalio.MyApplication.getBus().post(new uploadevent.UploadForumFailedEvent());
        assertTrue(sent(view, "onPosted(2,").contains("帖子发布失败"));
        bridge(view).postSide("onSide");
        cn.telvozo.quadalio.MyApplication.getBus().post(new uploadevent.UploadPaiFailedEvent());
        assertTrue(sent(view, "onSide(0,").contains("发布失败"));
    }

    @Test
    public void aPageSetsItsReplyBarAndOpensItsReplyBoxes() throws Exception {
        SystemWebviewActivity screen = jump(page("help"));
        WebView view = webView(screen, page("help"));
        // The item's title and count show as one label; tapping it answers onBar with status 1 and
        // the item type.
        bridge(view).bottomReply("[{\"type\":\"like\",\"title\":\"点赞\",\"count\":12,\"callbackName\":\"onBar\"}]");
        Screens.withText(screen.findViewById(R.id.bottom_replay_component), "点赞 12").performClick();
        assertTrue(sent(view, "onBar(1,").contains("like"));

        // page_title_pre and page_title_after are joined into the reply box's title.
        bridge(view).replyComponent("{\"page_title_pre\":\"回复\",\"page_title_after\":\"店主\",\"callBackName\":\"onReply\"}");
        Dialog box = dialog();
        assertTrue(texts(box).contains("回复店主"));
        ((android.widget.EditText) box.findViewById(R.id.et_js_reply_content)).setText("什么时候发货？");
        box.findViewById(R.id.tv_js_reply_send).performClick();
        assertTrue(sent(view, "onReply(1,").contains("什么时候发货？"));

        // style 1 opens the full-screen editor activity instead of a dialog.
        bridge(view).replyComponent("{\"style\":1,\"callBackName\":\"onFull\"}");
        Intent full = shadowOf(screen).getNextStartedActivity();
        assertEquals(cn.telvozo.quadalio.activity.JsFullCommentActivity.class.getName(), full.getComponent().getClassName());
        // A turn of the phone rebuilds the full editor; the reply still reaches the page.
        ActivityController<cn.telvozo.quadalio.activity.JsFullCommentActivity> editor =
                Robolectric.buildActivity(cn.telvozo.quadalio.activity.JsFullCommentActivity.class, full).setup().recreate();
        ((android.widget.EditText) editor.get().findViewById(R.id.et_full_comment_content)).setText("包邮吗？");
        editor.get().findViewById(R.id.tv_full_comment_send).performClick();
        assertTrue(sent(view, "onFull(1,").contains("包邮吗？"));
    }

    @Test
    public void aPagesForumReplyAsksTheForumsAnonymityThenHandsTheReplyToThePage() throws Exception {
        SystemWebviewActivity screen = jump(page("help"));
        WebView view = webView(screen, page("help"));
        // The additional params and request url come back unchanged in the reply JSON, together
        // with the content and the anonymity flag.
        bridge(view).replyRequest("{\"tid\":77}", AppServer.url("wap/reply"),
                "{\"emoji\":true,\"at\":false,\"section\":false,\"textPlaceholder\":\"回复 小林\"}", "onForumReply");
        Dialog box = dialog();
        // Opening the box first calls the server's forum/anonymous route.
        assertTrue(server.calls.stream().anyMatch(call -> call.path.equals("forum/anonymous")));
        assertTrue(texts(box).toString(), texts(box).contains("回复 小林"));
        ((android.widget.EditText) box.findViewById(R.id.et_js_reply_content)).setText("同意楼主的看法");
        box.findViewById(R.id.tv_js_reply_send).performClick();
        // The answer has the form onForumReply(<object>); the regex strips the call and leaves the
        // JSON object.
        JSONObject reply = JSONObject.parseObject(sent(view, "onForumReply({").replaceAll("^onForumReply\\((.*)\\);$", "$1"));
        assertEquals("同意楼主的看法", reply.getString("content"));
        assertEquals("{\"tid\":77}", reply.getString("additionalParams"));
        assertEquals(AppServer.url("wap/reply"), reply.getString("requestUrl"));
        assertEquals(0, reply.getIntValue("is_anonymous"));
    }

    @Test
    public void aWideFullScreenVideoTurnsTheScreenAndBackLeavesIt() throws Exception {
        SystemWebviewActivity screen = jump(page("help"));
        WebView view = webView(screen, page("help"));
        boolean[] hidden = {false};
        // onShowCustomView shows the given view in frame_full_video; the callback records when the
        // screen hides it.
        shadowOf(view).getWebChromeClient().onShowCustomView(new View(screen), () -> hidden[0] = true);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.frame_full_video).getVisibility());
        // A 1280 by 720 video is wider than tall, so the screen turns to landscape.
        bridge(view).videoSize(1280, 720);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());
        // Back first leaves full screen and calls the hide callback instead of finishing the
        // screen.
        screen.onBackPressed();
        assertEquals(View.GONE, screen.findViewById(R.id.frame_full_video).getVisibility());
        assertTrue(hidden[0]);
        assertFalse(screen.isFinishing());
    }

    @Test
    public void alertsSslErrorsAndDownloadsAskOrGoOutside() throws Exception {
        SystemWebviewActivity screen = jump(page("help"));
        WebView view = webView(screen, page("help"));
        boolean[] confirmed = {false};
        // The JsResult's callback records the result, so tapping the alert's confirm button leaves
        // true.
        android.webkit.JsResult result = new android.webkit.JsResult(r -> confirmed[0] = r.getResult());
        shadowOf(view).getWebChromeClient().onJsAlert(view, page("help"), "已保存", result);
        assertTrue(texts(dialog()).contains("已保存"));
        tap(dialog(), "确定");
        assertTrue(confirmed[0]);

        boolean[] proceeded = {false};
        boolean[] cancelled = {false};
        // Records which of proceed or cancel the screen calls.
        android.webkit.SslErrorHandler handler = new android.webkit.SslErrorHandler() {
            @Override
            public void proceed() {
                proceeded[0] = true;
            }

            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        };
        shadowOf(view).getWebViewClient().onReceivedSslError(view, handler,
                new android.net.http.SslError(android.net.http.SslError.SSL_UNTRUSTED,
                        new android.net.http.SslCertificate("127.0.0.1", "nobody", "20260101000000Z", "20270101000000Z"), page("help")));
        // The page is not offered to go on over the failed certificate.
        assertTrue(texts(dialog()).contains("SSL证书验证失败"));
        assertFalse(texts(dialog()).contains("继续"));
        // Cancelling calls cancel and never proceed.
        tap(dialog(), "取消");
        assertTrue(cancelled[0]);
        assertFalse(proceeded[0]);

        String file = AppServer.url("files/manual.pdf");
        // With an outside handler registered for the file's view intent, the download is handed to
        // it and the started intent's data is the file address.
        resolvable(file);
        shadowOf(view).getDownloadListener().onDownloadStart(file, "", "", "application/pdf", 10);
        assertEquals(file, shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void longPressingAnImageOffersTheImageMenu() throws Exception {
        SystemWebviewActivity screen = jump(page("help"));
        WebView view = webView(screen, page("help"));
        // The hit test reports an image at a served address, so the long press opens the image
        // dialog.
        shadowOf(view).setHitTestResult(org.robolectric.shadows.ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, AppServer.url("files/a.png")));
        shadowOf(view).getOnLongClickListener().onLongClick(view);
        assertTrue(dialog() instanceof cn.telvozo.quadalio.wedgit.dialog.ImageLongClickDialog);
    }

    @Test
    public void theScrollPositionIsKeptPerPageWhenTheScreenCloses() throws Exception {
        SystemWebviewActivity screen = jump(page("help"));
        WebView view = webView(screen, page("help"));
        arrive(view);
        view.scrollTo(0, 320);
        // The last controller is removed from the list so tearDown does not destroy it twice;
        // destroying it stores the scroll position under the page's url.
        opened.remove(opened.size() - 1).pause().stop().destroy();
        assertEquals(320, scrollstate.ScrollPositionStore.findByUrl(page("help")).getScrollY());
    }
}
