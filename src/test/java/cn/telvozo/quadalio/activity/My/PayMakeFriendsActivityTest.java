/*
 * Drives the VIP and unlock-card purchase page against an in-process AppServer whose dating routes
 * record profiles, orders, VIP state and unlock cards. Each test waits for the page's prices,
 * ticks the agreement, taps buy and reads the order that the server stored under the id carried to
 * PayActivity. Paying that order through the routes then grants what was bought. tearDown closes
 * the opened screens and resets the pay channel, the session and the server, because these outlive
 * one test.
 */
package cn.telvozo.quadalio.activity.My;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.My.wallet.PayActivity;
import cn.telvozo.quadalio.activity.PrivilegeDescripActivity;
import com.alibaba.fastjson.JSONObject;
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

/** Buying VIP or unlock cards, as the VIP upsell opens PayMakeFriendsActivity, by the signed-in bob. */
@RunWith(RobolectricTestRunner.class)
public class PayMakeFriendsActivityTest {

    private AppServer server;
    private DatingRoutes area;
    private JSONObject bob;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        area = Meet.area(server);
        bob = SignedIn.user(server, "bob");
        // bob needs a dating profile for buying to go through; the last test removes it to reach
        // the prompt instead.
        area.addProfile(bob);
    }

    @After
    public void tearDown() {
        Meet.closeAll();
        PayChannel.answerPaid(false);
        UserSession.getInstance().clear();
        server.stop();
    }

    private Activity open() throws Exception {
        Activity page = Meet.open(new Intent(RuntimeEnvironment.getApplication(), PayMakeFriendsActivity.class));
        // Waiting for the yearly price text means the page has loaded its plans before any tap.
        Screens.waitFor(() -> "￥298".contentEquals(((TextView) page.findViewById(R.id.tv_vip_year_price_pay_dating)).getText()), 5000);
        return page;
    }

    /** Taps buy and returns the pay page it opens (a tap within 500 ms of the last is dropped). */
    private Intent buy(Activity page) throws Exception {
        // Sleeping 600 ms puts this tap past the 500 ms window of any earlier tap on the page.
        Thread.sleep(600);
        page.findViewById(R.id.iv_buy_pay_dating).performClick();
        return Screens.nextStarted(page, 5000);
    }

    @Test
    public void buyVipGoesAsFarAsThePaymentWhichStaysUnpaid() throws Exception {
        Activity page = open();
        assertTrue(Screens.texts(page.getWindow().getDecorView()).contains("暂未开通会员"));
        // Tapping buy before ticking the agreement is refused with a toast.
        page.findViewById(R.id.iv_buy_pay_dating).performClick();
        assertEquals("请先勾选会员协议", ShadowToast.getTextOfLatestToast());

        page.findViewById(R.id.iv_agreement_pay_dating).performClick();
        Intent payIntent = buy(page);
        assertEquals(PayActivity.class.getName(), payIntent.getComponent().getClassName());
        // The pay page receives the order id in the pay_info extra, which is the key the routes
        // stored the order under; 0 is the default when the extra is missing.
        int orderId = payIntent.getIntExtra("pay_info", 0);
        JSONObject order = area.orders.get(orderId);
        // The default VIP choice orders package 3, plan 1.
        assertEquals(3, order.getIntValue("package"));
        assertEquals(1, order.getIntValue("plan"));

        Activity pay = Meet.open(payIntent);
        pay.findViewById(R.id.btn_screens_action).performClick();
        // While the channel answers unpaid, the pay page shows this toast, and the purchase page
        // stays open with bob still not VIP.
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        assertFalse(area.isVip(Meet.id(bob)));

        // Only a test's own call makes the channel answer paid; the server's VIP state follows the
        // provider's notice of the paid order.
        PayChannel.answerPaid(true);
        pay.findViewById(R.id.btn_screens_action).performClick();
        // A paid answer finishes the purchase page, but VIP is granted only once the order itself
        // is paid on the server.
        assertTrue(page.isFinishing());
        area.payOrder(orderId);
        assertTrue(area.isVip(Meet.id(bob)));
    }

    @Test
    public void unlockCardsTabOrdersTheChosenPlan() throws Exception {
        Activity page = open();
        page.findViewById(R.id.iv_agreement_pay_dating).performClick();
        // The unlock-card tab, then its five-card option.
        page.findViewById(R.id.ll_meet_tab_pay_dating).performClick();
        page.findViewById(R.id.ll_meet_five_pay_dating).performClick();
        // Switching tabs clears the agreement tick.
        Thread.sleep(600);
        page.findViewById(R.id.iv_buy_pay_dating).performClick();
        assertEquals("请先勾选会员协议", ShadowToast.getTextOfLatestToast());
        page.findViewById(R.id.iv_agreement_pay_dating).performClick();
        JSONObject order = area.orders.get(buy(page).getIntExtra("pay_info", 0));
        // The unlock-card tab orders package 4 with the chosen count as its plan, and paying the
        // order credits bob with that many cards.
        assertEquals(4, order.getIntValue("package"));
        assertEquals(5, order.getIntValue("plan"));
        area.payOrder(order.getIntValue("id"));
        assertEquals(5, (int) area.unlockCards.get(Meet.id(bob)));
    }

    @Test
    public void withoutAJoinedProfileBuyingAsksToCompleteIt() throws Exception {
        // Dropping bob's profile from the routes makes the page ask for a completed profile
        // instead of ordering.
        area.profiles.remove(Meet.id(bob));
        Activity page = open();
        page.findViewById(R.id.iv_agreement_pay_dating).performClick();
        page.findViewById(R.id.iv_buy_pay_dating).performClick();
        assertTrue(Meet.dialogTexts().contains("您还没有完善交友资料，完善后才能开通"));
        Meet.tapInDialog("去完善");
        assertEquals(EditPersonInfoActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // Following the prompt opens the profile editor and creates no order.
        assertTrue(area.orders.isEmpty());
    }

    @Test
    public void privilegesOpenTheFourDescriptionPages() throws Exception {
        Activity page = open();
        RecyclerView privileges = page.findViewById(R.id.rv_privileges);
        // The privilege list fills after loading, so the test waits for its first row to be bound
        // before clicking it.
        Screens.waitFor(() -> privileges.findViewHolderForAdapterPosition(0) != null, 5000);
        privileges.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity pages = Meet.open(shadowOf(page).getNextStartedActivity());
        assertEquals(PrivilegeDescripActivity.class, pages.getClass());
        // The first privilege opens a description pager of four pages, and its back button
        // finishes it.
        assertEquals(4, ((ViewPager) pages.findViewById(R.id.viewPager)).getAdapter().getCount());
        pages.findViewById(R.id.back_button).performClick();
        assertTrue(pages.isFinishing());
    }
}
