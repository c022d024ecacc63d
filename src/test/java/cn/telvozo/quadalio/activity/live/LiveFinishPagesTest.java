/*
 * Opens the two end-of-live pages directly, with intents carrying their extras, and checks what
 * they show and where their buttons lead. The viewer page gets the host's name, a viewer count, a
 * follow flag, the host's uid and whether it was reached from the live list. The host summary gets
 * its duration and stream figures as strings. Navigation is checked through the shadow activity's
 * next started intent rather than by opening the target page. setUp adds the host to a fresh
 * server so that the follow request points at a real user id.
 */
package cn.telvozo.quadalio.activity.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.LoginActivity;
import cn.telvozo.quadalio.activity.My.PersonHomeActivity;
import com.alibaba.fastjson.JSONObject;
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
import testsupport.Screens;
import testsupport.SignedIn;

/** The pages after a live stream: the viewer's "live ended" page and the host's summary, opened with their extras. */
@RunWith(RobolectricTestRunner.class)
public class LiveFinishPagesTest {

    private AppServer server;
    private JSONObject host;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        // The host's user id feeds the uid extra and is what the follow call must record on the
        // server.
        host = server.state.addUser("主播");
    }

    @After
    public void tearDown() {
        UserSession.getInstance().clear();
        server.stop();
    }

    /**
     * isFollow 0 shows the follow button and 1 hides it; fromLiveList decides what back does.
     * setup() runs the activity through create, start and resume, so its views are bound when this
     * returns.
     */
    private LiveLookFinishActivity openEnded(int isFollow, boolean fromLiveList) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveLookFinishActivity.class);
        intent.putExtra("username", "主播");
        intent.putExtra("avatar", "");
        intent.putExtra("looknum", "128");
        intent.putExtra("isfollow", isFollow);
        intent.putExtra("uid", host.getIntValue("user_id"));
        intent.putExtra("isFromLiveList", fromLiveList);
        return Robolectric.buildActivity(LiveLookFinishActivity.class, intent).setup().get();
    }

    @Test
    public void theViewerFollowsTheHostFromTheEndedPageAndFindsTheReplays() {
        LiveLookFinishActivity page = openEnded(0, false);
        View root = page.getWindow().getDecorView();
        // The looknum extra "128" is shown with a suffix, and the replay button's text is built
        // from the username.
        assertTrue(Screens.texts(root).containsAll(java.util.Arrays.asList("主播", "128人看过", "主播的回放列表")));
        View follow = page.findViewById(R.id.btn_follow_livelookfinish);

        follow.performClick();
        // Nobody is signed in yet, so the first tap sends the viewer to LoginActivity instead of
        // following.
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        JSONObject viewer = SignedIn.user(server, "viewer");
        // A second of main-looper time passes before each further tap on this page, so clicks are
        // never sent back to back.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        follow.performClick();
        // A successful follow hides the button; the wait covers the server round trip.
        Screens.waitFor(() -> follow.getVisibility() == View.GONE, 10000);
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        // The server's follows map must now hold the host's id under the viewer's id.
        assertTrue(server.state.follows.get(viewer.getInteger("user_id")).contains(host.getInteger("user_id")));

        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        page.findViewById(R.id.btn_user_livelookfinish).performClick();
        Intent home = shadowOf(page).getNextStartedActivity();
        assertEquals(PersonHomeActivity.class.getName(), home.getComponent().getClassName());
        // The uid travels as a string extra, so it is compared with the host's id read as a
        // string.
        assertEquals(host.getString("user_id"), home.getStringExtra("uid"));

        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        page.findViewById(R.id.btn_go_reservetlist).performClick();
        // The replay list URL carries the host's id and the username as query parameters, and
        // opening it also finishes this page.
        assertEquals(AppServer.url("store-view/live/list?user_id=" + host.getIntValue("user_id") + "&userName=主播"),
                shadowOf(page).getNextStartedActivity().getStringExtra("url"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void backGoesToTheLiveListUnlessThePageCameFromIt() {
        // With isfollow 1 the follow button is hidden from the start.
        LiveLookFinishActivity followed = openEnded(1, false);
        assertEquals(View.GONE, followed.findViewById(R.id.btn_follow_livelookfinish).getVisibility());
        followed.findViewById(R.id.btn_back_livelookfinish).performClick();
        // When the page did not come from the list, back opens the live list URL in a new page.
        assertEquals(AppServer.url("store-view/live/list"), shadowOf(followed).getNextStartedActivity().getStringExtra("url"));

        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        LiveLookFinishActivity fromList = openEnded(1, true);
        fromList.findViewById(R.id.btn_back_livelookfinish).performClick();
        assertTrue(fromList.isFinishing());
        // When it came from the list, back only finishes the page and starts nothing.
        assertEquals(null, shadowOf(fromList).getNextStartedActivity());
    }

    @Test
    public void theHostsSummaryShowsTheStreamsFiguresAndItsNumberInRed() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveFinishActivity.class);
        intent.putExtra("avatar", "");
        intent.putExtra("duration", "01:02:03");
        intent.putExtra("hot", "999");
        intent.putExtra("look", "128");
        intent.putExtra("gift", "16");
        intent.putExtra("num", "12");
        // Every figure is passed as a string; num "12" is placed inside a sentence rather than
        // shown alone.
        LiveFinishActivity page = Robolectric.buildActivity(LiveFinishActivity.class, intent).setup().get();
        assertTrue(Screens.texts(page.getWindow().getDecorView()).containsAll(
                java.util.Arrays.asList("这是您的第12次直播", "01:02:03", "999", "128", "16")));
        Spanned num = (Spanned) ((TextView) page.findViewById(R.id.tv_num)).getText();
        // Only the first colour span is checked; it must cover exactly "12" inside the sentence
        // and carry the asserted colour value.
        ForegroundColorSpan red = num.getSpans(0, num.length(), ForegroundColorSpan.class)[0];
        assertEquals("12", num.subSequence(num.getSpanStart(red), num.getSpanEnd(red)).toString());
        assertEquals(0xFFF93952, red.getForegroundColor());

        // The summary's back button just finishes the page.
        page.findViewById(R.id.btn_back_livefinish).performClick();
        assertTrue(page.isFinishing());
    }
}
