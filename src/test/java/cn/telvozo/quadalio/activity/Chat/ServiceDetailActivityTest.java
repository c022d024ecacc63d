/*
 * Tests ServiceDetailActivity, the page of one service account, against AppServer. setUp builds
 * one account with a two-level menu, one of whose entries links back to this very page, and 12
 * pushed items. Item 1 is an event with a link, item 2 is a 400×200 image, and the rest are plain
 * links. open() starts the page with extra service_id and waits for the description to show. row
 * and tap scroll or click, idle the main looper, and return the row or the next started Intent,
 * which is null when nothing started.
 */
package cn.telvozo.quadalio.activity.Chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.photo.PhotoSeeAndSaveChatActivity;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.time.Duration;
import java.util.Collections;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import account.UserSession;
import server.AppServer;
import server.ChatRoutes;
import testsupport.Screens;
import testsupport.SignedIn;

/** A service account's page, opened as the contacts page opens it (extra service_id). */
@RunWith(RobolectricTestRunner.class)
public class ServiceDetailActivityTest {

    private AppServer server;
    private JSONObject owner;
    private JSONObject service;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        owner = server.state.addUser("本地新闻");
        service = server.area(ChatRoutes.class).addService(owner, "每天推送本地新闻");
        // Builds this page's own deep link from the scheme in app_name_pinyin plus
        // servicedetail?sid=<the account's sid>.
        String self = RuntimeEnvironment.getApplication().getString(R.string.app_name_pinyin) + "://servicedetail?sid=" + service.getIntValue("sid");
        // fastjson reads these single-quoted strings and unquoted keys leniently. "更多" has no
        // direct link, only a child sub-menu.
        service.put("menu", JSONArray.parseArray("[{name:'官网',direct:'https://example.com/home'},"
                + "{name:'更多',child:[{name:'帮助',direct:'https://example.com/help'},{name:'本页',direct:'" + self + "'}]}]"));
        JSONArray items = service.getJSONArray("items");
        items.add(JSONObject.parseObject("{id:1,messageId:11,type:2,title:'周末活动',cover:'',direct:'https://example.com/event',pushAt:'今天'}"));
        // The 400×200 image is shown at half size, 200×100 dp, as the first test checks.
        items.add(JSONObject.parseObject("{id:2,messageId:12,type:1,cover:'https://example.com/a.png',width:400,height:200,pushAt:'昨天'}"));
        // Ten more plain items, with ids 3 to 12 and messageId 10+i, make 12 items in all.
        for (int i = 3; i <= 12; i++) {
            items.add(JSONObject.parseObject("{id:" + i + ",messageId:" + (10 + i) + ",type:0,title:'第" + i + "条',direct:'https://example.com/" + i + "',pushAt:'前天'}"));
        }
    }

    @After
    public void tearDown() {
        UserSession.getInstance().clear();
        server.stop();
    }

    private ServiceDetailActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceDetailActivity.class);
        intent.putExtra("service_id", service.getIntValue("sid"));
        ServiceDetailActivity page = Robolectric.buildActivity(ServiceDetailActivity.class, intent).setup().get();
        // The description shows once the header data has loaded.
        Screens.waitFor(() -> Screens.withText(root(page), "每天推送本地新闻") != null, 10000);
        return page;
    }

    private static View root(ServiceDetailActivity page) {
        return page.getWindow().getDecorView();
    }

    private static View row(ServiceDetailActivity page, int position) {
        RecyclerView list = page.findViewById(R.id.recyclerView);
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * getNextStartedActivity returns null when the click starts nothing; the tests use that with
     * assertNull.
     */
    private static Intent tap(ServiceDetailActivity page, View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void aSignedInUserFollowsTheAccountAndOpensItsMenusAndItems() {
        JSONObject alice = SignedIn.user(server, "alice");
        ServiceDetailActivity page = open();
        assertTrue(Screens.texts(root(page)).containsAll(java.util.Arrays.asList("本地新闻", "进入主页", "关注", "官网", "更多")));

        View follow = page.findViewById(R.id.tv_follow);
        follow.performClick();
        // A successful follow hides the follow button.
        Screens.waitFor(() -> follow.getVisibility() == View.GONE, 5000);
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        // The server's follows map now holds the owner's id under alice's.
        assertTrue(server.state.follows.get(alice.getInteger("user_id")).contains(owner.getInteger("user_id")));

        // The menu label sits inside the view that takes the tap, so its parent is clicked.
        View site = (View) Screens.withText(root(page), "官网").getParent();
        assertEquals("https://example.com/home", tap(page, site).getStringExtra("url"));
        ((View) Screens.withText(root(page), "更多").getParent()).performClick();
        // Clicking "更多" opens its children in a dialog.
        Dialog menu = ShadowDialog.getLatestDialog();
        View menuRoot = menu.getWindow().getDecorView();
        // The sub-menu that links back to this page only closes the menu.
        assertNull(tap(page, Screens.withText(menuRoot, "本页")));
        // Tapping the entry that links back only closes the dialog; nothing is started.
        assertFalse(menu.isShowing());
        ((View) Screens.withText(root(page), "更多").getParent()).performClick();
        assertEquals("https://example.com/help", tap(page, Screens.withText(menuRoot, "帮助")).getStringExtra("url"));

        // Row 0 is the header, so item 1, the event, is row 1; it opens its link as the url extra.
        assertEquals("https://example.com/event", tap(page, row(page, 1)).getStringExtra("url"));
        Intent photo = tap(page, row(page, 2));
        assertEquals(PhotoSeeAndSaveChatActivity.class.getName(), photo.getComponent().getClassName());
        View image = row(page, 2).findViewById(R.id.image);
        float density = page.getResources().getDisplayMetrics().density;
        // 400×200 becomes 200×100 dp, that is round(200·density) × round(100·density) px, within 1
        // px.
        assertEquals(Math.round(200 * density), image.getLayoutParams().width, 1);
        assertEquals(Math.round(100 * density), image.getLayoutParams().height, 1);
    }

    @Test
    public void itemsComeAPageAtATimeAndTheStatsShowOnlyForAFollowedAccount() {
        // One hundred users, ids 5000 to 5099, each follow only the owner.
        for (int fan = 5000; fan < 5100; fan++) {
            server.state.follows.put(fan, new java.util.HashSet<>(Collections.singleton(owner.getInteger("user_id"))));
        }
        ServiceDetailActivity page = open();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // 12 rows are the header, the first 10 items and the footer.
        assertEquals(12, list.getAdapter().getItemCount());
        // The stats line joins the item total, 12, with the follower count, 100.
        assertTrue(Screens.texts(root(page)).contains("推送过12条内容   100个用户关注"));

        list.scrollToPosition(11);
        // Reaching the footer loads page 2: the header, all 12 items and the footer make 14.
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 14, 5000);
        assertTrue(server.calls.stream().anyMatch(call -> "2".equals(call.params.get("page"))));
        assertEquals(View.VISIBLE, row(page, 13).findViewById(R.id.tv_footer_nomore).getVisibility());

        // Signed out, a tap on follow or an item opens nothing and asks nothing.
        assertNull(tap(page, row(page, 0).findViewById(R.id.tv_follow)));
        // No one is signed in in this test, so tapping an item opens nothing either.
        assertNull(tap(page, row(page, 5)));
        // Signed out, no follow request reaches the server.
        assertTrue(server.calls.stream().noneMatch(call -> call.path.equals("user/follow")));

        server.state.follows.clear();
        ServiceDetailActivity quiet = open();
        // With the follows map emptied, the account has 0 followers, and a freshly opened page
        // hides tv_record.
        assertEquals(View.GONE, quiet.findViewById(R.id.tv_record).getVisibility());
    }

    @Test
    public void aFailedLoadOffersARetry() {
        // With the account removed, the server answers 404, and the page puts the code into its
        // retry text.
        JSONObject moved = server.area(ChatRoutes.class).services.remove(service.getIntValue("sid"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceDetailActivity.class);
        intent.putExtra("service_id", moved.getIntValue("sid"));
        ServiceDetailActivity page = Robolectric.buildActivity(ServiceDetailActivity.class, intent).setup().get();
        Screens.waitFor(() -> Screens.withText(root(page), "加载失败（404），点击重试") != null, 5000);

        // The account is put back under the same sid, so the retry loads it and the failure text
        // goes away.
        server.area(ChatRoutes.class).services.put(moved.getIntValue("sid"), moved);
        page.findViewById(R.id.tv_loading_retry).performClick();
        Screens.waitFor(() -> Screens.withText(root(page), "每天推送本地新闻") != null, 5000);
        assertNull(Screens.withText(root(page), "加载失败（404），点击重试"));
    }
}
