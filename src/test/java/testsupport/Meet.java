/*
 * Static helpers for the dating tests. user() adds a site user to the server state, gives it a
 * dating profile through DatingRoutes and fills the profile's photo list. open() and closeAll()
 * track activities in a static list that lasts until closeAll runs. The dialog helpers look only
 * at the latest dialog Robolectric recorded, and treat it as absent once it stops showing.
 */
package testsupport;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import server.AppServer;
import server.DatingRoutes;

/** What the dating (meet) tests share: site users with dating profiles, and the dialog on top. */
public final class Meet {

    /**
     * Shared by all tests; closeAll clears it after destroying the screens, so controllers do not
     * pile up across tests.
     */
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    private Meet() {
    }

    /** Creates, starts and resumes the activity the intent names; closeAll destroys it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        OPENED.add(controller);
        return controller.get();
    }

    /** Destroys the screens opened, so that their bus subscriptions end with the test. */
    public static void closeAll() {
        for (ActivityController<?> controller : OPENED) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        OPENED.clear();
    }

    public static DatingRoutes area(AppServer server) {
        return server.area(DatingRoutes.class);
    }

    /** A site user with a dating profile and photos photo1..photoN. */
    public static JSONObject user(AppServer server, String name, int photos) {
        JSONObject user = server.state.addUser(name);
        JSONObject profile = area(server).addProfile(user);
        profile.put("height", "170cm");
        JSONArray list = profile.getJSONArray("photos");
        // Photos are numbered from 1: for name u and 2 photos the files are u1.jpg and u2.jpg,
        // each used for both url and big_url, with status 1.
        for (int i = 1; i <= photos; i++) {
            JSONObject photo = new JSONObject();
            photo.put("url", AppServer.url("files/" + name + i + ".jpg"));
            photo.put("big_url", AppServer.url("files/" + name + i + ".jpg"));
            photo.put("status", 1);
            list.add(photo);
        }
        return user;
    }

    public static int id(JSONObject user) {
        return user.getIntValue("user_id");
    }

    /** The dialog shown last, if it is still showing. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    public static List<String> dialogTexts() {
        // Calls dialog() without a null check, so it throws NullPointerException when no dialog is
        // showing.
        return Screens.texts(dialog().getWindow().getDecorView());
    }

    /** Taps the view with this text in the dialog shown last. */
    public static void tapInDialog(String text) {
        View view = Screens.withText(dialog().getWindow().getDecorView(), text);
        if (view == null) {
            // The error lists every text in the dialog, so a failing test shows what was there
            // instead.
            throw new AssertionError("no \"" + text + "\" in " + dialogTexts());
        }
        view.performClick();
    }
}
