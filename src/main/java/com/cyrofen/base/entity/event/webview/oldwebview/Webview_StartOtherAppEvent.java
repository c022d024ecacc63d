/*
 * Takes its tag from BaseJsEvent via setTag and adds the package name of the app to start.
 */
package com.cyrofen.base.entity.event.webview.oldwebview;

import com.cyrofen.base.entity.event.BaseJsEvent;

/**
 * The page asks to start another installed app by its package name.
 */
public class Webview_StartOtherAppEvent extends BaseJsEvent {
    /**
     * Stored as given; nothing here checks that such an app is installed.
     */
    private String packageName;

    public Webview_StartOtherAppEvent() {
    }

    public Webview_StartOtherAppEvent(String tag, String packageName) {
        setTag(tag);
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
