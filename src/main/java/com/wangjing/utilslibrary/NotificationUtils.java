/*
 * Reports whether the user lets this app post notifications, through NotificationManagerCompat.
 */
package com.wangjing.utilslibrary;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * Notification permission state.
 */
public final class NotificationUtils {

    private NotificationUtils() {
    }

    public static boolean isNotificationEnabled(Context context) {
        // Reflects the app-wide setting, not any single channel.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
