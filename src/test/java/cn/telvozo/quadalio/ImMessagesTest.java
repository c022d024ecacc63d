/*
 * Tests how the app reacts to its IM connection, using a local AppServer and an ImServer bound to
 * it. setUp signs alice in on both servers, builds MainTabActivity, and registers this object on
 * the app bus so the onEvent methods collect bus events into events. tearDown undoes each piece,
 * disconnecting ImCore and clearing the session, the conflict flag and the base settings, since
 * those live beyond one test. Tests hand messages, commands and session events to im, then poll
 * with Screens.waitFor because handling runs asynchronously. settle() runs the main looper so
 * posted work is done before counting.
 */
package cn.telvozo.quadalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import cn.telvozo.quadalio.activity.LoginActivity;
import cn.telvozo.quadalio.util.AccountUtils;
import com.alibaba.fastjson.JSONObject;
import com.cyrofen.base.entity.cmd.UpdateUserInfoEvent;
import com.cyrofen.base.entity.event.UpdateModuleEvent;
import com.cyrofen.base.entity.event.chat.RefreshChatHistoryEvent;
import com.cyrofen.base.entity.event.chat.UpdateUnreadLabelEvent;
import com.cyrofen.base.util.basesetting.BaseSettingUtils;
import com.quadalio.qfim.core.ImCore;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import account.UserSession;
import config.AppState;
import db.MessageDao;
import server.AppServer;
import server.ImServer;
import testsupport.Screens;
import testsupport.SignedIn;

/**
 * What the app does with what its IM server sends: chat messages, commands, and the session
 * events; the IM stand-in delivers them as the test hands them over.
 */
@RunWith(RobolectricTestRunner.class)
public class ImMessagesTest {

    private AppServer server;
    private ImServer im;
    private JSONObject alice;
    private String account;
    private ActivityController<MainTabActivity> tabs;
    private MainTabActivity screen;
    /**
     * A copy-on-write list, so events added by the bus can coexist with the test reading the list
     * through streams.
     */
    private final List<Object> events = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        im = ImServer.start(server);
        alice = SignedIn.user(server, "alice");
        account = alice.getString("im_account");
        tabs = Robolectric.buildActivity(MainTabActivity.class).setup();
        screen = tabs.get();
        SignedIn.onIm(im, alice);
        // The public onEvent methods below are what the bus calls on this object once it is
        // registered.
        MyApplication.getBus().register(this);
    }

    @After
    public void tearDown() {
        MyApplication.getBus().unregister(this);
        ImCore.INSTANCE.disconnect();
        UserSession.getInstance().clear();
        AppState.setConflict(false);
        BaseSettingUtils.getInstance().clear();
        im.stop();
        server.stop();
    }

    public void onEvent(UpdateUnreadLabelEvent event) {
        events.add(event);
    }

    public void onEvent(RefreshChatHistoryEvent event) {
        events.add(event);
    }

    public void onEvent(UpdateUserInfoEvent event) {
        events.add(event);
    }

    public void onEvent(UpdateModuleEvent event) {
        events.add(event);
    }

    /**
     * True if any collected event is of the given type, whatever the order or count.
     */
    private boolean got(Class<?> type) {
        return events.stream().anyMatch(type::isInstance);
    }

    private static JSONObject message(String msgId, String from, int chatType) {
        // fastjson accepts this relaxed form, with unquoted keys and single-quoted strings; each
        // message is a text with the same content and varies only in id, sender and chat_type.
        return JSONObject.parseObject("{msgId:'" + msgId + "',from:'" + from + "',chat_type:" + chatType + ",type:'txt',content:'你好'}");
    }

    private int notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Counts the notifications currently posted, so removed ones no longer count.
        return shadowOf(manager).getAllNotifications().size();
    }

    private static void settle() {
        // Runs 300 ms of main-looper time, letting posted notification and event work finish
        // before the test counts it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void theImSignsInAtTheEndpointSettingWithTheSiteKeyAndOnlyForASignedInUser() {
        // The first login is the one made by SignedIn.onIm in setUp.
        JSONObject login = im.logins.get(0);
        assertEquals(account, login.getString("account"));
        assertTrue(login.getBooleanValue("accepted"));
        int siteId = screen.getResources().getInteger(R.integer.site_id);
        assertEquals("app_key=quadalio_" + siteId, login.getString("query"));
        assertEquals(screen.getString(R.string.im_api_host), ImCore.INSTANCE.getApiHost());

        // With the server's tokens gone, a forced imLogin fails with the message checked below.
        server.state.tokens.clear();
        String[] outcome = new String[1];
        AccountUtils.imLogin(true, new AccountUtils.LogoutCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess() {
                outcome[0] = "ok";
            }

            @Override
            public void onFailure(String msg) {
                outcome[0] = msg;
            }
        });
        Screens.waitFor(() -> outcome[0] != null, 5000);
        assertEquals("聊天登录失败", outcome[0]);
        // The chat server hears the old connection close in its own time.
        Screens.waitFor(() -> !im.isOnline(account), 5000);
    }

    @Test
    public void aChatMessageIsKeptCountedAndNotifiedUnlessItIsOwnOrFromAGroup() {
        events.clear();
        // A message from another account with chat_type 1 is stored, raises the unread label and
        // posts one notification.
        assertTrue(im.deliver(account, message("m1", "im2000", 1)));
        Screens.waitFor(() -> notifications() == 1, 5000);
        assertTrue(got(UpdateUnreadLabelEvent.class));
        assertEquals("你好", MessageDao.getMessage("m1").getContent());

        events.clear();
        // m2 comes from the signed-in account itself and m3 has chat_type 2; neither adds a
        // notification, and together they produce exactly one event.
        im.deliver(account, message("m2", account, 1));
        im.deliver(account, message("m3", "im3000", 2));
        Screens.waitFor(() -> !events.isEmpty(), 5000);
        // Settling after the first event gives any extra notification or event a chance to appear
        // before the counts are checked.
        settle();
        assertEquals(1, notifications());
        assertEquals(1, events.size());

        // Clearing and refreshing the base settings makes the app fetch im1 as the system account;
        // a message from im1 then triggers RefreshChatHistoryEvent.
        server.state.baseSettings.put("system_account", "im1");
        BaseSettingUtils.getInstance().clear();
        BaseSettingUtils.getInstance().refresh();
        Screens.waitFor(() -> "im1".equals(BaseSettingUtils.getInstance().getSystemAccount()), 5000);
        events.clear();
        im.deliver(account, message("m4", "im1", 3));
        Screens.waitFor(() -> got(RefreshChatHistoryEvent.class), 5000);
    }

    @Test
    public void theChatNotificationsPostedWhileAwayAreRemovedWhenTheAppComesBack() {
        // Pausing and stopping the tabs puts the app in the background; the two messages post two
        // notifications, and restarting removes both.
        tabs.pause().stop();
        im.deliver(account, message("m5", "im4100", 1));
        im.deliver(account, message("m6", "im4200", 1));
        Screens.waitFor(() -> notifications() == 2, 5000);
        tabs.restart();
        assertEquals(0, notifications());
    }

    @Test
    public void commandsUpdateTheUserTheModulesAndTheLogsAndALogoutSignsOut() {
        // A userinfo command updates the session's name and phone and posts UpdateUserInfoEvent.
        im.command(account, JSONObject.parseObject("{action:'userinfo',username:'Alice2',faceurl:'',phone:'13800000000',sign:'嗨',gender:2}"));
        Screens.waitFor(() -> got(UpdateUserInfoEvent.class), 5000);
        assertEquals("Alice2", UserSession.getInstance().getUsername());
        assertEquals("13800000000", UserSession.getInstance().getPhone());

        // expire_at is in seconds; one hour ahead keeps the affair current, so its content is
        // shown as a toast and the module update fires.
        long later = System.currentTimeMillis() / 1000 + 3600;
        JSONObject affair = new JSONObject();
        affair.put("action", "affair");
        affair.put("module", JSONObject.parseObject("{data:'{\"type\":3,\"line\":1}'}"));
        affair.put("data", "{\"hasaffair\":1,\"affair\":{\"content\":\"签到领奖励\"},\"expire_at\":" + later + "}");
        im.command(account, affair);
        Screens.waitFor(() -> got(UpdateModuleEvent.class), 5000);
        assertEquals("签到领奖励", ShadowToast.getTextOfLatestToast());
        // Reset so that shownToastCount later counts only what the expired affair and uploadlog
        // produce.
        ShadowToast.reset();
        // expire_at of 1 lies long in the past, and without a module this affair must show no
        // toast.
        affair.put("data", "{\"hasaffair\":1,\"affair\":{\"content\":\"过期了\"},\"expire_at\":1}");
        affair.remove("module");
        im.command(account, affair);
        im.command(account, JSONObject.parseObject("{action:'uploadlog'}"));
        // The uploadlog command makes the app call log/upload; the expired affair was sent before
        // it, so by then it has had its turn.
        Screens.waitFor(() -> server.calls.stream().anyMatch(call -> call.path.equals("log/upload")), 5000);
        assertEquals(0, ShadowToast.shownToastCount());

        // A logout command ends the session, shows its text, starts LoginActivity and closes the
        // IM connection.
        im.command(account, JSONObject.parseObject("{action:'logout',text:'账号已在别处退出'}"));
        Screens.waitFor(() -> !UserSession.getInstance().isLogin(), 5000);
        settle();
        assertEquals("账号已在别处退出", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        Screens.waitFor(() -> !im.isOnline(account), 5000);
    }

    @Test
    public void anInvalidTokenReconnectsWhileTheSessionHoldsAndSignsOutWhenItDoesNot() {
        // Code 404 is not checked with the server: the app stays off the IM until it signs in again.
        im.tokenInvalid(account, 404, "no token");
        Screens.waitFor(() -> !ImCore.INSTANCE.isConnected(), 5000);
        settle();
        // No token check reached the server for code 404.
        assertTrue(server.calls.stream().noneMatch(call -> call.path.equals("user/token")));
        // Passing false with no callback reconnects without reporting an outcome.
        AccountUtils.imLogin(false, null);
        Screens.waitFor(() -> ImCore.INSTANCE.isConnected(), 5000);

        im.tokenInvalid(account, 401, "token expired");
        // Code 401 triggers a token check on the server and a reconnect, making a third login
        // after setUp's and the manual one.
        Screens.waitFor(() -> im.logins.size() == 3 && ImCore.INSTANCE.isConnected(), 10000);
        assertTrue(server.calls.stream().anyMatch(call -> call.path.equals("user/token")));

        // With no tokens left, the check fails, the session ends, and MainTabActivity is started
        // from the application with account_removed set.
        server.state.tokens.clear();
        im.tokenInvalid(account, 401, "token expired");
        Screens.waitFor(() -> !UserSession.getInstance().isLogin(), 10000);
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("account_removed", false));
    }

    @Test
    public void signingInOnAnotherDeviceReconnectsWhileTheSessionHoldsAndElseReturnsToTheMainTabs() {
        // With a valid session, a login elsewhere is followed by a reconnect, a second login, and
        // no conflict flag.
        im.otherDeviceLogin(account);
        Screens.waitFor(() -> im.logins.size() == 2 && im.isOnline(account), 10000);
        assertFalse(AppState.isConflict());

        // With tokens cleared, the app sets the conflict flag, signs out and returns to
        // MainTabActivity from the tabs screen.
        server.state.tokens.clear();
        im.otherDeviceLogin(account);
        Screens.waitFor(AppState::isConflict, 10000);
        assertFalse(UserSession.getInstance().isLogin());
        assertEquals(MainTabActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
