/*
 * Calls each small chat helper once on real Android views that are built from a Robolectric
 * Activity, and checks the visible result of each.
 */
package cn.telvozo.quadalio.activity.Chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import cn.telvozo.quadalio.R;
import com.cyrofen.base.apiservice.ChatService;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The chat package's small helpers, as the chat and login screens call them. */
@RunWith(RobolectricTestRunner.class)
public class ChatHelpersTest {

    @Test
    public void theHelpersAppendTrimTintAnimateCheckFilesAndRequestBehindADialog() throws Exception {
        // The activity serves as the Context for the views and the dialog below.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView text = new TextView(activity);
        StringBuilder builder = new StringBuilder("共");
        TextAppendUtil.appendNumberAndString(builder, 5, "条", text);
        // The second call appends to the same builder, so the TextView shows the whole text: "共",
        // then 5 and "条", then "，已读".
        StringAppendUtil.appendAndShow(builder, "，已读", text);
        assertEquals("共5条，已读", text.getText().toString());

        EditText input = new EditText(activity);
        input.setText("  13800000000 \n");
        // Leading spaces and the trailing newline are stripped.
        assertEquals("13800000000", TextInputUtil.getTrimmedText(input));

        ImageView image = new ImageView(activity);
        // Only the presence of a drawable is checked, not its colour.
        ImageTintUtil.tintImage(activity, R.color.color_222222, new ColorDrawable(0xFFFFFFFF), image);
        assertTrue(image.getDrawable() != null);

        RecyclerView list = new RecyclerView(activity);
        // The animator is removed first, so the check proves that setDefaultAnimator put one in.
        list.setItemAnimator(null);
        RecyclerAnimationUtil.setDefaultAnimator(list);
        assertTrue(list.getItemAnimator() instanceof DefaultItemAnimator);

        File file = File.createTempFile("chat", ".amr");
        assertTrue(FileUtil.fileExists(file.getPath()));
        assertTrue(file.delete());
        // fileExists follows the file on disk: true after creation, false after delete.
        assertFalse(FileUtil.fileExists(file.getPath()));

        ProgressDialog dialog = new ProgressDialog(activity);
        // request shows the dialog and returns a ChatService whose calls can be built.
        ChatService service = DialogRequest.request(dialog, ChatService.class);
        assertTrue(dialog.isShowing());
        // request() builds the call without sending it. serviceDetail(1, 1) must end in
        // service/detail with service_id=1 and page=1 in its query.
        assertTrue(service.serviceDetail(1, 1).request().url().toString().endsWith("service/detail?service_id=1&page=1"));
    }
}
