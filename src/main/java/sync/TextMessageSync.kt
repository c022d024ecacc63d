/*
 * Handles txt-type sync messages. convert returns the message from createBaseMessage as is,
 * without setting any extra JSON content.
 */
package sync

import cn.telvozo.quadalio.qfim.entity.EmSyncMessage
import cn.telvozo.quadalio.qfim.sync.BaseMessageSync
import com.quadalio.qfim.db.dbhelper.model.im.QfMessage

class TextMessageSync : BaseMessageSync() {

    override fun convert(emMessage: EmSyncMessage): QfMessage {

        return super.createBaseMessage(emMessage)
    }

    override fun isMatch(emMessage: EmSyncMessage): Boolean {

        return emMessage.type == "txt"
    }
}
