/*
 * Holds a per-test AppServer and its LoginRoutes area, and keeps every activity opened through
 * open() so that finish() can tear them down. user() creates users in the server state, and bind()
 * ties them to third-party ids through the area's bindings map. signIn() makes a user current both
 * in the server session and in the app's saved account. calls() and lastCall() search the server's
 * recorded requests by path.
 */
package testsupport;

import static org.robolectric.Shadows.shadowOf;

import account.UserSession;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import cn.telvozo.quadalio.util.AccountUtils;
import com.alibaba.fastjson.JSONObject;
import com.cyrofen.base.util.basesetting.BaseSettingUtils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.wangjing.dbhelper.model.UserDataEntity;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import server.AppServer;
import server.LoginRoutes;

/**
 * What the login and account tests share: the server stand-in with registered users, signing the
 * app in with the account classes it uses, and screens that are destroyed after the test (so that
 * their bus subscriptions end with it). Made in @Before, finished in @After; it starts and ends
 * with nobody signed in, since the app keeps its user and base settings in static caches.
 */
public final class LoginSupport {

    public final AppServer server;
    public final LoginRoutes area;
    /**
     * Controllers in the order they were opened; finish() walks all of them and destroys those not
     * already destroyed.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    public LoginSupport() throws IOException {
        server = AppServer.start();
        area = server.area(LoginRoutes.class);
        // The static caches are cleared here as well as in finish(), so a test starts signed out
        // even if an earlier test never finished.
        UserSession.getInstance().clear();
        BaseSettingUtils.getInstance().clear();
    }

    /** A registered user with a password and, when not null, a phone. */
    public JSONObject user(String name, String password, String phone) {
        JSONObject user = server.state.addUser(name);
        user.put("password", password);
        if (phone != null) {
            user.put("phone", phone);
        }
        return user;
    }

    /** The user as the server's login answers hand it to the app. */
    public static UserDataEntity entity(JSONObject user) {
        JSONObject data = new JSONObject(user);
        // The password is removed before the conversion to UserDataEntity.
        data.remove("password");
        return data.toJavaObject(UserDataEntity.class);
    }

    /** Opens a session for the user on the server and makes it the app's signed-in user. */
    public UserDataEntity signIn(JSONObject user) {
        // The server session is opened first, then the same user is saved through AccountUtils as
        // the app's signed-in account.
        server.state.signIn(user);
        UserDataEntity entity = entity(user);
        AccountUtils.saveUserInfo(entity);
        return entity;
    }

    /** Binds a third-party identity ("qq|<id>", ...) to the user on the server. */
    public void bind(JSONObject user, String type, String id, String nickname) {
        JSONObject binding = new JSONObject();
        binding.put("user_id", user.getInteger("user_id"));
        binding.put("nickname", nickname);
        // The key joins type and id with '|': type qq and id 42 give qq|42, which maps to the
        // user's id and nickname.
        area.bindings.put(type + "|" + id, binding);
    }

    public int calls(String path) {
        return (int) server.calls.stream().filter(c -> c.path.equals(path)).count();
    }

    public AppServer.Request lastCall(String path) {
        // Scans the whole call list and keeps the latest match, so the result is null when the
        // path was never called.
        AppServer.Request last = null;
        for (AppServer.Request call : server.calls) {
            if (call.path.equals(path)) {
                last = call;
            }
        }
        return last;
    }

    /** A tap, and the main looper's turn after it (ButterKnife takes taps again only then). */
    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Creates, starts and resumes the activity the intent names; finish ends it. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        // The activity class is loaded from the intent's component name, so the intent must name
        // an explicit component.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    public void finish() {
        // Idling the main looper first lets queued work run before the screens are destroyed.
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<?> controller : opened) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        server.stop();
        UserSession.getInstance().clear();
        BaseSettingUtils.getInstance().clear();
        // Every share platform's test identity is reset to null, so one test's third-party login
        // does not carry into the next.
        for (SHARE_MEDIA platform : SHARE_MEDIA.values()) {
            UMShareAPI.setTestIdentity(platform, null);
        }
    }
}
