package cn.telvozo.quadalio.activity.My;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.LoginActivity;
import cn.telvozo.quadalio.util.WebLinkUtils;
import cn.telvozo.quadalio.webviewlibrary.SystemWebviewActivity;
import com.alibaba.fastjson.JSONObject;
import java.util.HashMap;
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

/** The certification centre, from its in-app link or an intent. */
@RunWith(RobolectricTestRunner.class)
public class AuthApplyListActivityTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
    }

    @After
    public void tearDown() {
        Pages.closeAll();
        UserSession.getInstance().clear();
        server.stop();
    }

    /**
     * Collects every text under the page's decor view. It is called again after each wait, so it
     * reflects the latest state.
     */
    private static List<String> texts(AuthApplyListActivity page) {
        return Screens.texts(page.getWindow().getDecorView());
    }

    @Test
    public void theTabsFollowTheType() throws Exception {
        JSONObject me = SignedIn.user(server, "bob");
        // The per-user map has to exist before an entry is put into it, or get would return null.
        // The test checks the seeded entry against the row "实名认证  已认证".
        server.area(ProfileRoutes.class).authStates.put(me.getInteger("user_id"), new HashMap<>());
        server.area(ProfileRoutes.class).authStates.get(me.getInteger("user_id")).put(1, 2);

        // WebLinkUtils turns the link into an intent for this activity. type=3 is expected to give
        // the enterprise centre, with one page and the tab bar hidden.
        Intent link = WebLinkUtils.getIntent(RuntimeEnvironment.getApplication(), "quadalio://authcenter?type=3", null);
        AuthApplyListActivity enterprise = Pages.open(link);
        Screens.waitFor(() -> texts(enterprise).contains("企业认证  申请"), 10000);
        assertTrue(texts(enterprise).contains("企业认证中心"));
        assertEquals(View.GONE, enterprise.findViewById(R.id.tabLayout).getVisibility());
        assertEquals(1, enterprise.viewpager.getAdapter().getCount());

        // Without a type, the personal centre is expected, with both the application list and the
        // certified list as tabs.
        AuthApplyListActivity personal = Pages.open(new Intent(RuntimeEnvironment.getApplication(), AuthApplyListActivity.class));
        Screens.waitFor(() -> texts(personal).contains("达人认证  申请"), 10000);
        List<String> texts = texts(personal);
        assertTrue(texts.toString(), texts.contains("个人认证中心"));
        assertTrue(texts.contains("认证申请列表") && texts.contains("已认证列表"));
        assertTrue(texts.contains("实名认证  已认证"));

        ListView rows = personal.findViewById(R.id.lv_auth_groups);
        // Clicking the second row (position 1) is expected to start SystemWebviewActivity on the
        // server's wap-view/auth/apply/2 page.
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        Intent apply = shadowOf(personal).getNextStartedActivity();
        assertEquals(SystemWebviewActivity.class.getName(), apply.getComponent().getClassName());
        assertEquals(AppServer.url("wap-view/auth/apply/2"), apply.getStringExtra("url"));
    }

    @Test
    public void signedOutUsersLogInFirst() throws Exception {
        // With no signed-in user, the page starts LoginActivity and is already finishing right
        // after it opens, with no wait needed.
        AuthApplyListActivity page = Pages.open(new Intent(RuntimeEnvironment.getApplication(), AuthApplyListActivity.class));
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }
}
