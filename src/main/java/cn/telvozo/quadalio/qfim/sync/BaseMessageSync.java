/*
 * Each subclass claims the synced messages it handles through isMatch and builds the local
 * QfMessage in convert. createBaseMessage fills in the fields that all kinds share.
 */
package cn.telvozo.quadalio.qfim.sync;

import cn.telvozo.quadalio.qfim.entity.EmSyncMessage;
import com.quadalio.qfim.db.dbhelper.model.im.QfMessage;

/**
 * Turns one kind of synced IM message into a local message; each kind has its own subclass.
 */
public abstract class BaseMessageSync {

    public abstract boolean isMatch(EmSyncMessage emMessage);

    public abstract QfMessage convert(EmSyncMessage emMessage);

    /**
     * The fields that every kind shares. The content is the body's text ("msg"); the kinds with a
     * media body replace it with their own JSON.
     */
    protected QfMessage createBaseMessage(EmSyncMessage emMessage) {
        QfMessage qfMessage = new QfMessage();
        qfMessage.setMsgId(emMessage.getMsgId());
        qfMessage.setFrom(emMessage.getFrom());
        qfMessage.setTo(emMessage.getTo());
        qfMessage.setCreatedAt(emMessage.getTimestamp());
        qfMessage.setType(emMessage.getType());
        // A body without msg gives null content; a null body throws here.
        qfMessage.setContent(emMessage.getBody().getString("msg"));
        return qfMessage;
    }
}
