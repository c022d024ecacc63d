/*
 * Runs the account settings screens (reward caption, cancellation, password change, notification
 * switches, login records, account info, phone binding, saved-account management) against a local
 * AppServer started fresh for each test. SettingRoutes holds the server-side state the tests seed
 * and inspect per user id, and server.calls records every request so a test can prove one was
 * never sent. SettingUser.signIn registers and signs a user in, returning that user's server
 * record, whose later changes the tests read directly. Most steps are asynchronous, so
 * Screens.waitFor polls for an outcome with a timeout. tearDown clears the signed-in state and
 * stops the server so tests stay independent.
 */
package cn.telvozo.quadalio.activity.Setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import account.UserSession;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.dialog.CommonDialog;
import app.dialog.MessageDialog;
import cn.telvozo.quadalio.MainTabActivity;
import cn.telvozo.quadalio.MyApplication;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.LoginActivity;
import cn.telvozo.quadalio.activity.Setting.adapter.SettingEMChatAdapter;
import cn.telvozo.quadalio.util.AccountUtils;
import cn.telvozo.quadalio.webviewlibrary.SystemWebviewActivity;
import com.alibaba.fastjson.JSONObject;
import com.cyrofen.base.entity.my.SettingEMChatEntity;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import server.AppServer;
import server.LoginRoutes;
import server.ProfileRoutes;
import server.SettingRoutes;
import testsupport.LoginSupport;
import testsupport.Screens;

/** The settings screens that change the signed-in user's account on the server. */
@RunWith(RobolectricTestRunner.class)
public class SettingAccountScreensTest {

    /**
     * Not final: the retry test stops it and assigns a newly started server, which tearDown then
     * stops.
     */
    private AppServer server;
    /**
     * Settings state keyed by user id: reward titles, cancellation reasons, notice items, ignored
     * notices and login records.
     */
    private SettingRoutes area;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        area = server.area(SettingRoutes.class);
    }

    @After
    public void tearDown() {
        // The session and reward caption live in the app process, so they are cleared here or they
        // would leak into the next test.
        SettingUser.reset();
        MyApplication.setRewardTxt(null);
        server.stop();
    }

    /**
     * Matches the exact path, so tests can show that client-side validation stopped a request.
     */
    private boolean called(String path) {
        return server.calls.stream().anyMatch(call -> call.path.equals(path));
    }

    private <T extends Activity> T open(Class<T> screen) throws Exception {
        // Screens.open creates the activity from the intent, so a screen starts the same way the
        // app would start it.
        return Screens.open(new Intent(app, screen));
    }

    @Test
    public void theRewardCaptionIsSavedOnTheServerAndKeptByTheApp() throws Exception {
        int uid = SettingUser.signIn(server, "alice", "abc123").getInteger("user_id");
        MyApplication.setRewardTxt("谢谢老板");
        SettingRewardActivity.navToActivity(app);
        // navToActivity only starts the screen from the app context; the intent it queued is
        // picked up and opened here.
        SettingRewardActivity screen = Screens.open(shadowOf(app).getNextStartedActivity());
        EditText caption = screen.findViewById(R.id.reward_content);
        assertEquals("谢谢老板", caption.getText().toString());

        // Whitespace only counts as empty: a toast is shown and no request reaches the server.
        caption.setText("   ");
        screen.findViewById(R.id.btn_save).performClick();
        assertEquals("请输入文案", ShadowToast.getTextOfLatestToast());
        assertFalse(called("user/reward-title"));

        caption.setText("赏个鸡腿");
        screen.findViewById(R.id.btn_save).performClick();
        // The screen closes itself once the server accepts, and only then are the server record
        // and the app copy checked.
        Screens.waitFor(screen::isFinishing, 10000);
        assertEquals("赏个鸡腿", area.rewardTitles.get(uid));
        assertEquals("赏个鸡腿", MyApplication.getRewardTxt());
    }

    /**
     * Both extras are given, so the screen shows this agreement text and link instead of fetching
     * them.
     */
    private AccountLogoutActivity openCancellation() throws Exception {
        return Screens.open(new Intent(app, AccountLogoutActivity.class)
                .putExtra("delete_user_agreement", "<b>注销须知</b>")
                .putExtra("delete_user_agreement_link", AppServer.url("wap/cancel-agreement")));
    }

    /** Ticks the agreement, applies and picks the first reason; answers the dialog that follows. */
    private MessageDialog applyForCancellation(AccountLogoutActivity screen) {
        View apply = screen.findViewById(R.id.applyBtn_logout);
        // The apply button stays disabled until the agreement box is ticked.
        assertFalse(apply.isEnabled());
        screen.findViewById(R.id.iv_check).performClick();
        assertTrue(apply.isEnabled());
        apply.performClick();
        // Applying opens a list of reasons as an AlertDialog; item 0 is the reason later found on
        // the server.
        Screens.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 5000);
        AlertDialog reasons = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(reasons).clickOnItem(0);
        // The outcome, accepted or refused, always arrives as a MessageDialog, which the caller
        // inspects.
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog, 10000);
        return (MessageDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void aCancellationIsFiledWithItsReasonAndSignsTheAccountOut() throws Exception {
        int uid = SettingUser.signIn(server, "alice", "abc123").getInteger("user_id");
        AccountLogoutActivity screen = openCancellation();
        // The bold markup is rendered, so only its text appears on screen.
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).contains("注销须知"));
        screen.findViewById(R.id.tv_logout_agreement).performClick();
        // Tapping the agreement opens the web view with the link passed in the extras.
        Intent agreement = Screens.nextStarted(screen, 5000);
        assertEquals(SystemWebviewActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals(AppServer.url("wap/cancel-agreement"), agreement.getStringExtra("url"));

        MessageDialog notice = applyForCancellation(screen);
        assertEquals("审核中", notice.titleView.getText().toString());
        assertEquals("不再使用该账号", area.cancelApplications.get(uid));
        // Confirming the accepted notice finishes the screen, signs out and removes the saved
        // account for that user id.
        notice.confirmButton.performClick();
        assertTrue(screen.isFinishing());
        assertFalse(UserSession.getInstance().isLogin());
        assertNull(AccountUtils.getAccountByUid(uid));
    }

    @Test
    public void aCancellationTheServerRefusesShowsItsTextAndKeepsTheSession() throws Exception {
        int uid = SettingUser.signIn(server, "alice", "abc123").getInteger("user_id");
        // An application already on file makes the server refuse a second one and keep the first
        // reason.
        area.cancelApplications.put(uid, "其他原因");
        // Opened without the agreement: the screen asks the server for it.
        AccountLogoutActivity screen = open(AccountLogoutActivity.class);
        // The agreement text comes from the profile routes; waiting for it proves the screen
        // fetched it.
        String agreement = server.area(ProfileRoutes.class).cancelAgreement;
        Screens.waitFor(() -> Screens.texts(screen.getWindow().getDecorView()).contains(agreement), 10000);
        MessageDialog refusal = applyForCancellation(screen);
        assertEquals("您的注销申请正在审核中，请勿重复提交", refusal.contentView.getText().toString());
        refusal.confirmButton.performClick();
        assertFalse(screen.isFinishing());
        assertTrue(UserSession.getInstance().isLogin());
        assertEquals("其他原因", area.cancelApplications.get(uid));
    }

    @Test
    public void onlyASignedInUserCanAskForCancellation() throws Exception {
        AccountLogoutActivity screen = openCancellation();
        // Without a signed-in user the screen finishes at once and shows a toast.
        assertTrue(screen.isFinishing());
        assertEquals("未登录用户不可注销,请先登录", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Fills old, new and repeated password, taps next and returns the warning text; validation
     * runs before any request.
     */
    private static String tryPassword(ChangePasswordActivity screen, String old, String fresh, String again) {
        ((EditText) screen.findViewById(R.id.et_password_old)).setText(old);
        ((EditText) screen.findViewById(R.id.et_password_new)).setText(fresh);
        ((EditText) screen.findViewById(R.id.et_password_again)).setText(again);
        screen.findViewById(R.id.btn_next).performClick();
        return ((TextView) screen.findViewById(R.id.warningview)).getText().toString();
    }

    @Test
    public void aNewPasswordIsCheckedBeforeItIsSent() throws Exception {
        SettingUser.signIn(server, "alice", "abc123");
        ChangePasswordActivity screen = open(ChangePasswordActivity.class);
        // FLAG_SECURE is set on this window so its content is kept out of screenshots.
        assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        String style = screen.getString(R.string.password_style_msg);
        assertEquals("密码输入不能为空", tryPassword(screen, "", "abc1234", "abc1234"));
        assertEquals("密码输入不能为空", tryPassword(screen, "abc123", "abc1234", ""));
        // Digits only and letters only both fail the style rule; "ab1" passes it and fails only
        // the 6–16 length check.
        assertEquals(style, tryPassword(screen, "abc123", "12345678", "12345678"));
        assertEquals(style, tryPassword(screen, "abc123", "abcdefgh", "abcdefgh"));
        assertEquals("两次密码输入不一致", tryPassword(screen, "abc123", "abc1234", "abc1235"));
        // A new password equal to the old one is rejected before anything is sent.
        assertEquals("新密码不能和旧密码一致哦", tryPassword(screen, "abc123", "abc123", "abc123"));
        assertEquals("密码输入在6位到16位之间", tryPassword(screen, "abc123", "ab1", "ab1"));
        assertFalse(called("user/update-password"));
    }

    @Test
    public void aChangedPasswordIsSavedAndTheUserMustSignInAgain() throws Exception {
        JSONObject user = SettingUser.signIn(server, "alice", "abc123");
        ChangePasswordActivity screen = open(ChangePasswordActivity.class);
        tryPassword(screen, "abc123", "xyz789", "xyz789");
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog, 10000);
        // The returned JSONObject is the server's own record, so the saved password is visible
        // here.
        assertEquals("xyz789", user.getString("password"));
        // The locally saved account is updated too, so a later account switch uses the new
        // password.
        assertEquals("xyz789", AccountUtils.getAccountByUid(user.getInteger("user_id")).getDecodeUserPassword());
        // The session ends as soon as the change is saved, before the dialog is confirmed.
        assertFalse(UserSession.getInstance().isLogin());
        ((CommonDialog) ShadowDialog.getLatestDialog()).confirmButton.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        // Confirming returns to the main tabs with should_login set, asking for a fresh sign-in.
        assertTrue(next.getBooleanExtra("should_login", false));
    }

    @Test
    public void aWrongOldPasswordChangesNothing() throws Exception {
        JSONObject user = SettingUser.signIn(server, "alice", "abc123");
        ChangePasswordActivity screen = open(ChangePasswordActivity.class);
        tryPassword(screen, "abc999", "xyz789", "xyz789");
        // Waits until the request was sent and its progress dialog closed, so the warning shown is
        // the server's answer.
        Screens.waitFor(() -> called("user/update-password") && !ShadowDialog.getLatestDialog().isShowing(), 10000);
        assertEquals("原密码错误", ((TextView) screen.findViewById(R.id.warningview)).getText().toString());
        assertEquals("abc123", user.getString("password"));
        assertTrue(UserSession.getInstance().isLogin());
        assertEquals("abc123", AccountUtils.getAccountByUid(user.getInteger("user_id")).getDecodeUserPassword());
    }

    /**
     * Builds one notification setting row: item id, label and whether its notices are ignored.
     */
    private static SettingEMChatEntity.SettingEMChatData notice(int item, String name, boolean ignored) {
        SettingEMChatEntity.SettingEMChatData data = new SettingEMChatEntity.SettingEMChatData();
        data.setItem(item);
        data.setItem_name(name);
        data.setIgnore_notice(ignored);
        return data;
    }

    @Test
    public void notificationSwitchesAreSentAndKeptInTheList() throws Exception {
        int uid = SettingUser.signIn(server, "alice", "abc123").getInteger("user_id");
        // The server only accepts switches for the item ids it knows, here 1 and 2.
        area.noticeItems.put(1, "私信");
        area.noticeItems.put(2, "评论");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        host.setContentView(list);
        SettingEMChatAdapter adapter = new SettingEMChatAdapter(host);
        list.setAdapter(adapter);
        List<SettingEMChatEntity.SettingEMChatData> items = new ArrayList<>(Arrays.asList(notice(1, "私信", false), notice(2, "评论", true)));
        adapter.addData(items);
        // Runs pending layout so the list's child views exist before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("私信", "评论"), Screens.texts(list));

        // Each tap flips its row's flag: item 1 goes false to true, item 2 true to false; the wait
        // covers both requests.
        list.getChildAt(0).findViewById(R.id.setting_togglebutton).performClick();
        list.getChildAt(1).findViewById(R.id.setting_togglebutton).performClick();
        Screens.waitFor(() -> area.ignoredNotices.containsKey(uid) && area.ignoredNotices.get(uid).size() == 2, 10000);
        assertTrue(area.ignoredNotices.get(uid).get(1));
        assertFalse(area.ignoredNotices.get(uid).get(2));
        // The adapter updates the same objects it was given, so the new state is kept in the list.
        assertTrue(items.get(0).isIgnore_notice());
        assertFalse(items.get(1).isIgnore_notice());

        // With the server gone, a switch ends in a network error toast.
        server.stop();
        list.getChildAt(0).findViewById(R.id.setting_togglebutton).performClick();
        Screens.waitFor(() -> "网络错误".equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    /**
     * Makes count records, day i on record i, so the last is newest; only the last has an empty
     * device name and version.
     */
    private static List<JSONObject> logins(int count) {
        List<JSONObject> records = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            JSONObject record = new JSONObject();
            record.put("logon_time", String.format("2024-01-%02d 10:00", i));
            record.put("login_type", "密码登录");
            record.put("platform", "Android");
            record.put("ip", "10.0.0." + i);
            record.put("device_name", i == count ? "" : "Pixel");
            record.put("version", i == count ? "" : "7.0");
            records.add(record);
        }
        return records;
    }

    @Test
    public void loginRecordsListNewestFirstAndPageAsTheListScrolls() throws Exception {
        int uid = SettingUser.signIn(server, "alice", "abc123").getInteger("user_id");
        area.loginRecords.put(uid, logins(25));
        LoginRecordActivity screen = open(LoginRecordActivity.class);
        // The first page holds 20 records, although 25 are stored.
        Screens.waitFor(() -> screen.adapter.getData().size() == 20, 10000);
        RecyclerView list = screen.findViewById(R.id.rv_records);
        shadowOf(Looper.getMainLooper()).idle();
        // Newest first: record 25 comes first, and its empty device and version leave no device
        // line, so only two texts remain.
        assertEquals(Arrays.asList("2024-01-25 10:00", "密码登录 · Android · IP 10.0.0.25"), Screens.texts(list.getChildAt(0)));
        // Record 24 has device data, shown as name and version joined.
        assertEquals("Pixel · 7.0", ((TextView) list.getChildAt(1).findViewById(R.id.tv_record_device)).getText().toString());

        // Scrolling far past the end loads the next page; 20 + 5 = 25 records ends the paging
        // after exactly two requests.
        list.scrollBy(0, 100000);
        Screens.waitFor(() -> screen.adapter.getData().size() == 25, 10000);
        assertFalse(screen.hasMore());
        assertEquals(2, server.calls.stream().filter(call -> call.path.equals("user/login-records")).count());
    }

    @Test
    public void aFailedFirstPageOffersARetry() throws Exception {
        JSONObject user = SettingUser.signIn(server, "alice", "abc123");
        // Stopped before the screen opens, so the first page load fails and the loading view shows
        // its retry state.
        server.stop();
        LoginRecordActivity screen = open(LoginRecordActivity.class);
        com.cyrofen.base.wedgit.LoadingView loading = screen.findViewById(R.id.loading_view);
        Screens.waitFor(loading::isFailed, 10000);

        // The server is back, with the same user and session.
        server = AppServer.start();
        // The new server starts with empty state, so the same user and token are restored before
        // the retry.
        server.state.users.put(user.getInteger("user_id"), user);
        server.state.tokens.put(user.getString("token"), user.getInteger("user_id"));
        loading.findViewById(R.id.tv_loading_retry).performClick();
        // The retry succeeds with no records and shows the empty text.
        Screens.waitFor(() -> Screens.texts(loading).contains("暂无登录记录"), 10000);
    }

    @Test
    public void accountInfoShowsTheRegisterDateAndLeadsToRecordsAndSecurityWithItsAccountScreens() throws Exception {
        JSONObject user = SettingUser.signIn(server, "alice", "abc123");
        // The register date is set on the server record after sign-in, so the screen must load it
        // from the server.
        user.put("regdate", "2020-05-01");
        AccountInfoActivity screen = open(AccountInfoActivity.class);
        TextView date = screen.findViewById(R.id.tv_register_time);
        Screens.waitFor(() -> "2020-05-01".equals(date.getText().toString()), 10000);
        screen.findViewById(R.id.rl_login_record).performClick();
        assertEquals(LoginRecordActivity.class.getName(), Screens.nextStarted(screen, 5000).getComponent().getClassName());
        screen.findViewById(R.id.rl_account_security).performClick();
        SettingAccountActivity security = Screens.open(Screens.nextStarted(screen, 5000));
        // The security screen lists its title and five rows in this order.
        assertEquals(Arrays.asList("账号与安全", "绑定手机号", "修改密码", "注销账号", "登录记录", "账号管理"),
                Screens.texts(security.getWindow().getDecorView()));
        List<String> opened = new ArrayList<>();
        for (int row : new int[]{R.id.tv_bind_phone, R.id.tv_change_password, R.id.tv_account_logout, R.id.tv_login_record, R.id.tv_manage_account}) {
            security.findViewById(row).performClick();
            // Short class names are relative to the app package, hence the leading dot.
            opened.add(Screens.nextStarted(security, 5000).getComponent().getShortClassName());
        }
        assertEquals(Arrays.asList(".activity.My.BindPhoneActivity", ".activity.Setting.ChangePasswordActivity",
                ".activity.Setting.AccountLogoutActivity", ".activity.Setting.LoginRecordActivity", ".activity.Setting.ManagerAccountActivity"), opened);
    }

    @Test
    public void theBindPhoneRowBindsThePhoneToTheSignedInAccount() throws Exception {
        JSONObject user = SettingUser.signIn(server, "dora", "dora88");
        SettingAccountActivity security = open(SettingAccountActivity.class);
        security.findViewById(R.id.tv_bind_phone).performClick();
        Activity bind = Screens.open(Screens.nextStarted(security, 5000));
        ((EditText) bind.findViewById(R.id.edit_phone)).setText("13955556666");
        LoginSupport.tap(bind.findViewById(R.id.btn_send_sms));
        Map<String, String> codes = server.area(LoginRoutes.class).smsCodes;
        // The server keeps the sent code per phone number, so the test can type it back.
        Screens.waitFor(() -> codes.containsKey("13955556666"), 10000);
        ((TextView) bind.findViewById(R.id.edit_sms_code)).setText(codes.get("13955556666"));
        LoginSupport.tap(bind.findViewById(R.id.btn_bind));
        Screens.waitFor(bind::isFinishing, 10000);
        // Binding writes the phone onto the signed-in user's server record.
        assertEquals("13955556666", user.getString("phone"));
    }

    @Test
    public void accountScreensSendASignedOutUserToLogin() throws Exception {
        // Both screens send a signed-out user to login and finish, before asking the server for
        // records.
        for (Class<? extends Activity> screen : Arrays.asList(AccountInfoActivity.class, LoginRecordActivity.class)) {
            Activity opened = open(screen);
            assertEquals(LoginActivity.class.getName(), shadowOf(opened).getNextStartedActivity().getComponent().getClassName());
            assertTrue(opened.isFinishing());
        }
        assertFalse(called("user/login-records"));
    }

    @Test
    public void savedAccountsAreListedAndASwitchSignsInAsTheChosenOne() throws Exception {
        // Bob signs in first and Alice last, so Alice is the current account.
        JSONObject bob = SettingUser.signIn(server, "bob", "bob123");
        SettingUser.signIn(server, "alice", "abc123");
        ManagerAccountActivity screen = open(ManagerAccountActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        shadowOf(Looper.getMainLooper()).idle();
        // Three children: an add-account row at index 0, then Alice as current, then Bob.
        assertEquals(3, list.getChildCount());
        assertTrue(Screens.texts(list.getChildAt(1)).contains("alice"));
        assertTrue(Screens.texts(list.getChildAt(2)).contains("bob"));
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.imv_choose).getVisibility());

        list.getChildAt(2).findViewById(R.id.rl_choose_account).performClick();
        // The progress dialog is already showing when the click returns, before the server
        // answers.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing());
        Screens.waitFor(() -> "已切换".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals((int) bob.getInteger("user_id"), UserSession.getInstance().getUid());
        assertEquals(bob.getString("token"), UserSession.getInstance().getToken());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        // After the switch the check mark has moved to Bob's row.
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.imv_choose).getVisibility());

        screen.onBackPressed();
        Intent restart = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), restart.getComponent().getClassName());
        // Leaving the screen restarts the main tabs with the restart flag so they load the new
        // account.
        assertTrue(restart.getBooleanExtra("restart", false));
    }

    @Test
    public void aSwitchTheServerRefusesKeepsTheCurrentUser() throws Exception {
        JSONObject bob = SettingUser.signIn(server, "bob", "bob123");
        JSONObject alice = SettingUser.signIn(server, "alice", "abc123");
        // Changing Bob's password on the server makes his saved password fail, so the switch is
        // refused.
        bob.put("password", "changed1");
        ManagerAccountActivity screen = open(ManagerAccountActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(2).findViewById(R.id.rl_choose_account).performClick();
        Screens.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals((int) alice.getInteger("user_id"), UserSession.getInstance().getUid());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void addingAnAccountSignsOutAndOpensAFreshLogin() throws Exception {
        int uid = SettingUser.signIn(server, "alice", "abc123").getInteger("user_id");
        ManagerAccountActivity screen = open(ManagerAccountActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(0).findViewById(R.id.ll_add_account).performClick();
        Intent login = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen is opened without the previous account filled in.
        assertFalse(login.getBooleanExtra("fill_account", true));
        assertFalse(UserSession.getInstance().isLogin());
        // The signed-out account stays in the saved list.
        assertEquals(uid, AccountUtils.getLoginAccounts().get(0).getUid());
    }

    @Test
    public void deletingTheCurrentAccountSignsItOutAndRestartsTheMainTabs() throws Exception {
        int bob = SettingUser.signIn(server, "bob", "bob123").getInteger("user_id");
        int alice = SettingUser.signIn(server, "alice", "abc123").getInteger("user_id");
        ManagerAccountActivity screen = open(ManagerAccountActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        shadowOf(Looper.getMainLooper()).idle();
        // Swipe the row to the left to show its menu, then tap its delete button.
        View row = list.getChildAt(1);
        // Touches 10 px in from the row's right edge at its vertical middle; ten moves 10 ms apart
        // drag it 250 px left.
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, row.getWidth() - 10, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, row.getWidth() - 10 - i * 25, y, 0));
        }
        assertTrue(((SwipeMenuLayout) row).isMenuOpen());
        // The library's right-hand menu container; its first child is the delete button.
        ViewGroup menu = list.getChildAt(1).findViewById(com.yanzhenjie.recyclerview.swipe.R.id.swipe_right);
        menu.getChildAt(0).performClick();
        Intent restart = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), restart.getComponent().getClassName());
        assertFalse(UserSession.getInstance().isLogin());
        assertNull(AccountUtils.getAccountByUid(alice));
        // Only Alice's saved account is removed; Bob remains as the first saved account.
        assertEquals(bob, AccountUtils.getLoginAccounts().get(0).getUid());
    }
}
