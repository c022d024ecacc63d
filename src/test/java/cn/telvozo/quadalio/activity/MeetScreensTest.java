/*
 * Tests the meet blacklist, pair-success and matchmaker screens against a fake AppServer with
 * dating routes and a signed-in user bob. settings() changes a base setting on the server, then
 * clears and reloads the client's settings cache and waits for it, so screens opened afterwards
 * see the new value. rows() reads the blacklist by creating and binding a holder for every adapter
 * position, which covers rows that are off screen. tearDown closes the screens and clears settings
 * and session before stopping the server.
 */
package cn.telvozo.quadalio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.Chat.ChatActivity;
import com.alibaba.fastjson.JSONObject;
import com.cyrofen.base.util.basesetting.BaseSettingUtils;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import account.UserSession;
import server.AppServer;
import server.DatingRoutes;
import testsupport.Meet;
import testsupport.Screens;
import testsupport.SignedIn;

/** The meet blacklist, the pair-success screen and the matchmaker page, each opened by its intent. */
@RunWith(RobolectricTestRunner.class)
public class MeetScreensTest {

    private AppServer server;
    private DatingRoutes area;
    /**
     * Bob is the signed-in user; his id keys the blacklist in the dating routes.
     */
    private JSONObject bob;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        area = Meet.area(server);
        bob = SignedIn.user(server, "bob");
    }

    @After
    public void tearDown() {
        Meet.closeAll();
        BaseSettingUtils.getInstance().clear();
        UserSession.getInstance().clear();
        server.stop();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
        return Meet.open(intent.setClass(RuntimeEnvironment.getApplication(), type));
    }

    private void settings(String key, Object value) {
        server.state.baseSettings.put(key, value);
        // Clearing before refreshing forces a reload from the server; the wait allows up to 5000
        // ms for it to load.
        BaseSettingUtils.getInstance().clear();
        BaseSettingUtils.getInstance().refreshBaseSetting();
        Screens.waitFor(() -> BaseSettingUtils.getInstance().isLoaded(), 5000);
    }

    /** The names on the blacklist's rows, as its adapter binds them. */
    @SuppressWarnings("unchecked")
    private static List<String> rows(Activity page) {
        RecyclerView list = page.findViewById(R.id.recycler_view);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A holder made and bound outside the list covers every position, whether or not it is
            // on screen.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            TextView name = holder.itemView.findViewById(R.id.tv_name_meet_black);
            // A row without the name view is taken as the footer, whose itemView is expected to be
            // a TextView; its text is prefixed with "footer:".
            names.add(name != null ? name.getText().toString() : "footer:" + ((TextView) holder.itemView).getText());
        }
        return names;
    }

    @Test
    public void blacklistPagesAndUnblocks() throws Exception {
        List<Integer> blocked = new ArrayList<>();
        // Twelve blocked users, b1 to b12.
        for (int i = 1; i <= 12; i++) {
            blocked.add(Meet.id(server.state.addUser("b" + i)));
        }
        area.blacklists.put(Meet.id(bob), blocked);
        Activity page = open(MeetBlackListActivity.class, new Intent());
        // The first page holds ten names plus the footer, so 11 rows with the footer at index 10.
        Screens.waitFor(() -> rows(page).size() == 11, 5000);
        assertEquals("footer:加载更多", rows(page).get(10));

        RecyclerView list = page.findViewById(R.id.recycler_view);
        // Scrolling makes the footer's holder exist before it is tapped; the tap loads the next
        // page, giving 12 names plus the footer (13 rows) with b12 at index 11.
        list.scrollToPosition(10);
        Screens.waitFor(() -> list.findViewHolderForAdapterPosition(10) != null, 5000);
        list.findViewHolderForAdapterPosition(10).itemView.performClick();
        Screens.waitFor(() -> rows(page).size() == 13, 5000);
        assertEquals("b12", rows(page).get(11));
        assertEquals("footer:没有更多了", rows(page).get(12));

        list.scrollToPosition(0);
        Screens.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null, 5000);
        // Unblocking the first row removes b1 on the server; blocked is the same list stored in
        // area.blacklists, so it shrinks from 12 to 11.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_remove_meet_black).performClick();
        Screens.waitFor(() -> !rows(page).contains("b1"), 5000);
        assertEquals(11, blocked.size());
    }

    @Test
    public void blacklistShowsEmptyAfterTheLastUnblockAndRetriesAfterAFailure() throws Exception {
        // A mutable list is needed because unblocking removes from it.
        area.blacklists.put(Meet.id(bob), new ArrayList<>(java.util.Collections.singletonList(Meet.id(server.state.addUser("b1")))));
        Activity page = open(MeetBlackListActivity.class, new Intent());
        Screens.waitFor(() -> rows(page).contains("b1"), 5000);
        RecyclerView list = page.findViewById(R.id.recycler_view);
        Screens.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null, 5000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_remove_meet_black).performClick();
        // After the last unblock the list is empty and the loading-state view is shown.
        Screens.waitFor(() -> page.findViewById(R.id.ll_loading_state).getVisibility() == View.VISIBLE, 5000);

        // With the server stopped, the next screen's load fails; a fresh server has none of the
        // old state, so bob is signed in again and a new blacklist holding b9 is stored before
        // retrying.
        server.stop();
        Activity failed = open(MeetBlackListActivity.class, new Intent());
        Screens.waitFor(() -> Screens.texts(failed.getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith("加载失败")), 10000);
        server = AppServer.start();
        bob = SignedIn.user(server, "bob");
        Meet.area(server).blacklists.put(Meet.id(bob), new ArrayList<>(java.util.Collections.singletonList(Meet.id(server.state.addUser("b9")))));
        failed.findViewById(R.id.tv_loading_retry).performClick();
        Screens.waitFor(() -> rows(failed).contains("b9"), 10000);
        assertEquals(View.GONE, failed.findViewById(R.id.ll_loading_state).getVisibility());
    }

    private Intent pair(JSONObject alice) {
        // Every extra the pair-success screen reads for alice.
        return new Intent().putExtra("uid", Meet.id(alice)).putExtra("name", "alice").putExtra("avatar", "")
                .putExtra("isJoin", 1).putExtra("age", "25").putExtra("distance", "3km").putExtra("height", "165");
    }

    @Test
    public void pairSuccessSaysHelloOrOpensTheChat() throws Exception {
        JSONObject alice = Meet.user(server, "alice", 1);
        // With greet type 1, the chat button sends a hello to alice, recorded in area.hellos, and
        // shows a success toast.
        settings("meet_greet_type", 1);
        Activity page = open(PairSuccessActivity.class, pair(alice));
        assertTrue(Screens.texts(page.getWindow().getDecorView()).contains("你和 alice 互相喜欢了对方"));
        page.findViewById(R.id.chat_button).performClick();
        Screens.waitFor(() -> area.hellos.size() == 1, 5000);
        assertEquals(Meet.id(alice), area.hellos.get(0).getIntValue("to"));
        Screens.waitFor(() -> "打招呼成功".equals(ShadowToast.getTextOfLatestToast()), 5000);

        // With greet type 0, the same button opens ChatActivity with alice's uid, is_join 1 and
        // isFromPaiFriend.
        settings("meet_greet_type", 0);
        Thread.sleep(600); // ClickFilter drops a tap within 500 ms of the last one
        page.findViewById(R.id.chat_button).performClick();
        Intent chat = shadowOf(page).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(alice.getString("user_id"), chat.getStringExtra("uid"));
        assertEquals(1, chat.getIntExtra("is_join", 0));
        assertTrue(chat.getBooleanExtra("isFromPaiFriend", false));

        // Once the session is cleared, the button leads to LoginActivity.
        UserSession.getInstance().clear();
        Thread.sleep(600);
        page.findViewById(R.id.chat_button).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void matchmakerShowsTheAccountAndEnlargesTheQrCode() throws Exception {
        // The QR URL needs no reload of its own: settings() on the next line reloads all settings.
        server.state.baseSettings.put("wx_qr_code_url", AppServer.url("files/qr.png"));
        settings("wx_account", "hongniang01");
        Activity page = open(MatchmakerActivity.class, new Intent());
        assertEquals("红娘微信号：hongniang01", ((TextView) page.findViewById(R.id.tv_wx_account)).getText().toString());
        // A long press is handled and opens a dialog whose content shows an ImageView.
        assertTrue(page.findViewById(R.id.iv_code_matchmaker).performLongClick());
        assertTrue(((android.view.ViewGroup) Meet.dialog().findViewById(android.R.id.content)).getChildAt(0) instanceof ImageView);
        page.findViewById(R.id.iv_back).performClick();
        assertTrue(page.isFinishing());
    }
}
