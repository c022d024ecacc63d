package chat;

import com.cyrofen.base.entity.pai.PaiChatEntity;
import com.quadalio.qfim.core.ImCore;

import imsender.ImMessageSender;

/**
 * Sends a greeting's text to its receiver as a chat message (through ImMessageSender).
 */
public final class ChatMessageHelper {

    public static final ChatMessageHelper INSTANCE = new ChatMessageHelper();

    private ChatMessageHelper() {
    }

    public void sendGreetMessage(PaiChatEntity.PaiChatData chatData, ImCore.ImSendMessageStatusListener listener) {
        ImMessageSender.INSTANCE.sendMessage(chatData, listener);
    }
}
