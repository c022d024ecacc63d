/*
 * Handles the confirm button of the camera permission dialog. It closes the dialog, records an
 * analytics event with the selector's permission hint, and requests CAMERA. It passes itself to
 * CameraPermissionCallback, which reads the selector, activity and flag held in its public fields.
 */
package com.cyrofen.base.business.photo;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import com.cyrofen.base.wedgit.dialog.permission.CameraPermissionDialog;

import permission.PermissionRequest2;

import analytics.AnalyticsHelper;

public class CameraClickListener implements View.OnClickListener {

    // 定义外部类的实例变量，用来引用外部类对象
    public final PictureSelector selector;
    public final CameraPermissionDialog dialog;
    public final Activity activity;
    /**
     * True when capture also needs RECORD_AUDIO. After camera permission is granted, it decides
     * whether the record-permission dialog comes next or the camera opens at once.
     */
    public final boolean showRecordDialog;

    public CameraClickListener(PictureSelector selector,

                               CameraPermissionDialog dialog, Activity activity,
                               boolean showRecordDialog) {
        this.selector = selector;
        this.dialog = dialog;
        this.activity = activity;
        this.showRecordDialog = showRecordDialog;
    }


    @Override
    public void onClick(View view) {
        dialog.dismiss();
        AnalyticsHelper.instance.onCameraPermissionRequest(selector.permissionHint);
        new PermissionRequest2(activity)
                .permission(Manifest.permission.CAMERA)
                .request(new CameraPermissionCallback(this));
    }


}
