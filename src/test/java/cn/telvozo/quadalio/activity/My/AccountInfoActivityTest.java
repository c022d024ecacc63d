/*
 * Robolectric tests drive the account-info screen against an in-process AppServer. They check what
 * the screen shows for a person and for an organisation, and how it recovers from a failed load.
 * setUp starts the server, signs alice in and adds bob; tearDown closes screens, signs out and
 * stops the server in that order, so each test starts with a fresh server and session. The open
 * helper builds the intent a home-page header would send, then blocks until the organ-group
 * request has been made and one of the two layouts is visible. Most assertions read texts from the
 * whole decor view, so they hold wherever on the screen a value is drawn.
 */
package cn.telvozo.quadalio.activity.My;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import cn.telvozo.quadalio.R;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyrofen.base.entity.my.PersonHeadItemEntity;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import server.AppServer;
import server.ProfileEditRoutes;
import testsupport.Screens;

/** Account info of a user: a person's phone, IP city and type, or an organisation's groups. */
@RunWith(RobolectricTestRunner.class)
public class AccountInfoActivityTest {

    /**
     * Started fresh for every test; its recorded calls and state maps are what the tests seed and
     * inspect.
     */
    private AppServer server;
    /**
     * The signed-in user returned by ProfileEditSupport.signIn, used to open one's own account
     * page.
     */
    private JSONObject me;
    /**
     * A second user stored on the server, whom the signed-in user views in most tests.
     */
    private JSONObject bob;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        me = ProfileEditSupport.signIn(server, "alice");
        bob = server.state.addUser("bob");
    }

    @After
    public void tearDown() {
        ProfileEditSupport.closeAll();
        ProfileEditSupport.signOut();
        server.stop();
    }

    /** Opens the page as a home page's header hands it over. */
    private AccountInfoActivity open(JSONObject user, String ipCity) throws Exception {
        PersonHeadItemEntity head = new PersonHeadItemEntity();
        // The user is turned into a UserBean by round-tripping its JSON through fastjson, so the
        // bean gets the same fields the server record has.
        head.setUser(JSON.parseObject(user.toJSONString(), PersonHeadItemEntity.UserBean.class));
        // ipCity is passed raw, including its "IP归属地：" prefix; the tests expect the screen to show
        // only what follows the prefix.
        head.setIp_city(ipCity);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountInfoActivity.class);
        intent.putExtra("data", head);
        // The masked phone is passed as an extra, and the person test asserts this exact text on
        // screen.
        intent.putExtra("isService", false);
        intent.putExtra("phone", "138****0000");
        AccountInfoActivity screen = ProfileEditSupport.open(intent);
        // Waiting on the recorded request first makes sure the screen has asked the server before
        // visibility is checked. Either layout turning visible means the response was applied,
        // whichever kind of user it was. Each wait gives up after 10000 ms.
        Screens.waitFor(() -> server.calls.stream().anyMatch(c -> c.path.equals("user/organ-group")), 10000);
        Screens.waitFor(() -> screen.findViewById(R.id.ll_person_accountinfo).getVisibility() == View.VISIBLE
                || screen.findViewById(R.id.rv_accountinfo).getVisibility() == View.VISIBLE, 10000);
        return screen;
    }

    @Test
    public void aPersonShowsPhoneIpCityAndTypeAndLinksToTheirPage() throws Exception {
        // Example: "IP归属地：浙江" is expected to appear as "浙江", and bob, who has no user_type set, is
        // expected to show as "个人".
        AccountInfoActivity screen = open(bob, "IP归属地：浙江");
        List<String> texts = Screens.texts(screen.getWindow().getDecorView());
        assertTrue(texts.contains("bob"));
        assertTrue(texts.contains("138****0000"));
        assertTrue(texts.contains("浙江"));
        assertTrue(texts.contains("个人"));
        // The organisation's auth section stays hidden for a person.
        assertEquals(View.GONE, screen.findViewById(R.id.ll_auth_accountinfo).getVisibility());
        // The user button is expected to start PersonHomeActivity with bob's user_id as the "uid"
        // string extra.
        screen.findViewById(R.id.btn_user_accountinfo).performClick();
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(PersonHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(bob.getString("user_id"), home.getStringExtra("uid"));
    }

    @Test
    public void anOrganisationListsItsGroupsWithTheIpCity() throws Exception {
        // user_type 1 with a group list and an auth_url is what this test seeds on
        // ProfileEditRoutes for an organisation; the auth URL points back at the test server.
        JSONObject organisation = JSON.parseObject("{\"user_type\":1,\"auth_url\":\"" + AppServer.url("wap-view/auth")
                + "\",\"group\":[{\"name\":\"所属机构\",\"value\":\"市图书馆\"}]}");
        server.area(ProfileEditRoutes.class).organisations.put(bob.getInteger("user_id"), organisation);
        // With a null IP city, the list holds the one seeded group plus an IP-city row, hence 2
        // items, and the city shows as "未知".
        AccountInfoActivity screen = open(bob, null);
        RecyclerView groups = screen.findViewById(R.id.rv_accountinfo);
        assertEquals(2, groups.getAdapter().getItemCount());
        List<String> texts = Screens.texts(groups);
        assertTrue(texts.contains("市图书馆"));
        assertTrue(texts.contains("未知"));
        assertEquals(View.GONE, screen.findViewById(R.id.ll_person_accountinfo).getVisibility());
        screen.findViewById(R.id.btn_auth_accountinfo).performClick();
        // For the auth button, the test checks only that some activity was started, not which one.
        assertTrue(shadowOf(screen).getNextStartedActivity() != null);
    }

    @Test
    public void aRefusedLoadShowsTheFailureWhoseRetryLoadsThePage() throws Exception {
        // Removing bob from the server makes the first load fail; his stored JSON is kept so it
        // can be put back.
        JSONObject stored = server.state.users.remove(bob.getInteger("user_id"));
        PersonHeadItemEntity head = new PersonHeadItemEntity();
        head.setUser(JSON.parseObject(bob.toJSONString(), PersonHeadItemEntity.UserBean.class));
        // The page is opened without the isService and phone extras that open() adds.
        AccountInfoActivity screen = ProfileEditSupport.open(new Intent(RuntimeEnvironment.getApplication(), AccountInfoActivity.class)
                .putExtra("data", head));
        // The retry text appears once the failure is shown. Restoring bob before tapping it lets
        // the second load succeed, so the person layout turns visible.
        Screens.waitFor(() -> Screens.withText(screen.getWindow().getDecorView(), "重新加载") != null, 10000);
        server.state.users.put(bob.getInteger("user_id"), stored);
        Screens.withText(screen.getWindow().getDecorView(), "重新加载").performClick();
        Screens.waitFor(() -> screen.findViewById(R.id.ll_person_accountinfo).getVisibility() == View.VISIBLE, 10000);
    }

    @Test
    public void onesOwnAccountHasNoLinkToItself() throws Exception {
        // On one's own account, the link to one's home page is hidden. A prefix with nothing after
        // it is expected to show as "未知".
        AccountInfoActivity screen = open(me, "IP归属地：");
        assertEquals(View.GONE, screen.findViewById(R.id.btn_user_accountinfo).getVisibility());
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).contains("未知"));
    }
}
