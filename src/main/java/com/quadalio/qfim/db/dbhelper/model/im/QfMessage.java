/*
 * Holds a chat message as a plain bean whose fields map one to one onto getters and setters. Extra
 * fields are read from the ext JSON text on demand.
 */
package com.quadalio.qfim.db.dbhelper.model.im;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A chat message as the app keeps it: sender, receiver, time, type and its content (plain text, or
 * JSON for media), the chat type (1: one to one) and its extra fields (a JSON object).
 */
public class QfMessage {

    private String msgId;

    private String from;

    private String to;

    private long createdAt;

    private String type;

    private String content;

    private int chat_type;

    private String ext;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getChat_type() {
        return chat_type;
    }

    public void setChat_type(int chat_type) {
        this.chat_type = chat_type;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    /**
     * True for a key that is present even with a JSON null value; false when ext is empty or
     * malformed.
     */
    public boolean containsKey(String key) {
        return extObject().has(key);
    }

    /** An extra field as text; "" when absent. */
    public String getStringExt(String key) {
        return extObject().optString(key);
    }

    /** An extra field as a number; 0 when absent or not a number. */
    public int getIntExt(String key) {
        // A numeric string is converted, so ext {"n":"5"} gives 5; a fraction is cut, so 2.7 gives
        // 2.
        return extObject().optInt(key);
    }

    /** An extra field that is itself an object; null when absent. */
    public JSONObject getJsonObjectExt(String key) {
        // The object returned is freshly parsed, so changing it does not change ext.
        return extObject().optJSONObject(key);
    }

    /**
     * ext is parsed again on every lookup. Null, empty or malformed text all read as an empty
     * object, so lookups never throw.
     */
    private JSONObject extObject() {
        try {
            return ext == null || ext.isEmpty() ? new JSONObject() : new JSONObject(ext);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
