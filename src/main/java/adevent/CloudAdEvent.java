/*
 * A plain holder of three public fields, set together by the full constructor or one by one after
 * the empty one.
 */
package adevent;

/**
 * Result of a rewarded-video ad shown for a page (tag = the page's web view tag).
 */
public class CloudAdEvent {
    public String tag;
    public int adType;
    public int adCode;

    public CloudAdEvent() {
    }

    public CloudAdEvent(String tag, int adType, int adCode) {
        this.tag = tag;
        this.adType = adType;
        this.adCode = adCode;
    }
}
