/*
 * Robolectric tests drive another user's profile page against an in-process AppServer, checking
 * both the page's views and toasts and the server's recorded state (follows, blacklists,
 * greetings, calls). Each setUp starts a fresh server, adds alice with a signature and signs bob
 * in. tearDown closes the pages, clears the session, resets the skin configuration and stops the
 * server. Most tests enter through open(), which blocks until alice's signature is on screen, so
 * their assertions run only after the profile reply has been drawn.
 */
package cn.telvozo.quadalio.activity.My;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.Chat.ChatActivity;
import com.alibaba.fastjson.JSONObject;
import com.cyrofen.skinlibrary.ConfigProvider;
import com.cyrofen.skinlibrary.resource.SkinApkManager;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import account.UserSession;
import server.AppServer;
import server.DatingRoutes;
import server.ProfileRoutes;
import testsupport.Screens;
import testsupport.SignedIn;

/** Another user's home page as a list row opens it (extra "uid"), seen by the signed-in bob. */
@RunWith(RobolectricTestRunner.class)
public class PersonHomeActivityTest {

    /**
     * A new server per test; tests seed and inspect it directly through server.state and its route
     * areas instead of through the page.
     */
    private AppServer server;
    private JSONObject me;
    private JSONObject alice;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        alice = server.state.addUser("alice");
        // open() waits for exactly this text, so changing it here without changing open() makes
        // every test that uses open() time out.
        alice.put("sign", "hello from alice");
        // Bob is the viewer; every follow, fan and blacklist check below is made from his id
        // toward alice's.
        me = SignedIn.user(server, "bob");
    }

    @After
    public void tearDown() {
        Pages.closeAll();
        UserSession.getInstance().clear();
        // sayHiInSkin writes a skin package and resets the provider, so it is reset again here as
        // well.
        ConfigProvider.reset();
        server.stop();
    }

    /**
     * The server's follow and blacklist maps are keyed by int ids, so JSON users are compared
     * through this value.
     */
    private int id(JSONObject user) {
        return user.getIntValue("user_id");
    }

    private PersonHomeActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonHomeActivity.class);
        // The id goes in as a string extra under "uid", the same form the chat intent is checked
        // against later.
        intent.putExtra("uid", alice.getString("user_id"));
        PersonHomeActivity page = Pages.open(intent);
        Screens.waitFor(() -> texts(page).contains("hello from alice"), 10000);
        return page;
    }

    private static List<String> texts(android.app.Activity page) {
        return Screens.texts(page.getWindow().getDecorView());
    }

    private static String text(android.app.Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Taps a row of the open dialog by its text. */
    private static void tapInDialog(String text) {
        // Only the most recently shown dialog is searched, so a row must be tapped after its
        // dialog has opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View row = Screens.withText(dialog.getWindow().getDecorView(), text);
        // The row text is the failure message, so a missing row names itself.
        assertNotNull(text, row);
        Pages.tap(row);
    }

    private boolean follows(JSONObject who, JSONObject whom) {
        // getOrDefault with an empty set answers false for a user who follows no one, without
        // adding a key to the server's map.
        return server.state.follows.getOrDefault(id(who), new HashSet<>()).contains(id(whom));
    }

    @Test
    public void showsTheUsersHeaderAndTabs() throws Exception {
        // Bob already follows alice, so the header should read 已关注 and the fan count should be 1,
        // that one fan being bob.
        server.state.follows.computeIfAbsent(id(me), k -> new HashSet<>()).add(id(alice));
        // A gift value of 7 from bob to alice should appear unchanged as the hot count in the
        // header.
        server.area(ProfileRoutes.class).addGift(id(me), id(alice), 7);
        PersonHomeActivity page = open();
        List<String> texts = texts(page);
        assertTrue(texts.toString(), texts.contains("alice"));
        assertTrue(texts.contains("动态"));
        assertEquals("1", text(page, R.id.tv_fans_header));
        assertEquals("7", text(page, R.id.tv_hot_header));
        assertEquals("已关注", text(page, R.id.tv_follow_header));
    }

    @Test
    public void followUnfollowAndRemoveAFan() throws Exception {
        // Alice follows bob but bob does not follow her, so the fans header starts at 0 and bob
        // can remove her as a fan later.
        server.state.follows.computeIfAbsent(id(alice), k -> new HashSet<>()).add(id(me));
        PersonHomeActivity page = open();
        Pages.tap(page.findViewById(R.id.tv_follow_header));
        // Waiting on the fans count instead of the tap makes the assertions run after the server
        // has answered.
        Screens.waitFor(() -> "1".equals(text(page, R.id.tv_fans_header)), 10000);
        assertTrue(follows(me, alice));
        assertEquals("聊天", text(page, R.id.bt_care_top));
        assertEquals("已关注", text(page, R.id.tv_follow_header));
        // Another user unfollowed on another page: this profile keeps its follow.
        cn.telvozo.quadalio.MyApplication.getBus().post(new bus.FollowUpdateEvent(id(alice) + 1 + "", 0, true));
        assertEquals(1, page.isFollow);

        Pages.tap(page.unfollowView);
        // Unfollowing drops the fans count back to 0, and the header returns to 关注.
        Screens.waitFor(() -> "0".equals(text(page, R.id.tv_fans_header)), 10000);
        assertFalse(follows(me, alice));
        assertEquals("关注", text(page, R.id.tv_follow_header));

        Pages.tap(page.findViewById(R.id.rl_share));
        // Removing a fan from the share dialog ends alice's follow of bob, which the server check
        // below confirms.
        tapInDialog("移除粉丝");
        Screens.waitFor(() -> "移除粉丝成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertFalse(follows(alice, me));
    }

    @Test
    public void aRefusedOrFailedFollowChangesNothing() throws Exception {
        // Alice has blacklisted bob, so the page shows the blocked message and a follow tap gives
        // a refusal toast.
        server.area(ProfileRoutes.class).blacklists.computeIfAbsent(id(alice), k -> new HashSet<>()).add(id(me));
        PersonHomeActivity page = open();
        assertTrue(texts(page).contains("你已被对方拉黑，无法查看TA的信息"));
        Pages.tap(page.findViewById(R.id.tv_follow_header));
        assertEquals("对方拒绝了你的关注", ShadowToast.getTextOfLatestToast());

        // Not in her blacklist any more, but alice is gone from the site: the follow fails.
        page.inHerBlacklist = 0;
        server.state.users.remove(id(alice));
        // The call count is taken first, so the wait ends only after a new request has gone out
        // and the follow button has been enabled again.
        int calls = server.calls.size();
        Pages.tap(page.findViewById(R.id.tv_follow_header));
        Screens.waitFor(() -> page.btTopFollow.isEnabled() && server.calls.size() > calls, 10000);
        assertEquals("0", text(page, R.id.tv_fans_header));
        assertFalse(follows(me, alice));
    }

    @Test
    public void theSharePanelPutsTheUserOnAndOffTheBlacklist() throws Exception {
        PersonHomeActivity page = open();
        Pages.tap(page.findViewById(R.id.rl_share));
        assertTrue(Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("举报"));
        tapInDialog("拉入黑名单");
        // Blacklisting asks for confirmation, so 确定 must be tapped before the server records the
        // block.
        tapInDialog("确定");
        Screens.waitFor(() -> "拉进黑名单成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertTrue(server.area(ProfileRoutes.class).blocks(id(me), id(alice)));

        Pages.tap(page.findViewById(R.id.rl_share));
        tapInDialog("拉出黑名单");
        Screens.waitFor(() -> "移出黑名单成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertFalse(server.area(ProfileRoutes.class).blocks(id(me), id(alice)));
    }

    @Test
    public void chatGiftAndSayHiOnce() throws Exception {
        // The skin package is written before the page opens, so the say-hi icon shows in the menu.
        sayHiInSkin();
        PersonHomeActivity page = open();
        // The privacy-protected page of another user is open too: a greeting must go out once.
        Pages.open(new Intent(RuntimeEnvironment.getApplication(), AnonymousPersonHomeActivity.class).putExtra("username", "carol"));

        Pages.tap(page.findViewById(R.id.iv_active_company));
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_sayhi_company).getVisibility());
        Pages.tap(page.findViewById(R.id.iv_gift_company));
        Screens.waitFor(() -> page.getSupportFragmentManager().findFragmentByTag("gift_dialog") != null, 5000);

        // The first tap of the menu icon was spent on the gift dialog, so the menu is opened again
        // to reach say-hi.
        Pages.tap(page.findViewById(R.id.iv_active_company));
        Pages.tap(page.findViewById(R.id.iv_sayhi_company));
        Screens.waitFor(() -> page.hiDialog != null && page.hiDialog.isShowing(), 10000);
        tapInDialog("你好，很高兴认识你");
        Screens.waitFor(() -> "打招呼成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(1, server.area(DatingRoutes.class).greetings.size());
        // Besides the count, no request may reach the pai/say-hi path, so the one greeting came
        // through the dating route.
        assertTrue(server.calls.stream().noneMatch(call -> call.path.equals("pai/say-hi")));
        assertEquals(id(alice), server.area(DatingRoutes.class).greetings.get(0).getIntValue("to"));

        // Once followed, the title bar's button (shown when the header is scrolled away) opens the chat.
        Pages.tap(page.findViewById(R.id.tv_follow_header));
        Screens.waitFor(() -> "聊天".equals(text(page, R.id.bt_care_top)), 10000);
        Pages.tap(page.findViewById(R.id.bt_care_top));
        // The chat screen is not launched; the test reads the intent the page asked to start.
        Intent chat = shadowOf(page).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(alice.getString("user_id"), chat.getStringExtra("uid"));
        assertEquals("alice", chat.getStringExtra("nickname"));
    }

    @Test
    public void aPageNotOpenedStillShares() throws Exception {
        // Alice's page is marked as not opened, so the signature never appears; the page is opened
        // directly and the test waits for the closed-page notice instead.
        server.area(ProfileRoutes.class).closedPages.add(id(alice));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonHomeActivity.class);
        intent.putExtra("uid", alice.getString("user_id"));
        PersonHomeActivity page = Pages.open(intent);
        Screens.waitFor(() -> texts(page).contains("该用户的主页暂未开放"), 10000);
        // The share icon sits in the base loading view, which is reached through reflection.
        Pages.tap(loadingView(page).getShareIv());
        assertTrue(Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("复制链接"));
        // The share link is the profile path followed by alice's numeric id.
        assertEquals(AppServer.url("wap-view/homepage/profile/") + id(alice), page.shareBean.getUrl());
    }

    static com.cyrofen.base.wedgit.LoadingView loadingView(android.app.Activity page) throws Exception {
        // The field is looked up by name on BaseActivity, so renaming mLoadingView there fails at
        // run time with NoSuchFieldException.
        java.lang.reflect.Field field = com.cyrofen.base.base.BaseActivity.class.getDeclaredField("mLoadingView");
        field.setAccessible(true);
        return (com.cyrofen.base.wedgit.LoadingView) field.get(page);
    }

    /** The site's skin turns the say-hi icon on (the skin package the app downloads at start). */
    private static void sayHiInSkin() throws Exception {
        String config = "{\"other_setting\":{\"global_icon\":{\"chat\":{\"say_hi\":1}}}}";
        // The zip is written to the path SkinApkManager gives for the skin package, with the
        // config at assets/skin/config.json; try-with-resources closes it, and closing a
        // ZipOutputStream writes its central directory.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(SkinApkManager.getApkPath(RuntimeEnvironment.getApplication())))) {
            zip.putNextEntry(new ZipEntry("assets/skin/config.json"));
            zip.write(config.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        // The reset comes after the package is closed, so the provider holds no configuration it
        // read before this package existed.
        ConfigProvider.reset();
    }
}
