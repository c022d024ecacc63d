/*
 * Drives the base dialogs in Robolectric against a local AppServer. The date and year-month
 * pickers are confirmed after their NumberPicker wheels are turned. A post's action menu is
 * checked for which rows it shows and what delete and copy do. Settings reach BaseSettingUtils
 * from the server. BaseSettingUtils is cleared before and after each test, and the signed-in
 * session after each, so one test's switches never reach the next.
 */
package com.cyrofen.base.wedgit.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import com.alibaba.fastjson.JSONObject;
import com.cyrofen.base.entity.infoflowmodule.InfoFlowPaiEntity;
import com.cyrofen.base.util.basesetting.BaseSettingUtils;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import account.UserSession;
import cn.telvozo.quadalio.R;
import server.AppServer;
import server.UploadRoutes;
import testsupport.Screens;
import testsupport.SignedIn;

/** The base dialogs: a date, a year and month, and a post's menu. */
@RunWith(RobolectricTestRunner.class)
public class BaseDialogsTest {

    private AppServer server;
    private Activity screen;
    /**
     * Every value a dialog hands back is appended here in order, which is why the year-month test
     * reads index 0 and then index 1.
     */
    private final List<String> picked = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh server, and tearDown stops it, so anything put in server.state
        // ends with the test.
        server = AppServer.start();
        BaseSettingUtils.getInstance().clear();
        screen = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        BaseSettingUtils.getInstance().clear();
        UserSession.getInstance().clear();
        server.stop();
    }

    /** Turns a wheel as a finger does: the value moves and the wheel's listener hears it. */
    private static void turn(NumberPicker wheel, int value) throws Exception {
        int old = wheel.getValue();
        wheel.setValue(value);
        // setValue alone does not notify the listener. The private listener field is read by
        // reflection and called with the old and new values, as a scroll would.
        Field field = NumberPicker.class.getDeclaredField("mOnValueChangeListener");
        field.setAccessible(true);
        ((NumberPicker.OnValueChangeListener) field.get(wheel)).onValueChange(wheel, old, value);
    }

    private static NumberPicker wheel(com.cyrofen.base.wedgit.date.CustomDatePicker picker, int index) {
        // The picker is a LinearLayout whose children are the wheels in order. The range checks
        // show index 0 is the year, and the turns show index 1 is the month. Index 2 is the wheel
        // the year-month dialog hides.
        return (NumberPicker) ((LinearLayout) picker).getChildAt(index);
    }

    @Test
    public void aBirthdayIsChosenByTurningTheWheelsWithinTheRange() throws Exception {
        DateSelectDialog dialog = new DateSelectDialog(screen);
        // The arguments are a title, the initial date, then the earliest and latest selectable
        // years. The callback receives the confirmed date as a yyyy-MM-dd string.
        dialog.showDatePicker("生日", "1995-06-15", "1925", "2007", picked::add);
        NumberPicker years = wheel(dialog.datePicker, 0);
        assertEquals(1925, years.getMinValue());
        assertEquals(2007, years.getMaxValue());
        // Only the year moves, so the month and day keep their initial 06 and 15 in the result.
        turn(years, 1990);
        dialog.sureView.performClick();
        assertEquals("1990-06-15", picked.get(0));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aYearAndMonthGiveThatMonthsLastDayAlsoWhenOpenedAtATime() throws Exception {
        // 10 February 2024 (seconds), confirmed without turning: the NullPointerException of before.
        YearMonthDialog dialog = new YearMonthDialog(screen);
        // With false passed, the day wheel is hidden, as the next line checks. The result is the
        // last day of the given month, and 2024 is a leap year, so February ends on the 29th.
        dialog.showPicker(1707523200L, false, picked::add);
        assertEquals(View.GONE, wheel(dialog.datePicker, 2).getVisibility());
        dialog.sureView.performClick();
        // Unlike the date dialog, this dialog does not zero-pad the month and day.
        assertEquals("2024-2-29", picked.get(0));

        YearMonthDialog again = new YearMonthDialog(screen);
        // The dialog is opened with 0, then both wheels are set, so the result depends only on the
        // turns: April 2023 ends on the 30th.
        again.showPicker(0, false, picked::add);
        turn(wheel(again.datePicker, 0), 2023);
        turn(wheel(again.datePicker, 1), 4);
        again.sureView.performClick();
        assertEquals("2023-4-30", picked.get(1));
    }

    /**
     * Builds the post the menu acts on. A nonzero redPacket passed to setRedpkg switches the
     * delete confirmation to the refund warning.
     */
    private static InfoFlowPaiEntity post(int id, int author, int redPacket) {
        InfoFlowPaiEntity pai = new InfoFlowPaiEntity();
        pai.setId(id);
        pai.setUser_id(author);
        pai.setNickname("作者");
        pai.setContent("今天的晚霞");
        pai.setRedpkg(redPacket);
        return pai;
    }

    /**
     * Puts a setting on the server, asks BaseSettingUtils to reload, and polls for up to 5
     * seconds. The wait reads getDeleteOwnSwitch, which is the setting both callers change.
     */
    private void loadSettings(String key, int value) {
        server.state.baseSettings.put(key, value);
        BaseSettingUtils.getInstance().refreshBaseSetting();
        Screens.waitFor(() -> BaseSettingUtils.getInstance().isLoaded() && BaseSettingUtils.getInstance().getDeleteOwnSwitch() == value, 5000);
    }

    @Test
    public void theAuthorDeletesTheirPostFromItsMenu() {
        // Signs a user in on the server; that user's user_id makes them the post's author.
        JSONObject me = SignedIn.user(server, "poster");
        int uid = me.getIntValue("user_id");
        JSONObject pai = new JSONObject();
        pai.put("id", 7);
        pai.put("author", uid);
        // Registers post 7 on the server so the delete request has something to remove. The last
        // assertion checks that it is gone.
        server.area(UploadRoutes.class).pais.put("7", pai);
        List<Integer> deleted = new ArrayList<>();
        PaiItemManagerDialog.OnUpdateListListener listener = new PaiItemManagerDialog.OnUpdateListListener() {
            @Override
            public void onDelete(int id) {
                deleted.add(id);
            }

            @Override
            public void onAddBlackList(int id) {
            }
        };

        // Without a delete switch the author sees no delete, nor blacklist or report for their own post.
        PaiItemManagerDialog menu = new PaiItemManagerDialog(screen, post(7, uid, 0), listener);
        assertEquals(View.GONE, menu.findViewById(R.id.pai_item_delete).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.pai_item_blacklist).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.pai_item_report).getVisibility());

        // A new menu is built after the reload, so it sees the switch on.
        loadSettings("delete_own_switch", 1);
        menu = new PaiItemManagerDialog(screen, post(7, uid, 0), listener);
        menu.show();
        menu.findViewById(R.id.pai_item_delete).performClick();
        // Delete opens a two-button confirmation instead of deleting at once. That confirmation is
        // fetched as the latest dialog shown.
        Custom2btnDialog confirm = (Custom2btnDialog) ShadowDialog.getLatestDialog();
        assertTrue(Screens.texts(confirm.getWindow().getDecorView()).contains("确定删除此内容？"));
        confirm.confirmButton.performClick();
        // The delete goes through the server and is not immediate, so the test waits for onDelete
        // before checking the server's store.
        Screens.waitFor(() -> !deleted.isEmpty(), 5000);
        assertEquals(Integer.valueOf(7), deleted.get(0));
        assertFalse(server.area(UploadRoutes.class).pais.containsKey("7"));
    }

    @Test
    public void aPostWithARedPacketWarnsOfTheRefundAndOthersPostsCopy() {
        JSONObject me = SignedIn.user(server, "reader");
        loadSettings("delete_own_switch", 1);
        // This is again the signed-in user's own post, now with a red packet of 5 and no listener.
        // Only the confirmation text is checked.
        PaiItemManagerDialog menu = new PaiItemManagerDialog(screen, post(8, me.getIntValue("user_id"), 5), null);
        menu.show();
        menu.findViewById(R.id.pai_item_delete).performClick();
        List<String> warning = Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(warning.toString(), warning.contains("删除后，余额将在24小时内原路返回至您的账户中"));

        // Adding 1 to the user_id makes someone else the author, so the report row is visible.
        PaiItemManagerDialog other = new PaiItemManagerDialog(screen, post(9, me.getIntValue("user_id") + 1, 0), null);
        assertEquals(View.VISIBLE, other.findViewById(R.id.pai_item_report).getVisibility());
        other.show();
        // Copy puts the post's content on the system clipboard, shows a toast and closes the menu.
        other.findViewById(R.id.pai_item_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("今天的晚霞", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        assertFalse(other.isShowing());
    }
}
