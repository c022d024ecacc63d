/*
 * Tests the signature editor. open passes the current signature as the "signature" extra, and
 * tapping btn_save sends the edited text to the AppServer. When the save succeeds, both the
 * server's user record and the UserSession must hold the new text before the screen finishes. When
 * the server refuses, both stay unchanged and the screen stays open.
 */
package cn.telvozo.quadalio.activity.My;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import account.UserSession;
import android.content.Intent;
import android.widget.EditText;
import cn.telvozo.quadalio.R;
import com.alibaba.fastjson.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import server.AppServer;
import testsupport.Screens;

@RunWith(RobolectricTestRunner.class)
public class SignatureActivityTest {

    private AppServer server;
    private JSONObject user;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        user = ProfileEditSupport.signIn(server, "alice");
    }

    @After
    public void tearDown() {
        ProfileEditSupport.closeAll();
        ProfileEditSupport.signOut();
        server.stop();
    }

    private SignatureActivity open(String signature) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignatureActivity.class);
        intent.putExtra("signature", signature);
        return ProfileEditSupport.open(intent);
    }

    @Test
    public void savingANewSignatureStoresItOnTheServerAndInTheSession() throws Exception {
        SignatureActivity screen = open("old words");
        EditText edit = screen.findViewById(R.id.edit_signature);
        // The extra fills the edit box at start.
        assertEquals("old words", edit.getText().toString());
        edit.setText("hello there");
        ProfileEditSupport.tap(screen.findViewById(R.id.btn_save));
        Screens.waitFor(screen::isFinishing, 10000);
        // The JSONObject returned by signIn is read directly, so it reflects what the server
        // saved.
        assertEquals("hello there", user.getString("sign"));
        assertEquals("hello there", UserSession.getInstance().getUserData().getSign());
    }

    @Test
    public void aSignatureTheServerRefusesKeepsTheScreenOpen() throws Exception {
        SignatureActivity screen = open("");
        EditText edit = screen.findViewById(R.id.edit_signature);
        // Forty characters, past the server's limit for signatures.
        edit.setText("0123456789012345678901234567890123456789");
        ProfileEditSupport.tap(screen.findViewById(R.id.btn_save));
        // A call must have been made and the save button must be clickable again, which shows the
        // reply has been handled; waiting on the call alone could check before the toast appears.
        Screens.waitFor(() -> server.calls.size() > 0 && screen.findViewById(R.id.btn_save).isClickable(), 10000);
        assertFalse(screen.isFinishing());
        assertEquals(null, user.getString("sign"));
        assertEquals(1, ShadowToast.shownToastCount());
        // Only the start of the message ("signature may not exceed") is fixed, so the limit it
        // names is not pinned here.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("个性签名不能超过"));
    }
}
