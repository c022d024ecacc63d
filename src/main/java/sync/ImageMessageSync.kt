/*
 * Maps an img-type sync message into a QfMessage with JSON content. The body's URL becomes both
 * cover and url, width and height come from the nested size object, file_length becomes size, and
 * is_gif is false.
 */
package sync

import cn.telvozo.quadalio.qfim.entity.EmSyncMessage
import cn.telvozo.quadalio.qfim.sync.BaseMessageSync
import com.alibaba.fastjson.JSONObject
import com.quadalio.qfim.db.dbhelper.model.im.QfMessage

class ImageMessageSync : BaseMessageSync() {

    override fun convert(emMessage: EmSyncMessage): QfMessage {

        val qfMessage = super.createBaseMessage(emMessage)

        val imageBody = JSONObject()
        imageBody.put("cover", emMessage.getBody().getString("url"))
        // getFloatValue returns a primitive float, so a missing width or height becomes 0 rather
        // than null.
        imageBody.put("width", emMessage.getBody().getJSONObject("size").getFloatValue("width"))
        imageBody.put("height", emMessage.getBody().getJSONObject("size").getFloatValue("height"))
        imageBody.put("size", emMessage.getBody().getLong("file_length"))
        imageBody.put("url", emMessage.getBody().getString("url"))
        // The output uses the same keys as GifMessageSync's, and is_gif false is what tells them
        // apart.
        imageBody.put("is_gif", false)

        qfMessage.content = imageBody.toJSONString()

        return qfMessage
    }

    override fun isMatch(emMessage: EmSyncMessage): Boolean {
        return emMessage.type == "img"
    }
}
