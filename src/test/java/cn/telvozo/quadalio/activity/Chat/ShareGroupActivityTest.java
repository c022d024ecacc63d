/*
 * Drives ShareGroupActivity under Robolectric against a local AppServer and ImServer, covering a
 * one-tap share, a share that fails without an IM connection, multi-choice hand-back and the empty
 * state. setUp creates three groups and makes the signed-in user a member of only two, so the
 * picker should list exactly those two under its title. The group list cached in MyApplication is
 * reset before and after each test, because the first test relies on that cache to skip a second
 * group/my-list request, and a leftover list would carry over between tests. Each test opens the
 * picker with a ShareEntity extra and waits until a group name renders before it taps.
 */
package cn.telvozo.quadalio.activity.Chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import cn.telvozo.quadalio.MyApplication;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.entity.my.ChatRecentlysEntity;
import com.alibaba.fastjson.JSONObject;
import com.cyrofen.base.entity.webview.ShareEntity;
import com.quadalio.qfim.core.ImCore;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import account.UserSession;
import server.AppServer;
import server.ChatRoutes;
import server.ImServer;
import testsupport.Screens;
import testsupport.SignedIn;

/** Sharing a post into chat groups, from the group picker's intent. */
@RunWith(RobolectricTestRunner.class)
public class ShareGroupActivityTest {

    private AppServer server;
    private ImServer im;
    /**
     * The signed-in user's record: its user_id is added to the member arrays, and its im_account
     * is the expected sender of a share.
     */
    private JSONObject alice;
    /**
     * Group records returned by addGroup; aUserInNoGroupIsToldSo changes their members arrays
     * after creation to change what the picker is given.
     */
    private JSONObject runners;
    private JSONObject readers;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        im = ImServer.start(server);
        // Drops any group list cached by an earlier picker, so this test's first picker asks the
        // server.
        MyApplication.setGroupEntityList(null);
        alice = SignedIn.user(server, "alice");
        ChatRoutes chat = server.area(ChatRoutes.class);
        runners = chat.addGroup("跑步群", 10);
        readers = chat.addGroup("读书群", 10);
        // A group the user never joins, so the listing shows that only member groups appear.
        chat.addGroup("别人的群", 10);
        runners.getJSONArray("members").add(alice.getInteger("user_id"));
        readers.getJSONArray("members").add(alice.getInteger("user_id"));
    }

    @After
    public void tearDown() {
        MyApplication.setGroupEntityList(null);
        // Client side first (IM connection, session), then the IM server, then the app server it
        // was started on.
        ImCore.INSTANCE.disconnect();
        UserSession.getInstance().clear();
        im.stop();
        server.stop();
    }

    /**
     * multi selects the multi-choice mode; the ShareEntity is the post being shared, and its title
     * later shows up inside the sent message's content.
     */
    private static Intent picker(boolean multi) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareGroupActivity.class);
        intent.putExtra("isMultiChoose", multi);
        intent.putExtra("shareEntity", new ShareEntity("12", "周末跑步路线", "https://example.com/t/12", "五条好路线", "", 0, 0, 0, 1, ""));
        return intent;
    }

    private static ShareGroupActivity open(Intent intent) {
        ShareGroupActivity picker = Robolectric.buildActivity(ShareGroupActivity.class, intent).setup().get();
        // The second group's name appears only once the list has loaded and bound, so this waits
        // up to 10 s for it.
        Screens.waitFor(() -> Screens.withText(picker.getWindow().getDecorView(), "读书群") != null, 10000);
        return picker;
    }

    private static View row(Activity picker, int position) {
        RecyclerView list = picker.findViewById(R.id.recyclerView);
        // Lets 100 ms of main-looper time pass so layout runs; an unbound position has no view
        // holder and would throw on the next line.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aTapSharesIntoThatGroupAndClosesThePicker() {
        // Connects the user to the IM server first; without this step the share fails, as the next
        // test shows.
        SignedIn.onIm(im, alice);
        ShareGroupActivity picker = open(picker(false));
        // The title, then the two member groups in server order; the third group is absent.
        assertEquals(Arrays.asList("选择群组", "跑步群", "读书群"), Screens.texts(picker.getWindow().getDecorView()));

        row(picker, 0).performClick();
        Screens.waitFor(picker::isFinishing, 10000);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // The first message the IM server received: addressed to the running group's IM id, from
        // the user's IM account, with the shared entity serialised as JSON in content.
        JSONObject shared = im.received.get(0);
        assertEquals(runners.getString("im_group_id"), shared.getString("to"));
        assertEquals(alice.getString("im_account"), shared.getString("from"));
        assertEquals("周末跑步路线", JSONObject.parseObject(shared.getString("content")).getString("title"));

        // The groups are kept, so the next picker shows them without asking the server.
        server.calls.clear();
        open(picker(false));
        assertTrue(server.calls.stream().noneMatch(call -> call.path.equals("group/my-list")));
    }

    @Test
    public void withoutTheChatTheShareFailsAndThePickerStays() {
        ShareGroupActivity picker = open(picker(false));
        // Row 1 is the reading group; this test never connects to the IM server.
        row(picker, 1).performClick();
        Screens.waitFor(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertFalse(picker.isFinishing());
        assertTrue(im.received.isEmpty());
    }

    @Test
    public void severalGroupsArePickedAndHandedBack() {
        Intent intent = picker(true);
        // Marks the reading group as already chosen by its IM id, with chooseNum 1.
        intent.putStringArrayListExtra("entity", new ArrayList<>(Arrays.asList(readers.getString("im_group_id"))));
        intent.putExtra("chooseNum", 1);
        ShareGroupActivity picker = open(intent);
        TextView done = picker.findViewById(R.id.tv_right_title);
        assertEquals("完成", done.getText().toString());

        // A group chosen before stays chosen; another is added.
        row(picker, 1).performClick();
        row(picker, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The count in the done label, and the list handed back below, cover only the newly added
        // running group, not the preselected one.
        assertEquals("完成(1)", done.getText().toString());
        done.performClick();
        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The result is a ChatRecentlysEntity whose list holds the picked groups.
        ChatRecentlysEntity chosen = (ChatRecentlysEntity) result.getSerializableExtra("entity");
        assertEquals(1, chosen.getList().size());
        assertEquals("跑步群", chosen.getList().get(0).getNickname());
    }

    @Test
    public void aUserInNoGroupIsToldSo() {
        // With both member arrays empty the user belongs to no group, so the picker should show
        // its empty-state text instead of rows.
        runners.getJSONArray("members").clear();
        readers.getJSONArray("members").clear();
        // Built directly rather than through open, because open waits for a group name that never
        // appears here.
        ShareGroupActivity picker = Robolectric.buildActivity(ShareGroupActivity.class, picker(false)).setup().get();
        Screens.waitFor(() -> Screens.withText(picker.getWindow().getDecorView(), "您尚未加入任何群") != null, 10000);
    }
}
