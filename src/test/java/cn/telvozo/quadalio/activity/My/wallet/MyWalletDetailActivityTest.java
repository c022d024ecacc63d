/*
 * Tests the wallet overview against wallet JSON kept per user id in ProfileEditRoutes.wallets.
 * setUp adds a user, signs them in on the server and saves the same record locally through
 * AccountUtils, so the screen has a session. open waits until rl_balance becomes visible, which
 * marks the wallet reply as applied. The tests cover the amounts and which actions show, the tip
 * bar and its phone-binding result, and a session the server has dropped or one that is missing.
 */
package cn.telvozo.quadalio.activity.My.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import account.UserSession;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.LoginActivity;
import cn.telvozo.quadalio.util.AccountUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.wangjing.dbhelper.model.UserDataEntity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import server.AppServer;
import server.ProfileEditRoutes;
import cn.telvozo.quadalio.activity.My.ProfileEditSupport;
import testsupport.Screens;

/** The wallet overview: amounts, the actions the site allows, and the tip bar. */
@RunWith(RobolectricTestRunner.class)
public class MyWalletDetailActivityTest {

    private AppServer server;
    private JSONObject user;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        user = server.state.addUser("alice");
        server.state.signIn(user);
        // A JSON round trip turns the server's JSONObject into the UserDataEntity that
        // saveUserInfo takes.
        AccountUtils.saveUserInfo(JSON.parseObject(user.toJSONString(), UserDataEntity.class));
    }

    @After
    public void tearDown() {
        ProfileEditSupport.closeAll();
        UserSession.getInstance().clear();
        server.stop();
    }

    private MyWalletDetailActivity open() throws Exception {
        MyWalletDetailActivity screen = ProfileEditSupport.open(new Intent(RuntimeEnvironment.getApplication(), MyWalletDetailActivity.class));
        // Cases that expect the load to fail call ProfileEditSupport.open directly, because this
        // wait would time out for them.
        Screens.waitFor(() -> screen.findViewById(R.id.rl_balance).getVisibility() == View.VISIBLE, 10000);
        return screen;
    }

    private static String text(MyWalletDetailActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theWalletShowsItsAmountsAndOpensWithdrawal() throws Exception {
        // The balance is a string that is shown with the 元 unit added; with charge 0 the test
        // expects the recharge button to be gone.
        JSONObject wallet = JSON.parseObject("{\"balance\":\"12.50\",\"gold\":\"30\",\"cash\":1,\"charge\":0,\"buy_gold\":1}");
        server.area(ProfileEditRoutes.class).wallets.put(user.getInteger("user_id"), wallet);
        MyWalletDetailActivity screen = open();
        assertEquals("12.50元", text(screen, R.id.tv_balance));
        assertEquals("30个", text(screen, R.id.tv_gold));
        assertEquals("金币", text(screen, R.id.tv_gold_title));
        assertEquals(View.GONE, screen.findViewById(R.id.btn_recharge).getVisibility());
        // No tips field, so the tip bar stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.ll_tips).getVisibility());
        screen.findViewById(R.id.btn_withdrawal).performClick();
        Intent withdrawal = shadowOf(screen).getNextStartedActivity();
        assertEquals(MyWalletWithdrawalActivity.class.getName(), withdrawal.getComponent().getClassName());
        // The withdrawal screen gets the bare balance string, without the unit.
        assertEquals("12.50", withdrawal.getStringExtra("withdrawal_number"));
        screen.findViewById(R.id.tv_asset_detail).performClick();
        Intent assets = shadowOf(screen).getNextStartedActivity();
        assertEquals(MyAssetDetailActivity.class.getName(), assets.getComponent().getClassName());
    }

    @Test
    public void theBindPhoneTipOpensBindingAndItsAnswerHidesTheTip() throws Exception {
        // The tip contains the phrase asking the user to bind a phone number, which makes the bar
        // open phone binding.
        JSONObject wallet = JSON.parseObject("{\"tips\":\"为了资金安全，请先绑定手机号\",\"tips_type\":1}");
        server.area(ProfileEditRoutes.class).wallets.put(user.getInteger("user_id"), wallet);
        MyWalletDetailActivity screen = open();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_tips).getVisibility());
        screen.findViewById(R.id.ll_tips).performClick();
        ShadowActivity.IntentForResult bind = shadowOf(screen).getNextStartedActivityForResult();
        // Phone binding is started for request code 100.
        assertEquals(100, bind.requestCode);
        // An answer to another request leaves the tip; the binding screen's 108 hides it.
        shadowOf(screen).callOnActivityResult(200, 108, null);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_tips).getVisibility());
        shadowOf(screen).receiveResult(bind.intent, 108, null);
        assertEquals(View.GONE, screen.findViewById(R.id.ll_tips).getVisibility());
    }

    @Test
    public void aTipWithoutItsPhraseIsShownPlain() throws Exception {
        // The tip lacks the binding phrase, so it is shown as plain text.
        JSONObject wallet = JSON.parseObject("{\"balance\":\"1.00\",\"tips\":\"为了资金安全，请先完善资料\",\"tips_type\":1}");
        server.area(ProfileEditRoutes.class).wallets.put(user.getInteger("user_id"), wallet);
        MyWalletDetailActivity screen = open();
        assertEquals("为了资金安全，请先完善资料", text(screen, R.id.tv_tips));
    }

    @Test
    public void theAssetDetailWaitsForTheWalletAndSignedOutUsersGoToLogin() throws Exception {
        // The server no longer knows the session: the wallet does not load, and the asset detail
        // does nothing.
        server.state.tokens.clear();
        MyWalletDetailActivity failed = ProfileEditSupport.open(new Intent(RuntimeEnvironment.getApplication(), MyWalletDetailActivity.class));
        Screens.waitFor(() -> server.calls.stream().anyMatch(c -> c.path.equals("wallet/detail")), 10000);
        // The reload prompt ("重新加载") shows that the load failed.
        Screens.waitFor(() -> Screens.withText(failed.getWindow().getDecorView(), "重新加载") != null, 10000);
        failed.findViewById(R.id.tv_asset_detail).performClick();
        // With no wallet loaded, the asset-detail tap starts nothing.
        assertNull(shadowOf(failed).getNextStartedActivity());
        // With no local session, the screen sends the user to LoginActivity at start and finishes.
        UserSession.getInstance().clear();
        MyWalletDetailActivity signedOut = ProfileEditSupport.open(new Intent(RuntimeEnvironment.getApplication(), MyWalletDetailActivity.class));
        assertEquals(LoginActivity.class.getName(), shadowOf(signedOut).getNextStartedActivity().getComponent().getClassName());
        assertTrue(signedOut.isFinishing());
    }
}
