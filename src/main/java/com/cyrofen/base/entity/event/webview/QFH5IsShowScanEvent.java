/*
 * Extends BaseJsEvent with one int, set together with the tag by the two-argument constructor.
 */
package com.cyrofen.base.entity.event.webview;

import com.cyrofen.base.entity.event.BaseJsEvent;

/**
 * The page shows (0) or hides (other) the scan entry of the tab bar.
 */
public class QFH5IsShowScanEvent extends BaseJsEvent {
    /**
     * 0 shows the entry and any other value hides it; the no-argument constructor leaves 0, which
     * means show.
     */
    private int isShowScan;

    public QFH5IsShowScanEvent() {
    }

    public QFH5IsShowScanEvent(String tag, int isShowScan) {
        setTag(tag);
        this.isShowScan = isShowScan;
    }

    public int getIsShowScan() {
        return isShowScan;
    }

    public void setIsShowScan(int isShowScan) {
        this.isShowScan = isShowScan;
    }
}
