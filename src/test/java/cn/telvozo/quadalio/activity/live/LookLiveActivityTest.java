/*
 * Opens the viewer's live page against the test server, whose MediaRoutes area holds lives,
 * bullets and gifts, and checks how barrages, gifts, rankings and reports reach the screen. open()
 * starts the page with a live_id and waits until the live data has loaded. barrages() advances the
 * main looper briefly so the chat list lays out before its texts are read, and bulletCalls()
 * counts bullet requests in the server's call log. Timing is driven by idling the main looper: ten
 * seconds brings another poll of a live room, while a replay is fetched once and its bullets are
 * released second by second.
 */
package cn.telvozo.quadalio.activity.live;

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
import cn.telvozo.quadalio.webviewlibrary.SystemWebviewActivity;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.time.Duration;
import java.util.List;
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
import server.MediaRoutes;
import testsupport.Screens;
import testsupport.SignedIn;

/** The viewer's live page, opened with its intent (extra live_id). */
@RunWith(RobolectricTestRunner.class)
public class LookLiveActivityTest {

    private AppServer server;
    private MediaRoutes media;
    private JSONObject host;
    private JSONObject fan;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        media = server.area(MediaRoutes.class);
        host = server.state.addUser("主播");
        fan = server.state.addUser("fan");
        // A level and a tag give the fan's barrages a level label to show.
        fan.put("level", 3);
        fan.put("tags", JSONArray.parseArray("['达人']"));
    }

    @After
    public void tearDown() {
        UserSession.getInstance().clear();
        server.stop();
    }

    private LookLiveActivity open(JSONObject live) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LookLiveActivity.class);
        intent.putExtra("live_id", live.getIntValue("id"));
        LookLiveActivity page = Robolectric.buildActivity(LookLiveActivity.class, intent).setup().get();
        // The live is loaded asynchronously and getLiveBean stays null until then, so no test
        // touches a half-built page.
        Screens.waitFor(() -> page.getLiveBean() != null, 10000);
        return page;
    }

    private static List<String> barrages(LookLiveActivity page) {
        // A short idle lets the chat RecyclerView bind its rows before their texts are collected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return Screens.texts(page.getBinding().rvChatLooklive);
    }

    private static long bulletCalls(AppServer server) {
        // Every request to live/bullets, the first fetch included, is counted.
        return server.calls.stream().filter(c -> c.path.equals("live/bullets")).count();
    }

    @Test
    public void aLiveRoomShowsItsBarragesAndPollsForNewOnes() {
        // The second argument 1 gives a live room that polls; the replay test passes 2.
        JSONObject live = media.addLive(host, 1, AppServer.url("files/live.m3u8"));
        // Bullets carry a play time in milliseconds; 1500 and 2500 put these two in that order.
        media.addBullet(live, fan, "主播好", 1500);
        media.addBullet(live, host, "欢迎", 2500);
        LookLiveActivity page = open(live);
        Screens.waitFor(() -> page.getBarrageAdapter().getItemCount() == 2, 10000);
        List<String> texts = barrages(page);
        // The level label is the first tag that holds "LV"; other tags are not shown.
        assertEquals(java.util.Arrays.asList("LV3", "fan：", "主播好", "主播：", "欢迎"), texts);
        // The player is handed the live's stream URL unchanged.
        assertEquals(AppServer.url("files/live.m3u8"), page.getPlayer().getUrl());
        // The host's name is the first text in the top bar.
        assertEquals("主播", Screens.texts(page.getBinding().topRootLooklive.getRoot()).get(0));

        media.addBullet(live, fan, "再来一首", 4000);
        // Ten seconds of looper time lets the next poll run and pick up the third bullet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Screens.waitFor(() -> page.getBarrageAdapter().getItemCount() == 3, 10000);
        // The next poll asks only for what came after the last barrage it has.
        assertEquals("2500", server.calls.stream().filter(c -> c.path.equals("live/bullets")).skip(1).findFirst().get().params.get("play_time"));
        // The newest barrage is appended at the end of the list.
        assertEquals("再来一首", barrages(page).get(barrages(page).size() - 1));
    }

    @Test
    public void aReplayShowsEachBarrageAtTheSecondItWasSent() {
        JSONObject live = media.addLive(host, 2, AppServer.url("files/replay.mp4"));
        // 1200 ms and 3100 ms fall into seconds 1 and 3 of the replay.
        media.addBullet(live, fan, "第一秒", 1200);
        media.addBullet(live, host, "第三秒", 3100);
        LookLiveActivity page = open(live);
        Screens.waitFor(() -> page.getBulletCache().size() == 2, 10000);
        // The cache is keyed by whole seconds in ascending order, so these two bullets give keys 1
        // and 3.
        assertEquals(java.util.Arrays.asList(1L, 3L), new java.util.ArrayList<>(page.getBulletCache().keySet()));
        assertEquals(1L, page.getLastBulletSecond());
        // Nothing shows at load time; each bullet waits for its second of playback.
        assertEquals(0, page.getBarrageAdapter().getItemCount());

        // After 2.1 s the second-1 bullet is out; two more seconds pass the 3 s mark and release
        // the other.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(1, page.getBarrageAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(2, page.getBarrageAdapter().getItemCount());
        // A replay is fetched once; it does not poll.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(1, bulletCalls(server));
    }

    @Test
    public void giftsShowOnceWithATipAndRankTheirSenders() {
        JSONObject me = SignedIn.user(server, "me");
        JSONObject live = media.addLive(host, 1, AppServer.url("files/live.m3u8"));
        // The fan sends two gift entries and the signed-in user one; the last argument is the
        // quantity.
        media.addGift(live, fan, "送出 玫瑰", 2);
        media.addGift(live, me, "送出 火箭", 1);
        media.addGift(live, fan, "送出 跑车", 1);
        LookLiveActivity page = open(live);
        Screens.waitFor(() -> page.getBarrageAdapter().getItemCount() == 3, 10000);
        // A gift barrage shows its text followed by the quantity, so quantity 2 reads as "x2".
        assertTrue(barrages(page).contains("送出 玫瑰 x2"));
        // Only others' gifts get a tip.
        assertEquals(2, ShadowToast.shownToastCount());
        // The latest tip names the sender, then the gift text and its quantity.
        assertEquals("fan 送出 跑车 x1", ShadowToast.getTextOfLatestToast());
        // The ranking counts gift entries per sender, not quantities: the fan has two entries and
        // the signed-in user one, so the fan comes first with 2.
        assertEquals(java.util.Arrays.asList("fan 2", "me 1"), Screens.texts(page.getBinding().topRootLooklive.rvRankTopLooklive));

        // Polled again, the same gifts change nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Waiting for the second poll makes sure the repeated gifts really came back before the
        // counts are checked.
        Screens.waitFor(() -> bulletCalls(server) == 2, 10000);
        // A short idle lets any rows or toasts from that poll land first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(3, page.getBarrageAdapter().getItemCount());
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void tappingAnotherSendersNameOffersToReportThem() {
        JSONObject me = SignedIn.user(server, "me");
        JSONObject live = media.addLive(host, 1, AppServer.url("files/live.m3u8"));
        media.addBullet(live, me, "我来了", 1000);
        media.addBullet(live, fan, "广告", 2000);
        LookLiveActivity page = open(live);
        Screens.waitFor(() -> page.getBarrageAdapter().getItemCount() == 2, 10000);
        // Called only for its idle step, so the chat rows are laid out before names are clicked.
        barrages(page);

        Screens.withText(page.getBinding().rvChatLooklive, "me：").performClick();
        // Tapping one's own name opens no dialog.
        assertNull(ShadowDialog.getLatestDialog());

        Screens.withText(page.getBinding().rvChatLooklive, "fan：").performClick();
        Dialog report = ShadowDialog.getLatestDialog();
        Screens.withText(report.getWindow().getDecorView(), "举报").performClick();
        // The report action dismisses the dialog before opening the web page.
        assertFalse(report.isShowing());
        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals(SystemWebviewActivity.class.getName(), web.getComponent().getClassName());
        // The report URL carries the live id, the room id, the reported user's id and the
        // reporter's id.
        assertEquals(AppServer.url("wap-view/report") + "?type=live&id=" + live.getIntValue("id") + "&room_id="
                + live.getString("room_id") + "&uid=" + fan.getIntValue("user_id") + "&reporter=" + me.getIntValue("user_id"),
                web.getStringExtra("url"));
    }

    @Test
    public void theCloseButtonsLeaveTheirPages() {
        JSONObject live = media.addLive(host, 1, AppServer.url("files/live.m3u8"));
        LookLiveActivity page = open(live);
        // The page's content is the binding that LookLiveBindingInflater made.
        assertTrue(page.getBinding().getRoot().isAttachedToWindow());
        page.getBinding().topRootLooklive.ivCloseTopLooklive.performClick();
        assertTrue(page.isFinishing());

        // StartLiveActivity is checked here as well: a fresh StartLiveClickListener set on its
        // close view must finish it.
        StartLiveActivity start = Robolectric.buildActivity(StartLiveActivity.class).setup().get();
        View close = start.findViewById(R.id.toolbar_screens);
        close.setOnClickListener(new StartLiveClickListener());
        close.performClick();
        assertTrue(start.isFinishing());
    }
}
