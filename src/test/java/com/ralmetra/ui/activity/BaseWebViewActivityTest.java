/*
 * Opens the SDK's web page activity through Robolectric while a local AppServer runs. The tests
 * check how it validates its intent extras and finds its page URL in SDKStore's product list. They
 * also cover close, back, results, camera photos, screenshot notices and contact picking. The
 * product list, the PageConfig flags, JsHelper.responseHandler, CloudObject.callBackFunction and
 * H5Helper.photoUri are all static, so tearDown clears them after every test to keep one test's
 * page or flags out of the next. Answers sent to the page are caught by putting a lambda that
 * stores the JSON into JsHelper.responseHandler.
 */
package com.ralmetra.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralmetra.R;
import com.ralmetra.api.RALMETRA;
import com.ralmetra.config.PageConfig;
import com.ralmetra.contact.SDKConfig;
import com.ralmetra.contact.SDKStore;
import com.ralmetra.entity.URLInf;
import com.ralmetra.manager.RequirementsManager;
import com.ralmetra.ui.h5.js.CloudObject;
import com.ralmetra.ui.h5.js.H5Helper;
import com.ralmetra.ui.h5.js.JsHelper;
import com.ralmetra.ui.views.CloudWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;
import testsupport.Screens;

/** The bank SDK's H5 page (BaseWebViewActivity), opened with the intent the SDK sends (PdId, ScnId). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BaseWebViewActivityTest {
    /**
     * The exact prompt of the close button's dialog, compared character for character, line break
     * included.
     */
    private static final String CLOSE_ASK = "关闭页面会导致当前输入的信息丢失，\n是否确认关闭？";

    /**
     * A new server is started for each test. The first test checks that SDKConfig.gatewayUrl
     * points at its port on the loopback address, so page URLs built from it stay local.
     */
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
    }

    @After
    public void tearDown() throws Exception {
        // All of these are static, so anything set in one test would still be in place in the
        // next.
        setUrlList(null);
        PageConfig.getCurrent().setCloseFlag(null);
        PageConfig.getCurrent().setBackFlag(null);
        JsHelper.responseHandler = null;
        CloudObject.callBackFunction = null;
        H5Helper.photoUri = null;
        server.stop();
    }

    /** The product list comes from the SDK's native start (SDKStore.setUrlList), which is not here. */
    private static void setUrlList(List<URLInf> list) throws Exception {
        // urlList is a private static field, so it is reached by reflection and set with a null
        // target, since no instance is needed.
        Field field = SDKStore.class.getDeclaredField("urlList");
        field.setAccessible(true);
        field.set(null, list);
    }

    /**
     * Builds the intent the SDK sends: the product id in PdId, the scene id in ScnId, and an
     * optional close-button colour in back_groundColor. The activity is then run through create,
     * start and resume. It may finish itself during setup, which callers check with isFinishing.
     */
    private static BaseWebViewActivity open(String productId, String sceneId, String color) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseWebViewActivity.class)
                .putExtra("PdId", productId).putExtra("ScnId", sceneId).putExtra("back_groundColor", color);
        return Robolectric.buildActivity(BaseWebViewActivity.class, intent).setup().get();
    }

    /**
     * Registers one product page whose pdId has spaces around it and whose scene is in FcnId.
     * Opening with P01 and S02 still loads this URL, so the lookup trims the id and matches ScnId
     * against FcnId. Returns the URL the web view is expected to load.
     */
    private static String pageOnGateway() throws Exception {
        URLInf inf = new URLInf();
        inf.setPdId(" P01 ");
        inf.setFcnId("S02");
        inf.setURL(SDKConfig.gatewayUrl + "h5/P01/S02");
        setUrlList(Collections.singletonList(inf));
        return inf.getURL();
    }

    @Test
    public void entryPointsRunButTheirNativeBodiesDoNothing() {
        String[] result = new String[1];
        RALMETRA.instance().initSDK(RuntimeEnvironment.getApplication(), "app", "mrch", "key", "pub",
                SDKConfig.gatewayUrl, json -> result[0] = json);
        RALMETRA.instance().intoH5Activity(RuntimeEnvironment.getApplication(), "app", "mrch", null, "tkt");
        // Running the main looper's queued work first means a null result afterwards shows that no
        // callback was posted, and no activity was started.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(result[0]);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(SDKConfig.gatewayUrl.startsWith("http://127.0.0.1:" + AppServer.PORT + "/"));
        Map<String, String> special = Collections.singletonMap("lang", "zh");
        RALMETRA.setSpecialRequirements(special);
        // setSpecialRequirements hands the map on to RequirementsManager; the check uses equality,
        // not identity.
        assertEquals(special, RequirementsManager.getInstance().getRequirements());
    }

    @Test
    public void opensTheProductPageOfItsProductAndScene() throws Exception {
        String url = pageOnGateway();
        BaseWebViewActivity activity = open("P01", "S02", null);
        CloudWebView webView = activity.findViewById(R.id.cobp_cloudWebView);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        // The page id is the product id followed by the scene id: P01 + S02 = P01S02.
        assertEquals("P01S02", webView.getPageId());
        assertFalse(activity.isFinishing());
        assertEquals(View.VISIBLE, activity.getCloseIView().getVisibility());
        // While the page loads, the close icon is visible and the title label shows the loading
        // text.
        assertEquals("加载中", ((TextView) activity.findViewById(R.id.cobp_tv_lable)).getText().toString());
    }

    @Test
    public void refusesMissingIdsAnUnknownSceneAndABadColour() throws Exception {
        // Each refusal finishes the activity during setup and toasts the reason, so the latest
        // toast is read right after each open. These three run before any product list is set, so
        // the id and colour checks come before the page lookup.
        assertTrue(open("", "S02", null).isFinishing());
        assertEquals("产品Id不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(open("P01", null, null).isFinishing());
        assertEquals("场景Id不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(open("P01", "S02", "blue-ish").isFinishing());
        assertEquals("关闭按钮背景颜色格式错误", ShadowToast.getTextOfLatestToast());

        pageOnGateway();
        // A colour that parses shows the separate close button.
        BaseWebViewActivity coloured = open("P01", "S02", "#FF0000");
        assertEquals(View.VISIBLE, coloured.getCloseButton().getVisibility());
        // With the list set, the unknown scene S99 matches no entry, and the activity finishes
        // with the connection error toast.
        assertTrue(open("P01", "S99", null).isFinishing());
        assertEquals("网络连接异常,请您稍后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void closeAsksFirstUnlessThePageSaysCloseAndBackGoesThroughHistory() throws Exception {
        pageOnGateway();
        BaseWebViewActivity activity = open("P01", "S02", null);
        // The close icon does not finish the activity directly; it opens the confirm dialog.
        activity.getCloseIView().performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(CLOSE_ASK, ((TextView) dialog.findViewById(R.id._cobp_dlg_tv_content)).getText().toString());
        // Cancel leaves the activity running; confirm on the same dialog then finishes the
        // activity and dismisses the dialog.
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(activity.isFinishing());
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(dialog.isShowing());

        // With BackFlag set to "1", the back key is consumed (onKeyDown returns true) but the
        // activity keeps running.
        PageConfig.getCurrent().setBackFlag("1");
        BaseWebViewActivity first = open("P01", "S02", null);
        assertTrue(first.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(first.isFinishing());

        // BackFlag is cleared so only CloseFlag is set. Back then finishes the activity at once,
        // with no dialog.
        PageConfig.getCurrent().setBackFlag(null);
        PageConfig.getCurrent().setCloseFlag("1");
        BaseWebViewActivity closing = open("P01", "S02", null);
        assertTrue(closing.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(closing.isFinishing());
    }

    @Test
    public void thePageResultGoesBackToTheCallerApp() throws Exception {
        pageOnGateway();
        BaseWebViewActivity activity = open("P01", "S02", null);
        // onResult hands the page's JSON back to the caller as result code 4, with the string in
        // the PARAMS extra, and then finishes.
        activity.onResult("{\"orderNo\":\"A1\"}");
        assertEquals(4, shadowOf(activity).getResultCode());
        assertEquals("{\"orderNo\":\"A1\"}", shadowOf(activity).getResultIntent().getStringExtra("PARAMS"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theCameraPhotoGoesToThePageAsBase64() throws Exception {
        pageOnGateway();
        BaseWebViewActivity activity = open("P01", "S02", null);
        // The file is named JPEG_1.png but holds PNG data; the answer echoes that name and reports
        // type png.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "JPEG_1.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String[] answer = new String[1];
        JsHelper.responseHandler = json -> answer[0] = json;
        // The photo is read from H5Helper.photoUri, not from the result intent, which is null
        // here.
        H5Helper.photoUri = Uri.fromFile(photo);
        activity.onActivityResult(H5Helper.REQUEST_CAMERA, Activity.RESULT_OK, null);
        // The answer comes later, so the test polls for it for up to 10 seconds.
        Screens.waitFor(() -> answer[0] != null, 10000);

        JSONObject message = JSON.parseObject(answer[0]);
        // Head carries the response code and message; Data carries the file name, the type and the
        // Base64 image.
        assertEquals("000000000000", message.getJSONObject("Head").getString("Txn_Rsp_Cd_Dsc"));
        assertEquals("获取图片信息成功", message.getJSONObject("Head").getString("Txn_Rsp_Inf"));
        JSONObject data = message.getJSONObject("Data");
        assertEquals("JPEG_1.png", data.getString("fileName"));
        assertEquals("png", data.getString("type"));
        // Decoding the Base64 back to a 40-wide bitmap shows that the image data made the round
        // trip.
        byte[] image = android.util.Base64.decode(data.getString("image"), android.util.Base64.DEFAULT);
        assertEquals(40, android.graphics.BitmapFactory.decodeByteArray(image, 0, image.length).getWidth());
    }

    @Test
    public void tellsThePageOfScreenshotsAndRecordings() throws Exception {
        pageOnGateway();
        BaseWebViewActivity activity = open("P01", "S02", null);
        android.webkit.WebView webView = activity.findViewById(R.id.cobp_cloudWebView);
        // Main-looper time is advanced by 6 seconds before each MediaStore change, and both
        // changes are then reported; the checks depend on that gap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // An images change reaches the page as a screenshot notice, isScreenShot "1" with a
        // message. The quotes appear backslash-escaped because the JSON is embedded in the script
        // as a string.
        activity.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        Screens.waitFor(() -> String.valueOf(shadowOf(webView).getLastEvaluatedJavascript()).contains("screenShotOrCaptureNotify"), 10000);
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("\\\"isScreenShot\\\":\\\"1\\\""));
        assertTrue(script, script.contains("正在进行截屏操作"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // A video change reaches the page as a screen recording notice, with isScreenCapture "1".
        activity.getContentResolver().notifyChange(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null);
        Screens.waitFor(() -> shadowOf(webView).getLastEvaluatedJavascript().contains("isScreenCapture\\\":\\\"1"), 10000);
    }

    /** The contacts app's data: contact 7, with a name and a phone number. */
    public static class Contacts extends ContentProvider {
        /**
         * Returning true reports that the provider started.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * A contact URI, one whose path is not under /data, gets one row whose _ID is the URI's
         * last segment. A data query gets a single-column cursor that holds contact 7's name or
         * phone row, depending on which MIME type the selection names. Any other contact id or
         * selection gets an empty cursor.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            if (!uri.getPath().startsWith("/data")) {
                MatrixCursor contact = new MatrixCursor(new String[]{ContactsContract.Contacts._ID});
                contact.addRow(new Object[]{uri.getLastPathSegment()});
                return contact;
            }
            MatrixCursor data = new MatrixCursor(new String[]{Phone.NUMBER});
            if ("7".equals(args[0]) && selection.contains(StructuredName.CONTENT_ITEM_TYPE)) {
                data.addRow(new Object[]{"Li Lei"});
            } else if ("7".equals(args[0]) && selection.contains(Phone.CONTENT_ITEM_TYPE)) {
                data.addRow(new Object[]{"13800000000"});
            }
            return data;
        }

        /**
         * Types, inserts, deletes and updates are not served; only query returns data.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aPickedContactGoesToThePageOnceReadingContactsIsAllowed() throws Exception {
        // Registering this provider under the contacts authority routes ContactsContract URIs to
        // it.
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        pageOnGateway();
        BaseWebViewActivity activity = open("P01", "S02", null);
        String[] answer = new String[1];
        // Calling handle with an empty JSON request sets up the lambda that receives the contact
        // answer. answer stays null until a contact is read.
        new CloudObject(activity, activity.findViewById(R.id.cobp_cloudWebView)).handle("{}", json -> answer[0] = json);
        // Without the permission, checkPermissions returns false and asks for it under request
        // code 500, tagged readContacts.
        assertFalse(activity.checkPermissions(activity, "readContacts", 500, null, Manifest.permission.READ_CONTACTS));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Granting the permission and replaying the result with code 500 makes the activity start
        // the contact picker with request code REQUEST_CONTACT.
        activity.onRequestPermissionsResult(500, new String[]{Manifest.permission.READ_CONTACTS}, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(H5Helper.REQUEST_CONTACT, pick.requestCode);

        // A picked URI that is not a contact is refused with a toast, and no answer is sent.
        activity.onActivityResult(H5Helper.REQUEST_CONTACT, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
        assertEquals("您选择的不是通讯录,请点击重新选择", ShadowToast.getTextOfLatestToast());
        assertNull(answer[0]);

        // For contact 7 the activity reads the id, then the name and phone rows from the provider.
        // The answer is already there when onActivityResult returns, so no wait is needed.
        activity.onActivityResult(H5Helper.REQUEST_CONTACT, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        JSONObject message = JSON.parseObject(answer[0]);
        assertEquals("通讯录信息获取成功", message.getJSONObject("Head").getString("Txn_Rsp_Inf"));
        JSONObject contact = message.getJSONObject("Data");
        assertEquals("Li Lei", contact.getString("displayName"));
        assertEquals("13800000000", contact.getString("phoneNum"));
        // originData holds 14 fields; those the provider gave nothing for, such as email, are
        // empty strings.
        assertEquals(14, contact.getJSONObject("originData").size());
        assertEquals("", contact.getJSONObject("originData").getString("email"));
    }
}
