/*
 * Sets up a signed-in user for tests in two stages. user creates the account in the server's
 * state, signs it in there and gives the app's session an entity parsed from the same JSON. onIm
 * then takes that user and starts and logs in the app's IM, waiting until both the IM server and
 * the app see the user online.
 */
package testsupport;

import cn.telvozo.quadalio.MyApplication;
import cn.telvozo.quadalio.util.AccountUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quadalio.qfim.core.ImCore;
import com.wangjing.dbhelper.model.UserDataEntity;
import org.robolectric.RuntimeEnvironment;
import account.UserSession;
import server.AppServer;
import server.ImServer;

/** A signed-in user for tests: made in the server's State and handed to the app's session. */
public final class SignedIn {

    private SignedIn() {
    }

    /** A new user of the site, signed in on the server and in the app. */
    public static JSONObject user(AppServer server, String name) {
        JSONObject user = server.state.addUser(name);
        server.state.signIn(user);
        // The server's record reaches the app's entity through a round trip via its JSON text, so
        // the session holds a separate object from the one returned.
        UserSession.getInstance().setUserDataEntity(JSON.parseObject(user.toJSONString(), UserDataEntity.class));
        return user;
    }

    /**
     * The app's IM set up as the app does after consent (MyApplication.initIm) and signed in the
     * way a login does (AccountUtils.imLogin), until the IM stand-in has the user online and the app knows it.
     */
    public static void onIm(ImServer im, JSONObject user) {
        ((MyApplication) RuntimeEnvironment.getApplication()).initIm();
        AccountUtils.imLogin(false, null);
        // Both sides must agree: the IM server must list the user's im_account as online and the
        // app's core must report a connection. The wait lasts at least 20 s, since waitFor never
        // waits less.
        Screens.waitFor(() -> im.isOnline(user.getString("im_account")) && ImCore.INSTANCE.isConnected(), 10000);
    }
}
