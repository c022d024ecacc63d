/*
 * Helpers shared by the profile-editing tests. open builds each screen through a Robolectric
 * controller and records it in a static list, so closeAll can pause, stop and destroy every screen
 * a test opened, then empty the list. signIn adds a user to the server, marks it signed in there,
 * and saves it through the app's account code. tap and press reset ButterKnife's click debounce
 * before every click; tap then drains the main looper and press leaves it to the caller.
 */
package cn.telvozo.quadalio.activity.My;

import static org.robolectric.Shadows.shadowOf;

import account.UserSession;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import butterknife.internal.DebouncingOnClickListener;
import cn.telvozo.quadalio.util.AccountUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.wangjing.dbhelper.model.UserDataEntity;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import server.AppServer;

/** What the profile-editing tests share: a signed-in user, and taps on bound views. */
public final class ProfileEditSupport {

    /**
     * This list is static, so it spans tests in the same JVM; closeAll empties it after every test
     * that calls it.
     */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private ProfileEditSupport() {
    }

    /** Creates, starts and resumes the screen that the intent names; closeAll destroys it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        // The cast is unchecked, so a caller expecting the wrong screen type fails with a
        // ClassCastException at its own assignment.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        opened.add(controller);
        // setup() takes the screen through create, start and resume, so it is on screen when
        // returned.
        return controller.setup().get();
    }

    /** Destroys the screens a test opened, so that they leave the app's event bus with it. */
    public static void closeAll() {
        for (ActivityController<?> controller : opened) {
            try {
                // Teardown follows the lifecycle order: pause, then stop, then destroy.
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // a screen that finished itself may refuse a step; it is gone either way
            }
        }
        opened.clear();
    }

    /** A user of the server stand-in, signed in on the app through its account code. */
    public static JSONObject signIn(AppServer server, String name) {
        JSONObject user = server.state.addUser(name);
        server.state.signIn(user);
        // The user goes through its JSON text to become a UserDataEntity for AccountUtils.
        AccountUtils.saveUserInfo(JSON.parseObject(user.toJSONString(), UserDataEntity.class));
        return user;
    }

    public static void signOut() {
        UserSession.getInstance().clear();
    }

    /**
     * A tap, then the main looper runs as it does between two taps on a phone. ButterKnife's
     * listener takes one click until the looper runs again; the looper is cleared between tests,
     * so a click that a test ended on would leave the next tests' clicks ignored: a tap starts
     * from a fresh state.
     */
    public static void tap(View view) {
        press(view);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap that leaves the main looper to the test (for a screen that then waits on a service). */
    public static void press(View view) {
        try {
            // The "enabled" flag is static, which is why setBoolean is given null. If the field is
            // not found, the test fails with an AssertionError instead of silently clicking into a
            // disabled listener.
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
    }
}
