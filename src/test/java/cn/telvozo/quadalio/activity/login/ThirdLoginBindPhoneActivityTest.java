/*
 * Drives the phone-binding screen shown after a third-party login against the fake server kept by
 * LoginSupport, which records calls, issues image captchas and SMS codes, and stores bindings.
 * Each test opens the screen with the identity extras and waits for the first captcha and its
 * session key. It then types a phone, ticks the privacy box when needed, asks for a code and
 * enters it. Results are read back from the server's area, UserSession, PreferenceManager, the
 * dialog and toasts, and the intents the screen starts.
 */
package cn.telvozo.quadalio.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import account.UserSession;
import cn.telvozo.quadalio.R;
import com.alibaba.fastjson.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import prefs.PreferenceManager;
import testsupport.LoginSupport;
import testsupport.Screens;

/** Binding a phone after a third-party login. */
@RunWith(RobolectricTestRunner.class)
public class ThirdLoginBindPhoneActivityTest {

    private LoginSupport screens;
    private ThirdLoginBindPhoneActivity screen;

    @Before
    public void setUp() throws Exception {
        // A new LoginSupport per test gives each test its own server state, and tearDown finishes
        // it so no screen or server outlives the test.
        screens = new LoginSupport();
        // The tip is set with markup, but the first test expects only its text on screen, so the
        // screen must render the tags rather than show them.
        screens.area.loginTip = "<b>收不到验证码？</b>";
    }

    @After
    public void tearDown() {
        screens.finish();
    }

    /** The screen as ThirdPartyLogin opens it after the server answered 1008 for a Weibo identity. */
    private void open() throws Exception {
        // The extras describe a third-party identity with an empty unionId; the type and open id
        // together key the binding the server stores, here "weibo|wb-7".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThirdLoginBindPhoneActivity.class)
                .putExtra("third_login_open_id", "wb-7").putExtra("third_login_type", "weibo")
                .putExtra("third_login_username", "微博用户").putExtra("third_login_unionId", "")
                .putExtra("third_login_nickname", "微博用户").putExtra("third_login_gender", "1");
        screen = screens.open(intent);
        // Opening fires exactly one image-captcha request; waiting for it and for sessKey keeps
        // the later code request from racing the captcha load.
        Screens.waitFor(() -> screens.calls("captcha/image") == 1 && screen.sessKey != null, 5000);
    }

    private void sendCode(String phone) {
        ((EditText) screen.findViewById(R.id.et_phone)).setText(phone);
        // A code is requested only with the privacy box ticked, and a second tap would untick it,
        // so the flag is read first.
        if (!screen.privacyChecked) {
            LoginSupport.tap(screen.findViewById(R.id.iv_select_privacy_login));
        }
        screen.findViewById(R.id.tv_get_message).performClick();
    }

    private void next(String code) {
        ((EditText) screen.findViewById(R.id.et_check_sms)).setText(code);
        screen.findViewById(R.id.btn_next).performClick();
    }

    @Test
    public void aNewPhoneRegistersTheWeiboUserWhenTheSiteLogsInBySms() throws Exception {
        // With register_mode 1, which the test name ties to sites that log in by SMS, a verified
        // new phone registers and logs in at once instead of opening the profile form.
        screens.server.state.baseSettings.put("register_mode", 1);
        open();
        TextView tip = screen.findViewById(R.id.tv_tip);
        Screens.waitFor(() -> tip.getVisibility() == View.VISIBLE, 5000);
        assertEquals("收不到验证码？", tip.getText().toString());

        sendCode("13900000001");
        TextView getCode = screen.findViewById(R.id.tv_get_message);
        // The countdown text on the button shows the code was sent; the send call carried type "0"
        // for this flow.
        Screens.waitFor(() -> getCode.getText().toString().endsWith("秒后重获"), 5000);
        assertEquals("0", screens.lastCall("sms/send-code").get("type"));
        // The code is the one the server issued for this phone, so verification succeeds and the
        // screen finishes.
        next(screens.area.smsCodes.get("13900000001"));
        Screens.waitFor(screen::isFinishing, 5000);

        // The binding must exist and belong to the logged-in user, and the session must hold the
        // new phone.
        JSONObject binding = screens.area.bindings.get("weibo|wb-7");
        assertNotNull(binding);
        assertEquals((int) binding.getInteger("user_id"), UserSession.getInstance().getUid());
        assertEquals("13900000001", UserSession.getInstance().getPhone());
    }

    @Test
    public void aTakenPhoneIsRefusedOtherwiseTheUserGoesOnToTheProfileFormOrToAnAccount() throws Exception {
        // The phone already belongs to another user, so the server refuses to send a code.
        screens.user("alice", "pw", "13900000002");
        open();
        sendCode("13900000002");
        // The refusal must appear in tipDialog, and no toast may repeat it.
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() == screen.tipDialog && screen.tipDialog.isShowing(), 5000);
        assertEquals("该手机已被注册", screen.tipDialog.messageView.getText().toString());
        assertEquals("the dialog shows the text, no toast again", 0, ShadowToast.shownToastCount());
        // Confirming the dialog empties the phone field so another number can be typed.
        screen.tipDialog.getConfirmButton().performClick();
        assertEquals("", ((EditText) screen.findViewById(R.id.et_phone)).getText().toString());

        sendCode("13900000003");
        Screens.waitFor(() -> screens.area.smsCodes.containsKey("13900000003"), 5000);
        next(screens.area.smsCodes.get("13900000003"));
        // Without register_mode set, a verified free phone opens the profile form with the phone
        // and the third-party type; the user already counts as logged in and the server lists the
        // phone as verified.
        Intent form = Screens.nextStarted(screen, 5000);
        assertEquals(ThirdLoginFillUserInfoActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("13900000003", form.getStringExtra("phone"));
        assertEquals("weibo", form.getStringExtra("third_login_type"));
        assertTrue(PreferenceManager.getInstance().getBoolean("is_logined", false));
        assertTrue(screens.area.verifiedPhones.contains("13900000003"));

        // The bind-account link passes the same identity on to BindAccountActivity instead.
        screen.findViewById(R.id.tv_bind_account).performClick();
        Intent account = shadowOf(screen).getNextStartedActivity();
        assertEquals(BindAccountActivity.class.getName(), account.getComponent().getClassName());
        assertEquals("wb-7", account.getStringExtra("third_login_open_id"));
    }

    @Test
    public void aWrongCaptchaAndAWrongSmsCodeShowTheServersText() throws Exception {
        // captchaOpen makes the server check the image captcha on every code request.
        screens.area.captchaOpen = true;
        open();
        // The typed answer always differs from the real one: "7070" when the answer is "6060",
        // otherwise "6060".
        String answer = screens.area.captchas.get(screen.sessKey);
        ((EditText) screen.findViewById(R.id.et_check)).setText(answer.equals("6060") ? "7070" : "6060");
        sendCode("13900000006");
        Screens.waitFor(() -> ShadowToast.shownToastCount() == 1, 5000);
        assertEquals("图片验证码错误", ShadowToast.getTextOfLatestToast());

        // A wrong answer makes the screen fetch a new captcha; waiting until the server knows the
        // current sessKey makes sure its answer is the one typed.
        Screens.waitFor(() -> screens.area.captchas.containsKey(screen.sessKey), 5000);
        ((EditText) screen.findViewById(R.id.et_check)).setText(screens.area.captchas.get(screen.sessKey));
        sendCode("13900000006");
        Screens.waitFor(() -> screens.area.smsCodes.containsKey("13900000006"), 5000);
        // The same trick gives an SMS code that always differs from the issued one, so the
        // server's error text is what gets toasted.
        next("000000".equals(screens.area.smsCodes.get("13900000006")) ? "101010" : "000000");
        Screens.waitFor(() -> ShadowToast.shownToastCount() == 2, 5000);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
    }
}
