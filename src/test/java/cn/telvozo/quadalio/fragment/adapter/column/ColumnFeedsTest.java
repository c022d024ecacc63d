/*
 * Robolectric tests of the topic column adapter and the channel's module adapter, fed from a local
 * AppServer through FeedRoutes. setUp swaps the static CollectApi for one that records each like
 * action in likeLog, and tearDown clears it again. Tests build ModuleItemEntity pages with
 * module(), card() and page(), lay the list out with show(), then check the bound texts, the
 * server's like state, adapter change notifications and the row count after removals.
 */
package cn.telvozo.quadalio.fragment.adapter.column;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import account.UserSession;
import android.os.Looper;
import android.view.View;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import cn.telvozo.quadalio.R;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.fastjson.JSONObject;
import com.cyrofen.base.entity.infoflowmodule.base.ModuleDataEntity;
import com.cyrofen.base.entity.infoflowmodule.base.ModuleItemEntity;
import com.quadalio.module.adapter.a_121.FashionYcNineGridView;
import collect.CollectApi;
import collect.NoOpCollectApi;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import server.AppServer;
import server.FeedRoutes;
import testsupport.Screens;
import testsupport.SignedIn;

/** The topic column feed and a channel's module list, fed from the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ColumnFeedsTest {

    private AppServer server;
    private FeedRoutes feed;
    private AppCompatActivity activity;
    /** The like actions the column logs (CollectApi.thumbsUpLogV2), in order. */
    private final List<Integer> likeLog = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        feed = server.area(FeedRoutes.class);
        // CollectApi.current is static, so it is replaced by reflection. The override records only
        // the action argument.
        setCollectApi(new NoOpCollectApi() {
            @Override
            public void thumbsUpLogV2(String pageSource, String contentId, String title, int action, String type) {
                likeLog.add(action);
            }
        });
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /** Forgets earlier taps, which the app's fast-tap filter keeps (by wall-clock time) across screens. */
    private static void clearTaps() throws Exception {
        java.lang.reflect.Field taps = com.wangjing.utilslibrary.ClickFilter.class.getDeclaredField("lastClickTimes");
        taps.setAccessible(true);
        ((Map<?, ?>) taps.get(null)).clear();
    }

    @After
    public void tearDown() throws Exception {
        // Clears the static hook so later tests do not write into this test's likeLog.
        setCollectApi(null);
        UserSession.getInstance().clear();
        server.stop();
    }

    private static void setCollectApi(CollectApi api) throws Exception {
        java.lang.reflect.Field current = CollectApi.class.getDeclaredField("current");
        current.setAccessible(true);
        current.set(null, api);
    }

    /**
     * An exact 720 by 2400 layout makes the RecyclerView create its rows, so getChildAt can read
     * them.
     */
    private void show(RecyclerView list) {
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2400);
    }

    private static ModuleItemEntity module(int type, Object data) {
        ModuleItemEntity item = new ModuleItemEntity();
        item.setType(type);
        item.setData(data);
        return item;
    }

    /** A topic card as the column's feed carries it, for the pai post. */
    private static JSONObject card(JSONObject pai, String likes) {
        JSONObject card = new JSONObject();
        card.put("id", pai.getIntValue("id"));
        card.put("content", pai.getString("content"));
        // like_num is a string, and the adapter's displayed count starts from it, for example "7".
        card.put("like_num", likes);
        card.put("is_liked", 0);
        JSONObject author = new JSONObject();
        author.put("username", pai.getString("nickname"));
        card.put("author", author);
        return card;
    }

    /**
     * Every card becomes a type 0 module in the feed list. top is set to an empty list and head to
     * whatever the caller passes.
     */
    private static ModuleDataEntity.DataEntity page(List<ModuleItemEntity> head, JSONObject... cards) {
        ModuleDataEntity.DataEntity data = new ModuleDataEntity.DataEntity();
        data.setTop(new ArrayList<>());
        data.setHead(head);
        List<ModuleItemEntity> items = new ArrayList<>();
        for (JSONObject card : cards) {
            items.add(module(0, card));
        }
        data.setFeed(items);
        return data;
    }

    @Test
    public void theTopicColumnShowsCardsAndLikesAndUnlikesOne() throws Exception {
        JSONObject me = SignedIn.user(server, "viewer");
        JSONObject pai = feed.addPai(server.state.addUser("阿青"), "街角新开的书店");
        ColumnTopicAdapter adapter = new ColumnTopicAdapter(activity);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        list.setAdapter(adapter);
        adapter.setData(page(Collections.emptyList(), card(pai, "7")));
        show(list);
        // Child 0 is the column header, so the first card is child 1.
        View row = list.getChildAt(1);
        assertEquals(Arrays.asList("街角新开的书店", "阿青", "7"), Screens.texts(row));

        row.findViewById(R.id.ll_zan).performClick();
        // Runs the click's posted work so the request goes out before the wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Screens.waitFor(() -> likeLog.size() == 1, 5000);
        assertTrue(feed.paiLikes.get(pai.getIntValue("id")).contains(me.getInteger("user_id")));
        // The count text moves from 7 to 8 once the like succeeds.
        assertEquals(Arrays.asList("街角新开的书店", "阿青", "8"), Screens.texts(row));

        // The unlike tap would otherwise fall inside the fast-tap window and be dropped.
        clearTaps();
        row.findViewById(R.id.ll_zan).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Screens.waitFor(() -> likeLog.size() == 2, 5000);
        assertTrue(feed.paiLikes.get(pai.getIntValue("id")).isEmpty());
        // A like logs action 1, taking it back action 2.
        assertEquals(Arrays.asList(1, 2), likeLog);
        // Taking the like back returns the count from 8 to 7.
        assertEquals(Arrays.asList("街角新开的书店", "阿青", "7"), Screens.texts(row));
    }

    @Test
    public void aNextPageOfTheColumnIsReportedAfterTheRowsBeforeIt() {
        JSONObject author = server.state.addUser("阿青");
        ColumnTopicAdapter adapter = new ColumnTopicAdapter(activity);
        adapter.setData(page(Collections.emptyList(), card(feed.addPai(author, "一"), "1"), card(feed.addPai(author, "二"), "2")));
        // Holds the start and size of the last inserted range the adapter reports.
        int[] inserted = new int[2];
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted[0] = positionStart;
                inserted[1] = itemCount;
            }
        });
        // Appending a page inserts only the new cards, not the whole list.
        adapter.addData(page(Collections.emptyList(), card(feed.addPai(author, "三"), "3")));
        // Header at 0, the old cards at 1 and 2: the new card is row 3, before the footer.
        assertEquals(3, inserted[0]);
        assertEquals(1, inserted[1]);
        // The total is 5: one header, three cards and one footer.
        assertEquals(5, adapter.getItemCount());
        assertEquals(ColumnTopicAdapter.TYPE_FOOTER, adapter.getItemViewType(4));

        // A like the server refuses (the post is gone) puts the count back.
        SignedIn.user(server, "viewer");
        // With no pai posts left on the server, the like request is refused.
        feed.pais.clear();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        list.setAdapter(adapter);
        show(list);
        View row = list.getChildAt(1);
        row.findViewById(R.id.ll_zan).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Screens.waitFor(() -> server.calls.stream().anyMatch(call -> call.path.equals("pai/like")), 5000);
        // The refused like restores the count to "1" and re-enables the like button.
        Screens.waitFor(() -> Screens.texts(row).contains("1") && row.findViewById(R.id.ll_zan).isEnabled(), 5000);
        // Only a successful like or unlike is logged, so nothing is recorded here.
        assertTrue(likeLog.isEmpty());
    }

    @Test
    public void aChannelBuildsItsModulesAndDropsAPostOrAUser() {
        JSONObject author = server.state.addUser("阿青");
        JSONObject other = server.state.addUser("小林");
        JSONObject first = feed.addPai(author, "三张照片", "http://127.0.0.1:1/a.jpg", "http://127.0.0.1:1/b.jpg", "http://127.0.0.1:1/c.jpg");
        JSONObject second = feed.addPai(other, "一张照片", "http://127.0.0.1:1/d.jpg");
        JSONObject search = new JSONObject();
        search.put("placeholder", "搜索本地生活");
        RecyclerView list = new RecyclerView(activity);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(activity);
        list.setLayoutManager(layoutManager);
        // The channel adapter shares the list's view pool and layout manager, so its module
        // sub-adapters lay out inside this one RecyclerView.
        ChannelChildDelegateAdapter channel = new ChannelChildDelegateAdapter(activity, list.getRecycledViewPool(), layoutManager,
                activity.getSupportFragmentManager());
        list.setAdapter(channel);
        // The modules have types 131, 121, 121 and 999. Only the first three produce rows.
        channel.addData(Arrays.asList(module(131, search), module(121, first), module(121, second), module(999, first)));
        show(list);
        // Three rows: the search box and the two posts. The type 999 module adds nothing.
        assertEquals(3, channel.getItemCount());
        assertEquals(Arrays.asList("搜索本地生活"), Screens.texts(list.getChildAt(0)));
        assertEquals(Arrays.asList("阿青", "三张照片"), Screens.texts(list.getChildAt(1)));
        FashionYcNineGridView grid = list.getChildAt(1).findViewById(R.id.nine_grid_pai);
        // The nine-grid gets one child per image URL of the first post, so three.
        assertEquals(3, grid.getChildCount());

        // Removing by pai id drops that post's row and leaves two.
        channel.deletePai(first.getIntValue("id"));
        assertEquals(2, channel.getItemCount());
        // Removing by user id drops the second post, by 小林, so only the search row remains.
        channel.deleteUserWithId(other.getIntValue("user_id"));
        assertEquals(1, channel.getItemCount());
    }
}
