/*
 * Receives the result of the CAMERA request started by CameraClickListener and carries on the
 * camera flow of the PictureSelector that listener holds. Both outcomes first report the result to
 * AnalyticsHelper.
 */
package com.cyrofen.base.business.photo;

import android.content.Intent;

import com.cyrofen.base.router.QfRouterClass;
import com.wangjing.base.R;
import com.wangjing.utilslibrary.ActivityStack;

import permission.PermissionListener;

import router.ActionRouter;

import java.util.List;

import analytics.AnalyticsHelper;

/**
 * 拍摄权限回调
 */
public class CameraPermissionCallback implements PermissionListener {

    public final CameraClickListener clickListener;

    public CameraPermissionCallback(CameraClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onGranted(List<String> permissions, boolean allGranted) {
        AnalyticsHelper.instance.onPermissionResult();
        // When audio is also needed, the record-permission dialog is the next step. Otherwise the
        // camera activity class is finished and started again with the selector's scene as the
        // "scene" extra, sliding in from the bottom.
        if (clickListener.showRecordDialog) {
            clickListener.selector.openRecordDialog(clickListener.activity);
        } else {
            ActivityStack.finishActivity(ActionRouter.getActivityClass(QfRouterClass.NewCameraActivity));
            Intent intent = new Intent(clickListener.activity, ActionRouter.getActivityClass(QfRouterClass.NewCameraActivity));
            intent.putExtra("scene", clickListener.selector.scene);
            clickListener.activity.startActivity(intent);
            clickListener.activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.anim_empty);
        }
    }

    @Override
    public void onDenied(List<String> permissions, boolean permanentlyDenied) {
        AnalyticsHelper.instance.onPermissionResult();
        // Any denial, temporary or permanent, leads to the settings dialog. That dialog's cancel
        // button runs the selector's cancelListener when one is set.
        clickListener.selector.showSettingsDialog(clickListener.activity, "当前状态无法拍摄，请先开启相机权限");
    }
}
