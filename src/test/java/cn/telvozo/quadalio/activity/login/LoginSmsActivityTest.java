/*
 * Drives SMS login from the login screen through image captcha, SMS code, country choice and
 * registration, against the test server's LoginRoutes area, which exposes the captchas and codes
 * it issued. Each test reaches the SMS screen the way a user would, through openFromLogin, so the
 * login screen's hand-off is checked every time. Captcha answers are read from area.captchas by
 * the screen's sessKey, and SMS codes from area.smsCodes by phone. This lets a test type the right
 * value or pick one sure to differ. The privacy box is ticked before every send.
 */
package cn.telvozo.quadalio.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.LoginActivity;
import com.alibaba.fastjson.JSONObject;
import account.UserSession;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import server.AppServer;
import server.LoginRoutes;
import testsupport.LoginSupport;
import testsupport.Screens;

/**
 * Runs the SMS login screen and its neighbours with carrier one-click login turned off by the
 * missing SIM.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginSmsActivityTest {

    private LoginSupport screens;
    private AppServer server;
    private LoginRoutes area;

    @Before
    public void setUp() throws Exception {
        screens = new LoginSupport();
        // The server and its login routes come from the support object, so tests can read the
        // issued captchas and codes directly.
        server = screens.server;
        area = screens.area;
        // A phone without a SIM card: no carrier one-click login.
        TelephonyManager telephony = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_ABSENT);
    }

    @After
    public void tearDown() {
        screens.finish();
    }

    private LoginSmsActivity openFromLogin() throws Exception {
        LoginActivity login = screens.open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        TextView smsLink = login.findViewById(R.id.tv_sms_login);
        // The link is clicked only once it shows its final text, which waits out the login
        // screen's setup.
        Screens.waitFor(() -> "短信验证码登录".contentEquals(smsLink.getText()), 5000);
        smsLink.performClick();
        Intent next = Screens.nextStarted(login, 1000);
        // The login screen closes itself when it hands over to SMS login.
        assertTrue(login.isFinishing());
        LoginSmsActivity sms = screens.open(next);
        // The SMS screen is ready only after it has asked for an image captcha and received a
        // session key, which the tests use to look up the answer.
        Screens.waitFor(() -> server.calls.stream().anyMatch(c -> c.path.equals("captcha/image")) && !sms.sessKey.isEmpty(), 5000);
        return sms;
    }

    private static void type(LoginSmsActivity sms, int id, String text) {
        ((EditText) sms.findViewById(id)).setText(text);
    }

    @Test
    public void smsLoginWithImageCaptchaSignsInAndReturns1001() throws Exception {
        JSONObject user = screens.user("alice", "secret1", "13800000001");
        area.captchaOpen = true;
        LoginSmsActivity sms = openFromLogin();
        // With captchaOpen set, the captcha row is shown.
        assertEquals(View.VISIBLE, sms.findViewById(R.id.rl_check).getVisibility());

        type(sms, R.id.et_phone, "13800000001");
        // The right answer is looked up by the screen's session key.
        type(sms, R.id.et_check, area.captchas.get(sms.sessKey));
        sms.findViewById(R.id.iv_select_privacy_login).performClick();
        TextView getCode = sms.findViewById(R.id.tv_get_message);
        getCode.performClick();
        // The countdown text on the button is the sign that the code request succeeded.
        Screens.waitFor(() -> getCode.getText().toString().endsWith("秒后重获"), 5000);
        assertTrue("the captcha is spent", area.captchas.isEmpty());

        type(sms, R.id.et_check_sms, area.smsCodes.get("13800000001"));
        sms.findViewById(R.id.btn_login).performClick();
        Screens.waitFor(sms::isFinishing, 5000);

        // A successful SMS login finishes the screen with result code 1001 and stores the uid,
        // token and phone in the session.
        assertEquals(1001, shadowOf(sms).getResultCode());
        assertEquals((int) user.getInteger("user_id"), UserSession.getInstance().getUid());
        assertEquals(user.getString("token"), UserSession.getInstance().getToken());
        assertEquals("13800000001", UserSession.getInstance().getUserDataEntity().getPhone());
    }

    @Test
    public void wrongCaptchaGetsANewOneAndAnUnregisteredPhoneGoesToRegistration() throws Exception {
        area.captchaOpen = true;
        LoginSmsActivity sms = openFromLogin();
        String first = area.captchas.get(sms.sessKey);
        type(sms, R.id.et_phone, "13800000002");
        // Picks an answer sure to differ from the real one: "1111" if the answer is "0000",
        // otherwise "0000".
        type(sms, R.id.et_check, first.equals("0000") ? "1111" : "0000");
        sms.findViewById(R.id.iv_select_privacy_login).performClick();
        sms.findViewById(R.id.tv_get_message).performClick();
        // A wrong captcha makes the server issue a new one under the same session key and makes
        // the screen clear its field.
        Screens.waitFor(() -> area.captchas.containsKey(sms.sessKey) && ((EditText) sms.findViewById(R.id.et_check)).length() == 0, 5000);
        // No SMS code is sent after a wrong captcha.
        assertTrue(area.smsCodes.isEmpty());

        // Right captcha, but nobody has this phone: ret 709 opens registration with the phone.
        type(sms, R.id.et_check, area.captchas.get(sms.sessKey));
        sms.findViewById(R.id.tv_get_message).performClick();
        Intent register = Screens.nextStarted(sms, 5000);
        assertEquals(RegistUserInfoActivity.class.getName(), register.getComponent().getClassName());
        // The privacy box ticked earlier is passed on as canStPrivacy.
        assertTrue(register.getBooleanExtra("canStPrivacy", false));
    }

    @Test
    public void wrongSmsCodeKeepsTheUserSignedOut() throws Exception {
        screens.user("bob", "secret2", "13800000003");
        LoginSmsActivity sms = openFromLogin();
        // Without captchaOpen the captcha row is hidden and a code is requested with the phone
        // alone.
        assertEquals(View.GONE, sms.findViewById(R.id.rl_check).getVisibility());
        type(sms, R.id.et_phone, "13800000003");
        sms.findViewById(R.id.iv_select_privacy_login).performClick();
        sms.findViewById(R.id.tv_get_message).performClick();
        Screens.waitFor(() -> area.smsCodes.containsKey("13800000003"), 5000);

        // Picks a code sure to be wrong, the same way as the captcha above.
        type(sms, R.id.et_check_sms, "000000".equals(area.smsCodes.get("13800000003")) ? "111111" : "000000");
        sms.findViewById(R.id.btn_login).performClick();
        Screens.waitFor(() -> server.calls.stream().anyMatch(c -> c.path.equals("user/login-sms")), 5000);
        // The phone field is enabled again once the login request has been handled.
        Screens.waitFor(() -> sms.findViewById(R.id.et_phone).isEnabled(), 5000);
        assertTrue(!sms.isFinishing() && !UserSession.getInstance().isLogin());
        // A failed attempt does not remove the code on the server.
        assertNotNull(area.smsCodes.get("13800000003"));
    }

    @Test
    public void aCountryPickedFromTheListGivesThePrefixTheCodeIsSentFor() throws Exception {
        // These settings turn on the country choice and give its default name and prefix.
        screens.server.state.baseSettings.put("open_country", 1);
        screens.server.state.baseSettings.put("default_country_name", "中国大陆");
        screens.server.state.baseSettings.put("default_mobile_prefix", "+86");
        LoginSmsActivity sms = openFromLogin();
        sms.findViewById(R.id.rl_country).performClick();
        SelectCountryActivity countries = screens.open(Screens.nextStarted(sms, 1000));
        ListView list = countries.findViewById(R.id.lv_country);
        int row = 0;
        // Scans the list's items for the row whose text joins the name and prefix with two spaces.
        while (!"马来西亚  +60".equals(list.getAdapter().getItem(row))) {
            row++;
        }
        // performItemClick needs the row's view, position and id; the row index serves as both
        // position and id.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        assertTrue(countries.isFinishing());
        // Picking a country closes the list and shows only the name on the SMS screen.
        assertEquals("马来西亚", ((TextView) sms.findViewById(R.id.tv_country)).getText().toString());

        type(sms, R.id.et_phone, "123456789");
        sms.findViewById(R.id.iv_select_privacy_login).performClick();
        sms.findViewById(R.id.tv_get_message).performClick();
        Screens.waitFor(() -> screens.calls("sms/send-code") == 1, 5000);
        // The phone sent to the server is the chosen prefix, a space and the number: "+60" and
        // "123456789" give "+60 123456789".
        assertEquals("+60 123456789", screens.lastCall("sms/send-code").get("phone"));
    }

    @Test
    public void aWrongCaptchaAndAWrongSmsCodeShowTheServersTextOnce() throws Exception {
        screens.user("carol", "secret3", "13800000004");
        area.captchaOpen = true;
        LoginSmsActivity sms = openFromLogin();
        String answer = area.captchas.get(sms.sessKey);
        type(sms, R.id.et_phone, "13800000004");
        // A captcha answer sure to be wrong, chosen the same way as in the other tests.
        type(sms, R.id.et_check, answer.equals("2222") ? "3333" : "2222");
        sms.findViewById(R.id.iv_select_privacy_login).performClick();
        sms.findViewById(R.id.tv_get_message).performClick();
        // Waits for the toast, the new captcha and the cleared field together, since all three
        // come from the same server reply.
        Screens.waitFor(() -> ShadowToast.shownToastCount() == 1 && area.captchas.containsKey(sms.sessKey)
                && ((EditText) sms.findViewById(R.id.et_check)).length() == 0, 5000);
        // The toast shows the server's text for a wrong captcha.
        assertEquals("图片验证码错误", ShadowToast.getTextOfLatestToast());

        type(sms, R.id.et_check, area.captchas.get(sms.sessKey));
        sms.findViewById(R.id.tv_get_message).performClick();
        Screens.waitFor(() -> area.smsCodes.containsKey("13800000004"), 5000);
        type(sms, R.id.et_check_sms, "999999".equals(area.smsCodes.get("13800000004")) ? "888888" : "999999");
        sms.findViewById(R.id.btn_login).performClick();
        // The count reaches 2 and goes no further, so each error shows its text only once.
        Screens.waitFor(() -> ShadowToast.shownToastCount() == 2, 5000);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
    }
}
