/*
 * Tests the reward red packet result screen. Each test parses server-style JSON into an
 * EnvelopeDetail and passes it to RewardRedPackDetailActivity.navToActivity from a bare host
 * activity. The test then starts the intent that call recorded and checks which fields show, what
 * they say, and which screens the buttons open. The close callback closed::add collects what the
 * screen reports when it is destroyed. tearDown clears the static dataListener after every test.
 */
package cn.telvozo.quadalio.activity.redpacket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import account.UserSession;
import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.LoginActivity;
import cn.telvozo.quadalio.activity.My.RedPacketListActivity;
import cn.telvozo.quadalio.activity.coupon.CouponDesActivity;
import com.alibaba.fastjson.JSON;
import com.cyrofen.base.entity.my.EnvelopeDetail;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The reward red packet's result page, all from the envelope it is opened with. */
@RunWith(RobolectricTestRunner.class)
public class RewardRedPackDetailActivityTest {

    /**
     * Receives the strings that navToActivity's callback reports. JUnit builds a new test instance
     * for each method, so every test starts with an empty list.
     */
    private final List<String> closed = new ArrayList<>();
    /**
     * A plain started Activity used only as the launcher, so the intent that navToActivity starts
     * can be read from its shadow.
     */
    private Activity host;

    @Before
    public void setUp() {
        // The session singleton outlives a single test, so it is cleared first. Under that cleared
        // session the share button is expected to open LoginActivity.
        UserSession.getInstance().clear();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // dataListener is static. Resetting it stops a callback that still holds this test's
        // closed list from reaching later tests.
        RewardRedPackDetailActivity.dataListener = null;
    }

    /** An envelope as the server sends it (JSON), opened the way the app opens it. */
    private ActivityController<RewardRedPackDetailActivity> open(String json) {
        // The JSON uses unquoted keys and single quotes, which fastjson's parser accepts by
        // default.
        RewardRedPackDetailActivity.navToActivity(host, JSON.parseObject(json, EnvelopeDetail.class), closed::add);
        // Robolectric records the started intent instead of launching it, so the intent is taken
        // from the host's shadow.
        Intent intent = shadowOf(host).getNextStartedActivity();
        // Building the screen from that exact intent means it reads the envelope extras that
        // navToActivity packed. setup() drives create, start and resume.
        return Robolectric.buildActivity(RewardRedPackDetailActivity.class, intent).setup();
    }

    /**
     * Returns null for any view that is not VISIBLE. A null expectation therefore checks that a
     * field is hidden, and a text expectation also checks that the field is shown.
     */
    private static String text(Activity screen, int id) {
        TextView view = screen.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    @Test
    public void showsTheMoneyWonAndLeadsToTheRedPacketRecords() {
        // A cash award. award_name 8.88 and award_name_unit 元 are expected to appear as a single
        // money text, 8.88元.
        ActivityController<RewardRedPackDetailActivity> controller = open("{brand_name:'街角面包',brand_desc:'新店开业',"
                + "packetName:'开业红包',award_name:'8.88',award_name_unit:'元',award_sub_name:'已存入钱包',"
                + "award_name_middle:'恭喜获得',foot:'分享可再得一次',status:1,custom_cover:0}");
        RewardRedPackDetailActivity screen = controller.get();
        assertEquals("街角面包", text(screen, R.id.tv_brand_name));
        assertEquals("新店开业", text(screen, R.id.tv_brand_desc));
        assertEquals("开业红包", text(screen, R.id.tv_packet_name));
        assertEquals("8.88元", text(screen, R.id.tv_money));
        assertEquals("已存入钱包", text(screen, R.id.tv_other_jiangli));
        assertEquals("恭喜获得", text(screen, R.id.tv_award_name_middle));
        assertEquals("分享可再得一次", text(screen, R.id.tv_reply_jiangli));
        // The FLAG_SECURE bit must be set on the screen's window.
        assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);

        // For a cash award, this button opens the red packet list with type 0. The -1 default
        // tells a missing extra apart from 0.
        screen.findViewById(R.id.tv_go_to_account).performClick();
        Intent records = shadowOf(screen).getNextStartedActivity();
        assertEquals(RedPacketListActivity.class.getName(), records.getComponent().getClassName());
        assertEquals(0, records.getIntExtra("type", -1));
        screen.findViewById(R.id.iv_share).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // Destroying the screen must call the close callback exactly once, with an empty string,
        // and must leave the static listener null.
        controller.pause().stop().destroy();
        assertEquals(1, closed.size());
        assertEquals("", closed.get(0));
        assertTrue(RewardRedPackDetailActivity.dataListener == null);
    }

    @Test
    public void aCouponAnExpiredPacketAndAnEmptyAwardEachShowTheirOwnResult() {
        // With award_coupon present, the brand_desc and packetName given here must be replaced by
        // the coupon's remark and name. Coupon type 2 must show the label 现金核销券, and the money
        // field must stay hidden.
        RewardRedPackDetailActivity coupon = open("{brand_desc:'不显示',packetName:'不显示',status:1,award_coupon:{cash:'20',"
                + "name:'满100减20',remark:'全场通用',type:2,expire_text:'12月31日前有效',user_coupon_id:77}}").get();
        assertEquals("全场通用", text(coupon, R.id.tv_brand_desc));
        assertEquals("满100减20", text(coupon, R.id.tv_packet_name));
        assertEquals("现金核销券", text(coupon, R.id.tv_name_red_coupon));
        assertEquals("20", text(coupon, R.id.tv_price_red_coupon));
        assertEquals("12月31日前有效", text(coupon, R.id.tv_award_desc));
        assertEquals(null, text(coupon, R.id.tv_money));
        // For a coupon, the same button opens CouponDesActivity. user_coupon_id 77 is passed on as
        // coupon_id.
        coupon.findViewById(R.id.tv_go_to_account).performClick();
        Intent detail = shadowOf(coupon).getNextStartedActivity();
        assertEquals(CouponDesActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(77, detail.getIntExtra("coupon_id", 0));

        // Status 7 must show the expired notice and hide both the money and the button, even
        // though award_name is set.
        RewardRedPackDetailActivity expired = open("{award_name:'5',status:7}").get();
        TextView notice = expired.findViewById(R.id.tv_expire);
        assertEquals("该红包已过期。如已领取，\n可在“红包记录”中查看。", notice.getText().toString());
        assertEquals(View.GONE, expired.findViewById(R.id.tv_money).getVisibility());
        assertEquals(View.GONE, expired.findViewById(R.id.tv_go_to_account).getVisibility());
        ((Spanned) notice.getText()).getSpans(0, notice.length(), ClickableSpan.class)[0].onClick(notice);
        // Clicking the first ClickableSpan in the notice opens the red packet list.
        assertEquals(RedPacketListActivity.class.getName(), shadowOf(expired).getNextStartedActivity().getComponent().getClassName());

        // An award_empty_notice takes over the tv_expire field even with status 1. The money stays
        // hidden even though award_name is set.
        RewardRedPackDetailActivity empty = open("{award_name:'5',award_empty_notice:'红包已被领完',status:1}").get();
        assertEquals("红包已被领完", text(empty, R.id.tv_expire));
        assertEquals(null, text(empty, R.id.tv_money));
        // The check passes for either GONE or INVISIBLE.
        assertFalse(empty.findViewById(R.id.tv_go_to_account).getVisibility() == View.VISIBLE);
    }
}
