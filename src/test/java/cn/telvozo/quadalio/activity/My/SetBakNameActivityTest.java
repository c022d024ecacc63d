/*
 * Tests the remark-name screen against an in-process AppServer. setUp starts the server, signs a
 * user in and adds the second user whose remark gets set. It also registers the test on the
 * application bus, so onEvent records every BakNameEvent in names and stands in for the home page.
 * open builds the extras the screen reads (user_name and user_id). remarkOfBob reads what the
 * server stored, keyed first by the signed-in user's id and then by the other user's id. tearDown
 * closes the screens before it unregisters and signs out.
 */
package cn.telvozo.quadalio.activity.My;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.TextView;
import cn.telvozo.quadalio.MyApplication;
import cn.telvozo.quadalio.R;
import com.alibaba.fastjson.JSONObject;
import com.cyrofen.skinlibrary.helper.ConfigHelper;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import prefs.PreferenceManager;
import remark.BakNameEvent;
import server.AppServer;
import server.ProfileEditRoutes;
import testsupport.Screens;

/** Giving another user a remark name, as the share panel of their home page opens it. */
@RunWith(RobolectricTestRunner.class)
public class SetBakNameActivityTest {

    private AppServer server;
    private JSONObject me;
    private JSONObject bob;
    /**
     * Remark names that arrive through BakNameEvent, in posting order; a refused save must leave
     * this list empty.
     */
    private final List<String> names = new ArrayList<>();

    /** Stands for a home page that shows the remark name. */
    public void onEvent(BakNameEvent event) {
        names.add(event.getRemarkName());
    }

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        me = ProfileEditSupport.signIn(server, "alice");
        bob = server.state.addUser("bob");
        // Without this registration the bus never calls onEvent, and the assertion on names.get(0)
        // fails on an empty list.
        MyApplication.getBus().register(this);
    }

    @After
    public void tearDown() {
        ProfileEditSupport.closeAll();
        MyApplication.getBus().unregister(this);
        ProfileEditSupport.signOut();
        server.stop();
    }

    private SetBakNameActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetBakNameActivity.class);
        intent.putExtra("user_name", "bob");
        intent.putExtra("user_id", bob.getIntValue("user_id"));
        return ProfileEditSupport.open(intent);
    }

    private String remarkOfBob() {
        // When the signed-in user has no entry yet, the empty map makes get return null instead of
        // throwing; the refusal test depends on that null.
        return server.area(ProfileEditRoutes.class).remarkNames
                .getOrDefault(me.getInteger("user_id"), new java.util.HashMap<>()).get(bob.getInteger("user_id"));
    }

    @Test
    public void aNewRemarkNameIsSavedAndRemembered() throws Exception {
        SetBakNameActivity screen = open();
        TextView finish = screen.findViewById(R.id.tv_finish);
        assertFalse(finish.isEnabled());
        ((EditText) screen.findViewById(R.id.et_bak_name)).setText("  Bobby  ");
        assertTrue(finish.isEnabled());
        ProfileEditSupport.tap(finish);
        Screens.waitFor(screen::isFinishing, 10000);
        assertEquals("Bobby", remarkOfBob());
        assertEquals("Bobby", names.get(0));
        // The preference key is "bakName_" plus the other user's id, e.g. "bakName_2" for id 2;
        // the next test presets the same key to stand for a stored remark.
        assertTrue(PreferenceManager.getInstance().getBoolean("bakName_" + bob.getIntValue("user_id"), false));
    }

    @Test
    public void theFinishButtonFollowsTheTextAndFadesWhenOff() throws Exception {
        // Set before open so the screen already finds the flag when it starts.
        PreferenceManager.getInstance().putBoolean("bakName_" + bob.getIntValue("user_id"), true);
        SetBakNameActivity screen = open();
        TextView finish = screen.findViewById(R.id.tv_finish);
        EditText edit = screen.findViewById(R.id.et_bak_name);
        // With a remark stored, the unchanged name can be saved again; only an empty one cannot.
        assertTrue(finish.isEnabled());
        edit.setText("");
        assertFalse(finish.isEnabled());
        int main = ConfigHelper.getColorMainInt(screen);
        // When disabled, the button keeps the theme's main colour but with alpha 153 out of 255,
        // which is about 60% opacity.
        assertEquals(Color.argb(153, Color.red(main), Color.green(main), Color.blue(main)), finish.getCurrentTextColor());
        edit.setText("bob");
        assertTrue(finish.isEnabled());
        assertEquals(main, finish.getCurrentTextColor());
    }

    @Test
    public void aNameTheServerRefusesIsShownAndNothingChanges() throws Exception {
        SetBakNameActivity screen = open();
        ((EditText) screen.findViewById(R.id.et_bak_name)).setText("a name that is far too long");
        ProfileEditSupport.tap(screen.findViewById(R.id.tv_finish));
        Screens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
        // The server's message says a remark name may not be longer than 16 characters.
        assertEquals("备注名不能超过16个字", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals(null, remarkOfBob());
        assertTrue(names.isEmpty());
    }
}
