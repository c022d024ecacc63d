/*
 * Tests the chat screens that other pages open: the friend list, the open group list, the user's
 * own groups, and a chat's prompt to turn on notifications. Each test seeds ChatRoutes on an
 * AppServer started in setUp, opens the screen, and reads rows through row and rows. The friends
 * test swaps in a new server halfway, so tearDown stops whichever one is current. alice is only
 * signed in where a test needs it; the group test starts signed out.
 */
package cn.telvozo.quadalio.activity.Chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.DatingHomeActivity;
import cn.telvozo.quadalio.activity.LoginActivity;
import cn.telvozo.quadalio.activity.My.PersonHomeActivity;
import cn.telvozo.quadalio.util.WebLinkUtils;
import com.alibaba.fastjson.JSONObject;
import com.cyrofen.base.util.basesetting.BaseSettingUtils;
import java.time.Duration;
import java.util.Arrays;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import account.UserSession;
import server.AppServer;
import server.ChatRoutes;
import testsupport.Screens;
import testsupport.SignedIn;

/** The chat screens that the contacts page, a topic page and the home pages open, with their lists. */
@RunWith(RobolectricTestRunner.class)
public class ChatScreensTest {

    /**
     * Context for building intents and for the notification manager.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private AppServer server;
    private ChatRoutes chat;
    private JSONObject alice;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        chat = server.area(ChatRoutes.class);
    }

    @After
    public void tearDown() {
        UserSession.getInstance().clear();
        BaseSettingUtils.getInstance().clear();
        server.stop();
    }

    /**
     * Scrolls to the row and idles the main looper for 100 ms so the RecyclerView lays it out.
     * findViewHolderForAdapterPosition only finds rows that have been laid out.
     */
    private static View row(Activity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The count includes the footer row, so it is one more than the data rows once a footer shows.
     */
    private static int rows(Activity screen) {
        return ((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    @Test
    public void friendsComeAPageAtATimeWithARetryAndOpenTheirHomePage() throws Exception {
        alice = SignedIn.user(server, "alice");
        JSONObject first = server.state.addUser("友1");
        chat.addFriend(alice, first, "一起跑步1", "1天前");
        // Twelve friends in all, added from the oldest to the newest; the list shows the newest
        // first, so `first` ends up last.
        for (int i = 2; i <= 12; i++) {
            chat.addFriend(alice, server.state.addUser("友" + i), "一起跑步" + i, i + "天前");
        }
        WebLinkUtils.openContactsEntry(app);
        ChatFriendActivity screen = Screens.open(shadowOf(app).getNextStartedActivity());
        // 11 rows means the first page of 10 friends plus the footer.
        Screens.waitFor(() -> rows(screen) == 11, 10000);
        assertEquals(Arrays.asList("友12", "一起跑步12", "12天前"), Screens.texts(row(screen, 0)));

        // The server is away as the list reaches its end: the footer offers a retry.
        server.stop();
        // Scrolling to the footer asks for page two, which fails because the server has stopped.
        row(screen, 10);
        Screens.waitFor(() -> row(screen, 10).findViewById(R.id.tv_footer_again).getVisibility() == View.VISIBLE, 10000);
        AppServer away = server;
        // The new server starts empty. Copying the users, the tokens that keep alice signed in,
        // and the friends lets the retry succeed.
        server = AppServer.start();
        server.state.users.putAll(away.state.users);
        server.state.tokens.putAll(away.state.tokens);
        server.area(ChatRoutes.class).friends.putAll(chat.friends);
        row(screen, 10).findViewById(R.id.tv_footer_again).performClick();
        // 13 rows means all 12 friends plus the footer, which now reads "没有更多了".
        Screens.waitFor(() -> rows(screen) == 13, 10000);
        assertEquals(Arrays.asList("没有更多了"), Screens.texts(row(screen, 12)));

        // Row 11 is the oldest friend, `first`, whose uid the home page receives.
        row(screen, 11).performClick();
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(PersonHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(first.getString("user_id"), home.getStringExtra("uid"));
        server.state.baseSettings.put("open_dating_home", 1);
        BaseSettingUtils.getInstance().clear();
        // The cached settings are cleared and fetched again so that open_dating_home=1 takes
        // effect. The wait covers the asynchronous refresh.
        BaseSettingUtils.getInstance().refresh();
        Screens.waitFor(() -> BaseSettingUtils.getInstance().getOpenDatingHome() == 1, 5000);
        // With that setting on, the same kind of tap opens DatingHomeActivity instead of the home
        // page.
        row(screen, 0).performClick();
        assertEquals(DatingHomeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theGroupListJoinsAnOpenGroupAndGreysOutAFullOne() throws Exception {
        // The second argument works as the member limit: "棋牌群", with limit 1 and one member added,
        // shows "满".
        JSONObject open = chat.addGroup("登山群", 3);
        JSONObject last = chat.addGroup("书法群", 1);
        JSONObject full = chat.addGroup("棋牌群", 1);
        full.getJSONArray("members").add(9001);
        GroupsActivity screen = Screens.open(new Intent(app, GroupsActivity.class));
        // Three groups plus the footer.
        Screens.waitFor(() -> rows(screen) == 4, 10000);
        assertEquals(Arrays.asList("棋牌群", "满"), Screens.texts(row(screen, 2)));
        // A full group's join icon is disabled.
        assertFalse(row(screen, 2).findViewById(R.id.imv_join_group).isEnabled());
        assertEquals(Arrays.asList("没有更多了"), Screens.texts(row(screen, 3)));

        // Signed out, the icon asks for the login first.
        row(screen, 0).findViewById(R.id.imv_join_group).performClick();
        // Signed out, the tap starts LoginActivity and sends no join request.
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        alice = SignedIn.user(server, "alice");
        row(screen, 0).findViewById(R.id.imv_join_group).performClick();
        Screens.waitFor(() -> "已加入群聊「登山群」".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // The server's member list of the group now holds alice's id.
        assertTrue(open.getJSONArray("members").contains(alice.getInteger("user_id")));

        // Someone took the last place since the list came.
        last.getJSONArray("members").add(9002);
        // The list still shows a free place in this group; the server turns the join down and the
        // icon is then disabled.
        View icon = row(screen, 1).findViewById(R.id.imv_join_group);
        icon.performClick();
        Screens.waitFor(() -> !icon.isEnabled(), 10000);
        assertEquals("啊哦~你来晚了一步，看看别的群吧！", ShadowToast.getTextOfLatestToast());

        row(screen, 2).performClick();
        Intent confirm = shadowOf(screen).getNextStartedActivity();
        assertEquals(JoinGroupConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        // Tapping a full group's row itself still opens the confirm screen, with its gid as an int
        // extra.
        assertEquals(full.getIntValue("gid"), confirm.getIntExtra("gid", 0));
    }

    @Test
    public void myGroupsShowWhichAreOnTheHomePageAndLinkAnother() throws Exception {
        alice = SignedIn.user(server, "alice");
        JSONObject linked = chat.addGroup("摄影群", 5);
        JSONObject other = chat.addGroup("骑行群", 5);
        // alice is not a member of this group, so it is not listed.
        chat.addGroup("别人的群", 5);
        for (JSONObject group : Arrays.asList(linked, other)) {
            group.getJSONArray("members").add(alice.getInteger("user_id"));
        }
        // homePageGroups maps a user id to the set of group ids linked to that user's home page.
        chat.homePageGroups.put(alice.getInteger("user_id"), new java.util.HashSet<>(Arrays.asList(linked.getInteger("gid"))));
        MyGroupActivity screen = Screens.open(new Intent(app, MyGroupActivity.class));
        // Exactly the two groups alice belongs to.
        Screens.waitFor(() -> rows(screen) == 2, 10000);
        assertEquals(Arrays.asList("摄影群", "已关联"), Screens.texts(row(screen, 0)));
        TextView link = row(screen, 1).findViewById(R.id.btn_add_group);
        assertEquals("关联", link.getText().toString());

        link.performClick();
        Screens.waitFor(() -> "已关联".equals(((TextView) row(screen, 1).findViewById(R.id.btn_add_group)).getText().toString()), 10000);
        // The link reaches the server as well as the button text.
        assertTrue(chat.homePageGroups.get(alice.getInteger("user_id")).contains(other.getInteger("gid")));
    }

    @Test
    public void aChatAsksToTurnNotificationsOnUntilTheLineIsClosed() throws Exception {
        Intent intent = new Intent(app, ChatActivity.class).putExtra("uid", "7").putExtra("nickname", "小周");
        // Robolectric reports notifications as enabled by default, so the line stays hidden.
        assertEquals(View.GONE, Screens.<ChatActivity>open(intent).findViewById(R.id.guide_push_line).getVisibility());

        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        ChatActivity screen = Screens.open(intent);
        View line = screen.findViewById(R.id.guide_push_line);
        assertEquals(View.VISIBLE, line.getVisibility());
        assertTrue(Screens.texts(line).contains("不要错过TA给您发的重要信息"));
        line.findViewById(R.id.tv_open_push).performClick();
        // "tv_open_push" opens the system notification settings for the app.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());

        line.findViewById(R.id.iv_guide_push_close).performClick();
        assertEquals(View.GONE, line.getVisibility());
        // After the close, a newly opened chat keeps the line hidden too, so the choice outlives
        // this screen.
        assertEquals(View.GONE, Screens.<ChatActivity>open(intent).findViewById(R.id.guide_push_line).getVisibility());
    }
}
