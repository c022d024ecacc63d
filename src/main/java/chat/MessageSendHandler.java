package chat;

import com.cyrofen.base.entity.event.chat.RefreshChatEvent;
import com.quadalio.qfim.db.dbhelper.model.im.QfMessage;

import cn.telvozo.quadalio.MyApplication;
import db.MessageDao;

/**
 * After the IM server took a message: the stored copy is updated and the open chat redraws it.
 */
public final class MessageSendHandler {

    public static final MessageSendHandler INSTANCE = new MessageSendHandler();

    private MessageSendHandler() {
    }

    public void onSendSuccess(QfMessage message, String text) {
        MessageDao.update(message);
        MyApplication.getBus().post(new RefreshChatEvent(message.getTo(), message.getMsgId()));
    }
}
