/*
 * Checks how LoginStateUtils.dealWithRet reacts to the server's session ret codes. LoginSupport
 * provides a signed-in user, and a plain Activity on top records which screen the app starts. The
 * single test walks through the codes in turn. Before each code that should end the session it
 * signs bob in again, so every step starts from a live session.
 */
package cn.telvozo.quadalio.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import account.UserSession;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import cn.telvozo.quadalio.activity.LoginActivity;
import cn.telvozo.quadalio.activity.login.OneClickVerifyPhoneActivity;
import com.alibaba.fastjson.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import testsupport.LoginSupport;
import testsupport.Screens;

/** What the app does with the server's session ret codes. */
@RunWith(RobolectricTestRunner.class)
public class LoginStateUtilsTest {

    private LoginSupport screens;
    private JSONObject bob;
    private Activity top;

    @Before
    public void setUp() throws Exception {
        screens = new LoginSupport();
        bob = screens.user("bob", "pw", null);
        top = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        screens.finish();
    }

    /**
     * Takes the next started intent off the top activity, so each call uses up one launch. Null
     * means no screen was opened since the previous call.
     */
    private String nextScreen() {
        android.content.Intent next = shadowOf(top).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void retCodesLogOutAndOpenLoginOrAskToBindAPhone() {
        screens.signIn(bob);
        // 2006 keeps the session but shows the bind-phone dialog. Tapping its button must open
        // OneClickVerifyPhoneActivity and close the dialog.
        LoginStateUtils.dealWithRet(2006);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        assertTrue(Screens.texts(root).contains("根据国家法规要求，发帖、评论等需先绑定手机号"));
        Screens.withText(root, "去绑定").performClick();
        assertEquals(OneClickVerifyPhoneActivity.class.getName(), nextScreen());
        assertFalse(dialog.isShowing());
        assertTrue(UserSession.getInstance().isLogin());

        // Bob is still signed in from the step above, so this shows that 2007 ends the session
        // without opening any screen.
        LoginStateUtils.dealWithRet(2007);
        assertFalse(UserSession.getInstance().isLogin());
        assertNull("2007 logs out quietly", nextScreen());

        screens.signIn(bob);
        LoginStateUtils.dealWithRet(401);
        assertFalse(UserSession.getInstance().isLogin());
        assertEquals(LoginActivity.class.getName(), nextScreen());

        screens.signIn(bob);
        LoginStateUtils.dealWithRet(2005);
        assertFalse(UserSession.getInstance().isLogin());
        assertEquals(LoginActivity.class.getName(), nextScreen());

        screens.signIn(bob);
        // A code the handler does not list, here 500, must leave both the session and the screens
        // as they were.
        LoginStateUtils.dealWithRet(500);
        assertTrue(UserSession.getInstance().isLogin());
        assertNull(nextScreen());
    }
}
