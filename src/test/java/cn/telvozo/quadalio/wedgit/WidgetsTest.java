/*
 * Exercises four widgets on a plain activity built by Robolectric: the push guide line, the camera
 * preview's touch gestures, the nested scroll view that scrolls its header away before its list,
 * and the slide animations from `TranslateAnimations`. The tests share only the activity made in
 * `setUp`. Touch input comes from the `event` helper, which builds real multi-pointer
 * `MotionEvent`s. Animation values are read back with `translationYAt`, which samples an
 * animation's matrix at a chosen time.
 */
package cn.telvozo.quadalio.wedgit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Matrix;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.wedgit.channel.TranslateAnimations;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import prefs.PreferenceManager;

/** The small widgets: the push guide line, the camera preview's gestures, the collapsing header, the slide animations. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    /**
     * Built fresh before every test, so no widget state carries from one test to the next.
     */
    private AppCompatActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(AppCompatActivity.class);
        // The theme is set before any widget is created, because every test builds its widgets
        // from this activity's context.
        activity.setTheme(R.style.AppScreenTheme);
    }

    @Test
    public void thePushGuideOpensSettingsAndClosingHidesItForSixDays() {
        GuidePushLine line = new GuidePushLine(activity);
        // The location string is the preference key that closing writes to; the last assertion
        // checks that a different key stays untouched.
        line.setNotiLocation("notification_chathistory_close_ts");
        assertEquals("打开推送，接收重要信息", ((TextView) line.findViewById(R.id.tv_guide_text)).getText().toString());
        // Opening settings leaves the line visible; only the close button hides it.
        line.findViewById(R.id.tv_open_push).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(View.VISIBLE, line.getVisibility());

        // Captured before the click so the saved time can be bounded from both sides.
        long before = System.currentTimeMillis();
        line.findViewById(R.id.iv_guide_push_close).performClick();
        assertEquals(View.GONE, line.getVisibility());
        long until = PreferenceManager.getInstance().getLong("notification_chathistory_close_ts", 0);
        // Six days is 6 × 24 × 3600 × 1000 = 518,400,000 ms, so the stored value must be a moment
        // six days after the click, not the click time itself.
        assertTrue(until >= before + 6 * 24 * 3600 * 1000L && until <= System.currentTimeMillis() + 6 * 24 * 3600 * 1000L);
        assertEquals(0, PreferenceManager.getInstance().getLong("notification_chatactivity_close_ts", 0));
    }

    /**
     * Builds an event with one pointer per (x, y) pair in `xy`; pointer ids run 0, 1, … so each
     * pointer's index equals its id.
     */
    private static MotionEvent event(long down, long time, int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // After the coordinates come metaState 0, buttonState 0, x and y precision 1, deviceId 0,
        // edgeFlags 0, source 0 and flags 0.
        return MotionEvent.obtain(down, time, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void theCameraPreviewReportsTapsAndAZoomKeptBetweenAHundredthAndOne() {
        CameraGLSurfaceView preview = new CameraGLSurfaceView(activity);
        List<String> heard = new ArrayList<>();
        preview.setListener(new CameraGLSurfaceView.TouchZoomListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                heard.add("tap");
                return true;
            }

            @Override
            public boolean onZoomValueChanged(float factor) {
                heard.add(String.format(java.util.Locale.ROOT, "%.2f", factor));
                return true;
            }
        });
        long t = SystemClock.uptimeMillis();
        preview.onTouchEvent(event(t, t, MotionEvent.ACTION_DOWN, 100, 100));
        // A release at the same spot 50 ms after the press must be reported as a single tap.
        preview.onTouchEvent(event(t, t + 50, MotionEvent.ACTION_UP, 100, 100));
        assertEquals("tap", heard.get(0));

        // Pinch in to half the span, then out to four times: the zoom goes to 0.5, then stops at 1.
        heard.clear();
        // A new down time a second later makes the pinch a separate gesture from the tap.
        t += 1000;
        // The pointer index goes in the action's index bits, so this action means the second
        // finger (index 1) went down.
        int pointerDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        preview.onTouchEvent(event(t, t, MotionEvent.ACTION_DOWN, 100, 500));
        // The finger spans are 800 (100 to 900), then 400, then 200, then 800 again as the moves
        // follow.
        preview.onTouchEvent(event(t, t + 10, pointerDown, 100, 500, 900, 500));
        preview.onTouchEvent(event(t, t + 20, MotionEvent.ACTION_MOVE, 300, 500, 700, 500));
        preview.onTouchEvent(event(t, t + 30, MotionEvent.ACTION_MOVE, 400, 500, 600, 500));
        preview.onTouchEvent(event(t, t + 40, MotionEvent.ACTION_MOVE, 100, 500, 900, 500));
        // The heard list is the failure message, so a wrong factor shows every value reported.
        assertTrue(heard.toString(), heard.contains("0.50"));
        assertEquals(heard.toString(), "1.00", heard.get(heard.size() - 1));
    }

    @Test
    public void theHeaderScrollsAwayFirstThenTheListTakesTheRestOfTheFling() {
        CusNestedScrollView scroll = new CusNestedScrollView(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        View header = new View(activity);
        // The header is 300 px tall; that is all the scroll view can take before the list must
        // scroll.
        content.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
        FrameLayout listContainer = new FrameLayout(activity);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("row " + position);
            }

            @Override
            public int getItemCount() {
                // There are 100 rows of 100 px, so the list content is far taller than the 1000 px
                // view and can always scroll.
                return 100;
            }
        });
        listContainer.addView(list, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The container starts 10 px tall; the scroll view is expected to resize it to its own
        // height.
        content.addView(listContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 10));
        scroll.addView(content);
        // Called by hand because the view is assembled in code rather than inflated.
        scroll.onFinishInflate();
        activity.setContentView(scroll, new ViewGroup.LayoutParams(1000, 1000));
        // The first pass makes the list as tall as the view; the second lays it out so.
        for (int pass = 0; pass < 2; pass++) {
            listContainer.requestLayout();
            scroll.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
            scroll.layout(0, 0, 1000, 1000);
        }
        assertEquals("the list fills the view", 1000, listContainer.getLayoutParams().height);

        int[] consumed = new int[2];
        // An upward drag of 120 is taken wholly by the header, leaving 180 of its 300 px.
        scroll.onNestedPreScroll(list, 0, 120, consumed, ViewCompat.TYPE_TOUCH);
        assertEquals(120, consumed[1]);
        assertEquals(120, scroll.getScrollY());
        consumed[1] = 0;
        // `consumed[1]` was reset just above, so a zero here means the scroll view took nothing
        // from the downward drag.
        scroll.onNestedPreScroll(list, 0, -50, consumed, ViewCompat.TYPE_TOUCH);
        assertEquals("a downward drag is the list's", 0, consumed[1]);
        // 180 px of the header are left: a drag of 215 takes those, and the other 35 stay the list's.
        scroll.onNestedPreScroll(list, 0, 215, consumed, ViewCompat.TYPE_TOUCH);
        assertEquals(180, consumed[1]);
        assertEquals(300, scroll.getScrollY());
        // Putting the header back partly in view gives the fling something to scroll before the
        // list takes over.
        scroll.scrollTo(0, 120);

        // While the header is still partly shown, a fling marks the list as due to fling.
        scroll.fling(8000);
        assertTrue(scroll.isRecyclerViewStartFling());
        // Once the header is fully scrolled away, the list is expected to be settling and the mark
        // cleared.
        scroll.scrollTo(0, 300);
        assertEquals(RecyclerView.SCROLL_STATE_SETTLING, list.getScrollState());
        assertFalse(scroll.isRecyclerViewStartFling());
        consumed[1] = 0;
        // With scrollY at 300 the header is gone, so an upward drag of 50 is left entirely to the
        // list.
        scroll.onNestedPreScroll(list, 0, 50, consumed, ViewCompat.TYPE_TOUCH);
        assertEquals("the header is gone: the list scrolls", 0, consumed[1]);
    }

    private static float translationYAt(Animation animation, long time) {
        // Fixed 100 × 100 sizes for the view and its parent let relative translation values
        // resolve to pixels.
        animation.initialize(100, 100, 100, 100);
        animation.setStartTime(0);
        Transformation out = new Transformation();
        // With the start time at 0, `time` is the elapsed milliseconds, and past the end the fill
        // rules decide the result.
        animation.getTransformation(time, out);
        float[] values = new float[9];
        out.getMatrix().getValues(values);
        // The matrix's y translation is the vertical offset the animation applies at that moment.
        return values[Matrix.MTRANS_Y];
    }

    @Test
    public void slidesMoveTheViewInAndOutInThreeHundredFiftyMillisAndStay() {
        Animation in = TranslateAnimations.INSTANCE.createSlideInAnimation(activity, 200);
        assertTrue(in instanceof AnimationSet);
        assertTrue(in.getFillAfter());
        assertEquals(350, ((AnimationSet) in).getAnimations().get(0).getDuration());
        // Sliding in starts 200 px down and ends at 0 after 350 ms.
        assertEquals(200f, translationYAt(in, 0), 0.01);
        assertEquals(0f, translationYAt(in, 350), 0.01);

        Animation out = TranslateAnimations.INSTANCE.createSlideOutAnimation(activity, -200);
        assertEquals(0f, translationYAt(out, 0), 0.01);
        // At 1000 ms, well past the 350 ms duration, the slide-out still reports −200.
        assertEquals(-200f, translationYAt(out, 1000), 0.01);
    }
}
