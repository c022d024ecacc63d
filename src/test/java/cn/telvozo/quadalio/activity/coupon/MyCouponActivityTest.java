package cn.telvozo.quadalio.activity.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.util.WebLinkUtils;
import com.alibaba.fastjson.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import account.UserSession;
import server.AppServer;
import server.FeedRoutes;
import testsupport.Screens;
import testsupport.SignedIn;

/** The user's coupons, from their in-app link: the usable ones used and deleted, and the other tabs. */
@RunWith(RobolectricTestRunner.class)
public class MyCouponActivityTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
    }

    @After
    public void tearDown() {
        // Signs out so the next test starts with no user.
        UserSession.getInstance().clear();
        server.stop();
    }

    /** The list's row that shows the text, once it shows. */
    private static View row(MyCouponActivity page, String text) {
        // A one-element array lets the polling lambda keep the view it found.
        View[] found = {null};
        // The assignment inside the condition stores each attempt's result, and the search is
        // retried for up to 5 s.
        Screens.waitFor(() -> (found[0] = Screens.withText(page.findViewById(R.id.rv_my_coupon), text)) != null, 5000);
        View row = found[0];
        // Climbs from the matched view to the RecyclerView's direct child, which is the whole row,
        // so that buttons elsewhere in the row can be found.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    @Test
    public void usableCouponsAreUsedAndDeletedAndTheOtherTabsShowTheirs() throws Exception {
        JSONObject me = SignedIn.user(server, "shopper");
        FeedRoutes feed = server.area(FeedRoutes.class);
        JSONObject cake = feed.addCoupon(me, 1, "蛋糕兑换券", "甜品店");
        JSONObject cash = feed.addCoupon(me, 2, "满减券", "超市");
        // Given status 2, this coupon is left off the tab the page opens on, as the null check
        // shows, and appears on tab 1 instead.
        feed.addCoupon(me, 4, "商城券", "商城").put("status", 2);
        MyCouponActivity page = Screens.open(WebLinkUtils.getIntent(RuntimeEnvironment.getApplication(), "quadalio://mycoupon", null));
        row(page, "满减券");
        assertEquals(null, Screens.withText(page.findViewById(R.id.rv_my_coupon), "商城券"));

        row(page, "蛋糕兑换券").findViewById(R.id.tv_use_coupon_common).performClick();
        Intent use = shadowOf(page).getNextStartedActivity();
        assertEquals(CouponDetailActivity.class.getName(), use.getComponent().getClassName());
        // The detail screen receives the user_coupon_id that the server assigned to this coupon.
        assertEquals(cake.getInteger("user_coupon_id"), use.getExtras().get("coupon_id"));

        // Managed: the ticked coupon is deleted on the server and leaves the list.
        page.findViewById(R.id.tv_coupon_manage).performClick();
        row(page, "满减券").findViewById(R.id.iv_check_coupon_common).performClick();
        TextView delete = page.findViewById(R.id.tv_coupon_delete);
        // The delete button counts the ticked rows, one here.
        assertEquals("删除(1)", delete.getText().toString());
        delete.performClick();
        // First waits for the server's record of this coupon to reach status 3, then for its row
        // to leave the list.
        Screens.waitFor(() -> cash.getIntValue("status") == 3, 5000);
        Screens.waitFor(() -> Screens.withText(page.findViewById(R.id.rv_my_coupon), "满减券") == null, 5000);

        ViewGroup tabs = page.findViewById(R.id.ll_coupon_tabs);
        // Tab 3 lists the deleted coupon with its status marker and hides manage, and tab 1 lists
        // the status-2 coupon.
        tabs.getChildAt(3).performClick();
        assertEquals(View.VISIBLE, row(page, "满减券").findViewById(R.id.rl_status_coupon_common).getVisibility());
        assertFalse(page.findViewById(R.id.tv_coupon_manage).isShown());
        tabs.getChildAt(1).performClick();
        row(page, "商城券");
    }
}
