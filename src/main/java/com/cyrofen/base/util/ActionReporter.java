/*
 * Shows a notification-permission prompt after a social action, but only when three checks pass: a
 * context that can host the dialog exists, notifications are off, and the per-action cooldown
 * stored as a timestamp in preferences has run out. The timestamp is written before the dialog
 * shows, so dismissing the dialog still starts the cooldown. openNotificationSettings can also be
 * called on its own.
 */
package com.cyrofen.base.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import com.wangjing.utilslibrary.ActivityStack;

import prefs.PreferenceManager;

/**
 * After an action that others answer (2 follow, 4 reply, ...), asks the user to turn on
 * notifications when they are off, at most once per action every REASK_DAYS days. Callers reach it
 * directly or through INSTANCE.
 */
public final class ActionReporter {

    public static final ActionReporter INSTANCE = new ActionReporter();

    static final int REASK_DAYS = 3;
    private static final String KEY_ASKED = "notification_action_ask_ts_";

    private ActionReporter() {
    }

    public static void report(Context context, int action) {
        // A non-Activity context cannot host a dialog, so the top activity is used instead; with
        // none, nothing is shown.
        Context ctx = context instanceof Activity ? context : ActivityStack.getTopActivity();
        if (ctx == null || NotificationManagerCompat.from(ctx).areNotificationsEnabled()) {
            return;
        }
        PreferenceManager prefs = PreferenceManager.getInstance();
        long now = System.currentTimeMillis();
        // Three days is 259,200,000 ms, and the 24L keeps the product in long arithmetic. A first
        // call reads 0, so now minus 0 passes and the prompt shows.
        if (now - prefs.getLong(KEY_ASKED + action, 0L) < REASK_DAYS * 24L * 60 * 60 * 1000) {
            return;
        }
        // Saved before showing, so the cooldown counts from when the prompt appeared, whether or
        // not the user acts on it.
        prefs.putLong(KEY_ASKED + action, now);
        final Context dialogContext = ctx;
        // Action 2 gets the follow-specific message; every other action gets the reply message.
        new AlertDialog.Builder(ctx)
                .setMessage(action == 2 ? "打开推送通知，TA的动态第一时间告诉你" : "打开推送通知，不错过TA的回复")
                .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openNotificationSettings(dialogContext);
                    }
                })
                .setNegativeButton("暂不", null)
                .show();
    }

    /** Opens the system page of this app's notification settings. */
    public static void openNotificationSettings(Context context) {
        Intent intent;
        // From API 26 a dedicated notification settings page exists; older versions open the app
        // details page instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        }
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
