/*
 * Lets tests drive the app under Robolectric's main looper. waitFor runs the looper in 100 ms
 * steps of its clock while real time passes for work on other threads. nextStarted builds on it to
 * catch the next activity launch, and open then creates that activity. texts and withText walk a
 * view tree depth first, in child order, and skip any view that is not VISIBLE together with
 * everything under it.
 */
package testsupport;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/** What the tests and the start share: running the main looper while the server answers, and reading screens. */
public final class Screens {

    private Screens() {
    }

    /**
     * Runs the main looper (and its clock) until the condition holds; fails after timeoutMs of real
     * time, and never sooner than 20 s (a loaded machine answers slowly).
     */
    public static void waitFor(BooleanSupplier condition, long timeoutMs) {
        // The deadline is wall-clock time, not the looper's clock. Example: a timeoutMs of 10000
        // still gives 20000 ms, and one of 30000 gives 30000.
        long end = System.currentTimeMillis() + Math.max(timeoutMs, 20000);
        // What is already due runs first (ButterKnife takes taps again only then), even when the
        // condition holds at once because the server answered quickly.
        shadowOf(Looper.getMainLooper()).idle();
        // The condition is checked before each step, so one that holds after the first idle
        // returns at once without moving the clock on.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                // The short real sleep gives other threads time to run. The looper clock moves 100
                // ms per pass however much real time goes by.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure rather than being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the activity starts another one, and returns that intent. */
    public static Intent nextStarted(Activity from, long timeoutMs) {
        // A one-element array lets the lambda store the intent it found, since a lambda can
        // capture only effectively final locals.
        Intent[] next = new Intent[1];
        // getNextStartedActivity takes the intent off the shadow's queue, so each poll sees a
        // later start. The value stored when the condition first holds is the one returned.
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null, timeoutMs);
        return next[0];
    }

    /** Creates, starts and resumes the activity that the intent names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        // The intent must name an explicit component; one without a component fails here with a
        // NullPointerException. The cast to T is unchecked, so a wrong T fails only where the
        // result is used.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup() runs create, start, postCreate, resume and visible in turn, so the returned
        // activity is resumed and attached to a window.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The visible texts under root, in order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    /** The visible view that shows exactly this text. */
    public static View withText(View root, String text) {
        // A view that is INVISIBLE or GONE ends the search of its whole branch, so matching text
        // inside it is never returned.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares the characters of any CharSequence, so styled text matches by its
        // plain characters. A partial match does not count.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, so a blank label leaves no entry. TextView subclasses such as
        // Button and EditText count too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
