/*
 * Tests UpLoadService by calling onHandleIntent directly with an intent whose type extra selects
 * the upload. The types used are 4 and 7 for avatars, 5 for dating photos and videos, 6 for the
 * voice intro, 15 and 16 for group avatar and info, and 17 for a page's upload. Results come back
 * as bus events: the onEvent handlers collect them in events, and waitForEvent takes them out one
 * at a time. setUp starts the server, creates the app folders, signs alice in, registers on the
 * bus and creates the service; tearDown undoes each step, including the static avatar paths on
 * MyApplication.
 */
package cn.telvozo.quadalio.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import cn.telvozo.quadalio.MyApplication;
import cn.telvozo.quadalio.util.QiniuUploader;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyrofen.base.entity.event.chat.GroupAvatarEvent;
import com.cyrofen.base.entity.event.chat.GroupInfoEvent;
import com.cyrofen.base.entity.event.webview.JsUploadEvent;
import com.cyrofen.base.entity.js.JsUploadOptions;
import event.BasicInfoSaveEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import account.UserSession;
import prefs.PreferenceManager;
import server.AppServer;
import server.ChatRoutes;
import server.ProfileRoutes;
import testsupport.Screens;
import testsupport.SignedIn;
import upload.FileUploadEvent;

/** The background upload service: each upload type goes to the storage stand-in and ends in its event. */
@RunWith(RobolectricTestRunner.class)
public class UpLoadServiceTest {
    private AppServer server;
    private JSONObject user;
    private UpLoadService service;
    /**
     * Handlers may add events on other threads while the test thread scans and removes them, so
     * the list is copy-on-write.
     */
    public final List<Object> events = new CopyOnWriteArrayList<>();

    public void onEvent(FileUploadEvent event) {
        events.add(event);
    }

    public void onEvent(BasicInfoSaveEvent event) {
        events.add(event);
    }

    public void onEvent(GroupAvatarEvent event) {
        events.add(event);
    }

    public void onEvent(GroupInfoEvent event) {
        events.add(event);
    }

    public void onEvent(JsUploadEvent event) {
        events.add(event);
    }

    public void onEvent(avatarevent.UploadAvatarFailedEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        app.config.AppConstants.initPaths(); // the app's folders, made once the user agreed to the privacy policy
        user = SignedIn.user(server, "alice");
        MyApplication.getBus().register(this);
        // Only create() is called; the tests feed intents to onHandleIntent themselves, so each
        // upload runs when the test asks for it.
        service = Robolectric.buildService(UpLoadService.class).create().get();
    }

    @After
    public void tearDown() {
        MyApplication.getBus().unregister(this);
        MyApplication.setInit_avatar_path(null);
        MyApplication.setSync_avatar_path(null);
        UserSession.getInstance().clear();
        server.stop();
    }

    /**
     * Writes the text "picture " plus the name rather than an image, so stored bytes can be
     * compared as that string; photo overwrites the file with a real JPEG where one must be
     * decoded.
     */
    private File picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "DCIM/" + name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("picture " + name).getBytes());
        return file;
    }

    private File photo(String name) throws Exception {
        File file = picture(name);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            // A 40 by 30 bitmap gives the upload a decodable image, which the dating-photo path
            // needs before it can compress a copy.
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /**
     * Waits up to 10 s for an event of the given type, then removes and returns the first match,
     * so two calls in a row return two distinct events in arrival order.
     */
    private <T> T waitForEvent(Class<T> type) {
        Screens.waitFor(() -> events.stream().anyMatch(type::isInstance), 10000);
        for (Object event : events) {
            if (type.isInstance(event)) {
                events.remove(event);
                return type.cast(event);
            }
        }
        throw new AssertionError();
    }

    private static Intent upload(int type) {
        return new Intent(RuntimeEnvironment.getApplication(), UpLoadService.class).putExtra("type", type);
    }

    @Test
    public void firstAndEditedAvatarsGoToTheStorage() throws Exception {
        File first = picture("first.jpg");
        MyApplication.setInit_avatar_path(first.getPath());
        // INIT_AVATAR, together with the path set on MyApplication, selects the first-avatar
        // upload, and the event echoes from_type.
        service.onHandleIntent(upload(4).putExtra("INIT_AVATAR", 8).putExtra("from_type", "type_init"));
        FileUploadEvent uploaded = waitForEvent(FileUploadEvent.class);
        assertTrue(uploaded.success);
        assertEquals("type_init", uploaded.fromType);
        // server.state.files maps each stored URL to the uploaded bytes, so the content shows
        // which file went up.
        assertEquals("picture first.jpg", new String(server.state.files.get(uploaded.url)));

        File edited = picture("edited.jpg");
        MyApplication.setSync_avatar_path(edited.getPath());
        service.onHandleIntent(upload(7).putExtra("from_type", "type_edit"));
        uploaded = waitForEvent(FileUploadEvent.class);
        assertEquals("type_edit", uploaded.fromType);
        assertEquals("picture edited.jpg", new String(server.state.files.get(uploaded.url)));
        // The user's own pictures stay where they were.
        assertTrue(first.exists() && edited.exists());
    }

    @Test
    public void aFailedUploadKeepsTheUsersFileAndItsFolder() throws Exception {
        File chosen = picture("chosen.jpg");
        File neighbour = picture("holiday.jpg");
        UserSession.getInstance().clear();
        MyApplication.setInit_avatar_path(chosen.getPath());
        service.onHandleIntent(upload(4).putExtra("INIT_AVATAR", 8));
        // Signed out, the token request is still made but nothing is stored. Once that call has
        // happened, the chosen picture and its neighbour in the same folder must both still exist.
        Screens.waitFor(() -> server.calls.stream().anyMatch(c -> c.path.equals("qiniu/upload-token")), 10000);
        Screens.waitFor(() -> true, 500);
        assertTrue(chosen.exists());
        assertTrue(neighbour.exists());
        assertTrue(server.state.files.isEmpty());

        // No path at all: the failure is told at once.
        MyApplication.setInit_avatar_path("");
        service.onHandleIntent(upload(4).putExtra("INIT_AVATAR", 8));
        assertEquals("上传头像失败", waitForEvent(avatarevent.UploadAvatarFailedEvent.class).getMessage());
    }

    @Test
    public void datingPhotosVideosAndTheVoiceIntroArriveOneEventEach() throws Exception {
        File photo = photo("meet.jpg");
        File video = picture("meet.mp4");
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        picked.add(video.getPath());
        // Each picked path, photo or video, is uploaded separately and announced by its own type
        // 12 event in no fixed order, hence the membership check on the local paths.
        service.onHandleIntent(upload(5).putStringArrayListExtra("PUBLISHPICORVIDEOLIST", picked));
        BasicInfoSaveEvent one = waitForEvent(BasicInfoSaveEvent.class);
        BasicInfoSaveEvent two = waitForEvent(BasicInfoSaveEvent.class);
        assertEquals(12, one.type);
        assertEquals(12, two.type);
        List<String> local = new ArrayList<>();
        local.add(one.photoEntity.getLoaclUrl());
        local.add(two.photoEntity.getLoaclUrl());
        assertTrue(local.contains(photo.getPath()) && local.contains(video.getPath()));
        assertTrue(server.state.files.containsKey(one.photoEntity.getKey()));
        assertTrue(photo.exists() && video.exists());
        // When the picture cannot be compressed (no folder for the copy), the failure is told (type 19).
        String folder = app.config.AppConstants.TEMP_IMAGE_DIR;
        // TEMP_IMAGE_DIR is static and shared by all tests, so finally restores it even when the
        // assertion fails.
        app.config.AppConstants.TEMP_IMAGE_DIR = null;
        try {
            picked.clear();
            picked.add(photo.getPath());
            service.onHandleIntent(upload(5).putStringArrayListExtra("PUBLISHPICORVIDEOLIST", picked));
            assertEquals(19, waitForEvent(BasicInfoSaveEvent.class).type);
        } finally {
            app.config.AppConstants.TEMP_IMAGE_DIR = folder;
        }

        File voice = picture("intro.amr");
        // The voice upload reads its path and length from preferences rather than from the intent;
        // the type 15 event carries the length back as attach_time.
        PreferenceManager.getInstance().putString("audio_record_path", voice.getPath());
        PreferenceManager.getInstance().putInt("audio_record_time", 12);
        service.onHandleIntent(upload(6));
        BasicInfoSaveEvent audio = waitForEvent(BasicInfoSaveEvent.class);
        assertEquals(15, audio.type);
        assertEquals(12, audio.audioEntity.getAttach_time());
        assertEquals("picture intro.amr", new String(server.state.files.get(audio.audioEntity.getUrl())));
    }

    @Test
    public void aGroupsAvatarAndCoverAreChangedByItsMember() throws Exception {
        // Group 3 has the signed-in user as its only member. gid 4 is never created, which
        // produces the refusal at the end.
        JSONObject group = new JSONObject();
        group.put("gid", 3);
        group.put("name", "跑步群");
        JSONArray members = new JSONArray();
        members.add(user.getIntValue("user_id"));
        group.put("members", members);
        server.area(ChatRoutes.class).groups.put(3, group);

        File avatar = picture("group.jpg");
        // Type 15 uploads the local cover file, then saves the group with the stored URL as its
        // avatar and the new name.
        service.onHandleIntent(upload(15).putExtra("gid", 3).putExtra("name", "夜跑群").putExtra("cover", avatar.getPath())
                .putExtra("desc", "每晚八点"));
        GroupAvatarEvent changed = waitForEvent(GroupAvatarEvent.class);
        assertTrue(changed.getMessage(), changed.isSuccess());
        assertEquals(3, changed.getGid());
        assertEquals("夜跑群", group.getString("name"));
        assertTrue(group.getString("avatar").startsWith(AppServer.url("files/")));

        // Type 16 passes a remote cover URL unchanged into the group's cover.
        service.onHandleIntent(upload(16).putExtra("gid", 3).putExtra("name", "夜跑群").putExtra("cover", "http://127.0.0.1/cover.jpg")
                .putExtra("desc", "每晚八点"));
        GroupInfoEvent info = waitForEvent(GroupInfoEvent.class);
        assertTrue(info.isSuccess());
        assertEquals("http://127.0.0.1/cover.jpg", group.getString("cover"));

        // Not a member: the server's refusal comes back.
        service.onHandleIntent(upload(16).putExtra("gid", 4).putExtra("name", "x").putExtra("cover", "http://127.0.0.1/c.jpg")
                .putExtra("desc", "y"));
        info = waitForEvent(GroupInfoEvent.class);
        // The server's message reaches the event unchanged.
        assertFalse(info.isSuccess());
        assertEquals("群组不存在", info.getMessage());
    }

    @Test
    public void aPagesUploadIsAnsweredWithTheStoredFile() throws Exception {
        File video = picture("page.mp4");
        JsUploadOptions options = new JsUploadOptions();
        options.setUploadType(1);
        Intent page = new Intent().putExtra("JSCALLBACKNAME", "onUploaded").putExtra("JSEVENTKEY", "web-1")
                .putExtra("JSTYPE", 0).putExtra("JsUploadOptions", options).putExtra("VIDEOPATH", video.getPath());
        // Robolectric only records startUploadService's start, so the recorded intent is read back
        // and handed to the service by hand. VIDEOPATH carries the file whatever its kind; the
        // next test passes a jpg through it.
        QiniuUploader.startUploadService(RuntimeEnvironment.getApplication(), page);
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(17, sent.getIntExtra("type", 0));
        service.onHandleIntent(sent);
        JsUploadEvent answer = waitForEvent(JsUploadEvent.class);
        assertEquals("onUploaded", answer.getFunctionName());
        assertEquals("web-1", answer.getTag());
        // State 1, together with the echoed callback name and tag, lets the page match the answer
        // to its call.
        assertEquals(1, answer.getState());
        assertTrue(answer.getJsonUrls(), answer.getJsonUrls().contains("files/"));
    }

    @Test
    public void aPagesPictureIsNamedByTheDayAndAnsweredWithItsSizeAndOneSlashAddress() throws Exception {
        server.area(ProfileRoutes.class).keyMode = 1; // the app names the stored file
        File photo = picture("quay.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(64, 36, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent page = new Intent().putExtra("JSCALLBACKNAME", "onPicture").putExtra("JSEVENTKEY", "web-2")
                .putExtra("JSTYPE", 0).putExtra("JsUploadOptions", new JsUploadOptions()).putExtra("VIDEOPATH", photo.getPath());
        QiniuUploader.startUploadService(RuntimeEnvironment.getApplication(), page);
        // stderr is captured during the upload so that a NullPointerException printed along the
        // way fails the test even if an answer still arrives.
        java.io.PrintStream err = System.err;
        java.io.ByteArrayOutputStream log = new java.io.ByteArrayOutputStream();
        System.setErr(new java.io.PrintStream(log, true));
        JsUploadEvent answer;
        try {
            service.onHandleIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
            answer = waitForEvent(JsUploadEvent.class);
        } finally {
            System.setErr(err);
        }
        assertFalse(log.toString(), log.toString().contains("NullPointerException"));
        JSONObject sent = JSONArray.parseArray(answer.getJsonUrls()).getJSONObject(0);
        String key = sent.getString("key"); // day, uid, "_", time, suffix
        // The time sits between the first underscore and the dot. For user id 7, the key reads the
        // eight-digit day, then 7_, then that millisecond time, then .jpg. The day is recomputed
        // from the same time, so the check holds across midnight.
        long time = Long.parseLong(key.substring(key.indexOf('_') + 1, key.indexOf('.')));
        assertEquals(new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date(time)) + user.getString("user_id") + "_" + time + ".jpg", key);
        // The base URL and the key join with exactly one slash, because files/ already ends in
        // one.
        assertEquals(AppServer.url("files/") + key, sent.getString("url"));
        // Width and height come from the 64 by 36 JPEG written above.
        assertEquals(64, sent.getIntValue("width"));
        assertEquals(36, sent.getIntValue("height"));
    }
}
