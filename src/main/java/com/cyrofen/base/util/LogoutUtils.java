/*
 * Clears the app's posted notifications and resets unread counters through UnreadManager. The
 * context is used to reach the notification service.
 */
package com.cyrofen.base.util;

import android.app.NotificationManager;
import android.content.Context;

import chat.UnreadManager;

/**
 * Local clean-up when a user logs out, done while the session still names that user: the user's
 * notifications and unread counts go.
 */
public final class LogoutUtils {

    private LogoutUtils() {
    }

    public static void onLogout(Context context, int uid) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            // cancelAll removes every notification this app has posted, not only the leaving
            // user's.
            manager.cancelAll();
        }
        UnreadManager.INSTANCE.clear();
    }
}
