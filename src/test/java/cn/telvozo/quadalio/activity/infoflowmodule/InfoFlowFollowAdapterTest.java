package cn.telvozo.quadalio.activity.infoflowmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import account.UserSession;
import android.view.View;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import cn.telvozo.quadalio.R;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyrofen.base.entity.follow.InfoFollowEntity;
import com.cyrofen.base.module.ProxyAdapterDelegate;
import com.quadalio.module_delegate_adapter.BaseQfDelegateAdapter;
import com.wangjing.dbhelper.model.UserDataEntity;
import java.util.Arrays;
import java.util.Collections;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import server.AppServer;
import server.ProfileRoutes;
import testsupport.Screens;

/** The info flow's follow card on a page, and its like count. */
@RunWith(RobolectricTestRunner.class)
public class InfoFlowFollowAdapterTest {

    /** The page holding the card: blacklisting a user drops that user's cards. */
    static class Page extends BaseQfDelegateAdapter implements ProxyAdapterDelegate {
        Page(AppCompatActivity activity, VirtualLayoutManager layoutManager) {
            super(activity, new RecyclerView.RecycledViewPool(), layoutManager);
        }

        @Override
        public void delegateNotifyDataSetChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void deletePai(int sideId) {
        }

        @Override
        public void deleteUserWithId(int userId) {
            getAdapters().removeIf(adapter -> ((InfoFlowFollowAdapter) adapter).getInfoEntity().getUser_id() == userId);
            update();
        }
    }

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
    }

    @After
    public void tearDown() {
        UserSession.getInstance().clear();
        server.stop();
    }

    private static InfoFollowEntity post(int author, String likes, int liked) {
        InfoFollowEntity post = new InfoFollowEntity();
        post.setId(301);
        post.setUser_id(author);
        post.setNickname("阿青");
        post.setContent("今天去了新开的面包店");
        post.setLike_num(likes);
        post.setIs_like(liked);
        return post;
    }

    @Test
    public void theCardShowsTheFollowedPostAndBlacklistingItsAuthorDropsIt() {
        JSONObject me = server.state.addUser("viewer");
        server.state.signIn(me);
        UserSession.getInstance().setUserDataEntity(JSON.parseObject(me.toJSONString(), UserDataEntity.class));
        int author = server.state.addUser("阿青").getIntValue("user_id");

        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppScreenTheme);
        AppCompatActivity activity = controller.setup().get();
        RecyclerView list = new RecyclerView(activity);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(activity);
        list.setLayoutManager(layoutManager);
        Page page = new Page(activity, layoutManager);
        page.getAdapters().add(new InfoFlowFollowAdapter(activity, post(author, "3", 0), activity.getSupportFragmentManager(),
                new RecyclerView.RecycledViewPool(), page));
        page.update();
        list.setAdapter(page);
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        View card = list.getChildAt(0);
        assertEquals(Arrays.asList("阿青", "更多", "今天去了新开的面包店", "3"), Screens.texts(card));

        card.findViewById(R.id.iv_info_follow_more).performClick();
        View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        menu.findViewById(R.id.pai_item_blacklist).performClick();
        View confirm = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(Screens.texts(confirm).contains("阿青"));
        Screens.withText(confirm, "确定").performClick();
        Screens.waitFor(() -> page.getItemCount() == 0, 5000);
        assertEquals(Collections.singleton(author), server.area(ProfileRoutes.class).blacklists.get(me.getIntValue("user_id")));
    }

    @Test
    public void likingCountsUpAndUnlikingNeverGoesBelowZero() {
        InfoFollowEntity post = post(1, "3", 0);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).get();
        InfoFlowFollowAdapter adapter = new InfoFlowFollowAdapter(activity, post, activity.getSupportFragmentManager(),
                new RecyclerView.RecycledViewPool(), new Page(activity, new VirtualLayoutManager(activity)));
        adapter.updateLikeState(1);
        assertEquals("4", post.getLike_num());
        assertEquals(1, post.getIs_like());
        adapter.updateLikeState(0);
        assertEquals("3", post.getLike_num());
        assertEquals(0, post.getIs_like());

        post.setLike_num("0");
        adapter.updateLikeState(0);
        assertEquals("0", post.getLike_num());
        post.setLike_num("很多");
        adapter.updateLikeState(1);
        assertEquals("1", post.getLike_num());
        post.setLike_num(null);
        adapter.updateLikeState(1);
        assertEquals("1", post.getLike_num());
        assertEquals(1, adapter.getItemCount());
    }
}
