/*
 * Drives ShareDialog and ForwardNoticeDialog on a plain themed AppCompatActivity under
 * Robolectric, reading what they show through Screens.texts. The share panel is shown with copy
 * and refresh turned on, and its copy and refresh cells are clicked in turn; each must act and
 * then close the dialog. The forward notice is checked with a temporary community name.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import cn.telvozo.quadalio.R;
import com.cyrofen.base.entity.webview.ShareEntity;
import com.cyrofen.base.wedgit.share.ShareCallBack;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import app.config.AppConstants;
import server.AppServer;
import testsupport.Screens;

/** The share panel a page opens (platforms and actions), and the notice shown before forwarding. */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {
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
        server.stop();
    }

    /**
     * Finds the text with the given title and returns its parent, taken as the clickable cell;
     * when the title is missing it fails with all visible texts listed.
     */
    private static View cell(View root, String title) {
        View text = Screens.withText(root, title);
        assertNotNull("no " + title + " in " + Screens.texts(root), text);
        return (View) text.getParent();
    }

    /**
     * Runs the queued main-thread work, then measures and lays out both lists 4000 px wide and at
     * most 400 high; without a layout pass a RecyclerView binds no items, so their titles would
     * not be found.
     */
    private static void layout(ShareDialog dialog) {
        shadowOf(Looper.getMainLooper()).idle();
        for (int id : new int[]{R.id.share_recyclerView, R.id.forum_recyclerView}) {
            RecyclerView list = dialog.findViewById(id);
            list.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 4000, list.getMeasuredHeight());
        }
    }

    @Test
    public void thePanelShowsPlatformsAndActionsAndTellsThePageWhatWasPicked() {
        // Copy and refresh are turned on so their cells appear among the actions.
        ShareDialog dialog = new ShareDialog.Builder(activity, 3).setHasCopy(true).setHasRefresh(true).build();
        List<String> picked = new ArrayList<>();
        dialog.setCallBack(new ShareCallBack() {
            @Override
            public void onRefreshClicked() {
                picked.add("refresh");
            }
        });
        // The link and two later URL fields carry the same address, so the clipboard check below
        // cannot tell which field copy reads.
        ShareEntity share = new ShareEntity("5", "跑步攻略", "http://127.0.0.1/page/5", "每天五公里", "", 0, 0,
                "http://127.0.0.1/page/5", "http://127.0.0.1/page/5", null, "");
        dialog.showShareWithBitmap(share, null);
        assertTrue(dialog.isShowing());
        layout(dialog);
        List<String> texts = Screens.texts(dialog.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("刷新"));
        assertTrue(texts.toString(), texts.contains("复制"));
        // More than three texts means platform cells were bound too, not just the two actions.
        assertTrue(texts.toString(), texts.size() > 3);

        // 复制 is the copy cell: it must put the page link on the clipboard and close the panel.
        cell(dialog.getWindow().getDecorView(), "复制").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://127.0.0.1/page/5", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(dialog.isShowing());

        // A reshown panel is laid out again before the next lookup, since its cells are only bound
        // after layout.
        dialog.showShareWithBitmap(share, null);
        layout(dialog);
        // 刷新 is refresh: it must reach onRefreshClicked on the callback and close the panel.
        cell(dialog.getWindow().getDecorView(), "刷新").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("refresh", picked.get(0));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theForwardNoticeNamesTheCommunityAndCloses() {
        // paiName is static, so it is saved here and put back in finally whatever the assertions
        // do.
        String before = AppConstants.paiName;
        AppConstants.paiName = "本地圈";
        try {
            ForwardNoticeDialog dialog = new ForwardNoticeDialog(activity);
            dialog.show();
            List<String> texts = Screens.texts(dialog.getWindow().getDecorView());
            assertTrue(texts.toString(), texts.contains("提示"));
            // The message must carry the community name set above.
            assertTrue(texts.toString(), texts.contains("发布成功后，原内容及评论转发至本地圈"));
            dialog.confirmButton.performClick();
            assertFalse(dialog.isShowing());
        } finally {
            AppConstants.paiName = before;
        }
    }
}
