/*
 * Sets up two accounts with one signed in and sets the qq sign-in result, then reproduces a bind
 * conflict so the conflict screen can be checked. conflict() binds that identity to the other
 * account on the server, runs the app's own bindQq from a plain host activity, and opens whatever
 * activity that call starts. The tests then follow the unbind-then-bind path, and the path where
 * the other account has no password and has nearly used up its unbind quota.
 */
package cn.telvozo.quadalio.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;
import cn.telvozo.quadalio.util.ThirdPartyLoginUtils;
import com.alibaba.fastjson.JSONObject;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import java.util.Collections;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import testsupport.LoginSupport;
import testsupport.Screens;

/** Resolving "this QQ is bound to another account" while binding it to one's own. */
@RunWith(RobolectricTestRunner.class)
public class BindExceptionActivityTest {

    private LoginSupport screens;
    private JSONObject alice;
    private JSONObject bob;

    @Before
    public void setUp() throws Exception {
        screens = new LoginSupport();
        alice = screens.user("alice", "pw1", null);
        bob = screens.user("bob", "pw2", null);
        screens.signIn(bob);
        // The sign-in result is uid qq-1, the same id that conflict() binds to the other account,
        // which is what makes the bind clash.
        UMShareAPI.setTestIdentity(SHARE_MEDIA.QQ, Collections.singletonMap("uid", "qq-1"));
    }

    @After
    public void tearDown() {
        screens.finish();
    }

    /** Bob binds a QQ that alice has: the app's bind call opens the conflict screen. */
    private BindExceptionActivity conflict() throws Exception {
        screens.bind(alice, "qq", "qq-1", "");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ThirdPartyLoginUtils.bindQq(host, null);
        // bindQq starts the conflict screen itself; nextStarted waits up to five seconds for that
        // intent.
        return screens.open(Screens.nextStarted(host, 5000));
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void unbindingTheOtherAccountThenBindingMovesTheIdentity() throws Exception {
        BindExceptionActivity screen = conflict();
        assertEquals("当前三方账号已绑定其他账号", text(screen.getBinding().tipBindexception));
        assertEquals("alice", text(screen.getBinding().usernameBindexception));
        // Three overrides are allowed per identity and none are used yet, so 3 remain.
        assertEquals("每个三方账号仅可覆盖绑定3次，剩余3次", text(screen.getBinding().overNumBindexception));

        screen.getBinding().relieveBindexception.performClick();
        // The unbind button turns disabled once the request has finished, which is the signal to
        // check the server.
        Screens.waitFor(() -> !screen.getBinding().relieveBindexception.isEnabled(), 5000);
        assertNull(screens.area.bindings.get("qq|qq-1"));
        // One unbind uses one override: 3 minus 1 leaves 2.
        assertEquals("每个三方账号仅可覆盖绑定3次，剩余2次", text(screen.getBinding().overNumBindexception));

        screen.getBinding().bindBtBindexception.performClick();
        Screens.waitFor(screen::isFinishing, 5000);
        assertEquals(bob.getInteger("user_id"), screens.area.bindings.get("qq|qq-1").getInteger("user_id"));
        // After the identity is bound to the signed-in account, the screen finishes with result
        // code 109.
        assertEquals(109, shadowOf(screen).getResultCode());
    }

    @Test
    public void anAccountWithNoOtherLoginAsksFirstAndAnUsedUpQuotaLocksUnbinding() throws Exception {
        // Without a password the other account has no other way to sign in, so the unbind must be
        // confirmed first.
        alice.remove("password");
        // Two of the three overrides are already used before this test starts.
        screens.area.unbindCounts.put("qq|qq-1", 2);
        BindExceptionActivity screen = conflict();
        screen.getBinding().relieveBindexception.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(Screens.texts(confirm.getWindow().getDecorView()).contains("确认覆盖"));
        assertNull("nothing is unbound before the user confirms", screens.lastCall("user/relieve-bind"));
        Screens.withText(confirm.getWindow().getDecorView(), "确认覆盖").performClick();
        // Confirming performs the unbind, which uses the third override.
        Screens.waitFor(() -> screens.area.bindings.get("qq|qq-1") == null, 5000);

        BindExceptionActivity again = conflict();
        // With all three used, 0 remain and the unbind button is disabled on the new conflict
        // screen.
        assertEquals("每个三方账号仅可覆盖绑定3次，剩余0次", text(again.getBinding().overNumBindexception));
        assertFalse(again.getBinding().relieveBindexception.isEnabled());
    }
}
