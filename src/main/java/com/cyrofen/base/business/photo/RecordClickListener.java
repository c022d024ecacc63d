/*
 * Handles the confirm button of the record permission dialog. It closes the dialog, logs an
 * analytics event and requests RECORD_AUDIO, passing itself to RecordPermissionCallback, which
 * reads its public fields.
 */
package com.cyrofen.base.business.photo;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import com.cyrofen.base.wedgit.dialog.permission.RecordPermissionDialog;

import permission.PermissionRequest2;

import analytics.AnalyticsHelper;

public class RecordClickListener implements View.OnClickListener {
    public final PictureSelector selector;
    public final RecordPermissionDialog dialog;
    public final Activity activity;

    public RecordClickListener(PictureSelector pictureSelector, RecordPermissionDialog dialog, Activity activity) {
        this.selector = pictureSelector;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // This event is labelled with the selector's scene, whereas the camera request uses the
        // permission hint.
        AnalyticsHelper.instance.onRecordPermissionRequest(selector.scene);
        new PermissionRequest2(activity)
                .permission(Manifest.permission.RECORD_AUDIO)
                .request(new RecordPermissionCallback(this));
    }


}
