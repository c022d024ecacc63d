/*
 * Hosts an H5 page in a CloudWebView inside a full-screen activity and serves the page's native
 * requests. onCreate reads the product, scene and close-button color from the intent and builds
 * the page URL through SdkSession. It also shows a loading animation and registers media-store
 * observers on a background thread, which notify the page on any change under the external image
 * or video URIs. Permission checks store the pending request type and parameter so
 * onRequestPermissionsResult can replay the blocked call once access is granted. onActivityResult
 * turns file-chooser, image and contact-picker results into JSON for the page's callbacks, while
 * the back key, close buttons and error page use PageConfig flags and the last dialog hint to
 * either report to the SDK listener and finish or ask for confirmation.
 */
package com.ralmetra.ui.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.CommonDataKinds.Im;
import android.provider.ContactsContract.CommonDataKinds.Nickname;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.Relation;
import android.provider.ContactsContract.CommonDataKinds.SipAddress;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.provider.ContactsContract.Data;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.symetor.facelib.impl.FaceInterface;
import com.symetor.identityverify.controller.IdentityVerifyController;
import com.ralmetra.R;
import com.ralmetra.api.SDKInitListener;
import com.ralmetra.bridge.handler.callback.ResultCallback;
import com.ralmetra.bridge.listener.FaceCallback;
import com.ralmetra.bridge.listener.WebEventListener;
import com.ralmetra.config.PageConfig;
import com.ralmetra.contact.SdkSession;
import com.ralmetra.contact.VerifyAction;
import com.ralmetra.entity.ReGroupMsg;
import com.ralmetra.ui.h5.js.CloudObject;
import com.ralmetra.ui.h5.js.H5Helper;
import com.ralmetra.ui.h5.js.H5Listener;
import com.ralmetra.ui.h5.js.JsHelper;
import com.ralmetra.ui.views.CloudWebView;
import com.ralmetra.util.StringUtils;
import com.ralmetra.util.ToastUtils;

import codec.base64.util.Base64Utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import json.core.model.BodyInfo;
import json.core.model.ParamMap;

/**
 * kfpt的WebView页面
 */
public class BaseWebViewActivity extends Activity implements H5Listener, View.OnClickListener, WebEventListener {

    private CloudWebView webView;
    /**
     * Bound to the main thread's looper in onCreate; worker threads post what=0 messages here so
     * page callbacks run on the UI thread.
     */
    private Handler mainHandler;
    public static Map<Integer, Map<String, ResultCallback>> callbackRegistry = new HashMap<>();
    private FrameLayout webViewLayout;
    private Button closeButton;// 关闭按钮
    private ImageView closeIcon;
    /**
     * Stays null when productId or sceneId is missing, which makes the retry button do nothing.
     */
    private String pageUrl;//页面url
    private String sceneId;//场景id
    private String productId;//产品id
    private String dialogTitle;
    /**
     * Content from the last onDialogInfo call; whether it is empty decides which response code and
     * which confirm-dialog arguments the close paths use.
     */
    private String dataHint;
    /**
     * Both flags are reread from PageConfig.getCurrent() on each back press or error-page close,
     * so only the value "1" at that moment counts.
     */
    private String closeFlag;
    private String backFlag;

    private Button errorCloseButton;
    private RelativeLayout errorPageLayout;// 错误重试页面
    private RelativeLayout loadingLayout;
    private Button retryButton;// 重试按钮
    SDKInitListener initListener;
    public static int resultCode = 0;

    /**
     * Set by checkPermissions or checkFacePermissions before the system prompt appears, and read
     * in onRequestPermissionsResult to pick which call to replay.
     */
    private String pendingPermissionType;
    private String pendingPermissionParam;
    /**
     * Passed to both registerContentObserver calls so changes under child URIs of the image and
     * video collections are also reported.
     */
    private boolean notifyDescendants;
    private ContentObserver imageObserver;
    private ContentObserver videoObserver;
    /**
     * Shared by both observers, so an image change and a video change within the same 5000 ms
     * window produce only one notification.
     */
    private long lastScreenshotTime;

    /**
     * Observer callbacks run on this thread's looper, off the UI thread.
     */
    private HandlerThread observerThread;
    private Handler observerHandler;
    private AnimationDrawable animationDrawable;

    private String backgroundColor;

    private IdentityVerifyController identityVerifyController;
    private FaceInterface faceInterface;
    /**
     * Static, so the token and user id saved by the last checkFacePermissions call are shared by
     * every instance and read back for request code 600.
     */
    private static String faceAccessToken;
    private static String faceUserId;

    private PageConfig pageConfig;

    @Override
    public void finish() {
        // Applies the exit slide after every finish path, including the ones triggered from the
        // close, back and result handlers.
        super.finish();
        overridePendingTransition(R.anim.cobp_kfpt_in_no_bottom, R.anim.cobp_kfpt_out_to_bottom);
    }

    /**
     * 获取关闭按钮
     */
    public Button getCloseButton() {
        return closeButton;
    }

    /**
     * 获取ImageView关闭按钮
     */
    public ImageView getCloseIView() {
        return closeIcon;
    }

    /**
     * 获取错误重试页面
     */
    public RelativeLayout getErrorPageLayout() {
        return errorPageLayout;
    }

    /**
     * 根据重试按钮初始化重试
     */
    private void bindRetryButton() {
        // Reloads only when a page URL exists, hiding the error page first so the loading
        // animation is visible again.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!StringUtils.isEmpty(pageUrl)) {
                    errorPageLayout.clearAnimation();
                    errorPageLayout.setVisibility(View.GONE);
                    webView.loadUrl(pageUrl);
                    showLoading();
                }
            }
        });
    }

    /**
     * 根据错误页面关闭按钮初始化页面
     */
    private void bindErrorCloseButton() {
        errorCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the current page config on each click, so flag changes made while the page
                // is open take effect.
                pageConfig = PageConfig.getCurrent();
                closeFlag = pageConfig.getCloseFlag();
                // With close flag "1" the listener gets a result and the page closes at once; the
                // response code depends on whether a dialog hint was stored, and only the hinted
                // case carries the stored title and hint.
                if (!StringUtils.isEmpty(closeFlag) && closeFlag.equals("1")) {
                    if (initListener != null) {
                        if (TextUtils.isEmpty(dataHint)) {
                            initListener.onReceiveH5Result(JsHelper.buildResponse("SDK0000013",
                                    "\u7528\u6237\u4e3b\u52a8\u5173\u95ed\u4e86\u9875\u9762", "", ""));
                        } else {
                            initListener.onReceiveH5Result(JsHelper.buildResponse("SDK0000009",
                                    "\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38,\u8bf7\u60a8\u7a0d\u540e\u91cd\u8bd5@#rspCodePlaceholder#@\u8bf7\u68c0\u67e5\u5546\u6237\u7aef\u52a0\u7b7e\u670d\u52a1\u5668\u7f51\u7edc\u8054\u901a\u6027\u3001\u670d\u52a1\u662f\u5426\u542f\u52a8,\u53ef\u5728\u624b\u673a\u6d4f\u89c8\u5668\u4e2d\u8bbf\u95ee\u52a0\u7b7e\u670d\u52a1\u5668\u5730\u5740\u9a8c\u8bc1",
                                    dialogTitle, dataHint));
                        }
                    }
                    finish();
                } else {
                    // Any other close flag only shows the confirm dialog with the stored title and
                    // hint, and closing is left to that dialog.
                    JsHelper.showCloseConfirm(BaseWebViewActivity.this, webView,
                            "\u5173\u95ed\u9875\u9762\u4f1a\u5bfc\u81f4\u5f53\u524d\u8f93\u5165\u7684\u4fe1\u606f\u4e22\u5931\uff0c\n\u662f\u5426\u786e\u8ba4\u5173\u95ed\uff1f",
                            dialogTitle, dataHint);
                }
            }
        });
    }

    /**
     * 显示启动时的节动画
     */
    public void showLoading() {
        // Restarts the frame animation because hideLoading stops it.
        animationDrawable.start();
        loadingLayout.setVisibility(View.VISIBLE);

    }

    public WebSettings getWebSettings() {
        return webView.getSettings();
    }

    public FrameLayout getWebViewLayout() {
        return webViewLayout;
    }

    /**
     * 初始化关闭按钮
     */
    private void initCloseButton() {
        // A supplied color tints the button's own background, which this cast assumes is a
        // GradientDrawable; for example "#FF0000" paints it red and hides the image icon.
        if (!TextUtils.isEmpty(backgroundColor)) {
            GradientDrawable drawable = (GradientDrawable) closeButton.getBackground();
            int color;
            try {
                color = Color.parseColor(backgroundColor);
            } catch (Exception e) {
                // An unparseable color ends the page and returns early, so the product and scene
                // checks and the initListener lookup are skipped.
                ToastUtils.show(this, "\u5173\u95ed\u6309\u94ae\u80cc\u666f\u989c\u8272\u683c\u5f0f\u9519\u8bef");
                finish();
                return;
            }
            drawable.setColor(color);
            closeButton.setVisibility(View.VISIBLE);
            closeIcon.setVisibility(View.GONE);
        } else {
            closeButton.setVisibility(View.GONE);
            closeIcon.setVisibility(View.VISIBLE);
        }

        // finish() does not stop onCreate, so on a missing id the rest of setup still runs with
        // pageUrl left null.
        if (TextUtils.isEmpty(productId)) {
            ToastUtils.show(this, "\u4ea7\u54c1Id\u4e0d\u80fd\u4e3a\u7a7a");
            finish();
        } else if (TextUtils.isEmpty(sceneId)) {
            ToastUtils.show(this, "\u573a\u666fId\u4e0d\u80fd\u4e3a\u7a7a");
            finish();
        } else {
            // The scene URL comes back from SdkSession and is kept for the retry button.
            pageUrl = SdkSession.initScene(BaseWebViewActivity.this, productId, sceneId, webView);
        }
        // Fetched after the checks, so the close paths can report results even when validation
        // failed.
        initListener = SdkSession.getInitListener();

    }

    @Override
    public Resources getResources() {
        // Resets the configuration to its defaults on every lookup, so resources resolve with
        // values such as the default font scale rather than the device's settings.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, because window features cannot be requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cobp_kfpt_activity_ccbh5);
        // The translucent theme is applied after the layout on every API level except 26.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setTheme(R.style._copb_ui_translucent);
        }
        overridePendingTransition(R.anim.cobp_kfpt_in_from_bottom, R.anim.cobp_kfpt_in_no_bottom);
        Intent intent = getIntent();
        // These three extras must be present; initCloseButton finishes the page if the product or
        // scene id is empty.
        productId = intent.getStringExtra("PdId");
        sceneId = intent.getStringExtra("ScnId");
        backgroundColor = intent.getStringExtra("back_groundColor");
        webView = (CloudWebView) findViewById(R.id.cobp_cloudWebView);
        webViewLayout = (FrameLayout) findViewById(R.id.cobp_webview_layout1);
        closeButton = (Button) findViewById(R.id.actionbar_back);
        closeIcon = (ImageView) findViewById(R.id.cobp_iv_cls);

        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(displayMetrics);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(

                closeIcon.getLayoutParams());
        // setMargins takes pixels, so these offsets change physical size with screen density.
        params.setMargins(0, 20, 40, 20);
        params.gravity = Gravity.RIGHT;
        closeIcon.setLayoutParams(params);

        //启动页面动画
        ImageView loadingImg = (ImageView) findViewById(R.id.cobp_iv_animation);
        TextView textView = (TextView) findViewById(R.id.cobp_tv_lable);
        textView.getPaint().setFakeBoldText(true);
        // The loading image's background must be an AnimationDrawable for this cast; it starts
        // animating at once and hideLoading stops it.
        animationDrawable = (AnimationDrawable) (loadingImg.getBackground());
        animationDrawable.start();

        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.cobp_layout_animaltion);
        RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(linearLayout.getLayoutParams());
        // A 148 px top margin, centered horizontally, positions the animation block inside the
        // loading container.
        linearParams.setMargins(0, 148, 0, 0);
        linearParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        linearLayout.setLayoutParams(linearParams);
        loadingLayout = findViewById(R.id.cobp_relayout_container);

        // Created without a looper argument, so it uses the UI thread's looper; what=0 carries a
        // JSON string for JsHelper.responseHandler, and every message is reported as handled.
        mainHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                if (message.what == 0) {
                    String string = (String) message.obj;
                    JsHelper.responseHandler.onResult(string);
                }
                return true;
            }
        });
        //初始化关闭按钮
        initCloseButton();
        //初始化错误页
        initErrorPage(R.layout.cobp_kfpt_error_page);
        // 启动截屏监听
        observerThread = new HandlerThread("Screenshot_Observer");
        // The thread must be started before getLooper() can return a looper for observerHandler.
        observerThread.start();
        observerHandler = new Handler(observerThread.getLooper());

        //声明截屏内容监听器
        imageObserver = new BaseWebViewActivity.ScreenshotObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, observerHandler);
        videoObserver = new BaseWebViewActivity.ScreenshotObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, observerHandler);
        notifyDescendants = true;
        //注册内容监听器
        getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, notifyDescendants, imageObserver);
        getContentResolver().registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, notifyDescendants, videoObserver);
    }

    /**
     * 发送图片,文件
     *
     * @param imgData 图片地址
     */
    private void sendImage(Uri imgData) {
        // Decoding and compressing run on a new thread, and the result returns to the UI thread
        // through mainHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                InputStream fin = null;
                byte[] bs;
                try {
                    fin = getContentResolver().openInputStream(imgData);
                    // Compresses to the size limit held in CloudObject.mImgSize; an IOException
                    // from opening or compressing returns with no callback to the page.
                    bs = JsHelper.compressImage(BaseWebViewActivity.this, imgData, CloudObject.mImgSize);
                } catch (IOException e) {
                    return;
                }
                String path = imgData.getPath();
                // Takes the text after the last slash, so a path of "/external/images/media/42"
                // gives the file name "42".
                String fileName = path.substring(path.lastIndexOf("/") + 1);
                String imageStr = Base64Utils.encode(bs);
                // Reads the MIME type from the still-open stream and drops the "image/" prefix, so
                // "image/jpeg" becomes "jpeg".
                String type = JsHelper.getImageOptions(fin).outMimeType.replace("image/", "");
                Map<String, Object> map = new HashMap<>();
                map.put("image", imageStr);
                map.put("fileName", fileName);
                map.put("type", type);
                ParamMap paramMap = (ParamMap) BodyInfo.toParamMap(map);
                // The success code and message form the head of the reply, and the image map is
                // merged as its body through getBodyInfo.
                ReGroupMsg reGroupMsg = new ReGroupMsg("", "", "", "000000000000",
                        "\u83b7\u53d6\u56fe\u7247\u4fe1\u606f\u6210\u529f", "");
                BodyInfo bodyInfo = reGroupMsg.getBodyInfo(paramMap, (ParamMap) BodyInfo.toParamMap(reGroupMsg));
                Message msg = Message.obtain();
                // what=0 is the only value the main handler forwards to JsHelper.responseHandler.
                msg.what = 0;
                msg.obj = bodyInfo.toJsonString();
                getMainHandler(BaseWebViewActivity.this).sendMessage(msg);
            }
        }).start();

    }


    /**
     * Static accessor used by the worker thread in sendImage to reach the UI-thread handler.
     */
    public static Handler getMainHandler(BaseWebViewActivity activity) {
        return activity.mainHandler;
    }

    @Override
    public void onClose() {
        // Runs the page's "invoke" and then "send" scripts before the activity closes.
        webView.evaluateJs("invoke");
        webView.evaluateJs("send");
        finish();
    }

    /**
     * 弹窗信息
     *
     * @param cloudWebView 由于webview解耦
     * @param header       Head
     * @param title        标题
     * @param content      内容
     */
    @Override
    public void onDialogInfo(WebView cloudWebView, String header, String title, String content) {
        dataHint = content;
        // String.valueOf turns a null title into the text "null"; the header argument is not
        // stored.
        dialogTitle = String.valueOf(title);
    }

    /**
     * 处理返回结果
     * 客户端传递的json数据
     *
     * @param content
     */
    @Override
    public void onResult(String content) {
        Intent intent = new Intent();
        intent.putExtra("PARAMS", content);
        // Returns the content to the caller under result code 4 with the "PARAMS" extra, then
        // closes.
        setResult(4, intent);
        finish();
    }

    /**
     * Watches one media URI on observerHandler's thread; the URI decides whether the page is told
     * of a screenshot or of a screen recording.
     */
    public class ScreenshotObserver extends ContentObserver {

        private Uri uri;

        public ScreenshotObserver(Uri uri, Handler handler) {
            super(handler);
            this.uri = uri;
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            //防重机制，防止onChange方法频繁回调
            long currentTimeMillis = SystemClock.uptimeMillis();
            // Debounces bursts of change events; with events at 10000 and 13000 ms the second is
            // dropped because 3000 <= 5000, while one at 16000 ms passes and restarts the window.
            if (currentTimeMillis - lastScreenshotTime <= 5000L) {
                return;
            } else {
                lastScreenshotTime = currentTimeMillis;
            }
            String uri = this.uri.toString();
            ParamMap params = new ParamMap();
            String tip;
            // The images URI sets isScreenShot to "1"; any other URI, here the video one, sets
            // isScreenCapture to "1".
            if (!TextUtils.isEmpty(uri) && uri.contains("images")) {
                params.put("isScreenShot", "1");
                params.put("isScreenCapture", "0");
                tip = "\u6b63\u5728\u8fdb\u884c\u622a\u5c4f\u64cd\u4f5c";
            } else {
                params.put("isScreenShot", "0");
                params.put("isScreenCapture", "1");
                tip = "\u6b63\u5728\u8fdb\u884c\u5f55\u5c4f\u64cd\u4f5c";
            }
            String msg = JsHelper.buildNotify("000000000000", tip, params);
            //通知h5用户进行了截屏或录屏操作
            webView.callHandler("screenShotOrCaptureNotify", msg, new ResultCallback() {
                @Override
                public void onResult(String s) {

                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // One denied permission shows the settings tip and cancels the replay; an empty
        // grantResults array skips this loop and goes on to the replay.
        for (int i : grantResults) { //判定权限是否打开
            if (i == PackageManager.PERMISSION_DENIED) {
                showPermissionTip();
                return;
            }
        }
        // Each request code replays only when the stored type matches: 200 takePhoto, 300 both
        // face-identify types, 500 readContacts, 600 ccbFaceRecognition; the face cases also need
        // a non-empty stored parameter.
        if (requestCode == 200) {//重新调用被阻断的方法
            if (pendingPermissionType.equals("takePhoto")) {
                JsHelper.takePhoto(this, CloudObject.callBackFunction);
            }
        } else if (requestCode == 300) {
            if ((pendingPermissionType.equals("faceIdentify") || pendingPermissionType.equals("faceIdentifyWithCstId"))
                    && !TextUtils.isEmpty(pendingPermissionParam)) {
                // Uses the controller saved by checkFacePermissions and sends the face result to
                // the page's shared callback.
                JsHelper.showFaceIdentify(this, identityVerifyController, pendingPermissionType, pendingPermissionParam, new FaceCallback() {
                    @Override
                    public void onResult(String result) {
                        CloudObject.callBackFunction.onResult(result);
                    }
                });
            }
        } else if (requestCode == 500) {
            if (pendingPermissionType.equals("readContacts")) {
                JsHelper.readContacts(this, CloudObject.callBackFunction);
            }
        } else if (requestCode == 600 && pendingPermissionType.equals("ccbFaceRecognition") && !TextUtils.isEmpty(pendingPermissionParam)) {
            // Uses the face interface, token and user id saved by checkFacePermissions.
            VerifyAction.executeZXBankFaceIndetify(this, faceInterface, faceAccessToken, faceUserId, pendingPermissionParam);
        }
    }

    //如果关闭权限弹出弹框提示允许权限
    private void showPermissionTip() {
        JsHelper.showMessage(this, "\u8bbe\u7f6e\u76f8\u5173\u6743\u9650,\u6b63\u5e38\u4f7f\u7528\u5176\u529f\u80fd");
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {//获取用户操作系统返回的数据
        if (requestCode == 8553) {
            // Request 8553 hands the chooser result to the WebView's file callback and then clears
            // it, so a later chooser does not reuse the old callback.
            ValueCallback<Uri[]> filePathCallback = SdkSession.getFileCallback();
            if (filePathCallback == null) {
                return;
            }
            filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            SdkSession.clearFileCallback();
        } else if (requestCode == 16 || requestCode == 17) {
            // Image codes give no callback when the user cancels; 16 reads the URI held in
            // H5Helper.photoUri, while 17 needs the URI returned in the intent.
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            Uri imgData = null;
            if (requestCode == 16) {
                imgData = H5Helper.photoUri;
            } else if (requestCode == 17) {
                if (data == null) {
                    return;
                } else {
                    imgData = data.getData();
                }
            }
            sendImage(imgData);
        } else if (requestCode == 18) {
            if (data == null) {
                return;
            }
            Uri uri = data.getData();
            // Only URIs from the contacts provider are accepted; anything else shows a toast and
            // waits for the user to pick again.
            if (!uri.toString().contains("com.android.contacts")) {
                ToastUtils.show(this, "\u60a8\u9009\u62e9\u7684\u4e0d\u662f\u901a\u8baf\u5f55,\u8bf7\u70b9\u51fb\u91cd\u65b0\u9009\u62e9");
                return;
            }
            ContentResolver contentResolver = getContentResolver();
            Cursor cursor = contentResolver.query(data.getData(), null, null, null, null);
            cursor.moveToFirst();
            // The picked row's _ID is the key for the per-type lookups in the Data table below.
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            cursor.close();
            // Each MIME type here pairs by index with a key in paramKeys, so the two arrays must
            // keep the same order and length.
            String[] urs = {StructuredName.CONTENT_ITEM_TYPE, Phone.CONTENT_ITEM_TYPE, Email.CONTENT_ITEM_TYPE, Photo.CONTENT_ITEM_TYPE, Organization.CONTENT_ITEM_TYPE, Im.CONTENT_ITEM_TYPE, Nickname.CONTENT_ITEM_TYPE, Note.CONTENT_ITEM_TYPE,
                    StructuredPostal.CONTENT_ITEM_TYPE, GroupMembership.CONTENT_ITEM_TYPE, Website.CONTENT_ITEM_TYPE, Event.CONTENT_ITEM_TYPE, Relation.CONTENT_ITEM_TYPE, SipAddress.CONTENT_ITEM_TYPE};//查询数据的条件
            Map<String, String> originData = null;
            Map<String, Object> contact = new HashMap<>();
            originData = new HashMap<>();
            String[] paramKeys = {"structuredName", "phone",
                    "email", "photo", "organization", "im",
                    "nickName", "note",
                    "structuredPostal", "groupMembership", "website", "event",
                    "relation", "sipAddress"};
            // Every key starts as an empty string, so the page receives all fourteen fields even
            // for types the contact lacks.
            originData.put(paramKeys[0], "");
            originData.put(paramKeys[1], "");
            originData.put(paramKeys[2], "");
            originData.put(paramKeys[3], "");
            originData.put(paramKeys[4], "");
            originData.put(paramKeys[5], "");
            originData.put(paramKeys[6], "");
            originData.put(paramKeys[7], "");
            originData.put(paramKeys[8], "");
            originData.put(paramKeys[9], "");
            originData.put(paramKeys[10], "");
            originData.put(paramKeys[11], "");
            originData.put(paramKeys[12], "");
            originData.put(paramKeys[13], "");

            for (int l = 0; l < urs.length; l++) {
                // Each query filters Data rows by contact id and one MIME type and reads the
                // column named by Phone.NUMBER for every type.
                Cursor phoneCursor = contentResolver.query(Data.CONTENT_URI, new String[]{Phone.NUMBER}, ContactsContract.Data.CONTACT_ID + "=?" + " AND " + ContactsContract.Data.MIMETYPE + "=" + "'" + urs[l] + "'", new String[]{String.valueOf(contactId)}, null);//通过联系人ID查询对应类型的数据
                if (phoneCursor != null) {
                    if (phoneCursor.getCount() >= 0) {//取出第一条数据
                        // moveToFirst with break keeps only the first row, so a contact with two
                        // phone numbers reports just the first; with no rows nothing is written.
                        while (phoneCursor.moveToFirst()) {
                            String string = phoneCursor.getString(phoneCursor.getColumnIndex(Phone.NUMBER));
                            originData.put(paramKeys[l], string);
                            // Index 0, the structured name, also becomes displayName, and index 1,
                            // the phone, becomes phoneNum.
                            if (l == 0) {
                                contact.put("displayName", string);
                            } else if (l == 1) {
                                contact.put("phoneNum", string);
                            }
                            break;
                        }
                        phoneCursor.close();
                    }
                }
            }
            contact.put("originData", originData);
            Map<String, Object> respData = new HashMap<>();
            respData.put("Head", JsHelper.buildHead("\u901a\u8baf\u5f55\u4fe1\u606f\u83b7\u53d6\u6210\u529f"));
            respData.put("Data", contact);
            // The reply has a Head with the success message and a Data object holding the two
            // top-level fields plus originData.
            CloudObject.callBackFunction.onResult(BodyInfo.stringify(respData));

        }
    }

    /**
     * SDK检查权限
     *
     * @param context
     * @param requestCode
     * @param permissions
     * @return 权限均已授予时为true
     */
    public boolean checkPermissions(Context context, final String permissionType, int requestCode, String param, String... permissions) {
        // 先查看权限是否已经授予
        if (permissions != null) {
            // The pending type and parameter are stored before any prompt, so the replay knows
            // what to run; a null permissions array returns false and leaves them unchanged.
            pendingPermissionType = permissionType;
            pendingPermissionParam = param;
            int length = permissions.length;
            List<String> needRequestPermissionList = new ArrayList<>();
            for (int i = 0; i < length; i++) {
                if (ContextCompat.checkSelfPermission(context, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    needRequestPermissionList.add(permissions[i]);
                }
            }
            if (needRequestPermissionList.size() > 0) {
                // Requests the whole list rather than only the missing ones; false means the
                // answer will arrive in onRequestPermissionsResult.
                requestPermissions(permissions, requestCode);
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Works like checkPermissions, but also saves the face controller, interface, token and user
     * id that the 300 and 600 replays need.
     */
    public boolean checkFacePermissions(Context context, IdentityVerifyController identityVerifyController, FaceInterface faceInterface, String accessToken, String userId, final String permissionType, int requestCode, String params, String... permissions) {
        // 先查看权限是否已经授予
        if (permissions != null) {
            pendingPermissionType = permissionType;
            pendingPermissionParam = params;
            this.identityVerifyController = identityVerifyController;
            this.faceInterface = faceInterface;
            faceAccessToken = accessToken;
            faceUserId = userId;
            int length = permissions.length;
            List<String> needRequestPermissionList = new ArrayList<>();
            for (int i = 0; i < length; i++) {
                if (ContextCompat.checkSelfPermission(context, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    needRequestPermissionList.add(permissions[i]);
                }
            }
            if (needRequestPermissionList.size() > 0) {
                requestPermissions(permissions, requestCode);
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }


    /**
     * 初始化错误页面
     *
     * @param errorLayout
     */
    private void initErrorPage(int errorLayout) {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated without a parent, so the error page is not shown until other code attaches it.
        errorPageLayout = (RelativeLayout) inflater.inflate(errorLayout, null, false);
        retryButton = errorPageLayout.findViewById(R.id.cobp_error_page_btn_refresh);
        errorCloseButton = errorPageLayout.findViewById(R.id.cobp_error_page_btn_cls);
        bindErrorCloseButton();
        bindRetryButton();
    }

    /**
     * 隐藏加载动画
     */
    public void hideLoading() {
        // Stops the frame animation as well as hiding it, so showLoading has to start it again.
        animationDrawable.stop();
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Mirrors the unregister in onStop, so observers are active only while the activity is
        // visible.
        getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, notifyDescendants, imageObserver);
        getContentResolver().registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, notifyDescendants, videoObserver);
    }

    /**
     * 默认Webview生命周期销毁
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is detached from its layout before it is destroyed.
        webViewLayout.removeView(webView);
        webView.destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            pageConfig = PageConfig.getCurrent();
            backFlag = pageConfig.getBackFlag();
            closeFlag = pageConfig.getCloseFlag();
            // With back flag "1", the WebView's own history is used: it steps back only when no
            // dialog hint is stored, otherwise it closes or asks, depending on the close flag.
            if (!StringUtils.isEmpty(backFlag) && backFlag.equals("1")) {//返回标志为1时使用web的返回功能
                if (webView.canGoBack()) {
                    if (TextUtils.isEmpty(dataHint)) {
                        webView.goBack();
                        return true;
                    } else if (!StringUtils.isEmpty(closeFlag) && closeFlag.equals("1")) {
                        if (initListener != null) {
                            String string = JsHelper.buildResponse("SDK0000013",
                                    "\u7528\u6237\u4e3b\u52a8\u5173\u95ed\u4e86\u9875\u9762", dialogTitle, dataHint);
                            initListener.onReceiveH5Result(string);
                        }
                        finish();
                        return true;
                    }
                    JsHelper.showCloseConfirm(BaseWebViewActivity.this, webView,
                            "\u5173\u95ed\u9875\u9762\u4f1a\u5bfc\u81f4\u5f53\u524d\u8f93\u5165\u7684\u4fe1\u606f\u4e22\u5931\uff0c\n\u662f\u5426\u786e\u8ba4\u5173\u95ed\uff1f",
                            dialogTitle, dataHint);
                    return true;
                }
                // When the WebView has no history, the key is consumed and nothing else happens.
                return true;
            } else if (!StringUtils.isEmpty(closeFlag) && closeFlag.equals("1")) {
                if (initListener != null) {
                    String msg;
                    if (TextUtils.isEmpty(dataHint)) {
                        msg = JsHelper.buildResponse("SDK0000013",
                                "\u7528\u6237\u4e3b\u52a8\u5173\u95ed\u4e86\u9875\u9762", "", "");
                    } else {
                        msg = JsHelper.buildResponse("SDK0000009",
                                "\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38,\u8bf7\u60a8\u7a0d\u540e\u91cd\u8bd5@#rspCodePlaceholder#@\u8bf7\u68c0\u67e5\u5546\u6237\u7aef\u52a0\u7b7e\u670d\u52a1\u5668\u7f51\u7edc\u8054\u901a\u6027\u3001\u670d\u52a1\u662f\u5426\u542f\u52a8,\u53ef\u5728\u624b\u673a\u6d4f\u89c8\u5668\u4e2d\u8bbf\u95ee\u52a0\u7b7e\u670d\u52a1\u5668\u5730\u5740\u9a8c\u8bc1",
                                dialogTitle, dataHint);
                    }
                    initListener.onReceiveH5Result(msg);
                }
                finish();
                return true;
            } else {
                // In every other case a confirm dialog is shown, with empty title and hint when no
                // hint is stored.
                if (TextUtils.isEmpty(dataHint)) {
                    JsHelper.showCloseConfirm(BaseWebViewActivity.this, webView,
                            "\u5173\u95ed\u9875\u9762\u4f1a\u5bfc\u81f4\u5f53\u524d\u8f93\u5165\u7684\u4fe1\u606f\u4e22\u5931\uff0c\n\u662f\u5426\u786e\u8ba4\u5173\u95ed\uff1f",
                            "", "");
                    return true;
                }
                JsHelper.showCloseConfirm(BaseWebViewActivity.this, webView,
                        "\u5173\u95ed\u9875\u9762\u4f1a\u5bfc\u81f4\u5f53\u524d\u8f93\u5165\u7684\u4fe1\u606f\u4e22\u5931\uff0c\n\u662f\u5426\u786e\u8ba4\u5173\u95ed\uff1f",
                        dialogTitle, dataHint);
                return true;
            }
        }
        // Keys other than Back return false, so the system handles them normally.
        return false;
    }

    @Override
    public void onStop() {
        super.onStop();
        //反注册内容监听器
        getContentResolver().unregisterContentObserver(imageObserver);
        getContentResolver().unregisterContentObserver(videoObserver);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both the text close button and the image close icon go through the same pre-close check.
        if (id == R.id.actionbar_back || id == R.id.cobp_iv_cls) {
            bfCloseFunc();//关闭之前检测
        }
    }

    /**
     * 由关闭按钮触发关闭前的事件
     */
    private void bfCloseFunc() {
        // Always asks for confirmation; the stored title and hint are passed only when a hint
        // exists.
        if (TextUtils.isEmpty(dataHint)) {
            JsHelper.showCloseConfirm(BaseWebViewActivity.this, webView,
                    "\u5173\u95ed\u9875\u9762\u4f1a\u5bfc\u81f4\u5f53\u524d\u8f93\u5165\u7684\u4fe1\u606f\u4e22\u5931\uff0c\n\u662f\u5426\u786e\u8ba4\u5173\u95ed\uff1f",
                    "", "");
        } else {
            JsHelper.showCloseConfirm(BaseWebViewActivity.this, webView,
                    "\u5173\u95ed\u9875\u9762\u4f1a\u5bfc\u81f4\u5f53\u524d\u8f93\u5165\u7684\u4fe1\u606f\u4e22\u5931\uff0c\n\u662f\u5426\u786e\u8ba4\u5173\u95ed\uff1f",
                    dialogTitle, dataHint);
        }
    }

}
