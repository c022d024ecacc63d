/*
 * Converts a loc-type sync message into a QfMessage whose content JSON holds a place name, an
 * address and coordinates.
 */
package sync

import cn.telvozo.quadalio.qfim.entity.EmSyncMessage
import cn.telvozo.quadalio.qfim.sync.BaseMessageSync
import com.alibaba.fastjson.JSONObject
import com.quadalio.qfim.db.dbhelper.model.im.QfMessage

class LocationMessageSync : BaseMessageSync() {

    override fun convert(emMessage: EmSyncMessage): QfMessage {

        val qfMessage = super.createBaseMessage(emMessage)

        val locationBody = JSONObject()
        // The body has only the single addr field, so it fills both name and address.
        locationBody.put("name", emMessage.getBody().getString("addr"))
        locationBody.put("address", emMessage.getBody().getString("addr"))
        // lng and lat are copied as strings, not parsed into numbers.
        locationBody.put("lng", emMessage.getBody().getString("lng"))
        locationBody.put("lat", emMessage.getBody().getString("lat"))

        qfMessage.content = locationBody.toJSONString()

        return qfMessage
    }

    override fun isMatch(emMessage: EmSyncMessage): Boolean {

        return emMessage.type == "loc"
    }
}
