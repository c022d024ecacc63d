/*
 * Robolectric tests drive ImageLongClickDialog against a local AppServer that each test starts and
 * stops, with a fresh activity that hosts every dialog. The qrPicture helper draws a QR code into
 * a PNG, stores it in the server's file map and returns its URL, and open builds and binds a
 * dialog to such a URL. Decoding, downloading and server checks finish asynchronously, so the
 * tests poll dialog views and toasts through Screens.waitFor before asserting.
 */
package cn.telvozo.quadalio.wedgit.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import androidx.appcompat.app.AppCompatActivity;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.Chat.JoinGroupConfirmActivity;
import cn.telvozo.quadalio.webviewlibrary.SystemWebviewActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import account.UserSession;
import server.AppServer;
import server.UploadRoutes;
import testsupport.Screens;
import testsupport.SignedIn;

/** The menu a long press on a picture opens: save, share, the QR code in it, and collecting a big-face emoji. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLongClickDialogTest {
    /**
     * A new server per test; its state.files map holds the bytes served under files/ and calls
     * records each request the app makes.
     */
    private AppServer server;
    private AppCompatActivity activity;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        activity = Robolectric.setupActivity(AppCompatActivity.class);
        // The app theme is applied before any dialog is built on this activity.
        activity.setTheme(R.style.AppScreenTheme);
    }

    @After
    public void tearDown() {
        // Clearing the session keeps a user signed in by one test from carrying into the next.
        UserSession.getInstance().clear();
        server.stop();
    }

    /** A stored picture holding a QR code of text. */
    private String qrPicture(String name, String text) throws Exception {
        // A 300 by 300 matrix in which each true cell is a dark module.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        // Copies the matrix cell by cell, with x as column and y as row, into black or white
        // pixels.
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the modules reach the decoder as exact black and white; PNG ignores
        // the quality value.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        // The bytes are served under files/ plus the same name, which is the URL returned.
        server.state.files.put(name, out.toByteArray());
        return AppServer.url("files/" + name);
    }

    private ImageLongClickDialog open(String url) {
        ImageLongClickDialog dialog = new ImageLongClickDialog(activity);
        // These share values are the same for every dialog these tests open.
        dialog.setShareParams("3", "一张图", 2);
        dialog.bindImageUrl(url);
        // Binding a URL shows the dialog at once; every test relies on this.
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void aQrCodeInThePictureOpensItsGroupOrPage() throws Exception {
        ImageLongClickDialog dialog = open(qrPicture("group.png", "http://127.0.0.1/wap/group/index?gid=9"));
        // The decode entry only turns visible after the picture is fetched and decoded, so this
        // waits up to 20 seconds.
        Screens.waitFor(() -> dialog.decodeText.getVisibility() == View.VISIBLE, 20000);
        dialog.decodeText.performClick();
        Intent join = shadowOf(activity).getNextStartedActivity();
        assertEquals(JoinGroupConfirmActivity.class.getName(), join.getComponent().getClassName());
        // The group id 9 from the gid query parameter reaches the join screen as an int extra.
        assertEquals(9, join.getIntExtra("gid", 0));
        // Acting on the decoded code also dismisses the dialog.
        assertFalse(dialog.isShowing());

        ImageLongClickDialog page = open(qrPicture("page.png", "http://127.0.0.1/event/5"));
        Screens.waitFor(() -> page.decodeText.getVisibility() == View.VISIBLE, 20000);
        page.decodeText.performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(SystemWebviewActivity.class.getName(), web.getComponent().getClassName());
        // A link that is not a group link opens the web view with the URL passed unchanged.
        assertEquals("http://127.0.0.1/event/5", web.getStringExtra("url"));

        // A picture without a code offers no decoding.
        Bitmap plain = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        plain.compress(Bitmap.CompressFormat.PNG, 100, out);
        server.state.files.put("plain.png", out.toByteArray());
        ImageLongClickDialog none = open(AppServer.url("files/plain.png"));
        // A non-null imageFile shows the download is done, so the GONE check runs only after
        // decoding had its chance.
        Screens.waitFor(() -> none.imageFile != null, 20000);
        assertEquals(View.GONE, none.decodeText.getVisibility());

        // The luminance of a picture, row by row: red is brighter than blue.
        Bitmap two = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
        two.setPixel(0, 0, Color.RED);
        two.setPixel(1, 0, Color.BLUE);
        // Each pixel yields one byte, in row order, so two pixels give two bytes.
        byte[] luminance = none.bitmapToLuminance(two);
        // Masking with 0xff reads the signed Java byte as a value from 0 to 255.
        assertEquals(82, luminance[0] & 0xff);
        assertEquals(41, luminance[1] & 0xff);
    }

    @Test
    public void savingAsksForStorageThenSavesAndSharingSendsThePicture() throws Exception {
        String url = qrPicture("photo.png", "hello");
        ImageLongClickDialog dialog = open(url);
        // Without the storage permission, saving opens StoragePermissionDialog instead; the
        // assertion message lists that dialog's texts if it fails.
        dialog.saveText.performClick();
        assertTrue(Screens.texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString(),
                org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.cyrofen.base.wedgit.dialog.permission.StoragePermissionDialog);

        shadowOf((Application) activity.getApplicationContext()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // After the grant, a newly opened dialog saves directly, and the success toast is the
        // signal.
        ImageLongClickDialog granted = open(url);
        granted.saveText.performClick();
        Screens.waitFor(() -> "图片保存成功".equals(ShadowToast.getTextOfLatestToast()), 20000);

        // A picture on the phone is shared as a picture; a moving one by its link.
        File local = new File(activity.getFilesDir(), "shot.png");
        Files.write(local.toPath(), server.state.files.get("photo.png"));
        // A local file path is bound instead of a server URL.
        ImageLongClickDialog share = open(local.getPath());
        share.shareText.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent picture = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, picture.getAction());
        // The other app gets the picture through the app's file provider, not as a path it can't read.
        android.net.Uri stream = picture.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // The content stream holds as many bytes as the stored PNG, so the provider serves the
        // same file.
        assertEquals(server.state.files.get("photo.png").length, activity.getContentResolver().openInputStream(stream).available());
        // No file is stored under moving.gif; sharing it still sends only the link as EXTRA_TEXT.
        ImageLongClickDialog gif = open(AppServer.url("files/moving.gif"));
        gif.shareText.performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(AppServer.url("files/moving.gif"), sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aBigFaceEmojiCanBeCollectedOnce() throws Exception {
        // Signs alice in so that the collect request is recorded under her user_id.
        com.alibaba.fastjson.JSONObject alice = SignedIn.user(server, "alice");
        String url = qrPicture("bigface_1.png", "smile");
        ImageLongClickDialog dialog = open(url);
        Screens.waitFor(() -> dialog.expressionLayout.getVisibility() == View.VISIBLE, 10000);
        dialog.addToExpressionText.performClick();
        Screens.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // The server's UploadRoutes keeps, per user id, the URLs each user has collected.
        assertTrue(server.area(UploadRoutes.class).emojis.get(alice.getIntValue("user_id")).contains(url));

        ImageLongClickDialog again = open(url);
        // Forcing the row visible means only the dialog's second collect-status check can hide it
        // again, which it does because the picture is already collected.
        again.expressionLayout.setVisibility(View.VISIBLE);
        Screens.waitFor(() -> server.calls.stream().filter(c -> c.path.equals("expression/collect-status")).count() == 2, 10000);
        Screens.waitFor(() -> again.expressionLayout.getVisibility() == View.GONE, 10000);
    }
}
