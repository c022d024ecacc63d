/*
 * Checks the contact picker that ShareUtils.openAtSelector opens for an "@", and the server search
 * that leads from it. setUp signs bob in, makes him follow twelve users, and adds zed, whom he
 * does not follow, so zed can only be found by searching. It also registers the test on the app's
 * bus, so onEvent collects each SelectContactsEvent the picker posts. tearDown unregisters the
 * test and clears the static selection set and dataListener, so no selection carries into the next
 * test.
 */
package cn.telvozo.quadalio.activity.My;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.telvozo.quadalio.MyApplication;
import cn.telvozo.quadalio.R;
import com.alibaba.fastjson.JSONObject;
import com.cyrofen.base.entity.chat.ContactsDetailEntity;
import com.cyrofen.base.entity.event.my.SelectContactsEvent;
import com.cyrofen.base.util.ShareUtils;
import com.cyrofen.base.util.basesetting.BaseSettingUtils;
import com.cyrofen.qfui.recycleview.PullRefreshRecycleView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import account.UserSession;
import server.AppServer;
import testsupport.Screens;
import testsupport.SignedIn;

/** The contact picker, as an editor opens it for an "@", and the search for users on the server. */
@RunWith(RobolectricTestRunner.class)
public class SelectContactsActivityTest {

    /**
     * The twelve names begin with nine distinct letters: a, b, d, e, f, g, h, i and j. A and B
     * have two names each, and D has two as well.
     */
    private static final List<String> NAMES = Arrays.asList("amy", "anna", "ben", "bill", "dora", "dan",
            "eve", "fay", "gus", "hal", "ivy", "joe");

    private AppServer server;
    private JSONObject me;
    private final List<SelectContactsEvent> picked = new ArrayList<>();

    /**
     * The app's bus calls this public method once the test is registered, below in setUp.
     */
    public void onEvent(SelectContactsEvent event) {
        picked.add(event);
    }

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        me = SignedIn.user(server, "bob");
        for (String name : NAMES) {
            server.state.follows.computeIfAbsent(me.getIntValue("user_id"), k -> new HashSet<>())
                    .add(server.state.addUser(name).getIntValue("user_id"));
        }
        server.state.addUser("zed");
        MyApplication.getBus().register(this);
    }

    @After
    public void tearDown() {
        MyApplication.getBus().unregister(this);
        BaseSettingUtils.selectedUserIds.clear();
        SelectContactsActivity.dataListener = null;
        Pages.closeAll();
        UserSession.getInstance().clear();
        server.stop();
    }

    private SelectContactsActivity openForAt() throws Exception {
        // An editor's "@" (a screen of the app) opens the picker.
        Activity editor = Robolectric.buildActivity(Activity.class).setup().get();
        ShareUtils.openAtSelector(editor, "post", 3, false);
        SelectContactsActivity picker = Pages.open(shadowOf(editor).getNextStartedActivity());
        // The picker's list holds the twelve contacts plus one entry per initial letter, 12 + 9 =
        // 21. Reaching that size marks the follow list as loaded.
        Screens.waitFor(() -> picker.adapter.getContacts().size() == NAMES.size() + 9, 10000);
        return picker;
    }

    /** Taps the row of the contact with this name in the picker's list. */
    private static void tapContact(SelectContactsActivity picker, String name) {
        for (int i = 0; i < picker.adapter.getContacts().size(); i++) {
            ContactsDetailEntity contact = picker.adapter.getContacts().get(i).getContactsDetailEntity();
            if (contact != null && name.equals(contact.getUsername())) {
                // Adapter positions are one past the list index, because of the header row at
                // position 0.
                picker.adapter.getView(i + 1, null, picker.ilvContent).performClick();
                return;
            }
        }
        // Reaching this line means no entry with a contact had this username.
        throw new AssertionError("no contact " + name);
    }

    @Test
    public void picksAtMostTenAndHandsThemToTheEditor() throws Exception {
        SelectContactsActivity picker = openForAt();
        // The letter index: "B" is the row after the header and A's three rows; "C" has none and falls back to "B".
        int b = Arrays.asList(picker.adapter.zimu).indexOf("B");
        // B's section starts at position 4: the header, then A's letter row and its two contacts.
        assertEquals(4, picker.adapter.getPositionForSection(b));
        // There are no C names, so the next section index resolves to B's position as well.
        assertEquals(4, picker.adapter.getPositionForSection(b + 1));

        // Eleven taps: the first ten are accepted, the eleventh is refused with the cap toast, and
        // tapping amy again deselects her, leaving 9.
        for (String name : NAMES.subList(0, 11)) {
            tapContact(picker, name);
        }
        assertEquals("一次只能选择10个哦", ShadowToast.getTextOfLatestToast());
        assertEquals(10, picker.adapter.getSelectedContacts().size());
        assertEquals("完成(10)", ((TextView) picker.findViewById(R.id.tv_complete)).getText().toString());
        tapContact(picker, "amy");
        assertEquals(9, picker.adapter.getSelectedContacts().size());

        Pages.tap(picker.findViewById(R.id.tv_complete));
        assertEquals(1, picked.size());
        assertEquals("post", picked.get(0).getTag());
        // The tag "post" and cursor index 3 given to openAtSelector come back unchanged in the
        // event.
        assertEquals(3, picked.get(0).getCursorIndex());
        assertEquals(9, picked.get(0).getList().size());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void aPreselectionOverTheCapAllowsNoMorePicks() throws Exception {
        // The ids of the first eleven users go into the static preselection set before the picker
        // opens, so it starts above the cap of ten.
        for (String name : NAMES.subList(0, 11)) {
            for (JSONObject user : server.state.users.values()) {
                if (name.equals(user.getString("username"))) {
                    BaseSettingUtils.selectedUserIds.add(user.getInteger("user_id"));
                }
            }
        }
        SelectContactsActivity picker = openForAt();
        assertEquals(11, picker.adapter.getSelectedContacts().size());
        tapContact(picker, "joe");
        // With eleven already selected, a new pick is refused and the count stays at 11.
        assertEquals(11, picker.adapter.getSelectedContacts().size());
        assertEquals("一次只能选择10个哦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchesTheServerForOthersAndPicksOne() throws Exception {
        SelectContactsActivity picker = openForAt();
        Pages.tap(picker.findViewById(R.id.ll_search));
        EditText search = picker.findViewById(R.id.et_search_content);
        // Only zed matches "ze". The search action starts SelectNetContactsActivity with the
        // keyword instead of filtering the local list.
        search.setText("ze");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent intent = shadowOf(picker).getNextStartedActivity();
        assertEquals("ze", intent.getStringExtra("keyword"));
        SelectNetContactsActivity found = Pages.open(intent);
        RecyclerView list = ((PullRefreshRecycleView) found.findViewById(R.id.pull_recyclerView)).getRecyclerView();
        Screens.waitFor(() -> list.getChildCount() == 1, 10000);
        assertEquals("zed", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        List<ContactsDetailEntity> handed = new ArrayList<>();
        // The result comes back through this static listener and not through the bus, so the test
        // collects it in a local list.
        SelectContactsActivity.dataListener = handed::addAll;
        list.getChildAt(0).performClick();
        assertEquals("zed", handed.get(0).getUsername());
        // Choosing a found user closes both the search screen and the picker.
        assertTrue(found.isFinishing() && picker.isFinishing());
    }
}
