/*
 * Has no tag field, unlike the page requests beside it, so it names no page; the reason is a
 * free-form string, null when unset.
 */
package com.cyrofen.base.entity.event.webview;

/**
 * A share failed; failedReason says why.
 */
public class QfH5_ShareFailedEvent {
    private String failedReason;

    public QfH5_ShareFailedEvent() {
    }

    public QfH5_ShareFailedEvent(String failedReason) {
        this.failedReason = failedReason;
    }

    public String getFailedReason() {
        return failedReason;
    }

    public void setFailedReason(String failedReason) {
        this.failedReason = failedReason;
    }
}
