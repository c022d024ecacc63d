/*
 * Drives DataListFragment as bob sees alice's make-friends tab, with the AppServer started fresh
 * for each test. setUp gives alice 3 photos (the 共3张 count asserted later) and a profile with
 * gender, declaration, constellation and a 12-second voice intro, then gives bob a profile of his
 * own. Each test changes the area's flags or the profile before calling open, which hosts a new
 * fragment in a new activity and waits for its status. tearDown destroys every host, closes what
 * Meet opened, signs out and stops the server, in that order.
 */
package cn.telvozo.quadalio.fragment.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.LoginActivity;
import cn.telvozo.quadalio.activity.My.PayMakeFriendsActivity;
import cn.telvozo.quadalio.activity.photo.MakeFriendPhotoActivity;
import cn.telvozo.quadalio.activity.photo.PhotoSeeAndSaveActivity;
import com.alibaba.fastjson.JSONObject;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import account.UserSession;
import server.AppServer;
import server.DatingRoutes;
import testsupport.Meet;
import testsupport.Screens;
import testsupport.SignedIn;

/** A user's make-friends tab as the home page makes it: DataListFragment.newInstance(uid), seen by bob. */
@RunWith(RobolectricTestRunner.class)
public class DataListFragmentTest {

    private AppServer server;
    private DatingRoutes area;
    private JSONObject alice;
    private JSONObject aliceProfile;
    /**
     * Holds every host activity that open() builds, so tearDown can pause, stop and destroy each
     * one; a test may open several.
     */
    private final List<ActivityController<AppCompatActivity>> hosts = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        area = Meet.area(server);
        alice = Meet.user(server, "alice", 3);
        // Tests edit this profile object in place before they call open, so later changes still
        // reach the tab.
        aliceProfile = area.profiles.get(Meet.id(alice));
        aliceProfile.put("gender", 2);
        aliceProfile.put("declaration", "周末一起看展");
        aliceProfile.put("constellation", "天秤座");
        // An attach_time of 12 is shown as 12'' and matches the 12000 ms length that
        // theVoiceIntroPlaysOnATap registers for the same URL.
        JSONObject audio = new JSONObject();
        audio.put("url", AppServer.url("files/alice.mp3"));
        audio.put("attach_time", 12);
        aliceProfile.put("audio", audio);
        // bob becomes the signed-in viewer; the case table's signed-in column undoes this by
        // clearing the session.
        area.addProfile(SignedIn.user(server, "bob"));
    }

    @After
    public void tearDown() {
        for (ActivityController<AppCompatActivity> host : hosts) {
            host.pause().stop().destroy();
        }
        Meet.closeAll();
        UserSession.getInstance().clear();
        server.stop();
    }

    /**
     * commitNow commits synchronously, so the fragment's view exists on return. The method then
     * waits up to 10 s until tipsStatus leaves -1, which the tests treat as "not yet decided". Any
     * assertion on maskStatus or tipsStatus right after open depends on this wait.
     */
    private DataListFragment open() {
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        hosts.add(host);
        DataListFragment tab = DataListFragment.newInstance(Meet.id(alice));
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        Screens.waitFor(() -> tab.tipsStatus != -1, 10000);
        return tab;
    }

    private static List<String> texts(DataListFragment tab) {
        return Screens.texts(tab.getView());
    }

    @Test
    public void showsTheProfileItsOwnerOpensToTheViewer() {
        alice.put("birthday", "1999-04-12");
        alice.put("level", 4);
        alice.put("level_name", "常客");
        DataListFragment tab = open();
        // birthday and level are set on the user object before open, so this waits for them to
        // appear as text; "Lv4 常客" joins level and level_name.
        Screens.waitFor(() -> texts(tab).containsAll(java.util.Arrays.asList("1999-04-12", "Lv4 常客")), 5000);
        // This is the same pair as the VIP row of the case table: maskStatus 3, tipsStatus 0.
        assertEquals(3, tab.maskStatus);
        assertEquals(0, tab.tipsStatus);
        List<String> texts = texts(tab);
        assertTrue(texts.toString(), texts.contains("周末一起看展"));
        assertTrue(texts.contains("共3张"));
        assertTrue(texts.contains("女"));
        assertTrue(texts.contains("25岁"));
        assertTrue(texts.contains("12''"));
        assertTrue(texts.contains("天秤座"));
    }

    @Test
    public void whatTheViewerMaySeeFollowsPrivacyJoiningLoginAndVip() {
        // Each row holds eight ints: six inputs, then the expected maskStatus and tipsStatus. For
        // example, the first row sets privacy_status 2, both users joined, no VIP need and bob
        // signed in, and it expects 1 and 1. The sixth row (admin_need_vip 1, bob VIP) expects 3
        // and 0.
        int[][] cases = {
            // privacy_status, alice joined, bob joined, admin_need_vip, bob VIP, signed in -> maskStatus, tipsStatus
            {2, 1, 1, 0, 0, 1, 1, 1},
            {1, 1, 1, 0, 0, 1, 1, 2},
            {0, 1, 0, 0, 0, 1, 2, 3},
            {0, 0, 1, 0, 0, 1, 0, 5},
            {0, 1, 1, 1, 0, 1, 1, 6},
            {0, 1, 1, 1, 1, 1, 3, 0},
            {0, 1, 1, 0, 0, 0, 1, 4},
        };
        // bob is looked up by username, since the value returned by SignedIn.user in setUp was not
        // kept.
        JSONObject bob = server.state.users.values().stream().filter(u -> "bob".equals(u.getString("username"))).findFirst().get();
        for (int[] c : cases) {
            aliceProfile.put("privacy_status", c[0]);
            aliceProfile.put("join_status", c[1]);
            area.profiles.get(Meet.id(bob)).put("join_status", c[2]);
            area.adminNeedVip = c[3];
            // VIP time is only ever added (now in seconds plus one hour) and never removed, so the
            // row after the VIP row still finds bob a VIP. That row has admin_need_vip 0.
            if (c[4] == 1) {
                area.vipUntil.put(Meet.id(bob), System.currentTimeMillis() / 1000 + 3600);
            }
            // Only the last row signs out, so no later row runs without the session.
            if (c[5] == 0) {
                UserSession.getInstance().clear();
            }
            // Each row opens a new fragment in a new host, so no status carries over from the
            // previous row's tab.
            DataListFragment tab = open();
            assertEquals(java.util.Arrays.toString(c), c[6], tab.maskStatus);
            assertEquals(java.util.Arrays.toString(c), c[7], tab.tipsStatus);
        }
    }

    /**
     * Strip rows are bound only after the data arrives, so the wait for the view holder must come
     * before the click; position is an adapter index.
     */
    private void tapPhoto(DataListFragment tab, int position) {
        RecyclerView strip = tab.getView().findViewById(R.id.rv_jiaoyou_photo);
        Screens.waitFor(() -> strip.findViewHolderForAdapterPosition(position) != null, 5000);
        strip.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void photosOpenOrAskForVipOrLogin() {
        // With admin_need_vip set and bob not a VIP, only the first photo opens. Later photos ask
        // for VIP, or for login once bob is signed out.
        area.adminNeedVip = 1;
        DataListFragment tab = open();
        Activity host = hosts.get(0).get();
        tapPhoto(tab, 0);
        Intent first = shadowOf(host).getNextStartedActivity();
        assertEquals(PhotoSeeAndSaveActivity.class.getName(), first.getComponent().getClassName());
        // photo_list holds a single entry: the one photo bob may see.
        assertEquals(1, ((List<?>) first.getSerializableExtra("photo_list")).size());

        tapPhoto(tab, 1);
        assertTrue(Meet.dialogTexts().contains("查看隐藏信息，需要开通特权会员服务哦！"));
        Meet.tapInDialog("去开通");
        assertEquals(PayMakeFriendsActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // Signing out between taps turns the same kind of tap into the login prompt.
        UserSession.getInstance().clear();
        tapPhoto(tab, 2);
        Meet.tapInDialog("立即登录");
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void allPhotosOpenMaskedInTheMakeFriendsGrid() throws Exception {
        area.adminNeedVip = 1;
        DataListFragment tab = open();
        tab.getView().findViewById(R.id.rl_photo).performClick();
        Intent intent = shadowOf(hosts.get(0).get()).getNextStartedActivity();
        assertEquals(MakeFriendPhotoActivity.class.getName(), intent.getComponent().getClassName());
        // A MASK_STATUS of 1 is the tab's maskStatus under admin_need_vip with a non-VIP viewer.
        // The grid uses it to lock every photo after the first.
        assertEquals(1, intent.getIntExtra("MASK_STATUS", 0));
        Activity grid = Meet.open(intent);
        RecyclerView photos = grid.findViewById(R.id.rv_simple);
        Screens.waitFor(() -> photos.findViewHolderForAdapterPosition(1) != null, 5000);
        View first = photos.findViewHolderForAdapterPosition(0).itemView;
        View second = photos.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.GONE, first.findViewById(R.id.iv_lock).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.iv_lock).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.iv_gray).getVisibility());
        // The gray layer covers the photo, no more.
        assertEquals(second.findViewById(R.id.sdv_photo).getLayoutParams().height, second.findViewById(R.id.iv_gray).getLayoutParams().height);
    }

    @Test
    public void theVoiceIntroPlaysOnATap() {
        // ShadowMediaPlayer only prepares sources it has media info for, so the intro URL is
        // registered with a 12000 ms duration before the tab plays it.
        DataSource source = DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(AppServer.url("files/alice.mp3")));
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(12000, 0));
        DataListFragment tab = open();
        tab.getView().findViewById(R.id.ll_yuyintiao).performClick();
        // Idling the main looper runs the prepare and start work that the click posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tab.mediaPlayer.isPlaying());
        assertTrue(tab.animationDrawable.isRunning());
        // 13 s is past the 12 s length, so completion has fired: the tab sets its player to null
        // and stops the wave animation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
        assertEquals(null, tab.mediaPlayer);
        assertTrue(!tab.animationDrawable.isRunning());
    }
}
