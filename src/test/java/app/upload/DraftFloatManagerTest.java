/*
 * Drives DraftFloatManager under Robolectric against one visible activity. Adding an upload set
 * must attach the ball to that activity's content view, with a count, a visible progress view and
 * a hidden finish view. While the set uploads, a tap opens the drafts screen on tab 1. Once the
 * set's state turns 3 and the main looper runs for a second, the refresh shows it finished and
 * stops rescheduling itself. A second tap then opens tab 2, detaches the ball and empties the task
 * list.
 */
package app.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import androidx.appcompat.app.AppCompatActivity;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.My.MyDraftActivity;
import com.cyrofen.base.entity.photo.FileEntity;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The floating ball that shows a draft's upload on every page, and leads to the drafts. */
@RunWith(RobolectricTestRunner.class)
public class DraftFloatManagerTest {
    private AppCompatActivity activity;

    /** A draft being uploaded: its state, and how far it got. */
    private static final class Draft implements UploadTaskSet {
        /**
         * The manager's periodic refresh reads this field; the test changes it from 1 to 3 to make
         * the draft count as finished.
         */
        int state = 1;
        double current;
        final List<UploadTask> tasks = new ArrayList<>();

        /**
         * Gives the set one upload task for the picture path; current is what getCurrentProgress
         * reports, here 30 against the fixed total of 120.
         */
        Draft(String picture, double current) {
            FileEntity file = new FileEntity();
            file.setPath(picture);
            tasks.add(new UploadTask(file, false));
            this.current = current;
        }

        @Override
        public void restartTask(FileEntity file) {
        }

        @Override
        public void removeUploadTask(FileEntity file) {
        }

        @Override
        public String getTaskId() {
            return "draft";
        }

        @Override
        public void cancel() {
        }

        @Override
        public double getCurrentProgress() {
            return current;
        }

        @Override
        public int getTaskState() {
            return state;
        }

        @Override
        public List<FileEntity> getAllFile() {
            return new ArrayList<>();
        }

        @Override
        public double getTotalProgress() {
            return 120;
        }

        @Override
        public List<UploadTask> getFileUploadTasks() {
            return tasks;
        }

        @Override
        public void addEveryUploadFileTask(FileEntity fileEntity) {
        }
    }

    @Before
    public void setUp() {
        // Clears the singleton so getInstance() in the test builds a fresh manager and finds no
        // ball or task left from an earlier test.
        DraftFloatManager.instance = null;
        // The app attaches the ball to each page as it starts.
        org.robolectric.android.controller.ActivityController<AppCompatActivity> page =
                Robolectric.buildActivity(AppCompatActivity.class).create();
        activity = page.get();
        activity.setTheme(R.style.AppScreenTheme);
        activity.setContentView(new android.widget.TextView(activity));
        // The activity reaches the visible state before any manager exists; the first assertion
        // then expects the ball in its content view.
        page.start().resume().visible();
    }

    @After
    public void tearDown() {
        // Reset again so the manager built in this test does not reach the next one.
        DraftFloatManager.instance = null;
    }

    /**
     * Sends a down and an up at the same point (5, 5), 50 ms apart, so the ball takes it as a
     * click and not as a move.
     */
    private static void tap(View ball) {
        long t = SystemClock.uptimeMillis();
        ball.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    @Test
    public void theBallShowsTheUploadAndLeadsToTheDrafts() {
        DraftFloatManager manager = DraftFloatManager.getInstance();
        Draft draft = new Draft("/sdcard/DCIM/a.jpg", 30);
        manager.addTask(draft);
        // The ball's parent is the activity's android.R.id.content frame itself.
        assertSame(activity.findViewById(android.R.id.content), manager.magnetView.getParent());
        // One set has been added, so the count reads 1.
        assertEquals("1", manager.magnetView.countView.getText().toString());
        assertEquals(View.VISIBLE, manager.magnetView.progressView.getVisibility());
        assertEquals(View.GONE, manager.magnetView.finishView.getVisibility());

        tap(manager.magnetView);
        Intent drafts = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyDraftActivity.class.getName(), drafts.getComponent().getClassName());
        // While uploading, the drafts screen opens on tab index 1; getting the default 0 back
        // would mean the extra was missing.
        assertEquals(1, drafts.getIntExtra("tabIndex", 0));

        // Finished: the next refresh shows it done; a tap opens the finished tab and clears it.
        draft.state = 3;
        // Advances the main looper by one second so the manager's scheduled refresh runs and reads
        // state 3.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, manager.magnetView.finishView.getVisibility());
        assertFalse("every upload done: the refresh stops", manager.handler.hasCallbacks(manager.refreshTask));
        // Kept because the tap below sets manager.magnetView to null; the old reference is needed
        // to check that it left its parent.
        View ball = manager.magnetView;
        tap(ball);
        drafts = shadowOf(activity).getNextStartedActivity();
        // A finished set opens tab 2 instead of tab 1.
        assertEquals(2, drafts.getIntExtra("tabIndex", 0));
        assertNull(manager.magnetView);
        assertNull(ball.getParent());
        assertEquals(0, manager.taskList.size());
    }
}
