/*
 * Builds a text QfMessage from a chat entry and the signed-in user's uid, then hands it to ImCore
 * together with the caller's listener, which gets the send outcome.
 */
package imsender;

import com.cyrofen.base.entity.pai.PaiChatEntity;
import com.quadalio.qfim.core.ImCore;
import com.quadalio.qfim.db.dbhelper.model.im.QfMessage;

import java.util.UUID;

import account.UserSession;

/**
 * Sends the text of a greeting to its receiver as a chat message through the IM core.
 */
public final class ImMessageSender {

    public static final ImMessageSender INSTANCE = new ImMessageSender();

    private ImMessageSender() {
    }

    public void sendMessage(PaiChatEntity.PaiChatData chatData, ImCore.ImSendMessageStatusListener listener) {
        QfMessage message = new QfMessage();
        // A new random id on each call, so sending the same entry twice makes two distinct
        // messages.
        message.setMsgId(UUID.randomUUID().toString());
        message.setFrom(String.valueOf(UserSession.getInstance().getUid()));
        // The receiver is hx_id when present, otherwise user_id as text.
        message.setTo(chatData.getHx_id() != null ? chatData.getHx_id() : String.valueOf(chatData.getUser_id()));
        message.setCreatedAt(System.currentTimeMillis());
        message.setType("txt");
        message.setContent(chatData.getMessage());
        ImCore.INSTANCE.sendMessage(message, listener);
    }
}
