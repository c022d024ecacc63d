/*
 * Runs MainTabActivity under Robolectric against an AppServer that is started fresh for each test.
 * Tests seed users, forum threads, posts, topics and service accounts through the server's route
 * areas before the screen opens. Each test opens the tab screen through MainTabs and waits for the
 * expected texts to arrive. It then checks their order or presence, taps items, and reads the
 * Intent they start. setUp signs in `me` and makes it follow `qing`, which gives the home page its
 * follow card and the message tab its contact. tearDown closes the screen before it clears the
 * session and stops the server.
 */
package cn.telvozo.quadalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import cn.telvozo.quadalio.wedgit.CommonTabLayout;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import account.UserSession;
import prefs.PreferenceManager;
import server.AppServer;
import server.ChatRoutes;
import server.FeedRoutes;
import server.ForumRoutes;
import server.MediaRoutes;
import testsupport.MainTabs;
import testsupport.Meet;
import testsupport.Screens;
import testsupport.SignedIn;

/** The main screen from the launcher: each tab's page from the server stand-in, and where its items lead. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class MainTabActivityTest {

    /**
     * Replaced in every setUp and stopped in tearDown; tests reach its state, its recorded calls
     * and its route areas through it.
     */
    private AppServer server;
    /**
     * FeedRoutes area shared by the tests that add posts with addPai.
     */
    private FeedRoutes feed;
    /**
     * The signed-in user; its user_id is what the My tab's screens must receive.
     */
    private JSONObject me;
    /**
     * Followed by `me` from setUp on, so it shows as the follow card on the home tab and as the
     * contact on the message tab.
     */
    private JSONObject qing;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        feed = server.area(FeedRoutes.class);
        me = SignedIn.user(server, "林夕");
        qing = server.state.addUser("阿青");
        // follows maps a follower's id to the set of ids it follows; computeIfAbsent creates the
        // set on first use so add never meets a missing entry.
        server.state.follows.computeIfAbsent(me.getInteger("user_id"), key -> new HashSet<>()).add(qing.getInteger("user_id"));
    }

    @After
    public void tearDown() {
        // The screen is closed first. UserSession is a singleton, so clearing it keeps this
        // sign-in from carrying into the next test.
        MainTabs.close();
        UserSession.getInstance().clear();
        server.stop();
    }

    /** Taps the item that shows the text (the view around it that takes taps); returns the screen it opens. */
    private static Intent tapped(MainTabActivity main, String text) {
        // The matched view is usually the bare text view, which has no click listener of its own.
        View item = Screens.withText(main.findViewById(R.id.fl_maintab), text);
        // Climbs the parents until it reaches the first ancestor with a listener, which is the row
        // or card that handles the tap.
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        // Waits up to 5000 ms for the Intent of the next started activity.
        return Screens.nextStarted(main, 5000);
    }

    @Test
    public void homeShowsTheChannelsThreadsPostsFollowCardsAndTopicsAndATapOpensTheThread() throws Exception {
        JSONObject lin = server.state.addUser("小林");
        // The thread goes into forum 3 under `lin`; its tid is what the thread screen must
        // receive.
        JSONObject thread = server.area(ForumRoutes.class).addThread(3, lin, "河边新开的图书馆", "周末人不多");
        feed.addPai(lin, "傍晚的江面");
        feed.addPai(qing, "第一次做的蛋糕");
        int topic = server.area(MediaRoutes.class).addTopic("城市漫步", lin).getIntValue("id");
        // The topic is attached by writing topic_id into the object addPai returned, so the test
        // relies on that object being the one the server serves.
        feed.addPai(lin, "老街的转角").put("topic_id", topic);

        MainTabActivity main = MainTabs.open();
        View home = main.findViewById(R.id.fl_maintab);
        // Waits up to 10 s until this post shows, which means the feed page has loaded.
        Screens.waitFor(() -> Screens.texts(home).contains("傍晚的江面"), 10000);
        List<String> texts = Screens.texts(home);
        // The follow card first, then the topic column, then the feed: the thread, the other post.
        assertEquals(Arrays.asList("阿青", "更多", "第一次做的蛋糕", "0"), texts.subList(0, 4));
        // containsAll checks presence only, not order, for the topic post, the author's name, the
        // thread and the other post.
        assertTrue(texts.containsAll(Arrays.asList("老街的转角", "小林", "河边新开的图书馆", "傍晚的江面")));
        // The bottom bar order fixes the tab indexes the later tests pass to MainTabs: 1 for the
        // meet tab, 2 for messages and 3 for the My tab.
        assertEquals(Arrays.asList("首页", "交友", "消息", "我的"), Screens.texts(main.findViewById(R.id.bottomTabLayout)));

        Intent opened = tapped(main, "河边新开的图书馆");
        // The thread opens SystemPostActivity and passes its tid as a string extra.
        assertEquals("cn.telvozo.quadalio.activity.Forum.SystemPostActivity", opened.getComponent().getClassName());
        assertEquals(thread.getString("tid"), opened.getStringExtra("tid"));
        // findViewById returns the first view with this id in the tree. The expected target shows
        // it is the topic entry, whose Uri carries the topic id as tid.
        main.findViewById(R.id.riv_content).performClick();
        opened = Screens.nextStarted(main, 5000);
        assertEquals("cn.telvozo.quadalio.activity.Pai.PaiTagActivity", opened.getComponent().getClassName());
        assertEquals(String.valueOf(topic), opened.getData().getQueryParameter("tid"));
        // The first avatar in the tree belongs to `lin`, so the home page opens with `lin`'s uid.
        main.findViewById(R.id.sdv_head).performClick();
        opened = Screens.nextStarted(main, 5000);
        assertEquals("cn.telvozo.quadalio.activity.My.PersonHomeActivity", opened.getComponent().getClassName());
        assertEquals(lin.getString("user_id"), opened.getStringExtra("uid"));
        main.findViewById(R.id.tv_channel_publish).performClick();
        opened = Screens.nextStarted(main, 5000);
        assertEquals("cn.telvozo.quadalio.activity.Forum.ForumPublishActivity", opened.getComponent().getClassName());
        // The publish entry passes the forum id from the integer resource home_forum_id, turned
        // into a string, as extra fid.
        assertEquals(String.valueOf(main.getResources().getInteger(R.integer.home_forum_id)), opened.getStringExtra("fid"));
    }

    /**
     * A 400dp-tall screen fits only a few rows, so the list must scroll before it asks for the
     * next page.
     */
    @Test
    @Config(qualifiers = "w360dp-h400dp")
    public void homePagesOnScrollAndTappingItsTabAgainLoadsItAfresh() throws Exception {
        JSONObject lin = server.state.addUser("小林");
        // Twelve threads are two more than the first page of 10 shows.
        for (int i = 1; i <= 12; i++) {
            server.area(ForumRoutes.class).addThread(3, lin, "帖子" + i, "");
        }
        MainTabActivity main = MainTabs.open();
        RecyclerView list = main.findViewById(R.id.rv_channel);
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 10, 10000);
        // Scrolling 10000 px reaches the end of the list, which loads page two and brings the
        // count to 12.
        list.scrollBy(0, 10000);
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 12, 10000);

        server.area(ForumRoutes.class).addThread(3, lin, "刚发的帖子", "");
        // Tapping the already selected home tab title again reloads the page.
        MainTabs.tabs(main).getTitleView(0).performClick();
        Screens.waitFor(() -> Screens.texts(list).contains("刚发的帖子"), 10000);
        // The reload replaces the list with a fresh first page instead of adding to it: 13 threads
        // now exist, yet only 10 rows show, the new one among them.
        assertEquals(10, list.getAdapter().getItemCount());
    }

    @Test
    public void aPictureOfAPostOpensTheViewerWithItsAddress() throws Exception {
        // AppServer.url builds an address under the server, so the picture is served by it.
        String picture = AppServer.url("files/river.jpg");
        feed.addPai(server.state.addUser("小林"), "傍晚的江面", picture);
        MainTabActivity main = MainTabs.open();
        View home = main.findViewById(R.id.fl_maintab);
        Screens.waitFor(() -> Screens.texts(home).contains("傍晚的江面"), 10000);

        ((android.view.ViewGroup) main.findViewById(com.quadalio.module.R.id.nine_grid_pai)).getChildAt(0).performClick();
        Intent viewer = Screens.nextStarted(main, 5000);
        assertEquals("cn.telvozo.quadalio.activity.photo.PhotoSeeAndSaveChatActivity", viewer.getComponent().getClassName());
        // photo_list is a JSON array in the Uri query; its only entry uses the one address for
        // both src and big_src.
        JSONObject photo = JSON.parseArray(viewer.getData().getQueryParameter("photo_list")).getJSONObject(0);
        assertEquals(picture, photo.getString("src"));
        assertEquals(picture, photo.getString("big_src"));
    }

    @Test
    public void theMeetTabShowsTheMeetChannelsUsersAndOpensTheirDatingPage() throws Exception {
        // Set to false before the screen opens, so the meet tab is reached with that preference
        // off.
        PreferenceManager.getInstance().putBoolean("show_friend_alert", false);
        JSONObject yun = Meet.user(server, "云朵", 1);
        MainTabActivity main = MainTabs.open();
        MainTabs.tap(main, 1, "云朵");

        Intent opened = tapped(main, "云朵");
        assertEquals("cn.telvozo.quadalio.activity.DatingHomeActivity", opened.getComponent().getClassName());
        assertEquals(yun.getString("user_id"), opened.getStringExtra("user_id"));
        // server.calls records every request's path and params; the meet tab's list must come from
        // home/column-data with channel_id 2.
        assertTrue(server.calls.stream().anyMatch(call -> call.path.equals("home/column-data") && "2".equals(call.params.get("channel_id"))));
    }

    @Test
    public void theMessageTabShowsTheFixedEntriesOverTheContactsAndOpensThem() throws Exception {
        JSONObject helper = server.state.addUser("小助手");
        // Makes `helper` a service account, which the message tab lists at the very top.
        server.area(ChatRoutes.class).addService(helper, "有问题找我");
        MainTabActivity main = MainTabs.open();
        MainTabs.tap(main, 2, "阿青");
        // The service account comes first, then the fixed entries, then the contacts; `qing` is
        // the only contact.
        assertEquals(Arrays.asList("小助手", "我的好友", "我的群组", "系统消息", "服务号", "今日热点", "阿青"),
                Screens.texts(main.findViewById(R.id.fl_maintab)).subList(0, 7));

        Intent chat = tapped(main, "阿青");
        assertEquals("cn.telvozo.quadalio.activity.Chat.ChatActivity", chat.getComponent().getClassName());
        // The chat opens with the contact's uid and nickname as string extras.
        assertEquals(qing.getString("user_id"), chat.getStringExtra("uid"));
        assertEquals("阿青", chat.getStringExtra("nickname"));
        // The service account's entry also passes its owner's user_id as uid.
        assertEquals(helper.getString("user_id"), tapped(main, "小助手").getStringExtra("uid"));
        assertEquals("cn.telvozo.quadalio.activity.Chat.MyGroupActivity", tapped(main, "我的群组").getComponent().getClassName());

        // With notifications off the page asks to turn them on, until the line is closed.
        shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        // Leaving for tab 3 and coming back to tab 2 shows the message page again after
        // notifications were turned off.
        MainTabs.tap(main, 3, "林夕");
        MainTabs.tap(main, 2, "打开推送，接收重要信息");
        main.findViewById(R.id.iv_guide_push_close).performClick();
        // Closing the guide hides the whole line, not just the close icon.
        assertEquals(View.GONE, main.findViewById(R.id.guide_push_line).getVisibility());
    }

    @Test
    public void theMyTabShowsTheUserAndOpensTheirOwnScreens() throws Exception {
        MainTabActivity main = MainTabs.open();
        MainTabs.tap(main, 3, "林夕");
        // With a user signed in, the login prompt stays hidden.
        assertEquals(View.GONE, main.findViewById(R.id.rl_guide_login).getVisibility());
        assertTrue(Screens.texts(main.findViewById(R.id.fl_maintab)).containsAll(Arrays.asList("个人资料", "我的钱包", "认证中心", "草稿箱", "账号与安全")));

        Intent home = tapped(main, "林夕");
        assertEquals("cn.telvozo.quadalio.activity.My.PersonHomeActivity", home.getComponent().getClassName());
        assertEquals(me.getString("user_id"), home.getStringExtra("uid"));
        Intent popularity = tapped(main, "我的人气");
        assertEquals("cn.telvozo.quadalio.activity.My.PopularityListActivity", popularity.getComponent().getClassName());
        // The popularity list takes uid as an int extra, unlike the string uid the home page
        // receives.
        assertEquals(me.getIntValue("user_id"), popularity.getIntExtra("uid", 0));
        assertEquals("cn.telvozo.quadalio.activity.Setting.DarkThemeActivity", tapped(main, "深色模式").getComponent().getClassName());
        assertEquals("cn.telvozo.quadalio.activity.coupon.MyCouponActivity", tapped(main, "我的卡券").getComponent().getClassName());
    }

    @Test
    public void theSkinsMainColourReachesTheTabBar() throws Exception {
        // skinTime and skinConfig set the skin the app loads; base_setting.color_main becomes the
        // main colour.
        server.state.skinTime = "300";
        server.state.skinConfig.put("base_setting", JSON.parseObject("{\"color_main\":\"#E91E63\"}"));
        CommonTabLayout tabs = MainTabs.tabs(MainTabs.open());
        // The selected tab's title and the indicator take the main colour.
        assertEquals(Color.parseColor("#E91E63"), tabs.getTitleView(0).getCurrentTextColor());
        assertEquals(Color.parseColor("#E91E63"), tabs.getIndicatorColor());
        // An unselected tab keeps #999999.
        assertEquals(Color.parseColor("#999999"), tabs.getTitleView(1).getCurrentTextColor());
    }
}
