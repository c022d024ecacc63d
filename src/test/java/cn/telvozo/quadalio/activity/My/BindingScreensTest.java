/*
 * Robolectric tests cover three screens: privacy settings, binding a phone with an SMS code, and a
 * user's article list. Each test signs bob in through SignedIn.user and keeps the returned JSON.
 * The assertions read that object after server calls and expect to see the saved changes, so
 * changes made to it before a screen opens are what the server serves. tearDown closes the pages,
 * clears the UserSession singleton and stops the server.
 */
package cn.telvozo.quadalio.activity.My;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.Forum.SystemPostActivity;
import com.alibaba.fastjson.JSONObject;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import account.UserSession;
import server.AppServer;
import server.LoginRoutes;
import server.ProfileRoutes;
import testsupport.Screens;
import testsupport.SignedIn;

/** Screens present only as a ButterKnife binding: privacy settings, a user's articles, binding a phone. */
@RunWith(RobolectricTestRunner.class)
public class BindingScreensTest {

    private AppServer server;
    /**
     * bob's record as the server keeps it, read to see what the screens saved.
     */
    private JSONObject me;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        me = SignedIn.user(server, "bob");
    }

    @After
    public void tearDown() {
        Pages.closeAll();
        UserSession.getInstance().clear();
        server.stop();
    }

    @Test
    public void privacyChoicesAreSavedOnTheServer() throws Exception {
        // Set before opening so that the loaded settings select tv_one_month; with user_list_who
        // unset, tv_all_user is expected to be selected.
        me.put("user_list_how_long", 2);
        SetPrivateInfoActivity page = Pages.open(new Intent(RuntimeEnvironment.getApplication(), SetPrivateInfoActivity.class));
        // privateData becomes non-null once the settings have loaded; checking the selections
        // earlier would read the layout's defaults.
        Screens.waitFor(() -> page.privateData != null, 10000);
        assertTrue(page.findViewById(R.id.tv_one_month).isSelected());
        assertTrue(page.findViewById(R.id.tv_all_user).isSelected());

        // Choosing tv_self is expected to store user_list_who 4 on the server and to hide the
        // time-range row.
        page.findViewById(R.id.tv_self).performClick();
        Screens.waitFor(() -> page.findViewById(R.id.tv_self).isSelected(), 10000);
        assertEquals(4, me.getIntValue("user_list_who"));
        assertEquals(View.GONE, page.findViewById(R.id.ll_time_range).getVisibility());
        // The protect toggle is saved as protect 1. The wait polls the server record, not the
        // view.
        page.findViewById(R.id.tb_protect).performClick();
        Screens.waitFor(() -> me.getIntValue("protect") == 1, 10000);

        // The account-logout link is expected to start AccountLogoutActivity, named by its class
        // string, with the server's cancelAgreement text as delete_user_agreement.
        page.findViewById(R.id.tv_account_logout).performClick();
        Intent cancel = shadowOf(page).getNextStartedActivity();
        assertEquals("cn.telvozo.quadalio.activity.Setting.AccountLogoutActivity", cancel.getComponent().getClassName());
        assertEquals(server.area(ProfileRoutes.class).cancelAgreement, cancel.getStringExtra("delete_user_agreement"));
    }

    @Test
    public void bindsAPhoneWithAnSmsCode() throws Exception {
        BindPhoneActivity page = Pages.open(new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class));
        ((EditText) page.findViewById(R.id.edit_phone)).setText("13900139000");
        Pages.tap(page.findViewById(R.id.btn_send_sms));
        // The server keeps each sent code in smsCodes, keyed by phone number. The test waits for
        // the code, then types it in, so the bind request carries a code the server will accept.
        Screens.waitFor(() -> server.area(LoginRoutes.class).smsCodes.containsKey("13900139000"), 10000);
        ((TextView) page.findViewById(R.id.edit_sms_code)).setText(server.area(LoginRoutes.class).smsCodes.get("13900139000"));
        Pages.tap(page.findViewById(R.id.btn_bind));
        // Binding is expected to finish the page with result code 108. The new number should then
        // be on both the server record and the UserSession.
        Screens.waitFor(page::isFinishing, 10000);
        assertEquals("13900139000", me.getString("phone"));
        assertEquals(108, shadowOf(page).getResultCode());
        assertEquals("13900139000", UserSession.getInstance().getPhone());
    }

    @Test
    public void listsAUsersArticlesAndOpensOne() throws Exception {
        JSONObject alice = server.state.addUser("alice");
        List<JSONObject> articles = new ArrayList<>();
        articles.add(JSONObject.parseObject("{\"tid\":12,\"title\":\"Spring in the hills\"}"));
        // articles maps a user_id to the list the server returns; here alice has one article, with
        // tid 12.
        server.area(ProfileRoutes.class).articles.put(alice.getInteger("user_id"), articles);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonArticleActivity.class);
        // uid is passed as an int extra, while the thread page later receives tid as the string
        // "12".
        intent.putExtra("uid", alice.getIntValue("user_id")).putExtra("username", "alice");
        PersonArticleActivity page = Pages.open(intent);
        RecyclerView list = page.findViewById(R.id.rv_article);
        // Waits until the single row is laid out before reading its text and clicking it.
        Screens.waitFor(() -> list.getChildCount() == 1, 10000);
        assertTrue(Screens.texts(page.getWindow().getDecorView()).contains("Spring in the hills"));
        list.getChildAt(0).performClick();
        Intent thread = shadowOf(page).getNextStartedActivity();
        assertEquals(SystemPostActivity.class.getName(), thread.getComponent().getClassName());
        assertEquals("12", thread.getStringExtra("tid"));
    }
}
