/*
 * Robolectric tests cover the birthday screen. It shows the session's birthday and its
 * constellation, lets a date picker change the date, and has a secrecy toggle that locks the
 * birthday row. Saving writes the birthday and is_secrecy to the server and to the session's user
 * data, then finishes the screen. setUp fixes the session birthday at 1990-05-21 so every test
 * starts from the same date; tearDown closes screens, signs out and stops the server.
 */
package cn.telvozo.quadalio.activity.My;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import account.UserSession;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;
import cn.telvozo.quadalio.R;
import com.alibaba.fastjson.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import server.AppServer;
import testsupport.Screens;

/** Setting the birthday and keeping it secret, opened from the personal-info page. */
@RunWith(RobolectricTestRunner.class)
public class BirthdaySetActivityTest {

    private AppServer server;
    /**
     * The signed-in user's server record, read after saving.
     */
    private JSONObject user;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        user = ProfileEditSupport.signIn(server, "alice");
        UserSession.getInstance().setBirthday("1990-05-21");
    }

    @After
    public void tearDown() {
        ProfileEditSupport.closeAll();
        ProfileEditSupport.signOut();
        server.stop();
    }

    /**
     * Reads a view's current text; it throws ClassCastException if the id does not belong to a
     * TextView.
     */
    private static String text(BirthdaySetActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void aBirthdayPickedOnTheRowIsSavedAsSecret() throws Exception {
        BirthdaySetActivity screen = ProfileEditSupport.open(new Intent(RuntimeEnvironment.getApplication(), BirthdaySetActivity.class));
        assertEquals("1990-05-21", text(screen, R.id.tv_birthday));
        // 21 May 1990 is expected to show as 双子座.
        assertEquals("双子座", text(screen, R.id.tv_xingzuo_birthday));
        ProfileEditSupport.tap(screen.findViewById(R.id.rl_birthday));
        // The picker opens on the current birthday, so its year is 1990.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertEquals(1990, picker.getDatePicker().getYear());
        // DatePickerDialog months count from zero, so 7 means August. The row then reads
        // 1988-08-30 and the constellation 处女座.
        picker.updateDate(1988, 7, 30);
        ProfileEditSupport.tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("1988-08-30", text(screen, R.id.tv_birthday));
        assertEquals("处女座", text(screen, R.id.tv_xingzuo_birthday));
        // Keeping it secret locks the row.
        ProfileEditSupport.tap(screen.findViewById(R.id.tb_baomi_birthday));
        // Once the birthday is secret, the row no longer takes clicks, so the date cannot be
        // picked again.
        assertFalse(screen.findViewById(R.id.rl_birthday).isClickable());
        ProfileEditSupport.tap(screen.findViewById(R.id.tv_save_birthday));
        Screens.waitFor(screen::isFinishing, 10000);
        // The new date and is_secrecy 1 are expected both on the server record and in the session
        // data.
        assertEquals("1988-08-30", user.getString("birthday"));
        assertEquals(1, user.getIntValue("is_secrecy"));
        assertEquals("1988-08-30", UserSession.getInstance().getUserData().getBirthday());
        assertEquals(1, UserSession.getInstance().getUserData().getIs_secrecy());
    }

    @Test
    public void aSecretBirthdayOpensLockedAndCanBeMadePublic() throws Exception {
        // Secrecy is set on the session data and also saved through ReadHistoryDb before the
        // screen opens, so the screen starts in the locked state.
        UserSession.getInstance().getUserData().setIs_secrecy(1);
        database.ReadHistoryDb.getInstance().saveUserData(UserSession.getInstance().getUserData());
        BirthdaySetActivity screen = ProfileEditSupport.open(new Intent(RuntimeEnvironment.getApplication(), BirthdaySetActivity.class));
        assertFalse(screen.findViewById(R.id.rl_birthday).isClickable());
        ProfileEditSupport.tap(screen.findViewById(R.id.tb_baomi_birthday));
        assertTrue(screen.findViewById(R.id.rl_birthday).isClickable());
        ProfileEditSupport.tap(screen.findViewById(R.id.tv_save_birthday));
        Screens.waitFor(screen::isFinishing, 10000);
        assertEquals(0, user.getIntValue("is_secrecy"));
        // Making the birthday public changes only is_secrecy; the saved birthday stays the
        // session's 1990-05-21.
        assertEquals("1990-05-21", user.getString("birthday"));
    }
}
