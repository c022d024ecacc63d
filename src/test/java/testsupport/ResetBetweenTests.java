/*
 * Runs as a Robolectric lifecycle plugin each time a test's application state is set up, and
 * writes four static fields of other classes by reflection. ButterKnife's click switch is set to
 * true, the tap-time map and the message cache are emptied, and the database manager's instance is
 * set to null.
 */
package testsupport;

import butterknife.internal.DebouncingOnClickListener;
import android.os.Looper;
import com.wangjing.utilslibrary.ClickFilter;
import database.DatabaseManager;
import db.MessageDao;
import java.lang.reflect.Field;
import java.util.Map;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Runs before every test, inside its sandbox: ButterKnife turns clicks off for a moment after each
 * click and on again from the main looper, so a test that ended before that would leave them off
 * for the tests after it (the looper is reset between tests); and the app's own tap filter keeps
 * the last tap times, so a tap early in a test would count as a repeat of the last test's taps.
 * The app's database and its message cache are opened once per process, so each test's app opens
 * them again, as a new process would.
 * Before the first test's looper exists nothing has been tapped yet, and touching ButterKnife's
 * class then would fail its start.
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
            // A null target is enough because these fields are static. getDeclaredField finds only
            // fields declared by that very class, so a field moved to a superclass would fail
            // here.
            enabled.setBoolean(null, true);
            // The map is emptied in place rather than replaced, so anything already holding it
            // sees the empty map too.
            Field taps = ClickFilter.class.getDeclaredField("lastClickTimes");
            taps.setAccessible(true);
            ((Map<?, ?>) taps.get(null)).clear();
            Field messages = MessageDao.class.getDeclaredField("cache");
            messages.setAccessible(true);
            ((Map<?, ?>) messages.get(null)).clear();
            Field database = DatabaseManager.class.getDeclaredField("instance");
            database.setAccessible(true);
            database.set(null, null);
        } catch (ReflectiveOperationException e) {
            // All four writes share one try, so a field that cannot be found skips the writes
            // after it. The checked exception is wrapped in an AssertionError, so the test setup
            // fails outright instead of going on with stale state.
            throw new AssertionError(e);
        }
    }
}
