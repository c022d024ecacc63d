/*
 * Updates local state after a reply has been deleted. It drops each reply with the deleted id from
 * the parent's list and lowers the parent's count for each one. It then posts a ReplyDeleteEvent
 * on the app bus so that listening pages can act on it.
 */
package com.cyrofen.base.util;

import java.util.Iterator;

import cn.telvozo.quadalio.MyApplication;
import com.cyrofen.base.entity.event.pai.ReplyDeleteEvent;
import com.cyrofen.base.entity.pai.newpai.PaiReplyEntity;

/** What follows a reply deleted on the server: it leaves its comment's replies and the page's list. */
public final class ReplyDeleteUtils {

    private ReplyDeleteUtils() {
    }

    /** Removes reply from parent (when known) and tells the page, which drops the reply's row (module). */
    public static void removeReply(int type, int targetId, PaiReplyEntity parent, PaiReplyEntity reply, Object module) {
        if (parent != null && parent.getReplies() != null) {
            Iterator<PaiReplyEntity> replies = parent.getReplies().iterator();
            while (replies.hasNext()) {
                // Ids are compared as values, and each match is removed through the iterator. A
                // direct list remove during the loop would break the iteration. If several entries
                // share the id, each one is removed and counted.
                if (replies.next().getId() == reply.getId()) {
                    replies.remove();
                    // The count never goes below zero: 1 becomes 0, and 0 stays 0.
                    parent.setReply_num(Math.max(0, parent.getReply_num() - 1));
                }
            }
        }
        // The event is posted even when parent is null or has no replies, so pages showing the
        // reply still hear of the deletion.
        MyApplication.getBus().post(new ReplyDeleteEvent(type, targetId, reply.getId(), module));
    }
}
