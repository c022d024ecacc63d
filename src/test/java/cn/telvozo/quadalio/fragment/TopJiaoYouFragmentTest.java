/*
 * Robolectric tests that drive the meet-channel grid fragment against a local AppServer. setUp
 * seeds eight users, u1 to u8, with fixed genders and educations, and signs in bob. Each test
 * calls open(filter) to attach the fragment to a bare AppCompatActivity. It then reads the grid by
 * binding adapter positions directly and checks which requests reached the server through
 * server.calls. tearDown destroys the host activity before it clears the session and stops the
 * server.
 */
package cn.telvozo.quadalio.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import cn.telvozo.quadalio.MyApplication;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.DatingHomeActivity;
import com.alibaba.fastjson.JSONObject;
import com.cyrofen.base.entity.channel.ChannelAuthEntity;
import com.cyrofen.base.entity.event.pai.RewardSuccessEvent;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import account.UserSession;
import prefs.PreferenceManager;
import server.AppServer;
import server.DatingRoutes;
import testsupport.Meet;
import testsupport.Screens;
import testsupport.SignedIn;

/** The meet channel as its host makes it: TopJiaoYouFragment.newInstance(tab, channel, ...), seen by bob. */
@RunWith(RobolectricTestRunner.class)
public class TopJiaoYouFragmentTest {

    /**
     * Replaced in aFailedFirstPageOffersARetry by a freshly started server, so tearDown always
     * stops whichever instance is current.
     */
    private AppServer server;
    /**
     * Holds the route state the tests seed and inspect: profiles, vipUntil, greetings and notices.
     */
    private DatingRoutes area;
    private JSONObject bob;
    /**
     * Null until open() runs, and tearDown checks for that.
     */
    private ActivityController<AppCompatActivity> host;
    private TopJiaoYouFragment fragment;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        area = Meet.area(server);
        // Eight users give one full first page of six cards plus a second page of two, as the
        // paging test expects.
        for (int i = 1; i <= 8; i++) {
            JSONObject user = Meet.user(server, "u" + i, 1);
            // u1 to u5 get gender 2 and u6 to u8 get gender 1. So the filter "gender:1" leaves u6,
            // u7 and u8, and "gender:2" leaves five cards.
            area.profiles.get(Meet.id(user)).put("gender", i <= 5 ? 2 : 1);
            // u1 is the only 硕士 profile, so the advanced filter that includes 硕士 narrows the grid
            // to u1 alone.
            area.profiles.get(Meet.id(user)).put("education", i == 1 ? "硕士" : "本科");
        }
        bob = SignedIn.user(server, "bob");
        // The one-time disclaimer is switched off so most tests start straight on the grid. The
        // paging test turns it back on to check it.
        PreferenceManager.getInstance().putBoolean("show_friend_alert", false);
    }

    @After
    public void tearDown() {
        if (host != null) {
            host.pause().stop().destroy();
        }
        UserSession.getInstance().clear();
        server.stop();
    }

    private void open(String filter) {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        // The last argument is the channel's preset filter, for example "gender:2". An empty
        // string means no preset.
        fragment = TopJiaoYouFragment.newInstance(3, 30, false, new ChannelAuthEntity(), filter);
        // commitNow makes the fragment's view exist when open() returns, so grid() can be called
        // at once.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    private RecyclerView grid() {
        // Fails with a NullPointerException if called before the fragment has a view.
        return fragment.getView().findViewById(R.id.rv_con_jiaoyou);
    }

    /** The user names on the grid's cards, in order, as the grid's adapter binds them. */
    private List<String> names() {
        List<String> names = new ArrayList<>();
        // Stops one short of getItemCount because the last position is the footer. Six cards give
        // a count of 7 and loop over positions 0 to 5.
        for (int i = 0; i < grid().getAdapter().getItemCount() - 1; i++) {
            names.add(((TextView) bound(i).findViewById(R.id.tv_name_jiaoyou)).getText().toString());
        }
        return names;
    }

    private String footer() {
        // The footer's itemView is itself the TextView, so its text is read without a lookup.
        return ((TextView) bound(grid().getAdapter().getItemCount() - 1)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    private View bound(int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = grid().getAdapter();
        // Binds into a fresh holder instead of reading laid-out children, so positions that are
        // scrolled off screen or not yet laid out can still be read.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(grid(), adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private long columnLoads() {
        // Counts only feed page loads and ignores every other request, such as greetings.
        return server.calls.stream().filter(c -> c.path.equals("home/column-data")).count();
    }

    /** Lets the answer to the last request reach the screen. */
    private static void settle() {
        try {
            // The real sleep gives the network thread time to get its answer. idleFor then runs
            // the callbacks it posted to the paused main looper. Reversing the two steps would
            // idle before anything was posted.
            Thread.sleep(300);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void feedPagesOnScrollAndRefreshesFromTheFirstPage() {
        PreferenceManager.getInstance().putBoolean("show_friend_alert", true);
        open("");
        // The one-time disclaimer comes first.
        assertTrue(Meet.dialogTexts().contains("免责声明"));
        Meet.tapInDialog("我知道了");
        // Tapping 我知道了 must write false, or the disclaimer would show again on the next open.
        assertFalse(PreferenceManager.getInstance().getBoolean("show_friend_alert", true));
        // The first page holds six of the eight users. The footer then offers 加载更多 because more
        // remain.
        Screens.waitFor(() -> names().size() == 6, 10000);
        assertEquals("加载更多", footer());

        grid().scrollBy(0, 400);
        Screens.waitFor(() -> names().size() == 8, 10000);
        assertEquals("u1 u2 u3 u4 u5 u6 u7 u8", String.join(" ", names()));
        // The second request's cursor is the number of cards already loaded (6), not a page
        // number.
        assertEquals("6", server.calls.get(server.calls.size() - 1).get("cursor"));

        grid().scrollBy(0, 400);
        // A third scroll finds nothing after u8, so the footer switches to its end text.
        Screens.waitFor(() -> "没有更多了".equals(footer()), 10000);
        fragment.scrollToTopAndRefresh();
        Screens.waitFor(() -> names().size() == 6, 10000);
        // A refresh drops the loaded pages and asks again from cursor "0", leaving six cards.
        assertEquals("0", server.calls.get(server.calls.size() - 1).get("cursor"));
    }

    @Test
    public void filterNarrowsTheFeedAndAdvancedOptionsWaitForVip() {
        open("");
        Screens.waitFor(() -> names().size() == 6, 10000);
        fragment.getView().findViewById(R.id.filter_button).performClick();
        assertTrue(Meet.dialogTexts().contains("开通会员，使用高级筛选"));
        // bob is not VIP yet, so the education option is shown but disabled.
        assertFalse(Screens.withText(Meet.dialog().getWindow().getDecorView(), "硕士").isEnabled());
        Meet.tapInDialog("男");
        Meet.tapInDialog("确定");
        Screens.waitFor(() -> names().equals(java.util.Arrays.asList("u6", "u7", "u8")), 10000);
        // Picking 男 sends the filter as "gender:1", which matches u6 to u8.
        assertEquals("gender:1", server.calls.get(server.calls.size() - 1).get("filter"));
        // The chosen option shows as a chip above the grid.
        assertTrue(Screens.texts(fragment.getView().findViewById(R.id.rv_choose)).contains("男"));

        // A purchase (RewardSuccessEvent) reloads the list and opens the advanced options.
        area.vipUntil.put(Meet.id(bob), System.currentTimeMillis() / 1000 + 3600);
        // The count is taken before the event is posted, so the wait below sees exactly the one
        // reload the event causes.
        long loads = columnLoads();
        MyApplication.getBus().post(new RewardSuccessEvent());
        Screens.waitFor(() -> columnLoads() == loads + 1, 5000);
        // Lets the reload's answer reach the screen before the filter dialog is reopened.
        settle();
        fragment.getView().findViewById(R.id.filter_button).performClick();
        // With VIP the upsell line is gone from the dialog, so the advanced options are usable.
        assertNull(Screens.withText(Meet.dialog().getWindow().getDecorView(), "开通会员，使用高级筛选"));
        Meet.tapInDialog("男");
        Meet.tapInDialog("女");
        Meet.tapInDialog("硕士");
        Meet.tapInDialog("确定");
        // u1 is gender 2 and the only 硕士 profile, so the combined filter leaves just its card.
        Screens.waitFor(() -> names().equals(java.util.Collections.singletonList("u1")), 10000);
    }

    @Test
    public void aFilterFromTheChannelIsAppliedAtOnceAndGreetingsReceivedAreTold() {
        JSONObject greeting = new JSONObject();
        // Any id other than bob's works as the sender. Only the "to" field has to match bob.
        greeting.put("from", Meet.id(bob) - 1);
        greeting.put("to", Meet.id(bob));
        area.greetings.add(greeting);
        open("gender:2");
        // The toast counts greetings addressed to bob: one greeting gives 1位用户向你打了招呼.
        Screens.waitFor(() -> "1位用户向你打了招呼".equals(ShadowToast.getTextOfLatestToast()), 10000);
        Screens.waitFor(() -> names().size() == 5, 10000);
        // Checks the very first page load, so the preset filter is sent with it rather than
        // applied after an unfiltered load.
        assertEquals("gender:2", server.calls.stream().filter(c -> c.path.equals("home/column-data")).findFirst().get().get("filter"));
    }

    @Test
    public void aNoticeOpensItsLinkAndClosesAndACardOpensTheProfileOrGreets() {
        JSONObject notice = new JSONObject();
        notice.put("text", "周六线下交友活动报名中");
        notice.put("direct", "https://example.com/meet-party");
        area.notices.add(notice);
        open("");
        Screens.waitFor(() -> names().size() == 6, 10000);
        View top = fragment.getView().findViewById(R.id.rv_top);
        assertTrue(Screens.texts(top).contains("周六线下交友活动报名中"));
        ((View) Screens.withText(top, "周六线下交友活动报名中").getParent()).performClick();
        // The notice's "direct" link travels to the started activity as its "url" extra.
        assertEquals("https://example.com/meet-party", shadowOf(host.get()).getNextStartedActivity().getStringExtra("url"));
        Screens.withText(top, "关闭").performClick();
        Screens.waitFor(() -> !Screens.texts(top).contains("周六线下交友活动报名中"), 5000);

        // Uses the laid-out holder rather than bound(), because clicks need the view the adapter
        // actually wired up.
        View card = grid().findViewHolderForAdapterPosition(0).itemView;
        card.performClick();
        Intent profile = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(DatingHomeActivity.class.getName(), profile.getComponent().getClassName());
        // The profile screen receives u1's numeric id as a string extra.
        assertEquals(String.valueOf(Meet.id(server.state.users.values().stream()
                .filter(u -> "u1".equals(u.getString("username"))).findFirst().get())), profile.getStringExtra("user_id"));

        card.findViewById(R.id.tv_hi_jiaoyou).performClick();
        Screens.waitFor(() -> Meet.dialog() != null, 5000);
        Meet.tapInDialog("你好，很高兴认识你");
        Screens.waitFor(() -> area.greetings.size() == 1, 5000);
        // The recorded greeting carries source 1 for a greeting sent from this grid.
        assertEquals(1, area.greetings.get(0).getIntValue("source"));
    }

    @Test
    public void aFailedFirstPageOffersARetry() throws Exception {
        // Stopping the server before open() makes the first page request fail.
        server.stop();
        open("");
        Screens.waitFor(() -> Screens.texts(fragment.getView()).stream().anyMatch(t -> t.startsWith("加载失败")), 10000);
        server = AppServer.start();
        Meet.user(server, "u1", 0);
        fragment.getView().findViewById(R.id.tv_loading_retry).performClick();
        // The retry reloads against the new server, which holds only u1, so exactly one card
        // appears.
        Screens.waitFor(() -> names().size() == 1, 10000);
    }
}
