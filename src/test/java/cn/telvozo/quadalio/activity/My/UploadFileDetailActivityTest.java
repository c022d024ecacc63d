/*
 * Robolectric tests for the screen that lists each file of one draft's upload, fed by the
 * in-memory Draft below instead of a real publish queue. A test fills a draft and opens
 * MyDraftActivity. It passes the draft to naveToActivity and opens the intent that launch
 * produced, then checks each file's row. It then changes a file's state, runs the main looper
 * forward three seconds so the screen redraws, and posts upload events to see which task id closes
 * the screen. The other test clears the static uploadTaskGroup to show that a screen restored with
 * no upload in memory finishes at once.
 */
package cn.telvozo.quadalio.activity.My;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import app.upload.UploadTask;
import app.upload.UploadTaskSet;
import cn.telvozo.quadalio.MyApplication;
import cn.telvozo.quadalio.R;
import com.cyrofen.base.entity.photo.FileEntity;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import testsupport.Screens;
import uploadevent.UploadCancelEvent;
import uploadevent.UploadFinishEvent;

/** The per-file progress of a draft's upload, refreshed every three seconds. */
@RunWith(RobolectricTestRunner.class)
public class UploadFileDetailActivityTest {

    /** A draft's upload as the publish queue keeps it: its files and their states. */
    private static final class Draft implements UploadTaskSet {
        /**
         * getAllFile returns this list itself, so a state set on an entry after the screen opens
         * shows at its next refresh.
         */
        final List<FileEntity> files = new ArrayList<>();

        public void restartTask(FileEntity file) {
        }

        public void removeUploadTask(FileEntity file) {
            files.remove(file);
        }

        public String getTaskId() {
            // Only an UploadFinishEvent carrying this id should close the screen.
            return "draft-1";
        }

        public void cancel() {
        }

        public double getCurrentProgress() {
            return 0;
        }

        public int getTaskState() {
            return 1;
        }

        public List<FileEntity> getAllFile() {
            return files;
        }

        public double getTotalProgress() {
            return 0;
        }

        public List<UploadTask> getFileUploadTasks() {
            return new ArrayList<>();
        }

        public void addEveryUploadFileTask(FileEntity fileEntity) {
            files.add(fileEntity);
        }
    }

    /**
     * The path is built from the state, for example "/sdcard/DCIM/1.jpg" for state 1; start and
     * success times are 2500 apart, which the screen shows as "2.50".
     */
    private static FileEntity file(int state, double progress, long size) {
        FileEntity file = new FileEntity();
        file.setPath("/sdcard/DCIM/" + state + ".jpg");
        file.setType(0);
        file.setUploadState(state);
        file.setProgress(progress);
        file.setSize(size);
        file.setUploadStartTime(1_000_000L);
        file.setUploadSuccessTime(1_002_500L);
        return file;
    }

    private static List<String> texts(UploadFileDetailActivity screen) {
        return Screens.texts(screen.findViewById(R.id.rv_list));
    }

    @After
    public void tearDown() {
        ProfileEditSupport.closeAll();
    }

    @Test
    public void eachFileShowsItsStateAndTheListFollowsTheUpload() throws Exception {
        Draft draft = new Draft();
        FileEntity uploading = file(1, 0.5, 3072);
        draft.addEveryUploadFileTask(uploading);
        FileEntity failed = file(3, 0, 2048);
        failed.setErrorMessage("网络异常");
        draft.addEveryUploadFileTask(failed);
        // The drafts page opens the detail of one draft's upload.
        MyDraftActivity drafts = ProfileEditSupport.open(new Intent(RuntimeEnvironment.getApplication(), MyDraftActivity.class));
        UploadFileDetailActivity.naveToActivity(drafts, draft);
        UploadFileDetailActivity screen = ProfileEditSupport.open(shadowOf(drafts).getNextStartedActivity());
        // Half of 3072 bytes is 1536, which is 1.50KB out of 3.00KB at 1024 bytes per KB.
        assertTrue(texts(screen).contains("50% 1.50KB/3.00KB"));
        assertTrue(texts(screen).contains("上传失败,原因网络异常"));

        uploading.setUploadState(2);
        // Three seconds is one refresh period, enough for the row to pick up state 2 without any
        // event.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(texts(screen).contains("上传成功大小3.00KB"));
        assertTrue(texts(screen).contains("2.50"));

        // Another draft's end leaves the page; this draft's end closes it.
        MyApplication.getBus().post(new UploadCancelEvent("draft-2"));
        assertFalse(screen.isFinishing());
        MyApplication.getBus().post(new UploadFinishEvent("draft-1"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aScreenRestoredWithoutItsUploadCloses() throws Exception {
        // After the process died, the restored page finds no upload in memory.
        UploadFileDetailActivity.uploadTaskGroup = null;
        UploadFileDetailActivity screen = ProfileEditSupport.open(new Intent(RuntimeEnvironment.getApplication(), UploadFileDetailActivity.class));
        assertTrue(screen.isFinishing());
    }
}
