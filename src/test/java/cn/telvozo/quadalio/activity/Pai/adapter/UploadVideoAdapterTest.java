/*
 * Drives the video upload list adapter inside a real RecyclerView on a bare Robolectric activity
 * and checks each row's duration, state, size text and progress bar. The test feeds compress and
 * upload events by video id, then lets the main looper run so the posted row updates are bound
 * before any row is read. The bar is split in two halves: compression fraction times 50, then 50
 * plus upload fraction times 50.
 */
package cn.telvozo.quadalio.activity.Pai.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import cn.telvozo.quadalio.R;
import com.cyrofen.base.entity.video.VideoUploadStateEntity;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The list of videos being sent: compressing fills the first half of a row's bar, uploading the second. */
@RunWith(RobolectricTestRunner.class)
public class UploadVideoAdapterTest {

    /**
     * Advances the main looper by 100 ms so pending adapter notifications are laid out; without it
     * the view holder for the position may still show stale data or be missing.
     */
    private static View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Reads the raw ProgressBar value, which the assertions below expect on a 0–100 scale.
     */
    private static int progress(View row) {
        return ((ProgressBar) row.findViewById(R.id.progressbar)).getProgress();
    }

    @Test
    public void eachVideosRowShowsItsCompressionThenItsUpload() {
        // setup() runs the activity through resume, so the list attached below gets a window and
        // can lay out rows.
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(page);
        list.setLayoutManager(new LinearLayoutManager(page));
        UploadVideoAdapter adapter = new UploadVideoAdapter(page);
        list.setAdapter(adapter);
        page.setContentView(list);
        // A mutable list, since removeById later takes an entry out of the adapter's data.
        List<VideoUploadStateEntity> videos = new ArrayList<>(Arrays.asList(
                new VideoUploadStateEntity(1, "/sdcard/DCIM/a.mp4", "00:12"), new VideoUploadStateEntity(2, "/sdcard/DCIM/b.mp4", "01:05")));
        adapter.setData(videos);

        // Ids, not positions, address the rows: id 1 is the first entry, "00:12".
        adapter.markCompressing(1);
        adapter.updateCompressProgress(1, 0.4);
        View first = row(list, 0);
        assertEquals("00:12", text(first, R.id.tv_duration));
        assertEquals("压缩中...", text(first, R.id.tv_state));
        assertEquals("等待上传", text(first, R.id.tv_size));
        // Compression at 0.4 fills the first half proportionally: 0.4 × 50 = 20.
        assertEquals(20, progress(first));

        adapter.updateFileSize(1, 800);
        // With a file size of 800 KB, upload at 0.25 gives 0.25 × 800 = 200 KB sent.
        adapter.updateUploadProgress(1, 0.25);
        first = row(list, 0);
        assertEquals("上传中...", text(first, R.id.tv_state));
        assertEquals("200KB/800KB", text(first, R.id.tv_size));
        // Upload starts from the full compression half: 50 + 0.25 × 50 = 62.5, shown as 62.
        assertEquals(62, progress(first));
        // A fraction above 1 still yields 100, so the bar never passes its end.
        adapter.updateUploadProgress(1, 1.5);
        assertEquals(100, progress(row(list, 0)));

        // An event for a video no longer listed changes nothing.
        adapter.updateUploadProgress(9, 0.5);
        adapter.removeById(1);
        // A full second of looper time lets the removal and its list update finish before the
        // count and the remaining row are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, adapter.getItemCount());
        assertEquals("01:05", text(row(list, 0), R.id.tv_duration));
    }
}
