/*
 * A single Robolectric test opens the privacy-protected home page with only a username extra. It
 * checks that the page shows the name and the protection note while the share row and the tabs
 * stay hidden. It then posts a BakNameEvent on the application bus and expects the remark name to
 * appear in full-width parentheses. No server is started; tearDown only closes the pages opened
 * through Pages.
 */
package cn.telvozo.quadalio.activity.My;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.telvozo.quadalio.MyApplication;
import cn.telvozo.quadalio.R;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import remark.BakNameEvent;
import testsupport.Screens;

/** The privacy-protected home page, opened with the name and avatar the caller knows. */
@RunWith(RobolectricTestRunner.class)
public class AnonymousPersonHomeActivityTest {

    @org.junit.After
    public void tearDown() {
        Pages.closeAll();
    }

    @Test
    public void showsOnlyTheNameAndTheProtectionNote() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnonymousPersonHomeActivity.class);
        intent.putExtra("username", "carol");
        AnonymousPersonHomeActivity page = Pages.open(intent);
        // The name is filled in asynchronously, so the test waits up to 5000 ms before reading the
        // texts.
        Screens.waitFor(() -> Screens.texts(page.getWindow().getDecorView()).contains("carol"), 5000);
        List<String> texts = Screens.texts(page.getWindow().getDecorView());
        // The text list is passed as the failure message, so a mismatch shows everything that was
        // displayed.
        assertTrue(texts.toString(), texts.contains("对方设置了隐私保护，\n您无法查看他的信息"));
        assertEquals(View.GONE, page.findViewById(R.id.rl_share).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.tabs).getVisibility());

        // The page is expected to react to this bus event: "Cici" becomes "（Cici）" in
        // tv_title_bakname, which turns visible.
        MyApplication.getBus().post(new BakNameEvent("Cici"));
        TextView remark = page.findViewById(R.id.tv_title_bakname);
        assertEquals(View.VISIBLE, remark.getVisibility());
        assertEquals("（Cici）", remark.getText().toString());
    }
}
