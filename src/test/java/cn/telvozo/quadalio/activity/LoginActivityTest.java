/*
 * Tests navigation among the login screens against the fake server that LoginSupport provides;
 * tearDown closes every screen it opened. open() points an intent at LoginActivity and waits until
 * either the login button exists or the one-click fragment is showing, because the intent's extras
 * and the device state decide which page appears. Assertions read the fragment in fl_login, the
 * next activity started through Robolectric's shadow, the file log, the recorded server calls and
 * the session uid after a third-party login.
 */
package cn.telvozo.quadalio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;
import account.UserSession;
import androidx.fragment.app.Fragment;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.login.LoginSmsActivity;
import cn.telvozo.quadalio.activity.login.OneClickRegisterActivity;
import cn.telvozo.quadalio.fragment.LoginFragment;
import cn.telvozo.quadalio.fragment.LoginWxFragment;
import cn.telvozo.quadalio.fragment.OneClickLoginFragment;
import cn.telvozo.quadalio.webviewlibrary.SystemWebviewActivity;
import com.alibaba.fastjson.JSONObject;
import com.cyrofen.base.util.FileLogUtils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import testsupport.LoginSupport;
import testsupport.Screens;

/** Moving between the login screens, the carrier one-click page and the WeChat page. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Created per test; it holds the fake server (screens.server), records the calls made to it
     * and creates or binds users.
     */
    private LoginSupport screens;

    @Before
    public void setUp() throws Exception {
        screens = new LoginSupport();
    }

    @After
    public void tearDown() {
        screens.finish();
    }

    private LoginActivity open(Intent intent) throws Exception {
        LoginActivity login = screens.open(intent.setClass(RuntimeEnvironment.getApplication(), LoginActivity.class));
        // Waits up to 5000 ms for whichever login page the intent leads to.
        Screens.waitFor(() -> login.findViewById(R.id.btn_login) != null || page(login) instanceof OneClickLoginFragment, 5000);
        return login;
    }

    private static Fragment page(LoginActivity login) {
        return login.getSupportFragmentManager().findFragmentById(R.id.fl_login);
    }

    private static String next(android.app.Activity from) {
        // Class name of the next activity this screen started; it throws if none was started.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void withASimCardTheSmsLinkOpensOneClickLoginWhichFallsBackToSmsLogin() throws Exception {
        // An intent without extras shows the account login fragment.
        LoginActivity login = open(new Intent());
        assertTrue(page(login) instanceof LoginFragment);
        TextView smsLink = login.findViewById(R.id.tv_sms_login);
        // The SMS link's text is filled in after opening, so the test waits for it.
        Screens.waitFor(() -> "通过手机号码登录".contentEquals(smsLink.getText()), 5000);

        smsLink.performClick();
        Screens.waitFor(() -> page(login) instanceof OneClickLoginFragment
                && "本机号码认证不可用".contentEquals(((TextView) login.findViewById(R.id.tv_one_click_status)).getText()), 5000);
        // The failed number check is written to the file log with its code, SIM info and message.
        String log = new String(Files.readAllBytes(FileLogUtils.getInstance().getLogFile().toPath()), "UTF-8");
        assertTrue(log.contains("code-->-1") && log.contains("sim_info-->无卡") && log.contains("msg-->本机号码认证不可用"));

        login.findViewById(R.id.tv_one_click_other).performClick();
        assertEquals(LoginSmsActivity.class.getName(), next(login));
        // Moving on to SMS login also finishes this login screen.
        assertTrue(login.isFinishing());
    }

    @Test
    public void smsLoginLeadsToPasswordLoginRegistrationAndTheForgottenPasswordPage() throws Exception {
        // Set on the fake server before the SMS screen opens and reads its settings.
        screens.server.state.baseSettings.put("register_mode", 1);
        LoginSmsActivity sms = screens.open(new Intent(RuntimeEnvironment.getApplication(), LoginSmsActivity.class));
        // Waits until the screen has fetched exactly one captcha image.
        Screens.waitFor(() -> screens.calls("captcha/image") == 1, 5000);

        sms.findViewById(R.id.tv_regist).performClick();
        assertEquals(OneClickRegisterActivity.class.getName(), next(sms));
        sms.findViewById(R.id.tv_forget).performClick();
        Intent forget = shadowOf(sms).getNextStartedActivity();
        assertEquals(SystemWebviewActivity.class.getName(), forget.getComponent().getClassName());
        // The forgotten-password link opens the web view on the find-password page.
        assertTrue(forget.getStringExtra("url").endsWith("wap-view/user/find-password"));

        sms.findViewById(R.id.tv_password_login).performClick();
        Intent password = shadowOf(sms).getNextStartedActivity();
        // Switching to password login passes isPwd=true and finishes the SMS screen; reopening
        // LoginActivity with that intent shows the account login fragment.
        assertTrue(password.getBooleanExtra("isPwd", false));
        assertTrue(sms.isFinishing());
        LoginActivity login = open(password);
        assertTrue(page(login) instanceof LoginFragment);
    }

    @Test
    public void theWeChatPageFallsBackToAccountLoginWithoutWeChatAndLogsInWithIt() throws Exception {
        TelephonyManager telephony = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
        // SIM marked absent before the WeChat page opens.
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        LoginActivity login = open(new Intent().putExtra("isWx", true));
        assertTrue(page(login) instanceof LoginWxFragment);
        TextView button = login.findViewById(R.id.btn_login);
        assertEquals("账号密码登录", button.getText().toString());
        assertEquals(View.GONE, login.findViewById(R.id.tv_login_more).getVisibility());
        button.performClick();
        Screens.waitFor(() -> page(login) instanceof LoginFragment, 5000);

        // Installing a package under that name makes WeChat look installed, so the second WeChat
        // page offers WeChat login instead of account login.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        JSONObject alice = screens.user("alice", "pw", null);
        // Alice is bound to "union-9", the same uid the test identity returns, so the third-party
        // login resolves to her account.
        screens.bind(alice, "wechat", "union-9", "");
        Map<String, String> identity = new HashMap<>();
        identity.put("uid", "union-9");
        identity.put("openid", "open-9");
        identity.put("name", "Alice WX");
        UMShareAPI.setTestIdentity(SHARE_MEDIA.WEIXIN, identity);
        LoginActivity wx = open(new Intent().putExtra("isWx", true));
        assertEquals("微信登录", ((TextView) wx.findViewById(R.id.btn_login)).getText().toString());
        // The privacy box is ticked before the login button is tapped.
        wx.findViewById(R.id.iv_select_privacy_loginwx).performClick();
        wx.findViewById(R.id.btn_login).performClick();
        Screens.waitFor(wx::isFinishing, 5000);
        assertEquals((int) alice.getInteger("user_id"), UserSession.getInstance().getUid());
        assertEquals("wechat", screens.lastCall("user/third-login").get("thirdPartyType"));
        // Only the second page finishes on login; the earlier LoginActivity is left open.
        assertFalse(login.isFinishing());
    }
}
