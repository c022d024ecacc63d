/*
 * Converts a video-type sync message into a QfMessage whose content JSON holds the thumbnail as
 * cover, plus the width and height from the size object, the file length, the duration and the
 * URL.
 */
package sync

import cn.telvozo.quadalio.qfim.entity.EmSyncMessage
import cn.telvozo.quadalio.qfim.sync.BaseMessageSync
import com.alibaba.fastjson.JSONObject
import com.quadalio.qfim.db.dbhelper.model.im.QfMessage

class VideoMessageSync : BaseMessageSync() {

    override fun convert(emMessage: EmSyncMessage): QfMessage {

        val qfMessage = super.createBaseMessage(emMessage)

        val videoBody = JSONObject()
        // The cover comes from thumb, whereas the image and GIF mappings reuse url.
        videoBody.put("cover", emMessage.getBody().getString("thumb"))
        videoBody.put("width", emMessage.getBody().getJSONObject("size").getFloatValue("width"))
        videoBody.put("height", emMessage.getBody().getJSONObject("size").getFloatValue("height"))
        videoBody.put("size", emMessage.getBody().getLong("file_length"))
        // getInteger can return null, so a missing duration is put as null. By contrast,
        // getFloatValue above turns a missing width into 0.
        videoBody.put("length", emMessage.getBody().getInteger("length"))
        videoBody.put("url", emMessage.getBody().getString("url"))

        qfMessage.content = videoBody.toJSONString()

        return qfMessage
    }

    override fun isMatch(emMessage: EmSyncMessage): Boolean {

        return emMessage.type == "video"
    }
}
