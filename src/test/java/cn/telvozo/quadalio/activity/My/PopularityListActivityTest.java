/*
 * Opens PopularityListActivity for a user, with the id passed as an int "uid" extra, and checks
 * the ranking against gifts seeded in setUp. carol gives alice 5 and bob gives her 3, so carol
 * ranks above bob and bob's own line shows rank 2 and an amount of 3. The first test also follows
 * the rules link and the support button. The second checks that a user viewing their own list gets
 * no support bar.
 */
package cn.telvozo.quadalio.activity.My;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.webviewlibrary.SystemWebviewActivity;
import com.alibaba.fastjson.JSONObject;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import account.UserSession;
import server.AppServer;
import server.ProfileRoutes;
import testsupport.Screens;
import testsupport.SignedIn;

/** A user's popularity list, as the router opens it with the user's uid. */
@RunWith(RobolectricTestRunner.class)
public class PopularityListActivityTest {

    private AppServer server;
    private JSONObject me;
    private JSONObject alice;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        alice = server.state.addUser("alice");
        JSONObject carol = server.state.addUser("carol");
        me = SignedIn.user(server, "bob");
        // carol's 5 outranks bob's 3 below, which fixes the order the first test expects.
        server.area(ProfileRoutes.class).addGift(carol.getIntValue("user_id"), alice.getIntValue("user_id"), 5);
        server.area(ProfileRoutes.class).addGift(me.getIntValue("user_id"), alice.getIntValue("user_id"), 3);
    }

    @After
    public void tearDown() {
        Pages.closeAll();
        UserSession.getInstance().clear();
        server.stop();
    }

    private PopularityListActivity open(JSONObject user) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PopularityListActivity.class);
        // Here the uid is an int extra, not the String used by the person home test.
        intent.putExtra("uid", user.getIntValue("user_id"));
        return Pages.open(intent);
    }

    @Test
    public void listsWhoGavePopularityAndMyPart() throws Exception {
        PopularityListActivity page = open(alice);
        // Bob's rank is the last thing to load, so the test waits on it before reading the list.
        Screens.waitFor(() -> "第2名".equals(((TextView) page.findViewById(R.id.tv_content)).getText().toString()), 10000);
        List<String> texts = Screens.texts(page.getWindow().getDecorView());
        // A missing name gives indexOf -1, so carol's index must be both present and before bob's.
        assertTrue(texts.toString(), texts.indexOf("carol") >= 0 && texts.indexOf("carol") < texts.indexOf("bob"));
        assertEquals("3", ((TextView) page.findViewById(R.id.tv_num)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_bottom_layout).getVisibility());

        page.findViewById(R.id.tv_right).performClick();
        assertEquals(SystemWebviewActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // The support button ends the screen with RESULT_OK instead of starting another one.
        page.findViewById(R.id.ll_go_support).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(page.isFinishing());
    }

    @Test
    public void myOwnListHasNoSupportBar() throws Exception {
        PopularityListActivity page = open(me);
        // The bar is checked right after opening, with no wait for the list.
        assertEquals(View.GONE, page.findViewById(R.id.rl_bottom_layout).getVisibility());
    }
}
