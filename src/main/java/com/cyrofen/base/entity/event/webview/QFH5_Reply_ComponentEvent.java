/*
 * Extends BaseJsEvent with one ReplyConfig; the two-argument constructor sets the inherited tag,
 * then stores the configuration reference as given.
 */
package com.cyrofen.base.entity.event.webview;

import com.cyrofen.base.entity.event.BaseJsEvent;
import com.cyrofen.base.wedgit.custom.ReplyConfig;

/**
 * The page opens the reply component with its configuration.
 */
public class QFH5_Reply_ComponentEvent extends BaseJsEvent {
    /**
     * Null with the no-argument constructor until setReplyConfig is called, so a receiver must
     * check it.
     */
    private ReplyConfig replyConfig;

    public QFH5_Reply_ComponentEvent() {
    }

    public QFH5_Reply_ComponentEvent(String tag, ReplyConfig replyConfig) {
        setTag(tag);
        this.replyConfig = replyConfig;
    }

    public ReplyConfig getReplyConfig() {
        return replyConfig;
    }

    public void setReplyConfig(ReplyConfig replyConfig) {
        this.replyConfig = replyConfig;
    }
}
