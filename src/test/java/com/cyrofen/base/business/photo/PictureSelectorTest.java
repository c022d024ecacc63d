/*
 * Tests the media picker built by PictureSelector end to end: the album screen NewPhotoActivity,
 * the camera screen NewCameraActivity, the permission dialogs, fetching a picture by URL,
 * compression and upload against a local AppServer. Each test configures a selector, starts it
 * with collect as the callback, opens the screen it starts through Screens, and taps grid cells by
 * position. Files are put in the media store with a third value that fixes the album order, the
 * highest first. The callback stores the handed-back list in result, so a null result means the
 * pick never finished. tearDown creates a fresh selector before clearing the session and stopping
 * the server.
 */
package com.cyrofen.base.business.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import app.config.AppConstants;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.photo.refactor.NewCameraActivity;
import cn.telvozo.quadalio.activity.photo.refactor.NewPhotoActivity;
import com.alibaba.fastjson.JSONObject;
import com.cyrofen.base.entity.js.JsUploadOptions;
import com.cyrofen.base.entity.photo.FileEntity;
import com.cyrofen.base.wedgit.dialog.Custom2btnDialog;
import com.cyrofen.base.wedgit.dialog.permission.CameraPermissionDialog;
import com.cyrofen.base.wedgit.dialog.permission.RecordPermissionDialog;
import com.quadalio.qfim.qiniu.uploadtoken.Position;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import account.UserSession;
import permission.PermissionRequest2;
import server.AppServer;
import testsupport.MediaStoreFiles;
import testsupport.Screens;
import testsupport.SignedIn;

/** The media picker: the album, the camera with its permission flow, an in-app picture, processing and upload. */
@RunWith(RobolectricTestRunner.class)
public class PictureSelectorTest {

    private AppServer server;
    private Activity host;
    private List<FileEntity> result;
    /**
     * Keeps only the last list handed back. It stays null until the picker calls back.
     */
    private final OnResultCallbackListener collect = files -> result = files;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        MediaStoreFiles.install();
        // Paths are set up before any pick, because processing writes into
        // AppConstants.COMPRESS_DIR, which a test checks.
        AppConstants.initPaths();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        PictureSelector.create();
        UserSession.getInstance().clear();
        server.stop();
    }

    /**
     * A blank JPEG of the given size. Its width is what the picker reports back for it.
     */
    private static byte[] picture(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** The screen the host starts next, created and shown. */
    private <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        // Waits up to 5 seconds for the host's next started intent and checks its target class
        // before opening it.
        Intent intent = Screens.nextStarted(from, 5000);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Screens.open(intent);
    }

    private static void tapCell(NewPhotoActivity album, int position) {
        GridView grid = album.findViewById(R.id.gv_new_photo);
        // Clicks a cell through the grid's item-click path with the position as its id. No cell
        // view is needed.
        grid.performItemClick(null, position, position);
    }

    @Test
    public void theAlbumListsTheNewestFirstAndHandsBackTheTickedFiles() throws Exception {
        File older = MediaStoreFiles.add(host, "older.jpg", picture(40, 30), 100);
        File video = MediaStoreFiles.add(host, "clip.mp4", new byte[64], 200);
        File newer = MediaStoreFiles.add(host, "newer.jpg", picture(40, 30), 300);
        // Pictures and videos, up to 2, without the camera cell, handed back unprocessed.
        PictureSelector.create().setSelectType(-1).setMaxCount(2).setShowCamera(false).setNeedProcess(false).startSelect(collect);
        NewPhotoActivity album = next(host, NewPhotoActivity.class);
        // Three cells: two pictures and the video. There is no camera cell because
        // setShowCamera(false) was used.
        assertEquals(3, ((GridView) album.findViewById(R.id.gv_new_photo)).getAdapter().getCount());

        // Order is newest first by the third add value: cell 0 is newer.jpg (300), cell 1 is
        // clip.mp4 (200), cell 2 is older.jpg (100).
        tapCell(album, 0);
        tapCell(album, 1);
        tapCell(album, 2);
        // The third tick goes over the maximum of 2, so it is refused with a toast and the counter
        // stays at 2/2.
        assertEquals("你最多只能选择2个", ShadowToast.getTextOfLatestToast());
        assertEquals("完成(2/2)", ((TextView) album.findViewById(R.id.tv_new_photo_finish)).getText().toString());
        album.findViewById(R.id.tv_new_photo_finish).performClick();

        // The result keeps the tick order. Type 2 marks the video, and the picture reports its
        // encoded width of 40. The untouched older file still exists.
        assertEquals(2, result.size());
        assertEquals(newer.getPath(), result.get(0).getPath());
        assertEquals(video.getPath(), result.get(1).getPath());
        assertEquals(2, result.get(1).getType());
        assertEquals(40, result.get(0).getWidth());
        assertTrue(album.isFinishing());
        assertTrue(older.exists());
    }

    @Test
    public void aPictureTypeAlbumShowsOnlyPicturesAndAnEmptyOneSaysSo() throws Exception {
        MediaStoreFiles.add(host, "clip.mp4", new byte[64], 200);
        PictureSelector.create().setSelectType(0).setShowCamera(false).startSelect(collect);
        NewPhotoActivity album = next(host, NewPhotoActivity.class);
        // Select type 0 leaves out the only file, which is a video, so the empty view shows.
        assertEquals(View.VISIBLE, album.findViewById(R.id.tv_new_photo_empty).getVisibility());
        // Nothing ticked: "done" does nothing.
        album.findViewById(R.id.tv_new_photo_finish).performClick();
        // With nothing ticked, the callback is never called and the album stays open.
        assertNull(result);
        assertTrue(!album.isFinishing());
    }

    @Test
    public void theCameraAsksForItsPermissionThenTakesThePhoto() throws Exception {
        // The scene value is passed on to the camera screen as an intent extra.
        PictureSelector.create().setSelectType(0).setOpenCamera(true).setNeedProcess(false).setScene("avatar").startSelect(collect);
        CameraPermissionDialog ask = (CameraPermissionDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // The permission is granted before the dialog's left button is pressed, so the request
        // succeeds and the camera starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ask.bt_dialog_left.performClick();
        Intent intent = Screens.nextStarted(host, 5000);
        assertEquals("avatar", intent.getStringExtra("scene"));
        NewCameraActivity camera = Screens.open(intent);
        // A picture-only pick hides the record button.
        assertEquals(View.GONE, camera.findViewById(R.id.btn_new_camera_record).getVisibility());

        camera.findViewById(R.id.btn_new_camera_shoot).performClick();
        // The shot comes back as one picture (type 0) with a non-empty file, and the camera screen
        // closes.
        assertEquals(1, result.size());
        assertEquals(0, result.get(0).getType());
        assertEquals(640, result.get(0).getWidth());
        assertTrue(new File(result.get(0).getPath()).length() > 0);
        assertTrue(camera.isFinishing());
    }

    @Test
    public void aVideoNeedsTheMicrophoneToo() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The camera is already granted, so only the microphone's dialog appears for a video pick.
        PictureSelector.create().setSelectType(1).setOpenCamera(true).setNeedProcess(false).startSelect(collect);
        // The camera is allowed: the microphone's dialog comes, and granting it opens the camera.
        RecordPermissionDialog record = (RecordPermissionDialog) ShadowDialog.getLatestDialog();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        record.bt_dialog_left.performClick();
        NewCameraActivity camera = next(host, NewCameraActivity.class);
        // A video-only pick hides the shoot button. The recording comes back as type 2 in an .mp4
        // file.
        assertEquals(View.GONE, camera.findViewById(R.id.btn_new_camera_shoot).getVisibility());
        camera.findViewById(R.id.btn_new_camera_record).performClick();
        assertEquals(2, result.get(0).getType());
        assertTrue(result.get(0).getPath().endsWith(".mp4"));
    }

    @Test
    public void aDeniedCameraOffersTheSettingsAndTheirCancelEndsThePick() throws Exception {
        AtomicBoolean cancelled = new AtomicBoolean();
        PictureSelector.create().setSelectType(0).setOpenCamera(true).setCancelListener(() -> cancelled.set(true)).startSelect(collect);
        ((CameraPermissionDialog) ShadowDialog.getLatestDialog()).bt_dialog_left.performClick();
        // Idling lets the request fragment be added before it is looked up by tag.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        PermissionRequest2.RequestFragment prompt = (PermissionRequest2.RequestFragment)
                host.getFragmentManager().findFragmentByTag("permission_request_2");
        // Delivers a denial for CAMERA straight to the fragment's callback. -1 is
        // PackageManager.PERMISSION_DENIED.
        prompt.onRequestPermissionsResult(0x5052, new String[]{Manifest.permission.CAMERA}, new int[]{-1});
        Custom2btnDialog settings = (Custom2btnDialog) ShadowDialog.getLatestDialog();
        assertTrue(Screens.texts(settings.getWindow().getDecorView()).contains("当前状态无法拍摄，请先开启相机权限"));
        // The right button of the settings prompt ends the pick: the cancel listener fires and
        // collect is never called.
        settings.bt_dialog_right.performClick();
        assertTrue(cancelled.get());
        assertNull(result);
    }

    @Test
    public void anInAppPictureIsFetchedToTheDevice() throws Exception {
        byte[] content = picture(20, 10);
        server.state.files.put("poster.jpg", content);
        // Loading from a path takes a URL here, so the picker downloads the file from the local
        // server.
        PictureSelector.create().setLoadFromPath(true).setDataPath(AppServer.url("files/poster.jpg")).setNeedProcess(false).startSelect(collect);
        // The download is asynchronous, so result is polled for up to 10 seconds.
        Screens.waitFor(() -> result != null, 10000);
        assertEquals(1, result.size());
        assertEquals(20, result.get(0).getWidth());
        // The fetched file matches the served bytes exactly, and its width is read from the
        // picture (20).
        assertTrue(java.util.Arrays.equals(content, Files.readAllBytes(new File(result.get(0).getPath()).toPath())));
    }

    @Test
    public void processingCompressesPicturesAndGivesVideosTheirSourceAndACoverTry() throws Exception {
        MediaStoreFiles.add(host, "big.jpg", picture(1600, 1200), 100);
        File video = MediaStoreFiles.add(host, "clip.mp4", new byte[64], 200);
        // Processing is on by default. Here clip.mp4 (200) is cell 0 and big.jpg (100) is cell 1,
        // so the result lists the video first.
        PictureSelector.create().setSelectType(-1).setShowCamera(false).setCompressQuality(60).startSelect(collect);
        NewPhotoActivity album = next(host, NewPhotoActivity.class);
        tapCell(album, 0);
        tapCell(album, 1);
        album.findViewById(R.id.tv_new_photo_finish).performClick();
        Screens.waitFor(() -> result != null, 10000);

        FileEntity videoFile = result.get(0);
        // A video's compress path is simply its source path. A picture gets a new non-empty file
        // under COMPRESS_DIR.
        assertEquals(video.getPath(), videoFile.getCompressPath());
        FileEntity image = result.get(1);
        assertTrue(image.getCompressPath(), image.getCompressPath().startsWith(AppConstants.COMPRESS_DIR));
        assertTrue(new File(image.getCompressPath()).length() > 0);
        // "original" is on by default, which the picker keeps as "no original needed".
        assertTrue(!image.isNeedOrignal() && !image.isNeedQiNiuKey());
        assertTrue(album.isFinishing());
    }

    @Test
    public void aPickedPictureIsUploadedToTheStorage() throws Exception {
        JSONObject me = SignedIn.user(server, "uploader");
        MediaStoreFiles.add(host, "post.jpg", picture(40, 30), 100);
        // As the forum's image cell asks.
        PictureSelector.create().setType(0).setMaxCount(1).setPosition(Position.FORUM).forResult(collect);
        NewPhotoActivity album = next(host, NewPhotoActivity.class);
        tapCell(album, 1); // after the camera cell
        album.findViewById(R.id.tv_new_photo_finish).performClick();
        // Upload involves a token request and a transfer, so the wait is longer, 20 seconds.
        Screens.waitFor(() -> result != null, 20000);

        FileEntity uploaded = result.get(0);
        String key = uploaded.getUrlKey();
        // The storage key is eight digits, the uploader's user_id and a number, joined by
        // underscores and ending in .jpg. The server holds the file under that key.
        assertTrue(key, key.matches("\\d{8}_" + me.getIntValue("user_id") + "_\\d+\\.jpg"));
        assertNotNull(server.state.files.get(key));
        assertEquals(key, uploaded.getFileResponse().name);
        assertTrue(uploaded.isNeedQiNiuKey());
        // The upload-token call carried the chosen position as "forum".
        assertTrue(server.calls.stream().anyMatch(c -> c.path.equals("qiniu/upload-token") && "forum".equals(c.params.get("position"))));
    }

    @Test
    public void withoutASignInTheStorageGivesNoTokenAndThePickSaysSo() throws Exception {
        MediaStoreFiles.add(host, "post.jpg", picture(40, 30), 100);
        // No user is signed in, so the token request fails.
        PictureSelector.create().setSelectType(0).setShowCamera(false).setUploadPosition(Position.FORUM).startSelect(collect);
        NewPhotoActivity album = next(host, NewPhotoActivity.class);
        tapCell(album, 0);
        album.findViewById(R.id.tv_new_photo_finish).performClick();
        // The failure surfaces only as a toast. No list is handed back and no file reaches the
        // server.
        Screens.waitFor(() -> "uploadToken获取失败".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertNull(result);
        assertTrue(server.state.files.isEmpty());
    }

    @Test
    public void theWebPagesPickerTakesItsCountTypeAndCamera() throws Exception {
        MediaStoreFiles.add(host, "a.jpg", picture(10, 10), 100);
        MediaStoreFiles.add(host, "b.mp4", new byte[64], 200);
        AtomicBoolean cancelled = new AtomicBoolean();
        JsUploadOptions options = new JsUploadOptions();
        // An upload number of 0 leads to a maximum of 1 (checked below), type 1 limits the album
        // to videos, and the camera cell comes first. That leaves two cells: the camera and b.mp4.
        options.setUploadNum(0);
        options.setUploadType(1);
        options.setShowCamera(true);
        PictureSelector.obtain().applyUploadOptions(options).setNeedProcess(false)
                .setCancelListener(() -> cancelled.set(true)).startSelect(collect);
        NewPhotoActivity album = next(host, NewPhotoActivity.class);
        // Videos only, the camera first, and one at most.
        assertEquals(2, ((GridView) album.findViewById(R.id.gv_new_photo)).getAdapter().getCount());
        assertEquals(1, PictureSelector.getInstance().getMaxCount());
        // The camera cell asks for the camera; declining ends the pick.
        tapCell(album, 0);
        Dialog ask = ShadowDialog.getLatestDialog();
        ((CameraPermissionDialog) ask).bt_dialog_right.performClick();
        assertTrue(cancelled.get());
        tapCell(album, 1);
        album.findViewById(R.id.tv_new_photo_finish).performClick();
        // With processing off, the path is the source file's own.
        assertTrue(result.get(0).getPath().endsWith("b.mp4"));
    }
}
