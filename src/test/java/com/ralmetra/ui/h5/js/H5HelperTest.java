/*
 * Exercises H5Helper's image compression on real JPEG files written to the cache directory. It
 * then checks the SDK's ConfirmDialog, the CloudWebView settings and the status bar helpers. A
 * local AppServer runs around each test, as in the other SDK tests.
 */
package com.ralmetra.ui.h5.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.webkit.WebSettings;
import android.widget.Button;

import com.ralmetra.R;
import com.ralmetra.ui.views.CloudWebView;
import com.ralmetra.ui.views.ConfirmDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import server.AppServer;

/** The H5 helpers: compressing a photo to the page's KB limit, the SDK's dialog, web view and status bar. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class H5HelperTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Saves the bitmap as a quality-100 JPEG in the cache directory and returns a file URI, the
     * form compressImage is given.
     */
    private static Uri write(String name, Bitmap bitmap) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return Uri.fromFile(file);
    }

    private static Bitmap decode(byte[] bytes) {
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    @Test
    public void compressesAPhotoToThePagesKbLimitAndLeavesASmallOneAsItIs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Random opaque pixels from a fixed seed compress badly, so a 1440x960 JPEG is well over
        // the limit and must be shrunk. The seed keeps the input the same on every run.
        Bitmap noisy = Bitmap.createBitmap(1440, 960, Bitmap.Config.ARGB_8888);
        Random random = new Random(7);
        int[] pixels = new int[1440 * 960];
        for (int i = 0; i < pixels.length; i++) {
            // OR-ing in 0xFF000000 makes every pixel fully opaque, whatever the random RGB part
            // is.
            pixels[i] = 0xFF000000 | random.nextInt(0xFFFFFF);
        }
        noisy.setPixels(pixels, 0, 1440, 0, 0, 1440, 960);
        // The limit is given in KB. The check uses integer division, so anything under 51 * 1024 =
        // 52224 bytes passes.
        byte[] small = H5Helper.compressImage(app, write("big.jpg", noisy), 50);
        assertTrue(small.length / 1024 + " KB", small.length / 1024 <= 50);
        Bitmap result = decode(small);
        // The width ends up at most 720, half of 1440, so the photo is also scaled down and not
        // only re-encoded.
        assertTrue(result.getWidth() + " wide", result.getWidth() <= 720);

        // A flat 300x200 colour is far under 50 KB, so it comes back at its own width of 300, not
        // scaled.
        Bitmap plain = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        plain.eraseColor(0xFF2E7D32);
        byte[] kept = H5Helper.compressImage(app, write("plain.jpg", plain), 50);
        assertTrue(kept.length / 1024 <= 50);
        assertEquals(300, decode(kept).getWidth());
    }

    @Test
    public void theDialogWebViewAndStatusBarAreSetUpAsThePageNeeds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Boolean> answers = new ArrayList<>();
        // The listener receives the dialog and whether confirm was pressed. Both buttons call it,
        // so confirm then cancel records true, then false.
        ConfirmDialog ask = new ConfirmDialog(activity, R.style._cobp_dialog, "请开启相机权限",
                (dialog, confirmed) -> answers.add(confirmed));
        ask.show();
        Button confirm = ask.findViewById(R.id.btn_confirm);
        assertEquals("去设置", confirm.getText().toString());
        assertEquals("取消", ((Button) ask.findViewById(R.id.btn_cancel)).getText().toString());
        confirm.performClick();
        ask.findViewById(R.id.btn_cancel).performClick();
        assertEquals(2, answers.size());
        assertTrue(answers.get(0) && !answers.get(1));

        WebSettings settings = new CloudWebView(activity).getSettings();
        // The user agent ends with the SDK's suffix, JavaScript is on and the cache is bypassed.
        // Text zoom is fixed at 100 so system font scaling does not resize the page.
        assertTrue(settings.getUserAgentString().endsWith("/ccbcsdk"));
        assertTrue(settings.getJavaScriptEnabled());
        assertEquals(WebSettings.LOAD_NO_CACHE, settings.getCacheMode());
        assertEquals(100, settings.getTextZoom());

        H5Helper.setStatusBarColor(activity, 0xFF1E6FD9);
        // setStatusBarColor writes the window's status bar colour as given;
        // setTransparentStatusBar sets it to 0, fully transparent.
        assertEquals(0xFF1E6FD9, activity.getWindow().getStatusBarColor());
        H5Helper.setTransparentStatusBar(activity);
        assertEquals(0, activity.getWindow().getStatusBarColor());
    }
}
