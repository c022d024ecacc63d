/*
 * Holds one pending web-view file callback at a time, system or X5, along with the mode and accept
 * types read from its chooser params. A setter stores the callback after answering any earlier one
 * with null, and the caller then shows the dialog. A camera or album tap marks the callback handed
 * over, closes the dialog and starts the selector. The selector's result or cancel then reaches
 * answer, which replies once and clears the callback.
 */
package cn.telvozo.quadalio.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;

import com.cyrofen.base.business.photo.OnResultCallbackListener;
import com.cyrofen.base.business.photo.PictureSelector;
import com.cyrofen.base.entity.InitIndexEntity;
import com.cyrofen.base.entity.photo.FileEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.telvozo.quadalio.R;

/**
 * Answers a page's file input (system or X5 web view): take a photo, pick from the album, or
 * cancel. The picked files go back to the page's callback as file URIs; cancelling answers null,
 * which the web view needs before it asks again. The pick runs through the app's PictureSelector.
 */
public class PhotoDialog extends Dialog {
    /**
     * After a setter at most one of these two is non-null; reset clears both.
     */
    private android.webkit.ValueCallback<Uri[]> systemCallback;
    private com.tencent.smtt.sdk.ValueCallback<Uri[]> x5Callback;
    private boolean multiple;
    private boolean videoOnly;
    private String permissionSceneText;
    private List<InitIndexEntity.H5Auth> permissionScenes;
    // True once the pending callback has been handed to the selector (or answered).
    private boolean handedOver;

    public PhotoDialog(Context context) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_photo_choose);
        // Camera and album differ only in the flag passed to pick.
        findViewById(R.id.tv_photo_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pick(true);
            }
        });
        findViewById(R.id.tv_photo_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pick(false);
            }
        });
        findViewById(R.id.tv_photo_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Runs on every dismiss, including the one pick makes itself. There handedOver is already
        // true, so the callback waits for the selector.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The cancel button, the back key and outside touches arrive here with handedOver
                // still false.
                if (!handedOver) {
                    answer(null);
                }
            }
        });
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** The H5 permission scenes that apply to the page. */
    public void setPermissionScene(List<InitIndexEntity.H5Auth> scenes) {
        this.permissionScenes = scenes;
        // The camera scene (auth 3) is the reason given when the camera permission is asked for.
        this.permissionSceneText = null;
        // A null list counts as empty. The first scene with auth 3 and non-empty text wins; if
        // none has it, the text stays null.
        for (InitIndexEntity.H5Auth scene : scenes == null ? new java.util.ArrayList<InitIndexEntity.H5Auth>() : scenes) {
            if (scene.getAuth() == 3 && !TextUtils.isEmpty(scene.getScene()) && permissionSceneText == null) {
                permissionSceneText = scene.getScene();
            }
        }
    }

    /** The text shown when the camera permission has to be asked for. */
    public void setPermissionSceneText(String text) {
        // Overrides what setPermissionScene chose; whichever setter runs last decides the hint.
        this.permissionSceneText = text;
    }

    // ---- system web view ----

    public void setSystemCallback(android.webkit.ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams params) {
        // Reset first, so a callback from a previous request is answered rather than dropped.
        reset();
        this.systemCallback = callback;
        // Without params, multiple and videoOnly keep reset's false values.
        if (params != null) {
            // Multiple mode lets the selector return up to 9 files (see pick).
            multiple = params.getMode() == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE;
            videoOnly = acceptsVideoOnly(params.getAcceptTypes());
        }
    }

    public void setSystemFileCallback(android.webkit.ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams params) {
        // Same effect as setSystemCallback.
        setSystemCallback(callback, params);
    }

    public void setFileChooser(android.webkit.ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams params) {
        // Same effect as setSystemCallback.
        setSystemCallback(callback, params);
    }

    // ---- X5 web view ----

    public void setX5Callback(com.tencent.smtt.sdk.ValueCallback<Uri[]> callback,
                              com.tencent.smtt.sdk.WebChromeClient.FileChooserParams params) {
        // Same steps as setSystemCallback, for the X5 types.
        reset();
        this.x5Callback = callback;
        if (params != null) {
            multiple = params.getMode() == com.tencent.smtt.sdk.WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE;
            videoOnly = acceptsVideoOnly(params.getAcceptTypes());
        }
    }

    public void setX5FileCallback(com.tencent.smtt.sdk.ValueCallback<Uri[]> callback,
                                  com.tencent.smtt.sdk.WebChromeClient.FileChooserParams params) {
        // Same effect as setX5Callback.
        setX5Callback(callback, params);
    }

    public void setX5FileChooser(com.tencent.smtt.sdk.ValueCallback<Uri[]> callback,
                                 com.tencent.smtt.sdk.WebChromeClient.FileChooserParams params) {
        // Same effect as setX5Callback.
        setX5Callback(callback, params);
    }

    private void reset() {
        // A callback still waiting from an earlier request is answered first.
        answer(null);
        systemCallback = null;
        x5Callback = null;
        multiple = false;
        videoOnly = false;
        // A new request starts not handed over, so closing the dialog before a pick answers null.
        handedOver = false;
    }

    private static boolean acceptsVideoOnly(String[] acceptTypes) {
        if (acceptTypes == null || acceptTypes.length == 0) {
            return false;
        }
        for (String type : acceptTypes) {
            if (TextUtils.isEmpty(type) || !type.startsWith("video/")) {
                return false;
            }
        }
        return true;
    }

    private void pick(boolean camera) {
        // Must come before dismiss, or the dismiss listener would answer null and the selector's
        // later result would find no callback.
        handedOver = true;
        dismiss();
        // Select type is 1 when only video is accepted, else 0; the max count is 9 in multiple
        // mode, else 1.
        PictureSelector selector = PictureSelector.create()
                .setSelectType(videoOnly ? 1 : 0)
                .setOpenCamera(camera)
                .setMaxCount(multiple ? 9 : 1)
                .setNeedProcess(false)
                .setCancelListener(new PictureSelector.CancelListener() {
                    @Override
                    public void cancel() {
                        // Cancelling inside the selector also answers null.
                        answer(null);
                    }
                });
        // The hint is passed only when there is text.
        if (!TextUtils.isEmpty(permissionSceneText)) {
            selector.setPermissionHint(permissionSceneText);
        }
        selector.startSelect(new OnResultCallbackListener() {
            @Override
            public void onResult(List<FileEntity> result) {
                List<Uri> uris = new ArrayList<>();
                // A null result and entries with empty paths are skipped. If nothing remains, the
                // page gets null rather than an empty array.
                if (result != null) {
                    for (FileEntity file : result) {
                        if (!TextUtils.isEmpty(file.getPath())) {
                            uris.add(toUri(file.getPath()));
                        }
                    }
                }
                answer(uris.isEmpty() ? null : uris.toArray(new Uri[0]));
            }
        });
    }

    private static Uri toUri(String path) {
        if (path.startsWith("content:") || path.startsWith("file:")) {
            return Uri.parse(path);
        }
        return Uri.fromFile(new File(path));
    }

    /** Hands the picked files (or null) to the waiting page callback, once. */
    private void answer(Uri[] uris) {
        // Each callback is nulled right after it is called, so a second answer is a no-op.
        if (systemCallback != null) {
            systemCallback.onReceiveValue(uris);
            systemCallback = null;
        }
        if (x5Callback != null) {
            x5Callback.onReceiveValue(uris);
            x5Callback = null;
        }
    }
}
