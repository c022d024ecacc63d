/*
 * Reads and stores chat messages by id, with an in-memory map in front of the database table.
 * Lookups fill the map from stored JSON, and update writes to both the map and the database.
 * Entries are never removed from the map while the process runs.
 */
package db;

import com.alibaba.fastjson.JSON;
import com.quadalio.qfim.db.dbhelper.model.im.QfMessage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import database.DatabaseManager;

/**
 * The stored chat messages, by message id (kept in the app database's message table).
 */
public final class MessageDao {

    private static final Map<String, QfMessage> cache = new ConcurrentHashMap<>();

    private MessageDao() {
    }

    /**
     * The stored message with this id, or null.
     */
    public static QfMessage getMessage(String msgId) {
        if (msgId == null) {
            return null;
        }
        // The check and the put are separate steps, so two threads may both load the same id. The
        // later put wins, and both hold equal content.
        QfMessage message = cache.get(msgId);
        if (message == null) {
            String json = DatabaseManager.getInstance().loadMessage(msgId);
            if (json != null) {
                message = JSON.parseObject(json, QfMessage.class);
                // Only found messages are cached, so an id with no row queries the database again
                // on every call.
                cache.put(msgId, message);
            }
        }
        return message;
    }

    /**
     * Stores the message (inserting it when it is new).
     */
    public static void update(QfMessage message) {
        if (message == null || message.getMsgId() == null) {
            return;
        }
        // The caller's own object goes into the map, so later changes to it are visible through
        // getMessage even before update is called again.
        cache.put(message.getMsgId(), message);
        DatabaseManager.getInstance().saveMessage(message.getMsgId(), JSON.toJSONString(message));
    }
}
