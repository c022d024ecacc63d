/*
 * Robolectric tests of the app's list adapters, each placed in a real ListView, RecyclerView or
 * ViewPager on a bare AppCompatActivity. Data comes from a local AppServer through FeedRoutes and
 * ForumRoutes, and each test seeds that data, builds an adapter over it and lays it out with
 * show(). Taps on bound rows are checked against server state, started intents and the callbacks
 * passed to each adapter. clearTaps resets the app's static fast-tap filter so repeated taps
 * within one test are not dropped.
 */
package cn.telvozo.quadalio.fragment.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import account.UserSession;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.LoginActivity;
import cn.telvozo.quadalio.activity.coupon.CouponDesActivity;
import cn.telvozo.quadalio.activity.coupon.CouponDetailActivity;
import cn.telvozo.quadalio.entity.my.ResultUserInformationEntity;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyrofen.base.entity.CouponBean;
import com.cyrofen.base.entity.my.ResultUserDynamicEntity.UserDynamicEntity;
import com.cyrofen.base.entity.weather.WeatherDetailDataEntity.WeatherAdEntity;
import com.cyrofen.base.entity.my.MakeFriendsData;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import server.AppServer;
import server.FeedRoutes;
import server.ForumRoutes;
import testsupport.Screens;
import testsupport.SignedIn;

/** The feed adapters of the app's lists, each in a list on a screen, fed from the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FeedAdaptersTest {

    private AppServer server;
    private FeedRoutes feed;
    /**
     * Created once per test. Each adapter uses it as its context, and shadowOf(activity) reads the
     * intents it starts.
     */
    private AppCompatActivity activity;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        feed = server.area(FeedRoutes.class);
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /** Forgets earlier taps, which the app's fast-tap filter keeps (by wall-clock time) across screens. */
    private static void clearTaps() throws Exception {
        // lastClickTimes is a static map, so without this reset a second tap on the same view soon
        // after the first would be ignored.
        java.lang.reflect.Field taps = com.wangjing.utilslibrary.ClickFilter.class.getDeclaredField("lastClickTimes");
        taps.setAccessible(true);
        ((Map<?, ?>) taps.get(null)).clear();
    }

    @After
    public void tearDown() {
        UserSession.getInstance().clear();
        server.stop();
    }

    /** Shows the list on the screen and lays it out. */
    private <T extends View> T show(T list) {
        // Setting the list as content view and forcing an exact 720 by 2400 layout makes the list
        // create its child rows, so getChildAt can reach them. Tests call show again after data
        // changes to rebind.
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2400);
        return list;
    }

    /**
     * source 0 marks a forum thread and source 1 a pai post, as the tests use them. Fixed hits and
     * date values let the tests assert those texts on the row.
     */
    private static UserDynamicEntity post(int tid, int source, String text) {
        UserDynamicEntity post = new UserDynamicEntity();
        post.setTid(tid);
        post.setSource(source);
        post.setSubject(text);
        post.setContent(text);
        post.setHits("12");
        post.setDate_day("09");
        post.setDate_month("12月");
        return post;
    }

    private void idle() {
        // Runs one second of queued main-looper work, such as click handlers that post their
        // request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void aUsersPostListLikesAThreadAndAPaiPost() {
        JSONObject me = SignedIn.user(server, "viewer");
        JSONObject author = server.state.addUser("author");
        JSONObject thread = server.area(ForumRoutes.class).addThread(3, author, "周末去爬山", "山顶风景很好");
        JSONObject pai = feed.addPai(author, "今天的晚霞");
        UserDynamicEntity threadPost = post(thread.getIntValue("tid"), 0, "周末去爬山");
        threadPost.setAuthorid(author.getIntValue("user_id"));
        List<UserDynamicEntity> posts = new ArrayList<>(Arrays.asList(threadPost, post(pai.getIntValue("id"), 1, "今天的晚霞")));
        // The first show runs before any adapter is set, so the list has no rows until the second
        // show below.
        ListView list = show(new ListView(activity));
        DynamicListAdapter adapter = new DynamicListAdapter(activity, posts);
        list.setAdapter(adapter);
        show(list);
        // containsAll ignores order. It checks that the day, month, subject, hit count and like
        // label are all bound.
        assertTrue(Screens.texts(list.getChildAt(0)).containsAll(Arrays.asList("09", "12月", "周末去爬山", "12", "点赞")));

        list.getChildAt(0).findViewById(R.id.ll_zan_operation).performClick();
        idle();
        // A thread like goes to the forum routes, keyed by the thread's tid and recording the
        // viewer's id.
        Screens.waitFor(() -> server.area(ForumRoutes.class).likes(thread.getIntValue("tid")).contains(me.getInteger("user_id")), 5000);
        list.getChildAt(1).findViewById(R.id.ll_zan_operation).performClick();
        idle();
        // A pai like goes to a separate FeedRoutes map keyed by the pai id.
        Screens.waitFor(() -> feed.paiLikes.containsKey(pai.getIntValue("id")), 5000);
        assertTrue(feed.paiLikes.get(pai.getIntValue("id")).contains(me.getInteger("user_id")));
        show(list);
        // Re-laying out the list rebinds the first row, whose fifth text now reads "1" after the
        // like.
        assertEquals("1", Screens.texts(list.getChildAt(0)).get(4));
        // The adapter writes the like state into the entity it was given, so the caller's list
        // changes too.
        assertEquals(1, posts.get(1).getIs_liked());
    }

    @Test
    public void aLikeTheServerRefusesRollsBackAndALoggedOutTapGoesToLogin() {
        ListView list = new ListView(activity);
        // No pai has id 999 on the server, so the like request is refused.
        List<UserDynamicEntity> posts = new ArrayList<>(Arrays.asList(post(999, 1, "已删除的动态")));
        DynamicListAdapter adapter = new DynamicListAdapter(activity, posts);
        list.setAdapter(adapter);
        show(list);
        list.getChildAt(0).findViewById(R.id.ll_zan_operation).performClick();
        // With no signed-in user the tap starts LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        SignedIn.user(server, "viewer");
        list.getChildAt(0).findViewById(R.id.ll_zan_operation).performClick();
        idle();
        Screens.waitFor(() -> server.calls.stream().anyMatch(call -> call.path.equals("pai/like")), 5000);
        // After the refusal the adapter puts both is_liked and pingcount back to 0 on the entity.
        Screens.waitFor(() -> posts.get(0).getIs_liked() == 0 && posts.get(0).getPingcount() == 0, 5000);

        // The footer: loading, no more (or the permission message), retry calling back.
        adapter.setFooterState(3);
        show(list);
        boolean[] retried = {false};
        adapter.setTryAgainListener(() -> retried[0] = true);
        show(list);
        list.getChildAt(1).findViewById(R.id.tv_footer_again).performClick();
        assertTrue(retried[0]);
        // The message is set before state 2 so that the no-more footer shows it in place of its
        // default text.
        adapter.setFooterMessage("仅好友可见");
        adapter.setFooterState(2);
        show(list);
        // The footer row shows only the custom message.
        assertEquals(Arrays.asList("仅好友可见"), Screens.texts(list.getChildAt(1)));
    }

    @Test
    public void theWeatherAdPagerOpensTheAdAndClosesIt() {
        WeatherAdEntity ad = new WeatherAdEntity();
        ad.setId(5);
        ad.setName("春季出游");
        ad.setImg(AppServer.url("files/ad.png"));
        ad.setTo_type(1);
        ad.setTo_id(42);
        ad.setIs_ad(1);
        // This entry has no is_ad set, and its page hides the close button.
        WeatherAdEntity plain = new WeatherAdEntity();
        plain.setTo_type(1);
        List<View> closed = new ArrayList<>();
        // The close callback receives the closed page's view, so the list records one entry per
        // close.
        WeatherAdPagerAdapter adapter = new WeatherAdPagerAdapter(activity, closed::add);
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(adapter);
        adapter.setData(Arrays.asList(ad, plain));
        show(pager);
        assertEquals(2, adapter.getCount());
        // Builds pages through instantiateItem directly, so they can be checked whatever the pager
        // has laid out.
        View page = (View) adapter.instantiateItem(pager, 0);
        page.performClick();
        assertNotNull(shadowOf(activity).getNextStartedActivity());
        page.findViewById(R.id.image_close_ad).performClick();
        // Tapping close calls the callback exactly once.
        assertEquals(1, closed.size());
        View second = (View) adapter.instantiateItem(pager, 1);
        assertEquals(View.GONE, second.findViewById(R.id.image_close_ad).getVisibility());
    }

    /**
     * Round-trips each server record through JSON text, so the beans match what the app itself
     * parses.
     */
    private List<CouponBean> couponsOf(JSONObject... coupons) {
        List<CouponBean> beans = new ArrayList<>();
        for (JSONObject coupon : coupons) {
            beans.add(JSON.parseObject(coupon.toJSONString(), CouponBean.class));
        }
        return beans;
    }

    @Test
    public void couponsClaimExpandAndOpenTheirPages() throws Exception {
        JSONObject me = SignedIn.user(server, "buyer");
        JSONObject welfare = feed.addCoupon(me, 3, "新人福利券", "街角咖啡");
        JSONObject goods = feed.addCoupon(me, 1, "蛋糕兑换券", "甜品店");
        List<Integer> counts = new ArrayList<>();
        // The Kotlin callbacks must return Unit.INSTANCE. This one collects each count the adapter
        // reports.
        CouponListAdapter adapter = new CouponListAdapter(activity, n -> {
            counts.add(n);
            return kotlin.Unit.INSTANCE;
        }, () -> kotlin.Unit.INSTANCE);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        adapter.setData(couponsOf(welfare, goods));
        show(list);

        // Claim the welfare coupon: the server keeps it claimed, and a second claim is refused.
        list.getChildAt(0).findViewById(R.id.tv_use_coupon_common).performClick();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000);
        assertTrue(Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).containsAll(Arrays.asList("领取成功", "新人福利券")));
        // The server marks the same JSONObject it returned, so the claim is visible here without
        // another request.
        assertEquals(1, welfare.getIntValue("claimed"));
        ShadowDialog.getLatestDialog().dismiss();
        // Without this reset the second quick tap on the same button would be dropped by the
        // fast-tap filter.
        clearTaps();
        list.getChildAt(0).findViewById(R.id.tv_use_coupon_common).performClick();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog().isShowing(), 5000);
        // A second claim reaches the server and is refused, and the dialog shows the refusal text.
        assertTrue(Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您已领取过该优惠券"));

        // Expand: the description opens and closes; a rebind shows the row collapsed with its button.
        View row = list.getChildAt(1);
        row.findViewById(R.id.ll_more_coupon_common).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_des_coupon_common).getVisibility());
        assertTrue(Screens.texts(row).contains("暂无"));
        // Expansion does not survive a rebind: after notifyItemChanged the row is collapsed again
        // and its expand button is visible.
        adapter.notifyItemChanged(1);
        show(list);
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.ll_des_coupon_common).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.ll_more_coupon_common).getVisibility());

        // Use a goods coupon: its page loads it from the server; the row opens the coupon's description.
        clearTaps();
        list.getChildAt(1).findViewById(R.id.tv_use_coupon_common).performClick();
        Intent use = shadowOf(activity).getNextStartedActivity();
        assertEquals(CouponDetailActivity.class.getName(), use.getComponent().getClassName());
        // Starts the detail screen from the captured intent, so its own request for the coupon can
        // be checked.
        CouponDetailActivity detail = Screens.open(use);
        Screens.waitFor(() -> Screens.texts(detail.getWindow().getDecorView()).toString().contains("蛋糕兑换券"), 5000);
        clearTaps();
        list.getChildAt(1).performClick();
        assertEquals(CouponDesActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void couponSelectionAndHistoryRows() {
        // The coupon owner is added but not signed in. Selection and history rows need no session.
        JSONObject me = server.state.addUser("buyer");
        JSONObject first = feed.addCoupon(me, 2, "满减券", "超市");
        JSONObject second = feed.addCoupon(me, 4, "商城券", "商城");
        List<Integer> counts = new ArrayList<>();
        CouponListAdapter adapter = new CouponListAdapter(activity, n -> {
            counts.add(n);
            return kotlin.Unit.INSTANCE;
        }, () -> kotlin.Unit.INSTANCE);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        adapter.setData(couponsOf(first, second));
        // Edit mode shows the checkboxes that drive the selection below.
        adapter.setEditMode(true);
        show(list);
        list.getChildAt(1).findViewById(R.id.iv_check_coupon_common).performClick();
        // Checking one row reports the new selection count, 1, to the first callback.
        assertEquals(Arrays.asList(1), counts);
        assertEquals(second.getString("user_coupon_id"), adapter.getCheckedIds());
        adapter.checkAll(true);
        // Checked ids come joined by commas in list order, for example first's id, a comma, then
        // second's id.
        assertEquals(first.getString("user_coupon_id") + "," + second.getString("user_coupon_id"), adapter.getCheckedIds());
        adapter.clearChecked();
        assertEquals("", adapter.getCheckedIds());
        assertEquals(1, adapter.getItemCount());

        boolean[] more = {false};
        CouponHistoryAdapter history = new CouponHistoryAdapter(activity, 4, () -> {
            more[0] = true;
            return kotlin.Unit.INSTANCE;
        });
        list.setAdapter(history);
        history.setData(couponsOf(first));
        // The error footer shows the retry control that calls the history adapter's callback.
        history.setFooterState(CouponHistoryAdapter.FOOTER_ERROR);
        show(list);
        View row = list.getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.rl_status_coupon_common).getVisibility());
        assertTrue(Screens.texts(row).containsAll(Arrays.asList("超市", "满减券", "现金核销券")));
        list.getChildAt(1).findViewById(R.id.tv_footer_again).performClick();
        assertTrue(more[0]);
        row.performClick();
        // The row passes its user_coupon_id as an Integer "coupon_id" extra, so the comparison is
        // between boxed integers.
        assertEquals(first.getInteger("user_coupon_id"), shadowOf(activity).getNextStartedActivity().getExtras().get("coupon_id"));
    }

    @Test
    public void likersAndTheProfileBasicsRow() {
        MakeFriendsData.Liker liker = new MakeFriendsData.Liker();
        liker.setUser_name("小林");
        liker.setAvatar("");
        liker.setLiked_times("23");
        ListView likers = show(new ListView(activity));
        likers.setAdapter(new LikerAdapter(activity, Arrays.asList(liker)));
        show(likers);
        // The liker row shows exactly the name and the liked count.
        assertEquals(Arrays.asList("小林", "23"), Screens.texts(likers.getChildAt(0)));

        ResultUserInformationEntity.UserInformationEntity info = new ResultUserInformationEntity.UserInformationEntity();
        info.setGender(2);
        info.setLevel("Lv3");
        info.setLevel_name("常客");
        ListView basics = new ListView(activity);
        basics.setAdapter(new UserInfoAdapter(activity, info));
        show(basics);
        // Gender 2 shows 女, a missing birthday shows 保密, and the level and level name are joined
        // by a space.
        assertEquals(Arrays.asList("女", "保密", "Lv3 常客"), Screens.texts(basics.getChildAt(0)));
        info.setGender(0);
        info.setBirthday("1995-06-01");
        info.setLevel(null);
        // Calls getView with a null convertView to build a fresh row for the changed entity.
        ViewGroup row = (ViewGroup) new UserInfoAdapter(activity, info).getView(0, null, basics);
        // Gender 0 shows 保密 and the birthday appears. A null level still leaves the joining space,
        // giving " 常客".
        assertEquals(Arrays.asList("保密", "1995-06-01", " 常客"), Screens.texts(row));
    }
}
