/*
 * Plain data holder for one synced chat message. The BaseMessageSync subclasses read it to build
 * local messages.
 */
package cn.telvozo.quadalio.qfim.entity;

import com.alibaba.fastjson.JSONObject;

/**
 * One message of the IM server's history sync: who sent it to whom and when, its type (txt, img,
 * file, video, audio, loc) and its body.
 */
public class EmSyncMessage {

    private String msgId;

    private String from;

    private String to;

    /**
     * Copied unchanged into the local message's created time, in whatever unit it arrives.
     */
    private long timestamp;

    private String type;

    /**
     * Raw JSON whose fields depend on type. createBaseMessage reads its msg text, so the body must
     * be non-null by then.
     */
    private JSONObject body;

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

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public JSONObject getBody() {
        return body;
    }

    public void setBody(JSONObject body) {
        this.body = body;
    }
}
