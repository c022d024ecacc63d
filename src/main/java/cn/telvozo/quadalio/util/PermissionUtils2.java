/*
 * Runtime-permission helpers for Android activities. Each check first asks the platform or
 * PermissionRequest2 whether the permission is already held, and only if it is not does it show an
 * explanatory dialog whose confirm button starts the real system request. The camera and record
 * checks return a boolean at once, so a later grant is never reported back through them. The
 * location flow instead reports through a PermissionCallback. A location refusal is stored as a
 * timestamp under one PreferenceManager key, written by saveLocationRefuseTime and read by
 * isLocationRefusedRecently, and it suppresses the location dialog for a fixed interval.
 */
package cn.telvozo.quadalio.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import cn.telvozo.quadalio.R;

import com.cyrofen.base.util.PermissionDialogUtils;
import com.cyrofen.base.wedgit.dialog.Custom2btnDialog;
import com.cyrofen.base.wedgit.dialog.permission.CameraPermissionDialog;
import com.cyrofen.base.wedgit.dialog.permission.LocationPermissionDialog;
import com.cyrofen.base.wedgit.dialog.permission.RecordPermissionDialog;
import com.wangjing.utilslibrary.ActivityStack;
import com.wangjing.utilslibrary.LogUtils;

import prefs.PreferenceManager;
import permission.PermissionListener;
import permission.PermissionRequest2;
import analytics.AnalyticsHelper;

import java.util.List;

public class PermissionUtils2 {
    /**
     * Request codes an activity's onRequestPermissionsResult can match on; checkCameraPermission
     * sends REQUEST_CODE_CAMERA, while requestPermissionsWithDialog forwards whatever code its
     * caller passes.
     */
    public static final int REQUEST_CODE_STORAGE = 123;
    public static final int REQUEST_CODE_LOCATION = 124;
    public static final int REQUEST_CODE_CAMERA = 125;
    public static final int REQUEST_CODE_RECORD = 126;
    public static final int REQUEST_CODE_EXTRA = 127;

    /**
     * Evaluates to 172,800,000 ms; a refusal stored at time t blocks the location dialog until t
     * plus this value.
     */
    public static final long REFUSE_INTERVAL_MS = 2 * 24 * 60 * 60 * 1000L; // 2天
    public static final String[] PERMISSIONS_STORAGE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };


    /**
     * Stamps the current time as the last location refusal; both the dialog's cancel button and a
     * system denial go through here.
     */
    public static void recordLocationRefused() {
        saveLocationRefuseTime();
    }

    /**
     * 请求权限，会显示一个弹窗
     */
    public static void requestPermissionsWithDialog(final Activity activity, final String[] permissions, final int requestCode, String dialogText) {
        // createPermissionDialog shows the dialog before returning. The activity is passed as
        // lifecycle owner only when it is an AppCompatActivity, otherwise null skips observer
        // registration. The system request fires only on confirm, and cancel does nothing, so the
        // caller hears nothing in that case.
        Custom2btnDialog customDialog = createPermissionDialog(activity instanceof AppCompatActivity ? (AppCompatActivity) activity : null, new Custom2btnDialog.OperationLisenter() {
            @Override
            public void onConfirm() {
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
            }

            @Override
            public void onCancel() {

            }
        }, dialogText);
    }

    /**检查有无相机权限
     */
    public static boolean checkCameraPermission(Activity activity,String msg) {
        LogUtils.e("checkPermission","checkCameraPermission");
        int permissionCheck = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.CAMERA);
        // When granted, this returns true with no UI; otherwise it shows the dialog and returns
        // false immediately, whatever the user later chooses.
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            final CameraPermissionDialog dialog = new CameraPermissionDialog(activity,msg);

            dialog.confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    AnalyticsHelper.INSTANCE.logCameraPermission(msg);
                    // The outcome arrives only in the activity's onRequestPermissionsResult under
                    // REQUEST_CODE_CAMERA, since this method has no callback.
                    ActivityCompat.requestPermissions(activity,new String[]{Manifest.permission.CAMERA},REQUEST_CODE_CAMERA);

                }
            });
            dialog.cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Declining closes the calling activity itself, not just the dialog.
                    activity.finish();
                    dialog.dismiss();
                }
            });
            dialog.show();
            return false;
        }
    }

    /**
     * Receives the outcome of requestLocationPermission, either synchronously when the answer is
     * known up front or later from a dialog button or the system result.
     */
    public interface PermissionCallback {
        public void hasPermission();
        public void noPermission();
    }

    public static void requestLocationPermission(final Activity activity,final String msg,PermissionCallback callback) {
        final String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        if (PermissionRequest2.hasPermissions(activity, permissions)) {
            callback.hasPermission();
            return;
        }

        // The cooldown is checked only after the grant check, so a user who has since granted
        // location in system settings still gets hasPermission during the cooldown.
        if (isLocationRefusedRecently()) {
            callback.noPermission();
            return;
        }


        final LocationPermissionDialog dialog = new LocationPermissionDialog(activity, msg);
        dialog.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                AnalyticsHelper.INSTANCE.logLocationPermission(msg);

                new PermissionRequest2(activity).permissions(permissions).request(new PermissionListener() {
                    @Override
                    public void onGranted(List<String> permissions, boolean isAll) {
                        AnalyticsHelper.INSTANCE.logPermissionDialogDismiss();
                        // A partial grant, where isAll is false, goes to noPermission but, unlike
                        // onDenied, does not start the cooldown.
                        if (isAll) {
                            callback.hasPermission();
                        } else {
                            callback.noPermission();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean isNeverAskAgain) {
                        AnalyticsHelper.INSTANCE.logPermissionDialogDismiss();
                        // A system denial starts the same cooldown as the dialog's cancel button.
                        recordLocationRefused();
                        callback.noPermission();
                    }
                });

            }
        });
        dialog.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                recordLocationRefused();
                callback.noPermission();
            }
        });

        dialog.show();
    }

    /**检查有无录音权限
     */
    public static boolean checkRecordPermission(Activity activity,String msg) {
        LogUtils.e("checkPermission","checkVoicePermission");
        int permissionCheck = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.RECORD_AUDIO);
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            final RecordPermissionDialog dialog = new RecordPermissionDialog(activity,msg);
            // With cancelable off, the back key cannot close the dialog, so the user has to press
            // one of its buttons.
            dialog.setCancelable(false);
            dialog.confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                    AnalyticsHelper.INSTANCE.logRecordPermission(msg);
                    new PermissionRequest2(activity).permission(Manifest.permission.RECORD_AUDIO).request(new PermissionListener() {
                        @Override
                        public void onGranted(List<String> permissions, boolean isAll) {
                            // A grant is only logged; the caller already received false and has to
                            // check again to see it.
                            AnalyticsHelper.INSTANCE.logPermissionDialogDismiss();
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean isNeverAskAgain) {
                            AnalyticsHelper.INSTANCE.logPermissionDialogDismiss();
                            // A plain denial ends silently; only a never-ask-again denial leads to
                            // the follow-up dialog from PermissionDialogUtils.
                            if (isNeverAskAgain) {
                                PermissionDialogUtils.showDeniedDialog(activity, 3);
                            }
                        }
                    });

                }
            });
            dialog.cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
            return false;
        }
    }

    /**
     * 创建打开设置的Dialog
     */
    public static Custom2btnDialog createSettingsDialog() {
        // Built on whatever activity is on top of ActivityStack at call time and returned unshown,
        // so the caller sets the text and calls show.
        final Custom2btnDialog dia = new Custom2btnDialog(ActivityStack.getTopActivity(), R.style.DialogTheme);
        dia.cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dia.dismiss();
            }
        });
        dia.confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dia.dismiss();
                // ACTION_SETTINGS opens the device's general settings screen, and the top activity
                // is looked up again at click time.
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                ActivityStack.getTopActivity().startActivity(intent);
            }
        });
        return dia;


    }

    /**
     * A stored 0, which is also the default when the key is absent, means no refusal was recorded.
     * For example, a refusal at 1,000,000 ms checked at 100,000,000 ms gives 99,000,000, which is
     * below 172,800,000, so the result is true. Once the difference reaches the interval, the
     * result is false.
     */
    public static boolean isLocationRefusedRecently() {
        long ts = PreferenceManager.getInstance().getLong("location_permission_refuse_ts", 0L);
        if (ts > 0) {
            if (System.currentTimeMillis() - ts < REFUSE_INTERVAL_MS) {
                return true;
            }
        }

        return false;
    }

    public static void saveLocationRefuseTime() {
        PreferenceManager.getInstance().putLong("location_permission_refuse_ts", System.currentTimeMillis());
    }

    public static Custom2btnDialog createPermissionDialog(LifecycleOwner lifecycleOwner, Custom2btnDialog.OperationLisenter operationLisenter, String... text) {
        // The caller's text is used only when exactly one string is given; null, zero strings or
        // several strings all fall back to the default prompt.
        String message = (text == null || text.length != 1) ? "需权限请求才能进行下一步" : text[0];
        Custom2btnDialog customDialog = new Custom2btnDialog(ActivityStack.getTopActivity(), R.style.DialogTheme);
        // Adding the dialog as an observer ties it to the owner's lifecycle; with a null owner the
        // dialog is still shown but is not registered.
        if (lifecycleOwner != null) {
            lifecycleOwner
                    .getLifecycle()
                    .addObserver(customDialog);
        }
        customDialog.setOperationListener(operationLisenter);
        // Shows the dialog immediately, so callers get back a dialog that is already visible.
        customDialog.showInfo(message, "确认", "取消");
        return customDialog;
    }


}
