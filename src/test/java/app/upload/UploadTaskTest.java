/*
 * Runs UploadTask on single files against the local AppServer, which keeps stored bytes in
 * state.files under their storage key. Each test signs a user in and writes a file into the
 * activity's files directory with file(). start() then builds the task, attaches a callback that
 * appends to results, and waits for that callback. The checks cover the FileEntity upload state (2
 * after success, 3 after failure), the stored key and content, the transcoding request a video
 * triggers, and the key's parts with the size the answer reports for a picture.
 */
package app.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.net.Uri;
import androidx.appcompat.app.AppCompatActivity;
import cn.telvozo.quadalio.R;
import com.cyrofen.base.entity.photo.FileEntity;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import account.UserSession;
import server.AppServer;
import server.UploadRoutes;
import testsupport.Screens;
import testsupport.SignedIn;

/** One file of a draft uploaded to storage: a picture, a video (then its transcoding), an attachment by its Uri. */
@RunWith(RobolectricTestRunner.class)
public class UploadTaskTest {
    private AppServer server;
    private AppCompatActivity activity;
    /**
     * Cleared between uploads within a test, so index 0 always holds the latest task's outcome.
     */
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        app.config.AppConstants.initPaths(); // the app's folders, made once the user agreed to the privacy policy
        activity = Robolectric.setupActivity(AppCompatActivity.class);
        activity.setTheme(R.style.AppScreenTheme);
    }

    @After
    public void tearDown() {
        UserSession.getInstance().clear();
        server.stop();
    }

    private FileEntity file(String name, int type, byte[] content) throws Exception {
        File file = new File(activity.getFilesDir(), name);
        // A null content means a generated 40 by 30 JPEG is written; otherwise the given bytes are
        // written as they are.
        if (content == null) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        } else {
            Files.write(file.toPath(), content);
        }
        FileEntity entity = new FileEntity();
        entity.setPath(file.getPath());
        // Both a path and a file Uri are set; attachments marked with setFromAttach are expected
        // to be read through the Uri.
        entity.setFileUri(Uri.fromFile(file).toString());
        entity.setType(type);
        return entity;
    }

    private UploadTask start(FileEntity entity) {
        UploadTask task = new UploadTask(entity, true);
        task.setCallback(new UploadTask.UploadCallback() {
            @Override
            public void onSuccess(UploadTask done) {
                results.add("ok");
            }

            @Override
            public void onfail(UploadTask done, String message) {
                results.add("fail " + message);
            }
        });
        task.start();
        // Waits up to 20 seconds for either callback to add an entry.
        Screens.waitFor(() -> !results.isEmpty(), 20000);
        return task;
    }

    @Test
    public void aPictureIsStoredAndAVideoIsSentForTranscoding() throws Exception {
        SignedIn.user(server, "alice");
        FileEntity picture = file("photo.jpg", 0, null);
        start(picture);
        assertEquals("ok", results.get(0));
        assertEquals(2, picture.getUploadState());
        assertNotNull(picture.getFileResponse());
        assertTrue(server.state.files.containsKey(picture.getFileResponse().name));

        results.clear();
        // Type 2 marks the file as a video; the bytes need not be a real video, since only the
        // stored content is compared.
        FileEntity video = file("clip.mp4", 2, "a video".getBytes());
        start(video);
        assertEquals("ok", results.get(0));
        // The pid is set after the success callback, once the transcoding request is answered,
        // hence a second wait.
        Screens.waitFor(() -> video.getPid() != null, 10000);
        String key = video.getFileResponse().name;
        assertEquals("a video", new String(server.state.files.get(key)));
        // The transcoding request carries the storage key as its path.
        assertEquals(key, server.area(UploadRoutes.class).transcodes.get(video.getPid()).getString("path"));
    }

    @Test
    public void aPicturesKeyCarriesTheDayAndItsAnswerThePicturesSize() throws Exception {
        com.alibaba.fastjson.JSONObject user = SignedIn.user(server, "dora");
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        Bitmap.createBitmap(72, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        FileEntity picture = file("harbour.jpg", 0, jpeg.toByteArray());
        start(picture);
        assertEquals("ok", results.get(0));
        // Index 0 is the day, 1 the user id, and 2 the time with the suffix still attached.
        String[] key = picture.getFileResponse().name.split("_"); // day, uid, time and suffix
        // Everything from the first non-digit on is cut, so "123.jpg" becomes 123; those
        // milliseconds, formatted as yyyyMMdd in the default time zone, must equal the day part.
        assertEquals(new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date(Long.parseLong(key[2].replaceAll("\\D.*", "")))), key[0]);
        assertEquals(user.getString("user_id"), key[1]);
        // The answer reports the stored picture's 72 by 48 pixel size.
        assertEquals(72, picture.getFileResponse().w);
        assertEquals(48, picture.getFileResponse().h);
    }

    @Test
    public void anAttachmentIsUploadedFromItsUriAndAFailureIsShownAsFailed() throws Exception {
        SignedIn.user(server, "alice");
        FileEntity attachment = file("notes.zip", 3, "zipped notes".getBytes());
        attachment.setFromAttach(true);
        start(attachment);
        assertEquals("ok", results.get(0));
        assertEquals(2, attachment.getUploadState());
        // An attachment's bytes are found under getUrlKey rather than the file response name.
        assertEquals("zipped notes", new String(server.state.files.get(attachment.getUrlKey())));

        // Signed out, the storage token is refused: the file ends failed.
        UserSession.getInstance().clear();
        results.clear();
        FileEntity refused = file("other.zip", 3, "more".getBytes());
        refused.setFromAttach(true);
        start(refused);
        assertTrue(results.get(0).startsWith("fail"));
        // 3 is the upload state of a file that failed.
        assertEquals(3, refused.getUploadState());
    }
}
