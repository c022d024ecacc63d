/*
 * Checks that linking a third-party identity to an existing account works only with that account's
 * password. LoginSupport supplies the test server with its login routes and user helpers. open()
 * starts the screen with the extras a third-party sign-in passes along and waits until the
 * username field shows its hint. submit() fills both fields and taps the login button.
 */
package cn.telvozo.quadalio.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import account.UserSession;
import cn.telvozo.quadalio.R;
import com.alibaba.fastjson.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import prefs.PreferenceManager;
import testsupport.LoginSupport;
import testsupport.Screens;

/** Linking a third-party identity to an existing account. */
@RunWith(RobolectricTestRunner.class)
public class BindAccountActivityTest {

    private LoginSupport screens;

    @Before
    public void setUp() throws Exception {
        screens = new LoginSupport();
    }

    @After
    public void tearDown() {
        // The support object tears down the server and session it set up.
        screens.finish();
    }

    /** The screen as ThirdLoginBindPhoneActivity's "bind an existing account" opens it. */
    private BindAccountActivity open() throws Exception {
        // The identity has type qq, open id qq-5 and an empty union id; bindings are looked up
        // under "type|openId", so this one is "qq|qq-5".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindAccountActivity.class)
                .putExtra("third_login_username", "qq_8812").putExtra("third_login_unionId", "")
                .putExtra("third_login_open_id", "qq-5").putExtra("third_login_type", "qq")
                .putExtra("third_login_nickname", "小爱").putExtra("third_login_gender", "2");
        BindAccountActivity screen = screens.open(intent);
        // Waiting on the hint text keeps the test from typing before the screen has finished
        // setting up.
        Screens.waitFor(() -> "请输入用户名/手机号".equals(String.valueOf(((EditText) screen.findViewById(R.id.edit_username)).getHint())), 5000);
        return screen;
    }

    private static void submit(BindAccountActivity screen, String name, String password) {
        ((EditText) screen.findViewById(R.id.edit_username)).setText(name);
        ((EditText) screen.findViewById(R.id.edit_password)).setText(password);
        screen.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void theRightPasswordLinksTheIdentityAndSignsIn() throws Exception {
        JSONObject alice = screens.user("alice", "pw1", null);
        BindAccountActivity screen = open();
        submit(screen, "alice", "pw1");
        // The screen finishes once the link and the sign-in have both succeeded.
        Screens.waitFor(screen::isFinishing, 5000);

        assertEquals((int) alice.getInteger("user_id"), UserSession.getInstance().getUid());
        JSONObject binding = screens.area.bindings.get("qq|qq-5");
        assertEquals(alice.getInteger("user_id"), binding.getInteger("user_id"));
        assertEquals("the identity keeps the platform's nickname", "小爱", binding.getString("nickname"));
        // The login type is remembered in preferences under a key built from the user id.
        assertEquals("qq", PreferenceManager.getInstance().getString("login_type_" + alice.getInteger("user_id"), null));
    }

    @Test
    public void aWrongPasswordLinksNothing() throws Exception {
        screens.user("alice", "pw1", null);
        BindAccountActivity screen = open();
        submit(screen, "alice", "nope");
        // One bind request plus a re-enabled username field mark the failed attempt as fully
        // handled.
        Screens.waitFor(() -> screens.calls("user/third-bind-account") == 1 && screen.findViewById(R.id.edit_username).isEnabled(), 5000);
        assertFalse(screen.isFinishing());
        assertNull(screens.area.bindings.get("qq|qq-5"));
        // A failed bind must not go on to a third-party login.
        assertTrue(!UserSession.getInstance().isLogin() && screens.calls("user/third-login") == 0);
        // Exactly one toast is shown, carrying the server's message.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
    }
}
