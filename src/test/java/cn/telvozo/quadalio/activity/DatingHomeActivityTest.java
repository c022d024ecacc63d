/*
 * Tests DatingHomeActivity, the profile page opened with a user_id extra, as seen by a signed-in
 * viewer against the local AppServer's dating routes. setUp creates one user's dating profile and
 * signs in a second user who views it. The DatingRoutes area's maps and sets (unlock cards, VIP
 * expiry, likes, gifts, greetings, reminders) are both the fixture the tests edit and the record
 * they check. Tests click the page's buttons, answer its dialogs through Meet helpers, and wait on
 * server state or on the number of dating/home loads to know when the page has reloaded. tearDown
 * calls Meet.closeAll and sets PayChannel back to unpaid, which the gift test switches to paid.
 */
package cn.telvozo.quadalio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.Chat.ChatActivity;
import cn.telvozo.quadalio.activity.My.PayMakeFriendsActivity;
import com.alibaba.fastjson.JSONObject;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import account.UserSession;
import pay.PayChannel;
import server.AppServer;
import server.DatingRoutes;
import testsupport.Meet;
import testsupport.Screens;
import testsupport.SignedIn;

/** A dating profile as a list row opens it (extra user_id), seen by the signed-in bob. */
@RunWith(RobolectricTestRunner.class)
public class DatingHomeActivityTest {

    private AppServer server;
    private DatingRoutes area;
    private JSONObject alice;
    private JSONObject bob;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        area = Meet.area(server);
        alice = Meet.user(server, "alice", 3);
        // The declaration text is later checked on the rendered page.
        area.profiles.get(Meet.id(alice)).put("declaration", "喜欢爬山");
        bob = SignedIn.user(server, "bob");
    }

    @After
    public void tearDown() {
        Meet.closeAll();
        PayChannel.answerPaid(false);
        UserSession.getInstance().clear();
        server.stop();
    }

    private DatingHomeActivity open(JSONObject user) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DatingHomeActivity.class);
        intent.putExtra("user_id", user.getString("user_id"));
        DatingHomeActivity page = Meet.open(intent);
        // The page counts as loaded once the profile's username renders.
        Screens.waitFor(() -> texts(page).contains(user.getString("username")), 10000);
        return page;
    }

    private static List<String> texts(DatingHomeActivity page) {
        return Screens.texts(page.getWindow().getDecorView());
    }

    /**
     * Counts dating/home requests so far: 1 after opening, so 2 means the page has reloaded once.
     */
    private int homeLoads() {
        return (int) server.calls.stream().filter(c -> c.path.equals("dating/home")).count();
    }

    @Test
    public void viewProfileShowsHeaderAndLocksPhotosForNonVip() throws Exception {
        DatingHomeActivity page = open(alice);
        List<String> texts = texts(page);
        // Passing the texts as the message makes a failure show everything that rendered.
        assertTrue(texts.toString(), texts.contains("1/3"));
        assertTrue(texts.contains("25"));
        assertTrue(texts.contains("170cm"));
        assertTrue(texts.contains("喜欢爬山"));
        // The bottom bar shows when the viewer looks at someone else's profile.
        assertEquals(View.VISIBLE, page.findViewById(R.id.bottom_bar).getVisibility());
        // The pager's second photo is locked for a viewer without VIP or an unlocked chat.
        RecyclerView pages = (RecyclerView) ((ViewPager2) page.findViewById(R.id.vp_dating_header)).getChildAt(0);
        // ViewPager2 keeps a RecyclerView as child 0; scrolling it to position 1 binds the second
        // photo.
        pages.scrollToPosition(1);
        Screens.waitFor(() -> pages.findViewHolderForAdapterPosition(1) != null, 5000);
        View second = pages.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.VISIBLE, second.findViewById(R.id.rl_lock_datinghome_photo).getVisibility());
        // Tapping it asks for the unlock: with no cards, the tip leads to the VIP purchase.
        second.performClick();
        Screens.waitFor(() -> Meet.dialog() != null, 5000);
        Meet.tapInDialog("去开通");
        assertEquals(PayMakeFriendsActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void ownProfileHidesTheBottomBar() throws Exception {
        // Gives the viewer a profile of their own; the age 30 marks that this profile's data has
        // rendered.
        JSONObject profile = area.addProfile(bob);
        profile.put("age", "30");
        DatingHomeActivity page = open(bob);
        Screens.waitFor(() -> texts(page).contains("30"), 5000);
        assertEquals(View.GONE, page.findViewById(R.id.bottom_bar).getVisibility());
    }

    @Test
    public void unlockChatWithACardThenOpenChat() throws Exception {
        // The viewer holds exactly one unlock card.
        area.unlockCards.put(Meet.id(bob), 1);
        DatingHomeActivity page = open(alice);
        page.findViewById(R.id.btn_chat).performClick();
        assertTrue(Meet.dialogTexts().toString(), Meet.dialogTexts().contains("解锁后可和TA聊天，你还有1张解锁卡"));
        Meet.tapInDialog("解锁");
        // Unlocked chats are keyed viewer>viewed; the second home load is the refresh after
        // unlocking.
        Screens.waitFor(() -> area.unlockedChats.contains(Meet.id(bob) + ">" + Meet.id(alice)) && homeLoads() == 2, 5000);
        // The card is spent.
        assertEquals(0, (int) area.unlockCards.get(Meet.id(bob)));
        // Once the reloaded ext item reports chat_unlock 1, the chat button opens ChatActivity
        // directly.
        Screens.waitFor(() -> page.getExtItem() != null && Integer.valueOf(1).equals(page.getExtItem().getChat_unlock()), 5000);
        page.findViewById(R.id.btn_chat).performClick();
        Intent chat = shadowOf(page).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(alice.getString("user_id"), chat.getStringExtra("uid"));
        assertEquals("alice", chat.getStringExtra("nickname"));
    }

    @Test
    public void chatNeedsVipWithoutCardsAndIsOpenForVipOrAfterLogin() throws Exception {
        DatingHomeActivity page = open(alice);
        page.findViewById(R.id.btn_chat).performClick();
        // Without cards or VIP, the chat button offers the VIP purchase.
        assertTrue(Meet.dialogTexts().contains("开通会员，畅聊无限"));
        Meet.tapInDialog("去开通");
        assertEquals(PayMakeFriendsActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // VIP expiry is in epoch seconds; one hour ahead makes the viewer a VIP after getData
        // reloads, which shows as login_vip 1.
        area.vipUntil.put(Meet.id(bob), System.currentTimeMillis() / 1000 + 3600);
        page.getData();
        Screens.waitFor(() -> Integer.valueOf(1).equals(page.getExtItem().getLogin_vip()), 5000);
        page.findViewById(R.id.btn_chat).performClick();
        assertEquals(ChatActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // With the session cleared, the chat tap goes to LoginActivity even though the loaded page
        // still says VIP.
        UserSession.getInstance().clear();
        page.findViewById(R.id.btn_chat).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sendGiftStaysUnpaidUnlessTheChannelAnswersPaid() throws Exception {
        DatingHomeActivity page = open(alice);
        page.findViewById(R.id.btn_gift).performClick();
        Screens.waitFor(() -> page.getSupportFragmentManager().findFragmentByTag("gift_dialog") != null, 5000);
        View panel = page.getSupportFragmentManager().findFragmentByTag("gift_dialog").getView();
        // The gift panel names its target by the viewed user's id.
        assertTrue(Screens.texts(panel).contains("送给用户 " + Meet.id(alice)));
        panel.findViewById(R.id.tv_gift_send).performClick();
        // PayChannel answers unpaid by default, so sending shows the incomplete-payment toast and
        // the server records no gift.
        assertEquals("金币支付未完成，礼物未送出", ShadowToast.getTextOfLatestToast());
        assertTrue(area.gifts.isEmpty());

        PayChannel.answerPaid(true);
        page.findViewById(R.id.btn_gift).performClick();
        Screens.waitFor(() -> page.getSupportFragmentManager().findFragmentByTag("gift_dialog") != null
                && page.getSupportFragmentManager().findFragmentByTag("gift_dialog").getView() != null, 5000);
        page.getSupportFragmentManager().findFragmentByTag("gift_dialog").getView().findViewById(R.id.tv_gift_send).performClick();
        // The paid gift reaches the server, and the page reloads on the GiftResultEvent.
        Screens.waitFor(() -> area.gifts.size() == 1 && homeLoads() == 2, 5000);
        // The stored gift carries type 7 and the viewed user's id as to_uid.
        assertEquals(7, area.gifts.get(0).getIntValue("type"));
        assertEquals(Meet.id(alice), area.gifts.get(0).getIntValue("to_uid"));
    }

    @Test
    public void sayHiPicksATemplateAndSendsIt() throws Exception {
        DatingHomeActivity page = open(alice);
        page.findViewById(R.id.btn_hi).performClick();
        Screens.waitFor(() -> Meet.dialog() != null, 5000);
        assertTrue(Meet.dialogTexts().contains("alice"));
        // Tapping the template text sends a greeting with notifytext_id 2 to the viewed user.
        Meet.tapInDialog("可以交个朋友吗？");
        Screens.waitFor(() -> area.greetings.size() == 1, 5000);
        assertEquals(Meet.id(alice), area.greetings.get(0).getIntValue("to"));
        assertEquals(2, area.greetings.get(0).getIntValue("notifytext_id"));
        Screens.waitFor(() -> "打招呼成功".equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    @Test
    public void sayHiPastTheFreeGreetingsOffersVip() throws Exception {
        // No free greetings left, so the hi button offers VIP and sends nothing.
        area.freeHiCount = 0;
        DatingHomeActivity page = open(alice);
        page.findViewById(R.id.btn_hi).performClick();
        Screens.waitFor(() -> Meet.dialog() != null, 5000);
        assertTrue(Meet.dialogTexts().contains("今天的免费招呼已用完，开通会员可继续打招呼"));
        Meet.tapInDialog("去开通");
        assertEquals(PayMakeFriendsActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(area.greetings.isEmpty());
    }

    @Test
    public void headerLikesAndTheOnlineReminderIsForVips() throws Exception {
        DatingHomeActivity page = open(alice);
        // Likes, declaration likes and reminders are all keyed viewer>viewed.
        String pair = Meet.id(bob) + ">" + Meet.id(alice);
        page.findViewById(R.id.ll_like_dating_header).performClick();
        Screens.waitFor(() -> area.likes.contains(pair), 5000);
        Thread.sleep(600); // ClickFilter drops a tap within 500 ms of the last one
        page.findViewById(R.id.ll_zan_declaration_info).performClick();
        // The declaration's like count renders as 1.
        Screens.waitFor(() -> texts(page).contains("1"), 5000);
        assertTrue(area.declarationLikes.contains(pair));

        // Without VIP the reminder offers the VIP purchase and sets nothing.
        Thread.sleep(600);
        page.findViewById(R.id.iv_remind).performClick();
        Meet.tapInDialog("去开通");
        assertEquals(PayMakeFriendsActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertFalse(area.reminders.contains(pair));
        // No reminder request reached the server at all, not only no stored reminder.
        assertNull(server.calls.stream().filter(c -> c.path.equals("meet/reminder")).findFirst().orElse(null));

        // A VIP sets it.
        area.vipUntil.put(Meet.id(bob), System.currentTimeMillis() / 1000 + 3600);
        page.getData();
        Screens.waitFor(() -> Integer.valueOf(1).equals(page.getExtItem().getLogin_vip()), 5000);
        Thread.sleep(600);
        // Runs pending main-thread work after the pause, so the tap reaches the page in its VIP
        // state.
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(R.id.iv_remind).performClick();
        Screens.waitFor(() -> area.reminders.contains(pair), 5000);
    }
}
