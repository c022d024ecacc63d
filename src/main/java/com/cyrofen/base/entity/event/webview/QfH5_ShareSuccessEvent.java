/*
 * Like the failure event, it carries no tag; platType is a bare int that reads 0 when the object
 * is built without arguments.
 */
package com.cyrofen.base.entity.event.webview;

/**
 * A share went through to platform platType.
 */
public class QfH5_ShareSuccessEvent {
    private int platType;

    public QfH5_ShareSuccessEvent() {
    }

    public QfH5_ShareSuccessEvent(int platType) {
        this.platType = platType;
    }

    public int getPlatType() {
        return platType;
    }

    public void setPlatType(int platType) {
        this.platType = platType;
    }
}
