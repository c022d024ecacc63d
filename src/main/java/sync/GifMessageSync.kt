/*
 * Turns a file-type sync message whose filename ends in .GIF or .gif into a QfMessage marked
 * is_gif true. convert reads the width and height from the filename itself, then stores them as
 * JSON content together with the URL and file length.
 */
package sync

import cn.telvozo.quadalio.qfim.entity.EmSyncMessage
import cn.telvozo.quadalio.qfim.sync.BaseMessageSync
import com.alibaba.fastjson.JSONObject
import com.quadalio.qfim.db.dbhelper.model.im.QfMessage
import logging.LogUtil

class GifMessageSync : BaseMessageSync() {

    override fun convert(emMessage: EmSyncMessage): QfMessage {

        val qfMessage = super.createBaseMessage(emMessage)

        // Removes every brace and a trailing ".GIF" in any letter case, so "{120, 80}.gif" becomes
        // "120, 80".
        val fileName = emMessage.getBody().getString("filename").replace("{", "").replace("}.GIF", "", ignoreCase = true)
        var width = 0f
        var height = 0f
        // A NumberFormatException keeps what was parsed before it. A bad second number therefore
        // gives the parsed width with a height of 0.
        try{
            // Splitting "120, 80" on the comma gives "120" and " 80". Only the second part has its
            // spaces removed before parsing.
            width = Integer.parseInt(fileName.split(",")[0]).toFloat()
            height = Integer.parseInt(fileName.split(",")[1].replace(" ", "")).toFloat()

            LogUtil.log("gifFile name:$fileName width:$width height:$height")
        } catch (e:NumberFormatException){
            // keep the sizes parsed so far
        }

        val gifBody = JSONObject()
        // The GIF's own URL also serves as its cover.
        gifBody.put("cover", emMessage.getBody().getString("url"))
        gifBody.put("width", width)
        gifBody.put("height", height)
        gifBody.put("size", emMessage.getBody().getLong("file_length"))
        gifBody.put("url", emMessage.getBody().getString("url"))
        gifBody.put("is_gif", true)

        qfMessage.content = gifBody.toJSONString()

        return qfMessage
    }

    override fun isMatch(emMessage: EmSyncMessage): Boolean {
        // Only file messages have their filename read. Other types get an empty name, and they
        // fail the type check anyway.
        val fileName = if (emMessage.type == "file") {
            emMessage.body.getString("filename")
        } else {
            ""
        }
        // The suffix test accepts only all-upper or all-lower case, so ".Gif" is rejected here
        // even though convert's removal ignores case.
        return emMessage.type == "file" && (fileName.endsWith(".GIF") || fileName.endsWith(".gif"))
    }
}
