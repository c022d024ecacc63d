/*
 * Robolectric tests for the signed-in user's favourites folders, shown on the collection screen
 * and served by an in-process AppServer. One test enters from the content menu, then lists, opens,
 * menus and deletes folders, keeping the folder menu across a recreate, and finally triggers a
 * reload through the bus. The other collects a forum thread from its own screen and checks that
 * the default folder counts it. Each test must assign host before it ends, because tearDown drives
 * host through pause, stop and destroy.
 */
package cn.telvozo.quadalio.activity.My.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.Forum.SystemPostActivity;
import cn.telvozo.quadalio.activity.My.CollectFolderItemsActivity;
import cn.telvozo.quadalio.activity.My.MyCollectionActivity;
import cn.telvozo.quadalio.activity.Setting.ContentInteractionActivity;
import com.alibaba.fastjson.JSONObject;
import com.cyrofen.base.entity.event.my.EditCollectFolderEvent;
import com.cyrofen.base.util.DefaultBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import account.UserSession;
import server.AppServer;
import server.ForumRoutes;
import server.ProfileRoutes;
import testsupport.LoginSupport;
import testsupport.Screens;
import testsupport.SignedIn;

/** The favourites folders of the signed-in user, on the collection screen that the content menu opens. */
@RunWith(RobolectricTestRunner.class)
public class CollectFolderFragmentTest {

    private AppServer server;
    /**
     * The controller for the collection screen is set inside each test, so tearDown can end
     * whichever screen that test built.
     */
    private ActivityController<MyCollectionActivity> host;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
    }

    @After
    public void tearDown() {
        host.pause().stop().destroy();
        UserSession.getInstance().clear();
        server.stop();
    }

    private static String name(RecyclerView list, int row) {
        // The index counts attached child views of the list, not adapter positions, which match
        // here only while every row fits on screen.
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void listsOpensAndDeletesFolders() throws Exception {
        JSONObject me = SignedIn.user(server, "bob");
        ProfileRoutes area = server.area(ProfileRoutes.class);
        // The 4 is the folder's item count, which appears as the second row's number.
        JSONObject trips = area.addFolder(me.getIntValue("user_id"), "旅行", 4);
        ContentInteractionActivity menu = Robolectric.buildActivity(ContentInteractionActivity.class).setup().get();
        menu.findViewById(R.id.rl_collect_record).performClick();
        // The collection screen is built from the intent the menu tried to start, so the menu's
        // launch is tested as well.
        host = Robolectric.buildActivity(MyCollectionActivity.class, shadowOf(menu).getNextStartedActivity()).setup();
        assertTrue(Screens.texts(host.get().findViewById(R.id.tool_bar)).contains("我的收藏"));
        RecyclerView rows = host.get().findViewById(R.id.recyclerView);
        // The default folder comes first and alice's trip folder second, giving two rows.
        Screens.waitFor(() -> rows.getChildCount() == 2, 10000);
        assertEquals("默认收藏夹", name(rows, 0));
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.imv_default).getVisibility());
        assertEquals("4", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_num)).getText().toString());

        rows.getChildAt(1).performClick();
        Intent open = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(CollectFolderItemsActivity.class.getName(), open.getComponent().getClassName());
        // getIntExtra answers 0 when the extra is missing, which would not match the folder's id.
        assertEquals(trips.getIntValue("id"), open.getIntExtra("favorite_id", 0));
        assertEquals("旅行", open.getStringExtra("favorite_name"));

        // The menu comes back, for the same folder, when the screen is recreated (a rotation).
        rows.getChildAt(0).findViewById(R.id.fl_collect_menu).performClick();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000);
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        host.recreate();
        // The wait needs a dialog instance other than the one shown before the recreate, so it
        // passes only when the menu is shown again.
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing(), 5000);
        Screens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除收藏夹").performClick();
        // The menu belongs to row 0, the default folder, so deleting it must be refused.
        Screens.waitFor(() -> "默认收藏夹不能删除".equals(ShadowToast.getTextOfLatestToast()), 10000);

        // The list is looked up again because rows belong to the activity destroyed by the
        // recreate.
        RecyclerView list = host.get().findViewById(R.id.recyclerView);
        Screens.waitFor(() -> list.getChildCount() == 2, 10000);
        list.getChildAt(1).findViewById(R.id.fl_collect_menu).performClick();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog().isShowing(), 5000);
        Screens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除收藏夹").performClick();
        Screens.waitFor(() -> list.getChildCount() == 1, 10000);
        // The folders map is looked up with an Integer key from getInteger; only the default
        // folder is left.
        assertEquals(1, area.folders.get(me.getInteger("user_id")).size());

        int loads = server.calls.size();
        // Posting the edit event should make the screen load its folders again, seen as a new
        // server call whose path is collect/folders.
        DefaultBus.post(new EditCollectFolderEvent());
        Screens.waitFor(() -> server.calls.size() > loads, 10000);
        assertEquals("collect/folders", server.calls.get(server.calls.size() - 1).path);
    }

    @Test
    public void theDefaultFolderCountsAThreadCollectedFromItsScreen() throws Exception {
        JSONObject me = SignedIn.user(server, "erin");
        ForumRoutes forum = server.area(ForumRoutes.class);
        forum.addForum(3, "旅游", 1, 1);
        JSONObject thread = forum.addThread(3, server.state.addUser("finn"), "湖边露营", "带上帐篷");
        ActivityController<SystemPostActivity> post = Robolectric.buildActivity(SystemPostActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SystemPostActivity.class).putExtra("tid", thread.getString("tid"))).setup();
        // The collect button is tapped only after the post screen has loaded the thread's forum
        // id, which is 0 until then.
        Screens.waitFor(() -> post.get().forumId2 != 0, 10000);
        LoginSupport.tap(post.get().findViewById(R.id.rl_collect));
        Screens.waitFor(() -> forum.collects(thread.getIntValue("tid")).contains(me.getInteger("user_id")), 10000);
        // The post screen is destroyed before the collection screen is built, so the count is read
        // from a fresh load.
        post.pause().stop().destroy();
        host = Robolectric.buildActivity(MyCollectionActivity.class).setup();
        RecyclerView list = host.get().findViewById(R.id.recyclerView);
        Screens.waitFor(() -> list.getChildCount() == 1, 10000);
        // Erin has only the default folder, and the one thread she collected makes its count 1.
        assertEquals("1", ((TextView) list.getChildAt(0).findViewById(R.id.tv_num)).getText().toString());
    }
}
