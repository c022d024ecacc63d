/*
 * Test helper that adds a user to AppServer's state and signs it in on both sides: the server
 * records the session and AccountUtils saves the login on the app. reset undoes the app side by
 * clearing UserSession and deleting every saved login row.
 */
package cn.telvozo.quadalio.activity.Setting;

import account.UserSession;
import cn.telvozo.quadalio.util.AccountUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.wangjing.dbhelper.model.UserDataEntity;
import database.DatabaseManager;
import server.AppServer;

/** A user of the server stand-in, signed in on the app by its password login's account code. */
final class SettingUser {

    private SettingUser() {
    }

    /** Registers the user with its password and signs it in; the app saves it as an account too. */
    static JSONObject signIn(AppServer server, String name, String password) {
        JSONObject user = register(server, name, password);
        server.state.signIn(user);
        // The server's record is copied through JSON into a UserDataEntity, so saveLogin receives
        // the app's entity type carrying the same fields.
        AccountUtils.saveLogin(JSON.parseObject(user.toJSONString(), UserDataEntity.class), password);
        return user;
    }

    static JSONObject register(AppServer server, String name, String password) {
        JSONObject user = server.state.addUser(name);
        user.put("password", password);
        return user;
    }

    /** Signs the app out and forgets its saved accounts (they live in a database kept by the JVM). */
    static void reset() {
        UserSession.getInstance().clear();
        DatabaseManager.getInstance().getUserLoginDao().deleteAll();
    }
}
