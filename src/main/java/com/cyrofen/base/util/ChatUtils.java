/*
 * Links IM events to app behavior. notifyMessage posts one notification per sender and records its
 * id in the msgId preference, which onAppForeground clears. handleSystemMessage posts a refresh
 * event on the app bus. logout disconnects through ImConnector and reports the outcome to the
 * listener. Every AppConstants value that is empty or zero falls back to a fixed default.
 */
package com.cyrofen.base.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.cyrofen.base.entity.event.chat.RefreshChatHistoryEvent;
import com.quadalio.qfim.db.dbhelper.model.im.QfMessage;

import java.util.HashSet;

import app.config.AppConstants;
import chat.ImConnector;
import chat.UnreadManager;
import cn.telvozo.quadalio.MyApplication;
import prefs.PreferenceManager;

/**
 * Chat glue between the IM core and the app: message notifications, the system account's
 * messages, and leaving the IM on logout.
 */
public final class ChatUtils {

    private ChatUtils() {
    }

    /**
     * Back in front: MyApplication has removed the notifications whose ids are kept under the pref
     * msgId, so the ids are forgotten.
     */
    public static void onAppForeground() {
        // Only the stored ids are dropped here; this method does not touch the notifications
        // themselves.
        PreferenceManager.getInstance().put("msgId", null);
    }

    /**
     * One notification per sender (a newer message replaces the older one), on the chat channel. Its
     * id is added to the pref msgId, whose notifications MyApplication removes when the app comes back.
     */
    public static void notifyMessage(QfMessage message, Context context) {
        // Without a NotificationManager nothing is posted and no id is recorded.
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        // An empty chatChannelId falls back to qf_chat, which also becomes the channel name when
        // chatChannelName is empty.
        String channelId = TextUtils.isEmpty(AppConstants.chatChannelId) ? "qf_chat" : AppConstants.chatChannelId;
        // Channels exist from API 26; creating a channel with an existing id does not add a
        // duplicate, so this can run on every message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(channelId,
                    TextUtils.isEmpty(AppConstants.chatChannelName) ? channelId : AppConstants.chatChannelName,
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The hash of the sender's id as text. The same sender always gets the same id, so its
        // newer notification replaces the older one.
        int id = String.valueOf(message.getFrom()).hashCode();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(AppConstants.launcherIcon != 0 ? AppConstants.launcherIcon : android.R.drawable.stat_notify_chat)
                .setContentTitle(TextUtils.isEmpty(AppConstants.chatMessageTitle) ? "聊天消息" : AppConstants.chatMessageTitle)
                .setContentText("收到一条新消息")
                .setAutoCancel(true);
        manager.notify(id, builder.build());
        // Reads the current set, adds the id and writes the set back; a repeat sender's id leaves
        // the set unchanged.
        HashSet<String> ids = PreferenceManager.getInstance().getStringSet("msgId", new HashSet<String>());
        ids.add(String.valueOf(id));
        PreferenceManager.getInstance().put("msgId", ids);
    }

    /**
     * A message from the site's system account: the conversation list reloads to show it.
     */
    public static void handleSystemMessage() {
        MyApplication.getBus().post(new RefreshChatHistoryEvent());
    }

    /**
     * Leaves the IM (and, with clearUnread, forgets the unread counts), then tells the listener.
     */
    public static void logout(boolean clearUnread, ImLogoutListener listener) {
        // Only RuntimeExceptions are caught. On one, onError gets -1 and the message, or "null"
        // when there is none, and onSuccess is not called.
        try {
            ImConnector.INSTANCE.disconnect();
            // Unread counts are cleared only after disconnect returns; if disconnect throws, they
            // stay.
            if (clearUnread) {
                UnreadManager.INSTANCE.clear();
            }
        } catch (RuntimeException e) {
            if (listener != null) {
                listener.onError(-1, String.valueOf(e.getMessage()));
            }
            return;
        }
        // A null listener is allowed, and the logout still runs.
        if (listener != null) {
            listener.onSuccess();
        }
    }

    public interface ImLogoutListener {
        void onSuccess();

        void onError(int code, String msg);
    }
}
