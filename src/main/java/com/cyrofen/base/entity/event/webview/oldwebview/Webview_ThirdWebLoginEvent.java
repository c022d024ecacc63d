/*
 * Filled only through setters, since no constructor is declared; the tag comes from BaseJsEvent
 * and must be set with setTag for the event to name a page. Every field starts null.
 */
package com.cyrofen.base.entity.event.webview.oldwebview;

import com.cyrofen.base.entity.event.BaseJsEvent;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Third-party sign-in result for a web page: platform, ids and the page's callback; its tag is
 * the page's, so that only that page's screen answers it.
 */
public class Webview_ThirdWebLoginEvent extends BaseJsEvent {
    /**
     * A free-form string; no values for it are fixed here.
     */
    private String fromType;
    /**
     * A value of the Umeng SHARE_MEDIA enum, held apart from the string thirdLoginPlatType;
     * nothing here keeps the two in step.
     */
    private SHARE_MEDIA platname;
    private String thirdLoginPlatType;
    /**
     * The open id and the union id are two separate strings; each stays null until its own setter
     * is called.
     */
    private String thirdLoginOpenId;
    private String thirdLoginUnionId;
    private String username;
    /**
     * Name of the page's callback named in the class note; null until set, and never checked here.
     */
    private String bindThirdPlatformCallbackName;

    public String getFromType() {
        return fromType;
    }

    public void setFromType(String fromType) {
        this.fromType = fromType;
    }

    public SHARE_MEDIA getPlatname() {
        return platname;
    }

    public void setPlatname(SHARE_MEDIA platname) {
        this.platname = platname;
    }

    public String getThirdLoginPlatType() {
        return thirdLoginPlatType;
    }

    public void setThirdLoginPlatType(String thirdLoginPlatType) {
        this.thirdLoginPlatType = thirdLoginPlatType;
    }

    public String getThirdLoginOpenId() {
        return thirdLoginOpenId;
    }

    public void setThirdLoginOpenId(String thirdLoginOpenId) {
        this.thirdLoginOpenId = thirdLoginOpenId;
    }

    public String getThirdLoginUnionId() {
        return thirdLoginUnionId;
    }

    public void setThirdLoginUnionId(String thirdLoginUnionId) {
        this.thirdLoginUnionId = thirdLoginUnionId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getBindThirdPlatformCallbackName() {
        return bindThirdPlatformCallbackName;
    }

    public void setBindThirdPlatformCallbackName(String bindThirdPlatformCallbackName) {
        this.bindThirdPlatformCallbackName = bindThirdPlatformCallbackName;
    }
}
