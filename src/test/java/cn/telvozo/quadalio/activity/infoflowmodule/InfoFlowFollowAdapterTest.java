/*
 * Drives the home channel's follow card end to end and then checks the card adapter's like counter
 * on its own. The first test seeds the test server with a viewer who follows one author with two
 * posts. It opens the main tabs and waits for the channel list to load, then walks the more-menu,
 * blacklist and confirm dialogs and checks that both the list and the server's blacklist change.
 * The second test builds a ChannelChildDelegateAdapter by hand, feeds it one card and calls
 * updateLikeState directly, with no server call. tearDown closes the tabs, clears the session and
 * stops the server, so no signed-in state carries into the next test.
 */
package cn.telvozo.quadalio.activity.infoflowmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import account.UserSession;
import android.view.View;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import cn.telvozo.quadalio.MainTabActivity;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.fragment.adapter.column.ChannelChildDelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.fastjson.JSONObject;
import com.cyrofen.base.entity.follow.InfoFollowEntity;
import com.cyrofen.base.entity.infoflowmodule.base.ModuleItemEntity;
import java.util.Collections;
import java.util.HashSet;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import server.AppServer;
import server.FeedRoutes;
import server.ProfileRoutes;
import testsupport.MainTabs;
import testsupport.Screens;
import testsupport.SignedIn;

/** The info flow's follow card on the home channel (ChannelChildDelegateAdapter), and its like count. */
@RunWith(RobolectricTestRunner.class)
public class InfoFlowFollowAdapterTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh server, so users, follows and posts seeded in one test never
        // reach another.
        server = AppServer.start();
    }

    @After
    public void tearDown() {
        MainTabs.close();
        UserSession.getInstance().clear();
        server.stop();
    }

    @Test
    public void theCardShowsTheFollowedPostAndBlacklistingItsAuthorDropsItAndTheirPosts() throws Exception {
        JSONObject me = SignedIn.user(server, "viewer");
        JSONObject author = server.state.addUser("阿青");
        // follows maps a user id to the set of ids that user follows; computeIfAbsent creates the
        // viewer's set on first use so the author's id can be added to it.
        server.state.follows.computeIfAbsent(me.getInteger("user_id"), key -> new HashSet<>()).add(author.getInteger("user_id"));
        server.area(FeedRoutes.class).addPai(author, "山顶的日出");
        server.area(FeedRoutes.class).addPai(author, "今天去了新开的面包店");

        MainTabActivity main = MainTabs.open();
        RecyclerView channel = main.findViewById(R.id.rv_channel);
        // The list is filled asynchronously, so the second post's text is used as the sign that
        // the feed has loaded; asserting earlier would see an empty adapter.
        Screens.waitFor(() -> Screens.texts(channel).contains("今天去了新开的面包店"), 10000);
        assertTrue(channel.getAdapter() instanceof ChannelChildDelegateAdapter);
        // The two seeded posts give the delegate adapter two items.
        assertEquals(2, channel.getAdapter().getItemCount());

        channel.findViewById(R.id.iv_info_follow_more).performClick();
        // Each tap opens a new dialog, so getLatestDialog is read again after every click to reach
        // the one now on top.
        View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        menu.findViewById(R.id.pai_item_blacklist).performClick();
        View confirm = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(Screens.texts(confirm).contains("阿青"));
        Screens.withText(confirm, "确定").performClick();
        // Blacklisting drops every post by that author, so the count falls from 2 straight to 0
        // rather than by one.
        Screens.waitFor(() -> channel.getAdapter().getItemCount() == 0, 5000);
        assertFalse(Screens.texts(channel).contains("山顶的日出"));
        // The server must hold exactly the author's id in the viewer's blacklist, not merely have
        // the posts hidden on the device.
        assertEquals(Collections.singleton(author.getInteger("user_id")), server.area(ProfileRoutes.class).blacklists.get(me.getIntValue("user_id")));
    }

    @Test
    public void likingCountsUpAndUnlikingNeverGoesBelowZero() {
        InfoFollowEntity post = new InfoFollowEntity();
        post.setLike_num("3");
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).get();
        ChannelChildDelegateAdapter channel = new ChannelChildDelegateAdapter(activity, new RecyclerView.RecycledViewPool(),
                new VirtualLayoutManager(activity), activity.getSupportFragmentManager());
        ModuleItemEntity card = new ModuleItemEntity();
        // With type 120 the channel builds an InfoFlowFollowAdapter as its first sub-adapter,
        // which the cast below relies on.
        card.setType(120);
        card.setData(post);
        channel.addData(Collections.singletonList(card));
        InfoFlowFollowAdapter adapter = (InfoFlowFollowAdapter) channel.getAdapters().get(0);
        // post is reassigned to the adapter's entity, so the later setLike_num calls and checks
        // act on the object that updateLikeState reads and writes.
        post = adapter.getInfoEntity();
        adapter.updateLikeState(1);
        assertEquals("4", post.getLike_num());
        assertEquals(1, post.getIs_like());
        adapter.updateLikeState(0);
        assertEquals("3", post.getLike_num());
        assertEquals(0, post.getIs_like());

        // Edge cases as asserted: unliking at "0" stays at "0"; a count that is not a number is
        // taken as zero, so liking gives "1"; a null count likewise becomes "1".
        post.setLike_num("0");
        adapter.updateLikeState(0);
        assertEquals("0", post.getLike_num());
        post.setLike_num("很多");
        adapter.updateLikeState(1);
        assertEquals("1", post.getLike_num());
        post.setLike_num(null);
        adapter.updateLikeState(1);
        assertEquals("1", post.getLike_num());
        // Like changes only alter the entity; the card is still a single item.
        assertEquals(1, adapter.getItemCount());
    }
}
