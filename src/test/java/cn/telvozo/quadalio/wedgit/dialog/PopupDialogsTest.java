/*
 * Checks the popups that pages raise, each built through its factory or constructor and shown on a
 * fresh activity backed by a local `AppServer`. Buttons that lead somewhere are checked through
 * `opened`, which takes the next started activity and requires it to be the in-app web page. The
 * partner confirm reads the signed-in user from `UserSession`, so `tearDown` clears the session
 * before stopping the server.
 */
package cn.telvozo.quadalio.wedgit.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.webviewlibrary.SystemWebviewActivity;
import com.alibaba.fastjson.JSONObject;
import account.UserSession;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import server.AppServer;
import testsupport.Screens;
import testsupport.SignedIn;

/** The small popups a page raises: level up, gold low, task finished, a long text, the partner data-sharing confirm. */
@RunWith(RobolectricTestRunner.class)
public class PopupDialogsTest {
    private AppServer server;
    private AppCompatActivity activity;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        activity = Robolectric.setupActivity(AppCompatActivity.class);
        activity.setTheme(R.style.AppScreenTheme);
    }

    @After
    public void tearDown() {
        UserSession.getInstance().clear();
        server.stop();
    }

    /**
     * Consumes the next started intent, so each call checks exactly one navigation.
     */
    private Intent opened() {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SystemWebviewActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void levelGoldAndTaskPopupsShowTheirTextAndOpenTheirPage() {
        LevelUpDialog level = LevelUpDialog.LevelUpFactory.create(activity).setLevel(5, "大侠").setRank(3)
                .setRightClick("http://127.0.0.1/level");
        level.show();
        // The level number and its title are joined with no space between them.
        assertEquals("恭喜你升级为 5大侠", level.tvLevel.getText().toString());
        assertEquals("3", level.tvRank.getText().toString());
        level.btnRight.performClick();
        assertEquals("http://127.0.0.1/level", opened().getStringExtra("url"));
        assertFalse(level.isShowing());

        GoldLowDialog gold = GoldLowDialog.GoldLowFactory.create(activity).setDes("金币不足，还差20金币")
                .setRightClick("http://127.0.0.1/recharge");
        gold.show();
        assertTrue(Screens.texts(gold.getWindow().getDecorView()).contains("金币不足，还差20金币"));
        // The left button only dismisses, so the null check confirms nothing was started.
        gold.btn_left.performClick();
        assertFalse(gold.isShowing());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        // The same dialog instance is shown again to test the right button.
        gold.show();
        gold.btn_right.performClick();
        assertEquals("http://127.0.0.1/recharge", opened().getStringExtra("url"));

        FinishTaskDialog task = FinishTaskDialog.FinishTaskFactory.create(activity).setTaskName("每日签到")
                .setSuccess("+10金币").setDes("明天再来").setBottomClick("http://127.0.0.1/task");
        task.show();
        assertEquals("每日签到", task.tvTaskName.getText().toString());
        assertEquals("+10金币", task.tvSuccess.getText().toString());
        task.btnBottom.performClick();
        assertEquals("http://127.0.0.1/task", opened().getStringExtra("url"));
        task.imvClose.performClick();
        assertFalse(task.isShowing());
    }

    @Test
    public void aLongTextShowsFullScreenAndATapClosesIt() {
        DisplayTextDialog dialog = new DisplayTextDialog();
        dialog.setContent("这是一段很长的文字");
        // Showing a fragment dialog commits a transaction; idling the main looper runs it so
        // `tvContent` exists.
        dialog.show(activity.getSupportFragmentManager(), "text");
        shadowOf(Looper.getMainLooper()).idle();
        TextView content = dialog.tvContent;
        assertEquals("这是一段很长的文字", content.getText().toString());
        content.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the tap and another idle, the fragment has been removed from the manager.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("text") == null);
    }

    @Test
    public void partnerConfirmShowsWhatIsSharedAndTheAgreement() throws Exception {
        JSONObject user = SignedIn.user(server, "alice");
        // The phone is set both on the server's record and in the local session, so the dialog
        // finds it whichever one it reads.
        user.put("phone", "13812345678");
        UserSession.getInstance().getUserDataEntity().setPhone("13812345678");
        CcbWhiteConfirmDialog dialog = new CcbWhiteConfirmDialog(activity);
        dialog.setAgreementInfo("建行生活", "将获取你的头像、昵称和手机号");
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        java.util.List<String> texts = Screens.texts(dialog.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("alice"));
        assertTrue(texts.toString(), texts.contains("13812345678"));
        assertTrue(texts.contains("建行生活"));
        // The privacy box starts unchecked, and one tap on its image checks it.
        assertFalse(dialog.getPrivacyChecked());
        dialog.findViewById(R.id.imv_privacy).performClick();
        assertTrue(dialog.getPrivacyChecked());
        dialog.findViewById(R.id.tv_agreement).performClick();
        Intent agreement = shadowOf(activity).getNextStartedActivity();
        assertEquals(SystemWebviewActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("file:///android_asset/ccbagreement.html", agreement.getStringExtra("url"));
        try (java.io.InputStream page = activity.getAssets().open("ccbagreement.html")) {
            // The `\A` delimiter makes the scanner return the whole stream as one token.
            assertTrue(new java.util.Scanner(page, "UTF-8").useDelimiter("\\A").next().contains("<title>用户信息授权协议</title>"));
        }
    }
}
