/*
 * Checks Rotate3dAnimation on a real view in Robolectric. A flip is attached to a laid-out card,
 * and the main looper is advanced past the flip's duration. The listener's callbacks and the
 * animation's public fields are then compared with the constructor arguments. A second part builds
 * the axis-taking constructor and reads back the axis, depth and density it stored.
 */
package com.cyrofen.base.wedgit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The 3D flip on a shown view: it runs from start to end on the axis chosen. (The host's
 * android.graphics.Camera computes no matrix, so the turned picture itself cannot be read here.)
 */
@RunWith(RobolectricTestRunner.class)
public class Rotate3dAnimationTest {

    @Test
    public void aFlipRunsOnTheViewToItsEndOnTheChosenAxis() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(screen);
        View card = new View(screen);
        root.addView(card, new FrameLayout.LayoutParams(100, 100));
        screen.setContentView(root);
        // Idling the main looper lets the pending layout pass run, so the card has its 100 by 100
        // size before the animation starts.
        shadowOf(Looper.getMainLooper()).idle();

        // From 0 to 180 degrees around 50,50, the middle of the 100-pixel card, with depth 120.
        // The assertions below expect this depth form to pick AXIS_Y.
        Rotate3dAnimation flip = new Rotate3dAnimation(screen, 0, 180, 50, 50, 120, true);
        flip.setDuration(300);
        List<String> heard = new ArrayList<>();
        flip.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                heard.add("start");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                heard.add("end");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        card.startAnimation(flip);
        // 600 ms is twice the 300 ms duration, which leaves room for the animation to pass its end
        // and fire onAnimationEnd.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // The list must be exactly start then end, so a duplicate callback would fail this
        // equality.
        assertEquals(java.util.Arrays.asList("start", "end"), heard);
        assertTrue(flip.hasEnded());
        assertNotNull(flip.camera);
        assertEquals(Rotate3dAnimation.AXIS_Y, flip.rotationAxis);
        assertEquals(120f, flip.depth, 0f);

        // The axis form: X, Y or Z as asked, Y for anything else, and no depth.
        assertEquals(Rotate3dAnimation.AXIS_X, new Rotate3dAnimation(screen, 0, 90, 0, 0, false, Rotate3dAnimation.AXIS_X).rotationAxis);
        assertEquals(Rotate3dAnimation.AXIS_Z, new Rotate3dAnimation(screen, 0, 90, 0, 0, false, Rotate3dAnimation.AXIS_Z).rotationAxis);
        Rotate3dAnimation other = new Rotate3dAnimation(screen, 0, 90, 0, 0, false, 7);
        assertEquals(Rotate3dAnimation.AXIS_Y, other.rotationAxis);
        assertEquals(0f, other.depth, 0f);
        // The axis form still takes density from the context's display metrics.
        assertEquals(screen.getResources().getDisplayMetrics().density, other.density, 0f);
    }
}
