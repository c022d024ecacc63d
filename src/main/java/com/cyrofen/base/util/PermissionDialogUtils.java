/*
 * Builds and shows a two-button alert dialog whose message names the refused permission. The
 * positive button opens the system's application details page for this app's package, and the
 * negative button only closes the dialog. showDeniedDialog takes the same path for callers that
 * hold an Activity. name turns the type code into the word placed in the message.
 */
package com.cyrofen.base.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Tells the user that a permission was refused and offers the app's system settings page.
 * type: 1 storage, 2 camera, 3 microphone, 4 location.
 */
public final class PermissionDialogUtils {

    private PermissionDialogUtils() {
    }

    /**
     * The click listener keeps this context and later starts the settings page from it, so the
     * page opens from the same context that showed the dialog.
     */
    public static void showSettingDialog(final Context context, int type) {
        new AlertDialog.Builder(context)
                .setTitle("权限申请")
                .setMessage("需要" + name(type) + "权限才能继续，请在设置中开启")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:" + context.getPackageName()));
                        // Starting an activity from a context that is not an Activity needs
                        // FLAG_ACTIVITY_NEW_TASK, while an Activity starts it inside its own task.
                        if (!(context instanceof Activity)) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        context.startActivity(intent);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public static void showDeniedDialog(Activity activity, int type) {
        showSettingDialog(activity, type);
    }

    /**
     * Any type outside 1 to 4, such as 0, 5 or a negative number, falls to the default word, so
     * the message still reads as a full sentence.
     */
    static String name(int type) {
        switch (type) {
            case 1:
                return "存储";
            case 2:
                return "相机";
            case 3:
                return "麦克风";
            case 4:
                return "位置";
            default:
                return "相关";
        }
    }
}
