/*
 * Tracks every activity a test opens in one static list, so that tearDown can call closeAll to
 * drive each through pause, stop and destroy and then empty the list. Every open in a test must
 * therefore be paired with a closeAll. open finds the activity class from the intent's component
 * name and brings it to resumed with setup.
 */
package cn.telvozo.quadalio.activity.My;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Screens for tests: opened from an intent and closed again after the test (so that they leave the
 * app's event bus, which outlives a test), and taps. ButterKnife's click guard
 * (DebouncingOnClickListener) is one static flag that a tap closes and a message on the main
 * looper opens again; tests tap faster than a person and the looper's queue is dropped between
 * tests, so the guard is opened around each tap.
 */
final class Pages {

    /**
     * Shared by all tests in the JVM, and only closeAll empties it.
     */
    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    private Pages() {
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        // The intent needs an explicit component, and the cast is unchecked, so a wrong T shows up
        // only where the caller stores the result.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        OPEN.add(controller);
        return controller.get();
    }

    static void closeAll() {
        for (ActivityController<?> controller : OPEN) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // Already finished and destroyed by the test.
            }
        }
        OPEN.clear();
    }

    static void tap(View view) {
        openClickGuard();
        view.performClick();
        openClickGuard();
    }

    private static void openClickGuard() {
        try {
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            // A null receiver works here because the field is static.
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
