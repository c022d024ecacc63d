/*
 * Opens RedPacketListActivity in two ways. With "type" 1, as the wallet opens it, it lands on tab
 * index 1 with no tip. Through naveToActivity with a URL, it lands on tab 0 and shows a tip whose
 * button opens SystemWebviewActivity with that same URL. No server or sign-in is needed, so
 * tearDown only closes the pages.
 */
package cn.telvozo.quadalio.activity.My;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.webviewlibrary.SystemWebviewActivity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import testsupport.Screens;

/** The red packet list, as the wallet opens it (type 1) and as a link opens it with a tip. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketListActivityTest {

    @org.junit.After
    public void tearDown() {
        Pages.closeAll();
    }

    @Test
    public void theWalletOpensTheCashTab() throws Exception {
        RedPacketListActivity page = Pages.open(new Intent(RuntimeEnvironment.getApplication(), RedPacketListActivity.class).putExtra("type", 1));
        List<String> texts = Screens.texts(page.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("活动红包") && texts.contains("现金红包"));
        // Tab index 1 is the second of the two tabs whose titles are checked above.
        assertEquals(1, page.vpContent.getCurrentItem());
        assertEquals(View.GONE, page.findViewById(R.id.rl_tip).getVisibility());
    }

    @Test
    public void aLinkShowsTheTipThatOpensIt() throws Exception {
        RedPacketListActivity from = Pages.open(new Intent(RuntimeEnvironment.getApplication(), RedPacketListActivity.class));
        RedPacketListActivity.naveToActivity(from, server.AppServer.url("wap-view/red-packet/rules"));
        // naveToActivity only starts an intent from the first page, so the test opens that
        // recorded intent itself.
        RedPacketListActivity page = Pages.open(shadowOf(from).getNextStartedActivity());
        assertEquals(0, page.vpContent.getCurrentItem());
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_tip).getVisibility());
        page.findViewById(R.id.tv_button).performClick();
        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals(SystemWebviewActivity.class.getName(), web.getComponent().getClassName());
        // The web screen gets the URL unchanged, as its "url" extra.
        assertEquals(server.AppServer.url("wap-view/red-packet/rules"), web.getStringExtra("url"));
    }
}
