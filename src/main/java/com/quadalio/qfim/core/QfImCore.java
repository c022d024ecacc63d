/*
 * Static entry points into the chat layer for screens; notifyMessageChanged posts a
 * RefreshChatHistoryEvent on the app's event bus, so its subscribers reload the conversation
 * history.
 */
package com.quadalio.qfim.core;

import com.cyrofen.base.entity.event.chat.RefreshChatHistoryEvent;
import com.quadalio.qfim.db.dbhelper.model.im.QfMessage;

import cn.telvozo.quadalio.MyApplication;

/**
 * Entry points of the IM core that app screens call directly.
 */
public final class QfImCore {

    private QfImCore() {
    }

    /**
     * A stored message changed (e.g. a call message got its outcome): the conversation list,
     * which shows each chat's last message, reloads.
     */
    public static void notifyMessageChanged(QfMessage message) {
        MyApplication.getBus().post(new RefreshChatHistoryEvent());
    }
}
