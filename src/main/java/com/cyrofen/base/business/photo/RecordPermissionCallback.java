/*
 * Receives the RECORD_AUDIO result started from RecordClickListener. A grant opens the camera with
 * the selector's scene; a denial closes the record dialog and points the user to system settings.
 * Both outcomes first report the result to AnalyticsHelper.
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

public class RecordPermissionCallback implements PermissionListener {
    public final RecordClickListener clickListener;

    public RecordPermissionCallback(RecordClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onGranted(List<String> permissions, boolean allGranted) {
        AnalyticsHelper.instance.onPermissionResult();
        // The camera activity class is finished first, then started again with the selector's
        // scene as the "scene" extra and the bottom slide-in animation.
        ActivityStack.finishActivity(ActionRouter.getActivityClass(QfRouterClass.NewCameraActivity));
        Intent intent = new Intent(clickListener.activity, ActionRouter.getActivityClass(QfRouterClass.NewCameraActivity));
        intent.putExtra("scene", clickListener.selector.scene);
        clickListener.activity.startActivity(intent);
        clickListener.activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.anim_empty);
    }

    @Override
    public void onDenied(List<String> permissions, boolean permanentlyDenied) {
        AnalyticsHelper.instance.onPermissionResult();
        clickListener.dialog.dismiss();
        // The settings dialog's cancel button runs the selector's cancelListener when one is set,
        // ending the flow there.
        clickListener.selector.showSettingsDialog(clickListener.activity, "当前状态无法拍摄，请先开启录音权限");
    }
}
