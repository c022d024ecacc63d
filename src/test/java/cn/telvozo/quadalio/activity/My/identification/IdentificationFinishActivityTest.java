/*
 * Tests the "verification done" screen. It opens with no extras and sets FLAG_SECURE on its
 * window. It shows a countdown driven by the main looper, then finishes by itself and posts one
 * FaceAuthChangedEvent with status 0. setUp registers the test on the application bus so onEvent
 * gathers those events. The early-finish case checks that the countdown left pending posts no
 * second event.
 */
package cn.telvozo.quadalio.activity.My.identification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.TextView;
import cn.telvozo.quadalio.MyApplication;
import cn.telvozo.quadalio.R;
import event.FaceAuthChangedEvent;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import cn.telvozo.quadalio.activity.My.ProfileEditSupport;

/** The "verification done" screen: it counts down and closes, telling the personal-info page. */
@RunWith(RobolectricTestRunner.class)
public class IdentificationFinishActivityTest {

    /**
     * Every FaceAuthChangedEvent delivered while the test is registered; each case expects exactly
     * one.
     */
    private final List<FaceAuthChangedEvent> events = new ArrayList<>();

    /** Stands for the personal-info page, which reloads its verification state. */
    public void onEvent(FaceAuthChangedEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        MyApplication.getBus().register(this);
    }

    @After
    public void tearDown() {
        ProfileEditSupport.closeAll();
        MyApplication.getBus().unregister(this);
    }

    private IdentificationFinishActivity open() throws Exception {
        return ProfileEditSupport.open(new Intent(RuntimeEnvironment.getApplication(), IdentificationFinishActivity.class));
    }

    @Test
    public void theScreenCountsDownAndClosesByItself() throws Exception {
        IdentificationFinishActivity screen = open();
        // FLAG_SECURE keeps the window out of screenshots and screen recordings.
        assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        TextView countDown = screen.findViewById(R.id.tv_count_down);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // After 2000 ms the label reads "returns automatically after 3s".
        assertEquals("3s后自动返回", countDown.getText().toString());
        assertFalse(screen.isFinishing());
        // 2000 + 4500 = 6500 ms in total, past the end of the countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));
        assertTrue(screen.isFinishing());
        assertEquals(1, events.size());
        assertEquals(0, events.get(0).getStatus());
    }

    @Test
    public void finishingEarlyStopsTheCountDown() throws Exception {
        IdentificationFinishActivity screen = open();
        screen.findViewById(R.id.btn_finish).performClick();
        // Runs the queued click work without moving the looper clock forward.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        // Another 7000 ms covers the whole countdown; the count staying at 1 shows the pending
        // countdown did not post a second event.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(7000));
        assertEquals(1, events.size());
    }
}
