/*
 * Converts an audio-type sync message into a QfMessage whose content is a JSON string. convert
 * starts from createBaseMessage and then overwrites content with fields taken from the message
 * body.
 */
package sync

import cn.telvozo.quadalio.qfim.entity.EmSyncMessage
import cn.telvozo.quadalio.qfim.sync.BaseMessageSync
import com.alibaba.fastjson.JSONObject
import com.quadalio.qfim.db.dbhelper.model.im.QfMessage

class AudioMessageSync : BaseMessageSync() {

    override fun convert(emMessage: EmSyncMessage): QfMessage {

        val qfMessage = super.createBaseMessage(emMessage)

        val audioBody = JSONObject()
        audioBody.put("length", emMessage.getBody().getInteger("length"))
        // The body's file_length is stored under the key size.
        audioBody.put("size", emMessage.getBody().getLong("file_length"))
        audioBody.put("url", emMessage.getBody().getString("url"))
        // Every converted audio message starts with download_status 0.
        audioBody.put("download_status", 0)

        qfMessage.content = audioBody.toJSONString()

        return qfMessage
    }

    override fun isMatch(emMessage: EmSyncMessage): Boolean {
        return emMessage.type == "audio"
    }
}
