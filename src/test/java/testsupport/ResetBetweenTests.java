package testsupport;

import butterknife.internal.DebouncingOnClickListener;
import android.os.Looper;
import java.lang.reflect.Field;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Runs before every test, inside its sandbox: ButterKnife turns clicks off for a moment after each
 * click and on again from the main looper, so a test that ended before that would leave them off
 * for the tests after it (the looper is reset between tests). Before the first test's looper exists
 * the flag is still at its start value, and touching the class then would fail its start.
 */
public class ResetBetweenTests implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        if (Looper.getMainLooper() == null) {
            return;
        }
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
