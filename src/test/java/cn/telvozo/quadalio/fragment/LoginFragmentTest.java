/*
 * Tests LoginFragment inside LoginActivity against a local server that LoginSupport provides,
 * along with its users, third-party bindings and call records. Each test opens the login screen
 * and waits for the page's loginDialog. It then drives the password form, the saved-account
 * dropdown, the third-party buttons, or a web-login event posted on the app bus. The checks cover
 * UserSession, the accounts kept by AccountUtils, the server's recorded calls, and the intents
 * started. setUp reports that no SIM is present before any screen opens, and tearDown leaves
 * cleanup to LoginSupport.finish.
 */
package cn.telvozo.quadalio.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import account.UserSession;
import cn.telvozo.quadalio.MyApplication;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.LoginActivity;
import cn.telvozo.quadalio.activity.login.LoginSmsActivity;
import cn.telvozo.quadalio.activity.login.ThirdLoginBindPhoneActivity;
import cn.telvozo.quadalio.activity.login.ThirdLoginFillUserInfoActivity;
import cn.telvozo.quadalio.util.AccountUtils;
import com.alibaba.fastjson.JSONObject;
import com.cyrofen.base.entity.event.webview.oldwebview.Webview_ThirdWebLoginEvent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.wangjing.dbhelper.model.UserLoginEntity;
import java.util.HashMap;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import server.AppServer;
import server.LoginRoutes;
import testsupport.LoginSupport;
import testsupport.Screens;

@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {

    /**
     * Supplies the server, the route area, user and binding setup, and call lookups. server and
     * area are shortcuts into it.
     */
    private LoginSupport screens;
    private AppServer server;
    private LoginRoutes area;
    /**
     * Set by openLogin and null until that runs.
     */
    private LoginActivity login;
    private LoginFragment page;

    @Before
    public void setUp() throws Exception {
        screens = new LoginSupport();
        server = screens.server;
        area = screens.area;
        TelephonyManager telephony = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
        // The absent-SIM state is set through the TelephonyManager shadow and holds for the whole
        // test.
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_ABSENT);
    }

    @After
    public void tearDown() {
        screens.finish();
    }

    /** The login screen as the app opens it, once its page has the base settings. */
    private void openLogin() throws Exception {
        login = screens.open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        // The login page is the fragment held in container fl_login.
        page = (LoginFragment) login.getSupportFragmentManager().findFragmentById(R.id.fl_login);
        Screens.waitFor(() -> page.loginDialog != null, 5000);
    }

    /**
     * Types the credentials and presses login. The privacy box is clicked only while
     * page.privacyAgreed is false, so a second login in the same test does not click it again.
     */
    private void typeAndLogin(String name, String password) {
        ((EditText) login.findViewById(R.id.username)).setText(name);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        if (!page.privacyAgreed) {
            login.findViewById(R.id.iv_select_privacy_login).performClick();
        }
        login.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void passwordLoginSignsInAndSavesTheAccount() throws Exception {
        // screens.user creates a server user from name, password and optional phone, and returns
        // its JSON, which includes user_id and token.
        JSONObject alice = screens.user("alice", "secret1", null);
        openLogin();
        typeAndLogin("alice", "secret1");
        Screens.waitFor(login::isFinishing, 5000);

        assertEquals((int) alice.getInteger("user_id"), UserSession.getInstance().getUid());
        assertEquals(alice.getString("token"), UserSession.getInstance().getToken());
        // The last user/login request must carry encode set to 1.
        assertEquals("1", screens.lastCall("user/login").get("encode"));
        // The account is saved as entry 0, and its stored password decodes back to the typed one.
        UserLoginEntity saved = AccountUtils.getLoginList().get(0);
        assertEquals("alice", saved.getUserName());
        assertEquals("secret1", saved.getDecodeUserPassword());
    }

    @Test
    public void failedLoginsShowTheMessageThenOfferSmsLoginAndBannedOrLockedAreSilent() throws Exception {
        screens.user("alice", "secret1", null);
        // The returned user JSON is marked banned on the server.
        screens.user("mallory", "pw", null).put("banned", true);
        openLogin();

        // A first wrong password only shows the message on the page and creates no fail dialog.
        typeAndLogin("alice", "wrong");
        Screens.waitFor(() -> Screens.texts(login.getWindow().getDecorView()).contains("密码错误"), 5000);
        assertNull(page.loginFailDialog);

        // A second failure shows the fail dialog with both lines. Its cancel button leads to SMS
        // login.
        typeAndLogin("alice", "wrong");
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() == page.loginFailDialog && page.loginFailDialog != null
                && page.loginFailDialog.isShowing(), 5000);
        assertEquals("登录失败，尝试短信快捷登录\n密码错误", page.loginFailDialog.messageView.getText().toString());
        page.loginFailDialog.getCancelButton().performClick();
        assertEquals(LoginSmsActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        // Banned (ret 4): no message, the form is usable again.
        typeAndLogin("mallory", "pw");
        // Waits for the third login call and for the form to be enabled again.
        Screens.waitFor(() -> screens.calls("user/login") == 3 && login.findViewById(R.id.username).isEnabled(), 5000);
        assertFalse(page.loginFailDialog.isShowing());

        // Locked after too many wrong passwords (ret 5): no message either.
        for (int i = 0; i < 3; i++) {
            // merge adds 1 each time, starting at 1 for an absent key, which raises alice's
            // failed-login count by 3.
            area.failedLogins.merge("alice", 1, Integer::sum);
        }
        // Even the correct password is refused. The fourth call leaves no session and shows no
        // dialog.
        typeAndLogin("alice", "secret1");
        Screens.waitFor(() -> screens.calls("user/login") == 4 && login.findViewById(R.id.username).isEnabled(), 5000);
        assertFalse(page.loginFailDialog.isShowing());
        assertFalse(UserSession.getInstance().isLogin());
    }

    @Test
    public void savedAccountsFillTheFormAndCanBePickedOrDeleted() throws Exception {
        // Saved in the order alice (password), carol (phone account), bob (password). After
        // logout, bob, who was saved last, must fill the form.
        AccountUtils.saveLogin(LoginSupport.entity(screens.user("alice", "pw1", null)), "pw1");
        JSONObject carol = screens.user("carol", "pw3", "13800000009");
        AccountUtils.saveAccount(LoginSupport.entity(carol), "13800000009");
        AccountUtils.saveLogin(LoginSupport.entity(screens.user("bob", "pw2", null)), "pw2");
        AccountUtils.logout(false, null);
        openLogin();
        EditText name = login.findViewById(R.id.username);
        EditText password = login.findViewById(R.id.password);
        assertEquals("bob", name.getText().toString());
        assertEquals("pw2", password.getText().toString());

        // rl_drop opens accountDropdown, whose content view is a ListView.
        login.findViewById(R.id.rl_drop).performClick();
        assertTrue(page.accountDropdown.isShowing());
        ListView list = (ListView) page.accountDropdown.getContentView();
        // The list needs a measure and layout pass, 480 wide and at most 800 high, before its rows
        // exist as children.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        // Three rows are listed newest first: bob at 0, carol at 1, alice at 2.
        assertEquals(3, list.getChildCount());

        // Picking alice fills both fields and closes the dropdown.
        list.getChildAt(2).performClick();
        assertEquals("alice", name.getText().toString());
        assertEquals("pw1", password.getText().toString());
        assertFalse(page.accountDropdown.isShowing());

        // carol signed in by SMS: no password saved, so the account must sign in again by hand.
        list.getChildAt(1).performClick();
        // Row 1 is carol, filled in by phone number.
        assertEquals("13800000009", name.getText().toString());
        assertEquals("", password.getText().toString());
        assertTrue(Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("账号信息已失效，请重新登录"));

        // Deleting carol and confirming with 确定 leaves two saved logins, removes her account, and
        // empties the username.
        list.getChildAt(1).findViewById(R.id.tv_login_account_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        Screens.withText(confirm.getWindow().getDecorView(), "确定").performClick();
        assertEquals(2, AccountUtils.getLoginList().size());
        assertNull(AccountUtils.getAccountByUid(carol.getIntValue("user_id")));
        assertEquals("", name.getText().toString());
    }

    /**
     * Builds a fake third-party profile. The openid is derived from uid (qq-1 gives open-qq-1),
     * and iconurl is empty.
     */
    private static Map<String, String> identity(String uid, String name) {
        Map<String, String> data = new HashMap<>();
        data.put("uid", uid);
        data.put("openid", "open-" + uid);
        data.put("name", name);
        data.put("gender", "1");
        data.put("iconurl", "");
        return data;
    }

    @Test
    public void thirdPartyButtonsLogInABoundIdentityOrAskForAPhone() throws Exception {
        JSONObject alice = screens.user("alice", "pw1", null);
        // alice is bound to the qq identity qq-1, so a QQ login with that uid signs her in.
        screens.bind(alice, "qq", "qq-1", "");
        UMShareAPI.setTestIdentity(SHARE_MEDIA.QQ, identity("qq-1", "Alice QQ"));
        openLogin();
        login.findViewById(R.id.iv_select_privacy_login).performClick();
        login.findViewById(R.id.btn_qq).performClick();
        Screens.waitFor(login::isFinishing, 5000);
        assertEquals((int) alice.getInteger("user_id"), UserSession.getInstance().getUid());
        // The binding's nickname must be updated from the identity's name.
        assertEquals("Alice QQ", area.bindings.get("qq|qq-1").getString("nickname"));
    }

    @Test
    public void anUnboundWeiboIdentityGoesToBindAPhoneAndCancelOrNoWechatOnlyToast() throws Exception {
        // bind_phone_type must be set in the base settings before the screen loads them.
        server.state.baseSettings.put("bind_phone_type", 1);
        openLogin();
        login.findViewById(R.id.iv_select_privacy_login).performClick();

        // No test identity is set for QQ here, so the attempt ends with the cancel toast.
        login.findViewById(R.id.btn_qq).performClick();
        Screens.waitFor(() -> "授权操作已取消".equals(ShadowToast.getTextOfLatestToast()), 5000);
        login.findViewById(R.id.btn_weixin).performClick();
        // The WeChat button's toast is checked right after the click, with no wait.
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());

        // A weibo identity with no binding must open the bind-phone screen with its type, open id
        // and name, sent as weibo. No one is signed in.
        UMShareAPI.setTestIdentity(SHARE_MEDIA.SINA, identity("wb-7", "微博用户"));
        login.findViewById(R.id.btn_weibo).performClick();
        Intent bind = Screens.nextStarted(login, 5000);
        assertEquals(ThirdLoginBindPhoneActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("weibo", bind.getStringExtra("third_login_type"));
        assertEquals("wb-7", bind.getStringExtra("third_login_open_id"));
        assertEquals("微博用户", bind.getStringExtra("third_login_username"));
        assertEquals("weibo", screens.lastCall("user/third-login").get("thirdPartyType"));
        assertFalse(UserSession.getInstance().isLogin());
    }

    /**
     * Builds a wechat web-login event from the login page. Only the union id changes between
     * calls.
     */
    private static Webview_ThirdWebLoginEvent webLogin(String unionId) {
        Webview_ThirdWebLoginEvent event = new Webview_ThirdWebLoginEvent();
        event.setFromType("from_login");
        event.setThirdLoginPlatType("wechat");
        event.setThirdLoginOpenId("open-1");
        event.setThirdLoginUnionId(unionId);
        event.setUsername("Alice WX");
        return event;
    }

    @Test
    public void aLoginFromTheWebPageSignsInTheBoundUserOrGoesOnToTheProfileForm() throws Exception {
        JSONObject alice = screens.user("alice", "pw1", null);
        // alice is bound by union-1, so only that union id finds her.
        screens.bind(alice, "wechat", "union-1", "");
        openLogin();
        // An unbound union id opens the profile form, and the login screen stays open.
        MyApplication.getBus().post(webLogin("union-2"));
        Intent form = Screens.nextStarted(login, 5000);
        assertEquals(ThirdLoginFillUserInfoActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("union-2", form.getStringExtra("third_login_unionId"));
        assertFalse(login.isFinishing());

        // The bound union id signs alice in, sets a token and finishes the login screen.
        MyApplication.getBus().post(webLogin("union-1"));
        Screens.waitFor(login::isFinishing, 5000);
        assertEquals((int) alice.getInteger("user_id"), UserSession.getInstance().getUid());
        assertNotNull(UserSession.getInstance().getToken());
    }
}
