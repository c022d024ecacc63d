/*
 * Robolectric tests that drive a DeclarationBarView hosted in a bare activity against a local
 * AppServer that is started and stopped for each test. Each test loads labels with requestData and
 * waits for the bar to become clickable, or feeds a response straight in with bindResponse. It
 * then clicks the bar to open the DeclarationSelectDialog, taps rows in its required and optional
 * lists, and presses confirm. The checks cover the listener arguments, the bar's summary text and
 * colour, getRepostSource, and validate.
 */
package cn.telvozo.quadalio.wedgit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.wedgit.dialog.DeclarationSelectDialog;
import com.cyrofen.base.entity.AiDeclarationItem;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import server.AppServer;
import server.UploadRoutes;
import testsupport.Screens;

/** The self-declaration bar of a video post: labels from the server, the pick dialog, the must-select rule. */
@RunWith(RobolectricTestRunner.class)
public class DeclarationBarViewTest {
    /**
     * A fresh server per test keeps changes to its UploadRoutes area, such as mustSelectVideoMark,
     * from leaking into other tests.
     */
    private AppServer server;
    private AppCompatActivity activity;
    private DeclarationBarView bar;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        activity = Robolectric.setupActivity(AppCompatActivity.class);
        // The theme is set before the bar is constructed, so the bar inflates under the app theme.
        activity.setTheme(R.style.AppScreenTheme);
        bar = new DeclarationBarView(activity);
        activity.setContentView(bar);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private TextView barText() {
        return bar.findViewById(R.id.tv_declaration_text);
    }

    private DeclarationSelectDialog openDialog() {
        // The dialog is shown through the fragment manager, so the main looper is idled to run
        // that work before the fragment is looked up by its tag.
        bar.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DeclarationSelectDialog dialog = (DeclarationSelectDialog) activity.getSupportFragmentManager().findFragmentByTag("declaration");
        assertNotNull(dialog);
        return dialog;
    }

    /**
     * Only rows currently attached to the RecyclerView are searched, and a missing label fails the
     * test with its text.
     */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screens.withText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static void tapRow(RecyclerView list, String text) {
        row(list, text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void load() {
        bar.requestData(activity);
        // requestData answers asynchronously, and the test treats the bar turning clickable as the
        // sign that the labels have arrived.
        Screens.waitFor(bar::isClickable, 10000);
    }

    @Test
    public void labelsPickedInTheDialogShowOnTheBar() {
        load();
        assertEquals("添加自主声明", barText().getText().toString());
        List<String> confirmed = new ArrayList<>();
        // Joining mark, optional count and source into one string lets a single assertion cover
        // all three arguments.
        bar.setOnConfirmListener((required, optional, source) -> confirmed.add(required.getMark() + "|" + optional.size() + "|" + source));

        DeclarationSelectDialog dialog = openDialog();
        View root = dialog.getView();
        RecyclerView required = root.findViewById(R.id.rv_required);
        RecyclerView optional = root.findViewById(R.id.rv_optional);
        tapRow(required, "转载");
        // The repost label needs its source; without it the dialog stays.
        root.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请输入转载来源的媒体名称", ShadowToast.getTextOfLatestToast());
        assertTrue(confirmed.isEmpty());

        ((EditText) row(required, "转载").findViewById(R.id.etSource)).setText("新华社");
        // One required label with a source plus one optional label makes the two items summed in
        // the bar text.
        tapRow(optional, "虚构演绎");
        root.findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("转载|1|新华社", confirmed.get(0));
        // The required label is shown with its source in brackets, followed by the total count of
        // picked items.
        assertEquals("转载（新华社） 等2项", barText().getText().toString());
        assertEquals("新华社", bar.getRepostSource());
        assertTrue(bar.validate());
    }

    @Test
    public void aVideoPostMustCarryALabelWhenTheSiteSaysSo() {
        // This is set before load so that the response requires a label; with nothing picked,
        // validate fails and the text turns 0xFFFF0606.
        server.area(UploadRoutes.class).mustSelectVideoMark = 1;
        load();
        assertFalse(bar.validate());
        assertEquals(0xFFFF0606, barText().getCurrentTextColor());

        // A long single label is cut to 12 characters.
        AiDeclarationItem item = new AiDeclarationItem();
        item.setMark_id(9);
        item.setMark("这是一个非常非常长的声明标签名字");
        item.setType(2);
        List<AiDeclarationItem> list = new ArrayList<>();
        list.add(item);
        com.cyrofen.base.entity.AiDeclarationResponse response = new com.cyrofen.base.entity.AiDeclarationResponse();
        response.setList(list);
        response.setMust_select_video_mark(1);
        // Binding a response directly replaces the server data, and the text colour returns to
        // 0xFF222222.
        bar.bindResponse(response);
        assertEquals(0xFF222222, barText().getCurrentTextColor());
        DeclarationSelectDialog dialog = openDialog();
        tapRow(dialog.getView().findViewById(R.id.rv_optional), "这是一个非常非常长的声明标签名字");
        dialog.getView().findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The 16-character label (type 2, listed as optional) keeps its first 12 characters plus
        // "...". No required item is set, yet validate passes because an optional label was
        // picked.
        assertEquals("这是一个非常非常长的声明...", barText().getText().toString());
        assertNull(bar.getCurrentRequiredItem());
        assertTrue(bar.validate());

        // An empty answer leaves nothing to pick.
        bar.bindResponse(null);
        bar.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("declaration"));
    }
}
