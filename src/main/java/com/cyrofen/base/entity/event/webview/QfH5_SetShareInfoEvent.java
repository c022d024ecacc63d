/*
 * Gathers everything a page supplies for a share into one mutable object, filled through setters
 * because the class declares only the default constructor. Every string starts null, shareType
 * starts at 0 and fromNewJS starts at false, so a reader must allow for fields the page never set.
 */
package com.cyrofen.base.entity.event.webview;

import com.cyrofen.base.entity.WxParams;

/**
 * What a page wants shared: title, link, image, text, kind, app link and mini-program parameters.
 */
public class QfH5_SetShareInfoEvent {
    private String tag;
    private String title;
    private String url;
    private String image;
    private String description;
    /**
     * A raw int; no code here limits it to known kinds.
     */
    private int shareType;
    private String shareAppLink;
    /**
     * False unless setFromNewJS(true) is called explicitly.
     */
    private boolean fromNewJS;
    /**
     * Name of a page function stored with the request; null when the page gave none.
     */
    private String functionName;
    /**
     * Mini-program parameters as one WxParams object; null until setWxParams is called.
     */
    private WxParams wxParams;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public String getShareAppLink() {
        return shareAppLink;
    }

    public void setShareAppLink(String shareAppLink) {
        this.shareAppLink = shareAppLink;
    }

    public boolean isFromNewJS() {
        return fromNewJS;
    }

    public void setFromNewJS(boolean fromNewJS) {
        this.fromNewJS = fromNewJS;
    }

    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public WxParams getWxParams() {
        return wxParams;
    }

    public void setWxParams(WxParams wxParams) {
        this.wxParams = wxParams;
    }
}
