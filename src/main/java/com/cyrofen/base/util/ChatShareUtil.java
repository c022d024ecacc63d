/*
 * Sends one share message per chat and counts the IM core's answers in one-element arrays, which
 * the anonymous listeners can change. The success toast and the ShareChatEvent need the count to
 * reach zero with no failure. The first failure shows its toast once and blocks the success path
 * for the rest of the batch.
 */
package com.cyrofen.base.util;

import android.app.Activity;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSONObject;
import com.cyrofen.base.entity.chat.ChatRecentlyEntity;
import com.cyrofen.base.entity.event.chat.ShareChatEvent;
import com.cyrofen.base.entity.webview.ShareEntity;
import com.quadalio.qfim.core.ImCore;
import com.quadalio.qfim.db.dbhelper.model.im.QfMessage;

import java.util.List;
import java.util.UUID;

import cn.telvozo.quadalio.MyApplication;

/**
 * Shares content into chats: one "share" message (the title, text, image and link as JSON) to
 * each chat through the IM core. When every message has gone out, "分享成功" shows and the bus gets
 * a ShareChatEvent, so the chat pickers close; if one fails, "分享失败" shows and the pickers stay.
 */
public final class ChatShareUtil {

    private ChatShareUtil() {
    }

    /**
     * The fragment manager and the flag are the callers' (a confirmation in a dialog); the share
     * goes out at once.
     */
    public static void shareToChats(final Activity activity, FragmentManager fragmentManager, List<ChatRecentlyEntity> chats,
                                    ShareEntity shareEntity, boolean confirm) {
        // With no chats or no share entity it returns without a toast, an event or a message.
        if (chats == null || chats.isEmpty() || shareEntity == null) {
            return;
        }
        // One JSON text is built once and put into every message, so all chats get the same
        // content.
        JSONObject content = new JSONObject();
        content.put("title", shareEntity.getTitle());
        content.put("content", shareEntity.getContent());
        content.put("image", shareEntity.getImage());
        content.put("url", shareEntity.getUrl());
        content.put("link", shareEntity.getLink());
        // One-element arrays let the listeners below update these counts. With 3 chats, left
        // starts at 3 and the third success brings it to 0.
        final int[] left = {chats.size()};
        final boolean[] failed = {false};
        for (ChatRecentlyEntity chat : chats) {
            QfMessage message = new QfMessage();
            // A random id per message keeps the messages of one share distinct.
            message.setMsgId(UUID.randomUUID().toString());
            message.setTo(chat.getUid());
            message.setChat_type(chat.getChat_type());
            message.setCreatedAt(System.currentTimeMillis());
            message.setType("share");
            message.setContent(content.toJSONString());
            ImCore.INSTANCE.sendMessage(message, new ImCore.ImSendMessageStatusListener() {
                @Override
                public void sendSuccess(QfMessage sent) {
                    // With 2 chats, one success and one failure: the failure shows its toast, left
                    // ends at 0, and the success does nothing because failed is set.
                    left[0]--;
                    if (left[0] == 0 && !failed[0]) {
                        Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
                        MyApplication.getBus().post(new ShareChatEvent());
                    }
                }

                @Override
                public void sendFailure(QfMessage sent, int code, String reason) {
                    left[0]--;
                    // Only the first failure shows a toast, so three failures give one "分享失败".
                    if (!failed[0]) {
                        failed[0] = true;
                        Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }
}
